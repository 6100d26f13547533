/*
 * Creates a new game record in Realm at the standard chess starting position and counts it in
 * shared preferences. startNewGame reads the stored opponent id and engine level, turns the id
 * into two rival flags, and calls saveGame with slot 0. Slot 0 makes saveGame pick an id one above
 * the highest stored game id. saveGame writes the record in one transaction, then calls
 * incrementGameCount, and returns the slot it used.
 */
package com.peldetro.rivalchess.app.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.model.SavedGame;

import io.realm.Realm;

import java.util.Calendar;

public class GameStarter {
    /**
     * Default shared preferences of the given context. The opponent and level are read from it,
     * and the game count is read and rewritten in it.
     */
    private SharedPreferences prefs;

    public GameStarter(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int startNewGame() {

        int opponentId = prefs.getInt("app_opponent", 0);
        // The level falls back to 1 when none is stored.
        int rivalLevel = prefs.getInt("engine_aiLevel", 1);

        boolean rivalWhite = false;
        boolean rivalBlack = false;

        // Unknown ids and id 2 leave both flags false. With nothing stored, id 0 gives a rival that
        // plays black.
        switch (opponentId) {
            case 0:
                rivalWhite = false;
                rivalBlack = true;
                break;

            case 1:
                rivalWhite = true;
                rivalBlack = false;
                break;

            case 2:

                break;

            // Id 3 sets both rival flags to true.
            case 3:
                rivalWhite = true;
                rivalBlack = true;
                break;

        }

        return saveGame(0, "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1", rivalLevel, rivalWhite, rivalBlack);
    }

    /**
     * A nonzero slot is used as the primary key just as given, and Realm's createObject fails if a
     * record with that key already exists.
     */
    public int saveGame(int newGameSlot, String newFen, int aiLevel, boolean rivalWhite, boolean rivalBlack) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        if (newGameSlot == 0) {
            // Id is not set, auto-increment manually
            Number currentId = realm.where(SavedGame.class).max("m_gameId");

            // With no games stored, max gives null and the slot becomes 1; with ids up to 4
            // stored, it becomes 5.
            newGameSlot = ((currentId == null) ? 0 : currentId.intValue()) + 1;

        }

        // Loading reads these fields back: the start FEN, the level and the two rival flags.
        SavedGame game = realm.createObject(SavedGame.class, newGameSlot);
        game.setStartFen(newFen);
        game.setFen(newFen);

        game.setStartDate(Calendar.getInstance().getTime());
        game.setRivalWhite(rivalWhite);

        game.setRivalBlack(rivalBlack);
        game.setLevel(aiLevel);

        // Save the object to Realm
        realm.commitTransaction();

        // This runs after the commit, so a transaction that throws earlier leaves the count
        // untouched.
        incrementGameCount();
        return newGameSlot;
    }

    public void incrementGameCount()
    {
        int nextRun = prefs.getInt("game_count", 0) + 1;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("game_count", nextRun);
        // commit writes synchronously, so the new count is persisted when this returns.
        editor.commit();
    }
}
