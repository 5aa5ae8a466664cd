package app.ayla.state

/**
 * An APP_CMD_REQUEST command and its argument.
 */
open class AppCommandRequest(val commandName: String, val argument: String)
