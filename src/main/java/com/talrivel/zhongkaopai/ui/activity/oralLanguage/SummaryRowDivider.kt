/*
 * Reserves one pixel below every row through getItemOffsets and paints that strip light grey in
 * onDraw. The strip spans each visible child's width.
 */
package com.talrivel.zhongkaopai.ui.activity.oralLanguage

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A one-pixel grey line under each row of the summary list.
 */
class SummaryRowDivider : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = Color.parseColor("#EEEEEE") }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Without this offset the line drawn in onDraw, which runs before the rows are drawn,
        // would be covered by the next row.
        outRect.set(0, 0, 0, 1)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(),
                child.bottom + 1f, paint)
        }
    }
}
