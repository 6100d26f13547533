/*
 * Robolectric helpers for UI tests. clearGames empties the Realm store, and start builds and
 * settles MainActivity. The other helpers read texts, find the game list, wait on background work
 * and draw screenshots. Everything runs on the test thread and advances the main looper by hand
 * through idle or waitFor, so posted UI work runs only when one of them is called.
 */
package com.peldetro.rivalchess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.SavedGame;
import app.ui.GameListView;

import com.peldetro.rivalchess.app.activity.MainActivity;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowView;

/** Starts the app as a user does: MainActivity with the manifest's Application, settled. */
public final class AppStart {

    /** Empties the game store, which lasts for the test process. */
    public static void clearGames() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The results are copied to an array first, so deleting does not change the collection
        // being iterated.
        for (SavedGame g : realm.where(SavedGame.class).findAll().toArray(new SavedGame[0])) {
            g.deleteFromRealm();
        }
        realm.commitTransaction();
    }

    /** Real draws and view animations, as on a device (needs native graphics mode). */
    public static ActivityController<MainActivity> start() {
        // These switches are static, so they stay on for later tests in the same process.
        ShadowView.setUseRealDrawTraversals(true);
        ShadowView.setUseRealViewAnimations(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() takes the activity through create, start and resume; idling then runs whatever
        // those steps posted.
        idle();
        return controller;
    }

    /** Every text shown under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            // Any TextView subclass, such as a button, counts too.
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Texts on the whole screen, snackbars included. */
    public static List<String> screenTexts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the app's own threads (engine, polling, billing) work, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        // Idles once before the first check, so work already posted can satisfy the condition.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // Sleeping gives the background threads time between looper steps; the 20-second
                // deadline bounds the whole wait.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The My Games list, which MyGamesFragment adds into its swipe-refresh layout. */
    public static GameListView gameList(Activity activity) {
        ViewGroup refresh = activity.findViewById(R.id.swipe_refresh_layout_my_games_id);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof GameListView) {
                return (GameListView) refresh.getChildAt(i);
            }
        }
        // null when the layout holds no GameListView.
        return null;
    }

    /** Draws the activity's window into a PNG file (native graphics mode). */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the window must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
