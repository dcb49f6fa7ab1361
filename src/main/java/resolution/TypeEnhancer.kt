package resolution

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.types.f0_2

interface TypeEnhancer {
    fun enhance(classId: ClassId, computedType: f0_2): f0_2

    /**
     * Returns the computed type unchanged and ignores the class id.
     */
    object IdentityTypeEnhancer : TypeEnhancer {
        override fun enhance(classId: ClassId, computedType: f0_2): f0_2 {
            return computedType
        }
    }
}
