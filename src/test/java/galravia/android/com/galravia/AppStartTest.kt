/*
 * Launches the main activity through AppHost with no transmitter and checks the start state: the
 * Devices screen in the container, the landing buttons' labels, and the nine drawer entries with
 * their icons. A second test drives the drawer through handlingMenuActivity, passing the entry
 * title. It checks which entries are refused while no device is connected and where the others
 * lead. AppHost.stop runs after each test, so every test starts from a fresh activity.
 */
package galravia.android.com.galravia

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.georgfischer.configtool.R
import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.databinding.MenuCellBinding
import galravia.android.com.galravia.ui.LandingFragment
import galravia.android.com.galravia.ui.LoadExistingFragment
import galravia.android.com.galravia.view.BleOperationActivity
import galravia.android.com.galravia.view.DisplayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun closeApp() = AppHost.stop()


    private fun start(): BleOperationActivity {
        // Passing null starts the app with no transmitter, and the drawer test relies on the
        // connected address then being empty.
        return AppHost.start(transmitter = null)
    }

    private fun BleOperationActivity.current() = supportFragmentManager.findFragmentById(R.id.container)

    @Test
    fun launcherShowsTheDevicesScreenAndTheDrawer() {
        val activity = start()
        assertTrue(activity.application is SignetApplication)
        assertEquals("Devices", activity.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
        assertTrue(activity.current() is LandingFragment)
        assertEquals("Search nearby", (activity.findViewById<ViewGroup>(R.id.c_v_search_nearby)!!.getChildAt(0) as TextView).text.toString())
        assertEquals("Build offline", (activity.findViewById<ViewGroup>(R.id.c_v_build_offline)!!.getChildAt(0) as TextView).text.toString())

        val menu = activity.findViewById<RecyclerView>(R.id.rc_menu)!!
        // Measuring and laying out at 600 by 2000 pixels makes the RecyclerView bind every row.
        // findViewHolderForAdapterPosition then returns a holder for each of the nine positions
        // instead of null.
        menu.measure(0, 0); menu.layout(0, 0, 600, 2000)
        assertEquals(9, menu.adapter!!.itemCount)
        for (i in 0 until 9) {
            val holder = menu.findViewHolderForAdapterPosition(i)!!
            val cell = (holder as galravia.android.com.galravia.adapter.MenuListingAdapter.MyViewHolder).mBinding as MenuCellBinding
            assertNotNull("icon of entry $i", cell.ivIcon.drawable)
        }
    }

    @Test
    fun drawerEntriesNeedAConnectionExceptDevicesHelpAndLoadExisting() {
        val activity = start()
        assertTrue(BluetoothLeService.mConnectedMac.isEmpty())
        val connectedOnly = listOf(R.string.live_reading, R.string.application_setup, R.string.loop,
            R.string.information, R.string.live_logging, R.string.calibration)
        for (entry in connectedOnly) {
            // Reset before each entry so that getTextOfLatestToast can only report the toast
            // raised by this entry.
            ShadowToast.reset()
            activity.handlingMenuActivity(activity.getString(entry))
            // Idling the main looper runs any fragment transaction or toast the menu handler
            // posted before the screen is checked.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(activity.getString(R.string.please_connect_first), ShadowToast.getTextOfLatestToast())
            assertTrue(activity.current() is LandingFragment)
        }

        activity.handlingMenuActivity(activity.getString(R.string.loading_existing_config))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.current() is LoadExistingFragment)

        activity.handlingMenuActivity(activity.getString(R.string.devices))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.current() is LandingFragment)

        activity.handlingMenuActivity(activity.getString(R.string.help))
        // Help opens a separate activity rather than a fragment, so the check reads the intent
        // Robolectric recorded as next started.
        assertEquals(DisplayActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
