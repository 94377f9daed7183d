// Stand-in for com.google.android.gms.analytics.CampaignTrackingReceiver
// (com.google.android.gms:play-services-analytics): Google Analytics is a remote service that is not
// available here, so the install-referrer broadcast is only logged.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        Log.d("CampaignTrackingReceiver", "campaign referrer (not sent): " + referrer);
    }
}
