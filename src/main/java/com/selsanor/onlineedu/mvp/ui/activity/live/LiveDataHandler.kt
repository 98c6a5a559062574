/*
 * Sets up the live classroom from the class-info response. On a non-"200" code it shows a toast
 * and closes the activity. Otherwise it copies the IM, whiteboard and teacher details into the
 * activity. It then compares the intent's classType with the live status to show the started state
 * or finish. Next it joins the live session and TRTC room, schedules the whiteboard join, and
 * loads history messages. Last, it fills the teacher's avatar and name in both the normal and full
 * views.
 */
package com.selsanor.onlineedu.mvp.ui.activity.live

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jess.arms.http.imageloader.glide.ImageConfigImpl
import com.selsanor.onlineedu.R
import com.selsanor.onlineedu.app.utils.ToastUtils2
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse
import com.selsanor.onlineedu.mvp.model.entity.LiveClassInfo
import com.selsanor.onlineedu.widget.live.LiveRoomView
import timber.log.Timber

class LiveDataHandler(
    private var response: BaseResponse<LiveClassInfo>,
    private var activity: LiveBoardRoomAvtivity,
    private var streamId: String
) : () -> Unit {

    override fun invoke() {
        handleLiveData()
    }

    private fun handleLiveData() {
        if (response.code != "200") {
            ToastUtils2.show(activity.applicationContext, "数据请求异常，请重试")
            activity.finish()
            return
        }

        val data = response.data
        activity.setSelfUserId(data!!.IMRoomInfo.IMAccounts)
        activity.setUserPost(data.userRoleInfo.role)
        // roomId is converted with toInt(), so a non-numeric id throws here.
        activity.setGroupId(data.IMRoomInfo.roomId.toInt())
        activity.setUserSig(data.IMRoomInfo.IMToken)
        // The whiteboard room uuid and token are stored for joinLiveRoom, which passes them back to
        // joinRoom.
        activity.setBoardUuid(data.netlessInfo.netlessRoomUuid)
        activity.setBoardToken(data.netlessInfo.netlessRoomToken)
        activity.setTeacherName(data.teacherInfo.name)
        activity.setTeacherAvatar(data.teacherInfo.profilePicUrl)
        activity.setTeacherUserId(data.teacherInfo.IMAccounts)

        val liveRoom = activity.findViewById<LiveRoomView>(R.id.live_room)
        // The share-video view comes from the live room's whiteVideo and starts hidden; if the
        // live room view is not found, it is set to null.
        activity.setShareVideoView(liveRoom?.whiteVideo)
        activity.getShareVideoView()?.visibility = View.GONE


        // classType defaults to 3 when the intent lacks it. For example, classType 3 with status 4
        // shows the started state, and classType 3 with status 5 toasts and finishes. Equal values
        // take neither branch.
        val classType = activity.intent.getIntExtra("classType", 3)
        val status = data.liveInfo.status
        if (classType != status && 4 == status) {
           activity.findViewById<LiveRoomView>(R.id.live_room).showClassStarted()
        } else if (classType != status && 5 == status) {
            ToastUtils2.show(activity, "直播已结束")
            activity.finish()
            return
        }

        // Only classType 4 adds the user's own video, using the streamId given at construction.
        if (classType == 4) {
            activity.addSelfVideo(activity.getSelfUserId(), streamId)
        }
        Timber.v("取到的用户角色===：" + activity.getUserPost())

        activity.requestJoinLive()
        activity.enterTrtcRoom()

        Timber.v("LiveRoomView <----------------加入白板----------------->")
        // The whiteboard join is posted to run 100 ms later on the live room view, using the board
        // uuid and token stored above.
        activity.findViewById<LiveRoomView>(R.id.live_room).postDelayed( {
            joinLiveRoom(activity)
        }, 100)
        //设置历史消息
        val historyMsg = data.historyMsg
        // Entries with an empty userName or details are skipped, but the last message time still
        // comes from the first (oldest) entry even if it was skipped.
        if (null != historyMsg && historyMsg.size > 0) {
            for (msg in historyMsg) {
                if (!TextUtils.isEmpty(msg.userName) && !TextUtils.isEmpty(msg.details)) {
                    activity.getMessageList().add(msg)
                }
            }
            activity.setLastMsgTime(historyMsg.first().createdAt)
        }
        activity.refreshChatBadge()

        //设置视频画面头像
        activity.getImageLoader()?.loadImage(
            activity,
            ImageConfigImpl.builder()
                .url(activity.getTeacherAvatar())
                .imageView(activity.findViewById<ImageView>(R.id.image_avatar))
                .isCircle(true)
                .build()
        )
        activity.findViewById<TextView>(R.id.text_name).setText(activity.getTeacherName())

        val fullAvatar =
            activity.findViewById<LiveRoomView>(R.id.live_room).getFullAvatar()
        val fullName = activity.findViewById<LiveRoomView>(R.id.live_room).getFullName()

        // The full-view avatar and name views may be absent, so each is filled only when found.
        if (fullAvatar!= null) {
            activity.getImageLoader()?.loadImage(
                activity,
                ImageConfigImpl.builder()
                    .url(activity.getTeacherAvatar())
                    .imageView(fullAvatar)
                    .isCircle(true)
                    .build()
            )
        }
        fullName?.setText(activity.getTeacherName())

        if (!TextUtils.isEmpty(data.announcementMsg.details)) {
            val placardMsg = data.announcementMsg.details
            activity.showPlacard(placardMsg)
        }

        // Status 4 also adds the teacher's video with the name and avatar stored earlier.
        if (4 == status) {
            activity.addTeacherVideo(activity.getTeacherName(), activity.getTeacherAvatar())
        }
    }
    companion object {
        /**
         * Reads the board uuid and token when the delayed call runs, not when it was posted.
         */
        private fun joinLiveRoom(activity: LiveBoardRoomAvtivity){
            activity.findViewById<LiveRoomView>(R.id.live_room)
                    .joinRoom(activity.getBoardUuid(),activity.getBoardToken())
        }
    }
}
