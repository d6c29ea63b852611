package galravia.android.com.galravia

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.georgfischer.configtool.R
import galravia.android.com.galravia.adapter.SearchListAdapterDiff
import galravia.android.com.galravia.ui.LandingFragment
import galravia.android.com.galravia.ui.LiveReadingFragment
import galravia.android.com.galravia.ui.ScanDeviceFragment
import org.robolectric.RuntimeEnvironment
import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.stubs.StandInTransmitter
import galravia.android.com.galravia.view.BleOperationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What Android does for the app and Robolectric leaves to a test: binding the app's BluetoothLeService,
 * location on; then the launcher activity as a user opens it, with the stand-in transmitter in range.
 */
object AppHost {
    val app: Application get() = RuntimeEnvironment.getApplication()

    fun start(transmitter: StandInTransmitter?, bonded: Boolean = false): BleOperationActivity {
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        // Bluetooth on and the app's permissions granted; the transmitter, when given, stays in range
        (transmitter ?: StandInTransmitter()).apply { putInRange(app, bonded); if (transmitter == null) leaveRange() }
        val service = Robolectric.buildService(BluetoothLeService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, BluetoothLeService::class.java), service.onBind(Intent()))
        val activity = Robolectric.buildActivity(BleOperationActivity::class.java).setup().get()
        idle(100)
        return activity
    }

    /**
     * As a user connects: Devices -> Search nearby -> tap the listed transmitter -> pairing, connection, all
     * characteristics read, device saved -> Live reading. Returns the activity showing Live reading.
     */
    fun connect(transmitter: StandInTransmitter): BleOperationActivity {
        val activity = start(transmitter)
        (activity.supportFragmentManager.findFragmentById(R.id.container) as LandingFragment).onClickSearchDevice()
        idle(100)
        val list = (activity.supportFragmentManager.findFragmentById(R.id.container) as ScanDeviceFragment).mBinding.rvScanDevices
        check(idleUntil { rows(list).isNotEmpty() }) { "the transmitter was not listed" }
        rows(list).single().mBinding.viewForeground.performClick()
        check(idleUntil(20_000) { activity.supportFragmentManager.findFragmentById(R.id.container) is LiveReadingFragment }) { "Live reading did not open" }
        return activity
    }

    /** The rows a RecyclerView of devices shows, laid out on a phone-sized screen. */
    fun rows(list: RecyclerView): List<SearchListAdapterDiff.MyViewHolder> {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it) as SearchListAdapterDiff.MyViewHolder? }
    }

    /** Lets [millis] of the main looper's time pass, running what falls due. */
    fun idle(millis: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        var left = millis
        while (left > 0) {
            val step = minOf(left, 100)
            looper.idleFor(Duration.ofMillis(step)); left -= step
            Thread.sleep(2)
        }
        looper.idle()
    }

    /** Idles the main looper until [done] holds, for at most [millis] of looper time. */
    fun idleUntil(millis: Long = 10_000, done: () -> Boolean): Boolean {
        var left = millis
        while (!done() && left > 0) { idle(100); left -= 100 }
        return done()
    }

    /** Runs a suspending call of the app off the main thread while the main looper keeps running. */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    fun <T> await(block: suspend () -> T): T {
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        idleUntil(30_000) { job.isCompleted }
        return kotlinx.coroutines.runBlocking { job.await() }
    }
}
