package unnamed;

/** Creates the content SDK's scene entries: a Xiaoman page and a JuXiangWan integral wall, by their config id. */
public interface ContentFactoryApi {
    XiaomanEntry createPage(String id);

    IntegralLauncher createView(String id);
}
