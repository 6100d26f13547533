/*
 * Loads and saves the Realm record of one game, found through the game's slot as m_gameId.
 * loadGame rebuilds the position from the stored start FEN by replaying the stored moves in order,
 * then restores the level, the rival flags and the last move date. saveGame overwrites the
 * record's current FEN, dates, status and move list from the game's history in one transaction.
 * Both methods expect the record to exist already, as GameStarter.saveGame creates it. The
 * promotion flag that saveGame writes is the value loadGame passes back to setFlag.
 */
package com.peldetro.rivalchess.app.game;

import app.model.SavedGame;
import app.model.SavedMove;
import app.game.Game;
import app.game.Level;
import app.game.notation.FenCodec;
import app.util.DebugLog;
import app.chess.history.MoveRecord;
import app.chess.board.Move;
import app.chess.board.UndoState;

import io.realm.Realm;
import io.realm.RealmQuery;

public class GameStorage {

    /**
     * Both methods read from this game, and loadGame also changes its board, its settings and its
     * history.
     */
    Game game;

    public GameStorage(Game board) {
        this.game = board;
    }

    public void loadGame() {

        Realm realm = Realm.getDefaultInstance();
        RealmQuery<SavedGame> query = realm.where(SavedGame.class);

        query.equalTo("m_gameId", game.getGameSlot());

        // findFirst gives null when no record has this slot.
        SavedGame savedGame = query.findFirst();

        DebugLog.log("-onResume", "WE have " + savedGame.getFen());

        game.startFromFen(savedGame.getStartFen());
        // This is taken before any move is replayed, so it reflects the position of the start FEN.
        game.setSavedBoard(game.getBoard().clone());
        game.setLevel(new Level(savedGame.getLevel()));
        game.setRivalWhite(savedGame.isRivalWhite());
        game.setRivalBlack(savedGame.isRivalBlack());

        DebugLog.log("START FEN for move ", savedGame.getStartFen());

        for (SavedMove x : savedGame.getMoves()) {
            Move m = x.toMove();
            // Moves are replayed in stored order, and the flag restores the promotion code that
            // saveGame wrote, with '#' in place of '_'.
            m.setFlag(x.getFlag());

            game.makeMove(m);
        }
        // The replay stamps the current time; the game keeps its stored last move date.
        game.setLastMoveDate(savedGame.getLastPlayed());
    }

    public void saveGame() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        // Build the positional FEN
        final String boardFen = new FenCodec(game.getBoard()).toFen();

        // Find the stored record for this game
        RealmQuery<SavedGame> query = realm.where(SavedGame.class);
        query.equalTo("m_gameId", game.getGameSlot());
        SavedGame g = query.findFirst();

        // The current position's FEN is stored. The start FEN is left alone, since loading
        // rebuilds from it.
        g.setFen(boardFen);
        g.setLastPlayed(game.getLastMoveDate());
        // The start date is copied only once the game has started; otherwise the date stored at
        // creation stays.
        if (game.hasStarted()) {
            g.setStartDate(game.getStartDate());
        }
        g.setStatus(game.getStatus());
        g.setOver(game.isOver());
        // Old moves are cleared first, so the list is rebuilt from the full history instead of
        // growing on each save.
        g.clearMoves();
        DebugLog.log("-onPause", "Setting have " + boardFen);

        for (MoveRecord m : game.getHistory()) {
            SavedMove move = new SavedMove();

            move.setMoveNumber(m.getMoveNumber());
            UndoState state = m.getUndo();
            move.setMove(state.getMove());
            // '_' is stored as '#' and any other char is stored as it is; for example 'q' stays
            // 'q'.
            char pchar = (state.getPromotionPiece() == '_') ? '#' :state.getPromotionPiece();
            DebugLog.log("PROMOTION CODE WITTERN", ">> =is " + (state.getPromotionPiece() + "[" + pchar + "]"));
            move.setFlag(pchar);

            g.addMove(move);
        }
        realm.commitTransaction();
    }
}
