/*
 * Plain data holder for one excerpt of a note: its id, the selected text, the address of the page
 * it came from and when it was made. Every setter stores its value unchanged, nulls included.
 */
package com.syvetor.drama.review.bean;

/**
 * 笔记中的一条摘录：选中的文字和它所在的网页
 */
public class NoteContentBean {
    private int id;
    private String content;
    private String url;
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
