package app.collect;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link SafeIterableMap} with a hash index for key lookups.
 *
 * @param <K> The key type.
 * @param <V> The value type.
 */
public class CacheMap<K, V> extends SafeIterableMap<K, V> {

    /**
     * Holds every key in the linked list; putIfAbsent and remove must update both, or lookups
     * drift from the list.
     */
    private HashMap<K, SafeIterableMap.Node<K, V>> entries = new HashMap<>();

    @Override
    protected SafeIterableMap.Node<K, V> findNode(K k) {
        return entries.get(k);
    }

    public boolean contains(K k) {
        return entries.containsKey(k);
    }

    @Override
    public V putIfAbsent(K key, V v) {
        SafeIterableMap.Node<K, V> current = findNode(key);
        if (current != null) {
            return current.value;
        }
        entries.put(key, appendNode(key, v));
        return null;
    }

    @Override
    public V remove(K key) {
        // The base remove finds the node through findNode, which reads this index, so the index
        // entry is dropped only afterwards.
        V v = super.remove(key);
        entries.remove(key);
        return v;
    }

    /**
     * Returns the entry added just before the entry of the given key.
     *
     * @param k The key whose preceding entry is wanted.
     * @return The preceding entry, or null if there is none or the key is absent.
     */
    public Map.Entry<K, V> getEntry(K k) {
        if (contains(k)) {
            return entries.get(k).prev;
        }
        return null;
    }
}
