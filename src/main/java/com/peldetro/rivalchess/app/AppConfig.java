/*
 * Holds the app-wide lookup tables the UI reads: messages keyed by an integer result code,
 * drawable ids for board and piece avatars, and the built-in board colour themes and piece sets.
 * All of them are public static final and are filled once in the static block when the class is
 * first used, so callers only index into them and never need an instance. The arrays are read by
 * position, which is how a stored preference index picks a theme or set, so reordering entries
 * changes what a saved index selects.
 */
package com.peldetro.rivalchess.app;

import android.graphics.Color;

import app.board.Item;
import app.board.PieceStyle;

import com.peldetro.rivalchess.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Application settings and defaults.
 */
public final class AppConfig
{
    /** Message for each game result type */
    public static final Map<Integer, String> resultMessages;

    /** Avatars for each player pairing */
    public static final Map<Integer, Integer> boardAvatars;

    /** Selectable avatar images, indexed from 0. */
    public static final Map<Integer, Integer> pieceAvatars;
    /**
     * Highest valid key in pieceAvatars, derived from the map's size rather than written out. With
     * the 25 entries keyed 0 to 24 it comes to 24, and it stays correct only while the keys run
     * contiguously from 0.
     */
    public static final int maxAvatarIndex;

    /** UI color schemes for the main chess board */
    public static final Item[] tileStyles;

    /** Default sets for pieces */
    public static final PieceStyle[] pieceSets;


    /**
     * Static initializer to store list of tile styles available
     */
    static
    {
        // Entries are put in a different order from their numeric keys, which a HashMap ignores.
        // Code 0 has its own entry too, so a lookup for it returns a String rather than null.
        resultMessages = new HashMap<Integer, String>();
        resultMessages.put( 1, "Check" );
        resultMessages.put( 4,  "Checkmate" );
        resultMessages.put( 5, "Stalemate" );
        resultMessages.put( 2, "Threefold Repetition" );
        resultMessages.put( 3, "50 Move Rule" );
        resultMessages.put( 7, "Draw Agreed" );
        resultMessages.put( 6, "Resignation" );
        resultMessages.put( 0, "" );

        // Keys 0 to 3 pick the artwork for each pairing of human and engine players, following the
        // drawable names.
        boardAvatars = new HashMap<Integer, Integer>();
        boardAvatars.put( 0, R.drawable.avatar_human_vs_rival );
        boardAvatars.put( 1, R.drawable.avatar_rival_vs_human );
        boardAvatars.put( 2, R.drawable.avatar_human_vs_human );
        boardAvatars.put( 3, R.drawable.avatar_rival_vs_rival );

        // Key 0 reuses the two-human drawable. Keys 1 to 24 run through four colours with six
        // pieces each, always in pawn, knight, bishop, rook, queen, king order, so key = 1 +
        // colourIndex * 6 + pieceIndex. For example, the orange knight is 1 + 1 * 6 + 1 = 8.
        pieceAvatars = new HashMap<Integer, Integer>();
        pieceAvatars.put( 0, R.drawable.avatar_human_vs_human );
        pieceAvatars.put( 1, R.drawable.avatar_pawn_green );
        pieceAvatars.put( 2, R.drawable.avatar_knight_green );
        pieceAvatars.put( 3, R.drawable.avatar_bishop_green );
        pieceAvatars.put( 4, R.drawable.avatar_rook_green );
        pieceAvatars.put( 5, R.drawable.avatar_queen_green );
        pieceAvatars.put( 6, R.drawable.avatar_king_green );
        pieceAvatars.put( 7, R.drawable.avatar_pawn_orange );
        pieceAvatars.put( 8, R.drawable.avatar_knight_orange );
        pieceAvatars.put( 9, R.drawable.avatar_bishop_orange );
        pieceAvatars.put( 10, R.drawable.avatar_rook_orange );
        pieceAvatars.put( 11, R.drawable.avatar_queen_orange );
        pieceAvatars.put( 12, R.drawable.avatar_king_orange );
        pieceAvatars.put( 13, R.drawable.avatar_pawn_red );
        pieceAvatars.put( 14, R.drawable.avatar_knight_red );
        pieceAvatars.put( 15, R.drawable.avatar_bishop_red );
        pieceAvatars.put( 16, R.drawable.avatar_rook_red );
        pieceAvatars.put( 17, R.drawable.avatar_queen_red );
        pieceAvatars.put( 18, R.drawable.avatar_king_red );
        pieceAvatars.put( 19, R.drawable.avatar_pawn_black );
        pieceAvatars.put( 20, R.drawable.avatar_knight_black );
        pieceAvatars.put( 21, R.drawable.avatar_bishop_black );
        pieceAvatars.put( 22, R.drawable.avatar_rook_black );
        pieceAvatars.put( 23, R.drawable.avatar_queen_black );
        pieceAvatars.put( 24, R.drawable.avatar_king_black );
        // Must come after every put above, because it reads the final size of the map.
        maxAvatarIndex    = pieceAvatars.size() - 1;

        /**
         * Default themes for board and pieces.
         */
        tileStyles = new Item[]
        {
                new Item( "Vinyard", "vinyard",
                        Color.argb(255, 250, 244, 220),
                        Color.argb(255, 225, 219, 181) ),
                new Item( "Clear Water", "water",
                        Color.argb(255, 240, 255, 255),
                        Color.argb(255, 114, 222, 219) ),
                new Item( "Storm Clouds", "storm",
                        Color.argb(255, 222, 225, 237),
                        Color.argb(255, 124, 136, 184) ),
                new Item( "Sand Storm", "sand",
                        Color.argb(255, 255, 245, 225),
                        Color.argb(255, 230, 204, 151) ),
                new Item( "High Contrast", "std",
                        Color.argb(255, 255, 255, 255),
                        Color.argb(255, 170, 170, 170) ),
                new Item( "Sandstone", "sandstone",
                        Color.argb(255, 235, 175, 102),
                        Color.argb(255, 213, 154, 81) ),
                new Item( "Purple Haze", "purple",
                        Color.argb(255, 238, 238, 238),
                        Color.argb(255, 170, 170, 255) ),
                new Item( "Pretty in Pink", "pink",
                        Color.argb(255, 255, 242, 242),
                        Color.argb(255, 255, 193, 193) ),
                new Item( "Soft Peach", "peach",
                        Color.argb(255, 255, 255, 255),
                        Color.argb(255, 255, 191, 149) ),
                new Item( "Valley Oak", "oak",
                        Color.argb(255, 239, 230, 208),
                        Color.argb(255, 196, 185, 160) ),
                new Item( "Olive Grove", "olive",
                        Color.argb(255, 227, 230, 217),
                        Color.argb(255, 180, 186, 150) ),
                new Item( "Khaki Green", "khaki",
                        Color.argb(255, 239, 244, 236),
                        Color.argb(255, 197, 205, 194) ),
                new Item( "Chocolate",   "chocolate",
                        Color.argb(255, 201, 168, 140),
                        Color.argb(255, 164, 133, 107) ),
                new Item( "Blue Day",    "blue",
                        Color.argb(255, 236, 248, 255),
                        Color.argb(255, 102, 193, 255) ),
                new Item( "Beachcomber", "beachcomber",
                        Color.argb(255, 255, 241, 218),
                        Color.argb(255, 217, 204, 183) )
        };

        // Each set pairs a display name, a short key and a drawable id, much as each tile theme
        // above pairs a display name and key with two fully opaque colours. Callers such as the
        // analysis screen bound a stored index by the array length and fall back to entry 0, so
        // index 0 must always exist in both arrays.
        pieceSets = new PieceStyle[]
        {
                new PieceStyle( "Alpha",           "alpha",  R.drawable.set_alpha ),
                new PieceStyle( "Mercury",      "mercury",  R.drawable.set_mercury ),
                new PieceStyle( "Book", "book",          R.drawable.set_book ),
                new PieceStyle( "New Dimension",   "newdim",  R.drawable.set_newdimension ),
        };
    }// static init


}// AppConfig
