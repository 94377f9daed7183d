package com.garvalio.bisatopupcom;

import androidx.fragment.app.Fragment;

import com.garvalio.bisatopupcom.fragment.FragmentMedia;

/**
 * One level of the media tree: FragmentMedia lists the children of the "id" extra under the "title"
 * extra.
 */
public class BisaContentActivity extends FragmentHostActivity {
    @Override
    protected Fragment createFragment() {
        return new FragmentMedia();
    }
}
