package unnamed;

/**
 * Text helpers for request fields.
 */
public class StringHelper {
    /** The text trimmed, or "" for none. */
    public static String sanitize(String text) {
        return text == null ? "" : text.trim();
    }
}
