/*
 * Builds a token from the current epoch milliseconds. The token is those milliseconds, a dot, then
 * the Base64 MD5 of the milliseconds joined to a fixed suffix.
 */
package app.util

import android.util.Base64
import org.joda.time.DateTime
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object CaptchaTokenGenerator {

    private fun md5Hex(message: String): String? =
        try {
            var hex = BigInteger(1, message.md5Bytes()!!).toString(16)
            while (hex.length < 32) {
                hex = "0$hex"
            }
            hex
        } catch (e: NullPointerException) {
            null
        }

    private fun String.md5Bytes(): ByteArray? =
        try {
            MessageDigest.getInstance("MD5").digest(toByteArray())
        } catch (e: NoSuchAlgorithmException) {
            null
        }

    fun createCaptchaToken(): String {
        val milis = DateTime.now().millis
        val milisStr = "${milis}.YOUR_CAPTCHA_SALT"
        md5Hex(milisStr)
        // A null digest would be passed to encodeToString.
        val hash32 = Base64.encodeToString(milisStr.md5Bytes(), Base64.DEFAULT)
        // trim removes the line break that Base64.DEFAULT appends.
        return "$milis.${hash32.trim()}"
    }
}
