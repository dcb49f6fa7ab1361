package app.network

import bc.q_2
import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.translation.TranslationBody
import if_.k_2
import if_.o_2
import if_.t_2

interface TranslationApi {

    /**
     * The token is sent as the "key" parameter rather than as a header.
     */
    @o_2("translate/v2")
    @k_2("Referer: https://app.example/")
    fun translate(@t_2("key") translationToken: String, @if_.a_2 body: TranslationBody): q_2<Campaign.TranslationResponse>

}
