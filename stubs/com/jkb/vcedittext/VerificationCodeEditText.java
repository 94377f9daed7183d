// Stand-in for VercodeEditText (com.justkiddingbaby:vercodeedittext 1.1.x): not served by the registry.
// An EditText limited to a number of figures; it reports each change and, when the last figure is
// entered, onInputCompleted. The figure count comes from setFigures, an attribute named "figures"
// (if the app's resources declare one) or android:maxLength; the default is 4.
package com.jkb.vcedittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class VerificationCodeEditText extends EditText implements VerificationAction {

    private static final int DEFAULT_FIGURES = 4;

    private int figures = DEFAULT_FIGURES;
    private OnVerificationCodeChangedListener listener;

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        int fromXml = 0;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("figures".equals(name) || ("maxLength".equals(name) && fromXml == 0)) {
                    fromXml = attrs.getAttributeIntValue(i, 0);
                }
            }
        }
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFigures(fromXml > 0 ? fromXml : DEFAULT_FIGURES);
        addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onVerCodeChanged(s, start, before, count);
                    if (s.length() == figures && count > 0) listener.onInputCompleted(s);
                }
            }

            @Override public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void setFigures(int figures) {
        this.figures = figures;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }
}
