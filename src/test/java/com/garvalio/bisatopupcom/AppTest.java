package com.garvalio.bisatopupcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvalio.bisatopupcom.database.Product;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import io.realm.Realm;

/** Runs each test against its own backend stand-in, to which the app is pointed through URL_API. */
public abstract class AppTest {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        FirebaseAuth.getInstance().signOut();
        server = new BackendServer(Path.of("stubs/backend/seed.json"));
        int port = server.start(0);
        // the defaults of res/xml/remote_config_defaults.xml, with URL_API pointing at this test's server
        FirebaseRemoteConfig.getInstance().setDefaults(Map.of("URL_API", "http://127.0.0.1:" + port,
                "API_TOKEN", "app-client-token", "product_version", "0"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // An account without a photo has an empty profile_url; opening it fails on a device, while
        // Robolectric hands back a stream that throws unless one is registered.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(Uri.parse(""), new ByteArrayInputStream(new byte[0]));
    }

    /** Lets the replies and the one-second typing timers this test started land before the next test. */
    @After
    public void stopServer() {
        pause(1100);
        server.stop();
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds, letting replies from the server arrive. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Runs the main looper, its clock keeping pace, for this long. */
    protected static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor("time to pass", () -> System.currentTimeMillis() >= end);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Waits for the activity to start the given screen and returns the intent that starts it. */
    protected static Intent started(Activity activity, Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName() + " to start", () -> {
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in from the login screen; returns the home it opens. */
    protected HomeNewActivity logInAs(String username, String password) {
        LoginV3Activity login = launch(LoginV3Activity.class);
        type(login, R.id.txt_username, username);
        type(login, R.id.txt_password, password);
        click(login, R.id.login_acc);
        HomeNewActivity home = launch(HomeNewActivity.class, started(login, HomeNewActivity.class));
        waitFor("the catalogue", () -> Realm.getDefaultInstance().where(Product.class).count() > 0);
        return home;
    }

    /** Creates Ana's account with this balance on the server and logs in to it. */
    protected HomeNewActivity logInWithBalance(long balance) {
        server.createAccount("Ana Sari", "ana@example.com", "081234567890", "rahasia1");
        server.credit("ana@example.com", balance);
        return logInAs("ana@example.com", "rahasia1");
    }

    /** Chooses the Telkomsel nominal at this position for the number; returns the checkout screen. */
    protected static MainLayout checkoutPulsa(HomeNewActivity home, String number, int nominal) {
        MainLayout buy = openMenu(home, "Pulsa");
        RecyclerView nominals = buy.findViewById(R.id.list);
        type(buy, R.id.txt_phone_number, number);
        waitFor("the nominals", () -> nominals.getAdapter().getItemCount() == 6);
        clickItem(nominals, nominal);
        return launch(MainLayout.class, started(buy, MainLayout.class));
    }

    /** Pays on the checkout screen with the payment option clicked; returns the detail screen's intent. */
    protected static Intent pay(MainLayout checkout, int paymentOption) {
        click(checkout, paymentOption);
        click(checkout, R.id.btn_buy);
        return started(checkout, MainLayout.class);
    }

    /** The screen's fragment of this type, or one that a screen's fragment holds (the tabs of a pager). */
    protected static <T extends androidx.fragment.app.Fragment> T fragmentOf(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (androidx.fragment.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) return type.cast(child);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Creates Ana's account on the server and logs in to it. */
    protected HomeNewActivity logIn() {
        server.createAccount("Ana Sari", "ana@example.com", "081234567890", "rahasia1");
        return logInAs("ana@example.com", "rahasia1");
    }

    /** Lays the list out and clicks its item at this position. */
    protected static void clickItem(RecyclerView list, int position) {
        item(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and returns the view of its item at this position. */
    protected static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the home menu's entry with this title; returns the screen it starts. */
    protected static MainLayout openMenu(HomeNewActivity home, String title) {
        RecyclerView grid = home.findViewById(R.id.menu_grid);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1920);
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            if (title.contentEquals(((TextView) cell.findViewById(R.id.txt_title)).getText())) {
                cell.findViewById(R.id.menu_container).performClick();
                return launch(MainLayout.class, started(home, MainLayout.class));
            }
        }
        fail("no menu entry " + title);
        return null;
    }

    /** Picks the entry with this text from the list shown last in the window (a DialogPlus menu). */
    protected static void pickFromList(Activity activity, String text) {
        ListView list = lastList(activity.getWindow().getDecorView());
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (shows(item, text)) {
                list.performItemClick(item, i, list.getAdapter().getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no list entry " + text);
    }

    private static ListView lastList(View view) {
        ListView found = view instanceof ListView ? (ListView) view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView inner = lastList(((ViewGroup) view).getChildAt(i));
                if (inner != null) found = inner;
            }
        }
        return found;
    }

    /** Clears LockPinActivity's keypad and types a PIN on it. */
    protected static void enterPin(LockPinActivity lock, String pin) {
        clearPin(lock.findViewById(R.id.pin_lock_view));
        for (char digit : pin.toCharArray()) withText(lock.findViewById(R.id.pin_lock_view), String.valueOf(digit)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clearPin(View view) {
        if ("delete".contentEquals(String.valueOf(view.getContentDescription()))) view.performLongClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clearPin(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Clicks the button with this text on the dialog shown last. */
    protected static void clickDialogButton(String text) {
        View button = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (button == null) fail("no button " + text + " on the dialog");
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the activity's window shows this text, as an alert added to it does. */
    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    protected static boolean shows(View view, String text) {
        return withText(view, text) != null;
    }

    /** Whether some text on the dialog shown last contains this text. */
    protected static boolean dialogMentions(String text) {
        return mentions(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static boolean mentions(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (mentions(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The last verification code the server logged for a phone number (local form 08...). */
    /** Types this number on the phone-number screen that the intent opens and confirms it; returns the verification screen. */
    protected static MainLayout enterPhoneNumber(Intent input, String number) {
        MainLayout inputScreen = launch(MainLayout.class, input);
        type(inputScreen, R.id.txt_nomor_handphone, number);
        click(inputScreen, R.id.btn_continue);
        clickDialogButton("OK");
        Intent verify = started(inputScreen, MainLayout.class);
        assertEquals("verifikasi_phone", verify.getAction());
        return launch(MainLayout.class, verify);
    }

    protected String loggedCode(String phone) {
        List<String> log = server.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            Matcher m = Pattern.compile("code for " + phone + ": (\\d{6})").matcher(log.get(i));
            if (m.find()) return m.group(1);
        }
        fail("no code logged for " + phone);
        return null;
    }
}
