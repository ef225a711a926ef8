/*
 * Animates a route trace. startAnimator builds a polyline from the points and measures it, then a
 * ValueAnimator moves endDistance from zero to the full length over 1.5 s, and onDraw draws the
 * path up to that distance with the bitmap at its tip. setPoints only stores the list, so the
 * measured path changes at the next startAnimator call.
 */
package com.daltenex.lionet.amap

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Point
import android.util.AttributeSet
import android.view.View

import com.daltenex.lionet.base.common.getColorKt

/**
 *  动态绘制运输轨迹路线
 */
class RouteTraceView(context: Context, attributeSet: AttributeSet): View(context, attributeSet) {
    companion object{
        const val STROKE_WIDTH = 5f
        const val ANIMATOR_DURATION = 1500L
    }
    /**
     * Length along the path drawn so far. It keeps its last value after stopAnimator, so a partial
     * trace stays on screen.
     */
    private var endDistance : Float = 0f
    private var valueAnimator : ValueAnimator? = null
    private var pathMeasure : PathMeasure? = null
    private val dstPath = Path()
    private var points : ArrayList<Point> = arrayListOf()
    private val pos = floatArrayOf(0F,0F); //当前点的实际位置
    private val tan = floatArrayOf(0F,0F); //当前点的tangent值
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var bitmap:Bitmap? = null
    var animatorListener : ((animator : String) -> Unit)? = null
    init {
        paint.apply {
            color = context.getColorKt(R.color.color_cec_green_5866fd)//设置颜色
            style = Paint.Style.STROKE//设置空心
            strokeWidth = STROKE_WIDTH//设置宽
        }
        bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_map_driver)
    }

    fun setPoints(points: ArrayList<Point>) {
        this.points = points
    }

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
    }

    //启动动画
    fun startAnimator(){
        if (points.isEmpty()){
            stopAnimator()
            return
        }
        val path = Path()
        points.onEachIndexed { index, point ->
            if (index == 0){
                // The first point only starts the contour, and lineTo on that same point adds a
                // zero-length segment, so the path length is the sum of the gaps between
                // consecutive points.
                path.moveTo(point.x.toFloat(),point.y.toFloat())
            }
            path.lineTo(point.x.toFloat(),point.y.toFloat())
        }
        pathMeasure = PathMeasure()
        pathMeasure?.setPath(path, false)
        val distance = pathMeasure?.length ?: 0F
        // Cancelling the previous animator here fires its onAnimationCancel, so a restart reports
        // "end" before the new "start".
        valueAnimator?.cancel()
        valueAnimator = ValueAnimator.ofFloat(0F,1F)
        valueAnimator?.duration = ANIMATOR_DURATION
        valueAnimator?.addUpdateListener {
            val value = it.animatedValue as Float
            // Example: with a path 400 px long and an animated value of 0.25, the trace is drawn
            // up to 100 px.
            endDistance = value * distance
            invalidate()
        }
        valueAnimator?.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {
                animatorListener?.invoke("start")
            }
            override fun onAnimationEnd(animation: Animator) {
                animation.cancel()
                clearAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {
                animatorListener?.invoke("end")
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
            valueAnimator?.start()
    }
    //结束动画
    fun stopAnimator(){
        clearAnimation()
        valueAnimator?.pause()
        valueAnimator?.cancel()
        valueAnimator = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        dstPath.reset()
        if (points.isNotEmpty()){
            // Until startAnimator has set pathMeasure, only this move is added, so no line appears
            // and pos keeps its previous value.
            dstPath.moveTo(points[0].x.toFloat(),points[0].y.toFloat())
            pathMeasure?.getSegment(0F,endDistance,dstPath,true)//截取path的一部分并移动到给点的dstPath中
            pathMeasure?.getPosTan(endDistance,pos,tan)//获取当前点坐标及tangent值
            //把轨迹添加到画布中
            canvas.drawPath(dstPath,paint)
            //在当前位置绘制图标
            bitmap?.let {
                // Centres the icon horizontally and puts its bottom edge on the tip: a 40 x 60
                // bitmap at pos (100, 200) is drawn with its top-left corner at (80, 140).
                canvas.drawBitmap(it,pos[0] - it.width / 2, pos[1] - it.height, paint)
            }
        }
    }

}
