package unnamed;

/** An item of the Baidu news list: a news item (TimedInfoWrapper) or an ad slot between them (StringWrapper, its ad id). */
public interface ContentInfo {
    /** The ad slot's id; a news item has none. */
    default String getValue() {
        return null;
    }
}
