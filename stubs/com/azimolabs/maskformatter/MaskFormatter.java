// Stand-in for MaskFormatter (com.azimolabs.maskformatter:maskformatter 0.2): not served by the registry.
// A TextWatcher that keeps an EditText's text in the shape of a mask: pattern characters accept
// only matching input ('9' = [0-9], '8' = [0-8] ... '0' = [0], 'A' = [A-Z], 'a' = [a-z],
// 'd' = digit, 'w' = [a-zA-Z0-9], '%' = [A-Z0-9], '@' = [a-zA-Z], '*' = any, ...); every other mask
// character is a literal that is inserted by itself. Input that does not fit is dropped.
package com.azimolabs.maskformatter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class MaskFormatter implements TextWatcher {

    private static final Map<Character, Pattern> PATTERNS = new HashMap<>();

    static {
        for (char c = '0'; c <= '9'; c++) PATTERNS.put(c, Pattern.compile("[0-" + c + "]"));
        PATTERNS.put('*', Pattern.compile("."));
        PATTERNS.put('W', Pattern.compile("\\W"));
        PATTERNS.put('d', Pattern.compile("\\d"));
        PATTERNS.put('D', Pattern.compile("\\D"));
        PATTERNS.put('s', Pattern.compile("\\s"));
        PATTERNS.put('S', Pattern.compile("\\S"));
        PATTERNS.put('A', Pattern.compile("[A-Z]"));
        PATTERNS.put('a', Pattern.compile("[a-z]"));
        PATTERNS.put('Z', Pattern.compile("[A-ZÇÀÁÂÃÈÉÊẼÌÍÎĨÒÓÔÕÙÚÛŨ]"));
        PATTERNS.put('z', Pattern.compile("[a-zçáàãâéèêẽíìĩîóòôõúùũüû]"));
        PATTERNS.put('@', Pattern.compile("[a-zA-Z]"));
        PATTERNS.put('#', Pattern.compile("[a-zA-ZçáàãâéèêẽíìĩîóòôõúùũüûÇÀÁÂÃÈÉÊẼÌÍÎĨÒÓÔÕÙÚÛŨ]"));
        PATTERNS.put('%', Pattern.compile("[A-Z0-9]"));
        PATTERNS.put('w', Pattern.compile("[a-zA-Z0-9]"));
    }

    private final String mask;
    private final EditText editText;
    private boolean editing;

    public MaskFormatter(String mask, EditText editText) {
        this.mask = mask;
        this.editText = editText;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mask.length())});
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing) return;
        String formatted = format(s.toString());
        if (formatted.equals(s.toString())) return;
        editing = true;
        try {
            s.replace(0, s.length(), formatted);
            editText.setSelection(s.length());
        } finally {
            editing = false;
        }
    }

    private String format(String input) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        for (int m = 0; m < mask.length() && i < input.length(); m++) {
            char mc = mask.charAt(m);
            Pattern pattern = PATTERNS.get(mc);
            if (pattern == null) {
                out.append(mc);
                if (input.charAt(i) == mc) i++;
                continue;
            }
            while (i < input.length() && !pattern.matcher(String.valueOf(input.charAt(i))).matches()) i++;
            if (i >= input.length()) break;
            out.append(input.charAt(i++));
        }
        return out.toString();
    }
}
