/*
 * Carries the starting data for a campaign detail screen as a hand-written Parcelable.
 * writeToParcel and CREATOR must use the same field order: name, owner, header, title, subtitle.
 * Reading in any other order would swap or misread the values. campaignId and ownerId are
 * read-only aliases of name and owner.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class CampaignInitialData(
    val name: String,
    val owner: String,
    val header: HeaderDetails = HeaderDetails.NoData,
    val title: String? = null,
    val subtitle: String? = null,
) : Parcelable {
    /** The campaign's name, which identifies it. */
    val campaignId: String
        get() = name

    /**
     * Alias for owner.
     */
    val ownerId: String
        get() = owner

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(owner)
        // header is written as a Parcelable and defaults to HeaderDetails.NoData when it is not
        // given.
        dest.writeParcelable(header, flags)
        dest.writeString(title)
        dest.writeString(subtitle)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<CampaignInitialData> = object : Creator<CampaignInitialData> {
            override fun createFromParcel(`in`: Parcel): CampaignInitialData {
                // name, owner and header are asserted non-null when read, so a parcel holding null
                // there throws; title and subtitle may come back null. This class's loader is used
                // to find the header's concrete class.
                return CampaignInitialData(
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readParcelable(CampaignInitialData::class.java.classLoader)!!,
                    `in`.readString(),
                    `in`.readString(),
                )
            }

            override fun newArray(size: Int): Array<CampaignInitialData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
