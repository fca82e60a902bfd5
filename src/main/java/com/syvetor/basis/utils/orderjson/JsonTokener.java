/*
 * Parses JSON text with a single cursor, pos, that only moves forward through in. nextValue skips
 * whitespace, looks at one character and hands off to the object, array, string or literal reader;
 * readObject and readArray call nextValue again for each entry, so nesting is handled by
 * recursion. Parsing is lenient: single-quoted and unquoted strings, = between key and value and ;
 * between entries are accepted. One call reads one value and leaves any text after it unread.
 */
package com.syvetor.basis.utils.orderjson;

import org.json.JSONException;

/**
 * Reads JSON text into {@link OrderedJsonObject}s and {@link JsonArray}s, keeping the keys in the order of the text.
 */
public class JsonTokener {

    /**
     * Characters that end an unquoted literal: brackets, separators, whitespace and a few others,
     * so in {a:1} the literal a stops at the colon.
     */
    private static final String LITERAL_END = "{}[]/\\:,=;# \t\f\r\n";

    private final String in;
    private int pos;

    public JsonTokener(String in) {
        // A leading byte order mark is dropped; a null input is kept and reads as end of input.
        if (in != null && in.startsWith("\ufeff")) {
            in = in.substring(1);
        }
        this.in = in;
    }

    public Object nextValue() throws JSONException {
        int c = nextClean();
        switch (c) {
            // -1 is end of input, the only value nextClean returns that is not a character.
            case -1:
                throw new JSONException("End of input at character " + pos);
            case '{':
                return readObject();
            case '[':
                return readArray();
            case '\'':
            case '"':
                return nextString((char) c);
            default:
                // Steps back so the literal reader starts at the character just looked at.
                pos--;
                return readLiteral();
        }
    }

    private int nextClean() {
        while (in != null && pos < in.length()) {
            char c = in.charAt(pos++);
            // Every char up to and including the space counts as whitespace, control characters
            // included.
            if (c > ' ') {
                return c;
            }
        }
        return -1;
    }

    private String nextString(char quote) throws JSONException {
        StringBuilder builder = new StringBuilder();
        while (pos < in.length()) {
            char c = in.charAt(pos++);
            // Only the same quote closes the string, so inside a single-quoted string a double
            // quote is plain text.
            if (c == quote) {
                return builder.toString();
            }
            builder.append(c == '\\' ? readEscape() : c);
        }
        // Reaching the end before the closing quote throws.
        throw new JSONException("Unterminated string at character " + pos);
    }

    private char readEscape() throws JSONException {
        if (pos >= in.length()) {
            throw new JSONException("Unterminated escape sequence at character " + pos);
        }
        char escaped = in.charAt(pos++);
        switch (escaped) {
            case 'u':
                if (pos + 4 > in.length()) {
                    throw new JSONException("Unterminated escape sequence at character " + pos);
                }
                String hex = in.substring(pos, pos + 4);
                pos += 4;
                try {
                    return (char) Integer.parseInt(hex, 16);
                } catch (NumberFormatException e) {
                    throw new JSONException("Invalid escape sequence: " + hex);
                }
            case 't':
                return '\t';
            case 'b':
                return '\b';
            case 'n':
                return '\n';
            case 'r':
                return '\r';
            case 'f':
                return '\f';
            default:
                // Any other escaped char stands for itself, so a backslash before a quote, a
                // backslash or a slash yields that character, and so does one before an unknown
                // letter.
                return escaped;
        }
    }

    private Object readLiteral() throws JSONException {
        int start = pos;
        while (pos < in.length() && LITERAL_END.indexOf(in.charAt(pos)) < 0) {
            pos++;
        }
        String literal = in.substring(start, pos);
        // An empty literal means the char here cannot start a value, such as a comma or bracket
        // right after a comma, so [1,] and {"a":1,} throw here.
        if (literal.isEmpty()) {
            throw new JSONException("Expected literal value at character " + pos);
        } else if ("null".equalsIgnoreCase(literal)) {
            return OrderedJsonObject.JSON_NULL;
        } else if ("true".equalsIgnoreCase(literal)) {
            return Boolean.TRUE;
        } else if ("false".equalsIgnoreCase(literal)) {
            return Boolean.FALSE;
        }
        try {
            // Without '.', 'e' or 'E' the text is tried as a whole number: 42 gives an Integer,
            // 3000000000 is beyond int range and stays a Long; other text goes to Double, so 1.5e3
            // gives 1500.0.
            if (literal.indexOf('.') < 0 && literal.indexOf('e') < 0 && literal.indexOf('E') < 0) {
                long longValue = Long.parseLong(literal);
                if (longValue <= Integer.MAX_VALUE && longValue >= Integer.MIN_VALUE) {
                    return (int) longValue;
                }
                return longValue;
            }
            return Double.valueOf(literal);
        } catch (NumberFormatException e) {
            // Text that is no number becomes a string, so an unquoted abc reads as "abc" and 0x10
            // as "0x10".
            return literal;
        }
    }

    private OrderedJsonObject readObject() throws JSONException {
        OrderedJsonObject result = new OrderedJsonObject();
        int first = nextClean();
        // An immediately closing brace gives an empty object; any other char is put back, but end
        // of input is not, so the next read throws.
        if (first == '}') {
            return result;
        } else if (first != -1) {
            pos--;
        }
        while (true) {
            Object name = nextValue();
            // Unquoted names work when they read as text; {1:2} or {true:1} throws because the
            // name reads as a number or a boolean.
            if (!(name instanceof String)) {
                throw new JSONException("Names must be strings, but " + name + " is not, at character " + pos);
            }
            int separator = nextClean();
            if (separator != ':' && separator != '=') {
                throw new JSONException("Expected ':' after " + name + " at character " + pos);
            }
            // The value is read recursively, so a nested container is complete before the
            // separator after it is looked at.
            result.putInternal((String) name, nextValue());
            int c = nextClean();
            if (c == '}') {
                return result;
            }
            if (c != ',' && c != ';') {
                throw new JSONException("Unterminated object at character " + pos);
            }
        }
    }

    private JsonArray readArray() throws JSONException {
        JsonArray result = new JsonArray();
        int first = nextClean();
        if (first == ']') {
            return result;
        } else if (first != -1) {
            pos--;
        }
        while (true) {
            result.add(nextValue());
            int c = nextClean();
            if (c == ']') {
                return result;
            }
            if (c != ',' && c != ';') {
                throw new JSONException("Unterminated array at character " + pos);
            }
        }
    }
}
