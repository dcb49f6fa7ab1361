package app.delegates

/**
 * Each call returns a new delegate, so two properties never share a stored value.
 */
object NotNullDelegates {

    /**
     * Not null property.
     *
     * @param T is the type of property
     * @return Property delegate instance.
     */
    fun <T : Any> notNull(): ReadWriteProperty<Any?, T> = NotNullProperty()
}
