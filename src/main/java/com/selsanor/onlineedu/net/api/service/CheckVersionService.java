/*
 * Declares for Retrofit the version check request, which is answered with the version data wrapped
 * in BaseResponse.
 */
package com.selsanor.onlineedu.net.api.service;

import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.check.CheckVersionResult;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The latest published version of the app for a platform (type "1" = Android).
 */
public interface CheckVersionService {

    /**
     * Because this URL is absolute, Retrofit ignores the base URL it was built with.
     */
    @GET("https://edu-backend.example/api/version/check")
    Observable<BaseResponse<CheckVersionResult.DataBean>> checkVersion(@Query("type") String type);
}
