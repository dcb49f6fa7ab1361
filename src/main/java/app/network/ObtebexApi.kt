/*
 * Declares two GET lookups whose query strings come from a caller-built map, one query parameter
 * per entry; locations return a wrapper, venues a bare list.
 */
package app.network

import io.reactivex.rxjava3.core.Single
import com.galnevo.zoniz.data.obtebex.ObtebexLocationsResponse
import com.galnevo.zoniz.data.obtebex.Venue
import retrofit2.http.GET
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface ObtebexApi {

    @GET("locations/getAll")
    fun getObtebexLocations(@QueryMap params: Map<String, Any?>): Single<ObtebexLocationsResponse>

    @GET("venue/getAll")
    fun getObtebexVenues(@QueryMap params: Map<String, Any?>): Single<List<Venue>>
}
