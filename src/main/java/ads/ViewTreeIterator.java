/*
 * Iterates over every descendant of a root view group, but not the root itself. It visits them
 * depth first in pre-order, using an explicit stack instead of recursion.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Walks every view under a view group, depth first.
 */
public final class ViewTreeIterator implements Iterator<View> {
    private final ArrayDeque<View> pending = new ArrayDeque<>();

    public ViewTreeIterator(ViewGroup root) {
        // Children are pushed from last to first so that the first child is popped first. For
        // example, children A, B and C are pushed as C, B, A and popped as A, B, C.
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            this.pending.push(root.getChildAt(i));
        }
    }

    @Override
    public boolean hasNext() {
        return !this.pending.isEmpty();
    }

    @Override
    public View next() {
        View view = this.pending.pop();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                this.pending.push(group.getChildAt(i));
            }
        }
        return view;
    }
}
