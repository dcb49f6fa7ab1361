/*
 * Single-argument boolean test that, unlike java.util.function.Predicate, may throw any Throwable.
 */
package functions;

@FunctionalInterface
public interface ThrowingPredicate<T> {

	boolean test(T t) throws Throwable;
}
