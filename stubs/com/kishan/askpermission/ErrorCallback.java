// Stand-in for AskPermission (com.kishan.askpermission:askpermission 1.0.x): not served by the registry.
package com.kishan.askpermission;

public interface ErrorCallback {
    /** Some permission needs a rationale; call permissionInterface.onDialogShown() to ask again. */
    void onShowRationalDialog(PermissionInterface permissionInterface, int requestCode);

    /** Some permission was denied for good; call permissionInterface.onSettingsShown() to open the app settings. */
    void onShowSettings(PermissionInterface permissionInterface, int requestCode);
}
