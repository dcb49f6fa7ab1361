/*
 * Exposes a receiver's abbreviated Kotlin type on top of TypedReceiver.
 */
package app.descriptor

import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface AbbreviatedTypeOwner : TypedReceiver {
    val abbreviatedType: KotlinType
}
