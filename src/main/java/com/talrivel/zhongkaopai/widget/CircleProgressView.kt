package com.talrivel.zhongkaopai.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.utils.DisplayUtil

/**
 * Ring progress view where progress is a percentage (0 to 100) of the circle's length, drawn in
 * color over an optional colorBackground ring.
 */
class CircleProgressView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    var color: String? = null
        @JvmName("updateColor") set
    var progress: Float = 0f//当前进度
        @JvmName("updateProgress") set

    //背景颜色
    var colorBackground: String? = null
        @JvmName("updateColorBackground") set(value) {
            field = value
            postInvalidate()
        }

    /**
     * Keeps the paint width in step with the field; setting it does not redraw by itself.
     */
    var strokeWidth = 0f
        set(value) {
            paint.strokeWidth = value
            field = value
        }

    private val paint: Paint
    private val path: Path = Path()
    private val pathAc: Path = Path()
    //路径测量
    private val pathMeasure: PathMeasure

    init {
        paint = Paint()
        pathMeasure = PathMeasure()
        //线的宽度
        strokeWidth = DisplayUtil.dip2px(MyApplication.context, 3.0f).toFloat()
        //线圆角
        paint.strokeCap = Paint.Cap.ROUND
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
    }

    fun setColor(color: String?) {
        this.color = color
    }

    fun setProgress(progress: Float) {
        this.progress = progress
    }

    fun setColorBackground(colorBackground: String?) {
        this.colorBackground = colorBackground
    }

    fun setStrokeWidth(strokeWidth: Int) {
        this.strokeWidth = strokeWidth.toFloat()
    }

    fun startAnimator(duration: Int) = startAnimator(duration.toLong())

    fun startAnimator() {
        // Animates from 0 up to the current progress, so progress must be set first; every frame
        // overwrites progress.
        val animator = ValueAnimator.ofFloat(0.0f, progress)
        animator.addUpdateListener { animation ->
            progress = (animation.animatedValue as Float)
            postInvalidate()
        }
        animator.repeatMode = ValueAnimator.RESTART
        animator.duration = 300
        animator.start()
    }

    /**
     * @param duration 动画时长
     * 动画，结束后进度归零
     */
    fun startAnimator(duration: Long) {
        // Same sweep, but progress is reset to 0 when it ends, so it must be set again before the
        // next call.
        val animator = ValueAnimator.ofFloat(0.0f, progress)
        animator.addUpdateListener { animation ->
            progress = (animation.animatedValue as Float)
            postInvalidate()
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                progress = 0f
                postInvalidate()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        animator.repeatMode = ValueAnimator.RESTART
        animator.duration = duration
        animator.start()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        path.reset()
        pathAc.reset()
        //X轴从中间-90旋转到起始点, Y向上移动
        canvas?.rotate(-90f)
        canvas?.translate(-measuredHeight.toFloat(), 0f)
        val centerX: Int = measuredWidth / 2
        val centerY: Int = measuredHeight / 2
        //圆心
        path.addCircle(centerX.toFloat(), centerY.toFloat(), centerX - strokeWidth, Path.Direction.CW)
        if (colorBackground != null) {
            //背景色
            paint.color = Color.parseColor(colorBackground)
            canvas?.drawPath(path, paint)
        }
        if (color != null) {
            paint.color = Color.parseColor(color)
            //Path测量
            pathMeasure.setPath(path, true)
            // Progress as a percentage of the circumference: 25 draws a quarter, clockwise from
            // the top once the canvas is rotated.
            pathMeasure.getSegment(0.0f, pathMeasure.length / 100 * progress, pathAc, true)
            canvas?.drawPath(pathAc, paint)
        }
    }
}
