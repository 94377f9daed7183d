// Stand-in for PickImage (com.github.jrvansuita:PickImage:2.2.4): not served (JitPack only).
package com.vansuita.pickimage.bundle;

import android.widget.LinearLayout;

import java.io.Serializable;

/** Settings of the pick dialog. */
public class PickSetup implements Serializable {
    private int buttonOrientation = LinearLayout.HORIZONTAL;

    /** LinearLayout.HORIZONTAL (0) or LinearLayout.VERTICAL (1): how the camera and gallery buttons are laid out. */
    public PickSetup setButtonOrientation(int orientation) {
        buttonOrientation = orientation;
        return this;
    }

    public int getButtonOrientation() {
        return buttonOrientation;
    }
}
