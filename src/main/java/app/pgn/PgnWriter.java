/*
 * Writes a list of chess games as PGN text: for each game a tag section, then the move text with
 * side lines in parentheses, then the result. writeGames walks each game's move tree,
 * appendMoveNumber formats one move with its number, and flushLine handles spacing, 80-column
 * wrapping and indentation. Output lags by one token: flushLine writes the token held in
 * lineBuffer only when the next token arrives, so the separator before it (a space, nothing, or a
 * line break) is chosen with both in view. The three methods share their state through the fields.
 */
package app.pgn;

import chess.ChessGame;
import chess.GameResult;
import chess.Headers;
import chess.MoveNode;
import chess.PlyMark;
import chess.Variant;

import kotlin.jvm.internal.Intrinsics;

import notation.GameTextKt;

import output.PgnOutput;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Stack;

public final class PgnWriter {
    public ChessGame currentGame;
    public PgnOutput writer;
    /**
     * Nesting depth of open variations; each level indents a fresh line by four spaces.
     */
    public int depth;
    /**
     * Text of the token being built; flushLine moves it into lineBuffer and clears it.
     */
    public final StringBuilder moveText = new StringBuilder(32);
    /**
     * Token held back until the next flushLine call decides how it is separated from what came
     * before.
     */
    public final StringBuilder lineBuffer = new StringBuilder(32);
    /**
     * Set when a variation opens or closes so that its next move carries a number, whatever the
     * undo-stack test would decide.
     */
    public boolean forceMoveNumber;
    /**
     * Whether the held token may be written by the next flush; false after a move number or "(" so
     * that the next token is joined on, as in "1.e4" or "(2.".
     */
    public boolean needsSpace;
    /**
     * True right after the tag section so that the first token is not preceded by a space or a
     * line break.
     */
    public boolean lineStart;


    /**
     * Writes the current node's move, preceded by its number when forceMoveNumber is set or the
     * last undo-stack mark has type 1. The number and the notation go through separate flushes,
     * the first with nextNeedsSpace false, so they come out joined.
     */
    public final void appendMoveNumber() throws IOException {
        PlyMark lastMark;


        if (!forceMoveNumber) {
            lastMark = null;
            try {
                lastMark = (PlyMark) currentGame.undoStack.getLast();
            } catch (NoSuchElementException ex) {
                // an empty undo stack leaves lastMark null
            }
        } else {
            lastMark = null;
        }

        if (forceMoveNumber ||
                lastMark.type == 1) {


            // Counts edges from the current node up to the root; this is the ply of the move just
            // played.
            int plyNumber = 0;
            MoveNode tn = this.currentGame.currentNode;
            while (tn.parent != null) {
                ++plyNumber;
                tn = tn.parent;
            }


            // Plies 1 and 2 give move 1, and ply 3 gives (3 - 1) / 2 + 1 = 2.
            moveText.append((plyNumber - 1) / 2 + 1);
            // Side 2 gets the three-dot form and any other side a single dot.
            moveText.append(currentGame.currentNode.side == 2 ? "..." : ".");
            flushLine(false, false);
            // Cleared once used, so only the first move after a parenthesis is forced to carry a
            // number.
            forceMoveNumber = false;

        }
        GameTextKt.appendNotation(currentGame, moveText);
        flushLine(true, false);
    }

    /**
     * Writes the held token, then holds the current moveText in its place. With skipSpace the new
     * text is appended to the held token and nothing is written, which joins a closing parenthesis
     * to the last move. nextNeedsSpace becomes the new needsSpace.
     */
    public final void flushLine(boolean nextNeedsSpace, boolean skipSpace) throws IOException {
        StringBuilder line = lineBuffer;
        if (!skipSpace && needsSpace) {
            // Column where text on an indented line starts.
            int indentSize = depth * 4;
            if (!lineStart && writer.column > indentSize) {
                // lines are wrapped before reaching 80 columns
                if (writer.column + line.length() + 1 < 80) {
                    ((BufferedWriter) writer.out).write(32);
                    ++writer.column;
                } else {
                    ((BufferedWriter) writer.out).newLine();
                    writer.column = 0;
                }
            }

            // A fresh line inside a variation is padded to the indent, for example eight spaces at
            // depth 2.
            if (depth > 0 && writer.column == 0) {
                for (int i = 0; i < indentSize; ++i) {
                    ((BufferedWriter) writer.out).write(32);
                    ++writer.column;
                }
            }

            writer.write(line.toString());
            line.setLength(0);
            lineStart = false;
        }
        line.append(moveText.toString());
        needsSpace = nextNeedsSpace;
        moveText.setLength(0);


    }

    /**
     * Writes each game in order and flushes the writer at the end. Any failure, checked or not,
     * leaves through sneakyThrow without being wrapped.
     */
    public final void writeGames(
            List games,
            BufferedWriter bufferedWriter) {
        try {
            PgnOutput output = new PgnOutput();
            output.out = bufferedWriter;
            writer = output;
            int gameCount = games.size();
            int index = 0;
            while (index < gameCount) {
                ChessGame game = (ChessGame) games.get(index);
                this.currentGame = game;
                // A large negative step count moves the game back to its start before anything is
                // written.
                game.navigate(-999999);
                Headers headers = game.headers;
                // Tags are copied so filling defaults and removing keys leaves the game's own
                // headers unchanged. The seven required tags come first, in their PGN order.
                LinkedHashMap headerCopy = new LinkedHashMap<>();
                // Putting these keys in first fixes their slots: a LinkedHashMap keeps a key's
                // first insertion position, so putAll only replaces their values and appends every
                // other tag after them.
                for (String key : new String[]{"event", "site", "date", "round", "white", "black", "result"}) {
                    headerCopy.put(key, null);
                }
                headerCopy.putAll(headers.tags);

                // Each required tag that is null or empty gets a placeholder: "????.??.??" for
                // date and "?" for the rest.
                CharSequence value = (CharSequence) headerCopy.get("event");
                boolean missing;
                if (value != null && value.length() != 0) {
                    missing = false;
                } else {
                    missing = true;
                }

                if (missing) {
                    headerCopy.put("event", "?");
                }

                value = (CharSequence) headerCopy.get("site");
                if (value != null && value.length() != 0) {
                    missing = false;
                } else {
                    missing = true;
                }

                if (missing) {
                    headerCopy.put("site", "?");
                }

                value = (CharSequence) headerCopy.get("date");
                if (value != null && value.length() != 0) {
                    missing = false;
                } else {
                    missing = true;
                }

                if (missing) {
                    headerCopy.put("date", "????.??.??");
                }

                value = (CharSequence) headerCopy.get("round");
                if (value != null && value.length() != 0) {
                    missing = false;
                } else {
                    missing = true;
                }

                if (missing) {
                    headerCopy.put("round", "?");
                }

                value = (CharSequence) headerCopy.get("white");
                if (value != null && value.length() != 0) {
                    missing = false;
                } else {
                    missing = true;
                }

                if (missing) {
                    headerCopy.put("white", "?");
                }

                value = (CharSequence) headerCopy.get("black");
                if (value != null && value.length() != 0) {
                    missing = false;
                } else {
                    missing = true;
                }

                if (missing) {
                    headerCopy.put("black", "?");
                }

                // These tags are written separately below, so they are dropped from the generic
                // loop; Result is written in its place from the game's result.
                headerCopy.remove("fen");
                // A missing result counts as UNKNOWN.
                GameResult result = headers.result;
                GameResult finalResult = GameResult.UNKNOWN;
                if (result == null) {
                    result = finalResult;
                }
                int ordinal = result.ordinal();
                String resultText = "1-0";
                // Ordinal 0 maps to "1-0", 1 to "0-1", 2 to "1/2-1/2" and any other to "*". This
                // replaces any stored result value.
                headerCopy.put("result", ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? "*" : "1/2-1/2" : "0-1" : "1-0");
                headerCopy.remove("variant");
                Iterator entries = headerCopy.entrySet().iterator();

                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry) entries.next();
                    String key = (String) entry.getKey();
                    // Only the first letter is upper-cased, so "whiteelo" becomes "Whiteelo"
                    // before the special case below.
                    String tagName = Character.toUpperCase(key.charAt(0)) + key.substring(1);
                    String tagValue = "";
                    if (entry.getValue() != null) {
                        // Backslashes are escaped before quotes; in the other order, the backslash
                        // added before each quote would be doubled.
                        tagValue = ((String) entry.getValue()).replace("\\", "\\\\").replace("\"", "\\\"");
                    }

                    // Elo tags are written with an upper-case suffix
                    if (Intrinsics.areEqual(tagName, "Whiteelo")) {
                        tagName = "WhiteELO";
                    } else if (Intrinsics.areEqual(tagName, "Blackelo")) {
                        tagName = "BlackELO";
                    }

                    writer.format("[%s \"%s\"]", tagName, tagValue);
                }

                String fen = game.notation;
                // The FEN tag is written only for a non-empty position that differs from the fixed
                // one compared here.
                if (fen != null && fen.length() != 0
                        && !Intrinsics.areEqual(game.notation, "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1")) {
                    writer.format("[FEN \"%s\"]", game.notation);
                }

                // This tag goes straight to the underlying writer, so the column is reset by hand
                // after the line break.
                if (this.currentGame.variant == Variant.Chess960) {
                    PgnOutput variantOutput = this.writer;
                    ((BufferedWriter) variantOutput.out).write("[Variant \"Fischerandom\"]");
                    ((BufferedWriter) variantOutput.out).newLine();
                    variantOutput.column = 0;
                }

                ((BufferedWriter) writer.out).newLine();
                writer.column = 0;
                this.lineStart = true;
                // pending variations still to be written
                Stack moveStack = new Stack<>();
                // set when a main line resumes at a move that is already written
                boolean resumed = false;

                while (true) {
                    if (!resumed && !Intrinsics.areEqual(game.currentNode, game.rootNode)) {
                        appendMoveNumber();
                    }
                    resumed = false;
                    // At a branch, index 0 is pushed first and the side lines from last to first,
                    // so the pops come back as 1, 2, ... and then 0. With children A, B and C the
                    // writer does A, then B, then C, then carries on after A.
                    if (game.currentNode.children.size() >= 2) {
                        moveStack.push(new PendingVariation(game.currentNode.ply, 0));
                        for (int i = game.currentNode.children.size() - 1; i > 0; i--) {
                            moveStack.push(new PendingVariation(game.currentNode.ply, i));
                        }
                        // The main move is written before any side line, because PGN places a
                        // variation after the move it replaces.
                        game.replay((MoveNode) game.currentNode.children.get(0));
                        appendMoveNumber();
                    } else {
                        // A single continuation: step to it and write it at the top of the loop.
                        if (game.currentNode.children.size() != 0) {
                            game.navigate(1);
                            continue;
                        }
                        // No pending lines are left, so the game is finished.
                        if (moveStack.size() == 0) {
                            GameResult headerResult = headers.result;
                            if (headerResult != null) {
                                finalResult = headerResult;
                            }
                            int finalOrdinal = finalResult.ordinal();
                            if (finalOrdinal != 0) {
                                resultText = finalOrdinal != 1 ? finalOrdinal != 2 ? "*" : "1/2-1/2" : "0-1";
                            }
                            // resultText starts as "1-0" and changes only for a non-zero ordinal,
                            // which gives the same mapping as the Result tag.
                            this.moveText.append(resultText);
                            this.flushLine(true, false);
                            game.navigate(-999999);

                            // Flushing an empty token forces the held result out; the same step is
                            // used around each parenthesis.
                            moveText.append("");
                            flushLine(true, false);

                            // Games are separated by a blank line, and none is added after the
                            // last game here.
                            if (index < games.size() - 1) {
                                this.writer.write("\n\n");
                            }

                            ++index;
                            break;
                        }

                        // End of a side line: ")" is joined to its last move, then the line is
                        // broken and the depth drops back.
                        this.moveText.append(")");
                        this.flushLine(true, true);

                        moveText.append("");
                        flushLine(true, false);
                        this.depth--;
                        ((BufferedWriter) this.writer.out).newLine();
                        this.writer.column = 0;
                        // The move after a closed variation must carry its number again.
                        this.forceMoveNumber = true;
                    }

                    PendingVariation pending = (PendingVariation) moveStack.pop();
                    // Counts the current node's ply by walking up to the root, then steps back
                    // exactly to the branching node recorded in the pending entry.
                    int ply = 0;
                    MoveNode node = game.currentNode;
                    while (true) {
                        node = node.parent;
                        if (node == null) {
                            break;
                        }
                        ++ply;
                    }

                    game.navigate(-(ply - pending.ply));
                    ArrayList children = game.currentNode.children;
                    int variation = pending.childIndex;
                    game.replay((MoveNode) children.get(variation));
                    // A side line opens on a new line, one level deeper, with "(" joined to its
                    // numbered first move.
                    if (variation > 0) {
                        moveText.append("");
                        flushLine(true, false);
                        depth++;
                        ((BufferedWriter) this.writer.out).newLine();
                        this.writer.column = 0;
                        moveText.append("(");
                        flushLine(false, false);
                        forceMoveNumber = true;
                    } else {
                        // Index 0 is the main line resumed after all side lines of this branch:
                        // its first move was already written, so the walk goes on from it without
                        // writing it again, its own branches and the game's end included.
                        resumed = true;
                    }
                }
            }
            // A final line break is written, then the underlying writer is flushed so that all
            // buffered text is passed on.
            this.writer.write("\n");
            ((BufferedWriter) this.writer.out).flush();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows any Throwable without wrapping or declaring it: the cast to T is erased, so the
     * original object is thrown. The RuntimeException return type only lets callers write "throw
     * sneakyThrow(...)" so the compiler sees that path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
