// Stand-in for AskPermission (com.kishan.askpermission:askpermission 1.0.x): not served by the registry.
package com.kishan.askpermission;

public interface PermissionCallback {
    void onPermissionsGranted(int requestCode);

    void onPermissionsDenied(int requestCode);
}
