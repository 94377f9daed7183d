// Stand-in for FancyButtons (com.github.medyo:fancybuttons 1.9.x): not served by the registry.
// A clickable LinearLayout holding a centred label on a rounded coloured background. In layout XML it
// reads android:text / android:textColor and the library's fb_* attributes by name (fb_text,
// fb_textColor, fb_defaultColor, fb_focusColor, fb_disabledColor, fb_radius, fb_borderColor,
// fb_borderWidth, fb_textSize), whichever the app's resources declare.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FancyButton extends LinearLayout {

    private final TextView textView;
    private int defaultColor = Color.parseColor("#2196F3");
    private int focusColor = Color.parseColor("#1976D2");
    private int disabledColor = Color.parseColor("#BDBDBD");
    private int textColor = Color.WHITE;
    private int disabledTextColor = Color.parseColor("#757575");
    private int borderColor = Color.TRANSPARENT;
    private int borderWidth;
    private float radius;

    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        int pad = dp(10);
        if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) {
            setPadding(pad * 2, pad, pad * 2, pad);
        }
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setDuplicateParentStateEnabled(true);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) readAttributes(attrs);
        applyLook();
    }

    private void readAttributes(AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            switch (name) {
                case "text": case "fb_text": textView.setText(text(attrs, i)); break;
                case "textColor": case "fb_textColor": textColor = color(attrs, i, textColor); break;
                case "fb_defaultColor": defaultColor = color(attrs, i, defaultColor); break;
                case "fb_focusColor": focusColor = color(attrs, i, focusColor); break;
                case "fb_disabledColor": disabledColor = color(attrs, i, disabledColor); break;
                case "fb_disabledTextColor": disabledTextColor = color(attrs, i, disabledTextColor); break;
                case "fb_borderColor": borderColor = color(attrs, i, borderColor); break;
                case "fb_borderWidth": borderWidth = (int) dimension(attrs, i, borderWidth); break;
                case "fb_radius": radius = dimension(attrs, i, radius); break;
                case "textSize": case "fb_textSize":
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension(attrs, i, textView.getTextSize()));
                    break;
                // Any other attribute is dropped here. This includes the library's icon
                // attributes, such as fb_iconResource and fb_iconPosition, and its fb_ghost style.
                // The library's FancyButton uses those to draw an icon beside the label or a
                // transparent button with a border.
                default: break;
            }
        }
    }

    private CharSequence text(AttributeSet attrs, int i) {
        int res = attrs.getAttributeResourceValue(i, 0);
        return res != 0 ? getContext().getText(res) : attrs.getAttributeValue(i);
    }

    private int color(AttributeSet attrs, int i, int fallback) {
        int res = attrs.getAttributeResourceValue(i, 0);
        try {
            if (res != 0) return getContext().getColor(res);
            return Color.parseColor(attrs.getAttributeValue(i));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private float dimension(AttributeSet attrs, int i, float fallback) {
        int res = attrs.getAttributeResourceValue(i, 0);
        try {
            if (res != 0) return getResources().getDimension(res);
            String v = attrs.getAttributeValue(i).trim();
            int unit = TypedValue.COMPLEX_UNIT_PX;
            if (v.endsWith("dp") || v.endsWith("dip")) unit = TypedValue.COMPLEX_UNIT_DIP;
            else if (v.endsWith("sp")) unit = TypedValue.COMPLEX_UNIT_SP;
            float number = Float.parseFloat(v.replaceAll("[a-z]+$", ""));
            return TypedValue.applyDimension(unit, number, getResources().getDisplayMetrics());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private void applyLook() {
        boolean enabled = isEnabled();
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(radius);
        shape.setColor(enabled ? defaultColor : disabledColor);
        if (borderWidth > 0) shape.setStroke(borderWidth, borderColor);
        setBackground(enabled ? new RippleDrawable(ColorStateList.valueOf(focusColor), shape, null) : shape);
        textView.setTextColor(enabled ? textColor : disabledTextColor);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (textView != null) applyLook();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
