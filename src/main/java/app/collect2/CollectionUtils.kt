/*
 * Two helpers: one merges a collection into another and removes duplicates, the other drops null
 * and empty entries from a list of member scopes.
 */
package app.collect2

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.SmartList

object CollectionUtils {

    /**
     * An empty collection returns first unchanged, even when first is null. A null first returns
     * collection itself. A LinkedHashSet first is changed in place. Any other first is copied into
     * a new set. For example, listOf(1, 2) merged with [2, 3] gives [1, 2, 3].
     */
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
    fun filterScopes(refinedScopes: Iterable<MemberScope?>): SmartList<MemberScope> {
        val filtered = SmartList<MemberScope>()
        for (s in refinedScopes) {
            // Null scopes and the MemberScope.Empty instance, matched by identity, are left out.
            if (s == null || s === MemberScope.Empty.INSTANCE) {
                continue
            }
            filtered.add(s)
        }
        return filtered
    }

}
