/*
 * Declares for Retrofit the heartbeat POST, whose reply carries a plain string inside
 * BaseResponse.
 */
package com.selsanor.onlineedu.net.api.service;

import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.savetime.SaveTimeRequest;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The live room's heartbeat: records that the IM account is still in the live.
 */
public interface SaveTimeService {

    /**
     * The Retrofit converter in use turns the request object into the HTTP body, and the absolute
     * URL overrides the base URL.
     */
    @POST("https://edu-backend.example/api/liveDuration/saveTime")
    Observable<BaseResponse<String>> saveTime(@Body SaveTimeRequest request);
}
