package com.talrivel.zhongkaopai.net

import com.talrivel.zhongkaopai.api.ApiService
import com.talrivel.zhongkaopai.api.UrlConstant
import com.talrivel.zhongkaopai.net.converter.CustomizeGsonConverterFactory
import com.talrivel.zhongkaopai.net.interceptor.CommonInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * The one Retrofit client of the app. The system property zhongkaopai.baseUrl points it at another
 * host (a stand-in server in tests); UrlConstant.BASE_URL otherwise.
 */
object RetrofitManager {

    val service: ApiService by lazy { getRetrofit().create(ApiService::class.java) }

    private fun getRetrofit(): Retrofit {
        val client = OkHttpClient.Builder()
                .addInterceptor(CommonInterceptor())
                .build()
        return Retrofit.Builder()
                .baseUrl(System.getProperty("zhongkaopai.baseUrl", UrlConstant.BASE_URL))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(CustomizeGsonConverterFactory.create())
                .build()
    }
}
