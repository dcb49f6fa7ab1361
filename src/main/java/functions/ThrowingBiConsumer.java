package functions;

/**
 * A consumer of two values which can throw exceptions.
 */
@FunctionalInterface
public interface ThrowingBiConsumer<T1, T2> {

    /**
     * May throw any Throwable, checked or not, straight to the caller.
     */
    void accept(T1 t1, T2 t2) throws Throwable;
}
