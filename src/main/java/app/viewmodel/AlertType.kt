/*
 * Lists the kinds of alert, grouped as sound and motion, room comfort readings, and cry.
 */
package app.viewmodel

enum class AlertType {
    Sound,
    Motion,
    
    RoomComfort,
    HighTemp,
    LowTemp,
    HighHumidity,
    LowHumidity,
    
    Cry,
}
