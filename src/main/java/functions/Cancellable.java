package functions;

/**
 * A function that is called to cancel an operation.
 */
@FunctionalInterface
public interface Cancellable {

	/**
	 * Cancel the operation.
	 */
	void cancel() throws Throwable;
}
