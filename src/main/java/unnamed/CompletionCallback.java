package unnamed;

// Takes a finished job's answer (JSON text) back to whoever asked, such as a web page.
public interface CompletionCallback {
    void complete(String result);
}
