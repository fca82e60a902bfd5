/*
 * Static helpers that turn numbers into display strings and check or round values, with no shared
 * state. Byte sizes are scaled down by 1024 per unit step and rounded half-up with BigDecimal.
 * Several formatters pass a value through String.format with a pattern obtained from
 * StringDecoder. isNumeric, max and roundOneDecimal cover digit checks, the largest array element
 * and one-place rounding.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.math.BigDecimal;

public class NumberUtils {

    public static String formatDouble(double d) {
        long startTime = System.currentTimeMillis();
        // String.format without a Locale uses the default locale, so any locale-sensitive part of
        // the pattern, such as the decimal separator, follows the device setting.
        String result = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), d);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1700735449755L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static String formatByteSize(double btsize, int scale) {
        long startTime = System.currentTimeMillis();
        // Each step divides by 1024 and returns at the first unit whose next step would fall below
        // 1. For example, 1536 gives kbsize 1.5 and mbsize about 0.0015, so with scale 1 the
        // result is "1.5" plus that step's decoded suffix; zero and negative sizes stop at the
        // first check.
        double kbsize = btsize / 1024;
        if (kbsize < 1) {
            // Below 1024 the raw double is concatenated without rounding, so 512 becomes "512.0"
            // and scale is ignored.
            String result = btsize + StringDecoder.decode(new byte[]{}, new byte[]{});
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1700735449755L) {
                System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
        double mbsize = kbsize / 1024;
        if (mbsize < 1) {
            // Going through Double.toString rounds the shortest decimal form of the double rather
            // than its exact binary value: 2.675 at scale 2 becomes 2.68 here, while new
            // BigDecimal(2.675) would give 2.67. toPlainString keeps exponent notation out of the
            // result.
            String result = new BigDecimal(Double.toString(kbsize)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1700735449755L) {
                System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
        double gbsize = mbsize / 1024;
        if (gbsize < 1) {
            String result = new BigDecimal(Double.toString(mbsize)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1700735449755L) {
                System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
        double tbsize = gbsize / 1024;
        if (tbsize < 1) {
            String result = new BigDecimal(Double.toString(gbsize)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1700735449755L) {
                System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        } else {
            // Terabytes are not divided further, so 2048 TB prints as 2048 at the given scale;
            // this step builds the BigDecimal from the double itself instead of its string form.
            String result = new BigDecimal(tbsize).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1700735449755L) {
                System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
    }

    public static boolean isNumeric(String str) {
        long startTime = System.currentTimeMillis();
        // A null string returns false, while an empty string skips the loop and returns true.
        if (str == null) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1700735449755L) {
                System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit also accepts digits from other Unicode scripts, while a sign or
            // decimal point fails, so "-1" and "1.5" both return false.
            if (!Character.isDigit(str.charAt(i))) {
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                if (costTime > 1700735449755L) {
                    System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
        }
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1700735449755L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Like formatDouble, formatCurrency and formatValue each take their pattern from StringDecoder
     * and format in the default locale.
     */
    public static String formatCurrency(double values) {
        long startTime = System.currentTimeMillis();
        String result = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), values);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1700735449755L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }


    public static String formatValue(double values) {
        long startTime = System.currentTimeMillis();
        String result = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), values);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1700735449755L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static int max(int values[]) {
        long startTime = System.currentTimeMillis();
        // values[0] is read before the loop, so an empty array throws
        // ArrayIndexOutOfBoundsException and a null array throws NullPointerException; for {3, 9,
        // 4} the result is 9.
        int max = values[0];
        for (int value : values) {
            if (value > max) {
                max = value;
            }
        }
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1700735449755L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return max;
    }

    public static double roundOneDecimal(double d) {
        long startTime = System.currentTimeMillis();
        // new BigDecimal(d) rounds the exact binary value, so 0.15, stored just below 0.15,
        // becomes 0.1 while 0.25 becomes 0.3. NaN or infinite input makes the constructor throw
        // NumberFormatException.
        double result = new BigDecimal(d).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1700735449755L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
