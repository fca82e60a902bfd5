/*
 * Holds one video play record: start and end times and an ecpm string. fastjson serializes it
 * under the key named in each JSONField, so renaming a field does not change the JSON.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

public class VideoPlayRecord {
    @JSONField(name = "startVideoTimes")
    public long startVideoTimes;
    @JSONField(name = "endVideoTimes")
    public long endVideoTimes;
    @JSONField(name = "ecpm")
    public String ecpm;

    /**
     * A null ecpm prints as the text null, because string concatenation renders null that way.
     */
    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + startVideoTimes + StringDecoder.decode(new byte[]{}, new byte[]{}) + endVideoTimes + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm + '\'' + '}';
    }
}
