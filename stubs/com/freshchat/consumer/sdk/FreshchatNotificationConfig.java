// Stand-in for com.freshchat.consumer.sdk.FreshchatNotificationConfig (com.github.freshdesk:freshchat-
// android, JitPack only, not served): support chat is a remote service that is not available here, so no
// chat notification is ever shown; the settings are kept.
package com.freshchat.consumer.sdk;

public class FreshchatNotificationConfig {

    private boolean notificationSoundEnabled;
    private String activityToLaunchOnFinish;
    private int priority;

    public FreshchatNotificationConfig setNotificationSoundEnabled(boolean enabled) {
        notificationSoundEnabled = enabled;
        return this;
    }

    public FreshchatNotificationConfig launchActivityOnFinish(String activityClassName) {
        activityToLaunchOnFinish = activityClassName;
        return this;
    }

    public FreshchatNotificationConfig setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
