/*
 * Names three picture-in-picture phases: about to begin, active, and not active.
 */
package app.flow.state

enum class PictureInPictureState {
    BeginPictureInPicture,
    PictureInPicture,
    NotPictureInPicture
}
