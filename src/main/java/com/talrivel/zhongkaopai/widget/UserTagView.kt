/*
 * Fills the view's box below a quadratic curve that runs from the top-left to the top-right corner
 * and dips to half the height at the center. This gives the shape a concave top edge. Setting
 * background reparses the color string and requests a redraw.
 */
package com.talrivel.zhongkaopai.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class UserTagView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    private val paint: Paint = Paint()
    private val path = Path()
    /**
     * The value must be a string Color.parseColor accepts, such as "#rrggbb". Otherwise the setter
     * throws IllegalArgumentException.
     */
    var background = "#f2f3f5"
        set(value) {
            field = value
            paint.color = Color.parseColor(field)
            postInvalidate()
        }

    init {
        paint.color = Color.parseColor(background)
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.apply {
            val width = measuredWidth.toFloat()
            val height = measuredHeight.toFloat()
            path.reset()
            path.moveTo(0f, 0f)
            path.quadTo(width / 2, height, width, 0f)
            path.lineTo(width, height)
            path.lineTo(0f, height)
            path.close()
            drawPath(path, paint)
        }
    }
}
