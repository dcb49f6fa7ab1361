package app.viewstate

/**
 * One input of a form (email, password, ...), as named in a validation error so the screen can
 * mark that input.
 */
interface FormField
