package com.syvetor.drama.model;

import java.util.List;

/** A progress ("double it") red packet: its id, state, amounts and the watch cycle it fills. */
public class ProgressRedpack {
    public int id;
    public int state;
    public double progress;
    public double amount;
    public double totalAmount;
    public int episodeNo;
    public UserData userData;

    public static class UserData {
        /** Videos to watch in all. */
        public int dramaSourceType;
        /** Videos watched so far. */
        public int activityChannel;
        public int cycleCount;
        public List<Double> amountList;
    }
}
