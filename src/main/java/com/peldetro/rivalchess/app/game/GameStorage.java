package com.peldetro.rivalchess.app.game;

import chess.app.game.model.SavedGame;
import chess.app.game.model.SavedMove;
import chess.app.game.state.Game;
import app.game.Level;
import app.game.notation.FenCodec;
import app.util.DebugLog;
import app.chess.history.MoveRecord;
import chess.engine.core.board.move.Move;
import app.chess.board.UndoState;

import io.realm.d0;
import io.realm.s;

/**
 * Moves a game between the Game and its SavedGame record, keyed by the game's slot.
 */
public class GameStorage {

    Game game;

    public GameStorage(Game board) {
        this.game = board;
    }

    public void loadGame() {

        s realm = s.T();
        d0<SavedGame> query = realm.Y(SavedGame.class);

        query.c("m_gameId", game.getGameSlot());

        SavedGame savedGame = query.f();

        DebugLog.log("-onResume", "WE have " + savedGame.getResultText());

        game.startFromFen(savedGame.getOpponentName());
        // Cloned before the replay, so the start board stays the position read from the FEN.
        game.setStartBoard(game.getBoard().clone());
        game.setLevel(new Level(savedGame.getCurrentMoveNumber()));
        game.setRivalWhite(savedGame.isWhiteTurn());
        game.setRivalBlack(savedGame.isFinished());

        DebugLog.log("START FEN for move ", savedGame.getOpponentName());

        for (SavedMove x : savedGame.getMoveList()) {
            Move m = x.toPosition();
            // The flag must be set before makeMove, which replays the move with it.
            m.setFlag(x.getPieceChar());

            game.makeMove(m);
        }
    }

    public void saveGame() {
        s realm = s.T();
        realm.beginTransaction();

        // Build the positional FEN
        final String boardFen = new FenCodec(game.getBoard()).toFen();

        // Find the stored record for this game
        d0<SavedGame> query = realm.Y(SavedGame.class);
        query.c("m_gameId", game.getGameSlot());
        SavedGame g = query.f();

        // Result text takes the current position. The start FEN in opponent name is left alone,
        // since loading rebuilds from it.
        g.setResultText(boardFen);
        g.setLastPlayedAt(game.getLastMoveDate());
        // Keeps the stored start date until the game has started.
        if (game.hasStarted()) {
            g.setStartedAt(game.getStartDate());
        }
        g.setHalfMoveCount(game.getStatus());
        g.setSavedFlag(game.isInProgress());
        // The whole history is written again below, so old moves are dropped first to avoid
        // duplicates.
        g.clearMoves();
        DebugLog.log("-onPause", "Setting have " + boardFen);

        for (MoveRecord m : game.getHistory()) {
            SavedMove move = new SavedMove();

            move.setMoveNumber(m.getMoveNumber());
            UndoState state = m.getUndo();
            move.setPosition(state.getMove());
            // A '_' is stored as '#'; other chars are kept. Loading passes the stored char on as
            // is.
            char pchar = (state.getEnPassantPiece() == '_') ? '#' :state.getEnPassantPiece();
            DebugLog.log("PROMOTION CODE WITTERN", ">> =is " + (state.getEnPassantPiece() + "[" + pchar + "]"));
            move.setPieceChar(pchar);

            g.addMove(move);
        }
        realm.u();
    }
}
