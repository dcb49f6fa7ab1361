package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.c_2
import kotlin.reflect.jvm.internal.impl.descriptors.n0_2
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.a0_2

/**
 * Each query is asked about one class descriptor and returns a collection, so an empty result
 * means nothing is added for that class.
 */
interface ClassMemberContributor {
    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<n0_2>

    fun getConstructors(classDescriptor: ClassDescriptor): Collection<c_2>

    fun getSupertypes(classDescriptor: ClassDescriptor): Collection<a0_2>

    fun getNames(classDescriptor: ClassDescriptor): Collection<Name>

    /**
     * No-op implementation: every query returns an empty list, whatever name or class is passed.
     */
    object EmptyClassMemberContributor : ClassMemberContributor {

        override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<n0_2> {
            return emptyList()
        }

        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<c_2> {
            return emptyList()
        }

        override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<a0_2> {
            return emptyList()
        }

        override fun getNames(classDescriptor: ClassDescriptor): Collection<Name> {
            return emptyList()
        }
    }
}
