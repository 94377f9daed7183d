/*
 * Shows the fragment_main layout, with no state or event handling.
 */
package com.garvalio.bisatopupcom.fragment;

import com.garvalio.bisatopupcom.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A fragment containing a simple view.
 */
public class MainActivityFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment manager adds the view to the container.
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        return rootView;
    }
}
