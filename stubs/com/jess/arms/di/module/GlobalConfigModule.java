/*
 * Stand-in for MVPArms' GlobalConfigModule (com.jess.arms, not served by any registry): the
 * options a ConfigModule sets: the base URL and the OkHttp interceptors.
 */
package com.jess.arms.di.module;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

public class GlobalConfigModule {
    private final HttpUrl apiUrl;
    private final List<Interceptor> interceptors;

    private GlobalConfigModule(Builder builder) {
        this.apiUrl = builder.apiUrl;
        this.interceptors = builder.interceptors;
    }

    public static Builder builder() {
        return new Builder();
    }

    public HttpUrl provideBaseUrl() {
        // Unlike MVPArms, which falls back to a built-in default base URL, this stub throws when
        // no ConfigModule has set one.
        if (apiUrl == null) {
            throw new IllegalStateException("baseurl is not set by any ConfigModule");
        }
        return apiUrl;
    }

    public List<Interceptor> provideInterceptors() {
        return interceptors;
    }

    public static final class Builder {
        private HttpUrl apiUrl;
        private final List<Interceptor> interceptors = new ArrayList<>();

        private Builder() {
        }

        public Builder baseurl(String baseUrl) {
            this.apiUrl = HttpUrl.get(baseUrl);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}
