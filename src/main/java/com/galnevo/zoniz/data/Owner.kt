/*
 * Holds one owner's display, contact, language and proximity data as an immutable value whose
 * unset fields fall back to the constructor defaults. The nested Type turns an integer code into
 * one of four fixed variants through fromInt, and each variant keeps its code in value.
 */
package com.galnevo.zoniz.data

import org.joda.time.DateTime

/**
 * The nearbyDate default is evaluated on each construction, so two Owners built without it get
 * different timestamps and compare unequal under the generated equals.
 */
data class Owner(
    val name: String,
    val title: String? = null,
    val parent: String? = null,
    val tags: List<String> = listOf(),
    val tagsInt: List<String> = listOf(),
    val backgroundUrl: String? = null,
    val companyLogo: String? = null,
    val message: String? = null,
    val type: Type = Type.Default,
    val lang: String? = null,
    val langInt: String? = null,
    val nearbyDate: DateTime = DateTime.now(),
    val triggerDate: DateTime? = null,
    val navToken: String? = null,
    val lastSeenDate: DateTime? = null,
    val autoTrigger: Boolean? = null,
    val beacons: List<String>? = null,
    val website: String? = null,
    val merchantConfig: MerchantConfig? = null,
    val phone: String = "",
    val address: String = "",
    val schedule: String = "",
    val ownerLocation: OwnerLocationDao? = null,
    val triggerProximity: DateTime?=null,
    val locationTag : List<LocationTag>? = null
) {

    sealed class Type(val value: Int) {
        object Default :   Type(0)
        object Restaurant :   Type(1)
        object Expo :   Type(2)
        object Custom :   Type(3)

        companion object {
            /**
             * Only codes 1 to 3 pick a specific variant; null or any other code, such as 7 or -1,
             * falls back to Default, whose value is 0.
             */
            fun fromInt(value: Int?) : Type {
                return when(value){
                    1 -> Restaurant
                    2 -> Expo
                    3 -> Custom
                    else -> Default
                }
            }
        }
    }
}
