package app.stats.events

/**
 * What a failed operation needs to be tried again. Each use case declares its own subtypes and
 * hands one back with its error result; the screen passes it back in on retry.
 */
abstract class RetryInput
