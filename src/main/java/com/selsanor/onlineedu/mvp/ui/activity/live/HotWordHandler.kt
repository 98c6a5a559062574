/*
 * Replaces the activity's hot-word list with the content of each word in a "200" response, then
 * hands the list to the comment popup if one exists.
 */
package com.selsanor.onlineedu.mvp.ui.activity.live

import com.selsanor.onlineedu.mvp.model.entity.BaseResponse
import com.selsanor.onlineedu.mvp.model.entity.LiveHotWord
import timber.log.Timber

class HotWordHandler(
    val response: BaseResponse<ArrayList<LiveHotWord>>,
    val activity: LiveBoardRoomAvtivity
) : () -> Unit {

    override fun invoke() {
        handleHotWords()
    }

    private fun handleHotWords() {
        if (response == null || response.code != "200") {
            return
        }
        val contentBeans = response.data
        // The list is cleared before refilling, so repeated responses don't accumulate; other
        // codes leave it untouched.
        activity.getHotWordList()!!.clear()
        for (hotWord in contentBeans!!) {
            activity.getHotWordList()!!.add(hotWord.content)
        }

        if (activity.getCommentPopup() != null) {
            activity.getCommentPopup()?.setHotWords(activity.getHotWordList())
        }
        Timber.v(contentBeans.toString())
    }
}
