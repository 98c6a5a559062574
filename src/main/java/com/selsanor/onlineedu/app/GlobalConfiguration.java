/*
 * Sets up the shared HTTP client. The base address comes from AppConstants.serverAddress(), and
 * one interceptor rewrites every outgoing request to that server and stamps it with the user's
 * token from UserPreferences. The services declare absolute addresses, so the interceptor, not the
 * base address, decides where requests actually go.
 */
package com.selsanor.onlineedu.app;

import android.content.Context;

import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;
import com.selsanor.onlineedu.app.utils.AppConstants;
import com.selsanor.onlineedu.app.utils.download.UserPreferences;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * The app's network configuration (declared in the manifest as a ConfigModule): every request
 * goes to the server of AppConstants.serverAddress() and carries the stored token.
 */
public final class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        // The interceptor lives as long as the HTTP client, so it holds the application context
        // rather than the one passed in.
        final Context appContext = context.getApplicationContext();
        builder.baseurl(AppConstants.serverAddress())
                .addInterceptor(chain -> {
                    // The services name their full addresses, so the server part is replaced here.
                    HttpUrl server = HttpUrl.get(AppConstants.serverAddress());
                    Request request = chain.request();
                    // The server is parsed again for every request, so a changed property applies
                    // to the next call. Only scheme, host and port are replaced; the request's
                    // path and query stay as declared.
                    HttpUrl url = request.url().newBuilder()
                            .scheme(server.scheme())
                            .host(server.host())
                            .port(server.port())
                            .build();
                    // header() replaces any token header already on the request instead of adding
                    // a second one.
                    return chain.proceed(request.newBuilder()
                            .url(url)
                            .header("token", UserPreferences.getToken(appContext))
                            .build());
                });
    }
}
