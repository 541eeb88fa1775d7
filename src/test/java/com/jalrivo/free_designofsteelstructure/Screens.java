/*
 * Shared helpers for the Robolectric tests. nextIntent pops the next activity the application
 * started and checks its class; next builds and shows that activity from the same intent; fromHome
 * does the same after a tile click on a fresh home screen. tap and press trigger list items and
 * dialog buttons, then idle drains the main looper so dialogs and intents that follow exist before
 * the caller asserts. offline clears the active network for the rest of a test.
 */
package com.jalrivo.free_designofsteelstructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalrivo.free_designofsteelstructure.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Moves through the app's screens as a user does: the activity the app starts next is created
 * and shown from the intent the app made.
 */
public final class Screens {

    public static Intent nextIntent(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Each call consumes one entry from the started-activity queue, so callers must read
        // intents in the order the app started them.
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static <T extends Activity> T next(Class<T> expected) {
        // setup runs the activity through create, start, resume and makes it visible, so its views
        // can be queried right away.
        return Robolectric.buildActivity(expected, nextIntent(expected)).setup().get();
    }

    /** Launches the home screen and taps one of its tiles, which opens screen. */
    public static <T extends Activity> T fromHome(int tile, Class<T> screen) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((GridView) main.findViewById(R.id.grid)).performItemClick(null, tile, tile);
        return next(screen);
    }

    public static void tap(AdapterView<?> list, int position) {
        // The row view is bound from the adapter, so listeners that read the clicked view get a
        // real row even when the list has not been laid out.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    public static void press(Dialog dialog, int button) {
        // Dialogs come either from the support library or from the framework, and each type has
        // its own getButton, so the dialog is cast to the one it is.
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(button).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(button).performClick();
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes getActiveNetworkInfo return null, which the offline tests
        // rely on.
        shadowOf(manager).setActiveNetworkInfo(null);
    }
}
