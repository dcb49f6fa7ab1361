/*
 * Wraps a ClassDescriptor as a typed receiver whose type is the class's default type. Equality and
 * hashing both go through the descriptor, so two wrappers around the same class compare equal.
 */
package app.descriptor

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.SimpleType

open class ClassDescriptorWrapper(final override val classDescriptor: ClassDescriptor, wrapper: ClassDescriptorWrapper?) :
    TypedReceiver, ClassDescriptorOwner {

    private val classDescriptorAlias: ClassDescriptor

    override fun getType(): SimpleType {
        return classDescriptor.defaultType
    }


    /**
     * A null or non-wrapper argument becomes null through the safe cast, which the non-null
     * descriptor never equals.
     */
    override fun equals(other: Any?): Boolean {
        return classDescriptor == (other as? ClassDescriptorWrapper)?.classDescriptor
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }

    /**
     * Prints the default type inside Class{...}.
     */
    override fun toString(): String {
        return "Class{${getType()}}"
    }


    init {
        classDescriptorAlias = classDescriptor
    }
}
