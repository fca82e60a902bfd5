/*
 * Models one drama for JSON storage and transfer, wrapping either a DramaInfo or a DramaDetail
 * together with the viewer's per-episode lock and finish state. The title, name, id, cover and
 * episode-total accessors check gzdpDrama first, then ksDrama, and fall back to an empty or
 * sentinel value. The episode counters scan the episodes list. copy builds a new record whose
 * finishedNum and finishedMaxNum are recomputed from its copied episodes. When the source record
 * has no heat, copy derives one from a hash of the title.
 */
package com.syvetor.drama.datacenter;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.DramaDetail;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import unnamed.DramaInfo;

public class DramaRecord {

    /**
     * Marked serialize = false, so fastjson leaves these cache fields out of the JSON output; copy
     * also leaves them null.
     */
    @JSONField(serialize = false)
    public String cacheKey;
    @JSONField(serialize = false)
    public String cacheTag;

    /**
     * Defaults to 1 for new records, and copy carries over the source's value.
     */
    @JSONField(name = "dramaSourceType")
    public int dramaSourceType = 1;

    @JSONField(name = "gzdpDrama")
    public DramaInfo gzdpDrama;

    @JSONField(name = "heatNum")
    public long heatNum;

    @JSONField(name = "episode")
    public List<Episode> episodes;

    @JSONField(name = "indexUnlock")
    public int indexUnlock;

    @JSONField(name = "lastViewNo")
    public int lastViewNo;

    /**
     * 看过的集数
     */
    @JSONField(name = "isFinishedNum")
    public int finishedNum;
    /**
     * 看过剧最大第几集
     */
    @JSONField(name = "isFinishedMaxNum")
    public int finishedMaxNum;

    //浏览排行顺序
    @JSONField(name = "viewOrder")
    public int viewOrder;

    @JSONField(name = "lastViewTime")
    public String lastViewTime;

    /**
     * copy assigns these two lists by reference, so the copy and the source share them and a
     * change through either record shows in both.
     */
    @JSONField(name = "unLockEpisodes")
    public List<String> unlockEpisodes;
    @JSONField(name = "finishEpisodes")
    public List<String> finishEpisodes;

    /**
     * Not serialized and not set by copy.
     */
    @JSONField(serialize = false)
    public Integer cachedCount;

    @JSONField(name = "heatType")
    public int heatType;

    @JSONField(name = "gzType")
    public int gzType;

    /**
     * Defaults to -1; copy carries over the source's value.
     */
    @JSONField(name = "receiveFinishAwardNo")
    public int receiveFinishAwardNo = -1;

    @JSONField(name = "gzKSDrama")
    public DramaDetail ksDrama;

    /**
     * Takes the absolute value of the hash modulo 10000, so the result has at most four digits;
     * for example -123456 becomes 123456 and then 3456.
     */
    public static long hashToHeatNum(int hashCode) {
        int positiveHash = Math.abs(hashCode);
        long heatMillion = positiveHash % 10000;
        return heatMillion;
    }

    public static DramaRecord copy(DramaRecord dramaItem) {
        DramaRecord dramaItemCopy = new DramaRecord();
        dramaItemCopy.gzdpDrama = dramaItem.gzdpDrama == null ? null : DramaInfo.copyOf(dramaItem.gzdpDrama);
        long heatNum = dramaItem.heatNum;
        // A zero heat is replaced by a value derived from the title that getDramaSource returns,
        // so records with the same title get the same heat.
        if (heatNum == 0) {
            heatNum = DramaRecord.hashToHeatNum(dramaItem.getDramaSource().hashCode());
        }
        dramaItemCopy.heatNum = heatNum;
        dramaItemCopy.heatType = dramaItem.heatType;
        dramaItemCopy.lastViewNo = dramaItem.lastViewNo;
        dramaItemCopy.lastViewTime = dramaItem.lastViewTime;
        dramaItemCopy.unlockEpisodes = dramaItem.unlockEpisodes;
        dramaItemCopy.finishEpisodes = dramaItem.finishEpisodes;
        dramaItemCopy.indexUnlock = dramaItem.indexUnlock;
        dramaItemCopy.gzType = dramaItem.gzType;
        dramaItemCopy.receiveFinishAwardNo = dramaItem.receiveFinishAwardNo;

        // Each episode is copied separately, so flag changes on the copy do not reach the source;
        // a null list stays null on the copy.
        if (dramaItem.episodes != null) {
            List<Episode> episodeCopyList = new ArrayList<>();
            for (Episode episode : dramaItem.episodes) {
                episodeCopyList.add(Episode.copyEpisode(episode));
            }
            dramaItemCopy.episodes = episodeCopyList;
        }
        // These counts are recomputed from the copied episodes rather than read from the source,
        // and they must run after episodes is set, since on a null list both return 0.
        dramaItemCopy.finishedNum = dramaItemCopy.countFinished();
        dramaItemCopy.finishedMaxNum = dramaItemCopy.getMaxFinishedEpisode();
        dramaItemCopy.viewOrder = dramaItem.viewOrder;
        dramaItemCopy.ksDrama = dramaItem.ksDrama;
        dramaItemCopy.dramaSourceType = dramaItem.dramaSourceType;
        return dramaItemCopy;
    }

    /**
     * One episode's number, label, and lock and finish flags; compareTo orders episodes by
     * ascending boxed index.
     */
    public static class Episode implements Comparable<Episode> {

        @JSONField(name = "episodeIndex")
        public Integer index;

        @JSONField(name = "episode")
        public String episodeText;

        /**
         * 是否锁定
         */
        @JSONField(name = "isLock")
        public boolean locked;

        /**
         * 看过
         */
        @JSONField(name = "isFinished")
        public boolean finished;


        /**
         * Builds an unfinished episode whose label joins the index between two decoded pieces.
         */
        public static Episode createEpisode(int index, boolean isLock) {
            Episode episode = new Episode();
            episode.index = index;
            episode.episodeText = StringDecoder.decode(new byte[]{},
                    new byte[]{}) + index
                    + StringDecoder.decode(new byte[]{},
                    new byte[]{});
            episode.locked = isLock;
            return episode;
        }

        public static Episode copyEpisode(Episode episode) {
            Episode episodeCopy = new Episode();
            episodeCopy.index = episode.index;
            episodeCopy.episodeText = episode.episodeText;
            episodeCopy.locked = episode.locked;
            episodeCopy.finished = episode.finished;
            return episodeCopy;
        }

        @Override
        public int compareTo(Episode o) {
            return index.compareTo(o.index);
        }

        @Override
        public String toString() {
            return StringDecoder.decode(new byte[]{}, new byte[]{}) + index
                    + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + locked + "}";
        }
    }

    /**
     * Returns the title of whichever wrapped drama is set, preferring gzdpDrama, or an empty
     * string when neither is set; copy hashes this value to fill in a missing heat.
     */
    public String getDramaSource() {
        if (gzdpDrama != null) {
            return gzdpDrama.title;
        }
        if (ksDrama != null) {
            return ksDrama.drama.title;
        }
        return "";
    }

    /**
     * 展示的总集数
     */
    public int getTotalNum() {
        // A DramaInfo record takes its displayed total from currentEpisode, a DramaDetail record
        // takes it from totalEpisodes, and the result is 0 when neither is set.
        if (gzdpDrama != null) {
            return gzdpDrama.currentEpisode;
        }
        if (ksDrama != null) {
            return ksDrama.drama.totalEpisodes;
        }
        return 0;
    }


    /**
     * 剧集列表中的集数
     */
    public int getEpisodeCount() {
        // Unlike getTotalNum, a DramaInfo record counts the entries actually present in episodes,
        // so the two results can differ; a DramaDetail record uses the drama's episodeCount.
        if (gzdpDrama != null){
            if (episodes == null){
                return 0;
            }
            return episodes.size();
        }
        if (ksDrama != null){
            return ksDrama.drama.episodeCount;
        }
        return 0;
    }

    public boolean isEpisodeLocked(int episodeNo) {
        if (episodes != null) {
            // episodeNo is 1-based and maps to list position episodeNo - 1, so the caller must
            // pass a number within the list size; when there is no list, every episode reports
            // unlocked.
            return episodes.get(episodeNo - 1).locked;
        }
        return false;
    }

    public String getDramaName() {
        // Returns the description rather than the title, checking each level for null before
        // falling back to an empty string.
        if (gzdpDrama != null && gzdpDrama.description != null) {
            return gzdpDrama.description;
        }
        if (ksDrama != null && ksDrama.drama != null && ksDrama.drama.description != null) {
            return ksDrama.drama.description;
        }
        return "";
    }

    public long getDramaId() {
        if (gzdpDrama != null) {
            return gzdpDrama.dramaId;
        }
        if (ksDrama != null) {
            return ksDrama.drama.dramaId;
        }
        // -1 means neither drama is set.
        return -1;
    }

    public String getDramaCover() {
        if (gzdpDrama != null && gzdpDrama.coverImage != null) {
            return gzdpDrama.coverImage;
        }
        if (ksDrama != null && ksDrama.drama != null && ksDrama.drama.coverImage != null) {
            return ksDrama.drama.coverImage;
        }
        return "";
    }


    /**
     * Returns the highest index among locked episodes, or 0 when none are locked or the list is
     * null; for example, locked indices 2 and 5 give 5.
     */
    public int getMaxLockedEpisode() {
        int maxLockedEpisode = 0;
        if (episodes != null) {
            for (Episode episode : episodes) {
                if (episode.locked && episode.index > maxLockedEpisode) {
                    maxLockedEpisode = episode.index;
                }
            }
        }
        return maxLockedEpisode;
    }

    /**
     * copy uses this count to set finishedNum.
     */
    public int countFinished() {
        int count = 0;
        if (episodes != null) {
            for (Episode episode : episodes) {
                if (episode.finished) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Same scan as getMaxLockedEpisode but on the finished flag; finished indices 1, 2 and 4 give
     * 4, while countFinished gives 3.
     */
    public int getMaxFinishedEpisode() {
        int maxFinishedEpisode = 0;
        if (episodes != null) {
            for (Episode episode : episodes) {
                if (episode.finished && episode.index > maxFinishedEpisode) {
                    maxFinishedEpisode = episode.index;
                }
            }
        }
        return maxFinishedEpisode;
    }

    /**
     * Counts episodes whose locked flag is false; a null list gives 0.
     */
    public int countUnlocked() {
        int count = 0;
        if (episodes != null) {
            for (Episode episode : episodes) {
                if (!episode.locked) {
                    count++;
                }
            }
        }
        return count;
    }

    public Episode getEpisode(int episodeNo) {
        // Unlike isEpisodeLocked, checks bounds on the 1-based number and returns null for numbers
        // below 1 or past the end; with three episodes, 0 and 4 both return null.
        if (episodes != null && episodeNo - 1 >= 0 && episodes.size() > (episodeNo - 1)) {
            return episodes.get(episodeNo - 1);
        } else {
            return null;
        }
    }

    @Override
    public String toString() {
        // Concatenates decoded label pieces with the main fields and the episode list, whose
        // elements print through Episode.toString.
        return StringDecoder.decode(new byte[]{},
                new byte[]{}) + gzdpDrama
                + StringDecoder.decode(new byte[]{},
                new byte[]{}) + heatNum
                + StringDecoder.decode(new byte[]{},
                new byte[]{}) + lastViewNo
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + lastViewTime + "'"
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + unlockEpisodes
                + StringDecoder.decode(new byte[]{},
                new byte[]{}) + indexUnlock
                + StringDecoder.decode(new byte[]{},
                new byte[]{}) + episodes + "}";
    }
}
