/*
 * Maps six r_2 names to top-level ClassIds; the LinkedHashSet keeps listed order and drops
 * duplicates.
 */
package nullability

import kotlin.reflect.jvm.internal.impl.load.java.r_2
import kotlin.reflect.jvm.internal.impl.name.ClassId

object NullabilityAnnotations {
    val annotationNames: Set<ClassId> = listOf(
        r_2.a, r_2.h,
        r_2.i, r_2.c,
        r_2.d,
        r_2.f
    ).mapTo(LinkedHashSet()) { ClassId.topLevel(it) }
}
