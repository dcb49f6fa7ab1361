/*
 * Carries an order's owner name and title between screens as a Parcelable, which is how
 * OrdersFragment passes a starting order to OrdersViewModel.
 */
package ro.galnevo.zonizbeacon.presentation.orders

import android.os.Parcel
import android.os.Parcelable

data class ProductOrder(
    val ownerName: String,
    val ownerTitle: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductOrder?> = object : Parcelable.Creator<ProductOrder?> {
            override fun createFromParcel(parcel: Parcel): ProductOrder? {
                return ProductOrder(parcel)
            }

            override fun newArray(size: Int): Array<ProductOrder?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them, name then title; a null string in
     * the parcel throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ownerName)
        parcel.writeString(ownerTitle)
    }

    override fun describeContents(): Int {
        return 0
    }
}
