/*
 * Data holder that fastjson fills by the JSONField names; toString joins StringDecoder labels with
 * the three fields, quoting owner and testName.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

public class TestMatchInfo {
    @JSONField(name = "isMatch")
    public int isMatch;
    @JSONField(name = "owner")
    public String owner;
    @JSONField(name = "testName")
    public String testName;

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + isMatch +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + owner + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + testName + '\'' + '}';
    }
}
