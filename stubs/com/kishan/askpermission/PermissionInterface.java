// Stand-in for AskPermission (com.kishan.askpermission:askpermission 1.0.x): not served by the registry.
package com.kishan.askpermission;

public interface PermissionInterface {
    /** The rationale was shown: request the permissions again. */
    void onDialogShown();

    /** The user agreed to go to the settings: open this app's settings screen. */
    void onSettingsShown();
}
