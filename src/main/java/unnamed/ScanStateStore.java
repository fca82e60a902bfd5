package unnamed;

import java.util.Set;

/** The kept state of a scan: whether it is on, its current tag and the tags it has seen. */
public interface ScanStateStore {
    boolean isActive();

    int countPending(Set<String> webTags);

    String currentTag();

    void setCurrentTag(String tag);

    void addAllTags(Set<String> tags);

    void clearTags();

    boolean containsTag(String tag);

    void setEnabled(boolean enabled);
}
