package unnamed;

import java.util.List;

/** The position (id and name), channels and session of a content (news) request. */
public class RequestParams2 {
    public String posId;
    public String posName;
    public List<String> channelIds;
    public String sessionId;

    public RequestParams2(String posId, String posName) {
        this.posId = posId;
        this.posName = posName;
    }
}
