package app.audio

/**
 * A device serial number, the key of a device across the sock cloud, the database and the API.
 */
typealias DSN = String
