/*
 * Plain data holder for a note: an id, the title shown in the note list, creation and update
 * times, and the excerpts it holds. Setters store values as given, and getContents returns the
 * held list itself, so changes made through it change the note.
 */
package com.syvetor.drama.review.bean;

import java.util.List;

/**
 * 笔记：标题和摘录的内容
 */
public class NoteBean {
    private int id;
    private String title;
    private long createTime;
    private long updateTime;
    private List<NoteContentBean> contents;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public List<NoteContentBean> getContents() {
        return contents;
    }

    public void setContents(List<NoteContentBean> contents) {
        this.contents = contents;
    }
}
