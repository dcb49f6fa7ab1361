package epoxy.holder

import java.util.ArrayDeque

/**
 * @param R represents the request holder per model type
 * Keeps a pool of request holders created on init (depending on pool size)
 * The holders are acquired in a circular pool fashion based on a FIFO queue implementation
 */
internal class RequestHolderPool<R : RequestHolder>(
    poolSize: Int,
    requestHolderFactory: () -> R
) {
    private val holders =
        ArrayDeque(
            (0 until poolSize)
                .map {
                    requestHolderFactory()
                }
        )

    /* Clears every holder in the pool */
    fun clearAll() = holders.forEach(RequestHolder::clear)


    /**
     * Returns the head of the queue
     * Appends it to the tail
     */
    fun acquire(): R {
        // poolSize must be at least 1; on an empty deque poll returns null and offer(null) throws.
        val head = holders.poll()
        holders.offer(head)
        // With poolSize 3, the fourth acquire returns the first holder again, cleared of earlier
        // state.
        head.clear()
        return head
    }
}
