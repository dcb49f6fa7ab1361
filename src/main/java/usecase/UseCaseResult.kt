package usecase

/**
 * What a use case or repository emits into a screen's state stream. Each screen's reducer matches
 * the concrete results it knows and treats the rest as no change.
 */
interface UseCaseResult
