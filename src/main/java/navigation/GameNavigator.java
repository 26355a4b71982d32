package navigation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

import app.billing.DataCache;
import app.openings.NodeLabeler;
import app.openings.TreeNode;
import chess.ChessGame;

/**
 * Walks the opening tree of a DataCache and keeps a ChessGame on the position of the current node.
 * A node's parentIds are the ids of its parents, the lowest first.
 */
public final class GameNavigator {

	/**
	 * The children of the current node and the current node's id.
	 */
	public static final class State {
		public final ArrayList<NodeLabeler> nodes;
		/**
		 * Id of the current node, not an index into nodes.
		 */
		public final int cursor;

		public State(ArrayList<NodeLabeler> nodes, int cursor) {
			this.nodes = nodes;
			this.cursor = cursor;
		}
	}

	public final DataCache cache;
	public final ChessGame game;
	// The nodes left behind on the way from the root, the last one being the parent of the current node.
	public final LinkedList<TreeNode> backHistory = new LinkedList<>();
	// The nodes taken back with goBack, the last one being the next node forward.
	public final LinkedList<TreeNode> forwardHistory = new LinkedList<>();
	public TreeNode current;
	public boolean autoPlay;

	public GameNavigator(DataCache cache) {
		this.cache = cache;
		this.game = new ChessGame();
		// Node 0 is the root; jumpTo stops climbing when it reaches id 0.
		this.current = cache.readNode(0, true);
	}

	public final TreeNode currentNode() {
		return this.current;
	}

	public final State getState() {
		return new State(this.current.children, this.current.id);
	}

	/**
	 * Plays the labeler's move and makes its node the current one. Going the way the forward
	 * history leads keeps the rest of it; any other move drops it.
	 */
	public final void selectNode(NodeLabeler labeler) {
		this.game.doMove(labeler.move, false, -1);
		TreeNode node = this.cache.readNode(labeler.child.id, true);
		node.parent = this.current;
		// Pushed before current is replaced, so goBack can return to it.
		this.backHistory.addLast(this.current);
		if (!this.forwardHistory.isEmpty() && this.forwardHistory.getLast().id == node.id) {
			this.forwardHistory.removeLast();
		} else {
			this.forwardHistory.clear();
		}
		this.current = node;
	}

	private NodeLabeler findChild(int nodeId) {
		for (NodeLabeler labeler : this.current.children) {
			if (labeler.child.id == nodeId) {
				return labeler;
			}
		}
		return null;
	}

	/**
	 * Moves to the child with the given id; false if the current node has no such child.
	 */
	public final boolean moveToChild(int nodeId) throws IOException {
		NodeLabeler labeler = findChild(nodeId);
		if (labeler == null) {
			return false;
		}
		selectNode(labeler);
		return true;
	}

	public final void playMove(int nodeId) {
		// The current node must have this child; unlike moveToChild, a missing one ends in a
		// NullPointerException.
		selectNode(findChild(nodeId));
	}

	public final void goBack() {
		// At the root this does nothing, which lets reset loop until the history is empty.
		if (this.backHistory.isEmpty()) {
			return;
		}
		// Undoes one move per node, keeping game and current on the same position.
		this.game.undoMove(true);
		this.forwardHistory.addLast(this.current);
		this.current = this.backHistory.removeLast();
	}

	/**
	 * Takes every move back to the root; the moves stay in the forward history only when asked to.
	 */
	public final void reset(boolean keepForward) {
		while (!this.backHistory.isEmpty()) {
			goBack();
		}
		if (!keepForward) {
			this.forwardHistory.clear();
		}
	}

	/**
	 * Goes to any node: from the root along the first parent of each node on the way.
	 */
	public final void jumpTo(int nodeId) {
		LinkedList<Integer> path = new LinkedList<>();
		// Climbs first parents to the root, building the path root first: node 7 with first parent
		// 3, whose first parent is 0, gives [3, 7].
		for (int id = nodeId; id != 0; id = this.cache.readNode(id, true).parentIds[0]) {
			path.addFirst(id);
		}
		reset(false);
		for (int id : path) {
			playMove(id);
		}
	}

	public final boolean isPlayed(int nodeId) {
		return this.current.id == nodeId;
	}

	public final void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}
}
