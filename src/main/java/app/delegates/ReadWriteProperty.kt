package app.delegates

import kotlin.reflect.KProperty

/**
 * Marking both as operators lets any implementation be used with `by`. Since T is contravariant, a
 * delegate typed for Any? fits any owner.
 */
interface ReadWriteProperty<in T, V> {
    /**
     * Returns the value of the property for the given object.
     * [T] `thisRef` is the object for which the value is requested.
     * [property] is the metadata for the property.
     * Returns the property value for the object (type: [V]).
     */
    public operator fun getValue(thisRef: T, property: KProperty<*>): V

    /**
     * Sets the value of the property for the given object.
     * [T] `thisRef` is the object for which the value is set.
     * [property] is the metadata for the property.
     * [value] is the value to set (type: [V]).
     */
    public operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
