/*
 * Retrofit service that sends feedback as one multipart form.
 */
package com.selsanor.onlineedu.model.api.service;

import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Feedback: its type, text, the user's phone and up to three images (parts named "files").
 */
public interface FeedbackService {

    /**
     * Named RequestBody parts become form fields. The file list adds one part per element, and
     * none when it is empty; each element carries its own part name and file name.
     */
    @Multipart
    @POST("https://edu-backend.example/api/feedback/submit")
    Observable<BaseResponse<Object>> submitFeedback(@Part("type") RequestBody type,
                                                    @Part("content") RequestBody content,
                                                    @Part("userPhone") RequestBody userPhone,
                                                    @Part List<MultipartBody.Part> files);
}
