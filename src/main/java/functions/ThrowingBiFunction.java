package functions;

/**
 * A functional interface which accepts two arguments, returns a result and can throw an exception.
 */
@FunctionalInterface
public interface ThrowingBiFunction<T1, T2, R> {

    /**
     * Any Throwable may escape, so callers must catch or rethrow it.
     */
    R apply(T1 t1, T2 t2) throws Throwable;
}
