/*
 * Bottom dialog listing lecture handouts in a RecyclerView, with empty and error states that share
 * one image and one hint text. The hosting LiveBoardRoomAvtivity loads data and calls
 * showLectures, showEmpty or showError. Tapping a lecture asks the activity to open it in a web
 * view and closes the dialog. In the error state, tapping the message area calls reload. show
 * clears the image and hint each time, so an earlier placeholder is not seen while new data loads.
 */
package com.selsanor.onlineedu.widget.live.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selsanor.onlineedu.R
import com.selsanor.onlineedu.mvp.model.entity.LiveLectureBean
import com.selsanor.onlineedu.mvp.ui.activity.live.LiveBoardRoomAvtivity
import com.selsanor.onlineedu.widget.live.adapter.LiveLectureAdapter

/**
 * 讲义列表弹窗
 */
class LectureListView(private val mContext: Context, extra: Int = 0) :
    Dialog(mContext, R.style.Theme_Dialog) {

    /**
     * Read by the item click handler; replaced by showLectures and handed to the adapter.
     */
    private var lectures = ArrayList<LiveLectureBean>()
    private var adapter: LiveLectureAdapter? = null

    init {
        initView()
    }

    /**
     * mContext must be that activity, or the cast throws.
     */
    fun reload() = (mContext as LiveBoardRoomAvtivity).loadLectureList()

    fun showLectures(data: ArrayList<LiveLectureBean>) {
        // Clears the empty or error placeholder and the hint before the list is made visible
        // again.
        findViewById<ImageView>(R.id.dialog_lecture_view).apply {
            background = null
        }
        findViewById<TextView>(R.id.dialog_lecture_hint).apply {
            text = ""
        }

        findViewById<RecyclerView>(R.id.recycler_view).apply {
            visibility = View.VISIBLE
        }


        this.lectures = data
        // The adapter is created in initView, so this normally runs; notifyDataSetChanged redraws
        // every row.
        adapter?.let {
            it.setData(lectures)
            it.notifyDataSetChanged()
        }

        // Replaces the error-state retry listener with an empty one, so taps stop reloading.
        findViewById<RelativeLayout>(R.id.dialog_mess).setOnClickListener {
        }
    }

    fun initView() {
        setContentView(R.layout.dialog_lecture)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        //获取dialog容器
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        adapter = LiveLectureAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).let {
            //线性
            it.layoutManager = LinearLayoutManager(context)
            //设置适配器
            it.adapter = adapter
        }
        // The click index reads from lectures; the size check ignores clicks while the list is
        // empty. The name and URL come through office365Data and may be null.
        adapter?.setOnItemClickListener {
            //如果不为空
            if (lectures.size > 0) {
                val lecture = lectures[it]
                (mContext as LiveBoardRoomAvtivity).showWebView(lecture.office365Data?.lectureName, lecture.office365Data?.lectureUrl)
                this.cancel()
            }
        }
        findViewById<ImageView>(R.id.dialog_close).setOnClickListener {
            this.cancel()
        }
        // The adapter starts on the empty list until showLectures supplies data.
        adapter?.setData(lectures)
    }

    //暂无讲义
    fun showEmpty() {
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            visibility = View.GONE
        }
        findViewById<ImageView>(R.id.dialog_lecture_view).apply {
            setBackgroundResource(R.drawable.ic_dialog_empty_lecture)
        }
        findViewById<TextView>(R.id.dialog_lecture_hint).apply {
            text = "老师暂未分享讲义"
        }

        // In the empty state, taps on the message area do nothing.
        findViewById<RelativeLayout>(R.id.dialog_mess).setOnClickListener {
        }
    }

    //请求失败
    fun showError() {
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            visibility = View.GONE
        }
        findViewById<ImageView>(R.id.dialog_lecture_view).apply {
            setBackgroundResource(R.drawable.ic_dialog_empty_error)
        }
        findViewById<TextView>(R.id.dialog_lecture_hint).apply {
            text = "请求失败，请重试"
        }

        // Only the error state turns the message area into a retry button.
        findViewById<RelativeLayout>(R.id.dialog_mess).setOnClickListener {
            reload()
        }
    }

    override fun show() {
        // Resets the placeholder on every show, after the base class has displayed the dialog.
        super.show()
        findViewById<ImageView>(R.id.dialog_lecture_view).background = null
        findViewById<TextView>(R.id.dialog_lecture_hint).text = ""
    }
}
