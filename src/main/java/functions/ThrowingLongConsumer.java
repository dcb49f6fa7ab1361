/*
 * Consumer of a primitive long whose accept may throw any Throwable.
 */
package functions;

@FunctionalInterface
public interface ThrowingLongConsumer {

    void accept(long value) throws Throwable;
}
