package app.permission

/**
 * Marks an object allowed to register for a screen's permission results (see PermissionActivity).
 */
interface PermissionCaller
