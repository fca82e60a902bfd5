/*
 * Decides whether a price string qualifies, using the cached ConfigInfo in two tests tried in
 * order. First, the first record whose start–end window holds the config's current time passes if
 * the price is at least that record's ecpm. Otherwise, the last recentTimes entries of the
 * config's idWhitelist are averaged and scaled by beyondPercent and a fixed factor, and the price
 * passes if it reaches that value. A missing config, or neither test passing, gives false.
 */
package unnamed;

import com.syvetor.basis.componentprovider.config.ConfigCache;
import com.syvetor.basis.componentprovider.config.ConfigInfo;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.vipgift.StringCodec;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;

/**
 * 根据配置信息判断当前价格是否达到要求的价格
 */
public class PriceThresholdChecker {

    private static final String tag = StringCodec.decode(new byte[]{}, new byte[]{});

    /**
     * Number parse errors inside the two try blocks are swallowed, so a null or non-numeric price
     * or ecpm makes that test fail instead of throwing.
     */
    public static boolean isEligible(List<VideoPlayRecord> results, PercentStats percentStats, String price) {
        //大于某一价格

        if (AppDebugUtils.isDebug()) {
            StringCodec.decode(new byte[]{}, new byte[]{});
            if (results != null) {
                results.toString();
            }
            if (percentStats != null) {
                percentStats.toString();
            }
        }

        ConfigInfo configInfo = ConfigCache.loadInfo();
        if (configInfo != null) {
            String configLog = StringCodec.decode(new byte[]{}, new byte[]{}) + configInfo.toString();
            if (results != null) {
                long currentTime = configInfo.currentTime;
                for (VideoPlayRecord videoPlayRecord : results) {
                    // Both window ends are inclusive. Only the first record whose window holds
                    // currentTime is tested, because the break below ends the loop whether the
                    // comparison passed, failed or threw.
                    if ((currentTime >= videoPlayRecord.startVideoTimes) && (currentTime <= videoPlayRecord.endVideoTimes)) {
                        //符合条件的广告
                        if (AppDebugUtils.isDebug()) {
                            String countMsg = StringCodec.decode(new byte[]{}, new byte[]{}) + videoPlayRecord.toString();
                        }
                        try {
                            BigDecimal price1 = new BigDecimal(price);
                            BigDecimal price2 = new BigDecimal(videoPlayRecord.ecpm);
                            // compareTo ignores scale, so a price of 1.50 against an ecpm of 1.5
                            // counts as equal and passes.
                            if (price1.compareTo(price2) >= 0) {
                                //命中阈值
                                if (AppDebugUtils.isDebug()) {
                                    String logInfo = StringCodec.decode(new byte[]{}, new byte[]{});
                                }
                                return true;
                            }
                        } catch (Exception e) {
                        }
                        break;
                    }
                }
            }

            //按最近若干价格的均值乘以比例判断
            if (AppDebugUtils.isDebug()) {
                String tag1 = StringCodec.decode(new byte[]{}, new byte[]{});
            }
            if (percentStats != null) {
                if (configInfo.idWhitelist != null) {
                    String separator = StringCodec.decode(new byte[]{}, new byte[]{});
                    // Each piece is parsed below as a BigDecimal, so idWhitelist is read here as a
                    // list of numbers.
                    List<String> whiteList = Arrays.asList(configInfo.idWhitelist.split(separator));
                    int percent = percentStats.recentTimes;
                    if (AppDebugUtils.isDebug()) {
                        String whiteInfo = StringCodec.decode(new byte[]{}, new byte[]{}) + whiteList.size();
                    }
                    // At least recentTimes entries are needed; with fewer, the average test is
                    // skipped and the method returns false.
                    boolean hasPercentCondition = whiteList.size() >= percent;
                    if (hasPercentCondition) {
                        if (AppDebugUtils.isDebug()) {
                            String logInfo = StringCodec.decode(new byte[]{}, new byte[]{});
                        }

                        // Keeps only the last recentTimes entries: with 5 entries and recentTimes
                        // 3, the entries at indexes 2 to 4 are averaged.
                        if (whiteList.size() > percent) {
                            whiteList = whiteList.subList(whiteList.size() - percent, whiteList.size());
                        }
                        BigDecimal totalPrice = new BigDecimal(0);
                        for (String priceItem : whiteList) {
                            totalPrice = totalPrice.add(new BigDecimal(priceItem));
                        }

                        try {
                            // divide keeps totalPrice's scale and rounds half up: entries 1 and 2
                            // give 3/2 = 2, while 1.0 and 2.0 give 1.5. If recentTimes is 0 the
                            // sublist is empty, and the division by zero throws
                            // ArithmeticException; the catch swallows it and the method returns
                            // false.
                            BigDecimal price2 = totalPrice.divide(new BigDecimal(whiteList.size()), RoundingMode.HALF_UP).multiply(new BigDecimal(percentStats.beyondPercent).multiply(new BigDecimal(StringCodec.decode(new byte[]{}, new byte[]{}))));
                            if (AppDebugUtils.isDebug()) {
                                String logInfo = StringCodec.decode(new byte[]{}, new byte[]{}) + price2.toString();
                            }
                            if (new BigDecimal(price).compareTo(price2) >= 0) {
                                //命中阈值
                                if (AppDebugUtils.isDebug()) {
                                    String logInfo = StringCodec.decode(new byte[]{}, new byte[]{});
                                }
                                return true;
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }

        }
        if (AppDebugUtils.isDebug()) {
            String logInfo = StringCodec.decode(new byte[]{}, new byte[]{});
        }
        return false;
    }
}
