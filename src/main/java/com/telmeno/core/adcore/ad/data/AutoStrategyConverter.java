/*
 * Converts a protobuf auto-strategy response into the app's AutoStrategyConfig model and builds a
 * text summary of that model. parseConfig walks the V1 and V2 strategy lists. Each strategy
 * becomes a tables object whose items come from toConfigItems, which in turn uses toEcpmIntervals
 * for each item's details. The two nested helpers return null, not an empty list, for null or
 * empty input, so a strategy with no tables or an item with no details carries null. Numeric
 * prices and gaps are cast to int on the way in.
 */
package com.telmeno.core.adcore.ad.data;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;
import java.util.List;

public class AutoStrategyConverter {

    /**
     * Consumers must null-check the tables list, because an empty proto list produces null here
     * rather than an empty list.
     */
    private static ArrayList<AutoStrategyConfig.AutoStrategyConfigItem> toConfigItems(List<AdAutoStrategyProto.AdAutoStrategyTable> protoItems) {
        long currentTimeMillis = System.currentTimeMillis();
        if (protoItems == null || protoItems.size() <= 0) {
            return null;
        }
        ArrayList<AutoStrategyConfig.AutoStrategyConfigItem> items = new ArrayList<>();
        for (AdAutoStrategyProto.AdAutoStrategyTable protoItem:protoItems) {
            AutoStrategyConfig.AutoStrategyConfigItem item = new AutoStrategyConfig.AutoStrategyConfigItem();
            item.setAbscissa(protoItem.getAbscissa());
            // The cast narrows whatever numeric type the proto getter returns to int. Any
            // fraction, or any value outside int range, does not survive it.
            item.setBidPriceHigh((int)protoItem.getBidPriceHigh());
            item.setBidPriceLow((int)protoItem.getBidPriceLow());
            item.setAutoStrategyDetails(toEcpmIntervals(protoItem.getAutoStrategyDetailsList()));
            item.setAdPlatforms(protoItem.getAdPlatformsList());
            items.add(item);
        }
        // prints the elapsed time when a call took unusually long
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449546L) {
            System.out.println(l + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }
        return items;
    }
    /**
     * Follows the same contract as toConfigItems: null or empty input gives null, otherwise one
     * interval per proto detail, in the same order.
     */
    private static ArrayList<AutoStrategyConfig.EcpmInterval> toEcpmIntervals(List<AdAutoStrategyProto.AdAutoStrategyDetail> protoList) {
        long currentTimeMillis = System.currentTimeMillis();
        if (protoList == null || protoList.size() <= 0) {
            return null;
        }
        ArrayList<AutoStrategyConfig.EcpmInterval> intervals = new ArrayList<>();
        for (AdAutoStrategyProto.AdAutoStrategyDetail protoItem:protoList) {
            AutoStrategyConfig.EcpmInterval ecpmInterval = new AutoStrategyConfig.EcpmInterval();
            ecpmInterval.setEcpmGapHigh((int)protoItem.getEcpmGapHigh());
            ecpmInterval.setEcpmGapLow((int)protoItem.getEcpmGapLow());
            ecpmInterval.setOrdinate(protoItem.getOrdinate());
            ecpmInterval.setProbability(protoItem.getProbability());
            intervals.add(ecpmInterval);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449546L) {
            System.out.println(l + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }
        return intervals;
    }
    /**
     * protoResponse must be non-null, since its getters are called without a check.
     */
    public static AutoStrategyConfig parseConfig(AdAutoStrategyProto.AdAutoStrategyResponse protoResponse) {
        long currentTimeMillis = System.currentTimeMillis();
        AutoStrategyConfig autoStrategyConfig = new AutoStrategyConfig();

        List<AdAutoStrategyProto.AdAutoStrategy> protoAutoStrategies = protoResponse.getAutoStrategiesList();
        // The list is attached to the config before it is filled. A non-null, zero-length proto
        // list therefore yields an empty list, unlike the null that the nested helpers return.
        if (protoAutoStrategies != null) {
            ArrayList<AutoStrategyConfig.AutoStrategyConfigTables> autoStrategies = new ArrayList<>();
            autoStrategyConfig.setAutoStrategies(autoStrategies);
            // Each V1 entry is built field for field the same way as toConfigTables builds V2
            // entries.
            for(AdAutoStrategyProto.AdAutoStrategy protoStrategy:protoAutoStrategies) {
                AutoStrategyConfig.AutoStrategyConfigTables autoStrategy = new AutoStrategyConfig.AutoStrategyConfigTables();
                autoStrategy.setAutoStrategyId(protoStrategy.getAutoStrategyId());
                autoStrategy.setAdPositionType(protoStrategy.getAdPositionType());
                autoStrategy.setAdAutoStrategyTables(toConfigItems(protoStrategy.getAdAutoStrategyTablesList()));
                autoStrategies.add(autoStrategy);
            }
        }

        List<AdAutoStrategyProto.AdAutoStrategy> protoAutoV2Strategies = protoResponse.getAutoV2StrategiesList();
        if (protoAutoV2Strategies != null) {
            ArrayList<AutoStrategyConfig.AutoStrategyConfigTables> autoV2Strategies = new ArrayList<>();
            autoStrategyConfig.setAutoV2Strategies(autoV2Strategies);
            for(AdAutoStrategyProto.AdAutoStrategy protoStrategy:protoAutoV2Strategies) {
                autoV2Strategies.add(toConfigTables(protoStrategy));
            }
        }

        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449546L) {
            System.out.println(l + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }
        return autoStrategyConfig;
    }

    /**
     * The strategy id and position type are copied unchanged. The tables go through toConfigItems
     * and are null when the proto has none.
     */
    public static AutoStrategyConfig.AutoStrategyConfigTables toConfigTables(AdAutoStrategyProto.AdAutoStrategy protoStrategy) {
        long currentTimeMillis = System.currentTimeMillis();
        AutoStrategyConfig.AutoStrategyConfigTables autoStrategy = new AutoStrategyConfig.AutoStrategyConfigTables();
        autoStrategy.setAutoStrategyId(protoStrategy.getAutoStrategyId());
        autoStrategy.setAdPositionType(protoStrategy.getAdPositionType());
        autoStrategy.setAdAutoStrategyTables(toConfigItems(protoStrategy.getAdAutoStrategyTablesList()));
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449546L) {
            System.out.println(l + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }
        return autoStrategy;
    }
    /**
     * config must be non-null. Either strategy list may be null and is then counted as zero.
     */
    public static String toSummary(AutoStrategyConfig config) {
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList<AutoStrategyConfig.AutoStrategyConfigTables> autoStrategies =  config.getAutoStrategies();
        ArrayList<AutoStrategyConfig.AutoStrategyConfigTables> autoV2Strategies = config.getAutoV2Strategies();

        StringBuilder stringBuilder = new StringBuilder();
        List<AutoStrategyConfig.AutoStrategyConfigTables> strategies = new ArrayList<>();
        int count1 = autoStrategies != null ? autoStrategies.size() : 0;
        String tip;
        if (count1 > 0) {
            tip = StringDecoder.decrypt(new byte[]{}, new byte[]{});
            strategies.addAll(autoStrategies);
        } else {
            tip = "";
        }
        // The count includes both lists, even though only one list's ids are printed. For example,
        // 2 V1 and 3 V2 strategies give totalCount 5, but strategies holds just the 2 V1 entries.
        int totalCount = count1 + (autoV2Strategies != null ? autoV2Strategies.size() : 0);
        // V2 strategies are listed only when there are no V1 strategies
        if (TextUtils.isEmpty(tip)) {
            tip = StringDecoder.decrypt(new byte[]{}, new byte[]{});
            if (autoV2Strategies != null) {
                strategies.addAll(autoV2Strategies);
            }
        }
        stringBuilder.append(tip);
        stringBuilder.append(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        stringBuilder.append(totalCount);
        stringBuilder.append(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        // With no strategies at all, the summary holds only the prefix, the count and its
        // separators. The id section and its closing text are left out.
        if (totalCount > 0) {
            stringBuilder.append(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
            for (AutoStrategyConfig.AutoStrategyConfigTables strategiesConfig: strategies) {
                stringBuilder.append(strategiesConfig.getAutoStrategyId());
                stringBuilder.append(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
            }
            stringBuilder.append(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }
        String summary = stringBuilder.toString();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449546L) {
            System.out.println(l + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }
        return summary;
    }
}
