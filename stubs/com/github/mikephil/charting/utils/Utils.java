// Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart:v3.1.0): not served (JitPack only).
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.os.Build;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Number formatting and small helpers. */
public final class Utils {
    private Utils() {
    }

    /**
     * Formats a number with digitCount decimals (rounded half up), a ',' decimal mark and, when
     * separateThousands is set, '.' between groups of three digits: 1234567.5 with 1 gives "1.234.567,5".
     */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        BigDecimal value = new BigDecimal(Float.toString(number)).setScale(Math.max(0, digitCount), RoundingMode.HALF_UP);
        String plain = value.abs().toPlainString();
        int dot = plain.indexOf('.');
        String whole = dot < 0 ? plain : plain.substring(0, dot);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < whole.length(); i++) {
            if (separateThousands && i > 0 && (whole.length() - i) % 3 == 0) out.append('.');
            out.append(whole.charAt(i));
        }
        if (dot >= 0) out.append(',').append(plain.substring(dot + 1));
        return value.signum() < 0 ? "-" + out : out.toString();
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
