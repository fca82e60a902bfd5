/*
 * Writes plain text to the system clipboard and reads text back from it, using the
 * ClipboardManager obtained from the given Context. Neither method fails when no manager is
 * available: the write does nothing and the read returns null.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

public class ClipboardUtil {

    public static void copyToClipboard(Context context, String text) {
        long startTime = System.currentTimeMillis();
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The text becomes the single item of a plain-text clip, with a label taken from
        // StringDecoder.
        ClipData mClipData = ClipData.newPlainText(StringDecoder.decode(new byte[]{}, new byte[]{}), text);

        // With no manager the clip is dropped silently and the caller gets no error.
        if (cmb != null) {
            cmb.setPrimaryClip(mClipData);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450454L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * 获取剪贴板文字
     */
    public static String getClipboardText(Context context) {
        long startTime = System.currentTimeMillis();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (clipboard == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450454L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return null;
            }
            return null;
        }
        // Stays null when there is no clip, the clip has no items, or its first item holds no
        // text.
        String clipboardText = null;
        ClipData clip = clipboard.getPrimaryClip();
        // Only item 0 is read; any further items in the clip are ignored.
        if (clip != null && clip.getItemCount() > 0) {
            ClipData.Item item =clip.getItemAt(0);
            if (item != null) {
                // 非文本内容（如图片、Intent）时 getText() 返回 null
                CharSequence itemText = item.getText();
                if (itemText != null) {
                    clipboardText = itemText.toString();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450454L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return clipboardText;
    }
}
