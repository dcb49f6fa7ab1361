/*
 * Holds a tour's name, its type, and its required owner.
 */
package com.galnevo.zoniz.data

data class ActiveGuidedTours(
    val toursName:String? = null,
    val owner:Owner,
    val tourType:String? = null
)
