package unnamed;

/** How often the app was opened: today, in all, and when last (AppPrefs). */
public class OpenStatsRecord {
    public int openCount;
    public int totalCount;
    public long lastOpenTime;
}
