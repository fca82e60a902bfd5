/*
 * Plain data holder for a drama that fastjson maps to and from JSON through the @JSONField names.
 * status holds STATE_INACTIVE or STATE_ACTIVE, and copyOf duplicates a record with its episode
 * position reset.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

public class DramaInfo {
    @JSONField(name = "id")
    public long dramaId;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "coverImage")
    public String coverImage;
    @JSONField(name = "status")
    public int status = STATE_INACTIVE;
    @JSONField(name = "total")
    public int totalCount;
    @JSONField(name = "current")
    public int currentEpisode = 1;
    @JSONField(name = "type")
    public String type;
    @JSONField(name = "desc")
    public String description;
    @JSONField(name = "scriptName")
    public String scriptName;
    @JSONField(name = "scriptAuthor")
    public String scriptAuthor;
    @JSONField(name = "csjDPDrama")
    public Object csjDramaData;

    public static final int STATE_INACTIVE = 0;
    public static final int STATE_ACTIVE = 1;

    /**
     * Shallow field-by-field copy: strings and csjDramaData are shared, and currentEpisode is set
     * to 1 rather than copied, so copying a record at episode 5 gives one at episode 1. A null
     * source throws NullPointerException.
     */
    public static DramaInfo copyOf(DramaInfo source) {
        DramaInfo copy = new DramaInfo();
        copy.dramaId = source.dramaId;
        copy.title = source.title;
        copy.coverImage = source.coverImage;
        copy.status = source.status;
        copy.totalCount = source.totalCount;
        copy.currentEpisode = 1;
        copy.type = source.type;
        copy.description = source.description;
        copy.scriptName = source.scriptName;
        copy.scriptAuthor = source.scriptAuthor;
        copy.csjDramaData = source.csjDramaData;
        return copy;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + dramaId + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.title + '\'' +
          StringDecoder.decode(new byte[]{}, new byte[]{}) + this.coverImage + '\'' +
          StringDecoder.decode(new byte[]{}, new byte[]{}) + this.status +
          StringDecoder.decode(new byte[]{}, new byte[]{}) + this.totalCount +
          StringDecoder.decode(new byte[]{}, new byte[]{}) + this.currentEpisode +
          StringDecoder.decode(new byte[]{}, new byte[]{}) + this.type + '\'' +
          StringDecoder.decode(new byte[]{}, new byte[]{}) + this.description + '\'' +
          StringDecoder.decode(new byte[]{}, new byte[]{}) + this.scriptName + '\'' +
          StringDecoder.decode(new byte[]{}, new byte[]{}) + this.scriptAuthor + '\'' +
          '}';
    }
}
