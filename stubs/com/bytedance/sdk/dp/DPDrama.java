/*
 * Stand-in for the Pangle drama/news content SDK (com.bytedance.sdk.dp; GUIDE decision 9): a drama of the catalogue.
 */
package com.bytedance.sdk.dp;

public class DPDrama {
    public long id;
    public String title;
    public String coverImage;
    /** 1 when all episodes are out, else 0. */
    public int status;
    public int total;
    /** The episode (from 1) to start at. */
    public int index = 1;
    public String type;
    public String desc;
    public String scriptName;
    public String scriptAuthor;

    static DPDrama of(ContentCatalogue.Drama d) {
        DPDrama drama = new DPDrama();
        drama.id = d.id;
        drama.title = d.title;
        drama.coverImage = d.cover;
        drama.status = d.finished ? 1 : 0;
        drama.total = d.episodes.size();
        drama.type = d.type;
        drama.desc = d.desc;
        drama.scriptName = d.script;
        drama.scriptAuthor = d.author;
        return drama;
    }
}
