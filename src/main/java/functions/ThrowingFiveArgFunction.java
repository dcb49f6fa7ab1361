package functions;

/**
 * A functional interface which accepts five arguments, returns a result and can throw an exception.
 */
@FunctionalInterface
public interface ThrowingFiveArgFunction<T1, T2, T3, T4, T5, R> {

    /**
     * Any Throwable may escape, so callers must catch or rethrow it.
     */
    R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5) throws Throwable;
}
