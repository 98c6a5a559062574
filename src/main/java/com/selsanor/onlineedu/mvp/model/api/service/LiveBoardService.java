/*
 * Retrofit interface for the live-class backend. Each method maps one endpoint given by an
 * absolute URL and returns an RxJava Observable of a BaseResponse wrapper. The two POST calls take
 * a ready-built okhttp3 RequestBody, while the three GET calls send their arguments as query
 * parameters.
 */
package com.selsanor.onlineedu.mvp.model.api.service;

import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.HistoryMsgBean;
import com.selsanor.onlineedu.mvp.model.entity.LiveClassInfo;
import com.selsanor.onlineedu.mvp.model.entity.LiveHotWord;
import com.selsanor.onlineedu.mvp.model.entity.LiveLectureBean;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LiveBoardService {

    /**
     * The caller builds the whole body; the interface adds no fields to it.
     */
    @POST("https://edu-backend.example/api/token/getTokenAndLiveInfo")
    Observable<BaseResponse<LiveClassInfo>> getLiveClassInfo(@Body RequestBody body);

    @POST("https://edu-backend.example/api/msg/getHistoryMsg")
    Observable<BaseResponse<HistoryMsgBean>> getHistoryMsgInfo(@Body RequestBody body);

    @GET("https://edu-backend.example/api/hotWords/list")
    Observable<BaseResponse<ArrayList<LiveHotWord>>> getLiveHotWord(@Query("hotType") String hotType);

    /**
     * liveId and userId are sent as query parameters under those names.
     */
    @GET("https://edu-backend.example/api/liveDuration/updateEndTime")
    Observable<BaseResponse<ArrayList<LiveLectureBean>>> getLiveEndTime(@Query("liveId") String liveId, @Query("userId") String userId);

    // 获取课件
    @GET("https://edu-backend.example/api/courseware/list")
    Observable<BaseResponse<ArrayList<LiveLectureBean>>> getLiveLecture(@Query("liveId") String liveId, @Query("detail") String detail);

}
