package app.viewstate

/**
 * A one-shot instruction carried in a screen's state (show loading, open a screen, show an error).
 * Screens declare their own sealed sets of actions.
 */
interface ViewAction
