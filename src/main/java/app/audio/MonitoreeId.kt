package app.audio

/**
 * A child's (monitoree's) id, the key of its node in the account data.
 */
typealias MonitoreeId = String
