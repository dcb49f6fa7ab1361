/*
 * Wraps any failure from a Retrofit call in one runtime exception tagged with a Kind. The
 * companion's create sorts the throwable into one of three kinds. HTTP errors keep the response,
 * plus a ServerMessage when Moshi can parse the error body as one. IO errors become NETWORK and
 * anything else becomes UNEXPECTED. The private constructor means every instance comes from the
 * factory methods that create chooses between.
 */
package com.galnevo.zoniz.network

import com.galnevo.zoniz.data.ServerMessage
import com.squareup.moshi.Moshi
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

class RetrofitException private constructor(message: String?, private val url: String, val response: Response<*>?, val kind: Kind, exception: Throwable?, val serverMessage: ServerMessage? = null) : RuntimeException(message, exception) {

    /**
     * Null for the NETWORK and UNEXPECTED kinds, since only httpError passes a response.
     */
    val statusCode: Int?
        get() = response?.code()

    override fun toString(): String {
        return super.toString() + " : " + kind + " : " + url + " : " + response?.errorBody()?.string()
    }

    enum class Kind {
        NETWORK,
        HTTP,
        UNEXPECTED
    }

    companion object {

        fun create(throwable: Throwable, requestUrl: String, moshi: Moshi): RetrofitException {
            // An already wrapped exception is returned unchanged, so wrapping it again does not
            // nest it.
            if (throwable is RetrofitException) {
                return throwable
            } else if (throwable is HttpException) {
                val response = throwable.response()

                var serverMessage: ServerMessage? = null
                val errorBody = response?.errorBody()
                errorBody?.let {
                    try {
                        serverMessage = moshi.adapter(ServerMessage::class.java)?.fromJson(errorBody.source())
                    } catch (ignored: Throwable) {
                        // Body is not a ServerMessage; keep it null
                    }
                }
                // The URL comes from the request recorded in the raw response, not from
                // requestUrl.
                return httpError(response!!.raw().request().url().toString(),
                        response, throwable, serverMessage)
            } else if (throwable is IOException) {
                return networkError(requestUrl, throwable)
            } else {
                return unexpectedError(requestUrl, throwable)
            }
        }

        fun httpError(url: String, response: Response<*>, httpException: HttpException, serverMessage: ServerMessage?): RetrofitException {
            // For example, a 404 with reason "Not Found" gives the message "404 Not Found".
            val message = response.code().toString() + " " + response.message()
            return RetrofitException(message, url, response, RetrofitException.Kind.HTTP, httpException, serverMessage)
        }

        fun networkError(url: String, exception: IOException): RetrofitException {
            return RetrofitException(exception.message, url, null, RetrofitException.Kind.NETWORK, exception)
        }

        fun unexpectedError(url: String, exception: Throwable): RetrofitException {
            return RetrofitException(exception.message, url, null, RetrofitException.Kind.UNEXPECTED, exception)
        }
    }
}
