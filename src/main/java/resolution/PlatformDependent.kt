/*
 * Holds the fully qualified name that ExcludePlatformDependentFunctions checks each function
 * against.
 */
package resolution

import kotlin.reflect.jvm.internal.impl.name.FqName

val platformDependentClassId: FqName = FqName("kotlin.internal.PlatformDependent")
