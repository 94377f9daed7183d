package com.garvalio.bisatopupcom;

import androidx.fragment.app.Fragment;

import com.garvalio.bisatopupcom.fragment.FragmentLoadWeb;

/**
 * A web page inside the app: FragmentLoadWeb loads the "url" extra under the "title" extra.
 */
public class ViewWeb extends FragmentHostActivity {
    @Override
    protected Fragment createFragment() {
        return new FragmentLoadWeb();
    }
}
