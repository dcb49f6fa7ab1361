/*
 * Holds a user's account and profile data, and Moshi serializes it through a generated adapter,
 * with some properties written under short keys such as "loc" and "pic". The secondary constructor
 * builds a profile without password fields. genderAgeFilter turns the gender and birth date into a
 * short audience label, and the nested FacebookDetails carries Facebook login credentials.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime
import org.joda.time.Period

@JsonClass(generateAdapter = true)
data class ZonizUser(
    @Json(name = "email")
    var email: String,
    @Json(name = "password")
    var password: String? = null,
    @Json(name = "newPassword")
    var newPassword: String? = null,
    @Json(name = "firstName")
    var firstName: String? = null,
    @Json(name = "lastName")
    var lastName: String? = null,
    @Json(name = "birthDay")
    var birthDate: DateTime? = null,
    var gender: String? = null,
    @Json(name = "loc")
    var city: String? = null,
    @Json(name = "pic")
    var pictureUrl: String? = null,
    var zonizToken: String? = null,
    var facebookDetails: FacebookDetails? = null,
    var isAnonymousUser: Boolean = false
) {
    /**
     * Leaves password and newPassword null and isAnonymousUser false.
     */
    constructor(
        email: String,
        firstName: String?,
        lastName: String?,
        birthDate: DateTime?,
        gender: String?,
        city: String?,
        pictureUrl: String?,
        zonizToken: String?,
        facebookDetails: FacebookDetails?
    ) : this(
        email,
        null,
        null,
        firstName,
        lastName,
        birthDate,
        gender,
        city,
        pictureUrl,
        zonizToken,
        facebookDetails,
        false
    )

    // Gender letter followed by an age bracket, e.g. "M25-34"; null without gender or birth date
    val genderAgeFilter: String? by lazy {
        // Computed once on first access, so later changes to gender or birthDate don't update it;
        // an empty gender gives null even when birthDate is set.
        if (gender.isNullOrEmpty()) {
            null
        } else {
            // An unrecognized gender gives an empty letter, so the result starts with the bracket,
            // e.g. "25-34".
            val genderString =
                when (gender?.uppercase()) {
                    "MALE" -> "M"
                    "FEMALE" -> "W"
                    else -> ""
                }
            // A missing birthDate makes the whole filter null.
            birthDate?.let {
                // Only full years count: someone 30 years and 11 months old gives 30, which
                // becomes "M25-34" for a male.
                val ageDate = Period(it, DateTime.now())
                val years = ageDate.years
                with(years) {
                    // Under 18 gives "M-18"; 60 and over gives "M59-".
                    when (this) {
                        in 0..17 -> "$genderString-18"
                        in 18..24 -> "${genderString}18-24"
                        in 25..34 -> "${genderString}25-34"
                        in 35..59 -> "${genderString}35-59"
                        else -> "${genderString}59-"
                    }
                }
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class FacebookDetails(
        @Json(name = "userId")
        val userId: String,
        @Json(name = "token")
        val token: String
    )
}
