// Stand-in for OtpView (com.github.mukeshsolanki:android-otpview-pinview, JitPack only): not served by
// the registry. A numeric EditText holding the one-time code.
package com.mukesh;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class OtpView extends EditText {

    public OtpView(Context context) {
        this(context, null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public String getOTP() {
        return getText() == null ? "" : getText().toString();
    }

    /** Acts as a delete key press: removes the last character, if any. */
    public void simulateDeletePress() {
        if (length() > 0) {
            getText().delete(length() - 1, length());
            setSelection(length());
        }
    }
}
