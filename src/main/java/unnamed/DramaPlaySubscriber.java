package unnamed;

/** Sticky event: the tab path the main page should select. */
public class DramaPlaySubscriber {
    public final String tab;

    public DramaPlaySubscriber(String tab) {
        this.tab = tab;
    }
}
