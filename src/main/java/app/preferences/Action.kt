package app.preferences

/**
 * Anything dispatched to the [Store]. Reducers and middlewares tell actions apart by their type.
 */
interface Action
