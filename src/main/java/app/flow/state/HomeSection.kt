/*
 * Enumerates the three home-screen sections: Overview, Graphs and Notifications.
 */
package app.flow.state

enum class HomeSection { Overview, Graphs, Notifications }
