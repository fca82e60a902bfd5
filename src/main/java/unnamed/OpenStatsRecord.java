package unnamed;

/** How often the app was opened: today and in total, and when last (kept as JSON by AppPrefs). */
public class OpenStatsRecord {
    public int openCount;
    public int totalCount;
    public long lastOpenTime;
}
