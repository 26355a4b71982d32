/*
 * Keeps a game position on a byte board together with a tree of played moves, and changes both in
 * step. Each square byte holds a piece kind above the two low bits and a side in those bits, and a
 * square whose side bits are 0 counts as empty. doMove is the path that changes the board: it
 * optionally checks the move against the attack map, works out a shortened source for notation,
 * handles the special cases, pushes a PlyMark onto undoStack and moves currentNode to a matching
 * or new child. undoMove pops that mark and reverses it, while replay and navigate walk the tree,
 * using resolveMove to fill in source squares a stored move lacks. After every change refresh
 * recomputes inCheck and notifies the listener.
 */
package chess;

import kotlin.collections.CollectionsKt;
import notation.GameTextKt;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Observable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChessGame extends Observable {
	public static final int NONE = 0;

	/**
	 * Set only while a promotion is handed to the listener, and cleared again once the pending
	 * move has been played.
	 */
	public Square pendingFrom;

	public Square pendingTo;
	public final Variant variant;
	public final Headers headers;
	public final Board board;
	/**
	 * Alternates between 1 and 2; the constructor starts it at 1.
	 */
	public int sideToMove;
	/**
	 * Bit set holding the four flags 1, 2, 4 and 8, changed only through setFlag.
	 */
	public int castlingRights;
	public boolean inCheck;
	public boolean debug;
	public String notation;
	/**
	 * Node whose move was played last; it is rootNode when no move has been played.
	 */
	public MoveNode currentNode;
	public final MoveNode rootNode;
	public AttackMap attackMap;
	/**
	 * Holds one PlyMark per successful doMove and loses one per undoMove, so it keeps step with
	 * the path from rootNode to currentNode.
	 */
	public final LinkedList undoStack;
	public GameListener listener;

	public ChessGame() {
		super();
		this.attackMap = new ChessMoveGenerator();
		this.headers = new Headers();
		this.board = new Board(new byte[][]{{22, 26, 0, 0, 0, 0, 25, 21}, {18, 26, 0, 0, 0, 0, 25, 17},
				{14, 26, 0, 0, 0, 0, 25, 13}, {10, 26, 0, 0, 0, 0, 25, 9}, {6, 26, 0, 0, 0, 0, 25, 5},
				{14, 26, 0, 0, 0, 0, 25, 13}, {18, 26, 0, 0, 0, 0, 25, 17}, {22, 26, 0, 0, 0, 0, 25, 21}});
		// The root stores no move: its source and promotion are -1 and its children list starts
		// empty.
		MoveNode root = new MoveNode();
		root.fromRow = (-1);
		root.fromCol = (-1);
		root.promotion = (-1);
		root.children = new ArrayList();
		this.rootNode = root;
		this.variant = Variant.Standard;
		this.sideToMove = 1;
		this.currentNode = this.rootNode;
		this.undoStack = new LinkedList();
		this.rootNode.toRow = (-9);
		this.rootNode.toCol = (-9);
		// All four castling flags start set, giving castlingRights the value 15.
		this.setFlag(4, true);
		this.setFlag(8, true);
		this.setFlag(1, true);
		this.setFlag(2, true);
	}

	/**
	 * Plays without a rule check; promo -1 lets the move's own promotion value be used.
	 */
	public static void playMove(ChessGame game, Move move) {
		game.doMove(move, false, -1);
	}

	/**
	 * Completes a stored move in place so that both source coordinates are known. Piece and side
	 * are read from the board when they are zero, the toRow values -2 and -3 expand into castling
	 * squares, and a missing source is found by searching the current board from the target. It
	 * throws IllegalStateException when no matching piece is found, so it must run against the
	 * position before the move is played.
	 */
	public final void resolveMove(MoveNode mv) {
		int toRow = mv.toRow;
		Board brd = this.board;
		Square sq = null;

		// -2 and -3 mark castling; any other toRow is treated as a normal target.
		if (toRow != -2 && toRow != -3) {
			if (mv.piece == 0) {
				int fr = mv.fromRow;
				int fc = mv.fromCol;
				mv.piece = brd.squares[fr][fc] >> 2;
			}

			if (mv.side == 0) {
				int fr = mv.fromRow;
				int fc = mv.fromCol;
				mv.side = brd.squares[fr][fc] & 0x3;
			}
		} else {
			// castling: the king moves from file 4 to file 6 (-2) or file 2 (-3)
			mv.fromRow = 4;
			mv.toRow = (byte)((toRow == -2) ? 6 : 2);
			mv.fromCol = (byte)((mv.side == 1) ? 7 : 0);
			mv.toCol = mv.fromCol;
		}

		int fr = mv.fromRow;
		int fc = mv.fromCol;

		// Both source coordinates are already known, so there is nothing to search for.
		if (fr >= 0 && fc >= 0) {
			return;
		}

		if (fr >= 0) {
			int itemPiece = mv.piece;

			// With fromRow fixed, kind 6 comes from one step back along the second index. Side 1
			// gives toCol + 1 and any other side gives toCol - 1.
			if (itemPiece == 6) {
				int adj;

				if (mv.side == 1) {
					adj = mv.toCol + 1;
				} else {
					adj = mv.toCol - 1;
				}

				sq = new Square(fr, adj);
			} else {
				// Any other kind is taken as the first exact match found along that fixed first
				// index, with no check for blocking pieces.
				sq = this.findInLine(fr, itemPiece, mv.side, true);
			}
		} else if (fc >= 0) {
			sq = this.findInLine(fc, mv.piece, mv.side, false);
		} else {
			int piece = mv.piece;
			int side = mv.side;

			// No source coordinate is known, so each kind searches by its own movement pattern
			// outward from the target.
			switch (piece) {
				case 1:
					search:
					for (int r = mv.toRow - 1; r <= mv.toRow + 1; ++r) {
						for (int c = mv.toCol - 1; c <= mv.toCol + 1; ++c) {
							if (r >= 0 && r < 8 && c >= 0 && c < 8 && brd.squares[r][c] == (byte)(piece << 2 | side)) {
								sq = new Square(r, c);
								break search;
							}
						}
					}
					break;
				case 2:
					sq = this.findStraightSquare(mv.toRow, mv.toCol, piece, side);
					if (sq == null) {
						sq = this.findDiagonalSquare(mv.toRow, mv.toCol, mv.piece, mv.side);
					}
					break;
				case 3:
					sq = this.findDiagonalSquare(mv.toRow, mv.toCol, piece, side);
					break;
				// Checks the eight jump offsets in a fixed order, and checkSquare writes the first
				// hit into found.
				case 4: {
					Square found = new Square(-1, -1);
					if (this.checkSquare(found, mv.toRow - 2, mv.toCol - 1, piece, side)
							|| this.checkSquare(found, mv.toRow - 2, mv.toCol + 1, piece, side)
							|| this.checkSquare(found, mv.toRow - 1, mv.toCol - 2, piece, side)
							|| this.checkSquare(found, mv.toRow - 1, mv.toCol + 2, piece, side)
							|| this.checkSquare(found, mv.toRow + 1, mv.toCol - 2, piece, side)
							|| this.checkSquare(found, mv.toRow + 1, mv.toCol + 2, piece, side)
							|| this.checkSquare(found, mv.toRow + 2, mv.toCol - 1, piece, side)
							|| this.checkSquare(found, mv.toRow + 2, mv.toCol + 1, piece, side)) {
						sq = found;
					}
					break;
				}
				case 5:
					sq = this.findStraightSquare(mv.toRow, mv.toCol, piece, side);
					break;
				// Looks one and then two squares back along the second index: for side 1 these are
				// c+1 then c+2, for side 2 they are c-1 then c-2. Any other side finds nothing.
				case 6: {
					int r = mv.toRow;
					int c = mv.toCol;

					if (side == 1) {
						int c1 = c + 1;
						if (r >= 0 && r < 8 && c1 >= 0 && c1 < 8 && brd.squares[r][c1] == (byte)(piece << 2 | side)) {
							sq = new Square(r, c + 1);
							break;
						}
						int c2 = c + 2;
						if (r >= 0 && r < 8 && c2 >= 0 && c2 < 8 && brd.squares[r][c2] == (byte)(piece << 2 | side)) {
							sq = new Square(r, c + 2);
						}
						break;
					}

					if (side == 2) {
						int c1 = c - 1;
						if (r >= 0 && r < 8 && c1 >= 0 && c1 < 8 && brd.squares[r][c1] == (byte)(piece << 2 | side)) {
							sq = new Square(r, c - 1);
							break;
						}
						int c2 = c - 2;
						if (r >= 0 && r < 8 && c2 >= 0 && c2 < 8 && brd.squares[r][c2] == (byte)(piece << 2 | side)) {
							sq = new Square(r, c - 2);
						}
					}
					break;
				}
				default:
					break;
			}
		}

		// Reached when the search finds nothing, including the default case for an unknown kind.
		if (sq == null) {
			throw new IllegalStateException(("No piece found to play move: " + mv));
		} else {
			mv.fromRow = sq.row;
			mv.fromCol = sq.col;
			return;
		}
	}

	// Adds the square if it holds a knight of the given side.
	public final void addSquare(ArrayList dest, int row, int col, int side) {
		if (row >= 0 && row < 8 && col >= 0 && col < 8) {
			byte occupant = this.board.squares[row][col];

			// The comparison is against side | 0x10, and 0x10 is 4 << 2, so only piece kind 4 can
			// match.
			if (occupant == (byte)(side | 0x10)) {
				dest.add(new Square(row, col));
			}
		}
	}

	/**
	 * Walks the four diagonals from the given square in the order (-,-), (-,+), (+,-), (+,+). It
	 * returns the first square holding exactly this kind and side, or null. A ray stops at the
	 * first occupied square, so blocked pieces are never returned.
	 */
	public final Square findDiagonalSquare(int fromRow, int fromCol, int piece, int side) {
		Board brd = this.board;

		int occupantSide;
		int r;
		int c;
		byte occupant;
		int step;

		for (step = 0; step < 8; ++step) {
			r = fromRow - 1 - step;
			c = fromCol - 1 - step;
			if (r < 0 || r >= 8 || c < 0 || c >= 8) { break; }
			occupant = brd.squares[r][c];
			occupantSide = occupant & 0x3;
			if (occupant >> 2 == piece && occupantSide == side) { return new Square(r, c); }
			if (occupantSide != 0) { break; }
		}

		for (step = 0; step < 8; ++step) {
			r = fromRow - 1 - step;
			c = fromCol + 1 + step;
			if (r < 0 || r >= 8 || c < 0 || c >= 8) { break; }
			occupant = brd.squares[r][c];
			occupantSide = occupant & 0x3;
			if (occupant >> 2 == piece) {
				if (occupantSide == side) { return new Square(r, c); }
			}

			if (occupantSide != 0) {
				break;
			}
		}

		for (step = 0; step < 8; ++step) {
			r = fromRow + 1 + step;
			c = fromCol - 1 - step;
			if (r < 0 || r >= 8 || c < 0 || c >= 8) { break; }
			occupant = brd.squares[r][c];
			occupantSide = occupant & 0x3;
			if (occupant >> 2 == piece && occupantSide == side) { return new Square(r, c); }
			if (occupantSide != 0) { break; }
		}

		for (step = 0; step < 8; ++step) {
			r = fromRow + 1 + step;
			c = fromCol + 1 + step;
			if (r < 0 || r >= 8 || c < 0 || c >= 8) { break; }
			occupant = brd.squares[r][c];
			occupantSide = occupant & 0x3;
			if (occupant >> 2 == piece && occupantSide == side) { return new Square(r, c); }
			if (occupantSide != 0) { break; }
		}

		return null;
	}

	/**
	 * Same search as findDiagonalSquare along the two lines through the square: decreasing first
	 * index, increasing first index, decreasing second index, then increasing second index. The
	 * last ray advances the fromCol parameter itself.
	 */
	public final Square findStraightSquare(int fromRow, int fromCol, int piece, int side) {
		Board brd = this.board;

		int col;
		int row;
		int occupantSide;

		byte occupant;

		for (row = fromRow - 1; -1 < row; --row) {
			occupant = brd.squares[row][fromCol];
			occupantSide = occupant & 0x3;
			if (occupant >> 2 == piece) {
				if (occupantSide == side) { return new Square(row, fromCol); }
			}
			if (occupantSide != 0) { break; }
		}

		for (row = fromRow + 1; row < 8; ++row) {
			occupant = brd.squares[row][fromCol];
			occupantSide = occupant & 0x3;
			if (occupant >> 2 == piece && occupantSide == side) { return new Square(row, fromCol); }
			if (occupantSide != 0) { break; }
		}

		for (col = fromCol - 1; -1 < col; --col) {
			occupant = brd.squares[fromRow][col];
			occupantSide = occupant & 0x3;
			if (occupant >> 2 == piece) {
				if (occupantSide == side) {
					return new Square(fromRow, col);
				}
			}

			if (occupantSide != 0) {
				break;
			}
		}

		// Exits with null once fromCol reaches 8 or an occupied non-matching square is hit.
		while (true) {
			++fromCol;

			col = fromCol;
			if (fromCol < 8) {
				occupantSide = brd.squares[fromRow][col] & 0x3;

				if (brd.squares[fromRow][col] >> 2 == piece && occupantSide == side) {
					return new Square(fromRow, col);
				}

				if (occupantSide == 0) {
					continue;
				}
			}

			return null;
		}
	}

	/**
	 * Scans all eight squares along one line for an exact byte match and returns the lowest index
	 * found. It does not check for blockers. samerow fixes the first index; otherwise the second
	 * index is fixed. An out-of-range fixedIndex yields null.
	 */
	public final Square findInLine(int fixedIndex, int piece, int side, boolean samerow) {
		Board brd = this.board;
		int i;

		if (samerow) {
			for (i = 0; i < 8; ++i) {
				if (fixedIndex >= 0 && fixedIndex < 8 && i >= 0 && i < 8) {
					byte occupant = brd.squares[fixedIndex][i];

					if (occupant == (byte)(piece << 2 | side)) {
						return new Square(fixedIndex, i);
					}
				}
			}
		} else {
			for (i = 0; i < 8; ++i) {
				if (i >= 0 && i < 8 && fixedIndex >= 0 && fixedIndex < 8) {
					byte occupant = brd.squares[i][fixedIndex];

					if (occupant == (byte)(piece << 2 | side)) {
						return new Square(i, fixedIndex);
					}
				}
			}
		}

		return null;
	}

	/**
	 * Like findDiagonalSquare, but it collects every match instead of returning the first. Because
	 * each ray stops at the first occupied square, each ray adds at most one square.
	 */
	public final ArrayList collectDiagonal(int fromRow, int fromCol, int piece, int side) {
		Board brd = this.board;
		ArrayList result = new ArrayList();

		int step;
		int r;
		int c;
		byte occupant;
		int occupantSide;

		for (step = 0; step < 8; ++step) {
			r = fromRow - 1 - step;
			c = fromCol - 1 - step;
			if (r < 0 || r >= 8 || c < 0 || c >= 8) { break; }
			occupant = brd.squares[r][c];
			occupantSide = occupant & 0x3;
			if (occupant >> 2 == piece && occupantSide == side) { result.add(new Square(r, c)); }
			if (occupantSide != 0) { break; }
		}

		for (step = 0; step < 8; ++step) {
			r = fromRow - 1 - step;
			c = fromCol + 1 + step;
			if (r < 0 || r >= 8 || c < 0 || c >= 8) { break; }
			occupant = brd.squares[r][c];
			occupantSide = occupant & 0x3;
			if (occupant >> 2 == piece && occupantSide == side) { result.add(new Square(r, c)); }

			if (occupantSide != 0) {
				break;
			}
		}

		for (step = 0; step < 8; ++step) {
			r = fromRow + 1 + step;
			c = fromCol - 1 - step;
			if (r < 0 || r >= 8 || c < 0 || c >= 8) { break; }
			occupant = brd.squares[r][c];
			occupantSide = occupant & 0x3;
			if (occupant >> 2 == piece && occupantSide == side) {
				result.add(new Square(r, c));
			}

			if (occupantSide != 0) { break; }
		}

		for (step = 0; step < 8; ++step) {
			r = fromRow + 1 + step;
			c = fromCol + 1 + step;
			if (r < 0 || r >= 8 || c < 0 || c >= 8) { break; }
			occupant = brd.squares[r][c];
			occupantSide = occupant & 0x3;
			if (occupant >> 2 == piece && occupantSide == side) {
				result.add(new Square(r, c));
			}

			if (occupantSide != 0) { break; }
		}

		return result;
	}

	/**
	 * Straight-line version of collectDiagonal, with the same per-ray stopping rule.
	 */
	public final ArrayList collectStraight(int fromRow, int fromCol, int piece, int side) {
		Board brd = this.board;
		ArrayList result = new ArrayList();

		int i;

		byte occupantSide;

		for (i = fromRow - 1; -1 < i; --i) {
			byte occupant = brd.squares[i][fromCol];
			occupantSide = (byte)(occupant & 0x3);
			if (occupant >> 2 == piece && occupantSide == side) {
				result.add(new Square(i, fromCol));
			}

			if (occupantSide != 0) {
				break;
			}
		}

		for (i = fromRow + 1; i < 8; ++i) {
			byte occupant = brd.squares[i][fromCol];
			occupantSide = (byte)(occupant & 0x3);
			if (occupant >> 2 == piece && occupantSide == side) {
				result.add(new Square(i, fromCol));
			}

			if (occupantSide != 0) {
				break;
			}
		}

		for (i = fromCol - 1; -1 < i; --i) {
			byte occupant = brd.squares[fromRow][i];

			occupantSide = (byte)(occupant & 0x3);

			if (occupant >> 2 == piece && occupantSide == side) {
				result.add(new Square(fromRow, i));
			}

			if (occupantSide != 0) {
				break;
			}
		}

		while (true) {
			++fromCol;

			int col = fromCol;

			if (fromCol < 8) {
				occupantSide = (byte)(brd.squares[fromRow][col] & 0x3);

				if (brd.squares[fromRow][col] >> 2 == piece && occupantSide == side) {
					result.add(new Square(fromRow, col));
				}

				if (occupantSide == 0) {
					continue;
				}
			}

			return result;
		}
	}

	// Positive steps replay the main line forward, negative steps take moves back.
	public final int navigate(int steps) {
		int count = 0;

		for (int i = 0; i < steps && this.currentNode.children.size() != 0; ++i) {
			MoveNode next = (MoveNode) this.currentNode.children.get(0);

			this.replay(next);
			++count;
		}

		// Backward moves are taken only when steps is negative. For steps = -2, target is -1: the
		// first undo leaves undone at 0, which is not -1, so undone becomes -1, and the second
		// undo then matches and stops. That makes n undos for steps = -n, or fewer if the root is
		// reached first.
		int target = steps + 1;

		if (target <= 0) {
			int undone = 0;

			while (this.currentNode.parent != null) {
				this.undoMove(false);
				++count;
				if (undone == target) {
					break;
				}

				--undone;
			}
		}
		return count;
	}

	/**
	 * Returns 0 when the move is played, 1 when the rule check rejects it, and 2 when promotion is
	 * handed to the listener. Everything that reads the position before the move (children
	 * resolution, rival search, captured byte) runs before the board is written.
	 */
	public final int doMove(Move mvc, boolean checkRules, int promo) {
		byte fromRow = mvc.fromRow;
		byte fromCol = mvc.fromCol;
		byte toRow = mvc.toRow;
		byte toCol = mvc.toCol;

		// A positive promo argument takes priority over the move's own promotion value.
		if (promo <= 0 && mvc.promotion > 0) {
			promo = mvc.promotion;
		}

		Board brd;
		// With checkRules set, the target must be marked in the attack map built for the source
		// square; otherwise nothing changes and 1 is returned.
		if (checkRules) {
			this.attackMap.update(this, fromRow, fromCol);
			if (!this.attackMap.marked[toRow][toCol]) {
				return 1;
			}
		}

		brd = this.board;

		byte b0 = brd.squares[fromRow][fromCol];

		byte b1 = brd.squares[toRow][toCol];

		int fromPiece = b0 >> 2;
		int fromSide = b0 & 0x3;
		int toPiece = b1 >> 2;
		int toSide = b1 & 0x3;

		// Children are resolved against the position before the move so their source squares are
		// filled in before the match loop further down compares them.
		for (int i = 0;i < this.currentNode.children.size();++i) {
			MoveNode child = (MoveNode)this.currentNode.children.get(i);

			this.resolveMove(child);
		}

		int castling = this.castlingRights;

		// Holds all the information undoMove needs to restore this position.
		PlyMark mark = new PlyMark();

		mark.fromRow = fromRow;
		mark.fromCol = fromCol;
		mark.toRow = toRow;
		mark.toCol = toCol;
		mark.fromPiece = fromPiece;
		mark.fromSide = fromSide;
		mark.castlingBefore = castling;
		mark.epRow = -1;
		mark.epCol = -1;

		Square newEnPassant = new Square(-1, -1);

		// other pieces of the same kind that reach the target decide how the source square is written
		ArrayList rivals = new ArrayList();

		// keptFile and keptRank become the source coordinates kept in mark.move. A value of -1
		// means that coordinate is left out. Rivals on the same file force the rank, rivals on the
		// same rank force the file, and a rival that shares neither forces the file only when no
		// rank has been chosen.
		byte keptFile = mvc.fromRow;

		// Rivals are gathered using sideToMove rather than the moving piece's side.
		byte moved = brd.squares[fromRow][fromCol];
		int type = moved >> 2;

		switch (type) {
			case 1:
				int row;

				for (row = toRow - 1; row <= toRow + 1; ++row) {
					for (int col = toCol - 1; col <= toCol + 1; ++col) {
						if (row != toRow || col != toCol) {
							byte side = (byte)this.sideToMove;
							if (row >= 0 && row < 8 && col >= 0 && col < 8 && brd.squares[row][col] == (byte) (type << 2 | side)) {
								rivals.add(new Square(row, col));
							}
						}
					}
				}

				keptFile = -1;
				break;
			case 2:
				rivals.addAll(this.collectStraight(toRow, toCol, type, this.sideToMove));
				rivals.addAll(this.collectDiagonal(toRow, toCol, type, this.sideToMove));
				keptFile = -1;
				break;
			case 3:
				rivals.addAll(this.collectDiagonal(toRow, toCol, type, this.sideToMove));
				keptFile = -1;
				break;
			case 4:
				this.addSquare(rivals, toRow - 2, toCol - 1, this.sideToMove);
				this.addSquare(rivals, toRow - 2, toCol + 1, this.sideToMove);
				this.addSquare(rivals, toRow - 1, toCol - 2, this.sideToMove);
				this.addSquare(rivals, toRow - 1, toCol + 2, this.sideToMove);
				this.addSquare(rivals, toRow + 1, toCol - 2, this.sideToMove);
				this.addSquare(rivals, toRow + 1, toCol + 2, this.sideToMove);
				this.addSquare(rivals, toRow + 2, toCol - 1, this.sideToMove);
				this.addSquare(rivals, toRow + 2, toCol + 1, this.sideToMove);
				keptFile = -1;
				break;
			case 5:
				rivals.addAll(this.collectStraight(toRow, toCol, type, this.sideToMove));
				keptFile = -1;
				break;
			case 6:
				// For piece 6 the source file stays in the notation only when it differs from the
				// target file.
				if (keptFile != mvc.toRow) {
					break;
				}

				keptFile = -1;
				break;
			default:
				keptFile = -1;
				break;
		}

		boolean ambiguous = false;
		byte keptRank = -1;

		// The moving piece itself is in the rival list and is skipped. For example, a kind-4 mover
		// at (1,7) going to (3,6) with a rival at (5,5) shares neither coordinate, so the move is
		// ambiguous, keptRank stays -1 and srcFile becomes 1.
		for (Object element : rivals) {
			Square other = (Square) element;
			if (other.row == mvc.fromRow && other.col == mvc.fromCol) {
				continue;
			}

			if (other.row != mvc.fromRow && other.col != mvc.fromCol) {
				ambiguous = true;
			} else {
				if (other.row == mvc.fromRow) {
					keptRank = (byte)mvc.fromCol;
				}

				if (other.col == mvc.fromCol) {
					keptFile = mvc.fromRow;
				}
			}
		}

		// Ambiguity is resolved by the first index only when no rival forced the second one.
		byte srcFile = (ambiguous && keptRank < 0) ? mvc.fromRow : keptFile;

		mark.move = new Move(srcFile, keptRank, toRow, toCol, 0);
		MoveNode newpos = null;

		// Kind 6 reaching second index 0 or 7 is a promotion. Without a promotion choice and with
		// a listener present, it records the pending squares and returns 2.
		if (fromPiece == 6 && (toCol == 0 || toCol == 7)) {
			if (promo <= 0) {
				// The listener's game plays the pending move with promotion 2 and clears the
				// pending squares before 2 is returned.
				if (this.listener != null) {
					this.pendingFrom = new Square(fromRow, fromCol);
					this.pendingTo = new Square(toRow, toCol);
					ChessGame game = this.listener.getGame();
					Square from = game.pendingFrom;
					if (from != null) {
						Square to = game.pendingTo;
						if (to != null) {
							game.doMove(new Move(from.row, from.col, to.row, to.col, 0), false, 2);
							game.pendingFrom = null;
							game.pendingTo = null;
						}
					}
					return 2;
				}

				// With no listener, promotion defaults to kind 2.
				promo = 2;
			}

			if (promo > 0) {
				brd.squares[fromRow][fromCol] = 0;
				brd.squares[toRow][toCol] = (byte)((promo << 2) | fromSide);
			}

			mark.promotion = promo;
		} else if (fromPiece == 1 && Math.abs((int)fromRow - (int)toRow) == 2) {
			brd.movePiece(fromRow, fromCol, toRow, toCol);
			int rank;

			if (fromSide == 1) {
				rank = 7;
			} else {
				rank = 0;
			}

			if (toRow == 6) {
				brd.movePiece(7, rank, 5, rank);
			} else {
				brd.movePiece(0, rank, 3, rank);
			}

			mark.castled = true;
		} else {
			// A non-null result from movePiece is treated as an en passant capture. The captured
			// piece is recorded as kind 6 of the opposite side so that undoMove can put it back.
			if (brd.movePiece(fromRow, fromCol, toRow, toCol) != null) {
				if (fromSide == 1) {
					toSide = 2;
				} else {
					if (fromSide == 2) {
						toSide = 1;
					} else {
						toSide = fromSide;
					}
				}

				mark.epCapture = true;
				toPiece = 6;
			}

			// A kind-6 move from 1 to 3 or from 6 to 4 on the second index sets the destination as
			// the new en passant square; every other move clears it to (-1,-1).
			if (fromPiece == 6 && (fromCol == 1 && toCol == 3 || fromCol == 6 && toCol == 4)) {
				newEnPassant.row = toRow;
				newEnPassant.col = toCol;
			}
		}

		// The old en passant square is kept in the mark before being replaced, so undo can bring
		// it back.
		Square ep = brd.enPassant;
		mark.epRow = ep.row;
		mark.epCol = ep.col;
		ep.row = newEnPassant.row;
		ep.col = newEnPassant.col;

		// Kind 1 clears both flags of its side: 2 and 1 for side 1, otherwise 8 and 4. Kind 5
		// clears only the flag of the corner it leaves.
		switch (fromPiece) {
			case 1:
				int flag = 8;

				if (fromSide == 1) {
					flag = 2;
				}

				this.setFlag(flag, false);
				flag = 4;

				if (fromSide == 1) {
					flag = 1;
				}

				this.setFlag(flag, false);
				break;
			case 5:
				if (fromRow == 0 && fromCol == 0) {
					this.setFlag(8, false);
				} else if (fromRow == 7 && fromCol == 0) {
					this.setFlag(4, false);
				} else if (fromRow == 0 && fromCol == 7) {
					this.setFlag(2, false);
				} else if (fromRow == 7 && fromCol == 7) {
					this.setFlag(1, false);
				}
				break;
			default:
				break;
		}

		mark.capturedPiece = toPiece;
		mark.capturedSide = toSide;
		this.undoStack.addLast(mark);

		// An existing child with the same piece, side, squares and promotion is reused, so
		// replaying a known move does not add a duplicate branch.
		for (Object element : this.currentNode.children) {
			MoveNode child = (MoveNode) element;

			if (child.piece == fromPiece && child.side == fromSide && child.toRow == toRow && child.toCol == toCol && child.fromRow == fromRow && child.fromCol == fromCol && child.promotion == promo) {
				newpos = child;
				break;
			}
		}

		if (newpos == null) {
			newpos = new MoveNode();
			newpos.fromRow = (-1);
			newpos.fromCol = (-1);
			newpos.promotion = (-1);
			newpos.children = new ArrayList();
			newpos.fromRow = fromRow;
			newpos.fromCol = fromCol;
			newpos.toRow = toRow;
			newpos.toCol = toCol;
			newpos.piece = fromPiece;
			newpos.side = fromSide;

			if (promo > 0) {
				newpos.promotion = promo;
			}

			newpos.parent = this.currentNode;
			this.currentNode.children.add(newpos);
		}

		this.currentNode = newpos;
		MoveNode ancestor = this.currentNode;

		int depth;

		// ply is the number of ancestors; for example, the first move under the root gets ply 1.
		for (depth = 0; ancestor.parent != null; ++depth) {
			ancestor = ancestor.parent;
		}

		newpos.ply = depth;
		// Switches 1 to 2 and 2 to 1, and leaves any other value unchanged.
		this.sideToMove = this.sideToMove != 1 ? this.sideToMove != 2 ? this.sideToMove : 1 : 2;
		this.refresh();

		// In debug mode, a node without a comment gets the notation text produced for the new
		// position.
		if (this.debug && newpos.comment == null) {
			StringBuilder builder = new StringBuilder(4);

			GameTextKt.appendNotation(this, builder);
			newpos.comment = builder.toString();
		}

		return 0;
	}

	/**
	 * Fills any missing source coordinates first, because doMove needs both of them.
	 */
	public final void replay(MoveNode node) {
		this.resolveMove(node);

		this.doMove(new Move(node.fromRow, node.fromCol, node.toRow, node.toCol, 0), false, node.promotion);
	}

	/**
	 * Plays a space-separated list of coordinate moves. For example, "e2e4" gives fromCol 4,
	 * fromRow 6, toCol 4 and toRow 4. The letter offset is passed to Move first and the
	 * digit-derived value second. It throws RuntimeException at the first move the rule check
	 * rejects, and moves played before it stay on the board.
	 */
	public final void applyUciMoves(String moves) {
		Pattern pattern = Pattern.compile(" ");
		Matcher matcher = pattern.matcher(moves);
		List parts;

		if (!matcher.find()) {
			parts = Collections.singletonList(moves.toString());
		} else {
			ArrayList found = new ArrayList(10);
			int start = 0;

			do {
				found.add(moves.subSequence(start, matcher.start()).toString());
				start = matcher.end();
			} while (matcher.find());

			found.add(moves.subSequence(start, moves.length()).toString());
			parts = found;
		}

		// trailing empty tokens are dropped
		List tokens;
		trim:
		{
			// For example, "e2e4 " splits into "e2e4" and "", and the trailing "" is dropped. An
			// empty string becomes a single "" token that is dropped too, so nothing is played.
			if (!parts.isEmpty()) {
				ListIterator iterator = parts.listIterator(parts.size());

				while (iterator.hasPrevious()) {
					if (((String) iterator.previous()).length() != 0) {
						tokens = CollectionsKt.take(parts, iterator.nextIndex() + 1);
						break trim;
					}
				}
			}

			tokens = CollectionsKt.emptyList();
		}

		for (Object element : tokens) {
			String code = (String) element;
			int fromCol = code.charAt(0) - 'a';
			int fromRow = '8' - code.charAt(1);
			int toCol = code.charAt(2) - 'a';
			int toRow = '8' - code.charAt(3);
			char promoChar = code.length() > 4 ? code.charAt(4) : 0;
			// q, r, b and n map to kinds 2, 5, 3 and 4. Anything else, including no fifth
			// character, gives -1, which leaves doMove to use the move's own promotion.
			int promo = promoChar == 'q' ? 2 : (promoChar == 'r' ? 5 : (promoChar == 'b' ? 3 : (promoChar == 'n' ? 4 : -1)));
			Move mvObj = new Move(fromCol, fromRow, toCol, toRow, 0);

			if (this.doMove(mvObj, true, promo) == 1) {
				throw (new RuntimeException("Illegal move in UCI move list"));
			}
		}
	}

	public final void setFlag(int f, boolean on) {
		if (on) {
			this.castlingRights |= f;
		} else {
			this.castlingRights &= ~f;
		}
	}

	/**
	 * Only an exact byte match counts. On a hit the coordinates are written into target and true
	 * is returned; off-board squares return false.
	 */
	public final boolean checkSquare(Square target, int r, int c, int piece, int side) {
		Board brd = this.board;
		if (r >= 0 && r < 8 && c >= 0 && c < 8) {
			byte occupant = brd.squares[r][c];
			if (occupant == (byte)(piece << 2 | side)) {
				target.row = (byte)r;
				target.col = (byte)c;
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the node that was left, or null at the root without touching the stack. With
	 * fullUndo the node is also removed from its parent's children, which deletes that branch.
	 */
	public final MoveNode undoMove(boolean fullUndo) {
		MoveNode movenode = this.currentNode;
		if (movenode.parent == null) { return null; }
		PlyMark execInfo = (PlyMark) this.undoStack.removeLast();

		this.castlingRights = execInfo.castlingBefore;

		Board brd = this.board;

		// The mover's original byte goes back, so a promoted piece returns to its old kind.
		brd.squares[execInfo.fromRow][execInfo.fromCol] = (byte)(execInfo.fromPiece << 2 | execInfo.fromSide);

		// For en passant the captured piece sat at the target's first index and the source's
		// second index, and the target square itself was empty.
		if (execInfo.epCapture) {
			brd.squares[execInfo.toRow][execInfo.fromCol] = (byte)(execInfo.capturedPiece << 2 | execInfo.capturedSide);
			brd.squares[execInfo.toRow][execInfo.toCol] = 0;
		} else {
			brd.squares[execInfo.toRow][execInfo.toCol] = (byte)(execInfo.capturedPiece << 2 | execInfo.capturedSide);
		}

		brd.enPassant.row = (byte)execInfo.epRow;
		brd.enPassant.col = (byte)execInfo.epCol;

		// Reverses the second piece's castling move using the same line rule that doMove used.
		if (execInfo.fromPiece == 1) {
			if (Math.abs((int)execInfo.fromRow - (int)execInfo.toRow) == 2) {
				int rank;

				if (execInfo.fromSide == 1) {
					rank = 7;
				} else {
					rank = 0;
				}

				if (execInfo.toRow == 6) {
					brd.movePiece(5, rank, 7, rank);
				} else {
					brd.movePiece(3, rank, 0, rank);
				}
			}
		}

		this.currentNode = movenode.parent;

		if (fullUndo) {
			this.currentNode.children.remove(movenode);
		}

		// Any side other than 1 becomes 1.
		this.sideToMove = this.sideToMove != 1 ? 1 : 2;
		this.refresh();
		return movenode;
	}

	/**
	 * Clears the attack map's current square to (-1,-1), recomputes inCheck for the side to move,
	 * then asks the listener to restart its engine and update its navigation buttons.
	 */
	public final void refresh() {
		AttackMap map = this.attackMap;

		Square scratch = map.current;

		scratch.row = (-1);
		scratch.col = (-1);
		this.inCheck = map.isInCheck(this.board, this.sideToMove);
		if (this.listener != null) {
			GameListener fragment = this.listener;
			fragment.restartEngine();
			fragment.updateNavButtons();
		}

	}
}
