/*
 * Stand-in for the Bluetooth LE flow transmitter (a device that can't be had here): it answers the app's
 * android.bluetooth calls under Robolectric 4.18.1 through the public shadows (adapter, device, GATT client,
 * LE scanner). It advertises, pairs, and serves the vendor service AE061000 and Device Information 0x180A
 * from its own state: a flow meter whose flow, totalizers, loop current and calibration follow from what
 * was written to it and from the looper clock (SystemClock.uptimeMillis). The app never names it.
 */
package galravia.android.com.galravia.stubs

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import kotlin.math.PI
import kotlin.math.abs

/**
 * One transmitter. Typical use in a test:
 * ```
 * val transmitter = StandInTransmitter()
 * transmitter.putInRange(context)          // Bluetooth on, permissions granted, advertising, answering GATT
 * shadowOf(getMainLooper()).idle()         // every answer is posted to the main looper
 * transmitter.value("1002")                // what a read of AE061002 returns now
 * transmitter.lastWritten("1003")          // the bytes the app last wrote to AE061003
 * ```
 * Flow is in m3/s, totals and volumes in m3, velocities (zero offset) in m/s. Calibrations advance one state
 * per poll of AE06100B, or every [STEP_MS] of looper time.
 */
class StandInTransmitter(val mac: String = "C0:FF:EE:26:51:0A", name: String = "Stand-in FT") {

    /** The advertised local name, also the device's name. */
    var name: String = name
        set(value) {
            field = value
            device?.let { shadowOf(it).setName(value) }
        }

    /** Signal strength given with every advertisement. */
    var rssi = -58

    // region physical side: what the pipe does, settable by tests

    /** The flow through the pipe (m3/s); the transmitter measures it. */
    var flow: Double = 0.0025
        set(value) = synchronized(this) { integrate(); field = value }

    /** A pipe running empty: status bit 0x0040, no flow measured, loop at its error current. */
    var emptyPipe = false
        set(value) = synchronized(this) { integrate(); field = value }

    // endregion

    // region transmitter state (read-only for tests; the app changes it by writes)

    var userPin = 1234; private set
    var errorCode = 0; private set
    var loopOutputMode = 0; private set
    var permanentTotal = 1523.418; private set
    var resettableTotal = 87.255; private set

    var flowUnit = 3; private set                 // flow_units.json: "m3/h"
    var temperatureUnit = 0x4020; private set     // °C
    var averaging = 5; private set                // averaging.json: "5 s"
    var reverseFlow = 0; private set              // reverse_flow.json: "Disabled"
    var totalizerUnit = 1; private set            // totalizer_units.json: "m3"
    var sensitivity = 0.000927165f; private set
    var referenceFlow = 0.0185433f; private set
    var lowFlowCutoff = 3.70866e-05f; private set

    var setPoint4mA = 0.0f; private set
    var setPoint20mA = 0.0185433f; private set
    var errorCurrent = 1; private set             // 0 Min, 1 Max, 2 None
    var adjust4mA = 4.0f; private set
    var adjust20mA = 20.0f; private set

    var loopTestMode = 0; private set             // 0 normal output, 1 manual (test) current
    var loopTestCurrent = 4.0f; private set

    // 1000 Hz of frequency output at the reference flow
    val kFactor = 53928.0f
    val orderNumber = "SIT-05020"
    val bodyMaterial = "PVC-U "
    val bodySize = "DN50 / 2 in"

    var deviceTag = "Line 1 outlet"; private set
    var passkey = 123456; private set

    var calibrationCommand = 0; private set
    var actualFlowRate = 0.0f; private set
    var actualVolume = 0.0f; private set
    var calibrationState = IDLE; private set
    var calibrationStatus = PASS; private set
    var calFactor = 1.0f; private set
    // Set at the factory: what the sensor reads with the pipe full and still.
    var zeroOffset = SENSOR_ZERO_ERROR.toFloat(); private set
    var volumeTotal = 0.0; private set

    val modelNumber = "SIT-100"
    val serialNumber = "SIT1000452"
    val firmwareRevision = "2.1.0"
    val hardwareRevision = "Rev C"
    val softwareRevision = "2.1.0"
    val manufacturerName = "Stand-in Instruments"

    // endregion

    private var calibrationKind = NONE
    private var stepSince = 0L
    private var stepSeen = false
    private var lastTick = SystemClock.uptimeMillis()

    private val written = HashMap<String, ByteArray>()
    private val main = Handler(Looper.getMainLooper())
    private var context: Context? = null
    private var device: BluetoothDevice? = null
    private var knownBondState = BluetoothDevice.BOND_NONE
    private var lastAdvertisement: ScanResult? = null
    private val links = ArrayList<BluetoothGatt>()

    /** True between [putInRange] and [leaveRange]. */
    @Volatile
    var inRange = false
        private set

    // region the radio side

    /**
     * Bluetooth on, the app's Bluetooth and location permissions granted, the device known to the adapter and
     * answering every connectGatt, advertising every [ADVERTISING_INTERVAL_MS]. With [bonded] it is paired
     * already; otherwise the app's createBond pairs it, and the bond-state broadcasts go out within one interval.
     */
    fun putInRange(context: Context, bonded: Boolean = false) {
        val application = context.applicationContext as Application
        this.context = application
        shadowOf(application).grantPermissions(
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val adapter = adapter()
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice(mac)
        this.device = device
        shadowOf(device).apply {
            setName(name)
            setCreatedBond(true)
            if (bonded) setBondState(BluetoothDevice.BOND_BONDED)
            setGattConnectionInterceptor { gatt -> answerConnection(gatt) }
        }
        knownBondState = device.bondState
        inRange = true
        main.removeCallbacks(tick)
        main.post(tick)
    }

    /**
     * Gone: no more advertising, a link up drops (status 8, connection timeout), later connections fail.
     */
    fun leaveRange() {
        inRange = false
        main.removeCallbacks(tick)
        withdrawAdvertisement()
        synchronized(links) { links.toList() }.forEach { gatt ->
            val shadow = shadowOf(gatt)
            if (shadow.isConnected && !shadow.isClosed) shadow.notifyDisconnection(mac)
        }
    }

    /**
     * Sends one advertisement now (the ticker repeats it): every scan running gets it (posted), and scans
     * started later get it when they start. Silent while out of range or connected.
     */
    fun advertise() {
        if (!inRange || connected()) return
        val device = device ?: return
        val scanner = adapter().bluetoothLeScanner ?: return
        val shadow = shadowOf(scanner)
        val result = ScanResult(device, ScanRecord.parseFromBytes(advertisingData()), rssi, SystemClock.elapsedRealtimeNanos())
        withdrawAdvertisement()
        shadow.addScanResult(result)
        lastAdvertisement = result
        for (scan in shadow.activeScans) {
            val callback = scan.scanCallback() ?: continue
            val filters = scan.scanFilters()
            if (!filters.isNullOrEmpty() && filters.none { it.matches(result) }) continue
            main.post {
                if (callback in shadow.scanCallbacks) callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result)
            }
        }
    }

    /** Flags, complete local name, manufacturer data of company 0x0692 (device type 1, flags 0). */
    fun advertisingData(): ByteArray {
        val nameBytes = name.toByteArray(Charsets.US_ASCII)
        val manufacturer = byteArrayOf(0x92.toByte(), 0x06, 0x01, 0x00)
        return byteArrayOf(0x02, 0x01, 0x06) +
                byteArrayOf((nameBytes.size + 1).toByte(), 0x09) + nameBytes +
                byteArrayOf((manufacturer.size + 1).toByte(), 0xFF.toByte()) + manufacturer
    }

    private fun adapter(): BluetoothAdapter {
        val manager = context?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        return manager?.adapter ?: BluetoothAdapter.getDefaultAdapter()
    }

    private fun connected() = synchronized(links) {
        links.any { shadowOf(it).isConnected && !shadowOf(it).isClosed }
    }

    private fun withdrawAdvertisement() {
        val result = lastAdvertisement ?: return
        lastAdvertisement = null
        val scanner = adapter().bluetoothLeScanner ?: return
        ReflectionHelpers.getField<MutableSet<ScanResult>>(shadowOf(scanner), "scanResults").remove(result)
    }

    // Advertises and reports bond changes (the shadow's createBond/removeBond only change the state).
    private val tick = object : Runnable {
        override fun run() {
            if (!inRange) return
            reportBondChange()
            advertise()
            main.postDelayed(this, ADVERTISING_INTERVAL_MS)
        }
    }

    private fun reportBondChange() {
        val device = device ?: return
        val state = device.bondState
        if (state == knownBondState) return
        if (state == BluetoothDevice.BOND_BONDED && knownBondState == BluetoothDevice.BOND_NONE) {
            sendBondState(BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_NONE)
            sendBondState(BluetoothDevice.BOND_BONDED, BluetoothDevice.BOND_BONDING)
        } else {
            sendBondState(state, knownBondState)
        }
        // The shadow's removeBond also takes away its permission to bond again.
        if (state == BluetoothDevice.BOND_NONE) shadowOf(device).setCreatedBond(true)
        knownBondState = state
    }

    private fun sendBondState(state: Int, previous: Int) {
        context?.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
            .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state)
            .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, previous))
    }

    private fun answerConnection(gatt: BluetoothGatt) {
        val shadow = shadowOf(gatt)
        val relay = Relay(gatt, shadow.gattCallback)
        shadow.setGattCallback(relay)
        synchronized(links) { links.add(gatt) }
        if (!inRange) {
            // What a phone reports when the device never answers.
            main.postDelayed({ relay.deliver { onConnectionStateChange(gatt, GATT_ERROR, BluetoothProfile.STATE_DISCONNECTED) } }, 30_000)
            return
        }
        services().forEach { shadow.addDiscoverableService(it) }
        withdrawAdvertisement()
        shadow.notifyConnection(mac)
    }

    private fun services(): List<BluetoothGattService> {
        val properties = BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_WRITE
        val permissions = BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE
        fun service(uuid: UUID, characteristics: List<UUID>) =
            BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
                for (characteristic in characteristics) {
                    addCharacteristic(BluetoothGattCharacteristic(characteristic, properties, permissions).apply {
                        value = this@StandInTransmitter.value(suffix(characteristic))
                    })
                }
            }
        return listOf(
            service(VENDOR_SERVICE, VENDOR_CHARACTERISTICS.map { vendorUuid(it) }),
            service(standardUuid(0x180A), DEVICE_INFORMATION_CHARACTERISTICS.map { standardUuid(it) })
        )
    }

    /**
     * Between the shadow and the app's callback: reads are answered with the transmitter's bytes of this
     * moment, writes are applied to it, and every callback reaches the app later on the main looper, as a
     * real stack does. Nothing is delivered after the app closed the GATT client or while out of range.
     */
    private inner class Relay(private val gatt: BluetoothGatt, private val app: BluetoothGattCallback) : BluetoothGattCallback() {

        fun deliver(call: BluetoothGattCallback.() -> Unit) {
            main.post { if (!shadowOf(gatt).isClosed) app.call() }
        }

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            // A link lost by leaving the range ends with a timeout, not a clean disconnection.
            val reported = if (!inRange && newState == BluetoothProfile.STATE_DISCONNECTED) GATT_CONN_TIMEOUT else status
            deliver { onConnectionStateChange(gatt, reported, newState) }
            if (newState == BluetoothProfile.STATE_DISCONNECTED) main.post { advertise() }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            deliver { onServicesDiscovered(gatt, status) }
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
            if (!inRange) return
            val answer = read(suffix(characteristic.uuid))
            deliver {
                characteristic.value = answer
                onCharacteristicRead(gatt, characteristic, answer, BluetoothGatt.GATT_SUCCESS)
            }
        }

        @Deprecated("Called by the shadow below API 33")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            if (!inRange) return
            val answer = read(suffix(characteristic.uuid))
            deliver {
                characteristic.value = answer
                @Suppress("DEPRECATION")
                onCharacteristicRead(gatt, characteristic, BluetoothGatt.GATT_SUCCESS)
            }
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            if (!inRange) return
            val result = write(suffix(characteristic.uuid), characteristic.value?.copyOf() ?: ByteArray(0))
            deliver { onCharacteristicWrite(gatt, characteristic, result) }
        }
    }

    // endregion

    // region accessors for tests

    /**
     * The bytes a read of the characteristic with this suffix ("1002", "100B", "2A29") returns now. Looking
     * does not count as a poll, so it never moves a calibration on by itself.
     */
    @Synchronized
    fun value(suffix: String): ByteArray {
        integrate()
        advanceCalibration(poll = false)
        return encode(suffix.uppercase())
    }

    /** The bytes last written to the characteristic with this suffix, or null. */
    @Synchronized
    fun lastWritten(suffix: String): ByteArray? = written[suffix.uppercase()]?.copyOf()

    /** The flow the transmitter reports now (m3/s), as in AE061002 bytes 4-7. */
    @Synchronized
    fun measuredFlow(): Float {
        integrate()
        return reportedFlow().toFloat()
    }

    /** The loop current (mA) the output drives now, as in AE061005 bytes 4-7. */
    @Synchronized
    fun loopCurrent(): Float = loopCurrent(reportedFlow())

    // endregion

    // region the transmitter itself

    @Synchronized
    private fun read(suffix: String): ByteArray {
        integrate()
        advanceCalibration(poll = suffix == "100B")
        return encode(suffix)
    }

    /** Applies a write; returns the GATT status the transmitter answers with. */
    @Synchronized
    private fun write(suffix: String, bytes: ByteArray): Int {
        written[suffix] = bytes.copyOf()
        integrate()
        advanceCalibration(poll = false)
        val needed = when (suffix) {
            "1001", "1009", "100A" -> 4
            "1002" -> 2
            "1003", "1004" -> 20
            "1005" -> 8
            "1007" -> 24
            "1008" -> 1
            else -> return GATT_WRITE_NOT_PERMITTED
        }
        if (bytes.size < needed) return GATT_INVALID_ATTRIBUTE_LENGTH
        val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        when (suffix) {
            "1001" -> userPin = buffer.getInt(0)
            // The rest of the dynamic variables are measured; only the loop output mode is a setting.
            "1002" -> loopOutputMode = bytes[1].toInt() and 0xFF
            "1003" -> {
                flowUnit = buffer.getShort(0).toInt() and 0xFFFF
                temperatureUnit = buffer.getShort(2).toInt() and 0xFFFF
                averaging = bytes[4].toInt() and 0xFF
                reverseFlow = bytes[5].toInt() and 0xFF
                totalizerUnit = buffer.getShort(6).toInt() and 0xFFFF
                sensitivity = buffer.getFloat(8)
                referenceFlow = buffer.getFloat(12)
                lowFlowCutoff = buffer.getFloat(16)
            }
            "1004" -> {
                setPoint4mA = buffer.getFloat(0)
                setPoint20mA = buffer.getFloat(4)
                errorCurrent = bytes[8].toInt() and 0xFF
                adjust4mA = buffer.getFloat(12)
                adjust20mA = buffer.getFloat(16)
            }
            "1005" -> {
                loopTestMode = bytes[0].toInt() and 0xFF
                if (loopTestMode != 0) loopTestCurrent = buffer.getFloat(4)
            }
            "1007" -> {
                deviceTag = String(bytes, 0, 20, Charsets.ISO_8859_1).substringBefore('\u0000')
                passkey = buffer.getInt(20)
            }
            "1008" -> return command(bytes[0].toInt() and 0xFF)
            "1009" -> {
                actualFlowRate = buffer.getFloat(0)
                startCalibration(FLOW, INITIALIZE)
            }
            "100A" -> actualVolume = buffer.getFloat(0)
        }
        return BluetoothGatt.GATT_SUCCESS
    }

    private fun command(opcode: Int): Int {
        when (opcode) {
            1 -> startCalibration(ZERO, INITIALIZE)
            2 -> {
                volumeTotal = 0.0
                startCalibration(VOLUME, SAMPLE)
            }
            3 -> if (calibrationKind == VOLUME && calibrationState == SAMPLE) enterState(END)
            4 -> {
                // The volume counted since start against the volume the user measured.
                calibrationKind = VOLUME
                adoptCalFactor(calFactor * actualVolume / volumeTotal)
                enterState(END)
            }
            5 -> calFactor = 1.0f
            6 -> zeroOffset = 0.0f
            7 -> resettableTotal = 0.0
            else -> return GATT_REQUEST_NOT_SUPPORTED
        }
        calibrationCommand = opcode
        return BluetoothGatt.GATT_SUCCESS
    }

    private fun startCalibration(kind: Int, state: Int) {
        calibrationKind = kind
        calibrationStatus = PASS
        enterState(state)
    }

    private fun enterState(state: Int) {
        calibrationState = state
        stepSince = SystemClock.uptimeMillis()
        stepSeen = false
    }

    /**
     * Init -> Sample -> End -> Idle: one step per [STEP_MS] of looper time, or per poll once the state has
     * been read. A volumetric run samples until it is stopped.
     */
    private fun advanceCalibration(poll: Boolean) {
        fun running() = calibrationState != IDLE && !(calibrationKind == VOLUME && calibrationState == SAMPLE)
        val now = SystemClock.uptimeMillis()
        while (running() && now - stepSince >= STEP_MS) {
            val next = stepSince + STEP_MS
            step()
            stepSince = next
        }
        if (!poll) return
        if (stepSeen && running()) {
            step()
            stepSince = now
        }
        stepSeen = true
    }

    private fun step() {
        stepSeen = false
        when (calibrationState) {
            INITIALIZE -> calibrationState = SAMPLE
            SAMPLE -> {
                when (calibrationKind) {
                    // Whatever the sensor reads now is taken as no flow; an empty pipe gives nothing to take.
                    ZERO -> if (emptyPipe) calibrationStatus = FAIL else zeroOffset = sensorVelocity().toFloat()
                    FLOW -> adoptCalFactor(calFactor * actualFlowRate / reportedFlow())
                }
                calibrationState = END
            }
            END -> calibrationState = IDLE
        }
    }

    private fun adoptCalFactor(factor: Double) {
        if (factor.isFinite() && factor in MIN_CAL_FACTOR..MAX_CAL_FACTOR) {
            calFactor = factor.toFloat()
            calibrationStatus = PASS
        } else {
            calibrationStatus = FAIL
        }
    }

    private fun sensorVelocity() = flow / PIPE_AREA + SENSOR_ZERO_ERROR

    private fun reportedFlow(): Double {
        if (emptyPipe) return 0.0
        val measured = (sensorVelocity() - zeroOffset) * PIPE_AREA * calFactor
        return when {
            measured < 0 && reverseFlow == 0 -> 0.0
            abs(measured) < lowFlowCutoff -> 0.0
            else -> measured
        }
    }

    private fun loopCurrent(flow: Double): Float = when {
        loopTestMode != 0 -> loopTestCurrent
        emptyPipe && errorCurrent == 0 -> 3.6f
        emptyPipe && errorCurrent == 1 -> 22.0f
        setPoint20mA == setPoint4mA -> 4.0f
        else -> (4 + 16 * (flow - setPoint4mA) / (setPoint20mA - setPoint4mA)).toFloat().coerceIn(3.8f, 20.5f)
    }

    /** Totalizers (and a volumetric run's total) count the reported flow up to now. */
    private fun integrate() {
        val now = SystemClock.uptimeMillis()
        val seconds = (now - lastTick) / 1000.0
        lastTick = now
        if (seconds <= 0) return
        val volume = reportedFlow() * seconds
        permanentTotal += volume
        resettableTotal += volume
        if (calibrationKind == VOLUME && calibrationState == SAMPLE) volumeTotal += volume
    }

    private fun encode(suffix: String): ByteArray = when (suffix) {
        "1001" -> le(4) { putInt(0, userPin) }
        "1002" -> le(32) {
            put(0, errorCode.toByte())
            put(1, loopOutputMode.toByte())
            putShort(2, (if (emptyPipe) STATUS_EMPTY_PIPE else 0).toShort())
            putFloat(4, reportedFlow().toFloat())
            putDouble(16, permanentTotal)
            putDouble(24, resettableTotal)
        }
        "1003" -> le(20) {
            putShort(0, flowUnit.toShort())
            putShort(2, temperatureUnit.toShort())
            put(4, averaging.toByte())
            put(5, reverseFlow.toByte())
            putShort(6, totalizerUnit.toShort())
            putFloat(8, sensitivity)
            putFloat(12, referenceFlow)
            putFloat(16, lowFlowCutoff)
        }
        "1004" -> le(20) {
            putFloat(0, setPoint4mA)
            putFloat(4, setPoint20mA)
            put(8, errorCurrent.toByte())
            putFloat(12, adjust4mA)
            putFloat(16, adjust20mA)
        }
        "1005" -> le(8) {
            put(0, loopTestMode.toByte())
            putFloat(4, loopCurrent(reportedFlow()))
        }
        "1006" -> le(40) {
            putFloat(0, kFactor)
            ascii(4, orderNumber, 9)
            ascii(14, bodyMaterial, 6)
            ascii(20, bodySize.padEnd(20), 20)
        }
        "1007" -> le(24) {
            ascii(0, deviceTag, 20)
            putInt(20, passkey)
        }
        "1008" -> byteArrayOf(calibrationCommand.toByte())
        "1009" -> le(4) { putFloat(0, actualFlowRate) }
        "100A" -> le(4) { putFloat(0, actualVolume) }
        "100B" -> le(20) {
            put(0, calibrationState.toByte())
            put(1, calibrationStatus.toByte())
            putFloat(4, volumeTotal.toFloat())
            putFloat(12, calFactor)
            putFloat(16, zeroOffset)
        }
        "2A23" -> systemId()
        "2A24" -> modelNumber.toByteArray(Charsets.US_ASCII)
        "2A25" -> serialNumber.toByteArray(Charsets.US_ASCII)
        "2A26" -> firmwareRevision.toByteArray(Charsets.US_ASCII)
        "2A27" -> hardwareRevision.toByteArray(Charsets.US_ASCII)
        "2A28" -> softwareRevision.toByteArray(Charsets.US_ASCII)
        "2A29" -> manufacturerName.toByteArray(Charsets.US_ASCII)
        // IEEE 11073-20601 regulatory list: the "experimental" entry
        "2A2A" -> byteArrayOf(0xFE.toByte(), 0x00) + "experimental".toByteArray(Charsets.US_ASCII)
        // Vendor id source 1 (Bluetooth SIG), company 0x0692, product 0x0001, version 2.1.0
        "2A50" -> le(7) {
            put(0, 0x01)
            putShort(1, 0x0692)
            putShort(3, 0x0001)
            putShort(5, 0x0210)
        }
        else -> throw IllegalArgumentException("No characteristic $suffix")
    }

    // Manufacturer-defined identifier (from the MAC) and OUI, little-endian, as the Device Information service has it.
    private fun systemId(): ByteArray {
        val address = mac.split(":").map { it.toInt(16).toByte() }
        return byteArrayOf(address[5], address[4], address[3], 0xFE.toByte(), 0xFF.toByte(), address[2], address[1], address[0])
    }

    private fun le(size: Int, fill: ByteBuffer.() -> Unit): ByteArray =
        ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN).apply(fill).array()

    private fun ByteBuffer.ascii(offset: Int, text: String, length: Int) {
        text.toByteArray(Charsets.ISO_8859_1).take(length).forEachIndexed { i, b -> put(offset + i, b) }
    }

    // endregion

    companion object {
        const val IDLE = 0
        const val INITIALIZE = 1
        const val SAMPLE = 2
        const val END = 3
        const val PASS = 0
        const val FAIL = 1

        const val STEP_MS = 1000L
        const val ADVERTISING_INTERVAL_MS = 500L

        // The cal factors the transmitter accepts; anything else fails the calibration.
        const val MIN_CAL_FACTOR = 0.1
        const val MAX_CAL_FACTOR = 10.0

        val VENDOR_SERVICE: UUID = UUID.fromString("AE061000-D87E-4ACA-B7A5-CE577BFD2561")
        val VENDOR_CHARACTERISTICS = listOf("1001", "1002", "1003", "1004", "1005", "1006", "1007", "1008", "1009", "100A", "100B")
        val DEVICE_INFORMATION_CHARACTERISTICS = listOf(0x2A23, 0x2A24, 0x2A25, 0x2A26, 0x2A27, 0x2A28, 0x2A29, 0x2A2A, 0x2A50)

        fun vendorUuid(suffix: String): UUID = UUID.fromString("AE06$suffix-D87E-4ACA-B7A5-CE577BFD2561")

        fun standardUuid(id: Int): UUID = UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", id))

        /** "AE061003-…" -> "1003", "00002a29-…" -> "2A29". */
        fun suffix(uuid: UUID): String = uuid.toString().substring(4, 8).uppercase()

        private const val NONE = 0
        private const val ZERO = 1
        private const val FLOW = 2
        private const val VOLUME = 3

        // Inner diameter 52.5 mm
        private val PIPE_AREA = PI / 4 * 0.0525 * 0.0525
        // What the sensor reads (m/s) in a full pipe with no flow.
        private const val SENSOR_ZERO_ERROR = 0.02
        private const val STATUS_EMPTY_PIPE = 0x0040

        private const val GATT_WRITE_NOT_PERMITTED = 3
        private const val GATT_REQUEST_NOT_SUPPORTED = 6
        private const val GATT_CONN_TIMEOUT = 8
        private const val GATT_INVALID_ATTRIBUTE_LENGTH = 13
        private const val GATT_ERROR = 133
    }
}
