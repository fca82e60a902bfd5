/*
 * Static helpers with no state: each to* method returns the converted value, or null when the
 * value cannot be converted, leaving the caller to choose between a default and an error built by
 * typeMismatch or valueTypeMismatch. Numbers convert across types by Java's narrowing rules and
 * strings are parsed, so "12" reads as a number and "TRUE" as a boolean.
 */
package com.syvetor.basis.utils.orderjson;

import org.json.JSONException;

/**
 * The value coercions of the ordered JSON: what a getter accepts for a boolean, number or string, and its errors.
 */
final class JsonValues {

    private JsonValues() {
    }

    static double checkDouble(double d) throws JSONException {
        // JSON text has no form for NaN or infinity, so such doubles are rejected.
        if (Double.isInfinite(d) || Double.isNaN(d)) {
            throw new JSONException("Forbidden numeric value: " + d);
        }
        return d;
    }

    static Boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String text = (String) value;
            // Only these two words count, in any case; "yes", "1" or the number 1 give null.
            if ("true".equalsIgnoreCase(text)) {
                return true;
            }
            if ("false".equalsIgnoreCase(text)) {
                return false;
            }
        }
        return null;
    }

    static Double toDouble(Object value) {
        if (value instanceof Double) {
            return (Double) value;
        }
        if (value instanceof Number) {
            // Any other Number is widened, so the Integer 3 gives 3.0.
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.valueOf((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    static Integer toInteger(Object value) {
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof Number) {
            // intValue truncates toward zero and a long keeps its low 32 bits: 3.9 gives 3, and
            // 4294967297L gives 1.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Strings go through double, so "7.8" gives 7; a cast beyond int range clamps, so
                // "1e10" gives Integer.MAX_VALUE.
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    static Long toLong(Object value) {
        if (value instanceof Long) {
            return (Long) value;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                // Going through double loses precision past 2^53: "9007199254740993" gives
                // 9007199254740992.
                return (long) Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    static String toString(Object value) {
        if (value instanceof String) {
            return (String) value;
        }
        // Non-strings use their string form, so the Integer 5 gives "5"; null stays null.
        return value == null ? null : String.valueOf(value);
    }

    static JSONException typeMismatch(Object indexOrName, Object actual, String requiredType) {
        // The message names the index or key, such as "Value at name is null."
        if (actual == null) {
            return new JSONException("Value at " + indexOrName + " is null.");
        }
        return new JSONException("Value " + actual + " at " + indexOrName + " of type " + actual.getClass().getName()
                + " cannot be converted to " + requiredType);
    }

    static JSONException valueTypeMismatch(Object actual, String requiredType) {
        // Same as typeMismatch but without a location, for a value that has no index or key.
        if (actual == null) {
            return new JSONException("Value is null.");
        }
        return new JSONException("Value " + actual + " of type " + actual.getClass().getName()
                + " cannot be converted to " + requiredType);
    }
}
