package com.galbelia.owletcore.firebase.objects

import app.audio.DeviceInfo

/**
 * The alerts one service (sock) reported for a monitoree. Each map is keyed by the alert time in
 * epoch seconds; `info` is the kind of sock, which decides which alerts it can raise.
 */
class ServiceNotificationsHistory(
    val info: DeviceInfo,
    val lowOxygen: HashMap<Long, Long> = hashMapOf(),
    val lowHeartRate: HashMap<Long, Long> = hashMapOf(),
    val highHeartRate: HashMap<Long, Long> = hashMapOf(),
    val sockOff: HashMap<Long, Long> = hashMapOf(),
    val lowIntegrityRead: HashMap<Long, Long> = hashMapOf(),
    val sockDisconnected: HashMap<Long, Long> = hashMapOf(),
    val dsn: String = ""
)
