package functions;

/**
 * A functional interface which accepts three arguments, returns a result and can throw an exception.
 */
@FunctionalInterface
public interface ThrowingTriFunction<T1, T2, T3, R> {

    /**
     * Any Throwable may escape, so callers must catch or rethrow it.
     */
    R apply(T1 t1, T2 t2, T3 t3) throws Throwable;
}
