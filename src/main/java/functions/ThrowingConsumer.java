package functions;

/**
 * A consumer of one argument, which can throw an exception.
 */
@FunctionalInterface
public interface ThrowingConsumer<T> {

    /**
     * May throw any Throwable, checked or not, straight to the caller.
     */
    void accept(T t) throws Throwable;
}
