/*
 * Refills the activity's lecture list from a lecture response and updates the dialog. A non-"200"
 * code shows the error state, rows show the list, and anything else shows the empty state.
 */
package com.selsanor.onlineedu.mvp.ui.activity.live

import com.selsanor.onlineedu.mvp.model.entity.BaseResponse
import com.selsanor.onlineedu.mvp.model.entity.LiveLectureBean

class LectureListHandler(
    val response: BaseResponse<ArrayList<LiveLectureBean>>,
    val activity: LiveBoardRoomAvtivity
) : () -> Unit {

    override fun invoke() {
        handleLectureList()
    }

    private fun handleLectureList() {
        if (response.code != "200") {
            activity.getLectureDialog()?.showError()
            return
        }

        val listBeans = response.data
        // Clearing happens before the check, so a null or empty response also drops the old list.
        activity.getLectureList().clear()
        if (listBeans!= null && listBeans.size > 0) {
            activity.getLectureList().addAll(listBeans)
            activity.getLectureDialog()?.showLectures(activity.getLectureList())
        } else {
            activity.getLectureDialog()?.showEmpty()
        }
    }
}
