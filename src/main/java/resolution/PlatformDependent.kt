package resolution

import kotlin.reflect.jvm.internal.impl.name.c_2

/**
 * Qualified name checked by ExcludePlatformDependentFunctions; changing it changes which functions
 * are rejected.
 */
val platformDependentClassId: c_2 = c_2("kotlin.internal.PlatformDependent")
