/*
 * Declares a predicate that decides whether a function of a class is kept. It has two stateless
 * implementations: one accepts everything, and one is keyed on platformDependentClassId.
 */
package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor

interface FunctionFilter {
    fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean
    object AcceptAllFunctions : FunctionFilter {
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean {
            // Both arguments are ignored, so no function is ever filtered out.
            return true
        }
    }
    // Rejects functions that carry the platform-dependent annotation.
    object ExcludePlatformDependentFunctions : FunctionFilter {
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean {
            return !functionDescriptor.o().T0(platformDependentClassId)
        }
    }
}
