package unnamed;

// Hands a finished call's answer, as JSON text, back to its caller.
public interface CompletionCallback {
    void complete(String result);
}
