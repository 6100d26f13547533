package com.peldetro.rivalchess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.model.SavedGame;
import app.ui.GameListView;

import com.peldetro.rivalchess.app.activity.MainActivity;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;

/** Starts the app as a user does: MainActivity with the manifest's Application, settled. */
public final class AppStart {

    /** Empties the game store, which lasts for the test process. */
    public static void clearGames() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (SavedGame g : realm.where(SavedGame.class).findAll().toArray(new SavedGame[0])) {
            g.deleteFromRealm();
        }
        realm.commitTransaction();
    }

    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The My Games list, which MyGamesFragment adds into its swipe-refresh layout. */
    public static GameListView gameList(Activity activity) {
        ViewGroup refresh = activity.findViewById(R.id.swipe_refresh_layout_my_games_id);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof GameListView) {
                return (GameListView) refresh.getChildAt(i);
            }
        }
        return null;
    }

    /** Draws the activity's window into a PNG file (native graphics mode). */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
