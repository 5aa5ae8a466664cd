// Stand-in for the company's backend (not served here): the records it writes into the app's Realtime Database for a registered device.
package server;

import com.google.firebase.database.FirebaseDatabase;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A device registered to an account gets a device node (its serial, an empty name and the app's
 * type string), a service node for it (with its creation time, epoch seconds) and the account's
 * key to the service, in one write, in the
 * Realtime Database of the app's default Firebase app, when the app runs in this process.
 */
final class DeviceRecords {
    /** The app's type string of each registered kind. */
    private static final Map<String, String> TYPES = Map.of(
        Accounts.SMARTSOCK, "smartSock",
        Accounts.SMARTSOCK3, "smartSock3",
        Accounts.DREAMSOCK, "smartSock3Sleep",
        Accounts.DREAMSAMD, "smartSock3DreamSamd",
        Accounts.SMARTSOCK4, "smartSock4",
        Accounts.CAMERA, "owletCam",
        Accounts.CAMERA2, "owletCam2");

    private DeviceRecords() {
    }

    static void write(String accountId, String dsn, String deviceType, Instant now) {
        FirebaseDatabase database;
        try {
            database = FirebaseDatabase.getInstance();
        } catch (IllegalStateException | LinkageError noApp) {
            return; // no Firebase app in this process (a plain JVM): no database to write to
        }
        String type = TYPES.get(deviceType);
        String deviceId = UUID.randomUUID().toString();
        String serviceId = UUID.randomUUID().toString();
        Map<String, Object> records = new LinkedHashMap<>();
        records.put("Devices/" + deviceId, Map.of("dsn", dsn, "name", "", "type", type));
        records.put("Services/" + serviceId, Map.of("deviceKey", deviceId, "type", type, "createdAt", now.toEpochMilli() / 1000.0));
        records.put("Accounts/" + accountId + "/serviceKeys/" + serviceId, true);
        database.getReference().updateChildren(records);
    }
}
