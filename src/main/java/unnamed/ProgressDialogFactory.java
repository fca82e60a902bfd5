/*
 * Creates the core widget's ProgressDialog and makes it non-cancelable, so the back key and
 * outside touches don't dismiss it; the dialog is returned unshown, and the caller must show and
 * dismiss it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.widget.ProgressDialog;

/**
 * 进度弹窗工厂
 */
public class ProgressDialogFactory {
    public static AlertDialog createProgressDialog(Context context) {
        long time1 = System.currentTimeMillis();
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        long time2 = System.currentTimeMillis() - time1;
        if (time2 > 1700735450195L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }

        return progressDialog;
    }
}
