/*
 * Puts the activity's lecture dialog, if present, into its error state.
 */
package com.selsanor.onlineedu.mvp.ui.activity.live

class LectureErrorHandler(
    val activity: LiveBoardRoomAvtivity
) : () -> Unit {

    override fun invoke() {
        handleLectureError()
    }

    private fun handleLectureError() {
        activity.getLectureDialog()?.showError()
    }
}
