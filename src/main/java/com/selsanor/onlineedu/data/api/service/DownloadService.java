/*
 * Fetches a file from an address given on each call, leaving the body unbuffered.
 */
package com.selsanor.onlineedu.data.api.service;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Downloads a file (the app update) by its full address, streamed.
 */
public interface DownloadService {

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
