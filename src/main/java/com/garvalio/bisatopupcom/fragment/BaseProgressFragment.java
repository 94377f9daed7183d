/*
 * Base fragment that gives subclasses a Realm handle and one reusable, blocking progress dialog.
 * The Realm is fetched from RealmManager in onCreate, fetched again on every onResume, and closed
 * in onDestroy. showProgress and hideProgress share a single dialog that is dismissed only when
 * the fragment is destroyed.
 */
package com.garvalio.bisatopupcom.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.database.RealmManager;
import com.garvalio.bisatopupcom.network.AppInitializer;

import io.realm.Realm;

public class BaseProgressFragment extends Fragment {

    /**
     * Reassigned on each onResume, so subclasses should read this field when they need it rather
     * than keep their own copy.
     */
    public Realm realm;
    private ProgressDialog progressDialog;

    public void hideProgress() {
        if(this.progressDialog != null && this.progressDialog.isShowing()){
            // hide keeps the dialog instance, so the next showProgress shows the same dialog again
            // without rebuilding it.
            this.progressDialog.hide();
        }
    }

    public void showProgress(){

        // Built on first use only. It cannot be cancelled by back press or an outside touch, so
        // only hideProgress or onDestroy clears it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.common_processing));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        progressDialog.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = RealmManager.getInstance(this).getRealm();
        new AppInitializer();
    }

    @Override
    public void onResume() {
        super.onResume();
        realm = RealmManager.getInstance(this).getRealm();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when showProgress was never called.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        realm.close();
    }
}
