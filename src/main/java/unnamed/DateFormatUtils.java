/*
 * Formats timestamps and dates into strings and compares dates against a fixed reference date.
 * Every public method goes through getCachedFormat, which keeps one ThreadLocal of
 * SimpleDateFormat per pattern-and-locale key in a shared static map. The map is only touched
 * inside that synchronized method. Formatting failures and unusable patterns come back as an empty
 * string rather than an exception. The comparison methods return false when the reference text
 * cannot be parsed.
 */
package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatUtils {

    public static final String ALTERNATE_PATTERN = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 默认的日期格式
     */
    public static final String DEFAULT_PATTERN = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 对 SimpleDateFormat 对象做缓存
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<String, ThreadLocal<SimpleDateFormat>>();

    /**
     * 将时间戳按格式转为字符串
     * @param time 需要转化的时间戳
     * @param format 日期格式
     * @return 返回转化后的格式化日期字符串
     */
    public static String formatTime(long time, String format) {
        // A null or empty pattern falls back to DEFAULT_PATTERN.
        format = TextUtils.isEmpty(format) ? DEFAULT_PATTERN : format;
        SimpleDateFormat dateFormat = getCachedFormat(format, Locale.getDefault());

        if (dateFormat == null) {
            return "";
        }

        try {
            // The long is boxed to a Long, which DateFormat.format(Object) accepts as epoch
            // milliseconds; an IllegalArgumentException from format is turned into an empty
            // string.
            return dateFormat.format(time);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * 将日期转化为用户看到的格式化字符串
     * @param ds  需要格式化的日期
     * @param dateFormat 日期格式
     *
     * @return  转化后的字符串
     */
    public static String formatDate(Date ds, String dateFormat) {
        return formatDateWithPattern(ds, dateFormat, Locale.getDefault());
    }

    /**
     * 根据格式和语言取对象，如果对象为空则创建并缓存到map中
     */
    private static synchronized SimpleDateFormat getCachedFormat(String dateFormat, Locale locale){
        // The key uses Locale.toString, so pattern yyyy-MM-dd with Locale.US gives
        // yyyy-MM-dden_US, and a null locale appends the text null.
        String cacheKey = dateFormat + locale; // 同一格式在不同语言下各缓存一份
        ThreadLocal<SimpleDateFormat> threadLocal = formatCache.get(cacheKey);


        if (threadLocal == null) {

            // Each thread gets its own SimpleDateFormat from this ThreadLocal, because one
            // instance keeps mutable state while parsing and formatting and cannot be shared
            // across threads without locking.
            threadLocal = new ThreadLocal<SimpleDateFormat>() {

                @Override
                protected SimpleDateFormat initialValue() {
                    return createFormat();
                }

                protected SimpleDateFormat createFormat() {
                    SimpleDateFormat format = null;
                    // An invalid pattern makes the SimpleDateFormat constructor throw; that
                    // exception is swallowed and null is returned, which the public methods turn
                    // into an empty string.
                    try {
                        SimpleDateFormat simpleDateFormat =
                                locale == null ? new SimpleDateFormat(dateFormat,
                                        Locale.getDefault()) : new SimpleDateFormat(dateFormat, locale);
                        format = simpleDateFormat;
                    } catch (Exception e) {
                    }
                    return format;
                }

            };

            // This get builds the calling thread's instance. The ThreadLocal is cached only if
            // that succeeded, so a bad pattern is never stored and is rebuilt on every call.
            if (threadLocal.get() != null) {
                formatCache.put(cacheKey, threadLocal);
            }

        }

        // For a ThreadLocal already in the map, a thread that has not used this key before gets
        // its own instance from initialValue on this first get.
        return threadLocal.get();
    }

    /**
     * 将日期转化为指定语言的格式化字符串
     */
    public static String formatDateLocale(Date ds, Locale locale) {
        return formatDateWithPattern(ds, DEFAULT_PATTERN, locale);
    }

    public static String formatDateWithPattern(Date ds, String pattern, Locale locale) {

        String response = "";
        pattern = TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern;
        SimpleDateFormat dateFormat = getCachedFormat(pattern, locale);
        if (dateFormat == null) {
            return "";
        }

        try {
            response = dateFormat.format(ds);
        } catch (IllegalArgumentException e) {
        }

        return response;
    }

    /**
     * 判断日期是否在参考日期之后
     */
    public static boolean isAfterReference(Date ds) {
        SimpleDateFormat dateFormat = getCachedFormat(DEFAULT_PATTERN, Locale.getDefault());
        Date referenceDate;
        try {
            // The reference text from StringDecoder is parsed with DEFAULT_PATTERN, so it must
            // match that layout; a ParseException makes the answer false.
            referenceDate = dateFormat.parse(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (ParseException e) {
            return false;
        }
        // The test is strictly after, so a date equal to the reference returns false.
        return ds.after(referenceDate);
    }

    public static String formatDefault(Date ds) {
        return formatDate(ds, DEFAULT_PATTERN);
    }

    public static boolean isDateBefore(long time) {
        SimpleDateFormat dateFormat = getCachedFormat(DEFAULT_PATTERN, Locale.getDefault());
        Date referenceDate;
        try {
            referenceDate = dateFormat.parse(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (referenceDate == null) {
                return false;
            }

            // Returns true only when the reference instant is strictly earlier than time in epoch
            // milliseconds; equal values return false.
            return referenceDate.getTime() < time;
        } catch (ParseException e) {
            return false;
        }
    }
}
