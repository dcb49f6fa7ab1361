/*
 * Sealed set of load states; every state except Empty carries a value of type T.
 */
package app.rx

sealed class Resource<out T> {

    object Empty : Resource<Nothing>()

    class Loaded<T>(val value: T) : Resource<T>()

    class Progress<T>(val value: T) : Resource<T>()

    class Success<T>(val value: T) : Resource<T>()

    class Failure<T>(val value: T) : Resource<T>()
}
