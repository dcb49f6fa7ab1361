package functions;

/**
 * A functional interface which accepts one argument, returns a result and can throw an exception.
 */
@FunctionalInterface
public interface ThrowingFunction<T, R> {

    /**
     * Any Throwable may escape, so callers must catch or rethrow it.
     */
    R apply(T t) throws Throwable;
}
