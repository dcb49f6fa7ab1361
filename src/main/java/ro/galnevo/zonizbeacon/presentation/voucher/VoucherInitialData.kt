/*
 * Carries the code, campaign name, owner id and scratch flag that open the voucher screen, made
 * Parcelable by hand so it can travel in the bundle the view model reads. The boolean is written
 * as 1 or 0 and read back as true for any nonzero value.
 */
package ro.galnevo.zonizbeacon.presentation.voucher

import android.os.Parcel
import android.os.Parcelable

data class VoucherInitialData(
    val voucherCode: String,
    val campaignName: String,
    val voucherOwnerId: String,
    val isScratch: Boolean
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(voucherCode)
        out.writeString(campaignName)
        out.writeString(voucherOwnerId)
        out.writeInt(if (isScratch) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VoucherInitialData> {
            override fun createFromParcel(parcel: Parcel): VoucherInitialData {
                // Reads must follow writeToParcel's order, and each readString()!! throws
                // NullPointerException if the parcel holds a null string.
                return VoucherInitialData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<VoucherInitialData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
