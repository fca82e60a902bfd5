/*
 * Maps the user-data JSON onto public fields through fastjson, with each @JSONField binding one
 * key to one field and nested static classes for the balance, member, config, withdrawal and
 * statistics sub-objects. Fastjson builds each object with its no-arg constructor and sets only
 * the keys present, so field initializers act as defaults. The list fields start empty rather than
 * null, viewOrder starts at -1 and dramaSourceType starts at 1. Uninitialized fields stay null, 0
 * or false when their key is missing. Only MemberGoods and WithdrawRatioConfig carry any behavior.
 */
package com.syvetor.drama.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import unnamed.PercentStats;
import unnamed.VideoPlayRecord;

public class UserDataResponse {
    public static class IntRange {
        public int start;
        public int end;
    }

    /**
     * Both keys come from StringDecoder once, when the class is initialized. No code in this class
     * reads them.
     */
    public static final String PREF_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PREF_KEY_TWO = StringDecoder.decode(new byte[]{}, new byte[]{});


    @JSONField(name = "userMode")
    public String userMode;

    /**
     * Starts as an empty list, so code that iterates it needs no null check when the key is
     * absent.
     */
    @JSONField(name = "viewDramaDetails")
    public List<DramaViewRecord> viewDramaDetails = new ArrayList<>();

    /**
     * -1 is the value left when the key is absent. DramaViewRecord uses the same default.
     */
    @JSONField(name = "viewOrder")
    public int viewOrder = -1;

    @JSONField(name = "balanceInfo")
    public BalanceInfo balanceInfo;

    /**
     * Defaults to 1 when the key is absent, unlike the other int fields, which fall back to 0.
     */
    @JSONField(name = "dramaSourceType")
    public int dramaSourceType = 1;
    @JSONField(name = "fastAdConfig")
    public FastAdConfig fastAdConfig;


    /**
     * The timing and threshold values are doubles, so fractional JSON numbers survive.
     * rewardVideoEcpmDiscount stays text, so any numeric use of it has to parse it first.
     */
    public static class FastAdConfig {
        @JSONField(name = "secondAdToast")
        public String secondAdToast;
        @JSONField(name = "firstAdTimeoutSec")
        public double firstAdTimeoutSec;
        @JSONField(name = "firstAdMinEcpm")
        public double firstAdMinEcpm;
        @JSONField(name = "redPacketAutoOpenSec")
        public double redPacketAutoOpenSec;
        @JSONField(name = "rewardVideoEcpmDiscount")
        public String rewardVideoEcpmDiscount;
        @JSONField(name = "autoPlayDramaSec")
        public double autoPlayDramaSec;
    }

    @JSONField(name = "withdrawInfos")
    public List<WithdrawInfo> withdrawInfos;

    @JSONField(name = "newUser")
    public boolean newUser;

    @JSONField(name = "memberInfo")
    public MemberInfo memberInfo;

    /**
     * Groups the member goods, the carousel dramas and the user's own membership. The carousel
     * entries reuse the ConfigInfo.RecommendDrama shape.
     */
    public static class MemberInfo {
        @JSONField(name = "memberGoodsConfigs")
        public List<MemberGoods> memberGoodsConfigs;

        @JSONField(name = "carouselDramas")
        public List<ConfigInfo.RecommendDrama> carouselDramas;

        @JSONField(name = "userMemberInfo")
        public UserMemberInfo userMemberInfo;

        /**
         * startTime and expireTime are longs stored as sent, with no conversion applied here.
         */
        public static class UserMemberInfo {
            @JSONField(name = "memberType")
            public int memberType;//会员类型
            @JSONField(name = "startTime")
            public long startTime;
            @JSONField(name = "expireTime")
            public long expireTime;
            @JSONField(name = "memberDay")
            public int memberDay;
            @JSONField(name = "payTimes")
            public int payTimes;
            @JSONField(name = "preOrderId")
            public String preOrderId;
        }

        /**
         * One purchasable membership item. Its payment helpers interpret payTypes, the list of
         * accepted method codes, against PAY_TYPE_WECHAT and PAY_TYPE_ALIPAY.
         */
        public static class MemberGoods {
            public static final int TYPE_NORMAL = 1;
            public static int TYPE_HALF_DEDUCTION = 4;
            public static int TYPE_BUNDLE = 8;
            public static final int TYPE_TRIAL = 20;
            public static final int TYPE_FULL_DEDUCTION = 10;
            @JSONField(name = "status")
            public String status;//状态
            @JSONField(name = "autoRenewType")
            public int autoRenewType;
            @JSONField(name = "prdName")
            public String prdName;//产品名称
            @JSONField(name = "prdId")
            public String prdId;//产品ID
            @JSONField(name = "showCommodityName")
            public String showCommodityName;//展示产品名称
            @JSONField(name = "icon")
            public String icon;//icon
            @JSONField(name = "unitPrice")
            public String unitPrice;
            @JSONField(name = "firstPrice")
            public String firstPrice;
            @JSONField(name = "originalPrice")
            public String originalPrice;
            @JSONField(name = "remark")
            public String remark;
            @JSONField(name = "memberType")
            public int memberType;//会员类型
            @JSONField(name = "subDesc")
            public String subDesc;///副标题
            @JSONField(name = "sdkVersionShow")
            public String sdkVersionShow;
            @JSONField(name = "firstPeriodType")
            public int firstPeriodType;//特价商品周期类型
            @JSONField(name = "firstDeductionType")
            public int firstDeductionType;
            @JSONField(name = "commodityId")
            public String commodityId;//商品ID

            @JSONField(name = "shelveStatus")
            public String shelveStatus;//上下架状态

            /**
             * May be null or empty when the key is missing. Every helper below checks for both
             * before reading it, and the two support checks also skip null elements.
             */
            @JSONField(name = "payTypes")
            public List<Integer> payTypes;//商品总的支付方式
            @JSONField(name = "commodityProperty")
            public String commodityProperty;//商品属性
            /**
             * resolvePayType treats a value of 0 or less as unset.
             */
            @JSONField(name = "defaultPayType")
            public int defaultPayType;//该商品默认的支付方式
            @JSONField(name = "firstDeductionTime")
            public int firstDeductionTime;
            @JSONField(name = "expireTime")
            public long expireTime;//到期时间

            @JSONField(name = "mchid")
            public String mchid;
            @JSONField(name = "merchantSubjectName")
            public String merchantSubjectName;
            @JSONField(name = "timeliness")
            public String timeliness;
            @JSONField(name = "commodityName")
            public String commodityName;
            @JSONField(name = "memberDay")
            public int memberDay;
            @JSONField(name = "tips")
            public String tips;
            @JSONField(name = "payType")
            public int payType;


            @JSONField(name = "firstPeriod")
            public int firstPeriod;


            /**
             * These are the codes matched against payTypes entries. They are not final, so the
             * support checks compare against whatever value they hold at call time.
             */
            public static int PAY_TYPE_WECHAT = 1, PAY_TYPE_ALIPAY = 2;

            /**
             * Scans payTypes for an entry equal to PAY_TYPE_WECHAT. The per-element null check
             * matters because == unboxes the Integer, which would throw on a null entry. A null or
             * empty list gives false, and payTypes [2, null, 1] returns true at the third entry.
             */
            public boolean supportsWechatPay() {
                if (payTypes != null && !payTypes.isEmpty()) {
                    for (Integer t : payTypes) {
                        if (t != null && t == PAY_TYPE_WECHAT) {
                            return true;
                        }
                    }
                }
                return false;
            }

            /**
             * Runs the same scan as supportsWechatPay but for PAY_TYPE_ALIPAY. For example,
             * payTypes [1] returns false.
             */
            public boolean supportsAlipay() {
                if (payTypes != null && !payTypes.isEmpty()) {
                    for (Integer t : payTypes) {
                        if (t != null && t == PAY_TYPE_ALIPAY) {
                            return true;
                        }
                    }
                }
                return false;
            }

            /**
             * defaultPayType 有效且在 payTypes 中时返回它，否则返回 payTypes 的第一项，都没有时返回 0。
             */
            public int resolvePayType() {
                // contains boxes defaultPayType to an Integer and matches by value. With payTypes
                // [2, 1], a defaultPayType of 1 returns 1, a value of 3 falls through and returns
                // 2, and 0 skips the check and also returns 2.
                if (defaultPayType > 0) {
                    if (payTypes != null && payTypes.contains(defaultPayType)) {
                        return defaultPayType;
                    }
                }
                if (payTypes != null && !payTypes.isEmpty()) {
                    return payTypes.get(0);
                }
                return 0;
            }

            @JSONField(name = "payTypeSwitch")
            public int payTypeSwitch;
        }
    }

    @JSONField(name = "configInfo")
    public ConfigInfo configInfo;

    @JSONField(name = "userLevel")
    public int userLevel;
    @JSONField(name = "userExp")
    public long userExp;
    @JSONField(name = "userCtime")
    public long userCtime;
    @JSONField(name = "totalMovieTicket")
    public int totalMovieTicket;
    @JSONField(name = "currMovieTicket")
    public int currMovieTicket;
    @JSONField(name = "userStatisticalData")
    public UserStatistics userStatisticalData;

    @JSONField(name = "currTime")
    public long currTime;

    @JSONField(name = "userGroupPlus")
    public int userGroupPlus;

    /**
     * Each element decodes into an IntRange holding start and end.
     */
    @JSONField(name = "everydayTasks")
    public List<IntRange> everydayTasks;

    @JSONField(name = "highEcpmComparePre")
    public PercentStats highEcpmComparePre;//与之前的对比
    @JSONField(name = "highEcpmJudgeList")
    public List<VideoPlayRecord> highEcpmJudgeList;
    @JSONField(name = "activityChannel")
    public int activityChannel;

    @JSONField(name = "firstUnlockAwardStatus")
    public int firstUnlockAwardStatus;

    @JSONField(name = "withdrawGuide")
    public int withdrawGuide;

    @JSONField(name = "lotteryAndLevelWithdrawVersion")
    public int lotteryAndLevelWithdrawVersion;

    /**
     * amount is kept as a string, so any arithmetic on it needs parsing first. ord is read as
     * sent, and no sorting is applied here.
     */
    public static class WithdrawInfo {
        @JSONField(name = "withdrawId")
        public String withdrawId;
        @JSONField(name = "withdrawStatus")
        public int withdrawStatus;
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "ord")
        public int ord;

        public static class WithdrawCondition {
            @JSONField(name = "conditionType")
            public int conditionType;
            @JSONField(name = "targetNum")
            public int targetNum;
            @JSONField(name = "lastShow")
            public int lastShow;
        }

        @JSONField(name = "withdrawConditions")
        public List<WithdrawCondition> withdrawConditions;
        @JSONField(name = "amount")
        public String amount;
    }

    /**
     * The JSON key id fills dramaId, so the field name differs from the key. When keys are absent,
     * receiveFinishAwardNo and viewOrder default to -1 and both episode lists default to empty
     * lists. Episodes are held as strings.
     */
    public static class DramaViewRecord {
        @JSONField(name = "id")
        public String dramaId;
        @JSONField(name = "lastViewNo")
        public int lastViewNo;
        @JSONField(name = "lastViewTime")
        public String lastViewTime;
        @JSONField(name = "receiveFinishAwardNo")
        public int receiveFinishAwardNo = -1;
        @JSONField(name = "unLockEpisodes")
        public List<String> unLockEpisodes = new ArrayList<>();
        @JSONField(name = "finishEpisodes")
        public List<String> finishEpisodes = new ArrayList<>();
        @JSONField(name = "viewOrder")
        public int viewOrder = -1;
    }

    /**
     * The counters are plain ints and awardBalance is a double. dataTime is a long read as sent,
     * with no unit conversion.
     */
    public static class UserStatistics {
        @JSONField(name = "dataTime")
        public long dataTime;
        @JSONField(name = "todayFinishViewEpisode")
        public int todayFinishViewEpisode;
        @JSONField(name = "totalFinishViewEpisode")
        public int totalFinishViewEpisode;
        @JSONField(name = "todayAddTicketTimes")
        public int todayAddTicketTimes;
        @JSONField(name = "totalAddTicketTimes")
        public int totalAddTicketTimes;
        @JSONField(name = "totalViewEpisode")
        public int totalViewEpisode;
        @JSONField(name = "todayViewEpisode")
        public int todayViewEpisode;
        @JSONField(name = "awardBalance")
        public double awardBalance;
        @JSONField(name = "awardExp")
        public int awardExp;

    }

    /**
     * maxBalanceAward and minEcpm are strings, while episodeBalanceAward and
     * viewFinishEpisodeRatio are doubles, so callers must parse the string values before comparing
     * them. dramaTypeConfigs and recommendDramaConfigs start empty.
     */
    public static class ConfigInfo {
        @JSONField(name = "lvConfigs")
        public List<LevelConfig> lvConfigs;
        @JSONField(name = "maxBalanceAward")
        public String maxBalanceAward;
        @JSONField(name = "viewFinishEpisodeRatio")
        public double viewFinishEpisodeRatio;
        @JSONField(name = "episodeBalanceAward")
        public double episodeBalanceAward;
        @JSONField(name = "minEcpm")
        public String minEcpm;
        @JSONField(name = "globalAdAwardTicket")
        public int globalAdAwardTicket;
        @JSONField(name = "dramaTypeConfigs")
        public List<DramaTypeConfig> dramaTypeConfigs = new ArrayList<>();

        @JSONField(name = "recommendDramaConfigs")
        public List<RecommendDrama> recommendDramaConfigs = new ArrayList<>();
        @JSONField(name = "unlockEpisodeConfigInfo")
        public UnlockEpisodeConfig unlockEpisodeConfigInfo;

        /**
         * SpecialUnlockConfig holds its id as a long, unlike the String ids of SpecialIdxConfig
         * and RecommendDrama. Code that matches ids across these types has to convert one side.
         */
        public static class UnlockEpisodeConfig {
            @JSONField(name = "globalUnlockEpisode")
            public int globalUnlockEpisode;//全局解锁集数
            @JSONField(name = "specialUnlockConfigs")
            public List<SpecialUnlockConfig> specialUnlockConfigs = new ArrayList<>();

            public static class SpecialUnlockConfig {
                @JSONField(name = "id")
                public long id;
                @JSONField(name = "heatType")
                public int heatType;
                @JSONField(name = "idx")
                public int idx;
            }
        }


        /**
         * specialIdxConfigs and excludeIds start empty, so a type that has neither key still
         * yields lists that can be iterated.
         */
        public static class DramaTypeConfig {
            @JSONField(name = "type")
            public int type;
            @JSONField(name = "typeName")
            public String typeName;
            @JSONField(name = "ord")
            public int ord;
            @JSONField(name = "specialIdxConfigs")
            public List<SpecialIdxConfig> specialIdxConfigs = new ArrayList<>();

            public static class SpecialIdxConfig {
                @JSONField(name = "id")
                public String id;
                @JSONField(name = "heatType")
                public int heatType;
                @JSONField(name = "idx")
                public int idx;
                @JSONField(name = "heatNum")
                public long heatNum;
            }

            @JSONField(name = "excludeIds")
            public List<String> excludeIds = new ArrayList<>();
        }

        /**
         * MemberInfo.carouselDramas also uses this type, so both lists decode the same fields.
         */
        public static class RecommendDrama {
            @JSONField(name = "id")
            public String id;
            @JSONField(name = "heatNum")
            public long heatNum;
            @JSONField(name = "center")
            public int center;
            @JSONField(name = "coverUrl")
            public String coverUrl;
            @JSONField(name = "dramaName")
            public String dramaName;
            @JSONField(name = "recommendation")
            public String recommendation;
        }

        /**
         * Each entry pairs a level lv with startExp and endExp bounds held as longs. Nothing here
         * checks that the ranges are ordered or that they don't overlap.
         */
        public static class LevelConfig {
            @JSONField(name = "lv")
            public int lv;
            @JSONField(name = "startExp")
            public long startExp;
            @JSONField(name = "endExp")
            public long endExp;
        }
    }

    /**
     * balance, totalBalance and withdrawMinMoney are doubles, while showBalance is a string kept
     * exactly as sent.
     */
    public static class BalanceInfo {
        @JSONField(name = "balance")
        public double balance;
        @JSONField(name = "totalBalance")
        public double totalBalance;
        @JSONField(name = "withdrawMinMoney")
        public double withdrawMinMoney;
        @JSONField(name = "showBalance")
        public String showBalance;

        @JSONField(name = "effectTime")
        public long effectTime;
        @JSONField(name = "expireTime")
        public long expireTime;

        @JSONField(name = "balanceVersion")
        public int balanceVersion;

        @JSONField(name = "withdrawBalanceRatioConfigs")
        public List<WithdrawRatioConfig> withdrawBalanceRatioConfigs;

        public static class WithdrawRatioConfig {

            /**
             * Joins decoded label fragments with startLv, endLv, withdrawRatio,
             * noWithdrawAllUpgrade, cashbackRatio and configId, in that order, and closes with a
             * brace. It affects only string conversion, not JSON binding.
             */
            @Override
            public String toString() {
                return StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        startLv +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        endLv +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        withdrawRatio +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        noWithdrawAllUpgrade +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        cashbackRatio +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        configId + "}";
            }

            @JSONField(name = "noWithdrawAllUpgrade")
            public int noWithdrawAllUpgrade;//	是否不提现全部升级
            @JSONField(name = "configId")
            public int configId;//	提现比例配置ID
            @JSONField(name = "startLv")
            public long startLv;//	开始等级
            @JSONField(name = "endLv")
            public long endLv;//	结束等级
            @JSONField(name = "withdrawRatio")
            public double withdrawRatio;//	提现比例
            @JSONField(name = "cashbackRatio")
            public double cashbackRatio;//	转回元气值比例
        }

        @JSONField(name = "userWithdrawInfo")
        public UserWithdrawInfo userWithdrawInfo;

        /**
         * withdrawMoney and the today totals are ints, unlike the double balances in BalanceInfo,
         * so arithmetic that mixes them widens to double.
         */
        public static class UserWithdrawInfo {
            @JSONField(name = "withdrawTimes")
            public int withdrawTimes;//	提现次数
            @JSONField(name = "withdrawMoney")
            public int withdrawMoney;//	累计提现金额
            @JSONField(name = "todayWithdrawTimes")
            public int todayWithdrawTimes;//	今日提现次数
            @JSONField(name = "todayWithdrawMoney")
            public int todayWithdrawMoney;//	今日提现金额
            @JSONField(name = "todayWithdrawMoneyLimit")
            public int todayWithdrawMoneyLimit;//	每日提现金额限制
            @JSONField(name = "configVersion")
            public int configVersion;//	所使用的配置版本
            @JSONField(name = "withdrawRatio")
            public double withdrawRatio;//	提现比例
            @JSONField(name = "cashbackRatio")
            public double cashbackRatio;//	转回元气值比例
            @JSONField(name = "configId")
            public int configId;//	使用的提现比例配置ID

            @JSONField(name = "reachMinWithdrawTimes")
            public int reachMinWithdrawTimes;//	多少次后达到基础提现金额
        }
    }
}
