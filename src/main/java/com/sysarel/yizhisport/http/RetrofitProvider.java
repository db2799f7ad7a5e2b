/*
 * Supplies ApiService instances backed by one shared OkHttpClient. The client has 30-second
 * timeouts and body-level logging to Logger.logd. create wraps it in a Retrofit that returns raw
 * String bodies as RxJava 2 Observables.
 */
package com.sysarel.yizhisport.http;

import com.sysarel.yizhisport.utils.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitProvider {

    private final OkHttpClient okHttpClient;
    /**
     * Seconds; the short is widened to long when passed to the builder.
     */
    private static final short TIME_OUT = 30;

    private RetrofitProvider() {
        okHttpClient = new OkHttpClient.Builder()
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor(Logger::logd).setLevel(HttpLoggingInterceptor.Level.BODY))
                .build();
    }

    public static RetrofitProvider getInstance() {
        // Holder loads on the first call, and JVM class initialisation guarantees the instance is
        // created only once, even across threads.
        return Holder.INSTANCE;
    }

    public ApiService create() {
        // A new Retrofit and proxy are built on every call around the shared client. The base URL
        // is read from the yizhisport.baseUrl system property each time, with the default used
        // when it is unset.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(System.getProperty("yizhisport.baseUrl", "http://backend.example"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        return retrofit.create(ApiService.class);
    }

    private static class Holder {
        private final static RetrofitProvider INSTANCE = new RetrofitProvider();
    }
}
