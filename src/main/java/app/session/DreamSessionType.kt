package app.session

/** The kind of a Dream Sock sleep session; Current is the one still running. */
enum class DreamSessionType { Night, Nap, Current, Unknown }
