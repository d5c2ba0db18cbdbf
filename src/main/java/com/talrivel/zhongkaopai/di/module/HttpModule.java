package com.talrivel.zhongkaopai.di.module;

import com.talrivel.zhongkaopai.common.Constants;
import com.talrivel.zhongkaopai.model.http.api.ApiService;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class HttpModule {

    /** The older server; the setting zhongkaopai.oldBaseUrl points it elsewhere (e.g. at a test server). */
    static String baseUrl() {
        return System.getProperty("zhongkaopai.oldBaseUrl", ApiService.URL);
    }

    @Singleton
    @Provides
    ApiService provideApiService() {
        // The disk cache at Constants.PATH_CACHE is capped at 1024 * 1024 * 50 = 52,428,800 bytes
        // (50 MiB). Connecting may take 10 s, and reads and writes 20 s each.
        // retryOnConnectionFailure lets OkHttp retry a request after certain connection failures.
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(new Cache(new File(Constants.PATH_CACHE), 1024 * 1024 * 50))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        // Retrofit rejects a base URL whose path does not end in "/" with
        // IllegalArgumentException, so an override set through the property must keep that slash.
        // Gson parses JSON bodies, and the RxJava2 adapter lets ApiService methods return RxJava2
        // types.
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
