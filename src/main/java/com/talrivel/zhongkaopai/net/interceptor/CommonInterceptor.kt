/*
 * Rebuilds each outgoing OkHttp request with its original method, body and URL, adds the
 * TokenManager token under the TokenManager.TOKEN header when it is non-empty, and sends it on.
 */
package com.talrivel.zhongkaopai.net.interceptor

import com.talrivel.zhongkaopai.helper.TokenManager
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class CommonInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Scheme and host are copied from the same URL, so the address stays as it was.
        val builder = request.url().newBuilder().scheme(request.url().scheme()).host(request.url().host())
        val mBuilder = request.newBuilder().method(request.method(), request.body())
                .url(builder.build())

        // Attach the auth token only when one is present
        if (TokenManager.token.isNotEmpty()) {
            mBuilder.addHeader(TokenManager.TOKEN, TokenManager.token)
        }
        val build = mBuilder.build()
        return chain.proceed(build)
    }
}
