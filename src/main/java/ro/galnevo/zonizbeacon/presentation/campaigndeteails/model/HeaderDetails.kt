/*
 * Describes what a campaign header shows, either a video, an image or one of two empty states, as
 * a sealed Parcelable so it can be passed in bundles. Video and Image write an int flag before an
 * optional Size so that a null size survives the round trip. Each reads its fields back in the
 * order it wrote them: Video writes size then URL, while Image writes URL then size. None and
 * NoData write a single placeholder int that their creators read and discard before returning the
 * singleton.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails.model

import android.os.Parcel
import android.os.Parcelable
import android.util.Size

sealed class HeaderDetails: Parcelable {
    /**
     * Equality and hash cover both size and URL, so two videos with the same URL but different
     * sizes are not equal.
     */
    class Video(private val size : Size?, private val url: String): HeaderDetails() {
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Video) return false

            if (size != other.size) return false
            if (url != other.url) return false

            return true
        }

        override fun hashCode(): Int {
            var result = size?.hashCode() ?: 0
            result = 31 * result + url.hashCode()
            return result
        }

        override fun toString(): String {
            return "Video(size=$size, url=$url)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {

            size?.let {
                parcel.writeInt(1)
                // writeSize stores the width and height, and readSize in createFromParcel rebuilds
                // the Size from them.
                parcel.writeSize(it)
            } ?: parcel.writeInt(0)

            parcel.writeString(url)

        }

        /**
         * Named CREATOR so that it is exposed as the static CREATOR field the Parcelable framework
         * looks up when unparcelling.
         */
        companion object CREATOR : Parcelable.Creator<Video> {
            override fun createFromParcel(parcel: Parcel): Video {
                // Reads in write order: the flag, then the size only if the flag was non-zero,
                // then the URL, which must not be null.
                return Video(
                    if(parcel.readInt() != 0) parcel.readSize() else null,
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<Video?> {
                return arrayOfNulls(size)
            }
        }

        fun getUrl(): String {
            return url
        }

    }
    class Image (private val imageUrl: String, private val size: Size?): HeaderDetails() {
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Image) return false

            if (imageUrl != other.imageUrl) return false
            if (size != other.size) return false

            return true
        }

        override fun hashCode(): Int {
            var result = imageUrl.hashCode()
            result = 31 * result + (size?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Image(imageUrl=$imageUrl, size=$size)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {

            parcel.writeString(imageUrl)

            size?.let {
                parcel.writeInt(1)
                parcel.writeSize(it)
            } ?: parcel.writeInt(0)

        }

        companion object CREATOR : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel): Image {
                return Image(
                    parcel.readString()!!,
                    if(parcel.readInt() != 0) parcel.readSize() else null,
                )
            }

            override fun newArray(size: Int): Array<Image?> {
                return arrayOfNulls(size)
            }
        }

        fun getImageUrl(): String {
            return imageUrl
        }

        fun getSize(): Size? {
            return size
        }
    }
    object None: HeaderDetails() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A marker int that only keeps writing and reading symmetric.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<None> {
            override fun createFromParcel(parcel: Parcel): None {
                parcel.readInt()
                return None
            }

            override fun newArray(size: Int): Array<None?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * Has the same parcel shape as None, and its creator returns the singleton rather than a new
     * instance.
     */
    object NoData : HeaderDetails() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<NoData> {
            override fun createFromParcel(parcel: Parcel): NoData {
                parcel.readInt()
                return NoData
            }

            override fun newArray(size: Int): Array<NoData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
