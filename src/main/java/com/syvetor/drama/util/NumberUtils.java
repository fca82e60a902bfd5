/*
 * Decimal arithmetic helpers built on BigDecimal to avoid binary floating-point error. Double
 * inputs are first turned into text with Double.toString, so 0.1 enters as exactly 0.1 rather than
 * its binary expansion. String inputs go straight to the BigDecimal constructor and throw
 * NumberFormatException if unparsable. Scaled variants reject negative scales and then round
 * HALF_UP, display helpers use DecimalFormat patterns from StringDecoder, and two random helpers
 * return inclusive integer ranges.
 */
package com.syvetor.drama.util;

import com.syvetor.vipgift.StringDecoder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberUtils {
    /**
     * Scale used by divideDouble and divideStringDefault, so 1 divided by 3 yields 0.3333333333.
     */
    private static final int DEFAULT_SCALE = 10;

    public static double multiplyScaled(double x, double y, int scale) {
        BigDecimal bigX = new BigDecimal(Double.toString(x));
        BigDecimal bigY = new BigDecimal(Double.toString(y));
        // The product goes back to double before rounding, so roundDouble parses it again, e.g.
        // 1.005 times 100 gives 100.5, which becomes 101 at scale 0.
        return roundDouble(bigX.multiply(bigY).doubleValue(), scale);
    }

    public static String formatNumber(double num) {
        return formatDecimal(num);
    }

    public static double roundDouble(double value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        BigDecimal decimal = new BigDecimal(Double.toString(value));
        // Parsing Double.toString output keeps the short decimal form, so 2.675 rounds to 2.68 at
        // scale 2, whereas new BigDecimal(2.675) would hold 2.67499... and round down.
        return decimal.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static BigDecimal subtractBig(String minuend, String subtrahend) {
        BigDecimal a = new BigDecimal(minuend);
        BigDecimal b = new BigDecimal(subtrahend);
        return a.subtract(b);
    }

    public static String remainderString(String dividend, String divisor, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        BigDecimal bigDividend = new BigDecimal(dividend);
        BigDecimal bigDivisor = new BigDecimal(divisor);
        // The remainder keeps the dividend's sign, e.g. "-7" and "3" give -1, which prints as
        // "-1.00" at scale 2; a zero divisor throws ArithmeticException.
        return bigDividend.remainder(bigDivisor).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static int randomUpTo(int max) {
        // Passing min 0 makes the result lie in 0..max inclusive.
        return randomBetween(0, max);
    }

    public static boolean isGreaterThan(String a, String b) {
        BigDecimal first = new BigDecimal(a);
        BigDecimal second = new BigDecimal(b);
        // compareTo ignores scale, so "1.0" against "1.00" counts as equal and returns false.
        return first.compareTo(second) > 0;
    }

    public static String formatCount(long count) {
        // Counts at or below zero map to one decoded string and counts under 10000 print as
        // digits. Larger counts are divided by 10000, rounded to one place and followed by another
        // decoded string, e.g. 12345 gives 1.2 and 20000 gives 2.0 before the suffix.
        return count <= 0 ? StringDecoder.decode(new byte[] {}, new byte[] {})
                : count < 10000 ? String.valueOf(count)
                : new BigDecimal(count / 10000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()
                        + StringDecoder.decode(new byte[] {}, new byte[] {});
    }

    public static String subtractString(String a, String b, int scale) throws IllegalAccessException {
        if (scale < 0) {
            // A negative scale here raises the checked IllegalAccessException, which callers must
            // declare or catch.
            throw new IllegalAccessException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        BigDecimal first = new BigDecimal(a);
        BigDecimal second = new BigDecimal(b);
        return first.subtract(second).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static double subtractDouble(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // No rounding is applied, e.g. 0.3 minus 0.1 returns 0.2 instead of the
        // 0.19999999999999998 that plain double subtraction gives.
        return b1.subtract(b2).doubleValue();
    }

    public static String multiplyBigString(String v1, String v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        BigDecimal x = new BigDecimal(v1);
        BigDecimal y = new BigDecimal(v2);
        // setScale rounds the full-precision product, e.g. "1.25" times "1.1" is 1.375, which
        // becomes "1.38" at scale 2.
        return x.multiply(y).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String addString(String a, String b, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        BigDecimal first = new BigDecimal(a);
        BigDecimal second = new BigDecimal(b);
        return first.add(second).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static double divideDouble(double v1, double v2) {
        return divideDoubleScaled(v1, v2, DEFAULT_SCALE);
    }

    public static double multiplyDouble(double v1, double v2) {
        BigDecimal bd1 = new BigDecimal(Double.toString(v1));
        BigDecimal bd2 = new BigDecimal(Double.toString(v2));
        // The product is exact in BigDecimal and is only rounded when doubleValue converts it
        // back.
        return bd1.multiply(bd2).doubleValue();
    }

    public static String addFormatted(String a, String b) {
        BigDecimal first = new BigDecimal(a);
        BigDecimal second = new BigDecimal(b);
        DecimalFormat formatter = new DecimalFormat(StringDecoder.decode(new byte[] {}, new byte[] {}));
        // The exact sum is narrowed to double before formatting, so the pattern is applied to a
        // binary value rather than to the BigDecimal.
        return formatter.format(first.add(second).doubleValue());
    }

    public static String toScaledString(String value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        BigDecimal decimal = new BigDecimal(value);
        return decimal.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static int randomBetween(int min, int max) {
        // Equal bounds return at once. Otherwise Math.random in [0,1) times the span max-min+1,
        // plus min and truncated, spreads results over min..max, e.g. 3..5 yields 3, 4 or 5.
        if (max == min) {
            return max;
        }
        return (int) (Math.random() * (max - min + 1) + min);
    }

    public static String formatNumberString(String numStr) {
        try {
            DecimalFormat formatter = new DecimalFormat(StringDecoder.decode(new byte[] {}, new byte[] {}));
            // Only parse failures fall back to the raw input; a null numStr makes parseDouble
            // throw NullPointerException, which is not caught.
            return formatter.format(Double.parseDouble(numStr));
        } catch (NumberFormatException e) {
            return numStr;
        }
    }

    public static String divideString(String v1, String v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // Rounding to scale during division means non-terminating quotients such as 1/3 return
        // instead of throwing; a zero divisor still throws ArithmeticException.
        return b1.divide(b2, scale, RoundingMode.HALF_UP).toString();
    }

    public static BigDecimal multiplyBig(String x, String y) {
        BigDecimal first = new BigDecimal(x);
        BigDecimal second = new BigDecimal(y);
        return first.multiply(second);
    }

    public static BigDecimal addBig(String augend, String addend) {
        BigDecimal a = new BigDecimal(augend);
        BigDecimal b = new BigDecimal(addend);
        return a.add(b);
    }

    public static String divideStringDefault(String v1, String v2) {
        return divideString(v1, v2, DEFAULT_SCALE);
    }

    public static double addDouble(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    public static BigDecimal remainderBig(BigDecimal dividend, BigDecimal divisor, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        // Same rounding as remainderString, but the BigDecimal is returned and formatting is left
        // to the caller.
        return dividend.remainder(divisor).setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public static double divideDoubleScaled(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Both doubles pass through Double.toString and the quotient is rounded to scale before
        // doubleValue, e.g. 10 divided by 3 at scale 2 gives 3.33.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String formatDecimal(double value) {
        // A new DecimalFormat with a freshly decoded pattern is built on each call; formatNumber
        // delegates here.
        return new DecimalFormat(StringDecoder.decode(new byte[] {}, new byte[] {})).format(value);
    }
}
