package unnamed;

/**
 * One download that {@link UpdateManager} runs: the url, the version the file is kept under, and whether it runs silently.
 */
public class UpdateRequest {

    private boolean silent;
    private String url;
    private String version;

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
