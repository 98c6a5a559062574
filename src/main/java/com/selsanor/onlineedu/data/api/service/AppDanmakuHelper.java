/*
 * Retrofit service for replay data. Each call yields one BaseResponse. GlobalConfiguration's
 * interceptor replaces the scheme, host and port of every address here, so only the path and query
 * take effect.
 */
package com.selsanor.onlineedu.data.api.service;

import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.replay.CourseWareResult;
import com.selsanor.onlineedu.mvp.model.entity.replay.DanMuMsg;
import com.tencent.liteav.demo.play.bean.TCHandOutListInfo;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Replay data: the barrages (chat messages) of a live in a time window, and its handouts (the
 * courseware list that LiveBoardService.getLiveLecture reads in the live room).
 */
public interface AppDanmakuHelper {

    /** startTime, endTime: epoch milliseconds, as text. */
    @GET("https://edu-backend.example/api/msg/barrages")
    Observable<BaseResponse<List<DanMuMsg.DataBean>>> getBarrages(@Query("liveId") String liveId,
                                                                  @Query("startTime") String startTime,
                                                                  @Query("endTime") String endTime);

    /**
     * getHandouts and getCourseWareList call the same endpoint with the same parameters; they
     * differ only in the type Gson maps the list items into. Retrofit leaves a null query value
     * out of the address.
     */
    @GET("https://edu-backend.example/api/courseware/list")
    Observable<BaseResponse<List<TCHandOutListInfo.DataBean>>> getHandouts(@Query("liveId") String liveId, @Query("detail") String detail);

    /** The same courseware list, as the courseware tab of a recorded lesson reads it. */
    @GET("https://edu-backend.example/api/courseware/list")
    Observable<BaseResponse<List<CourseWareResult.DataBean>>> getCourseWareList(@Query("liveId") String liveId, @Query("detail") String detail);
}
