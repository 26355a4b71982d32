/*
 * Lays out up to two child panels, stacked or side by side depending on the orientation read from
 * styled attributes, and always takes the full size the parent offers. Measuring runs in passes.
 * The first child is sized loosely to learn what it wants, and the second is offered the leftover,
 * raised to its layout minimum. Both are then remeasured exactly, so the first takes whatever the
 * second leaves. onLayout places the first panel at the padded top-left corner and the second
 * right after it, using the measured sizes. The nested LayoutParams carries the per-child minimums
 * that onMeasure reads.
 */
package net.zalneza.chess_openings.views

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.widget.LinearLayout
import net.zalneza.chess_openings.ResourceIds
import kotlin.math.max

class SplitPanelsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0    ) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Compared only against LinearLayout.VERTICAL, so any other value, including the default 0,
     * gives the horizontal split.
     */
    var orientation = 0

    public override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        return LayoutParams()
    }

    override fun generateLayoutParams(attrs: AttributeSet): ViewGroup.LayoutParams {
        return LayoutParams(context, attrs)
    }

    public override fun generateLayoutParams(params: ViewGroup.LayoutParams): ViewGroup.LayoutParams {
        return LayoutParams(params)
    }

    init {
        // Index 0 of this styled array is the orientation, and recycle returns the TypedArray once
        // it has been read.
        context.obtainStyledAttributes(attrs, ResourceIds.Attr.SplitPanelsLayout).apply {
            orientation = getInt(0, 0)
            recycle()
        }
    }

    /**
     * Every branch reports the spec sizes regardless of mode, and only the first two children are
     * ever measured.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val childCount = childCount
        if (childCount <= 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
            return
        }

        val wSize = MeasureSpec.getSize(widthMeasureSpec)
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val hSize = MeasureSpec.getSize(heightMeasureSpec)
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        val isVertical = orientation == LinearLayout.VERTICAL
        val first = getChildAt(0)

        // A lone child gets the parent's specs unchanged.
        if (childCount == 1) {
            first.measure(widthMeasureSpec, heightMeasureSpec)
            setMeasuredDimension(wSize, hSize)
            return
        }

        val second = getChildAt(1)
        // Trial pass: the first panel may shrink along the split axis but fills the cross axis,
        // which reveals its preferred length.
        val firstWidthSpec = makeMeasureSpec(wSize,
            if (isVertical) MeasureSpec.EXACTLY else MeasureSpec.AT_MOST)
        val firstHeightSpec = makeMeasureSpec(hSize,
            if (isVertical) MeasureSpec.AT_MOST else MeasureSpec.EXACTLY)
        first.measure(firstWidthSpec, firstHeightSpec)

        val w1 = first.measuredWidth
        val h1 = first.measuredHeight
        // With the second panel gone, the first fills everything and the second is pinned at zero
        // size.
        if (second.visibility == GONE) {
            first.measure(
                makeMeasureSpec(wSize, MeasureSpec.EXACTLY),
                makeMeasureSpec(hSize, MeasureSpec.EXACTLY)
            )
            second.measure(
                makeMeasureSpec(0, MeasureSpec.EXACTLY),
                makeMeasureSpec(0, MeasureSpec.EXACTLY)
            )
        } else if (isVertical) {
            val secondHeightSpec = makeMeasureSpec(hSize - h1, MeasureSpec.AT_MOST)
            val secondWidthSpec = makeMeasureSpec(wSize, MeasureSpec.EXACTLY)
            second.measure(secondWidthSpec, secondHeightSpec)
            val secondParams = second.layoutParams as LayoutParams
            // Example: hSize 1000 and the first wants 800, so the second is offered at most 200
            // and measures 150. Its minHeight is 300, so h2 is 300 and the first ends at 700.
            val h2 = max(secondParams.minHeight, second.measuredHeight)

            second.measure(
                makeMeasureSpec(wSize, MeasureSpec.EXACTLY),
                makeMeasureSpec(h2, MeasureSpec.EXACTLY)
            )
            // The first panel gets whatever height the second leaves, and none when minHeight
            // exceeds hSize.
            first.measure(
                makeMeasureSpec(wSize, MeasureSpec.EXACTLY),
                makeMeasureSpec(max(0, hSize - h2), MeasureSpec.EXACTLY))
        } else {
            val secondWidthSpec = makeMeasureSpec(wSize - w1, MeasureSpec.AT_MOST)
            val secondHeightSpec = makeMeasureSpec(hSize, MeasureSpec.EXACTLY)
            second.measure(secondWidthSpec, secondHeightSpec)
            val secondParams = second.layoutParams as LayoutParams
            // Mirrors the vertical branch along width: minWidth wins over the measured width, and
            // the first panel is squeezed to the remainder, floored at zero.
            val w2 = max(secondParams.minWidth, second.measuredWidth)

            second.measure(
                makeMeasureSpec(w2, MeasureSpec.EXACTLY),
                makeMeasureSpec(hSize, MeasureSpec.EXACTLY))
            first.measure(
                makeMeasureSpec(max(0, wSize - w2), MeasureSpec.EXACTLY),
                makeMeasureSpec(hSize, MeasureSpec.EXACTLY))
        }

        setMeasuredDimension(wSize, hSize)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount = childCount
        if (childCount <= 0) {
            return
        }

        val first = getChildAt(0)
        // getChildAt returns null past the last child, so second is only used inside the
        // childCount >= 2 branch.
        val second = getChildAt(1)
        first.layout(paddingLeft,
            paddingTop,
            paddingLeft + first.measuredWidth,
            paddingTop + first.measuredHeight)
        if (childCount >= 2) {
            if (orientation == LinearLayout.VERTICAL) {
                second.layout(paddingLeft,
                    paddingTop + first.measuredHeight,
                    paddingLeft + second.measuredWidth,
                    paddingTop + first.measuredHeight + second.measuredHeight)
            } else {
                // The second panel starts at the first panel's right edge, and its bottom follows
                // the first panel's height rather than its own.
                second.layout(paddingLeft + first.measuredWidth,
                    paddingTop,
                    paddingLeft + first.measuredWidth + second.measuredWidth,
                    paddingTop + first.measuredHeight)
            }
        }
    }

    /**
     * Rejecting other types makes the framework convert them through generateLayoutParams(params),
     * which keeps the casts in onMeasure valid.
     */
    override fun checkLayoutParams(param: ViewGroup.LayoutParams) = param is LayoutParams

    companion object

    class LayoutParams : MarginLayoutParams {
        var minWidth = 0
        var minHeight = 0

        constructor() : super(WRAP_CONTENT, WRAP_CONTENT)

        /**
         * Takes only width and height from the source, so margins and both minimums start at 0.
         */
        constructor(params: ViewGroup.LayoutParams) : super(params)

        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            val a = c.obtainStyledAttributes(
                attrs, ResourceIds.Attr.SplitPanelsLayout_Layout)
            // In the child attribute array, index 1 holds minWidth and index 0 holds minHeight,
            // each defaulting to 0 pixels.
            minWidth = a.getDimensionPixelSize(1, 0)
            minHeight = a.getDimensionPixelSize(0, 0)
            a.recycle()
        }
    }
}
