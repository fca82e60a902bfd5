/*
 * Holds a user's level, experience, balances and awards bound by fastjson keys. name, title,
 * ticketCount and the DramaRecord have no @JSONField and so map by field name.
 */
package com.syvetor.drama.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.drama.datacenter.DramaRecord;

public class UserLevelInfo {
    @JSONField(name = "userLevel")
    public int userLevel;
    @JSONField(name = "userExp")
    public long userExp;
    @JSONField(name = "totalBalance")
    public double totalBalance;
    @JSONField(name = "awardBalance")
    public double awardBalance;
    @JSONField(name = "balance")
    public double balance;
    public String name;
    public String title;
    public int ticketCount;

    @JSONField(name = "awardExp")
    public long awardExp;

    public DramaRecord dataCenter;
}
