package galravia.android.com.galravia.bleoperation

import android.annotation.SuppressLint
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import galravia.android.com.galravia.SignetApplication
import galravia.android.com.galravia.bleoperation.bleutils.BitConverter
import galravia.android.com.galravia.bleoperation.bleutils.WriteByteConverter
import galravia.android.com.galravia.local_repository.DatabaseManager
import galravia.android.com.galravia.logger.Logger
import java.util.UUID
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Holds the GATT link to one transmitter. Every read and write goes through one queue, so only one
 * GATT operation is in flight at a time. Results resume the suspended caller or go out as
 * broadcasts to this app's own receivers.
 */
@SuppressLint("MissingPermission")
@Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
class BluetoothLeService : Service() {

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var databaseManager: DatabaseManager

    /**
     * One of the BluetoothProfile.STATE_* values; callers compare it with 2 (connected).
     */
    var mConnectionState = BluetoothProfile.STATE_DISCONNECTED
        private set

    private var bluetoothAdapter: BluetoothAdapter? = null
    private val binder = LocalBinder()
    // The row of the device in the caller's list; it is sent back with the connection broadcasts.
    private var listPosition = -1

    /**
     * A GATT request: start returns false when the request could not be sent, and onDone gets
     * whether the device answered with success.
     */
    private class GattOperation(val start: (BluetoothGatt) -> Boolean, val onDone: (Boolean) -> Unit)

    private val operations = ArrayDeque<GattOperation>()
    @Volatile
    private var currentOperation: GattOperation? = null

    // Values collected by the write...() calls between needQueuing and performWriteOperation.
    private val pendingWrites = ArrayList<Pair<String, ByteArray>>()

    class BleResponse(val address: String, val byteArray: ByteArray)

    inner class LocalBinder : Binder() {
        val service: BluetoothLeService = this@BluetoothLeService
    }

    override fun onCreate() {
        super.onCreate()
        SignetApplication.applicationContext()?.diComponent?.inject(this)
        mInstance = this
    }

    override fun onBind(intent: Intent): IBinder {
        listPosition = intent.getIntExtra("listPosition", listPosition)
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let { listPosition = it.getIntExtra("listPosition", listPosition) }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        closeGatt()
        mInstance = null
        super.onDestroy()
    }

    fun initialize(): Boolean {
        bluetoothAdapter = (getSystemService(BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
        return bluetoothAdapter != null
    }

    /**
     * Without an adapter (initialize failed) nothing happens. A link still open is closed first.
     */
    fun connect(address: String) {
        val device = bluetoothAdapter?.getRemoteDevice(address) ?: return
        closeGatt()
        mConnectionState = BluetoothProfile.STATE_CONNECTING
        mBluetoothGatt = device.connectGatt(this, false, gattCallback)
    }

    /**
     * The link is closed and reported when the disconnect callback arrives.
     */
    fun disconnect() {
        mBluetoothGatt?.disconnect()
    }

    /**
     * Closes the link without waiting for a callback; requests still waiting on it fail.
     */
    private fun closeGatt() {
        mBluetoothGatt?.close()
        mBluetoothGatt = null
        mConnectedMac = ""
        mConnectionState = BluetoothProfile.STATE_DISCONNECTED
        dropOperations()
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            logger.debug(TAG, "Connection state $newState, status $status")
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                mBluetoothGatt = gatt
                mConnectedMac = gatt.device.address
                mConnectionState = BluetoothProfile.STATE_CONNECTED
                sendUpdate("com.example.bluetooth.le.ACTION_GATT_CONNECTED") {
                    putExtra("mac_address", mConnectedMac)
                    putExtra("listPosition", listPosition)
                    putExtra("device_name", gatt.device.name)
                }
                gatt.discoverServices()
            } else if (status != BluetoothGatt.GATT_SUCCESS || newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A failed connection ends here too, reported as a disconnection.
                gatt.close()
                closeGatt()
                sendUpdate("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED") {
                    putExtra("mac_address", gatt.device.address)
                    putExtra("listPosition", listPosition)
                    // The receivers show "unable to connect" for a link that failed, unless a
                    // screen asked for no dialogs.
                    putExtra("need_dialog", status != BluetoothGatt.GATT_SUCCESS && !mNoNeedToShowDialog)
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                sendUpdate("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED")
            } else {
                logger.error(TAG, "Service discovery failed, status $status")
            }
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            currentOperation?.let { finishOperation(it, status == BluetoothGatt.GATT_SUCCESS) }
        }

        // From API 33 the bytes come as a parameter. They are kept on the characteristic, where
        // the callers find the last value read (LoopConfigurationApi patches it), and the default
        // implementation then calls the form above.
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) characteristic.value = value
            super.onCharacteristicRead(gatt, characteristic, value, status)
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            currentOperation?.let { finishOperation(it, status == BluetoothGatt.GATT_SUCCESS) }
        }
    }

    // region GATT queue

    private fun enqueue(operation: GattOperation) {
        synchronized(operations) { operations.addLast(operation) }
        startNextOperation()
    }

    /**
     * Starts the next request unless one is in flight; the GATT callback of that one starts the
     * next. A request that can't be sent (no link, no such characteristic) fails at once.
     */
    private fun startNextOperation() {
        val operation = synchronized(operations) {
            if (currentOperation != null) return
            operations.removeFirstOrNull()?.also { currentOperation = it }
        } ?: return
        val started = mBluetoothGatt?.let(operation.start) ?: false
        if (!started) finishOperation(operation, false)
    }

    private fun finishOperation(operation: GattOperation, success: Boolean) {
        synchronized(operations) {
            if (currentOperation !== operation) return
            currentOperation = null
        }
        operation.onDone(success)
        startNextOperation()
    }

    /**
     * With the link gone no callback will come, so every request waiting or in flight fails.
     */
    private fun dropOperations() {
        val dropped = synchronized(operations) {
            (listOfNotNull(currentOperation) + operations).also {
                currentOperation = null
                operations.clear()
            }
        }
        dropped.forEach { it.onDone(false) }
    }

    private fun read(characteristic: BluetoothGattCharacteristic?, onDone: (ByteArray?) -> Unit) {
        enqueue(GattOperation(
            { gatt -> characteristic != null && gatt.readCharacteristic(characteristic) },
            // The value is taken before the next request can change the characteristic.
            { success -> onDone(if (success) characteristic!!.value else null) }
        ))
    }

    /**
     * Every write result is broadcast: "com.example.bluetooth.le.write" on success, otherwise
     * "com.example.bluetooth.error". The message "Success Dialog" tells the activity not to show
     * its write dialog: asked for by mNoNeedToShowDialog, and in live reading, whose screens report
     * their own results.
     */
    private fun write(
        characteristic: BluetoothGattCharacteristic?,
        value: ByteArray,
        notify: Boolean = true,
        onDone: (Boolean) -> Unit = {}
    ) {
        enqueue(GattOperation(
            { gatt ->
                characteristic != null && run {
                    characteristic.value = value
                    gatt.writeCharacteristic(characteristic)
                }
            },
            { success ->
                if (notify) {
                    val characteristicId = characteristic?.uuid?.toString()?.uppercase()
                    if (success) {
                        sendUpdate("com.example.bluetooth.le.write") {
                            val quiet = mNoNeedToShowDialog || typeOfReading == TypeOfReading.Live
                            putExtra("message", if (quiet) "Success Dialog" else "Write Successful")
                            putExtra("Characteristic_Id", characteristicId)
                        }
                    } else {
                        sendUpdate("com.example.bluetooth.error") {
                            putExtra("Characteristic_Id", characteristicId)
                        }
                    }
                }
                onDone(success)
            }
        ))
    }

    // The receivers are registered at run time inside this app, so the broadcasts stay in it.
    private fun sendUpdate(action: String, extras: Intent.() -> Unit = {}) {
        sendBroadcast(Intent(action).setPackage(packageName).apply(extras))
    }

    // endregion

    /**
     * Nothing along the callers' coroutines catches, so a read that got no answer (failure, no
     * link, or the link dropped) ends the waiting coroutine as cancelled rather than crashing the
     * app. The rest of a readAllCharacteristics pass is then skipped.
     */
    suspend fun readByteArray(service: String, characteristic: String): BleResponse {
        val value = suspendCoroutine<ByteArray?> { continuation ->
            read(retrieveCharacteristic(service, characteristic)) { continuation.resume(it) }
        } ?: throw CancellationException("Reading $characteristic failed")
        return BleResponse(mConnectedMac, value)
    }

    /**
     * Writes the value the caller has set on the characteristic; returns whether the device
     * accepted it.
     */
    suspend fun writeCharacteristic(characteristic: BluetoothGattCharacteristic): Boolean =
        suspendCoroutine { continuation ->
            write(characteristic, characteristic.value) { continuation.resume(it) }
        }

    /**
     * Reads without waiting; the bytes come back in a "com.example.bluetooth.le.EXTRA_DATA"
     * broadcast.
     */
    fun readCharacteristic(service: String, characteristic: String) {
        read(retrieveCharacteristic(service, characteristic)) { value ->
            if (value != null) {
                sendUpdate("com.example.bluetooth.le.EXTRA_DATA") {
                    putExtra("Characteristic_Id", characteristic)
                    putExtra("Byte_Array", value)
                }
            }
        }
    }

    fun readDynamicCharacteristic() {
        readCharacteristic(SERVICE, DYNAMIC_VARIABLES)
    }

    /**
     * Starts a new batch of writes: the write...() calls below only collect their values, and
     * performWriteOperation sends them one after another.
     */
    fun needQueuing() {
        pendingWrites.clear()
    }

    /**
     * Encodes the application settings (temperature unit fixed at 0x4020) and adds them to the
     * batch.
     */
    fun writeApplication(
        flowRate: Int, averaging: Int, reverseFlow: Int, sensitivity: Float,
        sensitivityReference: Float, lowFlowCutoff: Float, totalizer: Int
    ) {
        writeApplicationCharacteristic(
            WriteByteConverter.writeApplication(
                flowRate, 0x4020, averaging, reverseFlow,
                sensitivity, sensitivityReference, lowFlowCutoff, totalizer
            )
        )
    }

    fun writeApplicationCharacteristic(value: ByteArray) {
        pendingWrites.add(APPLICATION to value)
    }

    fun writeLoopCharacteristic(value: ByteArray) {
        pendingWrites.add(LOOP_CONFIGURATION to value)
    }

    fun writeDynamicVariablesCharacteristic(value: ByteArray) {
        pendingWrites.add(DYNAMIC_VARIABLES to value)
    }

    fun writeBluetoothConfigurationCharacteristics(value: ByteArray) {
        pendingWrites.add(BLUETOOTH_CONFIGURATION to value)
    }

    /**
     * Queues the batch in the order it was collected; each write reports its own result.
     */
    fun performWriteOperation() {
        pendingWrites.forEach { (characteristic, value) -> write(retrieveCharacteristic(SERVICE, characteristic), value) }
        pendingWrites.clear()
    }

    /**
     * Writes the loop test mode (0 normal output, 1 manual) and the loop current in mA: mode UInt8,
     * 3 bytes padding, current Float, laid out like the loop configuration. notify chooses whether
     * the result is broadcast.
     */
    fun setLoopTestMode(mode: Int, current: Float, notify: Boolean) {
        val value = BitConverter.intToOneBytes(mode) + ByteArray(3) + BitConverter.floatToFourByteArray(current)
        write(retrieveCharacteristic(SERVICE, LOOP_TEST), value, notify)
    }

    companion object {
        private const val TAG = "BluetoothLeService"
        private const val SERVICE = "AE061000-D87E-4ACA-B7A5-CE577BFD2561"
        private const val DYNAMIC_VARIABLES = "AE061002-D87E-4ACA-B7A5-CE577BFD2561"
        private const val APPLICATION = "AE061003-D87E-4ACA-B7A5-CE577BFD2561"
        private const val LOOP_CONFIGURATION = "AE061004-D87E-4ACA-B7A5-CE577BFD2561"
        private const val LOOP_TEST = "AE061005-D87E-4ACA-B7A5-CE577BFD2561"
        private const val BLUETOOTH_CONFIGURATION = "AE061007-D87E-4ACA-B7A5-CE577BFD2561"

        enum class TypeOfReading { Normal, Live, Calibration }

        var mInstance: BluetoothLeService? = null
            private set

        var mBluetoothGatt: BluetoothGatt? = null
            private set

        // Empty while no device is connected.
        var mConnectedMac = ""
            private set

        var mNoNeedToShowDialog = false

        // A field, so that no generated setter clashes with setTypeOfReading on the JVM.
        @JvmField
        var typeOfReading = TypeOfReading.Normal

        fun setTypeOfReading(type: TypeOfReading) {
            typeOfReading = type
        }

        fun isInstanceCreated() = mInstance != null

        fun retrieveCharacteristic(service: String, characteristic: String): BluetoothGattCharacteristic? =
            mBluetoothGatt?.getService(UUID.fromString(service))?.getCharacteristic(UUID.fromString(characteristic))
    }
}
