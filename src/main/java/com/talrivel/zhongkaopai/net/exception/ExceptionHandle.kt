/*
 * Maps a failed request's throwable to a short message in one if-else chain, where the first match
 * wins. It stores the message and the matching ErrorStatus code in shared companion fields, so
 * errorCode holds the kind of the most recent failure and starts as UNKNOWN_ERROR.
 */
package com.talrivel.zhongkaopai.net.exception

import com.google.gson.JsonParseException
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException

/**
 * Turns a failed request into the message the screen shows; the kind stays in errorCode.
 */
class ExceptionHandle {
    companion object {
        @JvmField
        var errorCode = ErrorStatus.UNKNOWN_ERROR
        var errorMsg = "请求失败，请稍后重试"

        @JvmStatic
        fun getErrorCode(): Int = errorCode

        fun handleException(e: Throwable): String {
            // Timeouts, refused connections and unknown hosts count as network errors (1004); an
            // HttpException is a server error (1003), and so are the three parse exceptions.
            if (e is SocketTimeoutException || e is ConnectException || e is UnknownHostException) {
                errorMsg = "网络连接异常"
                errorCode = ErrorStatus.NETWORK_ERROR
            } else if (e is HttpException) {
                errorMsg = "服务器异常"
                errorCode = ErrorStatus.SERVER_ERROR
            } else if (e is JsonParseException || e is JSONException || e is ParseException) {
                errorMsg = "数据解析异常"
                errorCode = ErrorStatus.SERVER_ERROR
            } else if (e is IllegalArgumentException) {
                errorMsg = "参数错误"
                errorCode = ErrorStatus.API_ERROR
            } else {
                errorMsg = "未知错误"
                errorCode = ErrorStatus.UNKNOWN_ERROR
            }
            return errorMsg
        }
    }
}
