/*
 * Drives a UCI chess engine that subclasses reach through initEngine and sendUciCommand, and turns
 * its text replies into UCIInfo objects for registered listeners. init must run first: it stores
 * the Handler that handleUciResponse posts every reply to, and on its first call it starts the
 * engine with the handshake. ponderPosition sends the game's start FEN plus its played moves and
 * starts an endless search, and stopPondering ends it. Between the two, _waitBestMove makes the
 * parser drop info lines until the engine's bestmove reply arrives.
 */
package net.zalneza.android.chess_problems.chess.engines;

import android.os.Handler;

import kotlin.jvm.internal.DefaultConstructorMarker;

import tasks.MoveOrderComparator;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import chess.ChessGame;
import chess.PlyMark;

import kotlin.collections.CollectionsKt;

public abstract class UCIChessEngine {
    public static final Companion Companion = new Companion(null);

    private static final String TAG = "UCIChessEngine";
    /**
     * A set, so adding the same listener twice keeps one entry and gives one notification per info
     * line.
     */
    private final HashSet<Listener> _listeners = new HashSet<>();
    /**
     * Set by init; handleUciResponse dereferences it, so replies must not arrive before init has
     * run.
     */
    private Handler _handler;
    private boolean _initDone;
    /**
     * True from the stop of a running search until the next bestmove. Info lines are ignored while
     * it is set, so a finished search's output is not reported for the new position.
     */
    private boolean _waitBestMove;
    private boolean _isPondering;

    public interface Listener {
        void onUCIInfoReceived(UCIInfo info);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public abstract void initEngine();

    public abstract void sendUciCommand(String command);

    /**
     * The first call starts the native side and sends the handshake and a 16 MB hash setting.
     * Later calls only reset the engine's game state with ucinewgame, but they still replace the
     * handler.
     */
    public final void init(Handler handler) {
        this._handler = handler;
        if (!this._initDone) {
            initEngine();
            sendUciCommand("uci");
            sendUciCommand("isready");
            sendUciCommand("setoption name Hash value 16");
            this._initDone = true;
            return;
        }
        sendUciCommand("ucinewgame");
    }

    public final void addListener(Listener listener) {
        this._listeners.add(listener);
    }

    public final void removeListener(Listener listener) {
        this._listeners.remove(listener);
    }

    public final void handleUciResponse(String response) {
        // Each reply is wrapped with this engine into a Runnable and posted to the handler set in
        // init; nothing is parsed on the calling thread.
        this._handler.post(new MoveOrderComparator(response, 12, this));
    }

    public static void dispatchUciResponse(String response, UCIChessEngine engine) {
        parseUciResponse(response, engine);
    }

    /**
     * Splits on single spaces, so two spaces in a row give an empty token. For example, "info
     * depth 5 " becomes info, depth, 5 once the trailing empty token is dropped.
     */
    private static final void parseUciResponse(String response, UCIChessEngine engine) {
        Pattern pattern = Pattern.compile(" ");
        boolean infoChanged = false;
        Matcher matcher = pattern.matcher(response);
        List parts;
        if (matcher.find()) {
            ArrayList list = new ArrayList(10);
            int start = 0;
            do {
                list.add(response.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            list.add(response.subSequence(start, response.length()).toString());
            parts = list;
        } else {
            parts = Collections.singletonList(response.toString());
        }
        // Drop trailing empty tokens.
        List nonEmptyParts;
        trim:
        {
            if (!parts.isEmpty()) {
                ListIterator iterator = parts.listIterator(parts.size());
                while (iterator.hasPrevious()) {
                    if (((String) iterator.previous()).length() != 0) {
                        nonEmptyParts = CollectionsKt.take(parts, iterator.nextIndex() + 1);
                        break trim;
                    }
                }
            }
            // Reached when every token is empty, as for "" or "  ". tokens is then empty, and
            // reading tokens[0] below throws ArrayIndexOutOfBoundsException.
            nonEmptyParts = CollectionsKt.emptyList();
        }
        String[] tokens = (String[]) nonEmptyParts.toArray(new String[0]);
        ArrayDeque queue = new ArrayDeque();
        String command = tokens[0];
        // The queue also holds the command word itself; the loop below reads "info" first, matches
        // no keyword and moves on.
        Collections.addAll(queue, Arrays.copyOf(tokens, tokens.length));
        if (Intrinsics.areEqual("bestmove", command)) {
            engine._waitBestMove = false;
        } else if (!engine._waitBestMove && Intrinsics.areEqual("info", command)) {
            UCIInfo info = new UCIInfo();
            while (!queue.isEmpty()) {
                String token = (String) queue.removeFirst();
                if (token != null) {
                    // The hash code picks a candidate keyword and equals confirms it. Any other
                    // token, including values of unhandled keys such as nodes or time, is skipped
                    // one at a time.
                    switch (token.hashCode()) {
                        case 3590:
                            if (!token.equals("pv")) {
                                break;
                            } else {
                                // pv takes every remaining token and joins them with no separator,
                                // so "pv e2e4 e7e5" stores "e2e4e7e5". getBestMove reads only the
                                // first four characters.
                                StringBuilder pv = new StringBuilder(128);
                                while (!queue.isEmpty()) {
                                    pv.append((String) queue.removeFirst());
                                }
                                info.bestLine = pv.toString();
                                infoChanged = true;
                                break;
                            }
                        case 95472323:
                            if (!token.equals("depth")) {
                                break;
                            } else {
                                // A missing value makes removeFirst throw NoSuchElementException,
                                // and a non-numeric one makes parseInt throw
                                // NumberFormatException; nothing here catches either.
                                info.depth = Integer.parseInt((String) queue.removeFirst());
                                infoChanged = true;
                                break;
                            }
                        case 109264530:
                            if (!token.equals("score")) {
                                break;
                            } else {
                                // cp fills score and mate fills mateIn, leaving the other field
                                // untouched. Any other score type still marks the info as changed
                                // without consuming a value.
                                String scoreType = (String) queue.removeFirst();
                                if (Intrinsics.areEqual("cp", scoreType)) {
                                    info.score = Integer.parseInt((String) queue.removeFirst());
                                } else if (Intrinsics.areEqual("mate", scoreType)) {
                                    info.mateIn = Integer.parseInt((String) queue.removeFirst());
                                }
                                infoChanged = true;
                                break;
                            }
                        case 575641859:
                            if (!token.equals("currmove")) {
                                break;
                            } else {
                                info.currmove = (String) queue.removeFirst();
                                infoChanged = true;
                                break;
                            }
                    }
                }
            }
            // Listeners hear only about lines that carried pv, depth, score or currmove, and all
            // of them receive the same UCIInfo object.
            if (infoChanged) {
                for (Listener listener : engine._listeners) {
                    listener.onUCIInfoReceived(info);
                }
            }
        }
    }

    /**
     * Stops any search first so its leftover info is filtered out. It then sends the game as a UCI
     * position command: the FEN in game.notation followed by every move in undoStack order.
     */
    public final void ponderPosition(ChessGame game) {
        stopPondering();
        String fen = game.notation;
        StringBuilder moves = new StringBuilder(128);
        for (PlyMark move : (LinkedList<PlyMark>) game.undoStack) {
            char promotionChar;
            // fromRow becomes the file letter and fromCol the rank digit. fromRow 4 with fromCol 6
            // gives 'e' and '2', and col 0 gives rank '8'.
            moves.append((char) (move.fromRow + 97));
            moves.append((char) (56 - move.fromCol));
            moves.append((char) (move.toRow + 97));
            moves.append((char) (56 - move.toCol));
            // Promotion piece letter, if any.
            switch (move.promotion) {
                case 2:
                    promotionChar = (char) 113;
                    break;
                case 3:
                    promotionChar = (char) 98;
                    break;
                case 4:
                    promotionChar = (char) 110;
                    break;
                case 5:
                    promotionChar = (char) 114;
                    break;
                default:
                    promotionChar = 0;
                    break;
            }
            if (promotionChar > 0) {
                moves.append(promotionChar);
            }
            moves.append(' ');
        }
        // Drops the space after the last move. With no moves, the command ends in "moves " with an
        // empty list.
        if (moves.length() > 0) {
            moves.setLength(moves.length() - 1);
        }
        sendUciCommand("position fen " + fen + " moves " + moves.toString());
        // infinite keeps the engine searching until stopPondering sends stop.
        sendUciCommand("go infinite");
        this._isPondering = true;
    }

    /**
     * Sets _waitBestMove only when ponderPosition had started a search, so info lines the engine
     * emits between stop and bestmove are dropped. stop itself is sent either way.
     */
    public final void stopPondering() {
        if (this._isPondering) {
            this._waitBestMove = true;
            this._isPondering = false;
        }
        sendUciCommand("stop");
    }
}
