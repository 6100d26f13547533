/*
 * Renders a chess board model as a View and turns touches into piece drags and move events. It
 * paints coloured tiles, highlight overlays, piece bitmaps cut from a sprite sheet and optional
 * coordinate labels. onSizeChanged sets the tile size and, through resetBoard, builds one Tile per
 * occupied square; onDraw slices the sheet when flagged, re-binds tile images, then paints layers
 * in a fixed order with the moving piece last. Touch handling and AnimationTask both drive the
 * shared movingPiece and source/target squares, and report to MoveListeners through
 * fireSquareTapped, fireMoveStarted and fireMoveFinished. The inverted flag mirrors file and rank
 * in every square-to-pixel mapping.
 */
package app.board;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import app.chess.board.Board;
import app.chess.board.Move;
import app.chess.board.Square;
import app.ui.FloatPoint;
import app.ui.Point;
import app.util.DebugLog;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @brief View that renders a chess board and its moving pieces.
 */

public class BoardView extends View {



    /**
     * When true, squareToPoint, pointToSquare and positionPiece mirror both file and rank, so rank
     * 0 lands on the bottom screen row and file 0 on the right column.
     */
    private boolean inverted = false;
    private boolean crossHairShown = true;
    private boolean coordsShown = true;
    private boolean legalMovesShown = true;
    private boolean lastMoveShown = true;
    /**
     * Pixel edge of one square, set only in updateTileSize. While it is 0, loadPieceSet bails out,
     * so nothing is painted until a non-empty size has arrived.
     */
    private int tileSize;
    /**
     * Square the current drag started from, and the square it is over or was dropped on;
     * fireMoveCompleted and dropPieceAt build the reported Move from this pair.
     */
    private Square srcSquare = null;
    private Square tgtSquare = null;
    private Rect boardRect;
    private Board board;
    private Item tileStyle = null;
    private PieceStyle pieceStyle = null;
    /**
     * One Tile per occupied square, filled by rebuildPieces. It stays null until the first
     * resetBoard, and the draw, lookup and reposition loops iterate it without a null check.
     */
    private Tile[] pieces;

    /**
     * Extra move overlays; each entry that has data paints its from and to squares in the colour
     * returned by getCode.
     */
    private OperationResult[] highlightArray;
    /**
     * Squares painted with legalMovePaint while legalMovesShown is set; null entries are skipped,
     * and resetBoard clears the array.
     */
    private Square[] legalMoves;

    /**
     * Twelve cut-out piece images filled by loadPieceSet and looked up by pieceDrawableFor. They
     * stay null until a positive tile size lets the sprite sheet be sliced.
     */
    private BitmapDrawable whiteKingImage = null;
    private BitmapDrawable whiteQueenImage = null;
    private BitmapDrawable whiteBishopImage = null;
    private BitmapDrawable whiteKnightImage = null;
    private BitmapDrawable whiteRookImage = null;
    private BitmapDrawable whitePawnImage = null;
    private BitmapDrawable blackKingImage = null;
    private BitmapDrawable blackQueenImage = null;
    private BitmapDrawable blackBishopImage = null;
    private BitmapDrawable blackKnightImage = null;
    private BitmapDrawable blackRookImage = null;
    private BitmapDrawable blackPawnImage = null;

    /**
     * Raw list of MoveListener objects, read or added to only inside synchronized methods, so
     * iteration and addition share the view's monitor.
     */
    private List moveListeners = new ArrayList();
    private boolean interactive = true;
    /**
     * Volatile because AnimationTask reads it on the Timer thread through dragPieceTo while the UI
     * thread may replace or clear it.
     */
    private volatile Tile movingPiece = null;
    private boolean freeMove = false;
    private boolean tgtTileHighlighted = true;

    /**
     * Set only while an animation runs. It hides the source, target and crosshair highlights and
     * makes onTouchEvent ignore board touches until cancelAnimation clears it.
     */
    private boolean dragging = false;
    /**
     * pieceSetNeedsLoad forces a new sprite slice after a size or style change, and needsRedraw
     * forces tiles to pick up the newly sliced images. onDraw paints only once both are false.
     */
    private boolean pieceSetNeedsLoad = true;
    private boolean needsRedraw = true;
    private Timer animationTimer;

    private Paint legalMovePaint = null;
    private static final int srcHighlightColor = Color.argb(100, 0, 255, 0);
    private Paint srcPaint = null;
    private Paint tgtPaint = null;
    private Paint lastMovePaint = null;
    private Paint textPaint = null;
    private Paint checkPaint = null;
    private Paint emptySquarePaint = null;
    private Paint highlightPaint = null;
    /**
     * Reused by drawSquareInset for every highlighted square instead of allocating a Rect per
     * call.
     */
    private Rect scratchRect = null;

    public static final int legalMoveColor = Color.argb(50, 0, 255, 0);
    private static final int rightKingColor = Color.argb(50, 255, 0, 0);
    public static final int lastMoveColor = Color.argb(125, 255, 204, 0);

    private BlurMaskFilter checkmateFilter = new BlurMaskFilter(15,
            BlurMaskFilter.Blur.NORMAL);

    /**
     * When both are positive, onMeasure reports exactly this size instead of deriving a square
     * from the measure spec.
     */
    private int preferredWidth = 0;
    private int preferredHeight = 0;
    private boolean pieceSetLoaded = false;


    /**
     * Stores the model and styles first; pieces and tileSize stay unset until onSizeChanged calls
     * updateTileSize, which runs resetBoard. The paints built here are reused on every draw.
     */
    public BoardView(Context context, Board model, Item tStyle,
                     PieceStyle pStyle) {
        super(context);
        setBoardModel(model);
        setTileStyle(tStyle);
        setPieceStyle(pStyle);

        srcPaint = new Paint();
        srcPaint.setColor(srcHighlightColor);

        tgtPaint = new Paint();
        // Stroke rather than fill, so drawHighlights shows the target square as a 2-pixel outline
        // inset by one pixel.
        int tgtHighlightColor = Color.argb(221, 116, 182, 55);
        tgtPaint.setColor(tgtHighlightColor);
        tgtPaint.setStyle(Paint.Style.STROKE);
        tgtPaint.setStrokeWidth(2);

        legalMovePaint = new Paint();
        legalMovePaint.setColor(legalMoveColor);

        lastMovePaint = new Paint();
        lastMovePaint.setColor(lastMoveColor);

        highlightPaint = new Paint();

        textPaint = new Paint();

        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT,
                Typeface.BOLD));
        checkPaint = new Paint();
        checkPaint.setColor(Color.RED);
        checkPaint.setAlpha(50);
        emptySquarePaint = new Paint();
        scratchRect = new Rect();
    }

    /**
     * Rebuilds the tiles so their pixel positions follow the current inverted flag, then requests
     * a repaint.
     */
    private void refresh() {
        this.resetBoard();
        this.invalidate();
    }

    /**
     * Scans files in the outer loop and ranks in the inner one, creating a Tile for each non-empty
     * square; the array is sized by board.countPieces(), and the pieceIndex guard stops writes
     * once that many tiles exist. Each tile takes the image currently held for its symbol, which
     * is null before the first loadPieceSet; an unknown symbol makes pieceDrawableFor throw.
     */
    private void rebuildPieces() {
        int boardWidth = this.board.getWidth();
        int boardHeight = this.board.getHeight();
        char pieceCode;
        int numPieces = this.board.countPieces();
        this.pieces = new Tile[numPieces];
        BitmapDrawable bitmapDrawable;
        Tile newPiece;
        int pieceIndex = 0;

        for (int file = 0; file < boardWidth; file++)
            for (int rank = 0; rank < boardHeight; rank++)
                if ((pieceIndex < numPieces) && !this.board.isEmpty(file, rank)){
                        pieceCode = this.board.getSquare(file, rank);
                        bitmapDrawable = this.pieceDrawableFor(pieceCode);
                        newPiece = new Tile(pieceCode, new Square(file, rank),
                                bitmapDrawable);
                        this.pieces[pieceIndex] = newPiece;
                        pieceIndex++;
                }
    }

    /**
     * Re-binds every tile to the current image for its symbol, so tiles built before the sheet was
     * sliced, or sliced at an old tile size, show the new bitmaps. Clearing needsRedraw lets
     * onDraw go on to paint.
     */
    private void updatePieceImages() {
        if (pieces != null) {
            for (Tile t : pieces)
                t.setDrawable(this.pieceDrawableFor(t.getSymbol()));
        }
        this.needsRedraw = false;
    }

    /**
     * Listeners are called in insertion order on the caller's thread; holding the monitor keeps
     * addMoveListener from changing the list mid-iteration. The two methods below follow the same
     * pattern.
     */
    private synchronized void fireMoveStarted(Move m) {
        MoveEvent event = new MoveEvent(this, m);
        Iterator it = this.moveListeners.iterator();
        MoveListener ml;
        while (it.hasNext()) {
            ml = (MoveListener) it.next();
            ml.onMoveStarted(event);
        }
    }

    private synchronized void fireMoveFinished(Move m) {
        MoveEvent event = new MoveEvent(this, m);
        Iterator it = this.moveListeners.iterator();
        MoveListener ml;
        while (it.hasNext()) {
            ml = (MoveListener) it.next();
            ml.onMoveFinished(event);
        }
    }

    private synchronized void fireSquareTapped(Square s) {
        SquareEvent event = new SquareEvent(this, s);
        Iterator it = this.moveListeners.iterator();
        MoveListener ml;

        while (it.hasNext()) {
            ml = (MoveListener) it.next();
            ml.onSquareTapped(event);
        }
    }

    /**
     * Selects the tile found at the square, or null if there is none, which leaves hasMovingPiece
     * false.
     */
    private void setMovingPiece(Square s) {
        this.movingPiece = this.findPieceAt(s);
    }

    /* ACCESSORS */
    boolean isFreeMove() {
        return freeMove;
    }

    public boolean isPieceSetLoaded() {
        return pieceSetLoaded;
    }

    boolean isLegalMovesShown() {
        return this.legalMovesShown;
    }

    boolean hasMovingPiece() {
        return this.movingPiece != null;
    }

    boolean isTgtTileHighlighted() {
        return this.tgtTileHighlighted;
    }

    public boolean isUpright() {
        return !inverted;
    }

    /* PAINTING */

    /**
     * Moves the moving piece to the given coordinates and marks the square
     * under them as the target.
     *
     * @param coords Coords to move it to
     * @param center Whether to center the piece on the drop point.
     */
    void dragPieceTo(FloatPoint coords, boolean center) {
        // The target reference follows the coordinates, so the outline and any later reported Move
        // use the square underneath. With center false the coordinates become the tile's top-left
        // corner, which is the form the animation path uses.
        Square s = pointToSquare(coords);
        this.setTgtBoardRef(s);

        // Read once: the UI thread may clear it while the animation timer calls this.
        Tile piece = movingPiece;
        if (piece != null)
            if (center)
                this.centerPieceAt(piece, coords);
            else
                this.moveToPoint(piece, coords);
    }

    /**
     * Draws the coordinates for the board.
     *
     * @param canvas Canvas on which to render.
     */
    void drawCoordinates(Canvas canvas) {
        // With tileSize 90 the font is 20 px and both fiddle offsets are 4 px; rank labels then
        // sit at 15 + 4 px below the top of their tile, and file letters are right-aligned 4 px in
        // from the tile's bottom-right corner.
        int fontSize = (int)((float)(tileSize) / 4.5f);
        this.textPaint.setTextSize(fontSize);
        int boardWidth = this.board.getWidth();
        int boardHeight = this.board.getHeight();
        Square sq;
        int fiddleX = tileSize / 20;
        int fiddleY = tileSize / 20;
        String coordString;
        sq = new Square(0,0);
        int textHeight = fontSize;
        fontSize = fontSize / 4;
        int textY = textHeight - fontSize;
        Point pt;
        this.textPaint.setTextAlign(Paint.Align.RIGHT);
        for (int file = 0; file < boardWidth; file++) {
            // Letters start at 'A' for file 0.
            coordString = "" + (char) ('A' + file);
            // Letters go on the bottom screen row: rank boardHeight-1 when upright and rank 0 when
            // inverted, because squareToPoint mirrors ranks.
            sq.setCoordinates(file, inverted ? 0 : boardHeight - 1);
            this.textPaint.setColor(Color.GRAY);

            pt = this.squareToPoint(sq);
            canvas.drawText(coordString, pt.getPosX() + this.tileSize - fiddleY,
                    pt.getPosY() + this.tileSize - fiddleY, this.textPaint);
        }
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        for (int rank = 0; rank < boardHeight; rank++) {
            // Rank labels count down from boardHeight at rank 0, and are drawn in whichever file
            // squareToPoint places in the left screen column.
            coordString = "" + (boardHeight - rank);
            sq.setCoordinates(inverted ? boardWidth - 1 : 0,rank);
            this.textPaint.setColor(Color.GRAY);

            pt = this.squareToPoint(sq);
            canvas.drawText(coordString, pt.getPosX() + fiddleX, pt.getPosY()
                    + textY + fiddleY, this.textPaint);
        }
    }

    /**
     * Draw horizontal and vertical crosshair bars through the moving piece.
     *
     * @param canvas Canvas on which to render.
     */
    void drawCrossHairs(Canvas canvas) {
        // Crosshairs need the flag on, no animation running and a selected piece.
        if (!this.crossHairShown)
            return;

        /* No sense in showing xhairs if piece is being dragged around */
        if (this.dragging)
            return;

        if (!this.hasMovingPiece())
            return;

        int x;
        int y;

        // Offset to the center of the tile
        x = this.tileSize / 2;
        y = x;

        // Left/right rectangle
        Rect hRect = new Rect(this.boardRect.left, this.movingPiece.getTop() - 2 + y,
                this.boardRect.right, this.movingPiece.getTop() + 2 + y);
        // Top/bottom rectangle
        Rect vRect = new Rect(this.movingPiece.getLeft() - 2 + x, this.boardRect.top,
                this.movingPiece.getLeft() + 2 + x, this.boardRect.bottom);

        canvas.drawRect(hRect, this.checkPaint);
        canvas.drawRect(vRect, this.checkPaint);
    }

    /**
     * Draw simple highlights around the source and target squares as well as
     * other informative squares
     *
     * @param canvas Canvas on which to render.
     */
    void drawHighlights(Canvas canvas) {

        /* Draw the source square */
        if ((this.srcSquare != null) && !isDragging()) {
            // Layers paint in a fixed order (source fill, target outline, last-move fill,
            // legal-move fills, extra highlights), so later translucent fills blend over earlier
            // ones. Source and target are hidden while an animation runs.
            this.drawSquare(canvas, this.srcSquare, this.srcPaint);
        }

        /* Draw the target */
        if ((this.tgtSquare != null) && this.isTgtTileHighlighted() && !isDragging()) {
            this.drawSquareInset(canvas, this.tgtSquare, tgtPaint, 1);
        }

        /* Last move markers */
        Move lastMove = this.board.getLastMove();

        if (this.lastMoveShown && (lastMove != null)) {
            this.drawSquare(canvas, lastMove.getFrom(), this.lastMovePaint);
            this.drawSquare(canvas, lastMove.getTo(), this.lastMovePaint);
        }

        /* Legal moves markers */
        if (this.isLegalMovesShown() &&
                (BoardView.this.legalMoves != null)){
            for (Square target : BoardView.this.legalMoves)
                if (target != null)
                    this.drawSquare(canvas, target, legalMovePaint);
        }

        /* Highlight the squares in the moveArray */
        if (this.highlightArray != null) {
            // Entries without data are skipped; highlightPaint is recoloured per entry, so each
            // overlay can carry its own colour.
            for (OperationResult optResult : this.highlightArray) {
                if (optResult.hasData()) {
                    this.highlightPaint.setColor(optResult.getCode());
                    this.drawSquare(canvas, optResult.getData().getFrom(), this.highlightPaint);
                    this.drawSquare(canvas, optResult.getData().getTo(), this.highlightPaint);
                }
            }
        }
    }

    /**
     * Draw all the pieces on the board, with the draggedPiece parameter, if not null,
     * indicating a piece that should be drawn last.
     *
     * @param canvas      Canvas on which to draw
     * @param draggedPiece Piece that is being dragged around
     */
    void drawPieces(Canvas canvas, Tile draggedPiece) {
        // Skipping the dragged tile in the first pass and painting it afterwards puts it above
        // every other piece.
        for (Tile p : pieces)
            if (draggedPiece != p)
                this.drawPiece(canvas, p);

        /* Last piece to draw, piece being dragged will appear on top */
        if (draggedPiece != null)
            this.drawPiece(canvas, draggedPiece);
    }

    /**
     * Colour depends on file and rank, not on screen position, so inversion moves squares without
     * recolouring them.
     */
    void drawEmptySquares(Canvas canvas) {
        Rect squareRect;
        Point sqPoint;
        Square sq;
        int boardWidth = this.board.getWidth();
        int boardHeight = this.board.getHeight();
        boolean colored = true;
        for (int file = 0; file < boardWidth; file++) {
            for (int rank = 0; rank < boardHeight; rank++) {
                // Parity trace: colored starts true, so square (0,0) flips to false and is light,
                // and (0,1) is dark. With 8 ranks the flag ends file 0 as true; the extra flip
                // after the loop makes it false, so (1,0) flips to true and is dark, and the files
                // alternate.
                colored = !colored;
                sq = new Square(file, rank);
                sqPoint = this.squareToPoint(sq);
                squareRect = new Rect(sqPoint.getPosXInt(),
                        sqPoint.getPosYInt(), sqPoint.getPosXInt() + this.tileSize,
                        sqPoint.getPosYInt() + this.tileSize);
                this.emptySquarePaint.setColor(colored ? this.tileStyle.getDarkColor()
                        : this.tileStyle.getLightColor());
                canvas.drawRect(squareRect, this.emptySquarePaint);
            }
            // Flip once more per file so the colours alternate between files
            colored = !colored;
        }
    }

    /**
     * Full-tile fill with no inset.
     */
    void drawSquare(Canvas canvas, Square s, Paint p) {
        this.drawSquareInset(canvas, s, p, 0);
    }

    /**
     * Draw a square (filled with argument Paint) onto the board at given
     * square.
     *
     * @param canvas Canvas on which to draw.
     * @param square Square on the board of square to draw
     * @param paint  Paint to use in filling the square
     * @param inset  Positive inset is inside the square, negative is expanding
     *               the square beyond it's size.
     */
    void drawSquareInset(Canvas canvas, Square square, Paint paint, int inset) {
        // Rect.inset shrinks each side by the inset, so inset 1 on a 90 px tile gives an 88 px
        // rectangle 1 px inside the square.
        Point pt = this.squareToPoint(square);
        this.scratchRect.set(pt.getPosXInt(), pt.getPosYInt(), pt.getPosXInt()
                + this.tileSize, pt.getPosYInt() + this.tileSize);
        this.scratchRect.inset(inset, inset);
        canvas.drawRect(scratchRect, paint);
    }

    /* PUBLIC COMMANDS */
    public void clearHighlights() {
        // Clears only the source and target references; legal moves, last-move and highlightArray
        // overlays stay.
        this.setSrcBoardRef(null);
        this.setTgtBoardRef(null);
    }

    /**
     * Rebuild the pieces from the board model and refresh the board.
     *
     */
    public void resetBoard() {
        // The animation is stopped before the tiles are rebuilt so the timer cannot keep stepping
        // a replaced tile. Positions are recomputed for the current tileSize and inversion. The
        // moving piece is cleared because the old tile objects are no longer in pieces.
        cancelAnimation();
        rebuildPieces();
        repositionPieces();
        clearMovingPiece();
        clearLegalMoves();
        clearHighlights();
        invalidate();
        if(drawListener != null) {
            drawListener.onBoardReset();
        }

    }

    /**
     * Converts each tile's square to a pixel position with the current tileSize and inversion;
     * pieces must already be built.
     */
    void repositionPieces() {
        /* Redraw the pieces */
        for (Tile p : this.pieces) {
            this.positionPiece(p, p.getSquare());
        }
    }

    /**
     * Start drawing from the black side
     *
     */
    public void invertBoard() {
        // Sets the flag and rebuilds, so pieces and highlights move at once.
        this.inverted = true;
        this.refresh();
    }

    /**
     * Sets board and tile sizes based on passed in w,h, to produce a board
     * filling the whole area
     *
     * @param w Width of View in which board is to be rendered
     * @param h Height of View in which board is to be rendered.
     */
    void updateTileSize(int w, int h) {
        // An empty rect means zero width or height; tileSize then keeps its previous value and
        // resetBoard is not run.
        this.boardRect = new Rect(0, 0, w, h);
        // Don't bother getting involved in boards that can't be resolved
        if (this.boardRect.isEmpty())
            return;

        int minSize = 0;
        if (this.boardRect.width() < this.boardRect.height())
            minSize = this.boardRect.width();
        else
            minSize = this.boardRect.height();

        // Stop it from getting too small anyway
        minSize = minSize < 80 ? 80 : minSize;
        // Derived from the board width only; board height is not used here.
        this.tileSize = minSize / this.board.getWidth();
        // Forces the sprite sheet to be re-sliced at the new size on the next onDraw.
        this.pieceSetNeedsLoad = true;
        this.resetBoard();
    }

    /**
     * Read by onMeasure through hasSize; both values must be positive to take effect.
     */
    public void setPreferredSize(int w, int h) {
        this.preferredWidth = w;
        this.preferredHeight = h;
    }

    /* INTERNAL ops */

    /**
     * Move to (NOT TO BE USED FOR DROPS)
     *
     * @param cr Piece to move
     * @param pt Point to move it to
     */
    void moveToPoint(Tile cr, FloatPoint pt) {
        // Sets the tile's top-left pixel position directly, with no snapping to a square.
        cr.setPosition(pt);
    }

    void centerPieceAt(Tile cr, FloatPoint pt) {

        // Example: with 90 px tiles, a touch at (200, 50) puts the tile's top-left at (155, 5), so
        // the finger sits at its centre.
        int halfTile = this.tileSize / 2;
        this.moveToPoint(cr, new FloatPoint(pt.getPosX() - halfTile, pt.getPosY() - halfTile));
    }

    /**
     * Snaps a tile to a square's pixel origin. On an inverted 8 x 8 board with 90 px tiles, square
     * (0,0) maps to (630, 630).
     */
    void positionPiece(Tile p, Square s) {
        int pieceX = s.getFile();
        int pieceY = s.getRank();

        if (this.inverted) {
            pieceX = this.board.getWidth() - pieceX - 1;
            pieceY = this.board.getHeight() - pieceY - 1;
        }

        p.setPosition(pieceX * this.tileSize, pieceY * this.tileSize);
    }


    /**
     * Switch to standard orientation
     *
     */
    public void restoreOrientation() {
        // Clears the flag and rebuilds, the opposite of invertBoard.
        this.inverted = false;
        this.refresh();
    }


    /**
     * Listeners hear the tap before the selection changes, so a listener reading getSrcBoardRef
     * still sees the previous source square.
     */
    void beginDrag(Square s) {

        // Notify move listeners that a square was tapped
        this.fireSquareTapped(s);
                /* Assign variables */
        this.setMovingPiece(s);
        this.setSrcBoardRef(s);
        this.setTgtBoardRef(null);
    }

    /**
     * Add a move listener to the BoardView.
     *
     * @param ml Listener to add to the BoardView.
     */
    public synchronized void addMoveListener(MoveListener ml) {
        // Listeners stay registered for the life of the view; adding the same one twice makes it
        // receive each event twice.
        this.moveListeners.add(ml);
    }

    /* ANIMATION */

    /**
     * Animates a move by making the given piece the moving piece and stepping
     * it along interpolated points.
     *
     * @param piece Piece to animate
     * @param move  Move for animation
     * @param steps int number of steps to use in animation
     * @param delay int number of milliseconds delay between steps
     */
    void animateMove(Tile piece, Move move, int steps, int delay) {
        // Nothing happens if the tile is null. Otherwise the path is computed once, dragging
        // blocks touch input, and the Timer runs the first step immediately and then one step
        // every delay milliseconds on its own thread.
        this.setMovingPiece(piece);
        if (this.hasMovingPiece()) {
            FloatPoint[] interm = this.interpolatePoints(move, steps);
            this.dragging = true;
            this.animationTimer = new Timer();
            this.animationTimer.scheduleAtFixedRate(new AnimationTask(move,
                    interm), 0, delay);
        }
    }

    public void animateMoveDefault(Move mv) {
        // 32 steps at 16 ms give 33 path points; the finishing tick comes about 528 ms after the
        // start.
        this.animateMoveWith(mv, 32, 16);
    }

    public void animateMoveWith(Move move, int steps, int delay) {
        // Stops any running animation first, then selects the tile at the move's from square; if
        // that square has no tile, animateMove does nothing.
        this.cancelAnimation();
        this.setMovingPiece(move.getFrom());
        this.animateMove(this.getMovingPiece(), move, steps, delay);
    }

    public void cancelAnimation() {
        // Timer.cancel stops future ticks and may be called repeatedly; clearing dragging
        // re-enables touch input and the source, target and crosshair highlights.
        if (this.animationTimer != null)
            this.animationTimer.cancel();

        this.dragging = false;
    }

    void clearLegalMoves() {
        this.legalMoves = null;
    }

    void clearMovingPiece() {
        this.movingPiece = null;
    }

    void drawPiece(Canvas canvas, Tile p) {
        // Tiles with no bitmap yet are skipped; the bitmap is drawn unscaled at the tile's
        // top-left, since createPieceDrawable already sized it to the tile.
        if (p != null) {
            Bitmap bm = p.getBitmap();
            if (bm != null) {
                Point coords = p.getPosition();
                canvas.drawBitmap(bm, coords.getPosX(), coords.getPosY(), null);
            }
        }
    }

    void fireMoveCompleted() {
        // Reports the current source and target references as a finished Move.
        this.fireMoveFinished(new Move(this.getSrcBoardRef(), this
                .getTgtBoardRef()));
    }

    void dropPieceAt(Square sq) {
        // Snaps the moving piece onto the square and reports source to square as finished, with
        // crosshairs turned off. movingPiece stays set afterwards.
        this.setTgtBoardRef(sq);
        this.setIsBoardCrossHair(false);
        this.positionPiece(movingPiece, this.getTgtBoardRef());
        this.fireMoveFinished(new Move(this.getSrcBoardRef(),
                this.getTgtBoardRef()));
    }

    public void setBoardHighlight(OperationResult optResult) {
        // Replaces any previous highlight array with a one-element array.
        OperationResult[] opsEtc = {optResult};
        this.setBoardMoveHighlightArray(opsEtc);
    }

    public void setBoardInverted(boolean b) {
        // Only sets the flag: touch mapping and highlights use it at once, while tiles keep their
        // old pixel positions until the next resetBoard or repositionPieces.
        this.inverted = b;
    }

    public synchronized void setBoardModel(Board b) {
        this.board = b;
    }

    void setBoardMoveHighlightArray(OperationResult[] ma) {
        this.highlightArray = ma;
    }

    public void setCoordsShown(boolean b) {
        this.coordsShown = b;
    }

    public void setFreeMove(boolean b) {
        this.freeMove = b;
    }

    public synchronized void setInteractive(boolean b) {
        // While false, onTouchEvent hands events to the base View and returns false.
        this.interactive = b;
    }

    public void setIsBoardCrossHair(boolean b) {
        this.crossHairShown = b;
    }

    public void setLastMoveShown(boolean b) {
        this.lastMoveShown = b;
    }

    public void setLegalMoveArray (Square[] ma) {
        this.legalMoves = ma;
    }

    public void setLegalMovesShown(boolean b) {
        this.legalMovesShown = b;
    }

    void setMovingPiece(Tile  p) {
        this.movingPiece = p;
    }

    public interface OnBoardDrawListener{
        /**
         * onBoardReset runs at the end of each resetBoard; onBoardDraw runs from onDraw whenever
         * tile images were re-bound.
         */
        public void onBoardReset();
        public void onBoardDraw();
    }

    private OnBoardDrawListener drawListener = null;

    public void setOnBoardDrawListener(OnBoardDrawListener drawListener){
        this.drawListener = drawListener;
    }

    public void setPieceStyle(PieceStyle pieceStyle) {
        // The next onDraw re-slices the sheet from the new style's resource.
        this.pieceStyle = pieceStyle;
        this.pieceSetNeedsLoad = true;
    }

    public void setSrcBoardRef(Square src) {
        this.srcSquare = src;
    }

    public void setTgtBoardRef(Square tgt) {
        this.tgtSquare = tgt;
    }

    public void setTgtTileHighlighted(boolean b) {
        this.tgtTileHighlighted = b;
    }

    public void setTileStyle(Item tStyle) {
        // Only stored; it takes effect on the next draw, since drawEmptySquares reads its colours
        // every time.
        this.tileStyle = tStyle;
    }

    Tile findPieceAt(Square s){
        Square piSq;
        // Linear scan comparing file and rank with each tile's getSquare(); returns null when no
        // tile matches.
        for (Tile p : this.pieces) {
            piSq = p.getSquare();
            if ((piSq.getFile() == s.getFile()) && (piSq.getRank() == s.getRank()))
                return p;
        }
        return null;
    }


    void loadPieceSet() {
        // Skips loading while tileSize is not positive and leaves pieceSetNeedsLoad set, so onDraw
        // retries on the next frame.
        DebugLog.log("", "Trying initialisePieceSet");
        if (this.tileSize <= 0)
        {
            DebugLog.log(" FAIL", "FAILING initialisePieceSet");
            return;
        }
        DebugLog.log(" GOOD", "Doing initialisePieceSet");
        Resources res = getResources();
        Bitmap piecesBitmap = BitmapFactory.decodeResource(res, pieceStyle.getResId());

        // Cells are square with an edge of one third of the sheet height; row y 0 holds the white
        // pieces K, Q, B, N, R, P left to right, and row y pieceHeight holds the black ones in the
        // same order.
        int pieceWidth = piecesBitmap.getHeight() / 3;
        int pieceHeight = pieceWidth;

        int x = 0;
        int y = 0;
        whiteKingImage = createPieceDrawable(res, piecesBitmap, x, y, pieceWidth, pieceHeight);
        x += pieceWidth;
        whiteQueenImage = createPieceDrawable(res, piecesBitmap, x, y, pieceWidth, pieceHeight);
        x += pieceWidth;
        whiteBishopImage = createPieceDrawable(res, piecesBitmap, x, y, pieceWidth, pieceHeight);
        x += pieceWidth;
        whiteKnightImage = createPieceDrawable(res, piecesBitmap, x, y, pieceWidth, pieceHeight);
        x += pieceWidth;
        whiteRookImage = createPieceDrawable(res, piecesBitmap, x, y, pieceWidth, pieceHeight);
        x += pieceWidth;
        whitePawnImage = createPieceDrawable(res, piecesBitmap, x, y, pieceWidth, pieceHeight);
        x = 0;
        y = pieceHeight;
        blackKingImage = createPieceDrawable(res, piecesBitmap, x, y, pieceWidth, pieceHeight);
        x += pieceWidth;
        blackQueenImage = createPieceDrawable(res, piecesBitmap, x, y, pieceWidth, pieceHeight);
        x += pieceWidth;
        blackBishopImage = createPieceDrawable(res, piecesBitmap, x, y, pieceWidth, pieceHeight);
        x += pieceWidth;
        blackKnightImage = createPieceDrawable(res, piecesBitmap, x, y, pieceWidth, pieceHeight);
        x += pieceWidth;
        blackRookImage = createPieceDrawable(res, piecesBitmap, x, y, pieceWidth, pieceHeight);
        x += pieceWidth;
        blackPawnImage = createPieceDrawable(res, piecesBitmap, x, y, pieceWidth, pieceHeight);
        // Marks the sheet as loaded and sets needsRedraw so that updatePieceImages re-binds the
        // existing tiles to these new images.
        this.pieceSetNeedsLoad = false;
        this.needsRedraw = true;
        pieceSetLoaded = true;
    }

    /**
     * Returns steps + 1 top-left points from the from square to the to square. The first point is
     * already one step along, not the start square.
     */
    FloatPoint[] interpolatePoints(Move m, int steps) {
        Point src = this.squareToPoint(m.getFrom());
        Point dst = this.squareToPoint(m.getTo());
        float x1 = src.getPosX();
        float y1 = src.getPosY();
        float x2 = dst.getPosX();
        float y2 = dst.getPosY();
        // Example: 90 px tiles, from file 0 to file 2, 32 steps: u = 180 / 32 = 5.625, so the
        // first point is at x 5 after int truncation. The final entry is set exactly to the
        // destination, so truncation cannot leave the piece short.
        float u = (x2 - x1) / (float) steps;
        float v = (y2 - y1) / (float) steps;
        int ux;
        int vy;
        FloatPoint[] vec = new FloatPoint[steps + 1];

        for (int i = 0; i < steps; i++) {
            ux = (int) (u * (i + 1));
            vy = (int) (v * (i + 1));
            vec[i] = new FloatPoint(ux + x1, vy + y1);
        }

        // Last square whatever happens must be the destination
        vec[steps] = new FloatPoint(dst.getPosX(), dst.getPosY());
        return vec;
    }

    Square pointToSquare(FloatPoint p) {
        // Integer division picks the tile: with 90 px tiles, (200, 50) gives file 2, rank 0, and
        // on an inverted 8 x 8 board file 5, rank 7.
        int file = p.getPosXInt() / this.tileSize;
        int rank = p.getPosYInt() / this.tileSize;

        if (this.inverted) {
            file = this.board.getWidth() - file - 1;
            rank = this.board.getHeight() - rank - 1;
        }
        return new Square(file, rank);
    }

    /**
     * Creates a piece Bitmap image by extracting that part of the source image
     * that contains a piece,given its coordinates and scaling the resulting
     * bitmap to the right size for the board being displayed.
     *
     * @param res      Resources for the drawable
     * @param src      Source image holding all pieces
     * @param x        Left edge of the piece in the source image
     * @param y        Top edge of the piece in the source image
     * @param piWidth  Width of the piece in the source image
     * @param piHeight Height of the piece in the source image
     * @return Drawable scaled to the tile size
     */
    BitmapDrawable createPieceDrawable(Resources res, Bitmap src, int x, int y,
                                       int piWidth, int piHeight) {
        // Cuts the cell out of the sheet, then rescales it with filtering to tileSize on each
        // side. A 100 px cell on a 90 px tile uses a scale of 0.9.
        Bitmap bm = Bitmap.createBitmap(src, x, y, piWidth, piHeight);
        int newWidth = this.tileSize;
        int newHeight = this.tileSize;
        Matrix matrix = new Matrix();

        float scaleWidth = ((float) newWidth) / piWidth;
        float scaleHeight = ((float) newHeight) / piHeight;

        // Create a matrix for the manipulation
        matrix.postScale(scaleWidth, scaleHeight);
        // Resize the bitmap
        bm = Bitmap.createBitmap(bm, 0, 0, piWidth, piHeight, matrix, true);

        return new BitmapDrawable(res, bm);
    }

    public BitmapDrawable pieceDrawableFor(char pieceSymbol) {
        // Uppercase letters are white pieces and lowercase black ones. The return is null until
        // loadPieceSet has run; any other character throws.
        switch (pieceSymbol) {
            case 'K':
                return whiteKingImage;
            case 'Q':
                return whiteQueenImage;
            case 'B':
                return whiteBishopImage;
            case 'N':
                return whiteKnightImage;
            case 'R':
                return whiteRookImage;
            case 'P':
                return whitePawnImage;
            case 'k':
                return blackKingImage;
            case 'q':
                return blackQueenImage;
            case 'b':
                return blackBishopImage;
            case 'n':
                return blackKnightImage;
            case 'r':
                return blackRookImage;
            case 'p':
                return blackPawnImage;
            default:
                throw new RuntimeException(
                        "Unknown piece code when creating pieces in boardview");
        }
    }

    public void toggleInversion() {
        // Flips the flag and rebuilds, so repeated calls alternate orientation.
        this.inverted = !this.inverted;
        refresh();
    }

    boolean isDragging() {
        return dragging;
    }

    public boolean isInverted() {
        return this.inverted;
    }

    boolean isCoordsShown() {
        return this.coordsShown;
    }

    boolean hasSize() {
        // Both preferred dimensions must be positive; otherwise onMeasure derives a square.
        return this.preferredWidth > 0 && this.preferredHeight > 0;
    }

    /* CONVENIENCE */
    FloatPoint squareToPoint(Square sq) {
        // Inverse of pointToSquare: returns the square's top-left pixel position. With 90 px
        // tiles, square (2, 0) upright is (180, 0).
        int x = sq.getFile();
        int y = sq.getRank();
        if (this.inverted) {
            x = this.board.getWidth() - x - 1;
            y = this.board.getHeight() - y - 1;
        }

        return new FloatPoint(x * this.tileSize, y * this.tileSize);
    }


    /**
     * Loads the piece set and piece images when needed, then draws the board.
     *
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    public void onDraw(Canvas canvas) {
        // A load can fail while tileSize is 0; the flag then stays set and the layers below are
        // not painted this frame.
        if (this.pieceSetNeedsLoad) {
            this.loadPieceSet();
        }

        // Re-binding happens on the first draw and after every successful load, so tiles built
        // earlier get the current images before they are painted.
        if (this.needsRedraw) {
            this.updatePieceImages();
            if (this.drawListener != null) {
                DebugLog.log("D", "CALLING onBoardViewDraw");
                this.drawListener.onBoardDraw();
            }
        }

        // Only a fully loaded set and a non-empty board rect allow painting. Layer order puts
        // tiles first, then highlights, crosshairs, pieces and finally labels on top.
        if (!this.pieceSetNeedsLoad && !this.needsRedraw && !this.boardRect.isEmpty()) {
            this.drawEmptySquares(canvas);
            this.drawHighlights(canvas);
            this.drawCrossHairs(canvas);
            this.drawPieces(canvas, this.movingPiece);
            if (this.isCoordsShown())
                this.drawCoordinates(canvas);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        // Without a preferred size the view is a square of the smaller spec size, so 1080 x 1920
        // measures as 1080 x 1080.
        if (!this.hasSize()) {
            width = MeasureSpec.getSize(widthMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
            if (width < height) {
                height = width;
            } else {
                width = height;
            }
            setMeasuredDimension(width, height);
        } else {
            setMeasuredDimension(this.preferredWidth, this.preferredHeight);
        }
    }

    /**
     * Called whenever the dimensions of the view are initialized or
     * changed.
     */
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw,
                                 final int oldh) {
        // Determine the appropriate tile size based on the currently requested
        // boardView size...
        this.updateTileSize(w, h);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
		/* Blocking event grabber */
        if (!this.interactive) {
            // Non-interactive views still give the base View the event, but returning false means
            // the gesture is not consumed here.
            super.onTouchEvent(event);
            return false;
        }

        int action = event.getAction();
        // Coordinates are truncated to whole pixels before being mapped to a square.
        FloatPoint p = new FloatPoint((int) event.getX(), (int) event.getY());
        Square sq = this.pointToSquare(p);

        // Touches are ignored while an animation runs or when they fall off the board, but the
        // view is still invalidated and the event consumed below.
        if (this.interactive && !this.dragging && this.board.isOnBoard(sq)) {
            switch (action) {

                case MotionEvent.ACTION_DOWN:
				/* User clicks on a square while in free-move mode */
                    if (this.isFreeMove() && !this.board.isEmptyAt(sq)) {
                        // User taps on a piece, while holding another.
                        if (this.hasMovingPiece()) {
                            // Drop the current piece on the board
                            this.dropPieceAt(sq);
                            break;
                        } else {
                            this.beginDrag(sq);
                            break;
                        }
                    }
				/* Autoselect */
                    if (!this.board.canMoveNow(sq)) {
                        // Auto move
                        if (this.hasMovingPiece()) {
                            dropPieceAt(sq);
                        }
                        break;
                    } else {

                        DebugLog.log("", "START DRAG AND DROP");
                        // A movable piece under the tap starts a new selection, replacing any
                        // piece already held.
                        beginDrag(sq);
                        break;
                    }

                case MotionEvent.ACTION_MOVE:
                    // Dragging re-enables the crosshairs and keeps the piece centred under the
                    // finger.
                    if (this.hasMovingPiece()) {
                        this.setIsBoardCrossHair(true);
                        this.dragPieceTo(p, true);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // On release the piece snaps to the square under the finger, and the
                    // crosshairs are turned off.
                    if (this.hasMovingPiece()) {
                        this.setIsBoardCrossHair(false);
                        this.setTgtBoardRef(sq);
                        this.positionPiece(movingPiece, this.getTgtBoardRef());

                        // A completed move is reported only when the piece ends on a different
                        // square. Releasing on the source keeps the piece selected for a later
                        // tap.
                        if (!this.getSrcBoardRef().isSameSquare(
						/* Moves correctly because target Square is known */
                                this.getTgtBoardRef()))
                            this.fireMoveCompleted();
                    }
                    break;
            }
        }
        // Always repaints and consumes the event once the view is interactive.
        this.invalidate();
        return true;

    }

    /* QUERIES */
    public Square getSrcBoardRef() {
        return this.srcSquare;
    }

    public Square getTgtBoardRef() {
        return this.tgtSquare;
    }

    public Item getTileStyle() {
        return this.tileStyle;
    }

    public int getActivePieceSize() {
        return this.tileSize;
    }

    public Board getBoardModel() {
        return this.board;
    }

    Tile getMovingPiece() {
        return movingPiece;
    }

    public Square getMovingPieceBoardRef() {
        // Null when no piece is selected.
        return hasMovingPiece() ? movingPiece.getSquare() : null;
    }

    public Character getMovingPieceCode() {
        // Boxes the tile's symbol, or returns null when no piece is selected.
        return hasMovingPiece() ? movingPiece.getSymbol() : null;
    }

    public PieceStyle getPieceStyle() {
        return this.pieceStyle;
    }

    /* Events */
    public class MoveEvent extends EventObject {
        /**
         * Carries the Move passed to onMoveStarted and onMoveFinished; the field is public as well
         * as exposed through getMove.
         */
        public Move move;

        public MoveEvent(final Object source, final Move m) {
            super(source);
            this.move = m;
        }

        public Move getMove() {
            return this.move;
        }
    }

    public class SquareEvent extends EventObject {
        /**
         * Carries the tapped square passed to onSquareTapped.
         */
        public Square square;

        public SquareEvent(final Object source, final Square s) {
            super(source);
            this.square = s;
        }

        public Square getSquare() {
            return this.square;
        }
    }

    /**
     * Runs on the Timer thread: each tick moves the piece one path point and posts a repaint, and
     * the tick after the last point ends the animation.
     */
    class AnimationTask extends TimerTask {
        Move move;
        FloatPoint[] path;
        int stepCount = 0;
        int stepIndex = 0;
        /**
         * Created when the task is built, so the posts below run on the Looper of the thread that
         * called animateMove.
         */
        final Handler handler = new Handler();
        final Runnable invalidateTask = new Runnable() {

            @Override
            public void run() {
                invalidate();
            }

        };
        /**
         * Stops the timer, clears dragging, then notifies listeners through fireMoveStarted with
         * the animated move.
         */
        final Runnable finishTask = new Runnable() {

            @Override
            public void run() {
                cancelAnimation();
                if (move != null)
                    fireMoveStarted(move);
            }

        };

        public AnimationTask(Move m, FloatPoint[] vec) {
            this.move = m;
            this.path = vec;
            // One tick per path point, so a 32-step path runs 33 moving ticks before the finishing
            // tick.
            this.stepCount = vec.length;
        }

        @Override
        public void run() {
            if (stepIndex < this.stepCount) {
                FloatPoint stp = path[stepIndex];
                dragPieceTo(stp, false);
                stepIndex += 1;
                handler.post(invalidateTask);
            } else {
                // Cancelling the task stops further ticks; the timer itself is cancelled when
                // finishTask runs.
                cancel();
                handler.post(finishTask);
            }

        }
    }

}
