package com.syderix.orange;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.utils.LocalStorage;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up: one backend stand-in on a free port for the whole run, the app pointed at it (its
 * URL, and the JVM's proxy for the other hosts the code names), and helpers that wait for the app's
 * asynchronous requests.
 */
public abstract class AppTestSupport {

    protected static BackendServer server;

    @Before
    public void pointAppAtBackend() {
        if (server == null) {
            server = BackendServer.start(0);
            // pages the code names on other hosts are asked of the backend stand-in
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        LocationApplication.URL = server.url();
    }

    /** Leaves the seeded user 13800000001 logged in, with the keys a log-in stores. */
    protected static void logIn() {
        backend.User user = server.state().userByPhone("13800000001");
        LocalStorage.set("header", "bearer [\"" + server.state().issueToken(user.id) + "\"]");
        LocalStorage.set("headerkey", "Authorization");
        LocalStorage.set("login_status", "login");
        LocalStorage.set("user_id", user.id);
        LocalStorage.set("phone", user.phone);
        LocalStorage.set("nickname", user.nickname);
        LocalStorage.set("avatar", user.avatar);
        LocalStorage.set("rong_token", user.chatToken);
        LocalStorage.set("profile", "perfect");
        LocalStorage.set("gender", user.profile.gender);
        LocalStorage.set("age", user.profile.age);
        LocalStorage.set("province", user.profile.province);
        LocalStorage.set("city", user.profile.city);
        LocalStorage.set("real_city", user.profile.city_id);
        LocalStorage.set("is_video_verify", user.profile.is_video_verify);
        LocalStorage.set("brain_test_value", "0H0H0");
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Waits until the latest dialog shows and holds the view (a loading dialog holds none), and returns it. */
    protected static Dialog awaitDialogHolding(int view) {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(view) != null);
        return ShadowDialog.getLatestDialog();
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        return controller.setup().get();
    }

    /** Waits until the activity starts a screen of the given class, and returns that intent. */
    protected static Intent awaitStarted(Activity from, Class<?> screen) {
        await(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(screen.getName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    protected static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        // ButterKnife's click debounce re-enables clicks in a posted task
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String stored(String key) {
        return LocalStorage.get(key).toString();
    }
}
