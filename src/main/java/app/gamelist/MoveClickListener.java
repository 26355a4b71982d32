/*
 * Handles taps on a move list row. When the tapped item is a NodeLabeler, the id of its child node
 * is passed to the owning OpeningsFragment's selectNode. Rows holding any other object are
 * ignored.
 */
package app.gamelist;

import android.view.View;
import android.widget.AdapterView;

import app.openings.NodeLabeler;
import app.openings.TreeNode;

public final class MoveClickListener implements AdapterView.OnItemClickListener {
    public final OpeningsFragment owner;

    public MoveClickListener(OpeningsFragment openingsFragment) {
        this.owner = openingsFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Object itemAtPosition = adapterView.getItemAtPosition(i);
        TreeNode treeNode = null;
        if (!(itemAtPosition instanceof NodeLabeler)) {
            itemAtPosition = null;
        }
        NodeLabeler entry = (NodeLabeler) itemAtPosition;
        if (entry != null) {
            TreeNode treeNode2 = entry.child;
            if (treeNode2 != null) {
                treeNode = treeNode2;
            }
            this.owner.selectNode(treeNode.id);
        }
    }
}
