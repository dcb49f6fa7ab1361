/*
 * Maps a Campaign to its header: a video when the details carry a non-blank video URL, otherwise
 * an image, both sized from the details' image width and height.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails.model

import android.util.Size
import com.galnevo.zoniz.data.Campaign

fun Campaign.toHeaderDetails(): HeaderDetails {

    val videoUrl = details.videoUrl
    if (videoUrl.isNullOrBlank()) {
        return HeaderDetails.Image(updatedImageUrl(), Size(details.imageWidth, details.imageHeight))
    }
    return HeaderDetails.Video(Size(details.imageWidth, details.imageHeight), details.videoUrl!!)

}
