package functions;

/**
 * A supplier of a value, which can throw an exception.
 */
@FunctionalInterface
public interface ThrowingSupplier<T> {

    /**
     * May throw any Throwable instead of returning, so callers must handle it.
     */
    T get() throws Throwable;
}
