/*
 * Builds the class-info request for a given service. The liveId and userId are placed in a JSON
 * object and sent as a JSON request body to getLiveClassInfo.
 */
package com.selsanor.onlineedu.mvp.ui.activity.live

import com.selsanor.onlineedu.data.net.media.MediaTypes
import com.selsanor.onlineedu.mvp.model.api.service.LiveBoardService
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse
import com.selsanor.onlineedu.mvp.model.entity.LiveClassInfo
import io.reactivex.Observable
import okhttp3.RequestBody
import org.json.JSONObject

class LiveInfoRequest(
    private var liveId: String,
    private var userId: String
) : ((LiveBoardService) -> Observable<BaseResponse<LiveClassInfo>>) {

    override fun invoke(service: LiveBoardService): Observable<BaseResponse<LiveClassInfo>> {
        val obj = JSONObject()
        obj.put("liveId", liveId)
        obj.put("userId", userId)
        // The body is rebuilt on every invoke, so the same request object can be called
        // repeatedly.
        val body = RequestBody.create(MediaTypes.JSON, obj.toString())
        return service.getLiveClassInfo(body)
    }
}
