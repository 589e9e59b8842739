/*
 * Collects a finger-drawn signature as one smoothed path and exports it as a Base64 PNG. Touch
 * events extend the path and onDraw paints it. isEmpty records whether any stroke has started
 * since creation or the last clear, and it gates both isSigned and toBase64.
 */
package com.obdatix.joblist

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import java.io.ByteArrayOutputStream

class SignaturePadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val paint = Paint().apply {
        isAntiAlias = true
        color = 0xFF000000.toInt()
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 4f
    }

    private val path = Path()
    private var lastX = 0f
    private var lastY = 0f

    private var isEmpty = true

    init {
        setBackgroundColor(0xFFFFFFFF.toInt())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a scrolling parent from taking over the gesture mid-stroke; the hold is
                // released on up or cancel.
                parent?.requestDisallowInterceptTouchEvent(true)
                path.moveTo(x, y)
                lastX = x
                lastY = y
                isEmpty = false
                invalidate()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                // Curves toward the midpoint of the last and current points, with the last point
                // as the control point: going from (0,0) to (10,20), the segment ends at (5,10),
                // which smooths jagged input.
                path.quadTo(lastX, lastY, (x + lastX)/2, (y + lastY)/2)
                lastX = x
                lastY = y
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                // Finishes the stroke at the lift point, which the midpoint curves would otherwise
                // stop short of.
                path.lineTo(x, y)
                invalidate()
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                return true
            }
            else -> return super.onTouchEvent(event)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    fun clear() {
        path.reset()
        isEmpty = true
        invalidate()
    }

    fun isSigned(): Boolean = !isEmpty

    fun toBase64(): String {
        if (isEmpty) return ""
        // Size is clamped to at least 1 because createBitmap rejects zero sizes, such as before
        // layout.
        val bmp = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        // A new ARGB bitmap starts transparent, so white is painted first.
        canvas.drawColor(0xFFFFFFFF.toInt())
        canvas.drawPath(path, paint)
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value has no effect, and Base64.DEFAULT wraps the output
        // across lines.
        bmp.compress(Bitmap.CompressFormat.PNG, 90, stream)
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
    }
}
