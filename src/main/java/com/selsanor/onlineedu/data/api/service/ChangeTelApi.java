/*
 * Retrofit service for changes to the signed-in user's profile, with the user identified by the
 * token header the interceptor adds. Each call yields one BaseResponse. The upload takes a
 * ready-built MultipartBody.Part, which must carry its own form name and file name because its
 * @Part annotation names none.
 */
package com.selsanor.onlineedu.data.api.service;

import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.me.RequestChangePassWord;
import com.selsanor.onlineedu.mvp.model.entity.me.RequestChangeTel;
import com.selsanor.onlineedu.mvp.model.entity.me.RequestChangeUserInfo;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Profile changes: phone, name and avatar, password, and the avatar file upload.
 */
public interface ChangeTelApi {

    /**
     * Calls returning BaseResponse<Object> carry no data the caller uses, so only code and msg
     * matter.
     */
    @POST("https://edu-backend.example/api/user/changePhone")
    Observable<BaseResponse<Object>> changeTel(@Body RequestChangeTel request);

    /** Empty name or pic leaves that value as it is. */
    @POST("https://edu-backend.example/api/user/updateInfo")
    Observable<BaseResponse<Object>> changeUserInfo(@Body RequestChangeUserInfo request);

    /**
     * Sent as a request object body, like the other two changes, rather than as raw JSON text.
     */
    @POST("https://edu-backend.example/api/user/changePassword")
    Observable<BaseResponse<Object>> changePassword(@Body RequestChangePassWord request);

    /** data = the address of the uploaded file. */
    @Multipart
    @POST("https://edu-backend.example/api/file/upload")
    Observable<BaseResponse<String>> uploadFile(@Part MultipartBody.Part file);
}
