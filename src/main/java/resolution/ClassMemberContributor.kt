/*
 * Declares a source of extra class members, keyed by a ClassDescriptor: functions with a given
 * name, constructors, supertypes and member names. EmptyClassMemberContributor is a stateless
 * singleton that implements it with nothing to add.
 */
package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface ClassMemberContributor {
    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor>

    fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor>

    fun getSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType>

    fun getNames(classDescriptor: ClassDescriptor): Collection<Name>

    /**
     * Every method ignores its arguments and returns an empty list, so this object adds no
     * functions, constructors, supertypes or names.
     */
    object EmptyClassMemberContributor : ClassMemberContributor {

        override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor> {
            return emptyList()
        }

        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor> {
            return emptyList()
        }

        override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType> {
            return emptyList()
        }

        override fun getNames(classDescriptor: ClassDescriptor): Collection<Name> {
            return emptyList()
        }
    }
}
