/*
 * Draws a crop frame over whatever lies beneath it: a white stroked border around cropRect and
 * four filled overlay strips covering everything outside it. setRatio only stores the aspect ratio
 * and redraws. cropRect is recomputed only in onSizeChanged, so the ratio must be set before
 * layout, or a size change must follow, for the frame to appear. Until then cropRect stays a
 * zero-sized rectangle at the origin.
 */
package com.fenvaro.template.editor.widget.crop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Size
import android.view.View
import androidx.core.content.ContextCompat
import display.DisplayUtils
import resources.BaseItem
import size.SizeUtils

class CropLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    View(context, attrs) {
    private var ratioWidth = 0f
    private var ratioHeight = 0f
    private val borderPaint: Paint
    private val overlayPaint: Paint
    private val horizontalPadding: Int
    private val verticalPadding: Int
    /**
     * Replaced with a new RectF on each recompute, so a reference taken earlier does not see later
     * changes.
     */
    var cropRect: RectF
        private set

    init {
        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = Color.WHITE
            this.style = Paint.Style.STROKE
            strokeWidth = DisplayUtils.dpToPx(context, 2).toFloat()
        }

        overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = ContextCompat.getColor(context, BaseItem.MENU_COLOR)
            this.style = Paint.Style.FILL
        }

        horizontalPadding = DisplayUtils.dpToPx(context, 30)
        verticalPadding = DisplayUtils.dpToPx(context, 40)

        cropRect = RectF(0F, 0F, 0F, 0F)
    }

    /**
     * Does not recompute cropRect; the new ratio applies only at the next onSizeChanged.
     */
    fun setRatio(widthRatio: Float, heightRatio: Float) {
        ratioWidth = widthRatio
        ratioHeight = heightRatio
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        /**
         *
         * cropRect.left is left-most pixel of crop border
         * cropRect.right is right-most pixel
         * cropRect.top is top-most pixel
         * cropRect.bottom is bottom-most pixel
         *
         */
        canvas.drawRect(cropRect, borderPaint)
        /**
         * Draw Four rectangles: Left rectangle, top rectangle, right rectangle, and bottom rectangle
         */

        canvas.drawRect(0F, 0F, cropRect.left, height.toFloat(), overlayPaint)
        // The side strips span the full height, while the top and bottom strips span only the
        // crop's width, so the four pieces cover the outside area without overlapping.
        canvas.drawRect(cropRect.left, 0F, cropRect.right, cropRect.top, overlayPaint)
        canvas.drawRect(
            cropRect.right,
            0F,
            width.toFloat(),
            height.toFloat(),
            overlayPaint
        )
        canvas.drawRect(
            cropRect.left,
            cropRect.bottom,
            cropRect.right,
            height.toFloat(),
            overlayPaint
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A zero ratio would give fitSize nothing to fit, so cropRect keeps its previous value.
        if (ratioWidth == 0F) return
        if (ratioHeight == 0F) return
        val requiredHeight = h - (verticalPadding * 2F)
        val requiredWidth = w - (horizontalPadding * 2F)

        // Both the padded area and the ratio are truncated by toInt, so a ratio of 1.5 by 1
        // reaches fitSize as 1 by 1.
        val size = SizeUtils.fitSize(
            Size(requiredWidth.toInt(), requiredHeight.toInt()),
            Size(ratioWidth.toInt(), ratioHeight.toInt())
        )
        // Centers the fitted size in the view. For example, a 1080x1920 view with a 1000x1000 fit
        // gives left 40, top 460, right 1040, bottom 1460.
        val left = ((w - size.width) / 2F)
        val top = ((h - size.height) / 2F)
        val right = left + size.width
        val bottom = top + size.height
        cropRect = RectF(left, top, right, bottom)
    }
}
