/*
 * Applies a page of older chat history to the live room activity. It first clears the refresh
 * spinner and resets the controller. Then, on a "200" response, it prepends the rows to the
 * activity's shared message list and records paging state through setHasMore and setLastMsgTime.
 * Finally it repositions the chat view according to the live room's play mode.
 */
package com.selsanor.onlineedu.mvp.ui.activity.live

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selsanor.onlineedu.R
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse
import com.selsanor.onlineedu.mvp.model.entity.HistoryMsgBean
import com.selsanor.onlineedu.widget.live.LiveRoomView

class HistoryHandler(
    activity: LiveBoardRoomAvtivity,
    response: BaseResponse<HistoryMsgBean>
) : () -> Unit {

    val mActivity = activity
    val mResponse = response
    override fun invoke() {
        handleHistory()
    }

    private fun handleHistory() {

        mActivity.findViewById<SwipeRefreshLayout>(R.id.layout_refresh_chat).isRefreshing = false
        mActivity.findViewById<LiveRoomView>(R.id.live_room).resetController()

        if (mResponse.code != "200") {
            return
        }
        val data = mResponse.data
        // A "200" response must carry data, or the !! throws here.
        val rowBeans = data!!.row
        // A page shorter than 10 rows is treated as the last one, so setHasMore(false) stops
        // further paging. A null row list leaves the flag unchanged.
        if (rowBeans!= null && rowBeans.size < 10) {
            mActivity.setHasMore(false)
        }

        if (null != rowBeans && rowBeans.size > 0) {
            mActivity.setLastMsgTime(rowBeans.first().createdAt.toString())
            // Older rows go in at index 0, and the first (oldest) row's createdAt becomes the
            // stored last message time.
            mActivity.getMessageList().addAll(0, rowBeans)
            if (mActivity.findViewById<LiveRoomView>(R.id.live_room).playMode == 1) {
                mActivity.getChatAdapter()?.notifyDataSetChanged()
                val chatListView: RecyclerView? =
                    mActivity.findViewById<RecyclerView>(R.id.recycler_chat)
                // The offset of five keeps the view just past the newly inserted rows. For
                // example, 10 new rows in a list of 30 scroll to position 15. But 10 new rows in a
                // list of 12 fail the check (15 is not less than 12) and scroll to 10.
                if (rowBeans.size + 5 < mActivity.getMessageList().size) {
                    chatListView?.scrollToPosition(rowBeans.size + 5)
                } else {
                    chatListView?.scrollToPosition(rowBeans.size)
                }
                if (mActivity.findViewById<LiveRoomView>(R.id.live_room) != null) {
                    mActivity.findViewById<LiveRoomView>(R.id.live_room)
                        .updateFullChatToEnd()
                }
            } else {
                mActivity.getChatAdapter()?.notifyDataSetChanged()
                // Outside play mode 1 the view scrolls to the end of the list, and the new row
                // count goes to scrollAfterInsert.
                if (mActivity.getChatAdapter()?.getItemCount()!! > 0) {
                    mActivity.findViewById<RecyclerView>(R.id.recycler_chat).scrollToPosition(
                        mActivity.getChatAdapter()!!.getItemCount() - 1
                    )
                }
                if (mActivity.findViewById<LiveRoomView>(R.id.live_room) != null) {
                    mActivity.findViewById<LiveRoomView>(R.id.live_room)
                        .scrollAfterInsert(rowBeans.size)
                }
            }
        }


    }
}
