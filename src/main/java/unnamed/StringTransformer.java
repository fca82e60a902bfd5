package unnamed;

/**
 * The string form of {@link Base64Codec}'s transform (its byte scramble, then Base64), for {@link TimedStringWrapper}.
 */
public final class StringTransformer {

    private StringTransformer() {
    }

    public static String transform(String input) {
        return Base64Codec.encode(input);
    }
}
