/*
 * Immutable input of the note dialog, fixed in the constructor: a type code, notes to choose from,
 * a target note and the excerpt to add. Which fields matter depends on the type; the constructor
 * keeps the given list itself and checks no value.
 */
package com.syvetor.drama.review.bean;

import java.util.List;

/**
 * 笔记弹层的数据：type 1 选择已有笔记（noteList），type 2 向笔记 note 添加内容；content 是待添加的摘录
 */
public class NoteDialogBean {
    private final int type;
    private final List<NoteBean> noteList;
    private final NoteBean note;
    private final NoteContentBean content;

    public NoteDialogBean(int type, List<NoteBean> noteList, NoteBean note, NoteContentBean content) {
        this.type = type;
        this.noteList = noteList;
        this.note = note;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public List<NoteBean> getNoteList() {
        return noteList;
    }

    public NoteBean getNote() {
        return note;
    }

    public NoteContentBean getContent() {
        return content;
    }
}
