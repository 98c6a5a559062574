/*
 * Ignores errors from the hot-word request; nothing is shown or logged.
 */
package com.selsanor.onlineedu.mvp.ui.activity.live

object HotWordErrorHandler : ((Throwable) -> Unit) {

    override fun invoke(error: Throwable) {
    }
}
