/*
 * Single-method contract, implementable as a lambda, reporting whether a connection is available.
 */
package app.account

fun interface ConnectivityCheck {
    fun isConnected(): Boolean
}
