package unnamed;

/** Extra options of a content video page (Settings2); none is read. */
public interface Options {
}
