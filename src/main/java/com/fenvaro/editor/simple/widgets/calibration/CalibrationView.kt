/*
 * Turns horizontal scrolling over a ruler of 41 marks into a progress value between 0 and 1. The
 * scroll listener adds up the scroll offset, divides it by the scrollable width to get the
 * progress and the mark under it, and vibrates when a drag lands on the default mark. Only while
 * the user drags does it pass the rounded progress on. setProgress scrolls by the difference
 * between the target and the accumulated offset, so totalScrollX must follow every scroll.
 */
package com.fenvaro.editor.simple.widgets.calibration

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import decoration.EdgeOffsetDecoration
import res.Dimens
import ruler.RulerAdapter
import ruler.RulerIndicatorDecoration
import ruler.RulerMarkDecoration
import ruler.RulerSpacingDecoration
import utils.ViewUtils

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlin.math.roundToInt

class CalibrationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :  RecyclerView(context, attrs) {

    private val items: MutableList<Int> = mutableListOf()
    private val adapter = RulerAdapter(items)
    /**
     * Sum of every dx reported to onScrolled; the view keeps no other record of its position, and
     * scrollToProgress relies on it.
     */
    private var totalScrollX: Int = 0
    private val itemWidth = context.resources.getDimension(Dimens.calibrationItemWidth).roundToInt()
    private val itemSpacing = context.resources.getDimension(Dimens.calibrationItemSpacing).toInt()
    private val screenWidth = Resources.getSystem().displayMetrics.widthPixels
    private var centerOffset = (screenWidth / 2.0f).toInt()
    private val layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
    private var defaultIndex = 0
    private var currentIndex = 0

    private var progress = 0.5f
    private var progressChangeListener: ProgressChangeListener? = null
    private val decimalFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
    private var userDragging = false

    /**
     * Half the screen width minus half an item, e.g. 540 - 10 = 530 px on a 1080 px wide screen
     * with 20 px items.
     */
    private val centerDecoration = EdgeOffsetDecoration(centerOffset - itemWidth / 2)

    private val scrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == SCROLL_STATE_IDLE && userDragging) {
                userDragging = false
                progressChangeListener?.onScrollStopped()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            totalScrollX += dx
            val contentWidth = computeContentWidth()

            if (contentWidth <= 0) return
            val progress = totalScrollX / contentWidth
            // Uses the same formula as defaultIndex, e.g. progress 0.5 gives 41 * 0.5 = 20.5,
            // truncated to 20.
            val i = (items.size * progress).toInt()
            // Feedback when the user drags onto the default mark
            if (i == defaultIndex && currentIndex != i && userDragging) {
                ViewUtils.vibrate(context)
            }
            currentIndex = i
            if (userDragging) {
                val newProgress = this@CalibrationView.progress + (progress - this@CalibrationView.progress)
                try {
                    // The pattern rounds to at most two decimals, and the US symbols keep a dot
                    // separator so toFloat can parse the string; e.g. 0.4567 becomes 0.46.
                    progressChangeListener?.onProgressChanged(decimalFormat.format(newProgress.coerceIn(0f, 1f)).toFloat())
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }
    }

    init {
        for (i in 0..40)
            items.add(i)

        val itemSpacing = itemSpacing
        addItemDecoration(RulerSpacingDecoration(itemSpacing))
        addItemDecoration(RulerMarkDecoration(ViewUtils.dpToPx(4F)))
        addItemDecoration(RulerIndicatorDecoration(context))
        addItemDecoration(centerDecoration)

        setLayoutManager(layoutManager)
        setAdapter(adapter)
        addOnScrollListener(scrollListener)
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        if (e?.action == MotionEvent.ACTION_MOVE) {
            // Only a move sets the flag, so scrolls started by setProgress are not reported unless
            // a drag is under way; the idle state after a drag clears it.
            userDragging = true
        }
        return super.onTouchEvent(e)
    }

    // Scrollable distance between the first and the last mark
    private fun computeContentWidth() = (items.size - 1).toFloat() * itemWidth + itemSpacing * 2 * (items.size - 1)

    private fun scrollToProgress(progress: Float) {
        // With 40 gaps, 10 px items and 5 px spacing give 40 * 10 + 5 * 2 * 40 = 800 px; progress
        // 0.25 then targets 200 px, and from totalScrollX 50 scrollBy moves 150 px.
        val contentWidth = computeContentWidth()
        val currentPosition = progress * contentWidth
        val scrollX = (currentPosition - totalScrollX).toInt()
        scrollBy(scrollX, 0)
    }

    fun setDefaultProgress(value: Float) {
        progress = value
        // Set before scrolling so that the vibration check in onScrolled compares against the new
        // default mark.
        defaultIndex = (items.size * value).toInt()
        adapter.setDefaultPosition(defaultIndex)
        setProgress(value)
    }

    fun setProgress(value: Float) {
        post { scrollToProgress(value) }
    }

    fun setProgressChangeListener(onProgressChangeListener: ProgressChangeListener) {
        progressChangeListener = onProgressChangeListener
    }

    interface ProgressChangeListener {
        fun onProgressChanged(progress: Float)
        fun onScrollStopped()
    }
}
