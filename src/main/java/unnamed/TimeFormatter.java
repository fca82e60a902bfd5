/*
 * Turns millisecond values into short display strings. formatElapsed chooses a fixed text,
 * minutes, hours or an absolute date by how long ago the timestamp was, and formatDuration splits
 * a length into hours, minutes and seconds, each padded by padTwoDigits.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeFormatter {
    public static final long MILLIS_PER_HOUR = 60 * 60 * 1000L;
    public static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;
    public static final long MILLIS_PER_MINUTE = 60 * 1000L;

    public static String formatElapsed(long timestamp) {
        // A future timestamp gives a negative diff and takes the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if(diff < MILLIS_PER_MINUTE) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if(diff < MILLIS_PER_HOUR) {
            // Division truncates, so a diff of 150000 ms yields 2 minutes.
            int minutes = (int) (diff / 1000 / 60);
            return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), minutes);
        } else if(diff < MILLIS_PER_DAY) {
            int hours = (int) (diff / 1000 / 60 / 60);
            return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), hours);
        } else {
            SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return format.format(timestamp);
        }
    }

    /**
     * 格式化时长
     * @param millis 毫秒
     */
    public static String formatDuration(long millis){
        if(millis <= 0){
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // Hours are not capped at 24, so 3723000 ms gives 1, 2 and 3 before padding.
        int hour = (int) (millis / MILLIS_PER_HOUR);
        int min = (int) (millis % MILLIS_PER_HOUR / MILLIS_PER_MINUTE);
        int secs = (int) (millis % MILLIS_PER_MINUTE / 1000);
        return String.format(Locale.CHINA, StringDecoder.decode(new byte[]{}, new byte[]{}),
                padTwoDigits(hour), padTwoDigits(min), padTwoDigits(secs));
    }

    public static String padTwoDigits(int value){
        if(value < 10){
            return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        }
        return Integer.toString(value);
    }

}
