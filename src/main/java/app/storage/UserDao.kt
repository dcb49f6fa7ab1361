/*
 * Stores the user record and repairs the stored Facebook details. restoreFacebookDetails reads the
 * raw JSON through getFacebookJson and then either saves rebuilt details or clears the user.
 */
package app.storage

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import com.galnevo.zoniz.data.ZonizUser
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.joda.time.DateTime

abstract class UserDao {

    abstract fun updateUserProfile(email: String, firstName: String?, lastName: String?, birthDate: DateTime?, gender: String?)

    abstract fun saveUser(user: ZonizUser)

    abstract fun observeUserCount(): Flowable<Int>

    abstract fun loadUser(): Flowable<ZonizUser>

    abstract fun clearUser()

    abstract fun observeUser(): Maybe<ZonizUser>

    abstract fun getFacebookJson(): String?

    abstract fun saveFacebookDetails(
        facebookDetails: ZonizUser.FacebookDetails?
    )

    private class LengthComparator<T> : Comparator<String> {
        // Orders by length only; sortedWith is stable, so values of equal length keep their map
        // order.
        override fun compare(first: String, second: String) = compareValues(first.length, second.length)
    }

    // Turns a stored name map without a user id into first and last name, shortest value first.
    fun restoreFacebookDetails(moshi: Moshi) {
        val json = getFacebookJson() ?: return
        val userIdMapJA = moshi.adapter<Map<String, String>>(
            Types.newParameterizedType(
                MutableMap::class.java, String::class.java, String::class.java))
        // Stored JSON that is not an object of string values makes fromJson throw. A JSON null
        // gives null, and then nothing changes.
        val userIdMap = userIdMapJA.fromJson(json)
        if (userIdMap != null && userIdMap["userId"] == null) {
            // Values of lengths 3 and 8 make the 3-letter one firstName and the 8-letter one
            // lastName. A single value fills both names, and an empty map leaves both null, which
            // clears the user.
            val uvals = userIdMap.values.sortedWith(LengthComparator<String>())
            val firstName = uvals.firstOrNull()
            val lastName = uvals.lastOrNull()
            if (firstName.isNullOrBlank() || lastName.isNullOrBlank()) {
                clearUser()
            } else {
                saveFacebookDetails(ZonizUser.FacebookDetails(firstName, lastName))
            }
        }
    }

}
