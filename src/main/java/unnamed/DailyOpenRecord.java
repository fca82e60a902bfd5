package unnamed;

/** Opens of the app today and in total, and the last open (kept as JSON by AppPrefs). */
public class DailyOpenRecord {
    public int dailyCount;
    public int totalCount;
    public long lastOpenTime;
}
