/*
 * Popup listing quick-reply phrases; tapping one sends it as a chat comment through the hosting
 * activity and closes the popup. setHotWords rebuilds one row per phrase and measures the content,
 * and showAtAnchor uses that cached size to place the popup centred above an anchor view. On click
 * the context is cast to LiveBoardRoomAvtivity, so the popup has to be created from that activity.
 */
package com.selsanor.onlineedu.widget.live.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.selsanor.onlineedu.R
import com.selsanor.onlineedu.mvp.ui.activity.live.LiveBoardRoomAvtivity
import timber.log.Timber

class HotCommentPopup(context: Context) : PopupWindow(context), View.OnClickListener {

    /**
     * These phrases are shown until setHotWords is given another list; each row's tag indexes into
     * this list.
     */
    private var hotWords = arrayListOf("1", "666", "get", "听的很清楚", "谢谢老师！🌹🌹🌹", "赞！ 👍")

    /**
     * Measured content size, filled in by setHotWords and read by showAtAnchor.
     */
    private var contentWidth = 0
    private var contentHeight = 0

    private var hotWordContainer: LinearLayout? = null
    private lateinit var context: Context

    init {
        initView(context)
    }

    fun initView(context: Context) {

        this.context = context
        val contentView: View = View.inflate(context, R.layout.dialog_hot_comment, null)
        setContentView(contentView)
        isOutsideTouchable = true
        // The transparent background together with outside-touchable and focusable lets a touch
        // outside the popup dismiss it.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        hotWordContainer = contentView.findViewById(R.id.dialog_hot_comment_container)
        setHotWords(hotWords)
    }

    /**
     * 在anchor 的上边弹窗
     */
    fun showAtAnchor(anchor: View, gravity: Int, offsetY: Int) {
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)

        //锚点横向中心点，x坐标为
        val x = location[0] + anchor.width / 2 - contentWidth / 2
        val y = location[1] + offsetY - contentHeight

        showAtLocation(anchor, gravity, x, y)
    }

    //设置列表
    fun setHotWords(data: ArrayList<String>) {
        this.hotWords = data
        // Old rows are cleared first, so calling this again does not duplicate rows.
        this.hotWordContainer?.removeAllViews()

        for (i in hotWords.indices) {
            val item = View.inflate(context, R.layout.item_left_comment, null) as RelativeLayout
            // The row's index is stored as its tag so onClick can look up the phrase.
            item.tag = i
            item.findViewById<TextView>(R.id.layout_item_text).text = hotWords[i]
            val divideLine = item.findViewById<View>(R.id.layout_divide_line)
            // Only the last row hides its divider.
            divideLine.visibility = if (i == hotWords.size - 1) View.GONE else View.VISIBLE
            item.setOnClickListener(this)
            hotWordContainer?.addView(item)
        }
        // Measured once the rows are in. Passing 0 means UNSPECIFIED in both directions. The
        // measured size is cached here and later used by showAtAnchor.
        contentView.measure(0, 0)
        contentWidth = contentView.measuredWidth
        contentHeight = contentView.measuredHeight
    }

    override fun onClick(v: View?) {
        val tag = v?.tag as Int
        // The range check skips a tag outside the current list; the popup is dismissed in every
        // case.
        if (tag in 0 until hotWords.size) {
            Timber.v(">>>>>>> 点击的热词 ${hotWords[tag]}")
            (context as LiveBoardRoomAvtivity).sendChatComment(hotWords[tag])
        }
        dismiss()
    }
}
