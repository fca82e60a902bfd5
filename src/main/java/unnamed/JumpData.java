package unnamed;

/** Where the main page should go: the host hands it to IMainBusinessService.loadMainFragment. */
public class JumpData {
    public String url;

    public JumpData(String url) {
        this.url = url;
    }
}
