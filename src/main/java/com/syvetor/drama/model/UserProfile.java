/*
 * Carries a user's profile for fastjson and reuses UserDataResponse's DramaViewRecord,
 * UserStatistics and IntRange, so the same JSON shapes decode here. Annotated fields bind to the
 * key given, and unannotated public fields bind by their own names.
 */
package com.syvetor.drama.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.drama.datacenter.DramaRecord;

import java.util.List;

public class UserProfile {
    public String userId;
    public String nickname;
    public boolean hasAgreed;
    public boolean vip;
    public boolean dailyRewardReceived;
    @JSONField(name = "userLevel")
    public int userLevel;
    @JSONField(name = "userExp")
    public long userExp;
    @JSONField(name = "balance")
    public double balance;
    @JSONField(name = "totalBalance")
    public double totalBalance;
    @JSONField(name = "awardBalance")
    public double awardBalance;
    @JSONField(name = "totalMovieTicket")
    public int totalMovieTicket;
    @JSONField(name = "currMovieTicket")
    public int currMovieTicket;
    @JSONField(name = "awardMovieTicket")
    public int awardMovieTicket;
    @JSONField(name = "awardExp")
    public long awardExp;

    @JSONField(name = "viewDramaDetails")
    public List<UserDataResponse.DramaViewRecord> viewDramaDetails;

    @JSONField(name = "userStatisticalData")
    public UserDataResponse.UserStatistics userStatisticalData;

    /**
     * Holds episode numbers as Integers, unlike the string episode lists in DramaViewRecord.
     */
    @JSONField(name = "currUnlockEpisodes")
    public List<Integer> currUnlockEpisodes;

    @JSONField(name = "everydayTasks")
    public List<UserDataResponse.IntRange> everydayTasks;
    public int viewCount;


    public DramaRecord dataCenter;

    /**
     * The is/set pair follows JavaBean naming for a boolean named hasAgreed, so bean-based
     * serializers see the same property that the public field holds.
     */
    public boolean isHasAgreed() {
        return hasAgreed;
    }

    public void setHasAgreed(boolean hasAgreed) {
        this.hasAgreed = hasAgreed;
    }
}
