/*
 * Builds the hot-word request for a given LiveBoardService by calling getLiveHotWord with the
 * fixed argument "2" and returning its Observable unchanged.
 */
package com.selsanor.onlineedu.mvp.ui.activity.live

import com.selsanor.onlineedu.mvp.model.api.service.LiveBoardService
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse
import com.selsanor.onlineedu.mvp.model.entity.LiveHotWord
import io.reactivex.Observable
import java.util.ArrayList

object HotWordRequest : ((LiveBoardService) -> Observable<BaseResponse<ArrayList<LiveHotWord>>>) {

    override fun invoke(service: LiveBoardService): Observable<BaseResponse<ArrayList<LiveHotWord>>> {
        return service.getLiveHotWord("2")
    }
}
