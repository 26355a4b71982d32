/*
 * Attached to each child of a TransitionSet, it turns the children's events into one start and one
 * end for the set. The first child start fires notifyStart. Each child end decrements
 * startedCount, and the end that brings it to zero clears started and fires notifyEnd.
 */
package transition;

public final class SetListener extends TransitionListenerAdapter {
    public TransitionSet set;

    @Override
    public final void onTransitionEnd(Transition transition) {
        TransitionSet set = this.set;
        int i = set.startedCount - 1;
        set.startedCount = i;
        if (i == 0) {
            set.started = false;
            set.notifyEnd();
        }
        // Detaches after each end, because every start of the set adds a fresh listener. A stale
        // one would otherwise decrement the count a second time.
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        TransitionSet set = this.set;
        if (!set.started) {
            set.notifyStart();
            this.set.started = true;
        }
    }
}
