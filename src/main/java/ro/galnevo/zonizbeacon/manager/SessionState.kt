/*
 * Base type that session classes extend to expose a nullable owner id and restaurant-mode flag.
 */
package ro.galnevo.zonizbeacon.manager

abstract class SessionState(name: String?, allowed: Boolean?) {
    abstract val ownerId: String?
    abstract val isInRestaurantMode: Boolean?
}
