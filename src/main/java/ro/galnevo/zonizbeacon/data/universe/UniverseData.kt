/*
 * Holds universe display data and carries it between Android components as a Parcelable. Equality,
 * hashing and toString are written out by hand over all seven fields, private ones included.
 * writeToParcel and UniverseDataCreator must handle the same fields in the same order: name, type
 * as a presence flag plus value, then title, message, backgroundUrl, tourName and navigationToken.
 * Adding or reordering a field means changing both together.
 */
package ro.galnevo.zonizbeacon.data.universe

import android.os.Parcel
import android.os.Parcelable

class UniverseData(
    val name: String,
    private val type: Int?,
    val title: String?,
    private val message: String?,
    val backgroundUrl: String?,
    val tourName: String?,
    val navigationToken: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UniverseData) return false

        if (name != other.name) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (message != other.message) return false
        if (backgroundUrl != other.backgroundUrl) return false
        if (tourName != other.tourName) return false
        if (navigationToken != other.navigationToken) return false

        return true
    }

    /**
     * Each field is folded in with multiplier 31, and a null counts as 0, so objects that are
     * equal under equals always hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (backgroundUrl?.hashCode() ?: 0)
        result = 31 * result + (tourName?.hashCode() ?: 0)
        result = 31 * result + (navigationToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UniverseData(name=$name, type=$type, title=$title, message=$message, backgroundUrl=$backgroundUrl, tourName=$tourName, navigationToken=$navigationToken)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        // presence flag followed by the value
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(type)
        }

        // Nullable strings are written directly; Parcel.writeString stores null and readString
        // returns it.
        out.writeString(title)
        out.writeString(message)

        out.writeString(backgroundUrl)
        out.writeString(tourName)

        out.writeString(navigationToken)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is how the Android framework finds the
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UniverseData> = UniverseDataCreator()
    }
}

private class UniverseDataCreator : Parcelable.Creator<UniverseData> {
    override fun createFromParcel(parcel: Parcel): UniverseData {
        return UniverseData(
            parcel.readString()!!,
            if(parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<UniverseData?> {
        return arrayOfNulls(size)
    }
}
