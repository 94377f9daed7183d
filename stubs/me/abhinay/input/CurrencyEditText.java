// Stand-in for Currency-EditText (me.abhinay.input:currency-edittext 1.1): not served by the registry.
// An EditText that formats what is typed as an amount: currency symbol, optional "." after it
// (delimiter), optional space (spacing), grouped digits with the thousands separator, and with
// decimals on, the typed digits fill in from the cents (ATM style).
package me.abhinay.input;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class CurrencyEditText extends EditText {

    private static final int MAX_DIGITS = 15;

    private String currency = defaultCurrency();
    private boolean delimiter;
    private boolean spacing;
    private boolean decimals = true;
    private String separator = ",";
    private boolean formatting;

    public CurrencyEditText(Context context) {
        this(context, null);
    }

    public CurrencyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                reformat();
            }
        });
    }

    private static String defaultCurrency() {
        try {
            return java.util.Currency.getInstance(java.util.Locale.getDefault()).getSymbol();
        } catch (RuntimeException e) {
            return Currency.USA;
        }
    }

    public void setCurrency(String currencySymbol) {
        currency = currencySymbol == null ? "" : currencySymbol;
        reformat();
    }

    public void setDelimiter(boolean delimiter) {
        this.delimiter = delimiter;
        reformat();
    }

    public void setSpacing(boolean spacing) {
        this.spacing = spacing;
        reformat();
    }

    public void setDecimals(boolean decimals) {
        this.decimals = decimals;
        reformat();
    }

    public void setSeparator(String separator) {
        this.separator = separator == null ? "" : separator;
        reformat();
    }

    /** The entered amount as a whole number (the cents are dropped when decimals are on). */
    public int getCleanIntValue() {
        long value = digitsValue();
        return (int) (decimals ? value / 100 : value);
    }

    private String prefix() {
        if (currency.isEmpty()) return "";
        return currency + (delimiter ? "." : "") + (spacing ? " " : "");
    }

    /** The digits the user entered, read past the currency prefix. */
    private String digits() {
        String text = getText() == null ? "" : getText().toString();
        String prefix = prefix();
        if (!prefix.isEmpty() && text.startsWith(prefix)) text = text.substring(prefix.length());
        else if (!currency.isEmpty() && text.startsWith(currency)) text = text.substring(currency.length());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9' && sb.length() < MAX_DIGITS) sb.append(c);
        }
        // leading zeros carry no value
        int start = 0;
        while (start < sb.length() - 1 && sb.charAt(start) == '0') start++;
        return sb.substring(start);
    }

    private long digitsValue() {
        String d = digits();
        return d.isEmpty() ? 0 : Long.parseLong(d);
    }

    private String group(long value) {
        String plain = Long.toString(value);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            if (i > 0 && (plain.length() - i) % 3 == 0) sb.append(separator);
            sb.append(plain.charAt(i));
        }
        return sb.toString();
    }

    private String format(String digits) {
        if (digits.isEmpty()) return "";
        long value = Long.parseLong(digits);
        String number;
        if (decimals) {
            String decimalMark = ".".equals(separator) ? "," : ".";
            long cents = value % 100;
            number = group(value / 100) + decimalMark + (cents < 10 ? "0" : "") + cents;
        } else {
            number = group(value);
        }
        return prefix() + number;
    }

    private void reformat() {
        if (formatting) return;
        String current = getText() == null ? "" : getText().toString();
        String formatted = format(digits());
        if (formatted.equals(current)) return;
        formatting = true;
        try {
            setText(formatted);
            setSelection(formatted.length());
        } finally {
            formatting = false;
        }
    }
}
