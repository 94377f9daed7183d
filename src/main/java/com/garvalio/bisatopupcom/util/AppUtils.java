/*
 * Static helpers shared across screens: device identity and naming, permission requests, date
 * parsing and relative-time text, Rupiah and colour formatting, preferences, clipboard, toasts,
 * alert banners, spans, network checks and drawable conversion. No method keeps state between
 * calls. Each reads what it needs from the passed Context or Activity, the Build constants or the
 * default SharedPreferences. The permission helpers only request a permission and return, so the
 * caller learns the outcome later in its own permission callback, through request code 1010 or 11.
 */
package com.garvalio.bisatopupcom.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.garvalio.bisatopupcom.R;
import com.freshchat.consumer.sdk.FaqOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.tapadoo.alerter.Alerter;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class AppUtils {

    /**
     * Opens a system chooser with an empty title so the user picks the sending app; the recipient
     * is wrapped in a one-element array because EXTRA_EMAIL expects a String array.
     */
    public static void shareViaEmail(Activity activity, String email, String subject, String content) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("plain/text");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(sendIntent, ""));
    }

    /**
     * Builds an ID prefixed by its source: "01" for the telephony identifier, "02" for ANDROID_ID
     * and "03" for Build.SERIAL, tried in that order. Returns null when no TelephonyManager is
     * available, or when READ_PHONE_STATE is not granted; in that case the permission is requested
     * with code 1010 and the caller must call again after the grant.
     */
    public static String getDeviceId(Activity activity) {
        TelephonyManager telephonyManager;
        String deviceId = null;
        telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

// Requires READ_PHONE_STATE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                if (telephonyManager != null) {
                    String IMEINumber = null;

                    try {
                        // If this or any later step in the try throws, the catch falls back to the
                        // "02" ANDROID_ID form.
                        IMEINumber = telephonyManager.getImei(); // Requires Android 8.0 (API 26) or higher
                        String ANDROID_ID = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                            deviceId = Build.SERIAL;
                        }
                        if (IMEINumber != null) {
                            // An IMEI wins outright and ends the method here, so the branches
                            // below only run without one.
                            return "01" + IMEINumber;
                        }
                        if (ANDROID_ID != null && IMEINumber == null) {
                            IMEINumber = "02" + ANDROID_ID;
                        }
                        // The serial is used only when both IMEI and ANDROID_ID are null.
                        if (deviceId != null && IMEINumber == null && ANDROID_ID == null) {
                            IMEINumber = "03" + deviceId;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        IMEINumber = "02" + Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                    return IMEINumber;

                }
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 1010);
            }
        } else {

            // Pre-Oreo path: the same priority order, but it reads getDeviceId and keeps the
            // result in deviceId, which is returned at the end.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                if (telephonyManager != null) {
                    String ANDROID_ID = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                    deviceId = telephonyManager.getDeviceId();
                    String serial = null;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                        // Above Android 2.2 Froyo
                        serial = Build.SERIAL;
                    }
                    if (deviceId != null) {
                        deviceId = "01" + deviceId;
                    } else if (ANDROID_ID != null) {
                        deviceId = "02" + ANDROID_ID;
                    } else if (serial != null) {
                        deviceId = "03" + serial;
                    }

                }
            } else {

                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 1010);
            }

        }
        return deviceId;
    }

    /**
     * With no focused view, getCurrentFocus returns null and the resulting exception is caught and
     * logged, so the call silently does nothing.
     */
    public static void hideKeyboard(Activity activity) {
        try {

            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites "yyyy-MM-dd HH:mm:ss" text as "d MMM yyyy, HH:mm" with US month names, dropping the
     * seconds; input that fails to parse, including null, is returned unchanged.
     */
    public static String formatDateTime(String dateTime) {
        String formattedDate;
        try {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date d = dateFormat.parse(dateTime);
            SimpleDateFormat df = new SimpleDateFormat("d MMM yyyy, HH:mm", Locale.US);
            formattedDate = df.format(d);
        } catch (Exception e) {
            formattedDate = dateTime;
        }

        return formattedDate;
    }

    public static Spanned htmlToSpanned(String text) {
        Spanned sp;
        // API 24 and later need the mode flag; older releases only have the one-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sp = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            sp = Html.fromHtml(text);
        }

        return sp;
    }

    /**
     * Parses with a 24-hour "HH" pattern and throws ParseException on other input. Returns null
     * for times in the future or at or before the epoch.
     */
    public static String timeAgo(String input) throws ParseException {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date parsed = df.parse(input);

        TimeZone tz = Calendar.getInstance().getTimeZone();
        @SuppressLint("SimpleDateFormat") DateFormat df2 = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.US);
        df2.setTimeZone(tz);
        // Round-trips the parsed time through 12-hour, minute-precision text in the device zone,
        // so convertedTime equals parsed with its seconds dropped; both formats use the default
        // zone, so the time does not shift.
        String setdt = df2.format(new Date(parsed.getTime()));

        Date convertedTime = new Date();
        try {
            convertedTime = df2.parse(setdt);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        if (convertedTime == null) return null;

        long diff = convertedTime.getTime();

        if (diff > AppUtils.now().getTime() || diff <= 0) {
            return null;
        }
        // Buckets the elapsed minutes; integer division truncates before Math.round, so 150
        // minutes gives 150/60 = 2 and "about 2 hours ago", and 3000 minutes gives 3000/1440 = 2
        // and "2 days ago".
        int minutes = minutesSince(diff);
        String timeIs;
        if (minutes == 0) {
            timeIs = "less than a minute";
        } else if (minutes == 1) {
            return "1 minute";
        } else if (minutes >= 2 && minutes <= 44) {
            timeIs = minutes + " minutes";
        } else if (minutes >= 45 && minutes <= 89) {
            timeIs = "about an hour";
        } else if (minutes >= 90 && minutes <= 1439) {
            timeIs = "about " + (Math.round(minutes / 60)) + " hours";
        } else if (minutes >= 1440 && minutes <= 2519) {
            timeIs = "1 day";
        } else if (minutes >= 2520 && minutes <= 43199) {
            timeIs = (Math.round(minutes / 1440)) + " days";
        } else if (minutes >= 43200 && minutes <= 86399) {
            timeIs = "about a month";
        } else if (minutes >= 86400 && minutes <= 525599) {
            timeIs = (Math.round(minutes / 43200)) + " months";
        } else if (minutes >= 525600 && minutes <= 655199) {
            timeIs = "about a year";
        } else if (minutes >= 655200 && minutes <= 914399) {
            timeIs = "over a year";
        } else if (minutes >= 914400 && minutes <= 1051199) {
            timeIs = "almost 2 years";
        } else {
            // Covers 1,051,200 minutes and up; for example 1,200,000 / 525,600 = 2 gives "about 2
            // years ago".
            timeIs = "about " + (Math.round(minutes / 525600)) + " years";
        }

        return timeIs + " ago";

    }

    public static Date now() {
        return Calendar.getInstance().getTime();
    }

    /**
     * Absolute difference in whole minutes; each long division truncates, so 119,999 ms becomes
     * 119 s and then 1 minute.
     */
    private static int minutesSince(long date) {
        return Math.round(Math.abs(now().getTime() - date) / 1000 / 60);
    }

    /**
     * Null or empty input is rejected before the Android email pattern is applied.
     */
    public static boolean isValidEmail(String emailInput) {
        return !TextUtils.isEmpty(emailInput) && Patterns.EMAIL_ADDRESS.matcher(emailInput).matches();
    }

    /**
     * Double.parseDouble makes null or non-numeric text throw instead of returning. The default
     * locale's currency pattern sets where the symbol goes and the maximum fraction digits. The
     * symbols are switched to "Rp. ", '.' grouping and ',' decimals, so 1500000 prints its digits
     * as 1.500.000.
     */
    public static String formatRupiah(String nominal) {
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getCurrencyInstance();
        DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();
        formatSymbols.setCurrencySymbol("Rp. ");
        formatSymbols.setMonetaryDecimalSeparator(',');
        formatSymbols.setGroupingSeparator('.');
        decimalFormat.setMinimumFractionDigits(0);
        decimalFormat.setDecimalFormatSymbols(formatSymbols);
        return decimalFormat.format(Double.parseDouble(nominal));
    }

    /**
     * Stores value under the key named by R.string.api_pref; apply writes in the background, so
     * getPreferenceValue sees the new value at once even before it reaches disk.
     */
    public static void savePreferenceValue(Context context, String value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.api_pref), value);
        editor.apply();
    }

    /**
     * Reads the same key, falling back to R.string.def_api_pref when nothing has been saved.
     */
    public static String getPreferenceValue(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(context.getString(R.string.api_pref), context.getString(R.string.def_api_pref));
    }

    /**
     * Avoids repeating the maker when the model already starts with it, compared
     * case-insensitively: maker "maker" with model "maker X1" gives "Maker X1", and with model
     * "X1" it also gives "Maker X1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases only the first character; null or empty input gives "".
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Shows a top banner through Alerter tinted R.color.blue_fb; showErrorAlert below differs only
     * in using R.color.alert_error.
     */
    public static void showSuccessAlert(String title, String message, Activity activity) {


        Alerter.create(activity)
                .setTitle(title)
                .setText(message)
                .setBackgroundColorRes(R.color.blue_fb)
                .show();

    }

    public static void showErrorAlert(String title, String message, Activity activity) {


        Alerter.create(activity)
                .setTitle(title)
                .setText(message)
                .setBackgroundColorRes(R.color.alert_error)
                .show();

    }

    /**
     * Null, "", the literal strings "null" and "0", Integer 0 and an empty List or Map count as
     * having no value; any other object, including a Long 0 or a blank "  " string, counts as a
     * value.
     */
    public static boolean hasValue(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof String) {
            String str = (String) obj;
            return (!str.isEmpty() && !str.equals("null") && !str.equals("0"));
        }

        if (obj instanceof Integer) {
            int num = (int) obj;
            return num != 0;
        }
        if (obj instanceof List) {
            List list = (List) obj;
            return list.size() != 0;
        }
        if (obj instanceof Map) {
            Map map = (Map) obj;
            return map.size() != 0;
        }
        return true;
    }

    /**
     * Linear scan that stops at the first match; a null array throws NullPointerException.
     */
    public static boolean containsInt(final int[] array, final int key) {
        for (final int i : array) {
            if (i == key) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up a string resource by name at runtime; an unknown name yields id 0, and getString
     * then throws Resources.NotFoundException.
     */
    public static String getStringByName(String name, Context context) {
        String PACKAGE_NAME = context.getPackageName();
        int id = context.getResources().getIdentifier(name, "string", PACKAGE_NAME);
        return context.getString(id);
    }

    /**
     * The toast shows the label, not the copied content.
     */
    public static void copyToClipboard(String label, String content, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText(label, content);
        clipboard.setPrimaryClip(myClip);
        showToast(context, label);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * One span runs from the first occurrence of matchingText to the end of its last occurrence,
     * so "pay or pay" with "pay" makes the whole text clickable; LinkMovementMethod is needed for
     * the span to receive taps.
     */
    public static TextView setClickableSpan(TextView textView, String mainText, String matchingText, ClickableSpan onClick) {
        SpannableString spannableString = new SpannableString(mainText);
        int index = mainText.indexOf(matchingText);
        int last = mainText.lastIndexOf(matchingText);
        spannableString.setSpan(onClick,
                index,
                last + matchingText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return textView;
    }


    //Check if the app is connected to the internet
    public static boolean isNetworkAvailable(Context context) {
        // A null context is reported as connected, so callers without a context carry on as if
        // online.
        if (context == null) return true;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting also counts as available.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();

    }

    /**
     * Scales by densityDpi / 160 and truncates: 16 dp at 480 dpi gives 16 × 3 = 48 px, and 1.5 dp
     * at 240 dpi gives 2.25, returned as 2.
     */
    public static int dpToPx(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().densityDpi;
        float pixels = dp * (density / DisplayMetrics.DENSITY_DEFAULT);
        return (int) pixels;
    }

    /**
     * Matching is exact and case-sensitive; an unknown label gives "", and a null status throws
     * NullPointerException from the string switch.
     */
    public static String statusColor(String status) {
        String color;
        switch (status) {
            case "Completed":
            case "Confirmed":
            case "Refund":
                color = "#1BA39C";
                break;
            case "Cancelled":
            case "Failed":
            case "Pending":
            case "On Hold":
                color = "#E7505A";
                break;
            case "On processing":
            case "Validasi":
                color = "#5E738B";
                break;
            case "Terbayar":
                color = "#5C9BD1";
                break;
            case "Menunggu":
            case "Belum Bayar":
                color = "#22313F";
                break;
            default:
                color = "";
                break;

        }
        return color;
    }


    /**
     * A timeStamp that fails to parse is logged and replaced by the current time, so the caller
     * gets the present moment formatted instead of an exception.
     */
    public static String convertDateFormat(String timeStamp, String currentFormat, String finFormat) {
        SimpleDateFormat inputFormat = new SimpleDateFormat(currentFormat, Locale.US);
        Date date;

        try {
            date = inputFormat.parse(timeStamp);
        } catch (Exception e) {
            date = new Date(System.currentTimeMillis());
            e.printStackTrace();
        }

        SimpleDateFormat outputFormat = new SimpleDateFormat(finFormat, Locale.US);

        return outputFormat.format(date);
    }

    /**
     * A BitmapDrawable's own bitmap is returned directly. Any other drawable is rendered into a
     * new ARGB_8888 bitmap sized from its bounds, or else from its intrinsic size, with each side
     * at least 1 px; for example, no bounds and an intrinsic size of -1 give 1×1.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width;
        int height;
        Bitmap bitmap;

        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            if (!drawable.getBounds().isEmpty()) {
                width = drawable.getBounds().width();
            } else {
                width = drawable.getIntrinsicWidth();
            }

            if (!drawable.getBounds().isEmpty()) {
                height = drawable.getBounds().height();
            } else {
                height = drawable.getIntrinsicHeight();
            }

            if (width <= 0) {
                width = 1;
            }
            if (height <= 0) {
                height = 1;
            }

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Sets the drawable's bounds to the bitmap size so it fills it; the passed drawable
            // keeps these new bounds afterward.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        return bitmap;
    }

    /**
     * Requests the permission only when it is not yet granted; the answer arrives in the
     * activity's permission callback under code 11.
     */
    public static void requestStoragePermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
        }
    }

    /**
     * Shows the FAQ list filtered to the single tag under the given title, with contact-us entry
     * points enabled on the app bar, the FAQ screens and the not-helpful prompt.
     */
    public static void showFaq(Activity activity, String tag, String title) {
        List<String> tags = new ArrayList<>();
        tags.add(tag);


        Freshchat.showFAQs(activity, new FaqOptions()
                .showFaqCategoriesAsGrid(false)
                .showContactUsOnAppBar(true)
                .showContactUsOnFaqScreens(true)
                .showContactUsOnFaqNotHelpful(true)
                .filterByTags(tags, title)
        );
    }
}
