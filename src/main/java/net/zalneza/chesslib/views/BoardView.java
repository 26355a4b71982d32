/*
 * Draws a chess board for a ChessGame with pieces, highlights, coordinate labels, a sliding
 * animation of the last move and annotated arrows, and turns taps into selections and move
 * requests. updateLayout marks the view sized only once a game is set and the size is non-zero,
 * and onDraw also waits for applyTheme or setThemes. Board arrays are indexed [x][y]: the first
 * index is the screen column, the second the screen row, both mirrored when flipped. A tap selects
 * a piece of the side to move; the next tap elsewhere goes to the BoardHandler's onMove.
 * startAnimation slides the last undo-stack move over 400 ms.
 */
package net.zalneza.chesslib.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import store.CacheHolder;

import chess.ChessGame;
import chess.Move;
import chess.MoveDetail;
import chess.MoveNode;
import chess.PlyMark;
import chess.Square;

import pieces.IconProvider;

import colors.BoardColorScheme;

import kotlin.math.MathKt;

import androidx.core.content.res.ResourcesCompat;

import java.util.Collection;
import java.util.HashMap;
import java.util.NoSuchElementException;

public final class BoardView extends View {

    /**
     * Label insets as fractions of one square, scaled by updateLayout into insetRect, whose four
     * fields are then used as separate insets rather than as a rectangle; with a 100 px square
     * they become left 2, top 0, right 2, bottom 2.
     */
    public static final RectF DEFAULT_INSET = new RectF(0.02f, 0.0f, 0.02f, 0.02f);

    /**
     * Holds the move being slid across the board and how far along it is; onDraw treats any
     * progress below 0.999 as still running, so a finished animation stops being drawn without
     * being cleared.
     */
    public static final class AnimatedPiece {

        private PlyMark move;
        /**
         * Fraction of the slide, 0 at the start square and 1 at the end square; a new instance
         * starts at 0.
         */
        private float progress;

        public final PlyMark getMove() {
            return this.move;
        }

        public final void setMove(PlyMark plyMark) {
            this.move = plyMark;
        }

        public final float getProgress() {
            return this.progress;
        }

        public final void setProgress(float f) {
            this.progress = f;
        }
    }

    /**
     * Raw collection of Move objects that onDraw draws as arrows; null or empty draws none.
     */
    public Collection displayedVectors;
    public BoardColorScheme colorScheme;
    public IconProvider pieceDrawables;
    public RectF boardRect, insetRect;
    public ChessGame displayedGame;
    public BoardHandler boardListener;
    public Square selectedSquare;
    public AnimatedPiece animatedPiece;
    public float squareSize, labelSize;
    /**
     * sized is true only after updateLayout has computed geometry for a set game and a non-zero
     * size; onDraw and onTouchEvent leave the board alone until then. Flipping applies only when
     * canFlipBoard and flipBoard are both true.
     */
    public boolean sized, flipBoard, allowInteractions;
    public boolean canFlipBoard, highlightCheck, showLegalMoves;
    public boolean showCoords, highlightLastMove;

    public final int vectorColor;
    public final Paint checkPaint;
    public final Paint lastMovePaint;
    public final Paint lightSquarePaint, darkSquarePaint;
    public final Paint legalMovePaint, selectedPaint, accentPaint;
    public final Paint fileLabelPaint, rankLabelPaint;
    public final Paint textPaint, textOutlinePaint;
    public final Paint vectorPaint;

    /**
     * Paints that depend on neither size nor theme are made once here; their colours come later
     * from applyTheme and their sizes from updateLayout.
     */
    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Clears the flag that would let the framework skip onDraw for this view.
        setWillNotDraw(false);

        this.allowInteractions = true;
        this.vectorColor = ResourcesCompat.getColor(getResources(), net.zalneza.chess_openings.R.color.board_vector, null);

        // Square and outline paints draw without anti-aliasing; the copies below inherit that
        // setting and their style from these two templates.
        Paint fillPaint = new Paint();
        fillPaint.setAntiAlias(false);
        fillPaint.setStyle(Paint.Style.FILL);

        Paint strokePaint = new Paint();
        strokePaint.setAntiAlias(false);
        strokePaint.setStyle(Paint.Style.STROKE);

        this.lightSquarePaint = new Paint(fillPaint);
        this.darkSquarePaint = new Paint(fillPaint);

        this.legalMovePaint = new Paint(fillPaint);
        this.selectedPaint = new Paint(fillPaint);
        this.accentPaint = new Paint(fillPaint);

        this.checkPaint = new Paint(strokePaint);
        this.lastMovePaint = new Paint(strokePaint);

        Paint vectorPaint = new Paint();
        vectorPaint.setAntiAlias(true);
        this.vectorPaint = vectorPaint;

        Paint labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        AssetManager assets = getResources().getAssets();
        HashMap typefaces = CacheHolder.cache;
        Typeface typeface;
        // Typefaces are loaded once and shared through the cache.
        synchronized (typefaces) {
            // The check and the put run under the map's lock, so two views built at once cannot
            // both load the font.
            if (!typefaces.containsKey("Roboto-Bold.ttf")) {
                typefaces.put("Roboto-Bold.ttf", Typeface.createFromAsset(assets, "Roboto-Bold.ttf"));
            }
            typeface = (Typeface) typefaces.get("Roboto-Bold.ttf");
        }
        labelPaint.setTypeface(typeface);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        this.fileLabelPaint = labelPaint;

        // Rank labels share the file labels' font but are right-aligned, so they end at the
        // board's right edge minus the inset.
        Paint rankLabelPaint = new Paint(this.fileLabelPaint);
        rankLabelPaint.setTextAlign(Paint.Align.RIGHT);
        this.rankLabelPaint = rankLabelPaint;

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize((float) getResources().getDimensionPixelSize(net.zalneza.chess_openings.R.dimen.board_vector_text_size));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        this.textPaint = textPaint;

        // The outline is the text paint in white and stroked; onDraw draws it before the black
        // fill, giving each arrow label a white border.
        Paint textOutlinePaint = new Paint(this.textPaint);
        textOutlinePaint.setColor(Color.WHITE);
        textOutlinePaint.setStyle(Paint.Style.STROKE);
        textOutlinePaint.setStrokeWidth((float) getResources().getDimensionPixelSize(net.zalneza.chess_openings.R.dimen.board_vector_text_stroke_size));
        this.textOutlinePaint = textOutlinePaint;
    }

    /**
     * Animates the last entry of the displayed game's undo stack and does nothing when the stack
     * is empty; a game must be set. The new AnimatedPiece replaces any earlier one, and the 0-to-1
     * animator over 400 ms hands this view to both of its listeners.
     */
    public final void startAnimation() {
        ChessGame game = this.displayedGame;
        PlyMark move = null;
        try {
            // getLast throws NoSuchElementException on an empty stack; it is caught below, so move
            // stays null.
            move = (PlyMark) game.undoStack.getLast();
        } catch (NoSuchElementException e) {
            // No move has been played yet.
        }
        if (move == null) {
            return;
        }

        this.animatedPiece = new AnimatedPiece();
        this.animatedPiece.setMove(move);
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setDuration(400L);
        ofFloat.addUpdateListener(new BoardAnimationUpdateListener(this));
        ofFloat.addListener(new AnimationEndListener(this));
        ofFloat.start();
    }

    /**
     * Draws one piece icon filling a squareSize square whose top-left corner is (x, y), rounded to
     * whole pixels. Types 1 to 6 pick king, queen, bishop, knight, rook and pawn; playerId 2 picks
     * the black icon and 1 the white. Only those combinations select a drawable, and onDraw calls
     * this only for non-zero owners.
     */
    public final void drawPiece(Canvas canvas, float x, float y, int pieceType, int playerId, int alpha) {
        Drawable pieceTypeDrawable = null;
        if (playerId == 1 || playerId == 2) {
            IconProvider iconProvider = this.pieceDrawables;
            switch (pieceType) {
                case 1:
                    pieceTypeDrawable = playerId == 2 ? iconProvider.blackKing() : iconProvider.whiteKing();
                    break;
                case 2:
                    pieceTypeDrawable = playerId == 2 ? iconProvider.blackQueen() : iconProvider.whiteQueen();
                    break;
                case 3:
                    pieceTypeDrawable = playerId == 2 ? iconProvider.blackBishop() : iconProvider.whiteBishop();
                    break;
                case 4:
                    pieceTypeDrawable = playerId == 2 ? iconProvider.blackKnight() : iconProvider.whiteKnight();
                    break;
                case 5:
                    pieceTypeDrawable = playerId == 2 ? iconProvider.blackRook() : iconProvider.whiteRook();
                    break;
                case 6:
                    pieceTypeDrawable = playerId == 2 ? iconProvider.blackPawn() : iconProvider.whitePawn();
                    break;
                default:
                    break;
            }
        }

        int left = MathKt.roundToInt(x);
        int top = MathKt.roundToInt(y);
        int floatingSquareSize = MathKt.roundToInt(squareSize);
        pieceTypeDrawable.setBounds(left, top, left + floatingSquareSize, top + floatingSquareSize);
        // alpha lets a captured piece fade during the animation; 255 is fully opaque.
        pieceTypeDrawable.setAlpha(alpha);
        pieceTypeDrawable.draw(canvas);
    }

    /**
     * Fills or outlines one square at grid position (file, rank) in view pixels. Stroked paints
     * are pulled in by half of lastMovePaint's stroke width so the outline stays inside the
     * square: with squareSize 100 and stroke 5, square (2, 3) spans 202.5, 302.5 to 297.5, 397.5.
     * checkPaint gets the same width in updateLayout, so the inset fits it too.
     */
    public final void drawSquare(Canvas canvas, int file, int rank, Paint squarePaint) {
        float f = 0f;
        if (squarePaint.getStyle() == Paint.Style.STROKE) {
            f = this.lastMovePaint.getStrokeWidth() / 2.0f;
        }
        canvas.drawRect((((float) file) * this.squareSize) + f, (((float) rank) * this.squareSize) + f, (((float) (file + 1)) * this.squareSize) - f, (((float) (rank + 1)) * this.squareSize) - f, squarePaint);
    }

    public final boolean isBoardFlipped() {
        return this.canFlipBoard && this.flipBoard;
    }

    /**
     * Recomputes all geometry from the view size. It clears sized first, so with no game or a zero
     * width or height, drawing and touch stay off until the next call. For an 800 by 1000 view,
     * squareSize is 100, labels 25, outline strokes 5 and arrow strokes 4. The board sits at the
     * top-left, while boardRect covers the whole view even when it is not square.
     */
    public final void updateLayout() {
        this.sized = false;
        int width = getWidth();
        int height = getHeight();
        if (this.displayedGame != null && width > 0 && height > 0) {
            this.boardRect = new RectF(0.0f, 0.0f, (float) width, (float) height);
            float widthSquareSize = (float) width;
            this.squareSize = Math.min(widthSquareSize, (float) height) / 8.0f;
            this.labelSize = this.squareSize * 0.25f;
            this.insetRect = new RectF(DEFAULT_INSET.left * this.squareSize, DEFAULT_INSET.top * this.squareSize, DEFAULT_INSET.right * this.squareSize, DEFAULT_INSET.bottom * this.squareSize);
            this.fileLabelPaint.setTextSize(this.labelSize);
            this.rankLabelPaint.setTextSize(this.labelSize);
            float strokeWidth = this.squareSize / 20.0f;
            this.checkPaint.setStrokeWidth(strokeWidth);
            this.lastMovePaint.setStrokeWidth(strokeWidth);
            this.vectorPaint.setStrokeWidth(this.squareSize / 25.0f);
            this.sized = true;
            invalidate();
        }
    }

    public final void applyTheme(BoardColorScheme boardColorScheme, IconProvider iconProvider) {
        this.colorScheme = boardColorScheme;
        this.pieceDrawables = iconProvider;
        // The paints take the scheme colours as given, alpha included; onDraw later forces the
        // dark and selected square fills back to alpha 255.
        this.lightSquarePaint.setColor(this.colorScheme.lightColor);
        this.darkSquarePaint.setColor(this.colorScheme.darkColor);
        this.legalMovePaint.setColor(this.colorScheme.legalMoveColor);
        this.selectedPaint.setColor(this.colorScheme.selectionColor);
        this.checkPaint.setColor(this.colorScheme.checkColor);
        this.accentPaint.setColor(this.colorScheme.accentColor);
        this.lastMovePaint.setColor(this.colorScheme.lastMoveColor);
        invalidate();
    }

    /**
     * Applies the board and piece themes with these keys, both taken from Themes. The square
     * colours come from the board theme; the marks on the board are the same for every theme.
     */
    public final void setThemes(String boardKey, String pieceKey) {
        BoardTheme boardTheme = Themes.boardTheme(boardKey);
        PieceTheme pieceTheme = Themes.pieceTheme(pieceKey);
        android.content.res.Resources res = getResources();
        BoardColorScheme scheme = new BoardColorScheme(
                ResourcesCompat.getColor(res, boardTheme.brightColorRes, null),
                ResourcesCompat.getColor(res, boardTheme.darkColorRes, null),
                ResourcesCompat.getColor(res, net.zalneza.chess_openings.R.color.board_legal_move, null),
                ResourcesCompat.getColor(res, net.zalneza.chess_openings.R.color.board_selection, null),
                ResourcesCompat.getColor(res, net.zalneza.chess_openings.R.color.board_check, null),
                ResourcesCompat.getColor(res, net.zalneza.chess_openings.R.color.board_accent, null),
                ResourcesCompat.getColor(res, net.zalneza.chess_openings.R.color.board_last_move, null));
        applyTheme(scheme, new IconProvider(getContext(), pieceTheme));
    }

    /**
     * Draws in layers: a light fill over the whole view, then for each square its dark or selected
     * fill, legal-move mark, check outline, coordinate labels and piece. After that come the
     * last-move outline, the sliding and captured pieces, and finally the arrows with their
     * labels. Nothing is drawn until the view is sized and a colour scheme is applied.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.sized && this.colorScheme != null) {
            // Light squares are never drawn one by one; this fill shows wherever no dark or
            // selected square is painted over it.
            canvas.drawRect(this.boardRect, this.lightSquarePaint);

            ChessGame game = this.displayedGame;
            boolean isBoardFlipped = isBoardFlipped();
            boolean[][] legalTargets;
            Square selected;
            // The attack map is refreshed on every draw while a square is selected; its marked
            // array uses board coordinates, like squares.
            if (this.showLegalMoves && (selected = this.selectedSquare) != null) {
                ChessGame currentGame = this.displayedGame;
                currentGame.attackMap.update(currentGame, selected.row, selected.col);
                legalTargets = currentGame.attackMap.marked;
            } else {
                legalTargets = null;
            }
            // The loops run over board coordinates; drawFile and drawRank give where that square
            // lands on screen, mirrored on both axes when flipped.
            for (int file = 0; file < 8; file++) {
                for (int rank = 0; rank < 8; rank++) {
                    int drawFile;
                    int drawRank;
                    if (isBoardFlipped) {
                        drawFile = 7 - file;
                    } else {
                        drawFile = file;
                    }
                    if (isBoardFlipped) {
                        drawRank = 7 - rank;
                    } else {
                        drawRank = rank;
                    }
                    byte squareValue = game.board.squares[file][rank];
                    // The upper bits hold the piece type, the two lowest bits its owner.
                    int pieceType = squareValue >> 2;
                    // For example, value 9 (binary 1001) gives piece type 2 and owner 1, and 0 is
                    // an empty square.
                    int playerId = squareValue & 3;
                    // While the last move is still sliding, its destination is drawn empty so the
                    // piece does not appear twice, once at rest and once in motion.
                    if (this.animatedPiece != null && this.animatedPiece.getProgress() < 0.999f && this.animatedPiece.getMove().toRow == file && this.animatedPiece.getMove().toCol == rank) {
                        playerId = 0;
                        pieceType = 0;
                    }
                    // Dark squares are those whose screen coordinates sum to an odd number: (0, 0)
                    // is light and (0, 1) is dark. Mirroring both axes keeps the parity, so
                    // colours stay put when the board is flipped.
                    boolean isBlack = (drawFile + drawRank + 1) % 2 == 0;
                    Paint squarePaint = null;
                    // A selected square gets the selection colour even when it is a light square.
                    if (this.selectedSquare != null && this.selectedSquare.row == file && this.selectedSquare.col == rank) {
                        squarePaint = this.selectedPaint;
                    } else {
                        if (isBlack) {
                            squarePaint = this.darkSquarePaint;
                        }
                    }
                    if (squarePaint != null) {
                        // Forces an opaque fill whatever alpha the scheme colour carried.
                        squarePaint.setAlpha(255);
                        drawSquare(canvas, drawFile, drawRank, squarePaint);
                    }
                    if (this.showLegalMoves) {
                        // legalTargets is null when no square is selected, so nothing is marked
                        // then.
                        boolean isLegalTarget = legalTargets != null && legalTargets[file][rank];
                        if (isLegalTarget) {
                            drawSquare(canvas, drawFile, drawRank, this.legalMovePaint);
                        }
                    }

                    if (this.highlightCheck) {
                        // Only the king of the side to move is outlined, and only while the game
                        // reports check.
                        if (pieceType == 1 && playerId == this.displayedGame.sideToMove && this.displayedGame.inCheck) {
                            drawSquare(canvas, drawFile, drawRank, this.checkPaint);
                        }
                    }
                    if (this.showCoords) {
                        int paintColor;
                        // Each label takes the opposite shade to the square under it, so it
                        // contrasts with that square.
                        if (isBlack) {
                            paintColor = this.colorScheme.lightColor;
                        } else {
                            paintColor = this.colorScheme.darkColor;
                        }
                        // File letters go along the bottom screen row and rank digits down the
                        // right column. Unflipped, drawFile 0 reads a and drawRank 7 reads 1 (56
                        // is the char code of 8); flipped, drawFile 0 reads h and drawRank 0 reads
                        // 1 (49 is the char code of 1).
                        if (drawFile == 7 || drawRank == 7) {
                            if (drawRank == 7) {
                                this.fileLabelPaint.setColor(paintColor);
                                char c = (char) ((isBoardFlipped ? 'h' - drawFile : 'a' + drawFile));
                                float labelX = (((float) drawFile) * this.squareSize) + this.insetRect.left;
                                // The baseline sits one bottom inset above the lower edge of the
                                // eight-square board drawn from the top-left.
                                float labelY = (8 * this.squareSize) - this.insetRect.bottom;
                                canvas.drawText(String.valueOf(c), labelX, labelY, this.fileLabelPaint);
                            }
                            if (drawFile == 7) {
                                this.rankLabelPaint.setColor(paintColor);
                                char c2 = (char) ((isBoardFlipped ? drawRank + 49 : 56 - drawRank));
                                float labelX = (8 * this.squareSize) - this.insetRect.right;
                                // Rank digits hang from the top of their square, with the baseline
                                // at the top inset plus one label height.
                                float labelY = (((float) drawRank) * this.squareSize) + this.insetRect.top + this.labelSize;
                                canvas.drawText(String.valueOf(c2), labelX, labelY, this.rankLabelPaint);
                            }
                        }
                    }
                    // Pieces are drawn after the labels, so a piece covers any label it overlaps.
                    if (playerId != 0) {
                        drawPiece(canvas, ((float) drawFile) * this.squareSize, ((float) drawRank) * this.squareSize, pieceType,
                                playerId, 255);
                    }
                }
            }
            // Only the destination of the current node's move is outlined; a negative toCol skips
            // the outline.
            MoveNode lastMove = this.displayedGame.currentNode;
            if (this.highlightLastMove && lastMove.toCol >= 0) {
                int fI, rI;
                if (isBoardFlipped) {
                    fI = 7 - lastMove.toRow;
                    rI = 7 - lastMove.toCol;
                } else {
                    fI = lastMove.toRow;
                    rI = lastMove.toCol;
                }
                drawSquare(canvas, fI, rI, this.lastMovePaint);
            }
            // The moving piece is placed by straight-line interpolation: from (1, 6) to (1, 4)
            // with 100 px squares, at progress 0.5 it is drawn at x 100, y 500. It uses the move's
            // stored piece and side, not what the board holds.
            if (this.animatedPiece != null && this.animatedPiece.getProgress() < 0.999f) {
                PlyMark move = this.animatedPiece.getMove();
                float startX = ((float) (isBoardFlipped ? 7 - move.fromRow : move.fromRow)) * this.squareSize;
                float startY = ((float) (isBoardFlipped ? 7 - move.fromCol : move.fromCol)) * this.squareSize;
                float endX = ((float) (isBoardFlipped ? 7 - move.toRow : move.toRow)) * this.squareSize;
                float endY = ((float) (isBoardFlipped ? 7 - move.toCol : move.toCol)) * this.squareSize;
                drawPiece(canvas, ((endX - startX) * this.animatedPiece.getProgress()) + startX, ((endY - startY) * this.animatedPiece.getProgress()) + startY, move.fromPiece, move.fromSide, 255);
                // At progress 0.5 the captured piece's alpha is 255 - 128 = 127; it is drawn after
                // the moving piece, so it lies on top of it.
                if (move.capturedSide != 0) {
                    // In an en passant capture the captured pawn stands on the destination's first
                    // coordinate but the start's second, so the fading piece is drawn there.
                    if (move.epCapture) {
                        endX = ((float) (isBoardFlipped ? 7 - move.toRow : move.toRow)) * this.squareSize;
                        endY = ((float) (isBoardFlipped ? 7 - move.fromCol : move.fromCol)) * this.squareSize;
                    }
                    // The captured piece fades out while the move is animated.
                    drawPiece(canvas, endX, endY, move.capturedPiece, move.capturedSide, 255 - MathKt.roundToInt(this.animatedPiece.getProgress() * 255));
                }
            }
            // Each arrow starts at the centre of its from square, and its tip reaches past the
            // centre of its to square by arrowWidth, an eighth of a square. One fixed angle, in
            // radians, sets the slant of the two head sides, each half a square long.
            if (this.displayedVectors != null && !this.displayedVectors.isEmpty()) {
                float halfSquare = this.squareSize / 2.0f;
                float arrowWidth = this.squareSize / 8.0f;
                double headCos = Math.cos(0.6108652381980153);
                double headSin = Math.sin(0.6108652381980153);
                double headTan = Math.tan(0.6108652381980153);
                // Records which first coordinates already carry a same-file label during this
                // draw, indexed by fromRow.
                boolean[] labeledFiles = new boolean[8];
                for (Move move2 : (Collection<Move>) this.displayedVectors) {
                    // Screen column and row of each end, mirrored when flipped; each centre is
                    // half a square further in.
                    float fromX = isBoardFlipped() ? 7 - move2.fromRow : (int) move2.fromRow;
                    float startX = this.squareSize / 2.0f + fromX * this.squareSize;
                    float fromY = isBoardFlipped() ? 7 - move2.fromCol : (int) move2.fromCol;
                    float startY = this.squareSize / 2.0f + fromY * this.squareSize;
                    float toX = isBoardFlipped() ? 7 - move2.toRow : (int) move2.toRow;
                    float endX = this.squareSize / 2.0f + toX * this.squareSize;
                    float toY = isBoardFlipped() ? 7 - move2.toCol : (int) move2.toCol;
                    double dx = endX - startX;
                    double dy = this.squareSize / 2.0f + toY * this.squareSize - startY;
                    double length = Math.hypot(dx, dy);

                    // The arrow is built along the x axis, then rotated and moved onto the board.
                    float tipX = (float) (length + arrowWidth);
                    // The outline is built pointing along +x from the origin: a tip, two head
                    // corners, and a shaft that narrows from arrowWidth where it meets the head to
                    // half that at the tail.
                    float headBaseX = (float) (tipX - halfSquare * headCos);
                    float headBaseY = (float) (0.0f - halfSquare * headSin);
                    float shaftTop = -arrowWidth / 2.0f;
                    // shaftEndX is where a line parallel to a head side, moved arrowWidth inward,
                    // crosses the shaft edge, so the back of the head runs from each corner in to
                    // the shaft.
                    float shaftEndX = (float) ((shaftTop - (float) (arrowWidth * headCos + headBaseY)) / headTan + (float) (headBaseX - arrowWidth * headSin));
                    float tailTop = shaftTop / 2.0f;
                    Path path = new Path();
                    path.moveTo(tipX, 0.0f);
                    path.lineTo(headBaseX, headBaseY);
                    path.lineTo(shaftEndX, shaftTop);
                    path.lineTo(0.0f, tailTop);
                    float tailBottom = -tailTop;
                    path.lineTo(0.0f, tailBottom);
                    float shaftBottom = -shaftTop;
                    path.lineTo(shaftEndX, shaftBottom);
                    path.lineTo(headBaseX, -headBaseY);
                    path.close();
                    Matrix matrix = new Matrix();
                    // Rotates by the move's angle in degrees, then moves to the start centre; a
                    // move two squares straight up (dx 0, dy negative) gives -90 degrees, which
                    // turns the +x arrow to point up the screen.
                    matrix.postRotate((float) (Math.atan2(dy, dx) * 180 / Math.PI));
                    matrix.postTranslate(startX, startY);
                    path.transform(matrix);
                    if (move2 instanceof MoveDetail) {
                        // A MoveDetail's score is used directly as the arrow's colour int; any
                        // other move gets the board_vector colour.
                        this.vectorPaint.setColor(((MoveDetail) move2).score);
                    } else {
                        this.vectorPaint.setColor(vectorColor);
                    }
                    canvas.drawPath(path, this.vectorPaint);
                    // Only a MoveDetail with a non-empty annotation gets a label.
                    String label =
                            (!(move2 instanceof MoveDetail) || ((MoveDetail) move2).annotation == null) ? null : ((MoveDetail) move2).annotation;
                    if (label != null) {
                        if (label.length() > 0) {
                            Path path2 = new Path();
                            boolean sameFile = move2.fromRow == move2.toRow;
                            boolean reversed;
                            // The first label on a file runs one way, later ones the other way.
                            if (sameFile && !labeledFiles[move2.fromRow]) {
                                labeledFiles[move2.fromRow] = true;
                                reversed = false;
                            } else {
                                // Across files the text line is reversed when fromRow is greater
                                // than toRow. A later label on an already labelled file has
                                // fromRow equal to toRow, so it is always reversed.
                                reversed = move2.fromRow >= move2.toRow;
                            }
                            // The text follows one long edge of the shaft, extended five times
                            // that edge's length past each end: unreversed, the edge on one side
                            // runs from tail to head; reversed, the opposite edge runs from head
                            // to tail.
                            if (reversed) {
                                float lineDx = (0.0f - shaftEndX) * 5;
                                float lineDy = (tailBottom - shaftBottom) * 5;
                                path2.moveTo(shaftEndX - lineDx, shaftBottom - lineDy);
                                path2.lineTo(lineDx + 0.0f, tailBottom + lineDy);
                            } else {
                                float lineDx = (shaftEndX - 0.0f) * 5;
                                float lineDy = (shaftTop - tailTop) * 5;
                                path2.moveTo(0.0f - lineDx, tailTop - lineDy);
                                path2.lineTo(shaftEndX + lineDx, shaftTop + lineDy);
                            }

                            // Uses the arrow's own matrix, so the text line is rotated and moved
                            // with the arrow.
                            path2.transform(matrix);
                            // Outline first and fill second, both set 4 px off the line.
                            canvas.drawTextOnPath(label, path2, 0.0f, -4.0f, this.textOutlinePaint);
                            canvas.drawTextOnPath(label, path2, 0.0f, -4.0f, this.textPaint);
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the board square where the parent allows it. AT_MOST on either axis gives a square of
     * the smaller size, such as 1080 by 1080 for AT_MOST 1080 by 1500, and an exact size on one
     * axis with the other unspecified is copied to both. Other combinations take the sizes as
     * given, and updateLayout then fits the board to the shorter side.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.AT_MOST) {
            int s = Math.min(widthSize, heightSize);
            setMeasuredDimension(s, s);
        } else if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(widthSize, widthSize);
        } else if (widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(heightSize, heightSize);
        } else {
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    /**
     * Square, label and stroke sizes depend on the view size, so geometry is recomputed on every
     * size change.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateLayout();
    }

    /**
     * Handles only the first touch of a gesture while interactions are allowed; other actions, and
     * every action while disabled, go to View's default handling. Each handled down event is
     * consumed, even one outside the board.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (!this.allowInteractions) {
            return super.onTouchEvent(motionEvent);
        }
        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(motionEvent);
        }
        float touchX = motionEvent.getX();
        float touchY = motionEvent.getY();
        Square touchedSquare = null;
        if (this.sized) {
            // Converts the touch to a screen square and, when flipped, back to board coordinates:
            // with 100 px squares, a touch at (250, 730) is square (2, 7), or (5, 0) on a flipped
            // board.
            int floor = (int) Math.floor((double) (touchX / this.squareSize));
            int floor2 = (int) Math.floor((double) (touchY / this.squareSize));
            if (floor >= 0 && floor < 8 && floor2 >= 0 && floor2 < 8) {
                if (isBoardFlipped()) {
                    floor = 7 - floor;
                    floor2 = 7 - floor2;
                }
                touchedSquare = new Square(floor, floor2);
            }
        }
        if (touchedSquare != null) {
            int file = touchedSquare.row;
            int rank = touchedSquare.col;
            boolean inBounds = file >= 0 && file < 8 && rank >= 0 && rank < 8;
            if (!inBounds) {
                this.selectedSquare = null;
            } else if (this.selectedSquare != null && this.selectedSquare.row == file && this.selectedSquare.col == rank) {
                this.selectedSquare = null;
            } else if (this.selectedSquare != null && this.boardListener != null
                    && this.boardListener.onMove(this.selectedSquare.row, this.selectedSquare.col, file, rank)) {
                // A tap on another square while one is selected asks the BoardHandler to move
                // between them; when onMove returns true, the selection clears and a SoundEvent is
                // posted to the event bus.
                this.selectedSquare = null;
                core.GameTextKt.getEventBus().post(new events.SoundEvent());
            } else {
                // Only a piece of the side to move can be selected.
                int owner = this.displayedGame.board.squares[file][rank] & 3;
                boolean empty = owner == 0;
                Square square = null;
                // When onMove refuses or nothing was selected, the tap selects a piece of the side
                // to move; an empty square or an opposing piece clears the selection.
                if (!empty && this.displayedGame.sideToMove == owner) {
                    square = new Square(file, rank);
                }
                this.selectedSquare = square;
            }
            invalidate();
        }
        return true;
    }

    /**
     * A game is needed before the view can be sized, so setting one reruns updateLayout.
     */
    public final void setDisplayedGame(ChessGame game) {
        this.displayedGame = game;
        updateLayout();
    }

    /**
     * The collection is stored as given, and the view redraws at once.
     */
    public final void setDisplayedVectors(Collection<? extends Move> collection) {
        this.displayedVectors = collection;
        invalidate();
    }

    /**
     * Redraws, but the board appears flipped only if canFlipBoard is also true.
     */
    public final void setFlipBoard(boolean z) {
        this.flipBoard = z;
        invalidate();
    }

    public final boolean getAllowInteractions() {
        return this.allowInteractions;
    }

    public final void setAllowInteractions(boolean z) {
        this.allowInteractions = z;
    }

    public final boolean getCanFlipBoard() {
        return this.canFlipBoard;
    }

    /**
     * Does not redraw; the change shows at the next draw.
     */
    public final void setCanFlipBoard(boolean z) {
        this.canFlipBoard = z;
    }

    public final Collection<Move> getDisplayedVectors() {
        return this.displayedVectors;
    }

    public final boolean getFlipBoard() {
        return this.flipBoard;
    }

    /**
     * Always false in this view.
     */
    public final boolean getHasDisplayedHints() {
        return false;
    }

    public final boolean getHighlightCheck() {
        return this.highlightCheck;
    }

    /**
     * This setter and the other display setters below do not redraw; their change shows at the
     * next draw.
     */
    public final void setHighlightCheck(boolean z) {
        this.highlightCheck = z;
    }

    public final boolean getHighlightLastMove() {
        return this.highlightLastMove;
    }

    public final void setHighlightLastMove(boolean z) {
        this.highlightLastMove = z;
    }

    public final boolean getShowCoords() {
        return this.showCoords;
    }

    public final void setShowCoords(boolean z) {
        this.showCoords = z;
    }

    public final boolean getShowLegalMoves() {
        return this.showLegalMoves;
    }

    public final void setShowLegalMoves(boolean z) {
        this.showLegalMoves = z;
    }

    /**
     * Reports the view as opaque, so the framework need not draw what lies behind it; once sized
     * and themed, onDraw fills the whole view with the light colour.
     */
    @Override
    public final boolean isOpaque() {
        return true;
    }

    /**
     * The handler receives move requests from onTouchEvent; with none set, taps only change the
     * selection.
     */
    public final void setBoardListener(BoardHandler boardInputListener) {
        this.boardListener = boardInputListener;
    }
}
