/*
 * Groups child transitions and drives them as one. Settings applied to the set are pushed down to
 * each current child and recorded in flags, so addTransition can apply them to later children.
 * Capturing, pausing, resuming, cancelling and cloning walk the children. start attaches a shared
 * SetListener that counts child ends, then starts all children together or, when playTogether is
 * false, chains them so each child's end starts the next. createAnimators adds the set's duration
 * onto children just before they build animators.
 */
package transition;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

import ads.binder.Scope;
import epicenter.EpicenterCallback;
import propagation.Logger;

public class TransitionSet extends Transition {
    // Bits: 1 interpolator, 2 ordering, 4 propagation, 8 epicenter callback set on this set
    public int flags = 0;
    /**
     * Number of children whose end has not yet been seen in the current run; start sets it to the
     * child count and SetListener counts it down.
     */
    public int startedCount;
    /**
     * Order matters: it is the playback order in sequential mode, and it decides which child gets
     * the set duration when playTogether is false.
     */
    public ArrayList transitions = new ArrayList();
    /**
     * When false, children run one after another through listeners added in start, and
     * createAnimators only adjusts the first child's duration.
     */
    public boolean playTogether = true;
    /**
     * Whether the set's start has been announced in the current run; SetListener sets it on the
     * first child start and clears it on the last end.
     */
    public boolean started = false;

    @Override
    public final void setEpicenterCallback(EpicenterCallback epicenterCallback) {
        this.epicenterCallback = epicenterCallback;
        this.flags |= 8;
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.transitions.get(i)).setEpicenterCallback(epicenterCallback);
        }
    }

    @Override
    public final void setInterpolator(android.animation.TimeInterpolator interpolator) {
        this.flags |= 1;
        ArrayList arrayList = this.transitions;
        if (arrayList != null) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((Transition) this.transitions.get(i)).setInterpolator(interpolator);
            }
        }
        this.interpolator = interpolator;
    }

    @Override
    public final void setPropagation(Logger propagation) {
        super.setPropagation(propagation);
        this.flags |= 4;
        if (this.transitions != null) {
            for (int i = 0; i < this.transitions.size(); i++) {
                ((Transition) this.transitions.get(i)).setPropagation(propagation);
            }
        }
    }

    /**
     * Takes no argument, so bit 2 records only that the call happened, and addTransition repeats
     * the call on each new child.
     */
    @Override
    public final void setOrdering() {
        this.flags |= 2;
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.transitions.get(i)).setOrdering();
        }
    }

    /**
     * Stores the duration on the set only; children receive it in createAnimators, not here and
     * not in addTransition.
     */
    @Override
    public final void setDuration(long durationMillis) {
        this.duration = durationMillis;
    }

    @Override
    public final String toIndentedString(String indent) {
        // Each child's text goes on its own line with two more spaces of indent, so nested sets
        // indent one further step per level.
        String str = super.toIndentedString(indent);
        for (int i = 0; i < this.transitions.size(); i++) {
            str = str + "\n" + ((Transition) this.transitions.get(i)).toIndentedString(indent + "  ");
        }
        return str;
    }

    /**
     * A new child gets the parent link and every setting recorded in flags, so configuring before
     * or after adding gives the same result. Example: after setInterpolator, flags has bit 1, and
     * a child added later receives that interpolator. Duration is not copied here.
     */
    public final void addTransition(Transition transition) {
        this.transitions.add(transition);
        transition.parent = this;
        long startDelay = this.startDelay;
        // Only a non-negative start delay is passed on to the child.
        if (startDelay >= 0) {
            transition.setStartDelay(startDelay);
        }
        if ((this.flags & 1) != 0) {
            transition.setInterpolator(this.interpolator);
        }
        if ((this.flags & 2) != 0) {
            transition.setOrdering();
        }
        if ((this.flags & 4) != 0) {
            transition.setPropagation(this.propagation);
        }
        if ((this.flags & 8) != 0) {
            transition.setEpicenterCallback(this.epicenterCallback);
        }
    }

    @Override
    public final void addListener(TransitionListener listener) {
        super.addListener(listener);
    }

    @Override
    public final void addTarget(View target) {
        for (int i = 0; i < this.transitions.size(); i++) {
            ((Transition) this.transitions.get(i)).addTarget(target);
        }
        this.targets.add(target);
    }

    @Override
    public final void cancel() {
        // The set's own cancel runs first, then each child is cancelled in list order.
        super.cancel();
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.transitions.get(i)).cancel();
        }
    }

    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        // The view must be a valid target for the set and then for each child. Each child that
        // captures start values is recorded in targetedViews, which holds transitions, not views.
        if (isValidTarget(transitionValues.view)) {
            Iterator it = this.transitions.iterator();
            while (it.hasNext()) {
                Transition transition = (Transition) it.next();
                if (transition.isValidTarget(transitionValues.view)) {
                    transition.captureStartValues(transitionValues);
                    transitionValues.targetedViews.add(transition);
                }
            }
        }
    }

    @Override
    public final void capturePropagationValues(TransitionValues values) {
        // Unlike the capture methods, this forwards to every child with no target check.
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.transitions.get(i)).capturePropagationValues(values);
        }
    }

    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
        // Mirrors captureStartValues, so a child records end values only for views it also accepts
        // as targets.
        if (isValidTarget(transitionValues.view)) {
            Iterator it = this.transitions.iterator();
            while (it.hasNext()) {
                Transition transition = (Transition) it.next();
                if (transition.isValidTarget(transitionValues.view)) {
                    transition.captureEndValues(transitionValues);
                    transitionValues.targetedViews.add(transition);
                }
            }
        }
    }

    @Override
    public final Transition clone() {
        // The copy gets its own list so it never shares children with the original; each child is
        // cloned and its parent link is pointed at the copy.
        TransitionSet transitionSet = (TransitionSet) super.clone();
        transitionSet.transitions = new ArrayList();
        int size = this.transitions.size();
        int i = 0;
        while (i < size) {
            Transition clone = ((Transition) this.transitions.get(i)).clone();
            transitionSet.transitions.add(clone);
            clone.parent = transitionSet;
            i++;
        }
        return transitionSet;
    }

    @Override
    public final void createAnimators(ViewGroup scene, Scope startValues, Scope endValues, ArrayList startValuesList, ArrayList endValuesList) {
        // Example: with a set duration of 300 and playTogether true, a child with 200 becomes 500
        // and a child with 0 or less becomes 300. With playTogether false, only the first child is
        // adjusted. A set duration of 0 or less leaves every child unchanged.
        long j = this.duration;
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            Transition transition = (Transition) this.transitions.get(i);
            if (j > 0 && (this.playTogether || i == 0)) {
                long j2 = transition.duration;
                if (j2 > 0) {
                    transition.setDuration(j2 + j);
                } else {
                    transition.setDuration(j);
                }
            }
            transition.createAnimators(scene, startValues, endValues, startValuesList, endValuesList);
        }
    }

    @Override
    public final void pause(View root) {
        // Pauses the set itself before its children, and resume follows the same order.
        super.pause(root);
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.transitions.get(i)).pause(root);
        }
    }

    @Override
    public final void removeListener(TransitionListener listener) {
        super.removeListener(listener);
    }

    @Override
    public final void removeTarget(View target) {
        for (int i = 0; i < this.transitions.size(); i++) {
            ((Transition) this.transitions.get(i)).removeTarget(target);
        }
        this.targets.remove(target);
    }

    @Override
    public final void resume(ViewGroup root) {
        super.resume(root);
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.transitions.get(i)).resume(root);
        }
    }

    @Override
    public final void start() {
        // With no children, start and end are announced together so listeners still see a complete
        // run.
        if (this.transitions.isEmpty()) {
            notifyStart();
            notifyEnd();
            return;
        }
        // One listener is shared by all children and counts their ends against startedCount.
        SetListener listener = new SetListener();
        listener.set = this;
        Iterator it = this.transitions.iterator();
        while (it.hasNext()) {
            ((Transition) it.next()).addListener(listener);
        }
        // Set before any child starts, so even a child that ends at once decrements a correct
        // count.
        this.startedCount = this.transitions.size();
        if (!this.playTogether) {
            // Sequential: each child starts the next one when it ends
            for (int i = 1; i < this.transitions.size(); i++) {
                ((Transition) this.transitions.get(i - 1)).addListener(new ChainListener(this, 2, (Transition) this.transitions.get(i)));
            }
            // Only the first child is started directly; the others start through the chain, and
            // the last child has no chain listener. The list is known to be non-empty here, so
            // get(0) cannot fail.
            Transition transition = (Transition) this.transitions.get(0);
            if (transition != null) {
                transition.start();
                return;
            }
            return;
        }
        // Parallel mode starts every child now, in list order.
        Iterator it2 = this.transitions.iterator();
        while (it2.hasNext()) {
            ((Transition) it2.next()).start();
        }
    }

    @Override
    public final void setStartDelay(long startDelay) {
        // The set always stores the value, even a negative one, but passes only a non-negative
        // delay to its children.
        this.startDelay = startDelay;
        if (startDelay >= 0) {
            ArrayList arrayList = this.transitions;
            if (arrayList != null) {
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((Transition) this.transitions.get(i)).setStartDelay(startDelay);
                }
            }
        }
    }
}
