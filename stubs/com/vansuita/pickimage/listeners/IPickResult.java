// Stand-in for PickImage (com.github.jrvansuita:PickImage:2.2.4): not served (JitPack only).
package com.vansuita.pickimage.listeners;

import com.vansuita.pickimage.bean.PickResult;

/** Implemented by the activity (or fragment) that shows the dialog, to get the picked image. */
public interface IPickResult {
    void onPickResult(PickResult r);
}
