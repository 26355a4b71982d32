package chess;

/**
 * Generator of moves.
 *
 * <p>It marks a square as an attacked tile whenever the piece can move to that square. Moves that would leave the own king in check are removed afterwards. It's important to note that while it marks the en passant square, it can't mark the captured piece initial position as an attacked tile.
 *
 */
public final class ChessMoveGenerator extends AttackMap 
{

  /**
   * Returns 0 if the square is empty, returns {@code ownSide} if the piece (or the board edge) represents a possible block for {@link #isInCheck(Board, int)} and returns {@code enemySide} if it marks a possible threat to the king.
   */
  public static int scanSquare(final Board board, int file, int rank, int ownSide, int enemySide, boolean getQueenRook) {
    byte[][] squares = board.squares;
    
    if (file >= 0 && file < 8 && rank >= 0 && rank < 8) {
      int piece = squares[file][rank];
      // Piece bytes store the side in the low two bits and the type above them. The types are 1
      // king, 2 queen, 3 bishop, 4 knight, 5 rook, 6 pawn. For example, a rook of side 2 is 5<<2|2
      // = 22.
      int side = piece & 3;
      int type = piece >> 2;
      if (side != ownSide) {
        if (side != enemySide) {
          side = 0;
        }
        else if (getQueenRook) {
          // An enemy piece that cannot slide along this line blocks the ray just like an own piece
          // does. Straight lines are checked for queen (2) or rook (5), and diagonals for queen
          // (2) or bishop (3).
          side = type == 2 || type == 5 ? enemySide : ownSide;
        }
        else {
          side = type == 3 || type == 2 ? enemySide : ownSide;
        }
      }
      return side;
    }
    // Off the board counts as a block, so the scan loops stop at the edge.
    return ownSide;
  }
  
  /**
   * A helper method for evaluating all pieces.
   * Returns {@code true} and marks the target tile as an attacked tile if the target belongs to {@code enemySide}.
   * Returns {@code false} otherwise; an opposing piece is still marked when {@code enemySide} is 0 and {@code allyThreat} is set.
   */
  public final boolean markTarget(ChessGame game, int file, int rank, int enemySide, boolean allyThreat) {
    Board board = game.board;
    byte[][] squares = board.squares;
    int piece, side;
    
    if (file >= 0 && file < 8 && rank >= 0 && rank < 8) {
      piece = squares[file][rank];
      side = piece & 3;
      
      // With enemySide 0 an empty square matches, so sliding loops keep going through empty
      // squares (true) and stop at the first occupied one (false). That square is still marked
      // when it does not belong to the side to move.
      if (side == enemySide) {
        marked[file][rank] = true;
        return true;
      }
      else if (enemySide == 0 && allyThreat && side != game.sideToMove) {
        marked[file][rank] = true;
      }
    }
    return false;
  }
  
  /**
   * Marks rook and queen attacks.
   */
  public final void markStraight(ChessGame game, int file, int rank) {
    // checks the left side of the row
    for (int i = file - 1; -1 < i; i--) {
      if (markTarget(game, i, rank, 0, true) == false) {
        break;
      }
    }
    // checks the right side of the row
    for (int i = file + 1; i < 8; i++) {
      if (markTarget(game, i, rank, 0, true) == false) {
        break;
      }
    }
    // checks the below side of the column
    for (int i = rank - 1; -1 < i; i--) {
      if (markTarget(game, file, i, 0, true) == false) {
        break;
      }
    }
    // checks the above side of the column
    for (int i = rank + 1; i < 8; i++) {
      if (markTarget(game, file, i, 0, true) == false) {
        break;
      }
    }
  }
  
  /**
   * Marks bishop and queen attacks.
   */
  public final void markDiagonals(ChessGame game, int file, int rank) {
    // checks the below left
    for (int i = 0; i < 8; i++) {
      if (markTarget(game, file - 1 - i, rank - 1 - i, 0, true) == false) {
        break;
      }
    }
    // checks the below right
    for (int i = 0; i < 8; i++) {
      if (markTarget(game, file + 1 + i, rank - 1 - i, 0, true) == false) {
        break;
      }
    }
    // checks the above left
    for (int i = 0; i < 8; i++) {
      if (markTarget(game, file - 1 - i, rank + 1 + i, 0, true) == false) {
        break;
      }
    }
    // checks the above right
    for (int i = 0; i < 8; i++) {
      if (markTarget(game, file + 1 + i, rank + 1 + i, 0, true) == false) {
        break;
      }
    }
  }
  
  @Override
  public final void onSquareSelected(ChessGame game, int file, int rank) {
    Board board = game.board;
    byte[][] squares = board.squares;
    int side;
    { // initialize side
      int piece = squares[file][rank];
      side = piece & 3;
      // An empty square (side 0) produces no moves, and attacks is left unchanged.
      if (side == 0) {
        return;
      }
    }
    
    boolean[][] attacks = this.marked;
    final int piece = squares[file][rank];
    Square enPassant;
    int type = piece >> 2;
    switch (type) {
      case 1: //king
        markTarget(game, file - 1, rank - 1, 0, true);
        markTarget(game, file - 1, rank,     0, true);
        markTarget(game, file - 1, rank + 1, 0, true);
        markTarget(game, file    , rank - 1, 0, true);
        markTarget(game, file    , rank + 1, 0, true);
        markTarget(game, file + 1, rank - 1, 0, true);
        markTarget(game, file + 1, rank,     0, true);
        markTarget(game, file + 1, rank + 1, 0, true);
        
        if (!isInCheck(board, side)) {
          final int originalRank = side == 1 ? 7 : 0;
          // castlingRights bits: side 1 uses 1 for king side and 2 for queen side, and side 2 uses
          // 4 and 8. Side 1 starts on rank 7 and side 2 on rank 0.
          final int queenSideBit = side == 1 ? 2 : 8;
          final int kingSideBit = side == 1 ? 1 : 4;
          
          if (file == 4 && rank == originalRank) {
            if ((kingSideBit & game.castlingRights) > 0) {
              if (((squares[7][originalRank] >> 2) == 5) &&
                ((squares[7][originalRank] & 3) == side) &&
                ((squares[5][originalRank] & 3) == 0) &&
                ((squares[6][originalRank] & 3) == 0)) {
                // Castling is legal only if the king is not in check now (tested above) and is not
                // in check on the square it passes (f) or the one it lands on (g). The king is
                // stepped one square at a time and tested after each step. Only the king moves
                // here, not the rook.
                board.pushState(); // previous state
                board.movePiece(4, originalRank, 5, originalRank);
                if (!isInCheck(board, side)) {
                  board.movePiece(5, originalRank, 6, originalRank);
                  if (!isInCheck(board, side)) {
                    attacks[6][originalRank] = true;
                  }
                }
                board.popState();
              }
            }
            if ((queenSideBit & game.castlingRights) > 0) {
              if (((squares[0][originalRank] >> 2) == 5) &&
                ((squares[0][originalRank] & 3) == side) &&
                ((squares[1][originalRank] & 3) == 0) &&
                ((squares[2][originalRank] & 3) == 0) &&
                 ((squares[3][originalRank] & 3) == 0)) {
                board.pushState(); // previous state
                board.movePiece(4, originalRank, 3, originalRank);
                if (!isInCheck(board, side)) {
                  board.movePiece(3, originalRank, 2, originalRank);
                  if (!isInCheck(board, side)) {
                    attacks[2][originalRank] = true;
                  }
                }
                board.popState();
              }
            }
          }
        }
        break;
      case 2: //queen
        markStraight(game, file, rank);
        markDiagonals(game, file, rank);
        break;
      case 3: //bishop
        markDiagonals(game, file, rank);
        break;
      case 4: //knight
        markTarget(game, file + 2, rank + 1, 0, true);
        markTarget(game, file + 2, rank - 1, 0, true);
        markTarget(game, file - 2, rank + 1, 0, true);
        markTarget(game, file - 2, rank - 1, 0, true);
        
        markTarget(game, file + 1, rank + 2, 0, true);
        markTarget(game, file + 1, rank - 2, 0, true);
        markTarget(game, file - 1, rank + 2, 0, true);
        markTarget(game, file - 1, rank - 2, 0, true);
        break;
      case 5: //rook
        markStraight(game, file, rank);
        break;
      case 6: //pawn
        enPassant = board.enPassant;
        if (side == 1) {
          // allyThreat is false, so only an empty square is marked and the blocked forward move is
          // not treated as a capture. The two-square push is tried only if the first square was
          // empty.
          if (markTarget(game, file, rank - 1, 0, false)) {
            // Side 1 advances toward rank 0, so its pawns start on rank 6. Side 2 advances toward
            // rank 7 and starts on rank 1.
            if (rank == 6) {
              markTarget(game, file, rank - 2, 0, false);
            }
          }
          // Diagonal squares are marked only when an enemy piece of side 2 is on them.
          markTarget(game, file - 1, rank - 1, 2, true);
          markTarget(game, file + 1, rank - 1, 2, true);
          // The target square behind the passed pawn is empty, so enemySide 0 is used to mark it.
          if (file - 1 == enPassant.row && rank == enPassant.col) {
            markTarget(game, file - 1, rank - 1, 0, true);
          }
          else if (file + 1 == enPassant.row && rank == enPassant.col) {
            markTarget(game, file + 1, rank - 1, 0, true);
          }
        } else {
          if (markTarget(game, file, rank + 1, 0, false)) {
            if (rank == 1) {
              markTarget(game, file, rank + 2, 0, false);
            }
          }
          markTarget(game, file - 1, rank + 1, 1, true);
          markTarget(game, file + 1, rank + 1, 1, true);
          if (file - 1 == enPassant.row && rank == enPassant.col) {
            markTarget(game, file - 1, rank + 1, 0, true);
          }
          else if (file + 1 == enPassant.row && rank == enPassant.col) {
            markTarget(game, file + 1, rank + 1, 0, true);
          }
        }
        break;
    }
    
    // eliminates the possibility of leaving king in a check
    for (int f = 0; f < 8; f++) {
      for (int r = 0; r < 8; r++) {
        if (attacks[f][r]) {
          board.pushState();
          board.movePiece(file, rank, f, r);
          // Each marked square is tried by actually making the move and then asking whether the
          // own king is in check. pushState/popState must bracket it, because movePiece changes
          // the shared board. Squares that fail are unmarked, so this has to run after every
          // candidate is marked, castling squares included.
          attacks[f][r] = !isInCheck(board, side);
          board.popState();
        }
      }
    }
  }
  
  /**
   * Returns {@code true} if the king of the given {@code side} is under check.
   * @param side the side whose king is tested
   */
  @Override
  public final boolean isInCheck(final Board board, final int side) {
    Square kingSquare = null;
    final byte[][] squares = board.squares;
    int enemy;

    // A king byte is 1<<2 | side, for example 6 for side 2.
    final byte kingBit = (byte) (4 | side);
    
    for (int f = 0; f < 8; f++) {
      for (int r = 0; r < 8; r++) {
        if (squares[f][r] == kingBit) {
          kingSquare = new Square(f, r);
          break;
        }
      }
      if (kingSquare != null) {
        break;
      }
    }
    
    // If no king of this side is on the board, this returns false.
    if (kingSquare != null) {
      int file = kingSquare.row;
      int rank = kingSquare.col;
      
      switch (side) {
        case 2:
          enemy = 1;
          break;
        case 1:
          enemy = 2;
          break;
        default:
          // For any side other than 1 or 2, enemy equals side. In that case nothing is found as an
          // enemy, because scanSquare returns ownSide first.
          enemy = side;
      }
      
      // These are 4<<2 and 6<<2 combined with the enemy side: 0x10 is the knight and 0x18 is the
      // pawn.
      final byte enemyKnight = (byte) (0x10 | enemy);
      final byte enemyPawn = (byte) (0x18 | enemy);
      final byte enemyKing = (byte) (4 | enemy);
      
      // knight threats
      boolean threat = file + 2 >= 0 && file + 2 < 8 && rank + 1 >= 0 && rank + 1 < 8 && squares[file + 2][rank + 1] == enemyKnight;
      threat |= file + 2 >= 0 && file + 2 < 8 && rank - 1 >= 0 && rank - 1 < 8 && squares[file + 2][rank - 1] == enemyKnight;
      threat |= file - 2 >= 0 && file - 2 < 8 && rank + 1 >= 0 && rank + 1 < 8 && squares[file - 2][rank + 1] == enemyKnight;
      threat |= file - 2 >= 0 && file - 2 < 8 && rank - 1 >= 0 && rank - 1 < 8 && squares[file - 2][rank - 1] == enemyKnight;
      
      threat |= file + 1 >= 0 && file + 1 < 8 && rank + 2 >= 0 && rank + 2 < 8 && squares[file + 1][rank + 2] == enemyKnight;
      threat |= file + 1 >= 0 && file + 1 < 8 && rank - 2 >= 0 && rank - 2 < 8 && squares[file + 1][rank - 2] == enemyKnight;
      threat |= file - 1 >= 0 && file - 1 < 8 && rank + 2 >= 0 && rank + 2 < 8 && squares[file - 1][rank + 2] == enemyKnight;
      threat |= file - 1 >= 0 && file - 1 < 8 && rank - 2 >= 0 && rank - 2 < 8 && squares[file - 1][rank - 2] == enemyKnight;
      if (threat) {
        return true;
      }
      
      // pawn threats come from the rank in front of the king
      final int pawnRank = (side == 1 ? -1 : 1) + rank;
      threat |= file - 1 >= 0 && file - 1 < 8 && pawnRank >= 0 && pawnRank < 8 && squares[file - 1][pawnRank] == enemyPawn;
      threat |= file + 1 >= 0 && file + 1 < 8 && pawnRank >= 0 && pawnRank < 8 && squares[file + 1][pawnRank] == enemyPawn;
      
      // king threats
      threat |= file + 1 >= 0 && file + 1 < 8 && rank - 1 >= 0 && rank - 1 < 8 && squares[file + 1][rank - 1] == enemyKing;
      threat |= file + 1 >= 0 && file + 1 < 8 && rank + 1 >= 0 && rank + 1 < 8 && squares[file + 1][rank + 1] == enemyKing;
      threat |= file + 1 >= 0 && file + 1 < 8 && rank >= 0 && rank < 8 && squares[file + 1][rank] == enemyKing;
      threat |= file - 1 >= 0 && file - 1 < 8 && rank - 1 >= 0 && rank - 1 < 8 && squares[file - 1][rank - 1] == enemyKing;
      threat |= file - 1 >= 0 && file - 1 < 8 && rank + 1 >= 0 && rank + 1 < 8 && squares[file - 1][rank + 1] == enemyKing;
      threat |= file - 1 >= 0 && file - 1 < 8 && rank >= 0 && rank < 8 && squares[file - 1][rank] == enemyKing;
      threat |= file >= 0 && file < 8 && rank - 1 >= 0 && rank - 1 < 8 && squares[file][rank - 1] == enemyKing;
      threat |= file >= 0 && file < 8 && rank + 1 >= 0 && rank + 1 < 8 && squares[file][rank + 1] == enemyKing;

      if (threat) {
        return true;
      }
      
      // true selects the rook and queen test in scanSquare, and !queenRook selects the bishop and
      // queen test for the diagonal loops.
      final boolean queenRook = true;
      int result = 0;
      
      // checks left direction
      for (int i = file - 1; -1 < i; i--) {
        result = scanSquare(board, i, rank, side, enemy, queenRook);
        if (result == side) {
          break;
        }
        if (result == enemy) {
          return true;
        }
      }
      // checks right direction
      for (int i = file + 1; i < 8; i++) {
        result = scanSquare(board, i, rank, side, enemy, queenRook);
        if (result == side) {
          break;
        }
        if (result == enemy) {
          return true;
        }
      }
      // checks down direction
      for (int i = rank - 1; -1 < i; i--) {
        result = scanSquare(board, file, i, side, enemy, queenRook);
        if (result == side) {
          break;
        }
        if (result == enemy) {
          return true;
        }
      }
      // checks up direction
      for (int i = rank + 1; i < 8; i++) {
        result = scanSquare(board, file, i, side, enemy, queenRook);
        if (result == side) {
          break;
        }
        if (result == enemy) {
          return true;
        }
      }
      
      // checks the below left
      int i;
      for (i = 0; i < 8; i++) {
        result = scanSquare(board, file - 1 - i, rank - 1 - i, side, enemy, !queenRook);
        if (result == side) {
          break;
        }
        if (result == enemy) {
          return true;
        }
      }
      // checks the below right
      for (i = 0; i < 8; i++) {
        result = scanSquare(board, file + 1 + i, rank - 1 - i, side, enemy, !queenRook);
        if (result == side) {
          break;
        }
        if (result == enemy) {
          return true;
        }
      }
      // checks the above left
      for (i = 0; i < 8; i++) {
        result = scanSquare(board, file - 1 - i, rank + 1 + i, side, enemy, !queenRook);
        if (result == side) {
          break;
        }
        if (result == enemy) {
          return true;
        }
      }
      // checks the above right
      for (i = 0; i < 8; i++) {
        result = scanSquare(board, file + 1 + i, rank + 1 + i, side, enemy, !queenRook);
        if (result == side) {
          break;
        }
        if (result == enemy) {
          return true;
        }
      }
    }
    return false;
  }
  
}
