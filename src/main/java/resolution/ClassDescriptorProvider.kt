/*
 * Declares class lookups over Kotlin reflection descriptors: all matches for a fully qualified
 * name, one or null per ClassId, and a check that a function exists.
 */
package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.name.FqName

interface ClassDescriptorProvider {
    fun getClassDescriptors(fqName: FqName): Collection<ClassDescriptor>
    fun getClassDescriptor(classId: ClassId): ClassDescriptor?
    fun hasFunction(fqName: FqName, functionName: Name): Boolean
}
