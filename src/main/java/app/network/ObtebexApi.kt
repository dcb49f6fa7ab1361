package app.network

import bc.q_2
import com.galnevo.zoniz.data.obtebex.ObtebexLocationsResponse
import com.galnevo.zoniz.data.obtebex.Venue
import if_.f_2
import if_.u_2

/**
 * Both calls take their whole parameter set from one caller-built map.
 */
interface ObtebexApi {

    @f_2("locations/getAll")
    fun getObtebexLocations(@u_2 params: Map<String, Any?>): q_2<ObtebexLocationsResponse>

    @f_2("venue/getAll")
    fun getObtebexVenues(@u_2 params: Map<String, Any?>): q_2<List<Venue>>
}
