/*
 * Delegate base that stores a value and lets subclasses veto or react to writes. setValue asks
 * beforeChange first; on false the old value stays and afterChange is skipped.
 */
package app.delegates

import kotlin.reflect.KProperty

abstract class ObservableProperty<T>(initialValue: T) : ReadWriteProperty<Any?, T> {

    private var value = initialValue

    protected open fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T):
            Boolean = true

    protected open fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {}

    public override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return this.value
    }

    public override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val oldValue = this.value
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        // Stored before afterChange runs, so that hook sees the new value through the property.
        this.value = value
        afterChange(property, oldValue, value)
    }
}
