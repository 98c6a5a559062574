/*
 * ImageSpan that draws its drawable vertically centred on the text line instead of sitting on the
 * baseline.
 */
package com.selsanor.onlineedu.widget.live.controller

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * 图文混排中的图片垂直居中
 */
class VerticalCenterImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    /**
     * fontMetrics 的 ascent 是负数，descent 是正数，(y+descent+y+ascent)/2 得到的是文字中线坐标,
     * 再减去一半图片的高度, 就是居中的y坐标
     */
    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        drawable.let { drawable ->
            //获取字体度量
            paint.fontMetricsInt.let {
                // Example: y=100, ascent=-30, descent=10 gives a text centre of (110+70)/2=90;
                // with bounds.bottom 40 the image top lands at 70, so it spans 70 to 110.
                val transY = (y + it.descent + y + it.ascent) / 2 - drawable.bounds.bottom / 2
                // save and restore keep the translation to this span, so later drawing on the
                // canvas is not shifted.
                canvas.save()
                canvas.translate(x, transY.toFloat())
                drawable.draw(canvas)
                canvas.restore()
            }
        }
    }
}
