package galravia.android.com.galravia

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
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
        transmitter?.putInRange(app, bonded)
        val service = Robolectric.buildService(BluetoothLeService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, BluetoothLeService::class.java), service.onBind(Intent()))
        val activity = Robolectric.buildActivity(BleOperationActivity::class.java).setup().get()
        idle(100)
        return activity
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
