package com.selsanor.onlineedu.widget.live.controller

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jess.arms.utils.ArmsUtils
import com.selsanor.onlineedu.R
import com.selsanor.onlineedu.mvp.model.entity.UserMessage
import com.selsanor.onlineedu.mvp.ui.activity.live.LiveBoardRoomAvtivity
import com.selsanor.onlineedu.widget.live.adapter.ChatMessAdapter
import timber.log.Timber
import java.lang.ref.WeakReference

class LBVControllerFullScreen : RelativeLayout, View.OnClickListener {
    private var adapter: ChatMessAdapter? = null
    private var callback: ControllerCallback? = null
    private var clearJoinTask: ClearJoinTask? = null
    private var context: Context? = null
    private var controlsShown = false
    private var gestureDetector: GestureDetector? = null
    private var hideTask: HideControlsTask? = null
    private var listener: ControlsListener? = null
    private var messList: ArrayList<UserMessage> = ArrayList<UserMessage>()
    private var messListExpanded = true
    private var nestedScrollView: NestedScrollView? = null
    private var unreadCount = 0

    /**
     * Holds the view weakly so a pending post does not keep a detached controller alive; if the
     * view has been collected, run does nothing.
     */
    private class HideControlsTask(screen: LBVControllerFullScreen?) : Runnable {
        private val screenRef: WeakReference<LBVControllerFullScreen?> = WeakReference<LBVControllerFullScreen?>(screen)

        override fun run() {
            val screen = screenRef.get()
            screen?.hideControls()
        }
    }

    interface ControlsListener {
        fun onControlsVisibilityChanged(visible: Boolean)
    }

    constructor (context: Context?) : super(context) {
        initialize(context)
    }

    constructor (context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context)
    }

    constructor (context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize(context)
    }

    /**
     * Same weak-reference pattern as HideControlsTask, used for the 2-second join banner.
     */
    private class ClearJoinTask(screen: LBVControllerFullScreen?) : Runnable {
        private val screenRef: WeakReference<LBVControllerFullScreen?> = WeakReference<LBVControllerFullScreen?>(screen)

        override fun run() {
            val screen = screenRef.get()
            screen?.clearUserJoin()
        }
    }

    fun initialize(context: Context?) {
        bindViews(context)
        hideTask = HideControlsTask(this)
        clearJoinTask = ClearJoinTask(this)
        gestureDetector = GestureDetector(getContext(), object : GestureDetector.SimpleOnGestureListener() {
            // Fires only after the double-tap timeout passes, so a quick double tap does not
            // toggle the controls twice.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                toggleFromTap(this@LBVControllerFullScreen)
                return true
            }
        })
        gestureDetector!!.setIsLongpressEnabled(false)
    }

    /**
     * Swipe refresh only forwards to the callback, so the owner must call this to stop the
     * spinner.
     */
    fun stopRefreshing() {
        findViewById<SwipeRefreshLayout>(R.id.layout_refresh_full_cat).isRefreshing = false
    }

    private fun notifyRefresh(screen: LBVControllerFullScreen) {
        if (screen.callback != null) {
            screen.callback?.onSwipeRefresh()
        }
    }

    fun toggleFromTap(screen: LBVControllerFullScreen) {
        screen.toggleControls()
    }

    fun showPlacard(msg: String) {
        // Two leading spaces: the first character is replaced by the icon span (range 0..1), and
        // the second keeps a gap before the text.
        val placard = SpannableString("  $msg")
        val drawable = getContext().resources.getDrawable(R.mipmap.ico_placard_live)
        // An image span draws at the drawable's bounds, so without this the icon has zero size.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        placard.setSpan(VerticalCenterImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val view = findViewById<View>(R.id.text_full_placard) as TextView
        view.text = placard
        findViewById<View>(R.id.layout_full_placard).visibility = View.VISIBLE
    }

    fun setNestedScrollView(nestedScrollView: NestedScrollView) {
        this.nestedScrollView = nestedScrollView
    }

    override fun onClick(v: View?) {
        if (v == findViewById<View>(R.id.image_back)) {
            callback?.onBackPressed(2)
        } else if (v == findViewById<View>(R.id.layout_refresh)) {
            callback?.onRefresh()
        } else if (v == findViewById<View>(R.id.edit_live_chat_comment)) {
            // Requires this view to be hosted by LiveBoardRoomAvtivity; any other host makes this
            // cast throw.
            val activity = context as LiveBoardRoomAvtivity
            val chatInputDialog = activity.getChatInputDialog()
            if (chatInputDialog != null && !chatInputDialog.isShowing()) {
                chatInputDialog.show()
                val text = findViewById<View>(R.id.edit_live_chat_comment) as TextView
                val mess = text.text.trim().toString()
                // When the field still shows the placeholder prompt, the dialog opens empty
                // instead of carrying the prompt as draft text.
                if (mess == "说点什么…") {
                    if (chatInputDialog != null) {
                        chatInputDialog.setText("")
                    }
                } else if (chatInputDialog != null) {
                    chatInputDialog.setText(mess)
                }
            }
        } else if (v == findViewById<View>(R.id.image_comment_hot)) {
            val activity = context as LiveBoardRoomAvtivity
            val commentPopup = activity.getCommentPopup()
            if (commentPopup != null && !commentPopup.isShowing()) {
                if (activity.getCommentPopup() != null) {
                    val view = findViewById<View>(R.id.image_comment_hot) as ImageView
                    activity.getCommentPopup()!!.showAtAnchor(view, 0, 0)
                }
            }
        } else if (v == findViewById<View>(R.id.image_link)) {
            val activity = context as LiveBoardRoomAvtivity
            // The link state is read after the activity handles the click, so the check below sees
            // the state onLinkClicked left behind.
            activity.onLinkClicked()
            if (nestedScrollView != null) {
                nestedScrollView!!.visibility = View.VISIBLE
            }
            val state = activity.getLinkState()
            // In state 2 the cancel confirmation replaces the controls, and the scroll view just
            // made visible is hidden again.
            if (state == 2) {
                findViewById<View>(R.id.layout_cancel_root).visibility = View.VISIBLE
                hideControls()
                if (nestedScrollView != null) {
                    nestedScrollView!!.visibility = View.GONE
                }
            }
        } else if (v == findViewById<View>(R.id.layout_show)) {
            // Collapsing also disables swipe-to-refresh and shrinks the list area; the arrow is
            // rotated 180 when expanded and 0 when collapsed.
            if (messListExpanded) {
                messListExpanded = false
                findViewById<ImageView>(R.id.image_mess_status).rotation = 0f
                (findViewById<TextView>(R.id.text_mess_status)).text = "展开"
                findViewById<SwipeRefreshLayout>(R.id.layout_refresh_full_cat).isEnabled = false
                val layoutParams = findViewById<SwipeRefreshLayout>(R.id.layout_refresh_full_cat).layoutParams
                layoutParams.height = ArmsUtils.dip2px(context!!, 30f)
                findViewById<SwipeRefreshLayout>(R.id.layout_refresh_full_cat).layoutParams = layoutParams
            } else {
                messListExpanded = true
                findViewById<ImageView>(R.id.image_mess_status).rotation = 180f
                (findViewById<TextView>(R.id.text_mess_status)).text = "收起"
                findViewById<SwipeRefreshLayout>(R.id.layout_refresh_full_cat).isEnabled = true
                val layoutParams = findViewById<SwipeRefreshLayout>(R.id.layout_refresh_full_cat).layoutParams
                layoutParams.height = ArmsUtils.dip2px(context!!, 167f)
                findViewById<SwipeRefreshLayout>(R.id.layout_refresh_full_cat).layoutParams = layoutParams
            }
            // Toggling the list counts as seeing it, so the unread badge is cleared.
            unreadCount = 0
            hideUnreadBadge()
            if (adapter != null && adapter!!.getItemCount() > 0) {
                val recycler = findViewById<View>(R.id.recycler_full_chat) as RecyclerView?
                recycler?.smoothScrollToPosition(adapter!!.getItemCount()-1)
            }
        } else if (v == findViewById<View>(R.id.image_full_placard_close)) {
            (findViewById<TextView>(R.id.text_full_placard)).text = ""
            findViewById<RelativeLayout>(R.id.layout_full_placard).visibility = View.GONE
        } else if (v == findViewById<View>(R.id.tv_recycler_unread_full)) {
            unreadCount = 0
            hideUnreadBadge()
            val recycler = findViewById<View>(R.id.recycler_full_chat) as RecyclerView?
            recycler?.smoothScrollToPosition(adapter!!.getItemCount()-1)
        } else if (v == findViewById<View>(R.id.layout_cancel_root)) {
            // Tapping outside the confirmation box dismisses it without stopping the link.
            findViewById<RelativeLayout>(R.id.layout_cancel_root).visibility = View.GONE
        } else if (v == findViewById<View>(R.id.text_yes)) {
            val activity = context as LiveBoardRoomAvtivity
            findViewById<RelativeLayout>(R.id.layout_cancel_root).setVisibility(View.GONE)
            // Confirming hides the dialog, stops the link and restores the scroll view hidden in
            // state 2.
            activity.sendStopLinkMessage()
            if (nestedScrollView != null) {
                nestedScrollView!!.visibility = View.VISIBLE
            }
        } else if (v == findViewById<View>(R.id.lbv_full_shadow)) {
            toggleControls()
        }
    }

    /**
     * Only stores the list; the adapter picks it up on the next updateMessageList.
     */
    fun setMessList( list: ArrayList<UserMessage>) {
        messList = list
    }

    fun updateMessageList(toEnd: Boolean) {
        // With no adapter or no messages, the expand/collapse bar is hidden.
        if (adapter == null || messList.size <= 0) {
            findViewById<LinearLayout>(R.id.layout_show).visibility = View.GONE
        } else {
            // Kotlin's != calls equals, so the adapter gets messList only when the two lists are
            // not equal; notifyDataSetChanged below runs either way.
            if (adapter!!.getMessages() != messList) {
                adapter!!.setMessages(messList)
            }
            findViewById<View>(R.id.layout_show).visibility = View.VISIBLE
        }
        adapter?.notifyDataSetChanged()
        // A true flag forces the list to the bottom, clears unread and closes the cancel
        // confirmation, skipping the at-bottom check.
        if (toEnd) {
            unreadCount = 0
            hideUnreadBadge()
            if (adapter != null && adapter!!.getItemCount() > 0) {
                // Delayed 100 ms so the scroll runs after the layout pass triggered by
                // notifyDataSetChanged.
                postDelayed({ scrollToLast() }, 100)
            }
            findViewById<View>(R.id.layout_cancel_root).visibility = View.GONE
            return
        }
        // A collapsed list always follows the newest message and never counts unread.
        if (!messListExpanded) {
            val recycler = findViewById<View>(R.id.recycler_full_chat) as RecyclerView?
            if (adapter!!.getItemCount() > 0) recycler?.smoothScrollToPosition(adapter!!.getItemCount()-1)
            return
        }
        val recycler = findViewById<View>(R.id.recycler_full_chat) as RecyclerView?
        val isSlideUp = recycler?.canScrollVertically(1) ?: false
        Timber.v(">>>>>>>  是否滑到底部 $isSlideUp")
        if (isSlideUp) {
            unreadCount++
            showUnreadBadge()
        } else {
            unreadCount = 0
            hideUnreadBadge()
            if (adapter!!.getItemCount() > 0) recycler?.smoothScrollToPosition(adapter!!.getItemCount()-1)
        }
    }

    fun scrollAfterInsert(size: Int) {
        adapter?.notifyDataSetChanged()
        // For example, size 10 with 20 messages scrolls to 14; with 12 messages, 14 is out of
        // range and it scrolls to 10.
        val pos = size + 4
        if (pos < messList.size) {
            val chatRv = findViewById<View>(R.id.recycler_full_chat) as RecyclerView?
            chatRv?.scrollToPosition(pos)
        } else {
            val chatRv = findViewById<View>(R.id.recycler_full_chat) as RecyclerView?
            chatRv?.scrollToPosition(pos-4)
        }
    }

    fun showClassStarted() {
        val liveDesc = findViewById<View>(R.id.lbv_full_desc) as TextView
        val liveTime = findViewById<View>(R.id.lbv_full_time) as TextView
        val liveShadow = findViewById<View>(R.id.lbv_full_shadow) as RelativeLayout
        liveDesc.visibility = View.GONE
        liveTime.visibility = View.GONE
        liveShadow.visibility = View.GONE
        Timber.v("LBVControllerFullScreen ============全屏的上课=============")
    }

    fun showClassEnded(time: String) {
        Timber.v("LBVControllerFullScreen ============全屏的下课=============")
        val liveTitle = findViewById<View>(R.id.lbv_full_title) as TextView?
        liveTitle?.text = "感谢观看"
        val liveDesc = findViewById<View>(R.id.lbv_full_desc) as TextView?
        liveDesc?.text = "直播已结束"
        val liveTime = findViewById<View>(R.id.lbv_full_time) as TextView?
        liveTime?.text = "直播时长 $time"
        liveDesc?.visibility = View.VISIBLE
        liveTime?.visibility = View.VISIBLE
        val liveShadow = findViewById<View>(R.id.lbv_full_shadow) as RelativeLayout?
        liveShadow?.visibility = View.VISIBLE
    }

    fun showUserJoin(userData: String) {
        val joinView = findViewById<View>(R.id.text_user_join_full) as TextView
        joinView.text = userData
        joinView.visibility = View.VISIBLE
        // Removing before posting restarts the 2-second timer, so the banner stays up until 2
        // seconds after the last join.
        if (clearJoinTask != null) {
            handler.removeCallbacks(clearJoinTask!!)
            handler.postDelayed(clearJoinTask!!, 2000)
        }
    }

    fun clearUserJoin() {
        val joinView = findViewById<View>(R.id.text_user_join_full) as TextView
        joinView.text = ""
        joinView.visibility = View.GONE
    }

    private fun scrollToLast() {
        val chatRv = findViewById<View>(R.id.recycler_full_chat) as RecyclerView?
        chatRv?.smoothScrollToPosition(adapter!!.getItemCount()-1)
    }

    private fun scrollToLastIfIdle(isSlideUp: Boolean) {
        if (!isSlideUp) {
            val chatRv = findViewById<View>(R.id.recycler_full_chat) as RecyclerView?
            chatRv?.smoothScrollToPosition(adapter!!.getItemCount()-1)
        }
    }

    fun showControls() {
        controlsShown = true
        findViewById<View>(R.id.lbv_window_shadow_top).visibility = View.VISIBLE
        findViewById<View>(R.id.lbv_window_shadow_bottom).visibility = View.VISIBLE
        if (listener != null) {
            listener!!.onControlsVisibilityChanged(true)
        }
        // Read before the bottom margin grows from 20 to 70, so it reflects whether the list was
        // at the bottom before the controls appeared.
        val isRecyclerSlideUp = (findViewById<View>(R.id.recycler_full_chat) as RecyclerView?)?.canScrollVertically(1) ?: false
        Timber.v(">>>>>>>  底部View显示之前是否滑到底部 $isRecyclerSlideUp")
        val messParams = findViewById<RelativeLayout>(R.id.layout_mess).layoutParams as RelativeLayout.LayoutParams
        messParams.setMargins(ArmsUtils.dip2px(context!!, 40f), ArmsUtils.dip2px(context!!, 70f), 0, ArmsUtils.dip2px(context!!, 70f))
        findViewById<RelativeLayout>(R.id.layout_mess).layoutParams = messParams
        if (adapter == null || adapter!!.getItemCount() <= 0) {
            return
        }
        // Posted so the scroll runs after the new margins are laid out; it only scrolls if the
        // list was already at the bottom.
        findViewById<RelativeLayout>(R.id.layout_mess).post(Runnable { scrollToLastIfIdle(isRecyclerSlideUp) })
    }

    fun hideControls() {
        controlsShown = false
        findViewById<View>(R.id.lbv_window_shadow_top).visibility = View.GONE
        findViewById<View>(R.id.lbv_window_shadow_bottom).visibility = View.GONE
        if (listener != null) {
            listener!!.onControlsVisibilityChanged(false)
        }
        val messParams = findViewById<RelativeLayout>(R.id.layout_mess).layoutParams as RelativeLayout.LayoutParams
        messParams.setMargins(ArmsUtils.dip2px(context!!, 40f), ArmsUtils.dip2px(context!!, 70f), 0, ArmsUtils.dip2px(context!!, 20f))
        findViewById<RelativeLayout>(R.id.layout_mess).layoutParams = messParams
    }

    fun toggleControls() {
        // Only the show path schedules auto-hide; a stale hideTask that fires later just calls
        // hideControls again.
        if (controlsShown) {
            hideControls()
            return
        }
        showControls()
        // hide the controls again after five seconds
        if (hideTask != null) {
            // Removing first restarts the 5-second window on each show instead of stacking timers.
            handler.removeCallbacks(hideTask!!)
            handler.postDelayed(hideTask!!, 5000)
        }
    }

    fun setLinkState(state: Int) {
        val resId: Int
        // State 0 uses the same image as state 1 but at 30% alpha; states above 3 leave the icon
        // unchanged.
        if (state == 0) {
            findViewById<ImageView>(R.id.image_link).setImageResource(R.mipmap.ico_live_link)
            findViewById<ImageView>(R.id.image_link).setAlpha(0.3f)
            return
        }
        val widget = findViewById<ImageView>(R.id.image_link)
        when (state) {
            1 -> resId = R.mipmap.ico_live_link
            2 -> resId = R.mipmap.ico_live_link_apply
            3 -> resId = R.mipmap.ico_live_link_on
            else -> return
        }
        widget.setImageResource(resId)
        findViewById<ImageView>(R.id.image_link).setAlpha(1.0f)
    }

    fun showUnreadBadge() {
        findViewById<View>(R.id.tv_recycler_unread_full).visibility = View.VISIBLE
        (findViewById<TextView>(R.id.tv_recycler_unread_full)).text = "有" + unreadCount + "条新消息"
    }

    fun hideUnreadBadge() {
        findViewById<View>(R.id.tv_recycler_unread_full).visibility = View.GONE
        (findViewById<TextView>(R.id.tv_recycler_unread_full)).text = ""
    }

    fun getFullName(): TextView {
        return findViewById(R.id.text_name)
    }

    fun getFullNumber(): TextView {
        return findViewById(R.id.text_people_number)
    }

    fun getFullTeacherAvatar(): ImageView {
        return findViewById(R.id.image_avatar)
    }

    fun getCommentTextView(): TextView {
        return findViewById(R.id.edit_live_chat_comment)
    }

    /**
     * Always returns true so this view receives the whole gesture from ACTION_DOWN onward;
     * otherwise the detector would never see the later events and no tap would register.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector!!.onTouchEvent(event)
        return true
    }

    fun setControllerCallback(callback: ControllerCallback) {
        this.callback = callback
    }

    fun setListener(listener: ControlsListener) {
        this.listener = listener
    }

    fun bindViews(context: Context?) {
        this.context = context
        // Inflates into this view; every findViewById below depends on these children being
        // attached.
        LayoutInflater.from(context).inflate(R.layout.lecture_full_screen_layout, this)
        findViewById<ImageView>(R.id.image_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_refresh).setOnClickListener(this)
        findViewById<TextView>(R.id.edit_live_chat_comment).setOnClickListener(this)
        findViewById<ImageView>(R.id.image_comment_hot).setOnClickListener(this)
        findViewById<ImageView>(R.id.image_link).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.lbv_full_shadow).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_show).setOnClickListener(this)
        findViewById<ImageView>(R.id.image_full_placard_close).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_recycler_unread_full).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.layout_cancel_root).setOnClickListener(this)
        // Given a listener only so taps inside the dialog are consumed and do not fall through to
        // layout_cancel_root, whose click dismisses it.
        findViewById<LinearLayout>(R.id.layout_cancel_view).setOnClickListener(this)
        findViewById<TextView>(R.id.text_yes).setOnClickListener(this)
        val refreshLayout = findViewById<View>(R.id.layout_refresh_full_cat) as SwipeRefreshLayout
        refreshLayout.setOnRefreshListener {
            notifyRefresh(this)
        }
        // The adapter starts on the list held at construction time; a later setMessList reaches it
        // only through updateMessageList.
        adapter = ChatMessAdapter(messList)
        val chatRv = findViewById<View>(R.id.recycler_full_chat) as RecyclerView
        val linearLayoutManager = LinearLayoutManager(context)
        chatRv.layoutManager = linearLayoutManager
        chatRv.adapter = adapter
        // Starts expanded, matching messListExpanded and the layout_show branch in onClick.
        findViewById<ImageView>(R.id.image_mess_status).rotation = 180f
        (findViewById<TextView>(R.id.text_mess_status)).text = "收起"
        messListExpanded = true
    }
}
