/*
 * Abstract fragment template: subclasses supply a layout id and a setupViews hook. In return they
 * get a Realm handle that is opened in onCreate, refreshed in onResume and closed in onDestroy.
 */
package com.garvalio.bisatopupcom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.database.RealmManager;

import io.realm.Realm;

public abstract class BaseRealmFragment extends Fragment {

    public Realm realm;

    protected abstract int getLayoutId();

    protected abstract void setupViews();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = RealmManager.getInstance(this).getRealm();
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding must come before setupViews so the subclass's bound view fields are non-null
        // when it configures them.
        ButterKnife.bind(this, view);

        setupViews();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        realm = RealmManager.getInstance(this).getRealm();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }
}
