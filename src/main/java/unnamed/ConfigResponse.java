package unnamed;

import java.util.List;

/**
 * The Sigmob bidding answer that ConfigRequest parses: the request id and, per scene, the prices with their win and
 * loss notice addresses.
 */
public class ConfigResponse {
    public String requestId;
    public String errorCode;
    public List<Scene> scenes;

    public static class Scene {
        public List<EcpmInfo> ecpmInfos;

        public static class EcpmInfo {
            public String ecpm;
            public String winNoticeUrl;
            public String lossNoticeUrl;
        }
    }
}
