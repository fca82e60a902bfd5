/*
 * Issues the runtime permission requests for DramaCheckPermissionActivity and routes their results
 * to its annotated handlers, using PermissionsDispatcher's PermissionUtils for the checks. Each of
 * the two permission sets has its own request code, entry point and rationale request object; the
 * entry point skips the dialog when the set is already granted and hands a rationale request to
 * the activity when the system says one should be shown. The activity's onRequestPermissionsResult
 * must forward to handlePermissionResult, which matches the code back to the same set.
 */
package com.syvetor.drama.permission;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class DramaPermissionHelper {
    /**
     * The codes tell the two sets apart in handlePermissionResult and must differ, since each
     * switch case assumes its own permission array.
     */
    private static final int storageAndPhoneRequestCode = 0;
    private static final String[] storageAndPhonePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private static final int storageOnlyRequestCode = 1;
    private static final String[] storageOnlyPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private DramaPermissionHelper() {
    }

    static void handlePermissionResult(@NonNull DramaCheckPermissionActivity target, int requestCode, int[] grantResults) {
        // Codes other than 0 and 1 match no case and are ignored.
        switch (requestCode) {
            case storageAndPhoneRequestCode:
                // All results granted leads to the grant handler; otherwise, if the system would
                // show no rationale for the set, the refusal is treated as never-ask-again, else
                // as a plain denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkStorageNeedPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, storageAndPhonePermissions)) {
                    target.onStorageNeverAskAgain();
                } else {
                    target.onStorageDenied();
                }
                break;
            case storageOnlyRequestCode:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkStorageNotPhoneStateNeedPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, storageOnlyPermissions)) {
                    target.onStorageNotPhoneStateNeverAskAgain();
                } else {
                    target.onStorageNotPhoneStateDenied();
                }
                break;
        }
    }

    static void requestStorageOnly(@NonNull DramaCheckPermissionActivity target) {
        // When already granted, the grant handler runs synchronously inside onCreate, with no
        // dialog.
        if (PermissionUtils.hasSelfPermissions(target, storageOnlyPermissions)) {
            target.checkStorageNotPhoneStateNeedPermission();
        } else {
            // When a rationale is due, the activity receives a request object and the system
            // dialog opens only if it calls proceed.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, storageOnlyPermissions)) {
                target.onStorageNotPhoneStateShowRationale(new StorageOnlyPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, storageOnlyPermissions, storageOnlyRequestCode);
            }
        }
    }

    static void requestStorageAndPhoneState(@NonNull DramaCheckPermissionActivity target) {
        // Same three-step order as requestStorageOnly, for the three-permission set.
        if (PermissionUtils.hasSelfPermissions(target, storageAndPhonePermissions)) {
            target.checkStorageNeedPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, storageAndPhonePermissions)) {
                target.onStorageShowRationale(new StorageAndPhonePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, storageAndPhonePermissions, storageAndPhoneRequestCode);
            }
        }
    }

    private static final class StorageAndPhonePermissionRequest implements PermissionRequest {
        /**
         * Weak reference so a pending request does not keep a finished activity alive; once it is
         * collected, proceed and cancel do nothing.
         */
        private final WeakReference<DramaCheckPermissionActivity> weakTarget;

        private StorageAndPhonePermissionRequest(@NonNull DramaCheckPermissionActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            DramaCheckPermissionActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, storageAndPhonePermissions, storageAndPhoneRequestCode);
        }

        @Override
        public void cancel() {
            DramaCheckPermissionActivity target = weakTarget.get();
            if (target == null) return;
            // cancel counts as a plain denial, which also saves the denial time.
            target.onStorageDenied();
        }
    }

    private static final class StorageOnlyPermissionRequest implements PermissionRequest {
        private final WeakReference<DramaCheckPermissionActivity> weakTarget;

        private StorageOnlyPermissionRequest(@NonNull DramaCheckPermissionActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            DramaCheckPermissionActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, storageOnlyPermissions, storageOnlyRequestCode);
        }

        @Override
        public void cancel() {
            DramaCheckPermissionActivity target = weakTarget.get();
            if (target == null) return;
            // Routes cancel to the two-permission denial handler, which likewise saves the denial
            // time.
            target.onStorageNotPhoneStateDenied();
        }
    }
}
