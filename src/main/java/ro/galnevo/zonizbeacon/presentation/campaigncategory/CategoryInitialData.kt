/*
 * Carries a category's tag, name and optional owner id between screens as a Parcelable.
 */
package ro.galnevo.zonizbeacon.presentation.campaigncategory

import android.os.Parcel
import android.os.Parcelable

data class CategoryInitialData(
    val tag: String,
    val name: String,
    val ownerId: String?
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tag)
        out.writeString(name)
        out.writeString(ownerId)
    }

    companion object CREATOR : Parcelable.Creator<CategoryInitialData> {
        override fun createFromParcel(parcel: Parcel): CategoryInitialData {
            // Reads must follow the write order tag, name, ownerId. The !! throws if tag or name
            // comes back null.
            return CategoryInitialData(parcel.readString()!!, parcel.readString()!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<CategoryInitialData?> {
            return arrayOfNulls(size)
        }
    }
}
