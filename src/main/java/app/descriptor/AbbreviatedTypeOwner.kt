package app.descriptor

import kotlin.reflect.jvm.internal.impl.types.a0_2

/**
 * Lets callers reach the abbreviated type behind a typed receiver.
 */
interface AbbreviatedTypeOwner : TypedReceiver {
    val abbreviatedType: a0_2
}
