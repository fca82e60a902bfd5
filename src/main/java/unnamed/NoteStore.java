package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.SharedPrefsStore;
import com.syvetor.drama.review.bean.NoteBean;
import com.syvetor.drama.review.bean.NoteContentBean;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记存储类
 *
 */
public class NoteStore {
    private static final String unusedKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    //缓存键名
    private final String notesKey = StringDecoder.decode(new byte[]{},
            new byte[]{});

    private final SharedPrefsStore storage;

    public NoteStore() {
        this.storage = SharedPrefsStore.getCommonPrefs(AppContext.getApplication());
    }

    /**
     * 存储笔记列表
     * 将笔记对象列表转换为JSON字符串并保存到存储中
     *
     * @param noteDataList 要存储的笔记列表
     * @return 存储操作是否成功
     */
    private boolean saveNotes(List<NoteBean> noteDataList) {
        String noteJsonDataList = null;
        try {
            // 将笔记列表转换为JSON字符串
            noteJsonDataList = JSON.toJSONString(noteDataList);
        } catch (Exception e) {
            // 捕获并打印序列化过程中的异常
            e.printStackTrace();
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            return false;
        }
        saveNotesJson(noteJsonDataList);
        return true;
    }

    /**
     * 读取存储中的布尔标记
     *
     * @return 存储的标记值，未设置时为true
     */
    public boolean isEnabled() {
        return storage.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    /**
     * 更新笔记内容
     * <p>
     * 通过笔记ID和笔记内容对象，更新对应笔记的内容列表中的特定内容项
     * 如果内容项不存在，则添加新的内容项
     *
     * @param noteId          笔记ID，用于定位要更新的笔记
     * @param noteContentBean 笔记内容对象，包含要更新的内容信息
     * @return 更新是否成功
     */
    public boolean updateNoteContent(int noteId, NoteContentBean noteContentBean) {
        if (noteId == 0) {
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            return false;
        }
        if (noteContentBean == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        // 获取所有笔记并查找指定ID的笔记
        List<NoteBean> notes = getNotes();
        int noteIndex = -1;
        for (int i = 0; notes != null && i < notes.size(); i++) {
            if (notes.get(i).getId() == noteId) {
                noteIndex = i;
                break;
            }
        }
        if (noteIndex == -1) {
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            return false;
        }

        // 获取笔记内容列表并查找指定ID的内容项
        List<NoteContentBean> contents = notes.get(noteIndex).getContents();
        int contentIndex = -1;
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).getId() == noteContentBean.getId()) {
                contentIndex = i;
            }
        }
        if (contentIndex == -1) {
            // 如果未找到指定ID的内容项，则添加新的内容项
            contents.add(noteContentBean);
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            // 如果找到指定ID的内容项，则更新内容项
            contents.set(contentIndex, noteContentBean);
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        // 更新笔记列表中的笔记内容，并返回保存结果
        notes.get(noteIndex).setContents(contents);
        return saveNotes(notes);
    }

    /**
     * 初始化存储
     * <p>
     * 保存首次初始化标记并提交
     *
     * @param firstInit 是否首次初始化
     */
    public void initStorage(boolean firstInit) {
        // 将首次初始化标记写入存储
        storage.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), firstInit);

        // 提交更改
        storage.commit();
    }

    /**
     * 获取笔记的JSON格式字符串
     *
     * @return 笔记的JSON字符串
     */
    public String getNotesJson() {
        return storage.getString(notesKey, "");
    }

    /**
     * 获取笔记列表
     * <p>
     * 从存储中读取笔记JSON字符串并解析为笔记对象列表
     *
     * @return 笔记列表，无数据或解析失败时返回null
     */
    public List<NoteBean> getNotes() {
        String noteJsonDataList = storage.getString(notesKey, "");

        // 检查从存储系统检索到的笔记JSON数据是否为空，如果为空则直接返回null
        if (TextUtils.isEmpty(noteJsonDataList)) return null;

        // 存储解析后的笔记数据对象
        List<NoteBean> noteBeans = null;
        try {
            // 将笔记数据JSON字符串解析为笔记数据对象
            noteBeans = JSON.parseArray(noteJsonDataList, NoteBean.class);
        } catch (Exception e) {
            // 捕获并打印解析过程中的异常
            e.printStackTrace();
        }
        return noteBeans;
    }

    /**
     * 保存笔记Json字符串
     * <p>
     * 将笔记的JSON字符串保存到存储中，并提交更改
     *
     * @param noteJsonData 保存的笔记Json字符串
     */
    public void saveNotesJson(String noteJsonData) {
        storage.putString(notesKey, noteJsonData);
        // 提交更改
        storage.commit();
    }

    /**
     * 保存笔记
     * <p>
     * 保存用户笔记内容，如果该笔记ID已存在则更新，否则添加新笔记
     *
     * @param noteBean 笔记对象，包含笔记ID和笔记内容等信息
     * @return 保存是否成功
     */
    public boolean saveNote(NoteBean noteBean) {
        // 获取当前所有笔记内容
        List<NoteBean> notes = getNotes();

        // 检查笔记列表是否为空
        if (notes == null) {
            // 如果笔记列表为空，则创建新的笔记列表
            notes = new ArrayList<>();
            // 将新笔记添加到列表中
            notes.add(noteBean);
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            // 保存新的笔记列表
            return saveNotes(notes);
        }

        // 遍历笔记列表，检查是否已存在具有相同ID的笔记
        for (int i = 0; i < notes.size(); i++) {
            // 如果找到相同ID，则更新笔记并返回保存结果
            if (notes.get(i).getId() == noteBean.getId()) {
                // 替换列表中对应位置的笔记为新笔记
                notes.set(i, noteBean);
                String detail = StringDecoder.decode(new byte[]{}, new byte[]{})
                        + noteBean.getId();
                // 保存更新后的笔记列表
                return saveNotes(notes);
            }
        }

        // 没有找到相同ID的笔记，则添加新笔记
        String detail = StringDecoder.decode(new byte[]{}, new byte[]{}) + noteBean.getId();
        // 将新笔记添加到笔记列表中
        notes.add(noteBean);
        // 保存含新增笔记的笔记列表
        return saveNotes(notes);
    }
}
