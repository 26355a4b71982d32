/*
 * Holds one game record from the server and turns its packed move field into text. The moves
 * string is Base64 text: decodeMovesAsUciMoveList decodes it to bytes, reads them as a bit stream
 * of fixed-width fields, and builds coordinate moves separated by spaces. The integer result is
 * turned into a score string by getResultString, which uses the three RESULT codes; any other
 * value, including the unset default 0, shows as an unfinished game.
 */
package net.zalneza.chess_openings.api;

import android.util.Base64;


import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;

public final class ApiGame {
    public static final Companion Companion = new Companion(null);
    public static final int RESULT_BLACK_WIN = 2;
    public static final int RESULT_DRAW = 3;
    public static final int RESULT_WHITE_WIN = 1;
    private int blackElo;
    private String blackName;
    private long id;
    private String moves;
    /**
     * Holds one of the RESULT codes and is 0 until set.
     */
    private int result;
    private String site;
    private int whiteElo;
    private String whiteName;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Each move is 12 bits: 3 bits each for from-file, from-rank, to-file and to-rank, each 0 to
     * 7, then one flag bit. When the flag is set, 2 more bits pick a promotion piece. For example,
     * fields 4, 1, 4, 3 with flag 0 give 'e' (4+97), '2' (1+49), 'e', '4', so "e2e4". The loop has
     * no exit test of its own; it stops when a read throws, and an EOFException counts as the end
     * of the list. If the first read already hits the end, the result is an empty string.
     */
    public final String decodeMovesAsUciMoveList() {
        byte[] decode = Base64.decode(this.moves, 0);
        final StringBuilder sb = new StringBuilder(128);
        try {
            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decode);
            try {
                // bit reader over the decoded bytes, with a 128-byte buffer
                final BitReader bitReader = new BitReader();
                bitReader.input = byteArrayInputStream;
                bitReader.buffer = new byte[128];
                bitReader.position = 128;
                bitReader.mask = 1;

                while (true) {
                    final int fromFile = (int)bitReader.readBits(3);
                    final int fromRank = (int)bitReader.readBits(3);
                    final int toFile = (int)bitReader.readBits(3);
                    final int toRank = (int)bitReader.readBits(3);
                    sb.append((char) (fromFile + 97));   // 'a'
                    sb.append((char) (fromRank + 49));   // '1'
                    sb.append((char) (toFile + 97));
                    sb.append((char) (toRank + 49));
                    // The flag is set only for promotions; otherwise the next bit starts the next
                    // move.
                    if (bitReader.readBit()) {
                        // Code 0 is queen, 1 rook, 2 knight and 3 bishop, appended in lower case
                        // after the target square.
                        final int promotion = (int)bitReader.readBits(2);
                        switch (promotion) {
                            case 0: {
                                sb.append('q');
                                break;
                            }
                            case 1: {
                                sb.append('r');
                                break;
                            }
                            case 2: {
                                sb.append('n');
                                break;
                            }
                            case 3: {
                                sb.append('b');
                                break;
                            }
                            default:
                                throw new RuntimeException("Unexpected value: " + promotion);
                        }
                    }
                    // Every move, the last one included, is followed by a space; the final space
                    // is trimmed after the loop.
                    sb.append(' ');
                }
            } finally {
                try {
                    // Closing a ByteArrayInputStream has no effect on its bytes, and any error
                    // from close is dropped so it cannot replace the end-of-data exception.
                    byteArrayInputStream.close();
                } catch (Throwable ignored) {
                }
            }
        } catch (EOFException endOfMoves) {
            // the move list ends where the data ends
        } catch (IOException e) {
            // Other I/O errors are rethrown unchecked rather than returning a partial list.
            throw new RuntimeException(e);
        }
        // This check stops an empty result from being shortened below zero length.
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }

    public final int getBlackElo() {
        return this.blackElo;
    }

    public final String getBlackName() {
        return this.blackName;
    }

    public final long getId() {
        return this.id;
    }

    public final String getMoves() {
        return this.moves;
    }

    public final int getResult() {
        return this.result;
    }

    public final String getResultString() {
        int i = this.result;
        // The nested conditionals map 1 to "1-0", 2 to "0-1", 3 to "½-½", and anything else to
        // "*".
        return i != 1 ? i != 2 ? i != 3 ? "*" : "½-½" : "0-1" : "1-0";
    }

    public final String getSite() {
        return this.site;
    }

    public final int getWhiteElo() {
        return this.whiteElo;
    }

    public final String getWhiteName() {
        return this.whiteName;
    }

    public final void setBlackElo(int blackElo) {
        this.blackElo = blackElo;
    }

    public final void setBlackName(String blackName) {
        this.blackName = blackName;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setMoves(String moves) {
        this.moves = moves;
    }

    public final void setResult(int result) {
        this.result = result;
    }

    public final void setSite(String site) {
        this.site = site;
    }

    public final void setWhiteElo(int whiteElo) {
        this.whiteElo = whiteElo;
    }

    public final void setWhiteName(String whiteName) {
        this.whiteName = whiteName;
    }
}
