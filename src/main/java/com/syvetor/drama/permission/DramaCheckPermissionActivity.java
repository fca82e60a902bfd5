/*
 * Shows a permission statement screen that asks for storage access, and also phone-state access on
 * devices below Android 10 when the app config enables IMEI, then reports the outcome to a static
 * callback. Callers check hasPermission or needRequestPermission, or start the screen through
 * requestPermission, which stores the callback first. onCreate picks one of two permission sets
 * via isNotNeedImeiPermission and hands the request to DramaPermissionHelper, which routes the
 * system result back to the annotated grant, denial, never-ask-again and rationale methods here.
 * Every outcome ends in allowAndFinish or rejectAndFinish, and a denial time saved in shared
 * preferences suppresses the screen for the next 24 hours.
 */
package com.syvetor.drama.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.statistics.PermissionStatistics;
import com.syvetor.basis.utils.AppConfig;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.SharedPrefsStore;
import com.syvetor.drama.R;
import com.syvetor.vipgift.StringDecoder;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import unnamed.ActivityOrientationFixer;

@RuntimePermissions
public class DramaCheckPermissionActivity extends AppCompatActivity {

    /**
     * Holds the callback from the latest requestPermission call; being static, it outlives the
     * activity instance, and a later call replaces it. Both finish paths check it for null before
     * calling it.
     */
    public static DramaPermissionCallback mDramaPermissionCallback;

    public interface DramaPermissionCallback {

        void onRejected();

        void onAllowed();
    }

    /**
     * Checks a single permission on its own; used after a three-permission refusal to record
     * phone-state access separately from storage.
     */
    public static boolean hasPhoneStatePermission() {
        boolean granted = PermissionUtils.isGranted(
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String logMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + granted;
        return granted;
    }

    /**
     * True only when both listed permissions are granted, since isGranted requires every
     * permission it is given.
     */
    public static boolean hasStoragePermission() {
        return PermissionUtils.isGranted(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
    }

    /**
     * Checks two permissions when phone state is not needed and three otherwise, the same split
     * onCreate uses to choose which set to request.
     */
    public static boolean hasPermission(Context context) {
        if (isNotNeedImeiPermission()) {
            return PermissionUtils.isGranted(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        } else {
            return PermissionUtils.isGranted(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
    }


    /**
     * 一天内是否拒绝过
     */
    private static boolean hasDenied() {
        // A missing key reads as 0, so now minus 0 far exceeds one day and the result is false.
        // Example: a denial saved 3 hours earlier gives 10,800,000 ms, below 86,400,000, so this
        // returns true.
        long next = System.currentTimeMillis();
        long last = SharedPrefsStore.getCommonPrefs(AppContext.getContext()).getLong(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                0);
        return (next - last) < 24 * 60 * 60 * 1000;
    }

    /**
     * 储存拒绝的时间
     */
    private static void saveDenied() {
        // Called only by the two plain-denial handlers, so a never-ask-again result starts no
        // 24-hour cooldown.
        SharedPrefsStore prefs = SharedPrefsStore.getCommonPrefs(AppContext.getContext());
        prefs.putLong(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                System.currentTimeMillis()
        );
        prefs.commitInBackground();
    }


    public static void requestPermission(DramaPermissionCallback dramaPermissionCallback) {
        // The callback is stored before the activity starts because onCreate may finish at once
        // and call it.
        mDramaPermissionCallback = dramaPermissionCallback;
        Intent intent = new Intent(AppContext.getContext(), DramaCheckPermissionActivity.class);
        ActivityUtils.startActivity(intent);
    }

    /**
     * 未授权且一天内未拒绝过时需要申请
     */
    public static boolean needRequestPermission(Context context) {
        // Both must hold: a missing permission with a denial in the last day returns false, so
        // callers skip the screen during the cooldown.
        return !hasPermission(context) && !hasDenied();
    }


    /**
     * Runs via DramaPermissionHelper once all three are granted, whether already held or granted
     * in the dialog, and records both storage and phone state as granted.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void checkStorageNeedPermission() {
        PermissionStatistics.setStoragePermission(true);
        PermissionStatistics.setPhoneStatePermission(true);
        allowAndFinish();
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void checkStorageNotPhoneStateNeedPermission() {
        PermissionStatistics.setStoragePermission(true);
        allowAndFinish();
    }

    public void allowAndFinish() {
        // finish runs before the callback, so the page-finished statistic is already set when
        // onAllowed runs.
        finish();
        if (mDramaPermissionCallback != null) {
            mDramaPermissionCallback.onAllowed();
        }
    }

    public void rejectAndFinish() {
        finish();
        if (mDramaPermissionCallback != null) {
            mDramaPermissionCallback.onRejected();
        }
    }

    @Override
    public void finish() {
        PermissionStatistics.setPermissionPageFinished(true);
        super.finish();
        // Passing 0 for both animations disables the closing transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityOrientationFixer.fixOrientation(this);
        super.onCreate(savedInstanceState);
        // A denial in the last 24 hours rejects at once, before any layout is set.
        if (hasDenied()) {
            rejectAndFinish();
            return;
        }
        setContentView(R.layout.permission_statement);
        TextView permissionStorageView = findViewById(R.id.permission_storage);
        SpannableString strSpan = new SpannableString(
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        // Bolds characters 0 to 5 of the decoded text; setSpan throws IndexOutOfBoundsException if
        // the text is shorter than that, and the phone-state line below needs at least eight.
        strSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        permissionStorageView.setText(strSpan);
        TextView permissionPhoneStateView = findViewById(R.id.permission_phonestate);
        SpannableString strPhoneStateSpan = new SpannableString(
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        strPhoneStateSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        permissionPhoneStateView.setText(strPhoneStateSpan);

        // When phone state is not needed its line is hidden and only storage is requested;
        // otherwise all three are requested and an extra phone-state shown event is reported.
        if (isNotNeedImeiPermission()) {
            permissionPhoneStateView.setVisibility(View.GONE);
            // 权限申请
            DramaPermissionHelper.requestStorageOnly(DramaCheckPermissionActivity.this);
            PermissionStatistics.reportShown();
        } else {
            DramaPermissionHelper.requestStorageAndPhoneState(DramaCheckPermissionActivity.this);
            PermissionStatistics.reportShown();
            PermissionStatistics.reportPhoneStateShown();
        }
    }

    // Android 10 及以上或未开启 IMEI 时不申请电话权限
    private static boolean isNotNeedImeiPermission() {
        boolean isNotNeedImeiPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || !AppConfig.getInstance().isImeiEnabled();
        if (isNotNeedImeiPermission) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return isNotNeedImeiPermission;
    }

    /**
     * 处理动态权限申请结果
     *
     * @param requestCode  permission对应的requestCode
     * @param grantResults 授权结果数据
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper dispatches on requestCode to the grant, denial or never-ask-again method for
        // the matching permission set.
        DramaPermissionHelper.handlePermissionResult(DramaCheckPermissionActivity.this, requestCode, grantResults);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageNotPhoneStateDenied() {
        // 存储权限被拒绝，直接结束本界面
        saveDenied();
        PermissionStatistics.setStoragePermission(false);
        rejectAndFinish();
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageNotPhoneStateNeverAskAgain() {
        // Unlike the plain denial, no denial time is saved here, so hasDenied stays false unless
        // an earlier denial was saved.
        PermissionStatistics.setStoragePermission(false);
        rejectAndFinish();
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageNotPhoneStateShowRationale(final PermissionRequest request) {
        // Proceeds at once with no rationale UI, so DramaPermissionHelper issues the system
        // request right away.
        request.proceed();
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void onStorageShowRationale(final PermissionRequest request) {
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void onStorageDenied() {
        saveDenied();
        // Records each permission's real state, since the user may grant only some of the three:
        // granting storage but refusing phone state lands here with storage recorded true and
        // phone state false.
        PermissionStatistics.setStoragePermission(hasStoragePermission());
        PermissionStatistics.setPhoneStatePermission(hasPhoneStatePermission());
        // 拒绝了存储权限，直接finish本界面
        rejectAndFinish();
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void onStorageNeverAskAgain() {
        // Same per-permission recording as onStorageDenied, but without saving a denial time.
        PermissionStatistics.setStoragePermission(hasStoragePermission());
        PermissionStatistics.setPhoneStatePermission(hasPhoneStatePermission());
        // 拒绝了存储权限且不在询问，直接finish本界面
        rejectAndFinish();
    }
}
