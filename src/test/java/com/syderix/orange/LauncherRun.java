/*
 * Runs one Robolectric test from a plain main method and turns its outcome into the process exit
 * status. main brings up the backend and points the JVM's HTTP proxy properties at it. It then
 * runs Launch through JUnitCore, prints each failure's trace, stops the backend and exits. Launch
 * resolves the app's own launcher activity, drives it through setup and walks the window's view
 * tree depth-first, printing what is on screen.
 */
package com.syderix.orange;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command's runner, doing the host's part: starts the backend stand-in on
 * 127.0.0.1:8080 (also the proxy for the other hosts the code names), starts the app's launcher
 * activity under Robolectric, and prints the texts (and the named pictures) the screen shows.
 */
public class LauncherRun {

    public static void main(String[] args) {
        BackendServer server = BackendServer.start(8080);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "8080");
        org.junit.runner.Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        // Exit status is 0 only when the run had no failures, 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The component's class name is loaded and narrowed to Activity; asSubclass throws
            // ClassCastException if the launcher entry is not an Activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("Screen: " + screen.getSimpleName());
            print(activity.getWindow().getDecorView());
        }

        private static void print(View view) {
            // A view that is not shown or has no visible rectangle returns before the recursion,
            // so its whole subtree is skipped.
            if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            } else if (view instanceof ImageView && view.getId() != View.NO_ID) {
                System.out.println("  [picture " + view.getResources().getResourceEntryName(view.getId()) + "]");
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
