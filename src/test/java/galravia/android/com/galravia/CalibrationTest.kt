/*
 * Drives the Calibration screen against a StandInTransmitter. It covers the flow rate, volumetric
 * and zero flow calibrations, the two resets, and the bottom bar's Write and Save. It also covers
 * rotation, backgrounding, loss of the link, and the byte decoding the results rest on. Each test
 * connects through openCalibration, opens dialogs by clicking the screen's buttons, finds them
 * again by fragment tag and reads their views through data binding. Outcomes arrive in one result
 * dialog whose text and pass mark result() reads, while messages come through a tv_message dialog
 * read by error(). Writes are checked on the transmitter by the key they landed under.
 */
package galravia.android.com.galravia

import android.bluetooth.BluetoothProfile
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.georgfischer.configtool.R
import galravia.android.com.galravia.AppHost.idle
import galravia.android.com.galravia.AppHost.idleUntil
import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.databinding.FragmentCalibrationBinding
import galravia.android.com.galravia.databinding.LayoutDialogFlowRateBinding
import galravia.android.com.galravia.databinding.LayoutDialogVolumetricCalibrationBinding
import galravia.android.com.galravia.databinding.SaveasDialogBinding
import galravia.android.com.galravia.db.AppRoomDatabase
import galravia.android.com.galravia.model.CalibrationState
import galravia.android.com.galravia.model.CalibrationStatus
import galravia.android.com.galravia.model.FlowRateCalibrationInfo
import galravia.android.com.galravia.stubs.StandInTransmitter
import galravia.android.com.galravia.ui.CalibrationFragment
import galravia.android.com.galravia.ui.InformationFragment
import galravia.android.com.galravia.ui.LandingFragment
import galravia.android.com.galravia.utils.convertToCalibrationStatus
import galravia.android.com.galravia.utils.convertToZeroFlowCalibrationInfo
import galravia.android.com.galravia.view.BleOperationActivity
import galravia.android.com.galravia.view.DialogVolumetricCalibration
import galravia.android.com.galravia.view.SaveValuesDialog
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The transmitter's flow unit is m3/h; it measures 0.0025 m3/s (9 m3/h) with a cal factor of 1. Calibrations
 * poll the transmitter from IO coroutines that wait in real time, so the waits here are long in looper time.
 */
@RunWith(RobolectricTestRunner::class)
class CalibrationTest {
    private val transmitter = StandInTransmitter()
    private lateinit var activity: BleOperationActivity

    @After fun closeApp() = AppHost.stop()

    private fun current() = activity.supportFragmentManager.findFragmentById(R.id.container)
    private fun fragment(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)
    private fun <T : ViewDataBinding> dialog(tag: String): T {
        // check turns a dialog that never gets a view into an IllegalStateException naming the
        // tag, instead of a null failure later on.
        check(idleUntil { fragment(tag)?.view != null }) { "$tag did not open" }
        return DataBindingUtil.getBinding(fragment(tag)!!.requireView())!!
    }
    /**
     * Asserting that the bar is visible first means a hidden bar fails here, rather than the test
     * clicking a view the user could not reach.
     */
    private fun bottom(i: Int): View = activity.mBinding.layoutActionView  // Read, Write, Save, Load: shown
        .also { assertEquals(View.VISIBLE, it.visibility) }.getChildAt(i)
    private fun string(id: Int) = activity.getString(id)

    /** The view under [root] that shows the text [id] (buttons without an id of their own). */
    private fun labelled(root: View, id: Int): View? = when {
        root is TextView && root.text.toString() == string(id) -> root
        // Searches depth-first in child order, and the first TextView whose text equals the string
        // wins. A matching label earlier in the tree therefore hides a later one.
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { labelled(root.getChildAt(it), id) }
        else -> null
    }

    private fun openCalibration(): FragmentCalibrationBinding {
        activity = AppHost.connect(transmitter)
        activity.handlingMenuActivity(string(R.string.calibration))
        // idleUntil waits for the drawer's transaction, and the extra 300 ms lets the screen
        // finish whatever it posts after it appears.
        check(idleUntil { current() is CalibrationFragment })
        idle(300)
        return DataBindingUtil.getBinding(current()!!.requireView())!!
    }

    /**
     * The OK button has no id of its own, so it is found by its label inside the customDialog
     * prompt.
     */
    private fun approve() = labelled(fragment("customDialog")!!.requireView(), R.string.okay)!!.performClick().also { idle(300) }

    /** The result dialog (calibration_success) once it shows: its text and whether it has the pass mark. */
    private fun result(): Pair<String, Boolean> {
        val shown = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.response_msg) }
        // 600 000 ms of looper time are allowed because the calibration jobs wait in real time on
        // IO coroutines.
        check(idleUntil(600_000) { shown() != null }) { "no result dialog" }
        val mark = ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.iv_success_fail)!!.background
        // The pass mark is told apart from the fail mark by the drawable resource its background
        // was created from.
        return shown()!!.text.toString() to (shadowOf(mark).createdFromResId == R.drawable.ic_checked)
    }

    private fun closeResult() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.c_s_btn_done)!!.performClick().also { idle(300) }

    /** The error dialog's message, when one shows. */
    private fun error() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.tv_message) != null }
        ?.findViewById<TextView>(R.id.tv_message)?.text?.toString()

    @Test
    fun flowRateCalibrationShowsTheAdjustedFactorOrTheError() {
        val screen = openCalibration()
        screen.tvStartFlowRate.performClick()
        var dialog = dialog<LayoutDialogFlowRateBinding>("flow_rate_callibration_dialog")
        // The dialog first shows the live flow: 0.0025 m3/s times 3600 is 9 m3/h.
        assertTrue(idleUntil { dialog.flowRateValue.text.toString() == "9 m3/h" })

        // 9.93 against the measured 9 gives a factor of 9.93 / 9 = 1.10333. That factor is shown
        // as +10.3% and written to the transmitter.
        dialog.flowRateCalibration.setText("9.93")
        dialog.setFlowButton.performClick()
        assertEquals("${string(R.string.previous_cal_adjusted)}\n+10.3%" to true, result())
        assertEquals(1.10333f, transmitter.calFactor, 1e-4f)
        closeResult()
        // Done must also close the calibration dialog, so that it can be opened again below.
        assertTrue(idleUntil { fragment("flow_rate_callibration_dialog") == null })

        // 100 m3/h against 9.93 measured: a factor the transmitter refuses
        screen.tvStartFlowRate.performClick()
        dialog = dialog("flow_rate_callibration_dialog")
        dialog.flowRateCalibration.setText("100")
        dialog.setFlowButton.performClick()
        // A refused factor shows the error text with nothing after the line break, plus the fail
        // mark. The factor from the first run stays.
        assertEquals("${string(R.string.calibration_error)}\n" to false, result())
        assertEquals(1.10333f, transmitter.calFactor, 1e-4f)
    }

    @Test
    fun volumetricCalibrationCountsTheVolumeAndAdjustsTheFactor() {
        val screen = openCalibration()
        screen.tvStartVolumetricCallibration.performClick()
        val dialog = dialog<LayoutDialogVolumetricCalibrationBinding>("volumetric_callibration_dialog")
        assertTrue(idleUntil { dialog.liveReading.text.toString() == "9 m3/h" })

        dialog.startCalibration.performClick()
        // Start must first bring the transmitter into its sampling state before any volume is
        // counted.
        assertTrue(idleUntil { transmitter.calibrationState == StandInTransmitter.SAMPLE })
        // During sampling the live reading shows the total in m3. Text that does not parse counts
        // as 0.
        val total = { dialog.liveReading.text.toString().removeSuffix(" m3").toDoubleOrNull() ?: 0.0 }
        assertTrue(idleUntil(60_000) { total() > 0.01 })        // the volume counted since Start, in m3
        assertEquals(string(R.string.vol_cal_total), dialog.textLiveReading.text.toString())
        dialog.stopCalibration.performClick()
        // Stop shows up on the transmitter as a single byte 3 written under "1008".
        assertTrue(idleUntil { transmitter.lastWritten("1008")?.single() == 3.toByte() })
        assertTrue(idleUntil(60_000) { Math.abs(total() - transmitter.volumeTotal) < 0.00001 })  // shown to 5 significant digits

        // the volume that really went through was 5 % more than the transmitter counted
        dialog.volumetricCalibration.setText("%.6f".format(transmitter.volumeTotal * 1.05))
        dialog.setFlowButton.performClick()
        assertEquals("${string(R.string.previous_cal_adjusted)}\n+5%" to true, result())
        assertEquals(1.05f, transmitter.calFactor, 1e-3f)
    }

    /** The screen turns (the app then shows Devices, the link dropped) with the reset prompt or a calibration open. */
    @Test
    fun theResetPromptOrACalibrationDialogOpenWhileTheScreenTurns() {
        // recreate replaces the activity, so the field is reassigned and later lookups go through
        // the new activity.
        val turn = { activity = AppHost.recreate() }
        openCalibration().btnResetFlow.performClick().also { idle(300) }
        turn()
        assertEquals(null, fragment("customDialog"))     // its action went with the old screen: it closes
        // Stopping AppHost between the two parts gives the zero flow part a freshly connected app.
        AppHost.stop()
        openCalibration().tvStartZeroFlow.performClick()
        dialog<ViewDataBinding>("zero_flow_callibration_dialog")
        turn()
        // After the turn, the zero flow dialog must still be there, and its Dismiss button must
        // close it.
        labelled(dialog<ViewDataBinding>("zero_flow_callibration_dialog").root, R.string.dismiss)!!.performClick()
        assertTrue(idleUntil { fragment("zero_flow_callibration_dialog") == null })
    }

    @Test
    fun zeroFlowCalibrationShowsTheNewZeroOffsetOrTheError() {
        val screen = openCalibration()
        transmitter.flow = 0.0                                 // the pipe full and still
        screen.tvStartZeroFlow.performClick()
        val tag = "zero_flow_callibration_dialog"
        // setZero waits for the dialog's view on every call, because the second run opens a new
        // dialog after the app was backgrounded.
        val setZero = { check(idleUntil { fragment(tag)?.view != null }); labelled(fragment(tag)!!.requireView(), R.string.lbl_set_zero_flow)!!.performClick() }
        setZero()
        // The new offset shows as +0.02 in the meter_per_second unit with the pass mark. The
        // transmitter received a single byte 1 under "1008".
        assertEquals("${string(R.string.previous_zero_offset_adjusted)}\n+0.02 ${string(R.string.meter_per_second)}" to true, result())
        assertArrayEquals(byteArrayOf(1), transmitter.lastWritten("1008"))
        // a pass keeps the transmitter's calibration variables in the device model; a fail leaves them
        val kept = activity.getDeviceScanModel().calibration_Dynamic_Variables
        assertEquals(0.02f, kept.convertToZeroFlowCalibrationInfo().zeroOffset)
        closeResult()
        assertTrue(idleUntil { fragment(tag) == null })

        transmitter.emptyPipe = true                           // nothing to take as zero
        screen.tvStartZeroFlow.performClick()
        check(idleUntil { fragment(tag)?.view != null })
        AppHost.background()                                   // the user leaves the app and comes back
        setZero()
        assertEquals("${string(R.string.calibration_error)}\n" to false, result())
        // This checks identity, not content: after the failed run, the model still holds the very
        // array the pass stored.
        assertTrue(kept === activity.getDeviceScanModel().calibration_Dynamic_Variables)
    }

    @Test
    fun resetFlowCalibrationAndResetZeroAfterApproval() {
        val screen = openCalibration()
        screen.btnResetFlow.performClick().also { idle(300) }
        // A reset only runs once the customDialog prompt is approved.
        approve()
        assertEquals("${string(R.string.reset_complete)}\n" to true, result())
        // Resetting the flow calibration writes byte 5 under "1008" and returns the factor to
        // exactly 1.0.
        assertArrayEquals(byteArrayOf(5), transmitter.lastWritten("1008"))
        assertEquals(1.0f, transmitter.calFactor)
        closeResult()

        assertEquals(0.02f, transmitter.zeroOffset)            // as set at the factory
        screen.btnRestZero.performClick().also { idle(300) }
        approve()
        assertEquals("${string(R.string.reset_complete)}\n" to true, result())
        // Reset zero takes the factory offset of 0.02 down to 0.
        assertEquals(0.0f, transmitter.zeroOffset)
    }

    @Test
    fun resetsWorkAfterAnotherScreenAndAfterTheAppWasInTheBackground() {
        openCalibration()
        activity.handlingMenuActivity(string(R.string.information))
        check(idleUntil { current() is InformationFragment })
        activity.onBackPressed()
        // Back from Information must return to the calibration screen. The binding is fetched
        // fresh on each use, because the view may be new.
        check(idleUntil { current() is CalibrationFragment }).also { idle(300) }
        val screen = { DataBindingUtil.getBinding<FragmentCalibrationBinding>(current()!!.requireView())!! }
        screen().btnResetFlow.performClick().also { idle(300) }
        approve()
        assertEquals("${string(R.string.reset_complete)}\n" to true, result())
        assertArrayEquals(byteArrayOf(5), transmitter.lastWritten("1008"))
        closeResult()

        // The zero reset must still reach the transmitter after the app comes back from the
        // background.
        AppHost.background()
        screen().btnRestZero.performClick().also { idle(300) }
        approve()
        assertEquals("${string(R.string.reset_complete)}\n" to true, result())
        assertEquals(0.0f, transmitter.zeroOffset)
    }

    @Test
    fun writeSendsTheScreensSettingsToTheDevice() {
        openCalibration()
        val model = activity.getDeviceScanModel()
        bottom(1).performClick()
        // Waits for a write under "1007", then 300 ms more, before comparing all three blocks with
        // the device model's arrays.
        assertTrue(idleUntil { transmitter.lastWritten("1007") != null })
        idle(300)
        assertArrayEquals(model.application, transmitter.lastWritten("1003"))
        assertArrayEquals(model.loop_Configuration, transmitter.lastWritten("1004"))
        assertArrayEquals(model.bluetooth_Configuration, transmitter.lastWritten("1007"))
        // The success message appears in the same tv_message dialog that errors use, so error()
        // reads it.
        assertEquals(string(R.string.write_successfully), error())
    }

    @Test
    fun saveStoresANamedConfigurationAndDoneReturnsToDevices() {
        openCalibration()
        bottom(2).performClick().also { idle(300) }
        dialog<SaveasDialogBinding>("customDialog").apply { etConfigName.setText("Line 1 calibrated"); tvSave.performClick() }
        idle(300)
        assertEquals(string(R.string.data_saved), ShadowToast.getTextOfLatestToast())
        assertTrue(AppRoomDatabase.getDatabase(activity).databaseDao().getExistingConfig().any { it.config_name == "Line 1 calibrated" })
        // No receiver registered by SaveValuesDialog, whether directly or by a class declared
        // inside it, may remain after the save.
        assertTrue(shadowOf(AppHost.app).registeredReceivers.none { it.broadcastReceiver.javaClass.enclosingClass == SaveValuesDialog::class.java })

        // On this screen the toolbar's next button reads Done and leads back to Devices.
        assertEquals(string(R.string.done), activity.mBinding.layoutToobar.tvNavTitle.text.toString())
        activity.mBinding.layoutToobar.layoutNext.performClick()
        assertTrue(idleUntil { current() is LandingFragment })
    }

    @Test
    fun withoutTheDeviceEachStartAsksToConnectFirst() {
        val screen = openCalibration()
        transmitter.leaveRange()
        // leaveRange drops the link, and the wait lasts until the service no longer reports a
        // connected state.
        assertTrue(idleUntil { BluetoothLeService.mInstance?.mConnectionState != BluetoothProfile.STATE_CONNECTED })
        for (start in listOf(screen.tvStartFlowRate, screen.tvStartVolumetricCallibration, screen.tvStartZeroFlow, screen.btnResetFlow, screen.btnRestZero)) {
            start.performClick().also { idle(300) }
            // If an approval prompt appears, it is approved, so the resets also reach their
            // connection check.
            if (fragment("customDialog") != null) approve()
            assertEquals(string(R.string.please_connect_to_device), error())
            // tv_ok closes the message. The safe call skips the click if the latest dialog has no
            // such button.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ok)?.performClick()
            idle(300)
        }
        assertTrue(listOf("flow_rate", "volumetric", "zero_flow").all { fragment("${it}_callibration_dialog") == null })
        // No start may write anything under "1008" while disconnected.
        assertEquals(null, transmitter.lastWritten("1008"))
    }

    // The rules the jobs rest on

    private fun calibrationBytes(state: Int, status: Int, factor: Float, offset: Float) =
        ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN).apply {
            put(0, state.toByte()); put(1, status.toByte()); putFloat(12, factor); putFloat(16, offset)
        }.array()

    @Test
    fun stateAndStatusDecoding() {
        val states = listOf(CalibrationState.Idle, CalibrationState.Initialize, CalibrationState.Sample, CalibrationState.End)
        // withIndex gives the byte for each enum: states 0 to 3 are Idle, Initialize, Sample and
        // End, and status 0 is Pass while 1 is Fail.
        for ((byte, state) in states.withIndex()) {
            for ((statusByte, status) in listOf(CalibrationStatus.Pass, CalibrationStatus.Fail).withIndex()) {
                val bytes = calibrationBytes(byte, statusByte, 1.25f, -0.013f)
                val flow = bytes.convertToCalibrationStatus()
                assertEquals(state to status, flow.calibrationState to flow.calibrationStatus)
                assertEquals(1.25f, flow.calibrationFactor)
                // Read as zero flow info, the same bytes must give the same state and status, with
                // the offset taken from byte 16.
                val zero = bytes.convertToZeroFlowCalibrationInfo()
                assertEquals(state to status, zero.calibrationState to zero.calibrationStatus)
                assertEquals(-0.013f, zero.zeroOffset)
            }
        }
    }

    @Test
    fun theFactorIsShownAsThePercentItDiffersFromOneToOneDecimal() {
        openCalibration().tvStartVolumetricCallibration.performClick()
        dialog<LayoutDialogVolumetricCalibrationBinding>("volumetric_callibration_dialog")
        val dialog = fragment("volumetric_callibration_dialog") as DialogVolumetricCalibration
        // Each pair is a factor and its expected text, (factor - 1) x 100 to one decimal. So
        // 1.10333 gives +10.3% and 0.955 gives -4.5%, while 1.0 and 1.0004 both give 0% with no
        // sign. 2.5 gives +150% with no trailing .0.
        for ((factor, shown) in listOf(1.10333f to "+10.3%", 0.955f to "-4.5%", 1.0f to "0%", 1.0004f to "0%", 2.5f to "+150%")) {
            val raw = calibrationBytes(0, 0, factor, 0f)
            dialog.showPreviousCalibrationDialog(FlowRateCalibrationInfo(CalibrationStatus.Pass, CalibrationState.Idle, factor), raw)
            assertEquals("${string(R.string.previous_cal_adjusted)}\n$shown" to true, result())
            // Showing the result must also store the raw bytes in the device model's calibration
            // variables.
            assertArrayEquals(raw, dialog.deviceScanModel.calibration_Dynamic_Variables)
        }
    }
}
