package galravia.android.com.galravia

import android.app.Application
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import galravia.android.com.galravia.db.AppRoomDatabase
import galravia.android.com.galravia.db.entity.DeviceScanModel
import galravia.android.com.galravia.utils.Constants
import java.time.Duration

/**
 * The launcher activity as a user opens it, location on, with the stand-in transmitter in range (the app's
 * BluetoothLeService is bound for real: -Drobolectric.bindRealServices=true in the pom).
 */
object AppHost {
    val app: Application get() = RuntimeEnvironment.getApplication()

    fun start(transmitter: StandInTransmitter?, bonded: Boolean = false): BleOperationActivity {
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        // Bluetooth on and the app's permissions granted; the transmitter, when given, stays in range
        (transmitter ?: StandInTransmitter()).apply { putInRange(app, bonded); if (transmitter == null) leaveRange() }
        freshProcess()
        // as on Android, unbinding doesn't call onServiceDisconnected (that only reports a service process that died)
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        controller = Robolectric.buildActivity(BleOperationActivity::class.java).setup()
        val activity = controller!!.get()
        idle(100)
        return activity
    }

    private var controller: ActivityController<BleOperationActivity>? = null

    /** The user closes the app: its screens stop their work (call it after each test, before the next one's start). */
    fun stop() {
        controller?.takeIf { !it.get().isDestroyed }?.pause()?.stop()?.destroy()
        controller = null
        idle(100)
    }

    /** The user leaves the app for a while and comes back to it (the activity is stopped and started again). */
    fun background() { controller!!.pause().stop().restart().resume(); idle(100) }

    /** The system recreates the activity on a configuration change (e.g. language or dark mode); returns the new one. */
    fun recreate(): BleOperationActivity { controller!!.recreate(); idle(100); return controller!!.get() }

    /** The user closes the app and opens it again later (its database stays); the transmitter is paired by then. */
    fun restart(transmitter: StandInTransmitter): BleOperationActivity {
        stop()
        return start(transmitter, bonded = true)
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

    /** Each test is a new run of the app: the state a process keeps in static fields starts anew. */
    fun freshProcess() {
        ReflectionHelpers.setStaticField(AppRoomDatabase::class.java, "dateBase", null)
        AppRoomDatabase.getDatabase(app)
        for ((field, value) in listOf("mInstance" to null, "mBluetoothGatt" to null, "mConnectedMac" to "",
                "mNoNeedToShowDialog" to false, "typeOfReading" to BluetoothLeService.Companion.TypeOfReading.Normal))
            ReflectionHelpers.setStaticField(BluetoothLeService::class.java, field, value)
        BleOperationActivity.mDeviceScanModel = DeviceScanModel()
        Constants.DEVICENAME = ""; Constants.savedDevices = mutableListOf(); Constants.mAddress = ""
        // FileProvider keeps each authority's roots (the app's cache directory) from the first use on
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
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
        // the app's coroutines on Dispatchers.IO run on real time: on a busy machine give them that, clock stopped
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) { idle(); Thread.sleep(10) }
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
