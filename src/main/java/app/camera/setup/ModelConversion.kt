/*
 * Converts raw strings and ints into model types, falling back to a fixed default when nothing
 * matches.
 */
package app.camera.setup

val String.toModel: CameraModel
    get() {
        val asSigmaStar = CameraModel.Sigmastar
        val strModel = this

        // Any other string, including an empty one, maps to Hisilicone.
        return if(strModel == asSigmaStar.string) {
            asSigmaStar
        } else {
            CameraModel.Hisilicone
        }
    }

val Int.toType: EventType
    get() {
        val intEventType = this

        // Returns the first EventType whose enumVal equals this Int, otherwise
        // SyntheticRoomComfort.
        for(eventType in EventType.values()) {
            if(intEventType == eventType.enumVal) {
                return eventType
            }
        }

        return EventType.SyntheticRoomComfort
    }
