/*
 * Keeps key-value pairs in a doubly linked list in insertion order, with findNode as the single
 * lookup that subclasses such as CacheMap replace with an index. Every iterator handed out is
 * registered in a weak map. remove() calls onNodeRemoved on each still-registered iterator before
 * unlinking the node, so a cursor or end marker pointing at that node moves to a live neighbour
 * instead of being stranded. The ascending and descending iterators fix their range when created,
 * while ForwardIterator follows next links live and so also reaches entries appended later.
 * Entries are immutable, and putIfAbsent never replaces a stored value.
 */
package app.collect;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Linked map in insertion order whose iterators stay valid while entries are removed.
 *
 * @param <K> The key type.
 * @param <V> The value type.
 */
public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * Eldest node, null exactly when the map is empty; together with tail and the prev/next links
     * it is the only storage of entries.
     */
    Node<K, V> head;
    private Node<K, V> tail;

    /**
     * Weak keys let an iterator the caller has dropped vanish from this set without being
     * unregistered; only the key set is ever read, the Boolean is always false.
     */
    private WeakHashMap<ListenerCallback<K, V>, Boolean> iterators = new WeakHashMap<>();

    /**
     * Incremented by appendNode and decremented only when remove finds the key, so it always
     * equals the number of linked nodes.
     */
    private int size = 0;

    /**
     * Linear scan from head using key.equals, so a lookup costs up to size() comparisons and
     * returns null when the key is absent; CacheMap overrides this with a HashMap lookup.
     */
    protected Node<K, V> findNode(K k) {
        Node<K, V> node = head;
        while (node != null) {
            if (node.key.equals(k)) {
                break;
            }
            node = node.next;
        }
        return node;
    }

    /**
     * Returns an iterator from the eldest to the newest entry.
     */
    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // Captures head and tail as they are now, so entries appended after this call lie past the
        // end marker and are not visited; registering lets remove() keep the range valid.
        AscendingIterator<K, V> ascendingIterator = new AscendingIterator<>(head, tail);
        iterators.put(ascendingIterator, false);
        return ascendingIterator;
    }

    /**
     * Returns an iterator from the newest to the eldest entry.
     */
    public Iterator<Map.Entry<K, V>> descendingIterator() {
        // Same fixed range as iterator(), walked from the current tail back to the current head.
        DescendingIterator<K, V> descendingIterator = new DescendingIterator<>(tail, head);
        iterators.put(descendingIterator, false);
        return descendingIterator;
    }

    /**
     * Returns an iterator that also reaches entries appended while iterating.
     */
    public ForwardIterator iteratorWithAdditions() {
        // Reads head only on the first next(), so entries added before that call and any appended
        // during iteration are included.
        ForwardIterator forwardIterator = new ForwardIterator();
        iterators.put(forwardIterator, false);
        return forwardIterator;
    }

    /**
     * Returns null on an empty map; the same holds for newest().
     */
    public Map.Entry<K, V> eldest() {
        return head;
    }

    public Map.Entry<K, V> newest() {
        return tail;
    }

    /**
     * Links a new node after tail without checking for an existing key, so callers must check
     * first, as putIfAbsent does. Empty map: head and tail both become the new node. With A
     * present and B appended: A.next = B, B.prev = A, tail = B.
     */
    protected Node<K, V> appendNode(K k, V v) {
        SafeIterableMap.Node<K, V> newNode = new Node<>(k, v);
        size++;
        if (tail == null) {
            head = newNode;
            tail = newNode;
            return newNode;
        }
        tail.next = newNode;
        newNode.prev = tail;
        tail = newNode;
        return newNode;
    }

    /**
     * Returns the stored value and leaves it unchanged when the key exists; a null return means
     * the pair was added.
     */
    public V putIfAbsent(K k, V v) {
        SafeIterableMap.Node<K, V> current = findNode(k);
        if (current != null) {
            return current.value;
        }
        appendNode(k, v);
        return null;
    }

    /**
     * Returns null and changes nothing when the key is absent; otherwise unlinks the node, clears
     * its links and returns its value.
     */
    public V remove(K key) {
        SafeIterableMap.Node<K, V> node = findNode(key);
        if (node == null) {
            return null;
        }
        size--;
        // Iterators are told before the unlink below, because their onNodeRemoved steps along
        // node.prev and node.next, which still hold the neighbours only until the end of this
        // method.
        if (!iterators.isEmpty()) {
            for (ListenerCallback<K, V> iter : iterators.keySet()) {
                iter.onNodeRemoved(node);
            }
        }

        // A node with no predecessor is the head, so head moves to its successor; the next branch
        // does the same for tail, and removing the only node leaves both null.
        if (node.prev != null) {
            node.prev.next = node.next;
        } else {
            head = node.next;
        }

        if (node.next != null) {
            node.next.prev = node.prev;
        } else {
            tail = node.prev;
        }

        // Cleared only after every iterator has already stepped off this node, so nothing still
        // walks through it.
        node.next = null;
        node.prev = null;
        return node.value;
    }

    public int size() {
        return size;
    }

    @Override
    public String toString() {
        // Builds "[k1=v1, k2=v2]" in insertion order from Node.toString, and "[]" for an empty
        // map.
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Told about every node removed from the map.
     *
     * @param <K> The key type.
     * @param <V> The value type.
     */
    interface ListenerCallback<K, V> {
        /**
         * Called while the node is still linked, so its prev and next can be followed to find a
         * replacement position.
         */
        void onNodeRemoved(Node<K, V> node);
    }

    /**
     * Iterator between two nodes that adjusts itself when nodes are removed.
     *
     * @param <K> The key type.
     * @param <V> The value type.
     */
    private abstract static class NodeIteratorBase<K, V>
            implements Iterator<Map.Entry<K, V>>, ListenerCallback<K, V> {
        /**
         * nextNode is what next() returns and is null once iteration is over; end is the last node
         * to visit, inclusive. Both are moved by onNodeRemoved.
         */
        Node<K, V> nextNode;
        Node<K, V> end;

        NodeIteratorBase(Node<K, V> start, Node<K, V> end) {
            this.end = end;
            this.nextNode = start;
        }

        /**
         * In the subclasses nextOf steps back toward the start of the walk and prevOf steps in the
         * direction of travel; for ascending order prevOf follows next and nextOf follows prev.
         */
        abstract Node<K, V> nextOf(Node<K, V> node);

        abstract Node<K, V> prevOf(Node<K, V> node);

        @Override
        public boolean hasNext() {
            return nextNode != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            // Hands out the current node and moves on; when hasNext() is false the returned value
            // is null, so callers should check hasNext() first.
            Node<K, V> result = nextNode;
            nextNode = advance();
            return result;
        }

        @Override
        public void onNodeRemoved(Node<K, V> node) {
            // The removed node is both the remaining cursor and the last node to visit, so
            // iteration ends here; with both fields null the checks below cannot match.
            if (end == node && node == nextNode) {
                nextNode = null;
                end = null;
            }

            // node has been removed, we need end node to reference an existing one
            if (end == node) {
                // Example, ascending over A, B, C with end = C: removing C sets end to B, so the
                // walk still yields A and B.
                end = nextOf(end);
            }

            // Example, ascending over A, B, C with nextNode = B: removing B makes advance() follow
            // B's still-intact next link, so nextNode becomes C.
            if (nextNode == node) {
                nextNode = advance();
            }
        }

        /**
         * Returns null once the cursor has reached end, which makes end inclusive, or when the
         * range has been emptied; otherwise steps one node in the direction of travel.
         */
        private Node<K, V> advance() {
            if (nextNode == end || end == null) {
                return null;
            }
            return prevOf(nextNode);
        }
    }

    /**
     * Inner class so it can read the map's current head; started is true until the first next(),
     * and current is the node last returned.
     */
    private class ForwardIterator implements Iterator<Map.Entry<K, V>>, ListenerCallback<K, V> {
        private Node<K, V> current;
        private boolean started = true;

        ForwardIterator() {}

        @Override
        public void onNodeRemoved(Node<K, V> node) {
            // When the returned node is removed, current steps back to its predecessor, so the
            // next call follows that predecessor's next link, which after the unlink skips the
            // removed node. Example: A, B, C with current = B; removing B leaves current = A and
            // next() returns C.
            if (node == current) {
                current = current.prev;
                // current == null means node == head, and we started = false before
                started = current == null;
            }
        }

        @Override
        public Map.Entry<K, V> next() {
            // Head is read here rather than in the constructor, which is why entries added before
            // the first call are seen.
            if (started) {
                started = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }
            return current;
        }

        @Override
        public boolean hasNext() {
            // After the start this checks the live next link, so a node appended at the tail makes
            // it true again.
            if (started) {
                return head != null;
            }
            return current != null && current.next != null;
        }
    }

    /**
     * Linked list node holding a key and a value.
     *
     * @param <K> The key type.
     * @param <V> The value type.
     */
    static class Node<K, V> implements Map.Entry<K, V> {
        /**
         * Both are final and setValue throws, so changing a value means remove() followed by
         * putIfAbsent().
         */
        final K key;
        final V value;
        Node<K, V> next;
        Node<K, V> prev;

        Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof SafeIterableMap.Node)) {
                return false;
            }
            SafeIterableMap.Node node = (SafeIterableMap.Node) obj;
            return key.equals(node.key) && value.equals(node.value);
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public int hashCode() {
            // Same key-hash XOR value-hash formula that the Map.Entry contract uses for non-null
            // key and value.
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public V setValue(V v) {
            throw new UnsupportedOperationException(
                    "An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }

    /**
     * Walks from the start node along next links toward expectedEnd.
     */
    static class AscendingIterator<K, V> extends NodeIteratorBase<K, V> {

        AscendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        Node<K, V> prevOf(Node<K, V> node) {
            return node.next;
        }

        @Override
        SafeIterableMap.Node<K, V> nextOf(Node<K, V> node) {
            return node.prev;
        }
    }

    /**
     * Walks from the start node along prev links, so it is built with tail as start and head as
     * end.
     */
    private static class DescendingIterator<K, V> extends NodeIteratorBase<K, V> {

        DescendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        SafeIterableMap.Node<K, V> prevOf(Node<K, V> node) {
            return node.prev;
        }

        @Override
        SafeIterableMap.Node<K, V> nextOf(Node<K, V> node) {
            return node.next;
        }
    }

    /**
     * Two maps are equal only when they have the same size and pairwise equal entries in the same
     * insertion order; [a=1, b=2] and [b=2, a=1] are not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap map = (SafeIterableMap) obj;
        // Differing sizes answer false without walking either list.
        if (size() != map.size()) {
            return false;
        }
        Iterator<Map.Entry<K, V>> thiz = iterator();
        Iterator<Map.Entry<K, V>> other = map.iterator();
        while (thiz.hasNext() && other.hasNext()) {
            Map.Entry<K, V> next = thiz.next();
            Object obj1 = other.next();
            if ((next == null && obj1 != null)
                    || (next != null && !next.equals(obj1))) {
                return false;
            }
        }
        // True only if both iterators ran out together, so neither map has extra entries.
        return !thiz.hasNext() && !other.hasNext();
    }

    /**
     * Sum of entry hashes, independent of order, so maps that are equal under the stricter ordered
     * equals always get the same hash; overflow simply wraps.
     */
    @Override
    public int hashCode() {
        int h = 0;
        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            h += i.next().hashCode();
        }
        return h;
    }
}
