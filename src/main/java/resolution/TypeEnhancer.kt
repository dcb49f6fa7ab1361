/*
 * Declares a hook that can replace a computed KotlinType for a class. IdentityTypeEnhancer ignores
 * classId and returns the computed type unchanged.
 */
package resolution

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface TypeEnhancer {
    fun enhance(classId: ClassId, computedType: KotlinType): KotlinType

    object IdentityTypeEnhancer : TypeEnhancer {
        override fun enhance(classId: ClassId, computedType: KotlinType): KotlinType {
            return computedType
        }
    }
}
