/*
 * Encrypts a string with AES (ECB mode, PKCS7 padding) and returns the result as one line of
 * Base64 text. encode handles empty input, gets the cipher bytes from the private encrypt, then
 * Base64-encodes them and strips newlines.
 */
package com.talrivel.zhongkaopai.utils

import android.text.TextUtils
import android.util.Base64
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * aes加密
 */
object AESUtil {
    private val ALGORITHM = "AES"
    private val ALGORITHMSTR = "AES/ECB/PKCS7Padding"
    /**
     * 加密
     *
     * @param content    加密内容
     * @param key        加密密钥
     * @return 加密后的字符串
     */
    fun encode(content: String, key: String): String {
        if (TextUtils.isEmpty(content))
            return content
        // An empty key returns the content unchanged, as empty content does. A key whose UTF-8
        // form is not 16, 24 or 32 bytes makes cipher init throw, and the catch then yields an
        // empty string.
        if (key.isEmpty())
            return content
        try {
            val base64ByteArray = Base64.encode(encrypt(key, content), Base64.DEFAULT)
            val result = String(base64ByteArray)
            // Base64.DEFAULT wraps output into lines and ends with a newline, so removing every
            // "\n" gives one unbroken line.
            return if (result.contains("\n")) {
                result.replace("\n", "")
            } else result
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }
    /**
     * aes算法加密
     * @param encryptKey 加密参数
     * @param content 加密内容
     * @throws Exception
     */
    @Throws(Exception::class)
    private fun encrypt(encryptKey: String, content: String): ByteArray {
        val keySpec = SecretKeySpec(encryptKey.toByteArray(charset("UTF-8")), ALGORITHM)
        val cipher = Cipher.getInstance(ALGORITHMSTR)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec)
        return cipher.doFinal(content.toByteArray(Charset.forName("UTF-8")))
    }
}
