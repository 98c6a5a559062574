/*
 * Hosts a read-only whiteboard room and a video view in one RelativeLayout, and swaps between a
 * windowed controller and a full-screen controller with a scrolling area. Construction moves the
 * inflated child views into this view, then posts a block that captures the portrait layout
 * params, builds matching full-screen params and creates the whiteboard SDK. joinRoom only does
 * something once that block has run. Both controllers report back through one shared
 * ControllerCallback, which switches modes, forwards readiness and refresh events to the
 * PlayerViewCallback, and rejoins the room. The playMode, room, uuid and roomToken fields are
 * state shared by these callbacks and the rejoin path.
 */
package com.selsanor.onlineedu.widget.live

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.herewhite.sdk.AbstractRoomCallbacks
import com.herewhite.sdk.Room
import com.herewhite.sdk.RoomParams
import com.herewhite.sdk.WhiteSdk
import com.herewhite.sdk.WhiteSdkConfiguration
import com.herewhite.sdk.WhiteboardView
import com.herewhite.sdk.domain.Promise
import com.herewhite.sdk.domain.RoomPhase
import com.herewhite.sdk.domain.RoomState
import com.herewhite.sdk.domain.SDKError
import com.herewhite.sdk.domain.ViewMode
import com.jess.arms.utils.ArmsUtils
import com.selsanor.onlineedu.R
import com.selsanor.onlineedu.app.utils.download.UserPreferences
import com.selsanor.onlineedu.mvp.model.entity.UserMessage
import com.selsanor.onlineedu.widget.live.controller.ControllerCallback
import com.selsanor.onlineedu.widget.live.controller.LBVControllerFullScreen
import com.selsanor.onlineedu.widget.live.controller.LBVControllerWindow
import com.tencent.rtmp.ui.TXCloudVideoView
import timber.log.Timber

/**
 * The Context must be an Activity, because mode switches cast it to change the window flags and
 * the screen orientation.
 */
class LiveRoomView : RelativeLayout {
    private var mContext: Context? = null
    /**
     * uuid and roomToken are stored by joinRoom so that a refresh or RejoinCallback can join again
     * with the same values.
     */
    private var uuid: String? = null
    private var roomToken: String? = null
    /**
     * Set only when a join succeeds. While it is null, onRefresh calls joinRoom directly instead
     * of disconnecting first.
     */
    private var room: Room? = null

    /**
     * 根视图控件
     */
    private var rootView: ViewGroup? = null

    /**
     * 白板播放控件
     */
    private var whiteboardView: WhiteboardView? = null

    /**
     * 视频播放控件
     */
    var whiteVideo: TXCloudVideoView? = null
        private set

    /**
     * 全屏播放时显示的滚动区域
     */
    private var scrollView: NestedScrollView? = null

    /**
     * 窗口播放控制器
     */
    private var controllerWindow: LBVControllerWindow? = null

    /**
     * 全屏播放控制器
     */
    private var controllerFullScreen: LBVControllerFullScreen? = null

    /**
     * 竖屏播放布局参数
     */
    private var portraitParams: ViewGroup.LayoutParams? = null

    /**
     * 横屏播放布局参数
     */
    private var landscapeParams: ViewGroup.LayoutParams? = null

    /**
     * 竖屏播放相对布局参数
     */
    private var portraitRelativeParams: RelativeLayout.LayoutParams? = null

    /**
     * 横屏播放相对布局参数
     */
    private var landscapeRelativeParams: RelativeLayout.LayoutParams? = null

    /**
     * 窗口播放界面变化回调
     */
    private var playerViewCallback: PlayerViewCallback? = null

    /**
     * 记录播放模式
     * 1：竖屏播放
     * 2: 横屏播放
     */
    var playMode: Int = 1
        /**
         * Only the controller callback writes this, and only after the layout swap has run.
         */
        private set
    /**
     * Created in the block posted by initView. joinRoom skips the join while this is null, but it
     * still stores the ids.
     */
    private var whiteSdk: WhiteSdk? = null

    /**
     * Both controllers get this same instance in initView, so either one can drive mode changes
     * and refreshes.
     */
    var mControllerCallback: ControllerCallback = object : ControllerCallback {
        override fun onSwitchPlayMode(playMode: Int) {
            Timber.v("LiveRoomView <----------------切换播放模式----------------->")
            val oldPlayMode = this@LiveRoomView.playMode
            // A request for the current mode returns before any controls are hidden, so nothing
            // changes.
            if (oldPlayMode == playMode) {
                return
            }
            controllerWindow?.hideBottomBar()
            controllerFullScreen?.hideControls()
            when (playMode) {
                1 -> {
                    // portraitParams is captured in the posted block of initView. Until then the
                    // switch is refused and playMode keeps its old value.
                    if (portraitParams == null) {
                        return
                    }
                    // The full-screen controller and scroll area are removed, the window
                    // controller is added back with MATCH_PARENT params, and this view gets its
                    // original params again.
                    this@LiveRoomView.removeView(controllerFullScreen)
                    this@LiveRoomView.removeView(scrollView)
                    this@LiveRoomView.addView(controllerWindow, portraitRelativeParams)
                    this@LiveRoomView.layoutParams = portraitParams
                    lockOrientation(2)
                    playerViewCallback?.onStopFullScreenPlay()
                    (mContext as Activity).window.apply {
                        attributes = attributes.apply {
                            // Masking with the inverse clears only FLAG_FULLSCREEN and keeps the
                            // other window flags. FLAG_LAYOUT_NO_LIMITS is then cleared as well,
                            // undoing both flags that mode 2 sets.
                            flags = flags and
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                        }
                    }.clearFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    )
                }

                2 -> {
                    // landscapeParams stays null if the reflective construction in initView threw.
                    // In that case full-screen mode never opens.
                    if (landscapeParams == null) {
                        return
                    }
                    this@LiveRoomView.removeView(controllerWindow)
                    this@LiveRoomView.addView(controllerFullScreen, landscapeRelativeParams)
                    // The scroll area is added after the full-screen controller, so it is drawn
                    // above it.
                    this@LiveRoomView.addView(scrollView)
                    this@LiveRoomView.layoutParams = landscapeParams
                    lockOrientation(1)
                    playerViewCallback?.onStartFullScreenPlay()
                    controllerFullScreen?.updateMessageList(true)
                    (mContext as Activity).window.apply {
                        attributes = attributes.apply {
                            flags = flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
                        }
                    }.addFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    )
                }
            }
            this@LiveRoomView.playMode = playMode
            // The 100 ms delay lets the new layout params take effect before the whiteboard
            // recomputes its size.
            this@LiveRoomView.postDelayed({ room?.refreshViewSize() }, 100)
        }

        override fun onBackPressed(playMode: Int) {
            // Back in full-screen returns to portrait. In mode 1 nothing happens here.
            if (playMode == 2) {
                onSwitchPlayMode(1)
            }
        }

        override fun onReady() {
            // joinRoom also calls this after a successful join, which is how the host learns the
            // whiteboard is ready.
            playerViewCallback?.onWhiteboardReady()
        }

        override fun onSwipeRefresh() {
            playerViewCallback?.onSwipeRefresh()
        }

        override fun onRefresh() {
            // Nothing happens before joinRoom has stored both ids. With a live room, it
            // disconnects first and RejoinCallback joins again once the disconnect resolves.
            if (uuid != null && roomToken != null) {
                Timber.v("LiveRoomView <----------------刷新白板----------------->")
                if (room != null) {
                    room?.disconnect(RejoinCallback(this@LiveRoomView))
                } else {
                    joinRoom(uuid!!, roomToken!!)
                }
            }
        }
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    /**
     * Inflates without a parent, then detaches each child from the inflated root so it can be
     * added here. A view that still has a parent cannot be added to another one.
     */
    private fun initView(context: Context) {
        mContext = context
        val inflater = LayoutInflater.from(context)
        rootView = inflater.inflate(R.layout.live_room_view, null) as ViewGroup
        whiteboardView = rootView!!.findViewById(R.id.white_board_view)
        whiteVideo = rootView!!.findViewById(R.id.white_video)
        scrollView = rootView!!.findViewById(R.id.nsv_BottomBar)
        controllerWindow = rootView!!.findViewById(R.id.controller_window)
        controllerFullScreen = rootView!!.findViewById(R.id.controller_full_screen)

        if (scrollView != null && controllerFullScreen != null) {
            controllerFullScreen!!.setNestedScrollView(scrollView!!)
        }
        portraitRelativeParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        landscapeRelativeParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        controllerWindow?.setControllerCallback(mControllerCallback)
        controllerFullScreen?.setControllerCallback(mControllerCallback)
        removeAllViews()
        rootView!!.removeView(whiteboardView)
        rootView!!.removeView(whiteVideo)
        rootView!!.removeView(scrollView)
        rootView!!.removeView(controllerWindow)
        rootView!!.removeView(controllerFullScreen)
        // The whiteboard is added first, the video above it, and the window controller on top. The
        // full-screen pieces are added only on a switch to mode 2.
        addView(whiteboardView)
        addView(whiteVideo)
        if (playMode == 1) {
            addView(controllerWindow)
            controllerWindow?.hideBottomBar()
        }
        // Deferred so that layoutParams, which the parent assigns, is available when
        // portraitParams is captured.
        post {
            if (playMode == 1) {
                this@LiveRoomView.portraitParams = layoutParams
            }
            // 以当前布局参数的类型创建全屏布局参数
            try {
                val parentParams: ViewGroup.LayoutParams = this@LiveRoomView.layoutParams
                // Looks up the (int, int) constructor of the parent's own LayoutParams class, so
                // the full-screen params match the type the parent expects. If that class lacks
                // such a constructor, the exception is printed and landscapeParams stays null.
                val constructor = parentParams.javaClass.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                )
                landscapeParams = constructor.newInstance(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Creating the SDK here means a joinRoom that runs before this point only records uuid
            // and roomToken. A later refresh can still join.
            initWhiteSdk()
            controllerFullScreen?.setListener(object : LBVControllerFullScreen.ControlsListener {

                override fun onControlsVisibilityChanged(visible: Boolean) {
                    adjustBottomMargin(visible)
                }
            })
        }
    }

    fun joinRoom(uuid: String, roomToken: String) {
        this.uuid = uuid
        this.roomToken = roomToken
        val theSdk = whiteSdk
        if (theSdk != null) {
            // Joins as a read-only member, using the stored user id.
            val roomParams = RoomParams(uuid, roomToken, UserPreferences.getUserId(mContext)).apply {
                setWritable(false)
            }
            theSdk.joinRoom(roomParams, RoomStateLogger(), object : Promise<Room> {

                override fun then(room: Room?) {
                    this@LiveRoomView.room = room
                    // The viewer follows the broadcaster's view and cannot draw, move the camera
                    // or run operations on the board.
                    this@LiveRoomView.room?.disableDeviceInputs(true)
                    this@LiveRoomView.room?.setViewMode(ViewMode.Follower)
                    this@LiveRoomView.room?.disableCameraTransform(true)
                    this@LiveRoomView.room?.disableOperations(true)
                    Timber.v("LiveRoomView <-----Room----->" + room?.timeDelay)
                    mControllerCallback.onReady()
                }

                override fun catchEx(t: SDKError?) {
                    // A failed join is only logged. The room field keeps its previous value and
                    // onReady is not called.
                    Timber.w("加入房间失败 ---> %s ", t?.message)
                }
            })
        }
    }

    /**
     * 调节滚动框的bottomMargin值
     * @param visible boolean 全屏控制器回调的显示状态
     */
    fun adjustBottomMargin(visible: Boolean) {
        if (scrollView == null) {
            return
        }
        val params = scrollView?.layoutParams as RelativeLayout.LayoutParams
        // Gives 70 dp while the full-screen controls are visible and 20 dp while they are hidden.
        // At a density of 2.0 that is 140 px or 40 px.
        params.bottomMargin =
            if (visible) ArmsUtils.dip2px(context, 70F) else ArmsUtils.dip2px(
                context,
                20F
            )
    }

    fun initWhiteSdk() {
        // Binds the SDK to whiteboardView. Calling this again replaces whiteSdk.
        val configuration = WhiteSdkConfiguration("YOUR_APP_IDENTIFIER", true)
        whiteSdk = WhiteSdk(whiteboardView, mContext, configuration)
    }

    /**
     * 锁定屏幕方向
     * orientation: 1 横屏播放
     *     2 竖屏播放
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private fun lockOrientation(orientation: Int) {
        // Values other than 1 and 2 leave the orientation unchanged.
        when (orientation) {
            1 -> {
                (mContext as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            2 -> {
                (mContext as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }


    fun resetController() {
        controllerFullScreen?.stopRefreshing()
    }

    fun setControllerState(linkState: Int) {
        controllerFullScreen?.setLinkState(linkState)
    }

    fun scrollAfterInsert(insertedCount: Int) {
        controllerFullScreen?.scrollAfterInsert(insertedCount)
    }

    fun showClassStarted() {
        controllerWindow?.scheduleFadeOut()
        controllerFullScreen?.showClassStarted()
    }

    /**
     * The window controller's banner gets the state on every call, whatever isGoing is.
     */
    fun applyTimeState(isGoing: Boolean, tips: String) {
        controllerWindow?.postBannerState(isGoing, tips)
        // The class-ended notice shows and the room is disconnected only when the class is not going.
        if (!isGoing) {
            controllerFullScreen?.showClassEnded(tips)
            // Disconnecting without a callback means no rejoin follows, and the room field stays
            // set.
            room?.disconnect()
        }
    }

    fun setMessList(list: ArrayList<UserMessage>) {
        controllerFullScreen?.setMessList(list)

    }

    fun setPlayerViewCallback(callback: PlayerViewCallback) {
        playerViewCallback = callback
    }

    fun getMessText(): TextView? {
        return controllerFullScreen?.getCommentTextView()
    }

    fun getFullAvatar(): ImageView? {
        return controllerFullScreen?.getFullTeacherAvatar()
    }

    fun getLayoutLink(): LinearLayout {
        // The non-null assertion throws if scrollView is null or the id is not found inside it.
        return scrollView?.findViewById<LinearLayout>(R.id.ll_look_link_btn_window)!!
    }


    fun updateFullChat() {
        // Passes false, whereas updateFullChatToEnd passes true.
        controllerFullScreen?.updateMessageList(false)
    }

    fun updateFullChatToEnd() {
        controllerFullScreen?.updateMessageList(true)
    }

    fun getFullNumber(): TextView? {
        return controllerFullScreen?.getFullNumber()
    }

    fun getFullName(): TextView? {
        return controllerFullScreen?.getFullName()
    }

    fun setAnnouncement(mess: String) {
        controllerFullScreen?.showPlacard(mess)
    }

    fun setUserJoin(text: String) {
        controllerFullScreen?.showUserJoin(text)
    }

    /**
     * The whiteboard view is destroyed on detach, so this view is not meant to be attached again
     * afterwards.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        whiteboardView?.removeAllViews()
        whiteboardView?.destroy()
    }

    /**
     * 房间状态监听
     */
    private class RoomStateLogger : AbstractRoomCallbacks() {
        /**
         * Only logs phase and state changes and has no other effect on this view.
         */
        override fun onPhaseChanged(phase: RoomPhase?) {
            Timber.v("LiveRoomView <----phase------>$phase")
        }

        override fun onRoomStateChanged(state: RoomState?) {
            Timber.v("LiveRoomView <-----modifyState----->$state")
        }
    }

    /**
     * Reads uuid and roomToken from the view when the disconnect resolves. A failed disconnect is
     * ignored, so no rejoin happens.
     */
    private inner class RejoinCallback(private val view: LiveRoomView) : Promise<Any> {

        override fun then(o: Any?) {
            view.joinRoom(view.uuid!!, view.roomToken!!)
        }

        override fun catchEx(t: SDKError) {
        }
    }


    /**
     * The host implements this to follow full-screen entry and exit, whiteboard readiness and
     * swipe refreshes from the full-screen controller.
     */
    interface PlayerViewCallback {
        fun onStartFullScreenPlay()
        fun onStopFullScreenPlay()
        fun onWhiteboardReady()
        fun onSwipeRefresh()
    }


}
