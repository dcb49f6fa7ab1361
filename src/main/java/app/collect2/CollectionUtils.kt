package app.collect2

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.d_2

object CollectionUtils {

    @JvmStatic
    fun <T : Any?> merge(first: Collection<T>?, collection: Collection<T>): Collection<T>? {
        if (collection.isEmpty()) {
            return first
        }
        if (first == null) {
            return collection
        }
        when {
            first is LinkedHashSet<*> -> @Suppress("UNCHECKED_CAST") (first as LinkedHashSet<T>).addAll(collection)
            else -> return LinkedHashSet(first).apply { addAll(collection) }
        }
        return first
    }

    @JvmStatic
    fun filterScopes(refinedScopes: Iterable<MemberScope?>): d_2<MemberScope> {
        val filtered = d_2<MemberScope>()
        for (s in refinedScopes) {
            // Null scopes and the MemberScope.a_2.b instance, matched by identity, are left out.
            if (s == null || s === MemberScope.a_2.b) {
                continue
            }
            filtered.add(s)
        }
        return filtered
    }

}
