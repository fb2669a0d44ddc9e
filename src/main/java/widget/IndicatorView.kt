/*
 * Dots sit at a pitch of two slider widths, so each dot is followed by a gap as wide as itself,
 * and the checked dot is painted over the normal ones. Setters that change size call
 * requestLayout, while colour, mode and style setters only invalidate. pageCount starts at 0, so
 * nothing is measured or drawn until setupWithViewPager runs, and a later change in the adapter's
 * item count shows only after it is called again. In smooth mode only onPageScrolled moves the
 * checked dot; otherwise only onPageSelected does, so the two never overwrite each other.
 */
package widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * A row of page dots for a ViewPager2. The owner passes page moves in through onPageScrolled and
 * onPageSelected. Style 0 draws circles, any other style rounded bars; slide mode 2 (smooth) moves
 * the checked dot along with the scroll, any other mode jumps on selection.
 */
class IndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var normalColor = Color.LTGRAY
    private var checkedColor = Color.WHITE
    /**
     * Sizes are in pixels: the 8dp default becomes 16px at density 2.
     */
    private var sliderWidth = 8 * resources.displayMetrics.density
    private var sliderHeight = 8 * resources.displayMetrics.density
    private var slideMode = SLIDE_MODE_NORMAL
    private var indicatorStyle = STYLE_CIRCLE
    private var pageCount = 0
    private var currentPosition = 0
    /**
     * Fraction of the way from currentPosition to the next page, from 0 up to 1; it stays 0
     * outside smooth mode.
     */
    private var positionOffset = 0f

    fun setSliderColor(normalColor: Int, checkedColor: Int) {
        this.normalColor = normalColor
        this.checkedColor = checkedColor
        invalidate()
    }

    fun setSliderWidth(width: Float) {
        sliderWidth = width
        requestLayout()
    }

    fun setSliderHeight(height: Float) {
        sliderHeight = height
        requestLayout()
    }

    fun setSlideMode(mode: Int) {
        slideMode = mode
        invalidate()
    }

    fun setIndicatorStyle(style: Int) {
        indicatorStyle = style
        invalidate()
    }

    /** Takes the page count and the current page from the pager. */
    fun setupWithViewPager(viewPager: ViewPager2) {
        // A pager with no adapter gives 0 pages, so the view measures to its padding alone and
        // draws nothing.
        pageCount = viewPager.adapter?.itemCount ?: 0
        currentPosition = viewPager.currentItem
        positionOffset = 0f
        requestLayout()
        invalidate()
    }

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // The pager reports the page left of the visible edge plus a fraction, e.g. position 1 and
        // offset 0.5 put the checked dot halfway between dots 1 and 2.
        if (slideMode == SLIDE_MODE_SMOOTH) {
            currentPosition = position
            this.positionOffset = positionOffset
            invalidate()
        }
    }

    fun onPageSelected(position: Int) {
        if (slideMode != SLIDE_MODE_SMOOTH) {
            currentPosition = position
            positionOffset = 0f
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // n dots and n - 1 gaps, e.g. 3 pages at 16px give 16 * 5 = 80px; toInt drops any fraction
        // of a pixel.
        val width = if (pageCount > 0) sliderWidth * (2 * pageCount - 1) else 0f
        setMeasuredDimension(
            resolveSize(width.toInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(sliderHeight.toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A single page is still measured but shows no dots.
        if (pageCount <= 1) return
        paint.color = normalColor
        for (i in 0 until pageCount) {
            drawSlider(canvas, paddingLeft + i * 2 * sliderWidth)
        }
        paint.color = checkedColor
        // Example: position 1, offset 0.25, width 16px and no padding give left = 1.25 * 32 =
        // 40px.
        drawSlider(canvas, paddingLeft + (currentPosition + positionOffset) * 2 * sliderWidth)
    }

    private fun drawSlider(canvas: Canvas, left: Float) {
        val top = paddingTop.toFloat()
        if (indicatorStyle == STYLE_CIRCLE) {
            // The circle's diameter is the smaller of width and height, centred in its slot.
            val radius = minOf(sliderWidth, sliderHeight) / 2
            canvas.drawCircle(left + sliderWidth / 2, top + sliderHeight / 2, radius, paint)
        } else {
            // A corner radius of half the height makes both ends fully round.
            val radius = sliderHeight / 2
            canvas.drawRoundRect(left, top, left + sliderWidth, top + sliderHeight, radius, radius, paint)
        }
    }

    companion object {
        const val STYLE_CIRCLE = 0
        /**
         * Any mode other than 2, including 1, behaves as normal mode.
         */
        const val SLIDE_MODE_NORMAL = 0
        const val SLIDE_MODE_SMOOTH = 2
    }
}
