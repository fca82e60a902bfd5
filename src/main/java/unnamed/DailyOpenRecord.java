package unnamed;

/** Daily open count kept by AppPrefs: today, in all, and when last. */
public class DailyOpenRecord {
    public int dailyCount;
    public int totalCount;
    public long lastOpenTime;
}
