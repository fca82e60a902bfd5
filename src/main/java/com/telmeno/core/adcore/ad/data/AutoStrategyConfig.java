/*
 * Holds a nested ad auto-strategy configuration. The outer config has two lists of strategy
 * tables. Each table carries a position type, an id, a url and a list of items. Each item carries
 * bid price bounds, ad platform names and a list of ecpm intervals. The outer class writes its
 * equals, hashCode and accessors by hand, while the nested classes get theirs from Lombok @Data,
 * which still keeps their hand-written toString.
 */
package com.telmeno.core.adcore.ad.data;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

public class AutoStrategyConfig {
    /**
     * The two lists are compared and hashed independently, so the same tables placed in the other
     * list make a config unequal.
     */
    private ArrayList<AutoStrategyConfigTables> autoStrategies;
    private ArrayList<AutoStrategyConfigTables> autoV2Strategies;

    /**
     * 手动ecpm配置
     */
    public static final int MANUAL_CONFIG=0x02;
    /**
     * 智能ecpm配置
     */
    public static final int AUTO_CONFIG=0x05;

    /**
     * Overriding this in a subclass to reject other types keeps equals symmetric, because equals
     * asks the other object as well as checking instanceof.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof com.telmeno.core.adcore.ad.data.AutoStrategyConfig;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof com.telmeno.core.adcore.ad.data.AutoStrategyConfig)) return false;
        final com.telmeno.core.adcore.ad.data.AutoStrategyConfig other = (com.telmeno.core.adcore.ad.data.AutoStrategyConfig) o;
        // Without this call, a superclass instance could report equality with a subclass that
        // refuses it in return.
        if (!other.canEqual((Object) this)) return false;
        final java.lang.Object this$autoStrategies = this.getAutoStrategies();
        final java.lang.Object other$autoStrategies = other.getAutoStrategies();
        // A null list equals only another null list; non-null lists compare element by element
        // through ArrayList.equals.
        if (this$autoStrategies == null ? other$autoStrategies != null : !this$autoStrategies.equals(other$autoStrategies))
            return false;
        final java.lang.Object this$autoV2Strategies = this.getAutoV2Strategies();
        final java.lang.Object other$autoV2Strategies = other.getAutoV2Strategies();
        if (this$autoV2Strategies == null ? other$autoV2Strategies != null : !this$autoV2Strategies.equals(other$autoV2Strategies))
            return false;
        return true;
    }

    /**
     * Returns the stored list itself, so callers that modify it change this config.
     */
    public ArrayList<AutoStrategyConfigTables> getAutoStrategies() {
        return this.autoStrategies;
    }

    public ArrayList<AutoStrategyConfigTables> getAutoV2Strategies() {
        return this.autoV2Strategies;
    }

    @Override
    public int hashCode() {
        // With both lists null, the result is (1*59+43)*59+43 = 6061; 43 stands in for a null
        // field so it still changes the hash.
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $autoStrategies = this.getAutoStrategies();
        result = result * PRIME + ($autoStrategies == null ? 43 : $autoStrategies.hashCode());
        final java.lang.Object $autoV2Strategies = this.getAutoV2Strategies();
        result = result * PRIME + ($autoV2Strategies == null ? 43 : $autoV2Strategies.hashCode());
        return result;
    }

    /**
     * Stores the caller's reference as given, so later changes to that list show through here and
     * alter hashCode.
     */
    public void setAutoStrategies(final ArrayList<AutoStrategyConfigTables> autoStrategies) {
        this.autoStrategies = autoStrategies;
    }

    public void setAutoV2Strategies(final ArrayList<AutoStrategyConfigTables> autoV2Strategies) {
        this.autoV2Strategies = autoV2Strategies;
    }

    @Override
    public String toString() {
        // Joins the lists' own string forms with text returned by li1llI1ll; by Java string
        // concatenation a null list prints as null.
        return com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + this.getAutoStrategies()
                + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + this.getAutoV2Strategies()
                + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
    }

    @NoArgsConstructor
    @Data
    public static final class AutoStrategyConfigTables {
        private ArrayList<AutoStrategyConfigItem> adAutoStrategyTables;
        /**
         * Used as a plain int; nothing here limits its values.
         */
        private int adPositionType;

        /**
         * 智能ecpm的id
         */
        private String autoStrategyId;

        private String url;

        @Override
        public String toString() {
            return com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + this.getAdAutoStrategyTables()
                    + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + this.getAutoStrategyId()
                    + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + this.getAdPositionType()
                    + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + this.getUrl()
                    + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
        }
    }

    @NoArgsConstructor
    @Data
    public static final class AutoStrategyConfigItem {
        /**
         * Kept alongside ordinate in EcpmInterval with no link enforced between them in this
         * class.
         */
        private int abscissa;
        /**
         * High and low bids are set separately; nothing here requires bidPriceLow to be at most
         * bidPriceHigh.
         */
        private int bidPriceHigh;
        private  int bidPriceLow;
        private ArrayList<EcpmInterval>  autoStrategyDetails;
        /**
         * Declared as List, unlike the ArrayList fields, so any List implementation can be set.
         */
        private List<String> adPlatforms;

        @Override
        public String toString() {
            return com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + this.getAbscissa()
                    + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + this.getBidPriceHigh()
                    + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + this.getBidPriceLow()
                    + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + this.getAutoStrategyDetails()
                    + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + this.getAdPlatforms()
                    + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
        }
    }


    /**
     * Not final, unlike the other nested classes, so it can be subclassed; Lombok's canEqual keeps
     * equals symmetric for such subclasses.
     */
    @NoArgsConstructor
    @Data
    public static class EcpmInterval{

        /**
         *  ecpm元组的高值
         */
        private  int ecpmGapHigh;
        /**
         *  ecpm元组的低值
         */
        private  int ecpmGapLow;
        /**
         *  ecpm区间的占比
         */
        private  double probability;
        private  int ordinate;

        @Override
        public String toString() {
            return com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + this.getEcpmGapHigh()
                    + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + this.getEcpmGapLow()
                    + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + this.getProbability()
                    + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + this.getOrdinate()
                    + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
        }
    }
}
