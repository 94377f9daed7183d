/*
 * Shows the affiliate status layout with a single upgrade button, which opens
 * UpgradeAgentActivity.
 */
package com.garvalio.bisatopupcom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.UpgradeAgentActivity;

import mehdi.sakout.fancybuttons.FancyButton;

public class FragmentAfiliasiMember extends BaseProgressFragment {
    @BindView(R.id.btn_upgrade)
    protected FancyButton btn_upgrade;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_affiliate_status, container, false);
        // Binds btn_upgrade and routes its taps to upgrade() through the generated binding class.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btn_upgrade)
    public void upgrade() {
        Intent upgrade = new Intent(getActivity(), UpgradeAgentActivity.class);
        startActivity(upgrade);
    }
}
