/*
 * Takes the bind range, the lifecycle start and a holder as constructor parameters only, not as
 * properties.
 */
package epoxy.holder

class BindingState<U : ModelHolder>(
    bindPositionStart: Int,
    bindPositionEnd: Int,
    holderLifecycleStart: Int,
    modelHolder: U
)
