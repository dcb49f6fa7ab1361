package functions;

/**
 * Two-argument predicate whose test may throw any Throwable to its caller.
 */
@FunctionalInterface
public interface ThrowingBiPredicate<T1, T2> {

	/**
	 * Evaluates the predicate and returns a result based on the input arguments.
	 */
	boolean test(T1 t1, T2 t2) throws Throwable;
}
