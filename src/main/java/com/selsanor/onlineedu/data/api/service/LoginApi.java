/*
 * Retrofit service for sign-in, registration, verification codes and account actions. Calls that
 * take a raw RequestBody expect the caller to supply JSON text typed with MEDIA_TYPE_JSON, in the
 * shapes named in each method's comment. The other calls pass query parameters or a request
 * object. Every call yields one BaseResponse, and the calls that sign a user in return
 * LogInResult.DataBean.
 */
package com.selsanor.onlineedu.data.api.service;

import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.login.IsRegisterResult;
import com.selsanor.onlineedu.mvp.model.entity.login.LogInResult;
import com.selsanor.onlineedu.mvp.model.entity.login.RequestForgetPass;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Sign-in, registration and account calls. The user of getUserInfo, logout and confirmQrLogin is
 * the one whose token the HTTP client sends.
 */
public interface LoginApi {

    /**
     * Interface fields are implicitly public static final, so this is one shared instance, the
     * same text as MediaTypes.JSON.
     */
    MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /** Body: RequestVerificationCode {phone, type}. */
    @POST("https://edu-backend.example/api/sms/sendCode")
    Observable<BaseResponse<Object>> sendVerificationCode(@Body RequestBody json);

    /** Body: RequestVerificationCodeLogin {code, phone, from, userType}. */
    @POST("https://edu-backend.example/api/user/loginByCode")
    Observable<BaseResponse<LogInResult.DataBean>> loginByVerificationCode(@Body RequestBody json);

    /**
     * checkCode is a GET, so the phone and code travel in the query string rather than in a body.
     */
    @GET("https://edu-backend.example/api/sms/checkCode")
    Observable<BaseResponse<Object>> checkCode(@Query("phone") String phone, @Query("code") String code);

    /** Body: RequestLoginInfo {phone, password, from, userType}. */
    @POST("https://edu-backend.example/api/user/login")
    Observable<BaseResponse<LogInResult.DataBean>> login(@Body RequestBody json);

    /**
     * Unlike the raw-body calls, resetPassword takes a request object and leaves its serialization
     * to the client's converter.
     */
    @POST("https://edu-backend.example/api/user/resetPassword")
    Observable<BaseResponse<Object>> resetPassword(@Body RequestForgetPass request);

    /** Body: RequestRegisterUser {password, phone}. */
    @POST("https://edu-backend.example/api/user/register")
    Observable<BaseResponse<LogInResult.DataBean>> register(@Body RequestBody json);

    @GET("https://edu-backend.example/api/user/isRegister")
    Observable<BaseResponse<IsRegisterResult.DataBean>> isRegister(@Query("phone") String phone);

    @GET("https://edu-backend.example/api/user/info")
    Observable<BaseResponse<LogInResult.DataBean>> getUserInfo();

    @POST("https://edu-backend.example/api/user/logout")
    Observable<BaseResponse<Object>> logout();

    /** scanResult: the text of the QR code shown by the other device. */
    @POST("https://edu-backend.example/api/user/qrLogin")
    Observable<BaseResponse<Object>> confirmQrLogin(@Query("qrCode") String scanResult);
}
