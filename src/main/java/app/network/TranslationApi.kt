/*
 * Declares one translation POST: the key travels as a query parameter, the body is a
 * TranslationBody, and each call adds a fixed Referer header.
 */
package app.network

import io.reactivex.rxjava3.core.Single
import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.translation.TranslationBody
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface TranslationApi {

    @POST("translate/v2")
    @Headers("Referer: https://app.example/")
    fun translate(@Query("key") translationToken: String, @retrofit2.http.Body body: TranslationBody): Single<Campaign.TranslationResponse>

}
