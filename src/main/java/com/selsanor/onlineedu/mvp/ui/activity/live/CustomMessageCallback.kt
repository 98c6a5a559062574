/*
 * Handles the result of sending a custom instant message. On success it branches on the type given
 * at construction and drives the live room activity: it sets the link state and, depending on the
 * type, starts or stops publishing, shows a toast or announces a user joining. On failure it only
 * logs the code and description.
 */
package com.selsanor.onlineedu.mvp.ui.activity.live

import com.selsanor.onlineedu.app.utils.ToastUtils2
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack
import timber.log.Timber

class CustomMessageCallback(
    val type: Int,
    val activity: LiveBoardRoomAvtivity
) : TIMValueCallBack<TIMMessage> {

    override fun onSuccess(timMessage: TIMMessage?) {
        Timber.v("=======自定义消息发送成功==========%s", timMessage.toString())
        // Types other than 1, 2, 3, 4 and 900 only produce the log line above.
        when (type) {
            1 -> {
                activity.setLinkState(1)
            }
            2 -> {
                activity.setLinkState(2)
                ToastUtils2.show(activity, "上台申请已发送，等待老师同意")
            }
            3 -> {
                activity.setLinkState(3)
                activity.beginLinkPublish()
                ToastUtils2.show(activity, "你上台了，快来和大家互动吧~")
                // Local audio is stopped only while the activity reports playing, and only if
                // getTrtcCloud() returns a non-null instance.
                if (activity.isPlaying()) {
                    activity.getTrtcCloud()?.stopLocalAudio()
                }
            }
            // Type 4 stops publishing and leaves the group through quitGroup(true).
            4 -> {
                activity.stopPublishing()
                activity.quitGroup(true)
            }
            900 -> {
                // A user post outside 1–4 leaves the role label empty when it is passed to
                // showUserJoin.
                var role = ""
                when (activity.getUserPost()) {
                    1 -> role = "老师"
                    2 -> role = "助教"
                    3 -> role = "教务"
                    4 -> role = "学生"
                    else -> {
                    }
                }
                activity.showUserJoin(activity.getUserName(), role)
            }
        }

    }

    override fun onError(code: Int, desc: String?) {
        //错误码 code和错误描述 desc，可用于定位请求失败原因
        Timber.v("=======自定义消息发送失败=======code= %d ==%s", code, desc.toString())
    }

}
