package galravia.android.com.galravia

import android.view.View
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
import galravia.android.com.galravia.view.BleOperationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceLinkTest {
    private val transmitter = StandInTransmitter()
    private lateinit var activity: BleOperationActivity

    private fun dao() = AppRoomDatabase.getDatabase(activity).databaseDao()

    private fun current() = activity.supportFragmentManager.findFragmentById(R.id.container)

    private fun searchNearby(inRange: StandInTransmitter? = transmitter): ScanDeviceFragment {
        activity = AppHost.start(inRange)
        (current() as LandingFragment).onClickSearchDevice()
        idle(100)
        return current() as ScanDeviceFragment
    }

    @Test
    fun searchNearbyListsTheTransmitterWithSignalBarsAndRefreshes() {
        val search = searchNearby()
        val list = search.mBinding.rvScanDevices
        assertTrue(idleUntil { rows(list).isNotEmpty() })
        val row = rows(list).single().mBinding
        assertEquals(transmitter.name, row.tvDeviceName.text.toString())
        assertNotNull(row.ivIconSignal.drawable)

        search.onRefresh()
        assertTrue(idleUntil { rows(list).isNotEmpty() })
    }

    @Test
    fun searchWithNothingInRangeShowsTheNoDevicesView() {
        val search = searchNearby(inRange = null)
        idle(3000)
        assertEquals(View.VISIBLE, search.mBinding.rlNodeviceFound.visibility)
        assertEquals(View.GONE, search.mBinding.rvScanDevices.visibility)
    }

    @Test
    fun connectFromTheSearchListPairsReadsSavesAndOpensLiveReading() {
        activity = AppHost.connect(transmitter)
        assertTrue(current() is LiveReadingFragment)
        assertEquals(transmitter.mac, BluetoothLeService.mConnectedMac)
        assertNotNull(AppHost.await { dao().getPassKey(transmitter.mac) })
    }
}
