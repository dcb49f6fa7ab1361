package ro.galnevo.zonizbeacon.manager

/**
 * The constructor arguments are not stored; subclasses keep their own fields.
 */
abstract class SessionState(name: String?, allowed: Boolean?) {
}
