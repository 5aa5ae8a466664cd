package camera.setup

import android.graphics.Bitmap
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.client.result.ResultParser
import com.google.zxing.client.result.WifiParsedResult
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import device.camera.CameraNetwork
import java.util.UUID

/**
 * Stand-in for the cameras near the phone and for the camera cloud that registers them (devices
 * and a device service, not rebuilt). A camera in pairing mode (in [inRange]) reads the Wi-Fi QR
 * code the phone shows and joins that network when the code holds its password; a LAN search on
 * the network finds a camera that joined it, and registering the camera adds it to the account in
 * the Realtime Database (Devices, Services and the account's serviceKeys), as the cloud does, and
 * puts it on the camera network (device.camera.CameraNetwork) with the password the app gave it.
 */
object SetupCameras {

    /**
     * A camera in pairing mode: its serial, its device type string, the Wi-Fi networks it reaches
     * with their passwords, and its own id on the camera network and key, which a LAN search reads.
     */
    class Camera(
        val dsn: String,
        val type: String,
        val networks: Map<String, String>,
        val uid: String = UUID.randomUUID().toString(),
        val authKey: String = UUID.randomUUID().toString(),
    ) {
        var joinedSsid: String? = null
    }

    val inRange = mutableListOf<Camera>()

    /** Every camera in range reads the code; those that know its network with that password join it. */
    fun showCode(code: Bitmap) {
        val pixels = IntArray(code.width * code.height)
        code.getPixels(pixels, 0, code.width, 0, 0, code.width, code.height)
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(code.width, code.height, pixels)))).text
        val wifi = ResultParser.parseResult(Result(text, null, null, BarcodeFormat.QR_CODE)) as? WifiParsedResult ?: return
        inRange.filter { it.networks[wifi.ssid] == wifi.password }.forEach { it.joinedSsid = wifi.ssid }
    }

    /** The camera that joined the network, if any. */
    fun lanSearch(ssid: String): Camera? = inRange.firstOrNull { it.joinedSsid == ssid }

    /**
     * Adds the camera to the account: a device node, a service for it and the account's key to the
     * service. The camera takes the password the app gave it and goes on the camera network.
     */
    fun register(camera: Camera, accountId: String, password: String, app: FirebaseApp) {
        CameraNetwork.add(CameraNetwork.Device(camera.dsn, camera.uid, password))
        val root = FirebaseDatabase.getInstance(app).getReference()
        val deviceId = UUID.randomUUID().toString()
        val serviceId = UUID.randomUUID().toString()
        root.child("Devices").child(deviceId).setValue(mapOf("dsn" to camera.dsn, "name" to "", "type" to camera.type))
        root.child("Services").child(serviceId).setValue(mapOf("deviceKey" to deviceId, "type" to camera.type))
        root.child("Accounts").child(accountId).child("serviceKeys").child(serviceId).setValue(true)
    }
}
