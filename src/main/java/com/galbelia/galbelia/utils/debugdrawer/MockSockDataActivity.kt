/*
 * onCreate lists the account's SockDevice2 serials and hooks each state button to show, which
 * writes a RealTimeData into the form fields. Start reverses this: readForm parses the fields back
 * into a RealTimeData and hands it, the status and the rate to the reporter. Stop clears the
 * period. The form is the only state shared between show and readForm, and the alerts list maps
 * each checkbox to its mask bit in both directions.
 */
package com.galbelia.galbelia.utils.debugdrawer

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.ayla.state.SockDevice.AlarmMask
import app.databinding.MockSockDataBinding
import app.debug.RealTimeDataReporter
import app.sensor.SockDevice2
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.smartsock.ayla.state.RealTimeData
import java.util.Date

/**
 * The debug drawer's mock sock data screen: made-up readings and alerts for one of the account's
 * socks, which RealTimeDataReporter sends into that sock every update-rate milliseconds from Start
 * until Stop. The state buttons fill the form with a typical case.
 */
class MockSockDataActivity : AppCompatActivity() {

    private lateinit var binding: MockSockDataBinding
    private lateinit var reporter: RealTimeDataReporter
    /**
     * Positions in this list match the spinner's item positions, which start uses to pick the
     * serial.
     */
    private var dsns: List<String> = emptyList()

    /**
     * Built lazily because binding is only set in onCreate, so reading this earlier would throw.
     */
    private val alerts: List<Pair<CheckBox, AlarmMask>> by lazy {
        with(binding) {
            listOf(
                lowO2Alert to AlarmMask.LOW_OXYGEN_ALARM_MASK,
                lowHrAlert to AlarmMask.LOW_HEART_RATE_ALARM_MASK,
                highHrAlert to AlarmMask.HIGH_HEART_RATE_ALARM_MASK,
                sensorDisconnectedAlert to AlarmMask.SENSOR_DISCONNECTED_ALARM_MASK,
                lowIntegrityAlert to AlarmMask.LOW_INTEGRITY_READ_ALARM_MASK,
                sensorOffAlert to AlarmMask.SENSOR_OFF_ALARM_MASK,
                lowBatteryAlert to AlarmMask.LOW_SENSOR_BATTERY_MASK,
                highPriorityPreviewAlert to AlarmMask.PREVIEW_HIGH_PRIORITY_ALARM_MASK,
                mediumPriorityPreviewAlert to AlarmMask.PREVIEW_MEDIUM_PRIORITY_ALARM_MASK,
                lowPriorityPreviewAlert to AlarmMask.PREVIEW_LOW_PRIORITY_ALARM_MASK,
                discomfortAlert to AlarmMask.DISCOMFORT_ALARM_MASK,
                basePowerLoss to AlarmMask.BASE_POWER_LOSS_MASK
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MockSockDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
        reporter = RealTimeDataReporter(GalbeLiaApp.store, this)
        // Only SockDevice2 entries are offered; other sock devices on the account do not appear.
        dsns = GalbeLiaApp.store.state.sockState.smartSocks.devices.filterIsInstance<SockDevice2>().map { it.dsn }
        binding.deviceSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, dsns)
        // With no serials listed, Start does nothing, because getOrNull in start returns null.
        binding.info.text = if (dsns.isEmpty()) "No Smart Sock 3 or Dream Sock on this account" else "Stopped"

        binding.normalReadingsStateButton.setOnClickListener { show(NORMAL, "Online", 1000) }
        binding.placementIssueStateButton.setOnClickListener {
            // Identical to NORMAL apart from a set readings flag.
            show(NORMAL.copy(sockReadingsFlag = 1), "Online", 1000)
        }
        binding.chargingStateButton.setOnClickListener {
            // A charging sock: no readings, not connected, charging status 1.
            show(NORMAL.copy(heartRate = 0, oxygenLevel = 0, sockConnection = 0, sockChargingStatus = 1), "Online", 1000)
        }
        // All RealTimeData defaults and an empty status, which start later turns into a null
        // status.
        binding.notLoadedStateButton.setOnClickListener { show(RealTimeData(), "", 1000) }
        binding.sockSessionStateButton.setOnClickListener {
            // The session start is now in epoch seconds, truncated to Int.
            show(NORMAL.copy(monitoringStartTime = (System.currentTimeMillis() / 1000).toInt()), "Online", 1000)
        }
        binding.startButton.setOnClickListener { start() }
        binding.stopButton.setOnClickListener {
            // A null period stops sending.
            reporter.setPeriod(null, Date())
            binding.info.text = "Stopped"
        }
        // Opens on what the reporter already holds, but the rate field always starts at 1000 ms.
        show(reporter.realTimeData, reporter.connectionStatus, 1000)
    }

    private fun show(data: RealTimeData, connectionStatus: String?, periodMs: Int) = with(binding) {
        // A null status leaves the field empty.
        this.connectionStatus.setText(connectionStatus)
        heartRate.setText("${data.heartRate}")
        oxygenLevel.setText("${data.oxygenLevel}")
        // A null average becomes an empty field, so readForm reads it back as null.
        oxygenTenMinuteAverage.setText(data.oxygenTenMinuteAverage?.toString() ?: "")
        movement.setText("${data.movement}")
        movementBucket.setText("${data.movementBucket}")
        sleepState.setText("${data.sleepState}")
        skinTemperature.setText("${data.skinTemperature}")
        sockConnection.setText("${data.sockConnection}")
        sockReadingsFlag.setText("${data.sockReadingsFlag}")
        baseStationOn.setText("${data.baseStationOn}")
        batteryLevel.setText("${data.batteryLevel}")
        batteryTime.setText("${data.batteryTimeRemaining}")
        sockChargingStatus.setText("${data.sockChargingStatus}")
        alertsPaused.setText("${data.alertPausedStatus}")
        firmwareUpdateStatus.setText("${data.firmwareUpdateStatus}")
        bluetoothRssiLevel.setText("${data.bluetoothRssiLevel}")
        softBrickStatus.setText("${data.softBrickStatus}")
        wellnessAlerts.setText("${data.wellnessAlert}")
        hardwareVersion.setText(data.hardwareVersion)
        timeEdit.setText("${data.monitoringStartTime}")
        updateRateEdit.setText("$periodMs")
        // A box is checked when its bit is set: infix `and` binds tighter than `!=`, so this tests
        // (mask and bit) != 0.
        alerts.forEach { (box, mask) -> box.isChecked = data.currentAlertsMask and mask.mask != 0 }
    }

    /**
     * Blank or non-numeric text gives null after trimming.
     */
    private fun EditText.number(): Int? = text.toString().trim().toIntOrNull()

    private fun readForm(): RealTimeData = with(binding) {
        // Fields that do not parse become 0, except the ten-minute average, which stays null. The
        // alert mask ORs the bits of the checked boxes: masks 1 and 4 give 5.
        RealTimeData(
            oxygenLevel = oxygenLevel.number() ?: 0,
            heartRate = heartRate.number() ?: 0,
            movement = movement.number() ?: 0,
            sockConnection = sockConnection.number() ?: 0,
            skinTemperature = skinTemperature.number() ?: 0,
            baseStationOn = baseStationOn.number() ?: 0,
            batteryLevel = batteryLevel.number() ?: 0,
            batteryTimeRemaining = batteryTime.number() ?: 0,
            sockChargingStatus = sockChargingStatus.number() ?: 0,
            alertPausedStatus = alertsPaused.number() ?: 0,
            currentAlertsMask = alerts.filter { it.first.isChecked }.fold(0) { mask, alert -> mask or alert.second.mask },
            firmwareUpdateStatus = firmwareUpdateStatus.number() ?: 0,
            sockReadingsFlag = sockReadingsFlag.number() ?: 0,
            bluetoothRssiLevel = bluetoothRssiLevel.number() ?: 0,
            softBrickStatus = softBrickStatus.number() ?: 0,
            sleepState = sleepState.number() ?: 0,
            movementBucket = movementBucket.number() ?: 0,
            oxygenTenMinuteAverage = oxygenTenMinuteAverage.number(),
            wellnessAlert = wellnessAlerts.number() ?: 0,
            hardwareVersion = hardwareVersion.text.toString(),
            monitoringStartTime = timeEdit.number() ?: 0
        )
    }

    /** Sends the form to the chosen sock from now on; a new sock takes the reporter's session in place of its cloud one. */
    private fun start() {
        // No selection or no devices: nothing is sent.
        val dsn = dsns.getOrNull(binding.deviceSpinner.selectedItemPosition) ?: return
        val data = readForm()
        reporter.realTimeData = data
        // An empty field is stored as null, not as an empty string.
        reporter.connectionStatus = binding.connectionStatus.text.toString().ifEmpty { null }
        // Sock-off is reported separately, taken from the sensor-off checkbox rather than from the
        // mask.
        reporter.sockOff = if (binding.sensorOffAlert.isChecked) 1 else 0
        reporter.monitoringStartTime = data.monitoringStartTime
        // Pressing Start again for the same serial only updates the data and the rate.
        if (reporter.dsn != dsn) reporter.start(dsn)
        // A blank, zero or negative rate falls back to 1000 ms.
        val periodMs = binding.updateRateEdit.number()?.takeIf { it > 0 } ?: 1000
        reporter.setPeriod(periodMs, Date())
        binding.info.text = "Sending to $dsn every $periodMs ms"
    }

    /**
     * NORMAL is the base that the state buttons copy and alter.
     */
    companion object {
        /** A sock on the baby, paired and connected, with valid readings and a charged battery. */
        private val NORMAL = RealTimeData(
            oxygenLevel = 98, heartRate = 130, movement = 10, sockConnection = 2, skinTemperature = 35,
            baseStationOn = 1, batteryLevel = 90, batteryTimeRemaining = 600, hardwareVersion = "obs4"
        )
    }
}
