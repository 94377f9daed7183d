// Stand-in for VercodeEditText (com.justkiddingbaby:vercodeedittext 1.1.x): not served by the registry.
package com.jkb.vcedittext;

public interface VerificationAction {

    void setFigures(int figures);

    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

    interface OnVerificationCodeChangedListener {
        /** The text changed (same arguments as TextWatcher.onTextChanged). */
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        /** The configured number of figures has been entered. */
        void onInputCompleted(CharSequence s);
    }
}
