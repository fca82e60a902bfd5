package unnamed;

/** Told about a content page's events; ContentPageView.setContentListener takes it. */
public interface ContentCallback {
}
