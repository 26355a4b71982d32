/*
 * Lays out at most two child panels: the first at the top-left padding corner, and the second
 * after it, either below (orientation 1) or to the right (any other value). onMeasure splits the
 * incoming size between the two panels, using each panel's own measurement, the per-child minimums
 * held in SplitPanelsLayoutParams and the firstViewFillsExtraSpace flag. onLayout then places the
 * panels purely from those measured sizes, so it relies on a measure pass having run first.
 * Children after the second are neither measured nor placed, and the layout always reports the
 * incoming spec sizes as its own size.
 */
package net.zalneza.commonlib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import layout.SplitPanelsLayoutParams;

import app.startup.ThemeAttrs;

public final class SplitPanelsLayout extends ViewGroup {
    /**
     * When true, leftover space along the split axis stays with the first panel; when false, the
     * second panel is stretched to take everything the first panel's reserved size leaves over.
     */
    public boolean firstViewFillsExtraSpace;
    /**
     * 1 stacks the panels vertically; any other value, including the default 0, places them side
     * by side.
     */
    public int orientation;

    public SplitPanelsLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Reads orientation (index 1) and the fill flag (index 0) of
        // ThemeAttrs.splitPanelsLayoutAttrs, defaulting to 0 and true when unset; the TypedArray
        // is recycled once both values are copied out.
        TypedArray typedArray = context.obtainStyledAttributes(
                attributeSet,
                ThemeAttrs.splitPanelsLayoutAttrs
        );
        orientation = typedArray.getInt(1, 0);
        firstViewFillsExtraSpace = typedArray.getBoolean(0, true);
        typedArray.recycle();
    }

    /**
     * Params of any other type fail this check, which makes ViewGroup convert them through
     * generateLayoutParams(ViewGroup.LayoutParams), so the casts to SplitPanelsLayoutParams in
     * onMeasure hold.
     */
    @Override
    public final boolean checkLayoutParams(
            ViewGroup.LayoutParams p
    ) {
        return p instanceof SplitPanelsLayoutParams;
    }

    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Default params use -2 for both dimensions; their minWidth and minHeight are left as the
        // params class sets them.
        return new SplitPanelsLayoutParams(-2, -2);
    }

    /**
     * Builds params from XML and also fills minWidth (index 1) and minHeight (index 0) of
     * ThemeAttrs.splitPanelsLayoutParamsAttrs, both 0 when unset, so such a panel gets no minimum
     * in onMeasure.
     */
    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        Context context;
        SplitPanelsLayoutParams splitPanelsLayoutParams = new SplitPanelsLayoutParams(
                context = getContext(),
                attributeSet
        );
        TypedArray typedArray = context.obtainStyledAttributes(
                attributeSet,
                ThemeAttrs.splitPanelsLayoutParamsAttrs
        );
        splitPanelsLayoutParams.minWidth = typedArray.getDimensionPixelSize(1, 0);
        splitPanelsLayoutParams.minHeight = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
        return splitPanelsLayoutParams;
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(
            ViewGroup.LayoutParams lp
    ) {
        return new SplitPanelsLayoutParams(lp);
    }

    public final boolean getFirstViewFillsExtraSpace() {
        return firstViewFillsExtraSpace;
    }

    public final int getOrientation() {
        return orientation;
    }

    /**
     * Ignores the left, top, right and bottom arguments; positions come only from padding and
     * measured sizes.
     */
    @Override
    public final void onLayout(
            boolean changed,
            int left,
            int top,
            int right,
            int bottom
    ) {
        int childCount = this.getChildCount();
        if (childCount <= 0) {
            return;
        }
        // The first panel always sits at the padding origin with its measured size, whatever the
        // orientation.
        View first = this.getChildAt(0);
        int firstLeft = this.getPaddingLeft();
        int firstTop = this.getPaddingTop();
        int firstRight = this.getPaddingLeft() + first.getMeasuredWidth();
        int firstBottomBase = this.getPaddingTop();
        first.layout(firstLeft, firstTop, firstRight, firstBottomBase + first.getMeasuredHeight());
        if (childCount < 2) {
            return;
        }
        View second = this.getChildAt(1);
        // Example for orientation 1: with top padding 8 and a first panel measured 400 tall, the
        // second panel's top is 408 and its height is its own measured height.
        if (this.orientation == 1) {
            // Vertical: the second panel goes below the first one
            int paddingLeft = this.getPaddingLeft();
            int paddingTop = this.getPaddingTop();
            int firstHeight = first.getMeasuredHeight();
            int rightBase = this.getPaddingLeft();
            int secondWidth = second.getMeasuredWidth();
            int bottomBase = this.getPaddingTop();
            int firstBottom = first.getMeasuredHeight();
            second.layout(paddingLeft, paddingTop + firstHeight, rightBase + secondWidth, bottomBase + firstBottom + second.getMeasuredHeight());
            return;
        }
        // Horizontal: the second panel goes to the right of the first one
        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();
        int rightBase = this.getPaddingLeft();
        int firstWidth = first.getMeasuredWidth();
        int secondWidth = second.getMeasuredWidth();
        int bottomBase = this.getPaddingTop();
        second.layout(paddingLeft + firstWidth, paddingTop, rightBase + firstWidth + secondWidth, bottomBase + first.getMeasuredHeight());
    }

    /**
     * Two passes: the first panel is measured against the whole size to learn its natural extent
     * along the split axis, the second is measured in what remains, then both are measured again
     * at fixed sizes. Those fixed sizes sum to the full size unless the second panel's size
     * exceeds it.
     */
    @Override
    public final void onMeasure(
            int widthMeasureSpec,
            int heightMeasureSpec
    ) {
        int childCount = this.getChildCount();
        // An empty layout still claims the full incoming sizes.
        if (childCount <= 0) {
            this.setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
            return;
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        View.MeasureSpec.getMode(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        View.MeasureSpec.getMode(heightMeasureSpec);
        boolean vertical = this.orientation == 1;
        View first = this.getChildAt(0);
        // A single child receives the layout's own specs unchanged.
        if (childCount == 1) {
            first.measure(widthMeasureSpec, heightMeasureSpec);
            this.setMeasuredDimension(width, height);
            return;
        }
        View second = this.getChildAt(1);
        // Across the split axis the first panel gets the full size in mode 1073741824; along it,
        // the same size with mode Integer.MIN_VALUE, and its measured extent there is what
        // firstSize starts from.
        int firstWidthSpec = vertical ? 1073741824 | width : Integer.MIN_VALUE | width;
        int firstHeightSpec = vertical ? Integer.MIN_VALUE | height : 1073741824 | height;
        first.measure(firstWidthSpec, firstHeightSpec);
        int firstWidth = first.getMeasuredWidth();
        int firstHeight = first.getMeasuredHeight();
        // Both panels are re-measured in this branch, so the probe measurement from above is
        // replaced.
        if (first.getVisibility() == 8 || second.getVisibility() == 8) {
            // A gone panel gets no space, a visible one gets all of it
            if (first.getVisibility() == 8) {
                first.measure(1073741824, 1073741824);
            } else {
                int fullWidthSpec = 1073741824 | width;
                int fullHeightSpec = 1073741824 | height;
                first.measure(fullWidthSpec, fullHeightSpec);
            }
            if (second.getVisibility() == 8) {
                second.measure(1073741824, 1073741824);
            } else {
                int fullWidthSpec = 1073741824 | width;
                int fullHeightSpec = 1073741824 | height;
                second.measure(fullWidthSpec, fullHeightSpec);
            }
        } else {
            if (vertical) {
                SplitPanelsLayoutParams params = (SplitPanelsLayoutParams) first.getLayoutParams();
                // The first panel reserves the larger of its measured height and its minHeight.
                int firstSize = Math.max(firstHeight, params.minHeight);
                int widthSpec = 1073741824 | width;
                // Kept at 0 when the first panel's minimum exceeds the available height.
                int remaining = Math.max(0, height - firstSize);
                int remainingSpec = View.MeasureSpec.makeMeasureSpec(remaining, Integer.MIN_VALUE);
                second.measure(widthSpec, remainingSpec);
                int secondMeasured = second.getMeasuredHeight();
                params = (SplitPanelsLayoutParams) second.getLayoutParams();
                int secondSize = Math.max(params.minHeight, secondMeasured);
                // With the flag off, the second panel grows to fill whatever height the first
                // panel's reserved size leaves.
                if (!this.firstViewFillsExtraSpace) {
                    secondSize = Math.max(secondSize, remaining);
                }
                // The second panel's size is fixed first and the first panel takes the rest, which
                // can exceed firstSize when the flag is on; if secondSize exceeds height, the
                // first panel gets 0.
                second.measure(1073741824 | width, 1073741824 | secondSize);
                first.measure(1073741824 | width, View.MeasureSpec.makeMeasureSpec(Math.max(0, height - secondSize), 1073741824));
            } else {
                // Example: width 1000 and the first panel measures 300 with minWidth 400, so
                // firstSize is 400 and remaining is 600. The second measures 250 with minWidth 0,
                // so secondSize is 250, or 600 with the flag off. The first panel then gets 750 or
                // 400.
                int firstSize = Math.max(firstWidth, ((SplitPanelsLayoutParams) first.getLayoutParams()).minWidth);
                int remaining = Math.max(0, width - firstSize);
                second.measure(View.MeasureSpec.makeMeasureSpec(remaining, Integer.MIN_VALUE), 1073741824 | height);
                int secondMeasured = second.getMeasuredWidth();
                SplitPanelsLayoutParams params = (SplitPanelsLayoutParams) second.getLayoutParams();
                // A second-panel minWidth larger than remaining pushes secondSize past it, leaving
                // the first panel less than firstSize.
                int secondSize = Math.max(params.minWidth, secondMeasured);
                if (!this.firstViewFillsExtraSpace) {
                    secondSize = Math.max(secondSize, remaining);
                }
                second.measure(1073741824 | secondSize, 1073741824 | height);
                first.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, width - secondSize), 1073741824), 1073741824 | height);
            }
        }
        this.setMeasuredDimension(width, height);
    }

    /**
     * Only stores the flag; no new layout is requested here, so the change shows on the next
     * measure pass.
     */
    public final void setFirstViewFillsExtraSpace(
            boolean firstViewFillsExtraSpace
    ) {
        this.firstViewFillsExtraSpace = firstViewFillsExtraSpace;
    }

    /**
     * Stores the value without requesting a layout; onMeasure and onLayout read it on their next
     * run.
     */
    public final void setOrientation(
            int orientation
    ) {
        this.orientation = orientation;
    }
}
