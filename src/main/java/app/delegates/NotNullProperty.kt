/*
 * Delegate holding a non-null value that must be written before it is read; an earlier read throws
 * IllegalStateException naming the property.
 */
package app.delegates

import kotlin.reflect.KProperty

internal class NotNullProperty<T : Any> : ReadWriteProperty<Any?, T> {

    private var value: T? = null

    public override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return this.value ?: throw IllegalStateException(
            "Property " + property.name + " should be initialized before get."
        )
    }

    public override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
