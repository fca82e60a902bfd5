/*
 * Two callbacks: permission still needed, and permission granted.
 */
package unnamed;

public interface PermissionListener {
    void onNeedPermission();

    void onPermissionGranted();
}
