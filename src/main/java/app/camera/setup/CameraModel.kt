package app.camera.setup

/** The camera's chip family, by the model name it reports in its device info. */
enum class CameraModel(val string: String) {
    Hisilicone("hisilicon"),
    Sigmastar("sigmastar")
}
