/*
 * Entry screen of the login flow; every button hands off to the hosting Login activity. The
 * choices are help chat, Google or Facebook sign-in, or swapping in a login or create-account
 * fragment.
 */
package com.garvalio.bisatopupcom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.CreateAccountFragment;
import com.garvalio.bisatopupcom.Login;
import com.garvalio.bisatopupcom.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class WelcomeFragment extends Fragment {

    /**
     * The only view kept in a field; the other buttons are bound through click methods alone.
     */
    @BindView(R.id.btn_Google) FancyButton btn_Google;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Each handler casts getActivity to Login, so this fragment works only when hosted by that
     * activity; any other host throws ClassCastException on the first tap.
     */
    @OnClick(R.id.bantuan)
    public void bantuan(){
        ((Login)getActivity()).openSupportChat();
    }

    @OnClick(R.id.btn_Google)
    public void LoginGoogle(){
        ((Login)getActivity()).startGoogleSignIn();
    }

    @OnClick(R.id.btn_facebook)
    public void LoginFaceook(){
        ((Login)getActivity()).requestFacebookPermissions();
    }

    @OnClick(R.id.login)
    void login(){
        // A new fragment is built on every tap and passed to showFragment with the tag login.
        LoginFragment loginFragment = new LoginFragment();
        ((Login)getActivity()).showFragment(loginFragment, "login");
    }

    @OnClick(R.id.create_account)
    void createAccount(){
        // Same pattern as login, with the tag create_account.
        CreateAccountFragment accountFragment = new CreateAccountFragment();
        ((Login)getActivity()).showFragment(accountFragment, "create_account");
    }
}
