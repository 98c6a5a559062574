/*
 * Ends a failed history load by stopping the chat refresh spinner and resetting the live room
 * controller, the same cleanup that HistoryHandler runs first.
 */
package com.selsanor.onlineedu.mvp.ui.activity.live

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selsanor.onlineedu.R
import com.selsanor.onlineedu.widget.live.LiveRoomView

class HistoryErrorHandler(
    activity: LiveBoardRoomAvtivity
) : () -> Unit {
    val mActivity = activity

    override fun invoke() {
        refreshDone()
    }

    private fun refreshDone() {
        mActivity.findViewById<SwipeRefreshLayout>(R.id.layout_refresh_chat).isRefreshing = false
        mActivity.findViewById<LiveRoomView>(R.id.live_room).resetController()
    }
}
