/*
 * Overlay for a live video window that shows or hides a bottom action bar on single taps and shows
 * a banner over the video for the live state. Touches go through a GestureDetector fed from
 * onTouchEvent, and a confirmed single tap flips isShowing. When the bar is shown, a runnable
 * holding only a weak reference is scheduled to hide it again five seconds later. Button clicks go
 * to a ControllerCallback set through setControllerCallback, so clicks before it is set are
 * dropped. postBannerState and scheduleFadeOut post their work to the view's message queue, so
 * they can be called off the main thread and run in the order they were posted.
 */
package com.selsanor.onlineedu.widget.live.controller

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.selsanor.onlineedu.R
import java.lang.ref.WeakReference

/**
 * 直播窗口控制层
 */
class LBVControllerWindow : RelativeLayout, View.OnClickListener {

    /**
     * Only showBottomBar and hideBottomBar change this, and toggleController reads it to pick its
     * branch.
     */
    private var isShowing = false
    private var callback: ControllerCallback? = null
    /**
     * Created once and reused, so removeCallbacks in toggleController can find and cancel the hide
     * that is already pending.
     */
    private var hideRunnable: HideShadowRunnable? = null
    private lateinit var gestureDetector: GestureDetector

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initView(context)
    }

    /**
     * Every constructor calls this, so each inflation path gets the same layout, listeners and
     * detector.
     */
    private fun initView(context: Context) {
        //加载父布局
        inflateLayout(context)
        //延时隐藏
        hideRunnable = HideShadowRunnable(this)
        //设置手势
        gestureDetector = GestureDetector(getContext(), object : GestureDetector.SimpleOnGestureListener() {
            // This fires only after the detector has ruled out a double tap, so a double tap
            // toggles nothing.
            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                toggleController()
                return true
            }
        })
        // With long press off, holding a finger down produces no long-press event.
        gestureDetector.setIsLongpressEnabled(false)
    }

    /**
     * Inflates into this view itself, making the layout's views children of this RelativeLayout. A
     * view with a click listener is clickable and consumes its own touches, so taps on these three
     * views never reach onTouchEvent and never toggle the bar.
     */
    private fun inflateLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.lecture_window_layout, this)
        findViewById<RelativeLayout>(R.id.lbv_window_refresh).setOnClickListener(this)
        findViewById<ImageView>(R.id.lbv_window_change).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.lbv_window_shadow).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by identity against fresh lookups; the change button reports
        // play mode 2 to the callback.
        when (v) {
            findViewById<View>(R.id.lbv_window_refresh) -> {
                callback?.onRefresh()
            }
            findViewById<View>(R.id.lbv_window_change) -> {
                callback?.onSwitchPlayMode(2)
            }
            findViewById<View>(R.id.lbv_window_shadow) -> {

            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning true claims ACTION_DOWN, so this view keeps getting the rest of the gesture;
        // without it later events would not arrive and no tap could be detected.
        gestureDetector.onTouchEvent(event)
        return true
    }

    /**
     * 显示或者隐藏底部操作栏
     */
    private fun toggleController() {
        // Example: from hidden, a tap shows the bar and posts the hide for 5000 ms; a second tap
        // within that time hides it at once.
        if (isShowing) {
            hideBottomBar()
        } else {
            showBottomBar()
            // Removing first keeps at most one pending hide, so repeated show taps restart the
            // five-second countdown instead of stacking.
            hideRunnable?.let {
                //移除之前的隐藏任务
                handler.removeCallbacks(it)
                //5秒后自动隐藏
                handler.postDelayed(it, 5000L)
            }
        }
    }

    /**
     * 显示底部操作栏
     */
    fun showBottomBar() {
        isShowing = true
        findViewById<RelativeLayout>(R.id.lbv_window_shadow_bottom).visibility = View.VISIBLE
    }

    /**
     * 隐藏底部操作栏
     */
    fun hideBottomBar() {
        isShowing = false
        findViewById<RelativeLayout>(R.id.lbv_window_shadow_bottom).visibility = View.GONE
    }

    /**
     * 主线程更新直播的状态
     */
    fun postBannerState(isGoing: Boolean, timeText: String) {
        // The shadow is reset to visible and fully opaque first, which undoes an earlier fade-out
        // that left it GONE at alpha 0.
        post {
            findViewById<RelativeLayout>(R.id.lbv_window_shadow).apply {
                visibility = View.VISIBLE
                alpha = 1.0f
            }
            //如果直播尚未开始
            if (isGoing) {
                findViewById<TextView>(R.id.lbv_window_title).text = "老师正在赶来的路上~"
                findViewById<TextView>(R.id.lbv_window_desc).visibility = View.GONE
                findViewById<TextView>(R.id.lbv_window_time).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.lbv_window_title).text = "感谢观看"
                findViewById<TextView>(R.id.lbv_window_desc).text = "直播已结束"
                // When isGoing is false the title, the description and this duration line built
                // from timeText are all shown; when it is true only the title is shown.
                findViewById<TextView>(R.id.lbv_window_time).text = "直播时长 $timeText"
                findViewById<TextView>(R.id.lbv_window_desc).visibility = View.VISIBLE
                findViewById<TextView>(R.id.lbv_window_time).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 遮罩层渐渐淡出并隐藏
     */
    fun scheduleFadeOut() {
        // Because this is also posted, it runs after any postBannerState already queued, so the
        // fade starts from the shadow that call made visible.
        post {
            //如果不可见则不处理
            if (findViewById<RelativeLayout>(R.id.lbv_window_shadow).visibility != View.VISIBLE) return@post
            //0.5秒钟之内， 由之前的100%变成0
            ValueAnimator.ofFloat(1.0F, 0.0F).apply {
                duration = 500
                // Each update writes the animated value, going from 1 down to 0 over 500 ms, to
                // the shadow's alpha. When the value reaches 0 the shadow is set to GONE, so it no
                // longer takes touches or layout space.
                addUpdateListener {
                    (it.animatedValue as Float).apply {
                        findViewById<RelativeLayout>(R.id.lbv_window_shadow).alpha = this
                        if (this == 0.0f) {
                            findViewById<RelativeLayout>(R.id.lbv_window_shadow).visibility =
                                View.GONE
                        }
                    }
                }
            }.start()
        }
    }

    /**
     * 使用弱引用的方式持有LBVControllerWindow，
     * 延时自动隐藏底部操作栏
     */
    private class HideShadowRunnable(controller: LBVControllerWindow) : Runnable {

        //弱引用持有控件
        private val controllerRef = WeakReference(controller)

        /**
         * If the view has already been collected, get() returns null and the run does nothing, so
         * a queued runnable never keeps the view alive.
         */
        override fun run() {
            controllerRef.get()?.hideBottomBar()
        }
    }

    /**
     * 设置控制器的回调
     */
    fun setControllerCallback(callback: ControllerCallback) {
        // Replaces any earlier callback; there is one receiver at a time.
        this.callback = callback
    }
}
