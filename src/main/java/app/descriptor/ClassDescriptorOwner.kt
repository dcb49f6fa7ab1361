/*
 * Marks a typed receiver that can hand out its backing ClassDescriptor.
 */
package app.descriptor

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

interface ClassDescriptorOwner : TypedReceiver {
    val classDescriptor: ClassDescriptor
}
