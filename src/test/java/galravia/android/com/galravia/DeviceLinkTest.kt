/*
 * Exercises the app's Bluetooth flows under Robolectric: searching nearby, connecting and pairing,
 * the saved-devices list, disconnecting, removing a saved device, bond changes, filtering
 * advertisements, serialized GATT reads and write-result dialogs. Each test gets an activity from
 * AppHost with the transmitter in range, or none. It then calls fragment methods, clicks row
 * bindings or sends broadcasts by hand. Looper time is advanced with idle or idleUntil before
 * assertions read the fragment in R.id.container, BluetoothLeService's static state or the Room
 * DAO. The helpers read the activity field on every call, so tests reassign it from AppHost's
 * start, connect, restart or recreate before using them.
 */
package galravia.android.com.galravia

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.view.View
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import galravia.android.com.galravia.db.entity.SavedDeviceEntity
import galravia.android.com.galravia.view.ConfirmationDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import androidx.recyclerview.widget.RecyclerView
import com.georgfischer.configtool.R
import galravia.android.com.galravia.AppHost.idle
import galravia.android.com.galravia.AppHost.idleUntil
import galravia.android.com.galravia.AppHost.rows
import galravia.android.com.galravia.adapter.SearchListAdapterDiff
import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.db.AppRoomDatabase
import galravia.android.com.galravia.stubs.StandInTransmitter
import galravia.android.com.galravia.ui.LandingFragment
import galravia.android.com.galravia.ui.LiveReadingFragment
import galravia.android.com.galravia.ui.ScanDeviceFragment
import galravia.android.com.galravia.utils.Constants
import galravia.android.com.galravia.view.BleOperationActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceLinkTest {
    /**
     * Stops the app after every test, so each test builds its own app state from an AppHost call.
     */
    @After
    fun closeApp() = AppHost.stop()

    /**
     * JUnit 4 makes a new test instance per test, so each test gets its own transmitter, and its
     * name and mac are what the assertions compare against.
     */
    private val transmitter = StandInTransmitter()
    /**
     * Must be assigned before dao() or current() runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: BleOperationActivity

    private fun dao() = AppRoomDatabase.getDatabase(activity).databaseDao()

    /**
     * Tests follow navigation by checking the type of this fragment.
     */
    private fun current() = activity.supportFragmentManager.findFragmentById(R.id.container)

    /**
     * Passing null starts with nothing in range. The casts throw if the landing screen is not
     * shown first or the search does not open ScanDeviceFragment.
     */
    private fun searchNearby(inRange: StandInTransmitter? = transmitter): ScanDeviceFragment {
        activity = AppHost.start(inRange)
        (current() as LandingFragment).onClickSearchDevice()
        // Lets the fragment transaction commit before current() is read.
        idle(100)
        return current() as ScanDeviceFragment
    }

    @Test
    fun searchNearbyListsTheTransmitterWithSignalBarsAndRefreshes() {
        val search = searchNearby()
        val list = search.mBinding.rvScanDevices
        // Scan results arrive asynchronously, so the list is polled rather than read once.
        assertTrue(idleUntil { rows(list).isNotEmpty() })
        // single() also fails if the transmitter was listed twice.
        val row = rows(list).single().mBinding
        assertEquals(transmitter.name, row.tvDeviceName.text.toString())
        // A non-null drawable shows that a signal icon was set for the row.
        assertNotNull(row.ivIconSignal.drawable)

        // Called directly, as a pull-to-refresh would call it; the list must fill again
        // afterwards.
        search.onRefresh()
        assertTrue(idleUntil { rows(list).isNotEmpty() })
    }

    @Test
    fun searchWithNothingInRangeShowsTheNoDevicesView() {
        val search = searchNearby(inRange = null)
        // No row can ever arrive here, so instead of polling, the test idles a fixed 3000 ms and
        // then expects the empty view shown and the list gone.
        idle(3000)
        assertEquals(View.VISIBLE, search.mBinding.rlNodeviceFound.visibility)
        assertEquals(View.GONE, search.mBinding.rvScanDevices.visibility)
    }

    @Test
    fun searchNearbyStillConnectsAfterTheAppWasInTheBackground() {
        val list = searchNearby().mBinding.rvScanDevices
        // The app is sent to the background after the search has started; rows must still arrive,
        // and a tap must still reach live reading.
        AppHost.background()
        assertTrue(idleUntil { rows(list).isNotEmpty() })
        rows(list).single().mBinding.viewForeground.performClick()
        // The wider 20 s limit covers connecting, pairing and the reads done before
        // LiveReadingFragment opens.
        assertTrue(idleUntil(20_000) { current() is LiveReadingFragment })
    }

    @Test
    fun closingTheAppWhileSearchNearbyShowsDisconnectingIsQuiet() {
        val list = searchNearby().mBinding.rvScanDevices
        assertTrue(idleUntil { rows(list).isNotEmpty() })
        // Sends the disconnect broadcast by hand, carrying the row's mac and position 0;
        // setPackage limits delivery to the app's own receivers.
        activity.sendBroadcast(Intent("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED").setPackage(activity.packageName)
            .putExtra("mac_address", transmitter.mac).putExtra("listPosition", 0))
        idle(100)
        // The loading dialog must be showing the disconnecting text; !! fails if it has no
        // loading_msg view.
        assertEquals(activity.getString(R.string.disconnecting), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.loading_msg)!!.text.toString())
        // The app is stopped while that dialog is up. Idling 3000 ms afterwards with no assertion
        // means the test passes as long as nothing throws during shutdown.
        AppHost.stop()
        idle(3000)
    }

    @Test
    fun connectFromTheSearchListPairsReadsSavesAndOpensLiveReading() {
        // AppHost.connect returns only after the whole connection flow, so live reading is
        // expected at once.
        activity = AppHost.connect(transmitter)
        assertTrue(current() is LiveReadingFragment)
        assertEquals(transmitter.mac, BluetoothLeService.mConnectedMac)
        // A non-null pass key for the mac shows that pairing was saved to the database.
        assertNotNull(AppHost.await { dao().getPassKey(transmitter.mac) })
    }

    /** The transmitter saved by an earlier connection; the app opened again with it in range. */
    private fun devicesScreenWithSavedTransmitter(): RecyclerView {
        // The first connection only saves the transmitter; its activity is dropped, and the
        // restarted one lists the saved device.
        AppHost.connect(transmitter)
        activity = AppHost.restart(transmitter)
        return (current() as LandingFragment).view!!.findViewById(R.id.recycler_view)!!
    }

    @Test
    fun savedDeviceInRangeIsEnabledAndConnectsAndItsConnectedRowOpensLiveReading() {
        val list = devicesScreenWithSavedTransmitter()
        // The safe-call chain yields null while the list is empty, so the wait ends only when a
        // single row exists and is enabled.
        assertTrue(idleUntil { rows(list).singleOrNull()?.mBinding?.devices?.isDisabled == false })
        val row = rows(list).single().mBinding
        assertEquals(transmitter.name, row.tvDeviceName.text.toString())
        assertNotNull(row.ivIconSignal.drawable)

        row.viewForeground.performClick()
        assertTrue(idleUntil(20_000) { current() is LiveReadingFragment })
        assertEquals(transmitter.mac, BluetoothLeService.mConnectedMac)

        // Opens the Devices screen through the drawer handler, matched by the entry's text.
        activity.handlingMenuActivity(activity.getString(R.string.devices))
        idle(1000)
        val connected = rows((current() as LandingFragment).view!!.findViewById(R.id.recycler_view)!!).single().mBinding
        // The row is now marked connected, and tapping it goes straight to live reading.
        assertTrue(connected.devices!!.isConnected)
        connected.viewForeground.performClick()
        assertTrue(idleUntil { current() is LiveReadingFragment })
    }

    @Test
    fun disconnectFromTheConnectedRowDropsTheLinkAndScansAgain() {
        activity = AppHost.connect(transmitter)
        activity.handlingMenuActivity(activity.getString(R.string.devices))
        idle(1000)
        val list = (current() as LandingFragment).view!!.findViewById<RecyclerView>(R.id.recycler_view)!!
        // On a connected row, this button asks for confirmation through the dialog tagged
        // customDialog.
        rows(list).single().mBinding.btnConnect.performClick()
        idle(100)
        val confirm = activity.supportFragmentManager.findFragmentByTag("customDialog") as ConfirmationDialog
        confirm.handleAllow()
        // The service clears the mac to an empty string, not null.
        assertTrue(idleUntil { BluetoothLeService.mConnectedMac.isEmpty() })
        assertEquals(activity.getString(R.string.disconnecting), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.loading_msg)!!.text.toString())
        // The row ends neither connected nor disabled.
        assertTrue(idleUntil { rows(list).singleOrNull()?.mBinding?.devices?.let { !it.isConnected && !it.isDisabled } == true })
    }

    /** Devices with the saved transmitter listed; a long press on its row asks whether to remove it. */
    private fun removePromptOnTheSavedTransmitter(): RecyclerView {
        val list = devicesScreenWithSavedTransmitter()
        assertTrue(idleUntil { rows(list).isNotEmpty() })
        // A long press, not a tap, opens the remove prompt.
        rows(list).single().mBinding.viewForeground.performLongClick()
        idle(100)
        return list
    }

    @Test
    fun removingASavedDeviceTakesItOffTheListAndTheDatabase() {
        val list = removePromptOnTheSavedTransmitter()
        (activity.supportFragmentManager.findFragmentByTag("customDialog") as ConfirmationDialog).handleAllow()
        // itemCount is read instead of rows() so the check also works when the list is empty.
        assertTrue(idleUntil { list.adapter!!.itemCount == 0 })
        assertNull(AppHost.await { dao().getPassKey(transmitter.mac) })
    }

    @Test
    fun theRemovePromptStillClosesAfterTheScreenTurns() {
        removePromptOnTheSavedTransmitter()
        // recreate acts like a screen rotation. The prompt must come back under the same tag, and
        // cancelling it must leave the saved device in the database.
        activity = AppHost.recreate()
        (activity.supportFragmentManager.findFragmentByTag("customDialog") as ConfirmationDialog).cancelDialog()
        idle(100)
        assertNull(activity.supportFragmentManager.findFragmentByTag("customDialog"))
        assertNotNull(AppHost.await { dao().getPassKey(transmitter.mac) })
    }

    @Test
    fun anUnpairingAfterBuildOfflineAndBackIsReportedOnce() {
        // bonded = true starts with the transmitter already bonded to the phone.
        activity = AppHost.start(transmitter, bonded = true)
        (current() as LandingFragment).navToConfigNewDevices().also { idle(500) }
        activity.onBackPressed().also { idle(500) }
        assertTrue(current() is LandingFragment)
        // Clears earlier toasts so the count below covers only what the bond change causes.
        ShadowToast.reset()
        // the user unpairs the transmitter in the phone's settings
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(transmitter.mac)).setBondState(BluetoothDevice.BOND_NONE)
        idle(1000)
        // Exactly one toast, not one per time the landing screen was shown.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun onlyAdvertisementsWithTheManufacturerId0692AreListed() {
        val search = searchNearby()
        assertTrue(idleUntil { rows(search.mBinding.rvScanDevices).isNotEmpty() })
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // A second device that is named but advertises another company's manufacturer data.
        val other = adapter.getRemoteDevice("C0:FF:EE:00:00:02").also { shadowOf(it).setName("Other maker") }
        val name = "Other maker".toByteArray()
        // flags, local name, manufacturer data of company 0x004C
        val record = byteArrayOf(2, 1, 6, (name.size + 1).toByte(), 9) + name + byteArrayOf(5, 0xFF.toByte(), 0x4C, 0, 1, 0)
        val result = ScanResult(other, ScanRecord.parseFromBytes(record), -50, 0)
        // Feeds the result into every active scan callback, as the scanner would.
        shadowOf(adapter.bluetoothLeScanner).activeScans.forEach { it.scanCallback()!!.onScanResult(1, result) }
        idle(100)
        // The other maker's device must not be added next to the transmitter.
        assertEquals(listOf(transmitter.name), rows(search.mBinding.rvScanDevices).map { it.mBinding.tvDeviceName.text.toString() })
    }

    @Test
    fun aTransmitterAdvertisingWithoutItsNameIsListedAndTappingItsRowChoosesIt() {
        val search = searchNearby()
        val list = search.mBinding.rvScanDevices
        assertTrue(idleUntil { rows(list).isNotEmpty() })
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // The shadow name is set, but the record itself has no local name.
        val unnamed = adapter.getRemoteDevice("C0:FF:EE:00:00:03").also { shadowOf(it).setName("Tank 2") }
        // flags, manufacturer data of company 0x0692; no local name
        val result = ScanResult(unnamed, ScanRecord.parseFromBytes(byteArrayOf(2, 1, 6, 5, 0xFF.toByte(), 0x92.toByte(), 6, 1, 0)), -50, 0)
        shadowOf(adapter.bluetoothLeScanner).activeScans.forEach { it.scanCallback()!!.onScanResult(1, result) }
        // The unnamed device must still become a second row.
        assertTrue(idleUntil { rows(list).size == 2 })
        // last() relies on the new device being appended after the transmitter.
        rows(list).last().mBinding.viewForeground.performClick()
        assertEquals(unnamed.address, Constants.mAddress)
    }

    @Test
    fun gattOperationsRunOneAtATime() {
        activity = AppHost.connect(transmitter)
        val service = BluetoothLeService.mInstance!!
        val vendor = "AE061000-D87E-4ACA-B7A5-CE577BFD2561"
        // Two reads are started concurrently in one scope. Each must return its own
        // characteristic's value, so the two requests can't be answered with each other's data.
        val (application, loop) = AppHost.await {
            coroutineScope {
                val a = async { service.readByteArray(vendor, "AE061003-D87E-4ACA-B7A5-CE577BFD2561") }
                val b = async { service.readByteArray(vendor, "AE061004-D87E-4ACA-B7A5-CE577BFD2561") }
                a.await().byteArray to b.await().byteArray
            }
        }
        assertArrayEquals(transmitter.value("1003"), application)
        assertArrayEquals(transmitter.value("1004"), loop)
    }

    @Test
    fun writeBroadcastsShowTheSuccessDialogUnlessTheySayOtherwise() {
        activity = AppHost.start(transmitter)
        // Sends a write-result broadcast carrying the given message text.
        fun write(message: String) = activity.sendBroadcast(Intent("com.example.bluetooth.le.write")
            .setPackage(activity.packageName).putExtra("message", message))
        write("Success Dialog")
        idle(100)
        // The "Success Dialog" message must not leave a showing dialog with a message; takeIf
        // skips dialogs that are already closed.
        assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tv_message))
        write("Write Successful")
        idle(100)
        // "Write Successful" must show the write-success text.
        assertEquals(activity.getString(R.string.write_successfully),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_message)!!.text.toString())
        // a failed one on the Devices screen
        activity.sendBroadcast(Intent("com.example.bluetooth.error").setPackage(activity.packageName))
        idle(100)
        // An error broadcast on the Devices screen must show the unable-to-connect text.
        assertEquals(activity.getString(R.string.unable_to_connect),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_message)!!.text.toString())
    }
}
