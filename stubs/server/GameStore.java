// Stand-in for the app's game server, which cannot be had: real games from games.pgn, matched against the shipped opening tree.
package server;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The games the stand-in game server answers with: real games read from games.pgn, each matched
 * against the positions of the shipped opening tree (src/main/assets/data/ntree.dat).
 */
public final class GameStore {
    public static final int RESULTS_PER_PAGE = 10;
    static final Pattern TAG = Pattern.compile("\\[(\\w+) \"([^\"]*)\"\\]");
    static final Pattern SAN = Pattern.compile("([NBRQK])?([a-h])?([1-8])?x?([a-h][1-8])(?:=([NBRQ]))?[+#]?");

    /** One game as the server sends it, plus the positions it passes through. */
    public static final class Game {
        public long id;
        public String whiteName;
        public String blackName;
        public int whiteElo;
        public int blackElo;
        public int result;
        public String site;
        public String moves;
        transient List<String> positions = new ArrayList<>();
    }

    static final Gson GSON = new Gson();
    static GameStore instance;

    public final List<Game> games = new ArrayList<>();
    /** For each tree node, the moves from the root to it, packed as in ntree.dat. */
    public final List<int[]> lines = new ArrayList<>();

    public GameStore(File pgn, File tree) throws IOException {
        readTree(tree);
        String text = new String(Files.readAllBytes(pgn.toPath()), StandardCharsets.UTF_8);
        for (String block : text.trim().split("\n\\s*\n(?=\\[)")) {
            Map<String, String> tags = new LinkedHashMap<>();
            Matcher m = TAG.matcher(block);
            while (m.find()) {
                tags.put(m.group(1), m.group(2));
            }
            Game game = new Game();
            game.id = this.games.size() + 1;
            game.whiteName = tags.get("White");
            game.blackName = tags.get("Black");
            game.whiteElo = Integer.parseInt(tags.getOrDefault("WhiteElo", "0"));
            game.blackElo = Integer.parseInt(tags.getOrDefault("BlackElo", "0"));
            String result = tags.get("Result");
            game.result = result.equals("1-0") ? 1 : result.equals("0-1") ? 2 : result.equals("1/2-1/2") ? 3 : 0;
            game.site = tags.get("Site");
            Board board = new Board();
            game.positions.add(board.key());
            BitWriter out = new BitWriter();
            for (String token : block.replaceAll("\\[.*\\]", "").trim().split("\\s+")) {
                if (token.matches("\\d+\\.|1-0|0-1|1/2-1/2|\\*")) {
                    continue;
                }
                int[] move = board.resolve(token);
                out.write(move[0] % 8, 3);
                out.write(move[0] / 8, 3);
                out.write(move[1] % 8, 3);
                out.write(move[1] / 8, 3);
                out.write(move[2] == 0 ? 0 : 1, 1);
                if (move[2] != 0) {
                    out.write("qrnb".indexOf(Character.toLowerCase(move[2])), 2);
                }
                board.play(move[0], move[1], (char) move[2]);
                game.positions.add(board.key());
            }
            game.moves = Base64.getEncoder().encodeToString(out.toByteArray());
            this.games.add(game);
        }
    }

    /** Reads the child links of every node and finds each node's line breadth-first from the root. */
    void readTree(File tree) throws IOException {
        int[] offsets;
        try (DataInputStream in = new DataInputStream(Files.newInputStream(new File(tree.getPath() + ".index").toPath()))) {
            offsets = new int[in.readInt()];
            for (int i = 0; i < offsets.length; i++) {
                offsets[i] = in.readInt();
            }
        }
        int[][] childIds = new int[offsets.length][];
        int[][] childMoves = new int[offsets.length][];
        try (RandomAccessFile in = new RandomAccessFile(tree, "r")) {
            for (int i = 0; i < offsets.length; i++) {
                in.seek(offsets[i]);
                in.readUTF();
                in.readShort();
                in.readInt();
                in.readInt();
                in.readInt();
                int n = in.readByte();
                childIds[i] = new int[n];
                childMoves[i] = new int[n];
                for (int c = 0; c < n; c++) {
                    childIds[i][c] = in.readInt();
                    childMoves[i][c] = in.readShort();
                }
            }
        }
        int[][] found = new int[offsets.length][];
        found[0] = new int[0];
        List<Integer> queue = new ArrayList<>(List.of(0));
        for (int q = 0; q < queue.size(); q++) {
            int node = queue.get(q);
            for (int c = 0; c < childIds[node].length; c++) {
                int child = childIds[node][c];
                if (found[child] == null) {
                    found[child] = Arrays.copyOf(found[node], found[node].length + 1);
                    found[child][found[node].length] = childMoves[node][c];
                    queue.add(child);
                }
            }
        }
        this.lines.addAll(Arrays.asList(found));
    }

    /**
     * The games that reach the node's position (by its own line or by transposition), in the
     * order asked: "" as listed, "rw"/"rb"/"rd" white wins/black wins/draws first.
     */
    public List<Game> gamesAt(int nodeId, String orderBy) {
        Board board = new Board();
        for (int packed : this.lines.get(nodeId)) {
            int promotion = packed >> 12 & 7;
            board.play((7 - (packed >> 6 & 7)) * 8 + (packed >> 9 & 7), (7 - (packed & 7)) * 8 + (packed >> 3 & 7),
                    promotion == 0 ? 0 : " ..QBNR".charAt(promotion));
        }
        String key = board.key();
        List<Game> found = new ArrayList<>();
        for (Game game : this.games) {
            if (game.positions.contains(key)) {
                found.add(game);
            }
        }
        int first = orderBy.equals("rw") ? 1 : orderBy.equals("rb") ? 2 : orderBy.equals("rd") ? 3 : 0;
        found.sort(Comparator.comparing(game -> game.result == first ? 0 : 1));
        return found;
    }

    public Game game(long id) {
        return id >= 1 && id <= this.games.size() ? this.games.get((int) id - 1) : null;
    }

    /** The store over stubs/server/games.pgn and the shipped tree, read on first use. */
    public static synchronized GameStore get() throws IOException {
        if (instance == null) {
            instance = new GameStore(new File("stubs/server/games.pgn"), new File("src/main/assets/data/ntree.dat"));
        }
        return instance;
    }

    /** Answers games/ndrefsv3/{nodeId}/{page}/?f=&fd=&orderBy= with one page; null (404) for an unknown node. */
    public String pageJson(URI uri) {
        String[] path = uri.getPath().split("/");
        int nodeId = Integer.parseInt(path[3]);
        int page = Integer.parseInt(path[4]);
        if (nodeId < 0 || nodeId >= this.lines.size()) {
            return null;
        }
        String query = uri.getQuery() == null ? "" : uri.getQuery();
        Matcher orderBy = Pattern.compile("(?:^|&)orderBy=([^&]*)").matcher(query);
        List<Game> found = gamesAt(nodeId, orderBy.find() ? orderBy.group(1) : "");
        JsonObject answer = new JsonObject();
        answer.addProperty("hasMorePages", (page + 1) * RESULTS_PER_PAGE < found.size());
        answer.addProperty("page", page);
        answer.addProperty("resultsPerPage", RESULTS_PER_PAGE);
        answer.add("games", GSON.toJsonTree(found.subList(Math.min(found.size(), page * RESULTS_PER_PAGE), Math.min(found.size(), (page + 1) * RESULTS_PER_PAGE))));
        answer.add("gamesSamePos", new JsonArray());
        return answer.toString();
    }

    /** Answers games/id/{gameId}/; null (404) for an unknown id. */
    public String gameJson(URI uri) {
        Game game = game(Long.parseLong(uri.getPath().split("/")[3]));
        return game == null ? null : GSON.toJson(game);
    }

    /** Writes bits most significant first, as ApiGame's BitReader reads them. */
    static final class BitWriter {
        final java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        int current;
        int count;

        void write(int value, int bits) {
            for (int i = bits - 1; i >= 0; i--) {
                this.current = this.current << 1 | (value >> i & 1);
                if (++this.count == 8) {
                    this.bytes.write(this.current);
                    this.current = 0;
                    this.count = 0;
                }
            }
        }

        byte[] toByteArray() {
            if (this.count > 0) {
                this.bytes.write(this.current << (8 - this.count));
                this.current = 0;
                this.count = 0;
            }
            return this.bytes.toByteArray();
        }
    }

    /** A board of 64 squares, a1 = 0, h8 = 63; upper case white, lower case black, ' ' empty. */
    static final class Board {
        final char[] squares = new char[64];
        boolean whiteToMove = true;

        Board() {
            Arrays.fill(this.squares, ' ');
            String pieces = "RNBQKBNR";
            for (int file = 0; file < 8; file++) {
                this.squares[file] = pieces.charAt(file);
                this.squares[8 + file] = 'P';
                this.squares[48 + file] = 'p';
                this.squares[56 + file] = Character.toLowerCase(pieces.charAt(file));
            }
        }

        String key() {
            return new String(this.squares) + (this.whiteToMove ? 'w' : 'b');
        }

        /** Plays a move given by squares; castling is the king's two-square move. */
        void play(int from, int to, char promotion) {
            char piece = this.squares[from];
            if (Character.toUpperCase(piece) == 'P' && from % 8 != to % 8 && this.squares[to] == ' ') {
                this.squares[from / 8 * 8 + to % 8] = ' ';
            }
            if (Character.toUpperCase(piece) == 'K' && Math.abs(from - to) == 2) {
                int rook = to > from ? from + 3 : from - 4;
                this.squares[(from + to) / 2] = this.squares[rook];
                this.squares[rook] = ' ';
            }
            this.squares[to] = promotion == 0 ? piece : this.whiteToMove ? promotion : Character.toLowerCase(promotion);
            this.squares[from] = ' ';
            this.whiteToMove = !this.whiteToMove;
        }

        /** Finds the move a SAN token names: {from, to, promotion letter or 0}. */
        int[] resolve(String san) {
            int home = this.whiteToMove ? 0 : 56;
            if (san.startsWith("O-O")) {
                return new int[]{home + 4, san.startsWith("O-O-O") ? home + 2 : home + 6, 0};
            }
            Matcher m = SAN.matcher(san);
            if (!m.matches()) {
                throw new IllegalArgumentException("not a move: " + san);
            }
            char piece = m.group(1) == null ? 'P' : m.group(1).charAt(0);
            int to = (m.group(4).charAt(1) - '1') * 8 + m.group(4).charAt(0) - 'a';
            char own = this.whiteToMove ? piece : Character.toLowerCase(piece);
            int found = -1;
            for (int from = 0; from < 64; from++) {
                if (this.squares[from] != own
                        || m.group(2) != null && from % 8 != m.group(2).charAt(0) - 'a'
                        || m.group(3) != null && from / 8 != m.group(3).charAt(0) - '1'
                        || !(piece == 'P' ? pawnReaches(from, to, m.group(2) != null) : reaches(from, to))
                        || leavesKingInCheck(from, to)) {
                    continue;
                }
                if (found >= 0) {
                    throw new IllegalArgumentException("ambiguous: " + san);
                }
                found = from;
            }
            if (found < 0) {
                throw new IllegalArgumentException("illegal: " + san);
            }
            return new int[]{found, to, m.group(5) == null ? 0 : m.group(5).charAt(0)};
        }

        boolean pawnReaches(int from, int to, boolean capture) {
            int step = this.whiteToMove ? 8 : -8;
            if (capture) {
                return to - from == step + 1 && from % 8 < 7 || to - from == step - 1 && from % 8 > 0;
            }
            return to - from == step && this.squares[to] == ' '
                    || to - from == 2 * step && from / 8 == (this.whiteToMove ? 1 : 6) && this.squares[from + step] == ' ' && this.squares[to] == ' ';
        }

        /** Whether the non-pawn piece on from attacks to, with nothing in between. */
        boolean reaches(int from, int to) {
            char piece = Character.toUpperCase(this.squares[from]);
            int dx = to % 8 - from % 8;
            int dy = to / 8 - from / 8;
            if (piece == 'N') {
                return Math.abs(dx * dy) == 2;
            }
            if (piece == 'K') {
                return Math.max(Math.abs(dx), Math.abs(dy)) == 1;
            }
            boolean straight = dx == 0 || dy == 0;
            boolean diagonal = Math.abs(dx) == Math.abs(dy);
            if (dx == 0 && dy == 0 || !(piece == 'R' && straight || piece == 'B' && diagonal || piece == 'Q' && (straight || diagonal))) {
                return false;
            }
            int step = Integer.signum(dy) * 8 + Integer.signum(dx);
            for (int square = from + step; square != to; square += step) {
                if (this.squares[square] != ' ') {
                    return false;
                }
            }
            return true;
        }

        boolean leavesKingInCheck(int from, int to) {
            char[] saved = this.squares.clone();
            char piece = this.squares[from];
            if (Character.toUpperCase(piece) == 'P' && from % 8 != to % 8 && this.squares[to] == ' ') {
                this.squares[from / 8 * 8 + to % 8] = ' ';
            }
            this.squares[to] = piece;
            this.squares[from] = ' ';
            char king = this.whiteToMove ? 'K' : 'k';
            int kingSquare = new String(this.squares).indexOf(king);
            boolean check = false;
            for (int square = 0; square < 64 && !check; square++) {
                char attacker = this.squares[square];
                if (attacker == ' ' || Character.isUpperCase(attacker) == this.whiteToMove) {
                    continue;
                }
                if (Character.toUpperCase(attacker) == 'P') {
                    int forward = Character.isUpperCase(attacker) ? 1 : -1;
                    check = kingSquare / 8 - square / 8 == forward && Math.abs(kingSquare % 8 - square % 8) == 1;
                } else {
                    check = reaches(square, kingSquare);
                }
            }
            System.arraycopy(saved, 0, this.squares, 0, 64);
            return check;
        }
    }
}
