/*
 * A single callback with no arguments and no result.
 */
package unnamed;

public interface ResumeListener {
    void onResume();
}
