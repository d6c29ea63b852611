package galravia.android.com.galravia

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.georgfischer.configtool.R
import galravia.android.com.galravia.AppHost.idle
import galravia.android.com.galravia.AppHost.idleUntil
import galravia.android.com.galravia.adapter.LoadConfigAdapter
import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.databinding.ConfirmDialogBinding
import galravia.android.com.galravia.databinding.Dialog4maAdjustBinding
import galravia.android.com.galravia.databinding.LoopFragBinding
import galravia.android.com.galravia.databinding.SaveasDialogBinding
import galravia.android.com.galravia.stubs.StandInTransmitter
import galravia.android.com.galravia.ui.ApplicationFragment
import galravia.android.com.galravia.ui.InformationFragment
import galravia.android.com.galravia.ui.LoadExistingFragment
import galravia.android.com.galravia.ui.LoopFragment
import galravia.android.com.galravia.view.BleOperationActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The transmitter's flow unit is m3/h; set points go to it in m3/s. */
@RunWith(RobolectricTestRunner::class)
class LoopTest {
    private val transmitter = StandInTransmitter()
    private lateinit var activity: BleOperationActivity
    @After fun closeApp() = AppHost.stop()

    private fun current() = activity.supportFragmentManager.findFragmentById(R.id.container)
    /**
     * The binding of a view inflated with data binding; the !! fails the test if the view has
     * none.
     */
    private fun <T : ViewDataBinding> binding(view: View) = DataBindingUtil.getBinding<T>(view)!!
    private fun <T : ViewDataBinding> dialog(tag: String) = binding<T>(activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView())
    private fun loop() = binding<LoopFragBinding>(current()!!.requireView())
    /**
     * The adjust dialog is tracked by its fragment tag; a null lookup means it has closed.
     */
    private fun adjustOpen() = activity.supportFragmentManager.findFragmentByTag("LOOP_DIALOG") != null
    private fun bottom(i: Int) = activity.mBinding.layoutActionView.getChildAt(i)  // Read, Write, Save, Load

    /**
     * Waits until the 20 mA set point is filled, taken as the loop values having been read.
     */
    private fun openLoop(): LoopFragBinding {
        activity = AppHost.connect(transmitter)
        activity.handlingMenuActivity(activity.getString(R.string.loop))
        check(idleUntil { current() is LoopFragment && loop().twentySetPoint.text.isNotEmpty() })
        return loop()
    }

    /**
     * Presses Write, waits until the characteristic keyed 1004 was written, then idles a further
     * 300 ms for the rest of the write and its message.
     */
    private fun write() = bottom(1).performClick().also { check(idleUntil { transmitter.lastWritten("1004") != null }); idle(300) }

    /**
     * Tapping a row opens its adjust dialog; waiting for loopTestMode 1 ensures test mode has
     * started before the dialog is used.
     */
    private fun openAdjust(row: View): Dialog4maAdjustBinding =
        row.performClick().let { check(idleUntil { transmitter.loopTestMode == 1 }); dialog("LOOP_DIALOG") }

    // A drag of the slider ends with onStopTrackingTouch; a typed value with the IME's Done.
    private fun Dialog4maAdjustBinding.slide(progress: Int) {
        // Setting progress in code does not end a drag, so onStopTrackingTouch is called through
        // the shadow's listener to make the dialog act on the new value.
        seekBar.progress = progress; shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar); idle(300)
    }

    private fun Dialog4maAdjustBinding.enter(text: String) {
        // Toasts are cleared first so any refusal toast afterwards belongs to this entry.
        ShadowToast.reset(); tvLoopCurrent.setText(text); tvLoopCurrent.onEditorAction(EditorInfo.IME_ACTION_DONE); idle(300)
    }

    /** The last AE061005 write: mode, 3 bytes padding, current (mA). */
    private fun loopTest(): Pair<Int, Float> {
        // The !! fails if no loop test write happened; bytes 1 to 3 must be zero.
        val bytes = transmitter.lastWritten("1005")!!
        assertArrayEquals(ByteArray(3), bytes.copyOfRange(1, 4))
        return bytes[0].toInt() to ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getFloat(4)
    }

    /**
     * The 20 mA set point is 0.0185433 m3/s × 3600 = 66.75588, shown as 66.756; the output mode
     * shows as the dropdown position and the adjust values as 4 and 20.
     */
    @Test
    fun openLoopShowsWhatTheTransmitterHolds() {
        val loop = openLoop()
        assertEquals("m3/h", loop.tvFourmaUnits.text.toString())
        assertEquals("0.0000", loop.fourSetPoint.text.toString())
        assertEquals("66.756", loop.twentySetPoint.text.toString())  // 0.0185433 m3/s
        assertTrue(loop.errorCurrentThree.isChecked)                  // error current byte 1
        assertEquals(transmitter.loopOutputMode, loop.dropdownLoopOutputMode.selectedItemPosition)
        assertEquals("4", loop.fourAdjust.text.toString())
        assertEquals("20", loop.twentyAdjust.text.toString())
    }

    @Test
    fun writeStoresTheEditsInTheTransmitterAndReadBringsThemBack() {
        val loop = openLoop()
        loop.fourSetPoint.setText("3.6")
        loop.twentySetPoint.setText("72")
        loop.radioTwentyMa.isChecked = true
        loop.dropdownLoopOutputMode.setSelection(2)
        // Lets the dropdown's selection callback run before Write reads the screen.
        idle(100)
        write()
        assertEquals(0.001f, transmitter.setPoint4mA, 1e-7f)
        assertEquals(0.02f, transmitter.setPoint20mA, 1e-7f)
        assertEquals(2, transmitter.errorCurrent)
        assertEquals(2, transmitter.loopOutputMode)
        assertEquals(4.0f, transmitter.adjust4mA)
        assertEquals(activity.getString(R.string.write_successfully),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_message)!!.text.toString())

        loop.fourSetPoint.setText("1")
        loop.radioNone.isChecked = true
        loop.dropdownLoopOutputMode.setSelection(0)
        bottom(0).performClick()
        assertTrue(idleUntil { loop().fourSetPoint.text.toString() == "3.6" })
        assertEquals("72", loop().twentySetPoint.text.toString())
        assertTrue(loop().radioTwentyMa.isChecked)
        assertEquals(2, loop().dropdownLoopOutputMode.selectedItemPosition)
    }

    /**
     * -1.2345 written and read back keeps its sign and all four decimals.
     */
    @Test
    fun aNegativeSetPointReadsBackWithAllItsDigits() {
        val loop = openLoop()
        loop.fourSetPoint.setText("-1.2345")
        write()
        loop.fourSetPoint.setText("1")
        bottom(0).performClick()
        assertTrue(idleUntil { loop().fourSetPoint.text.toString() != "1" })
        assertEquals("-1.2345", loop().fourSetPoint.text.toString())
    }

    /**
     * An invalid number stops the write before either characteristic keyed 1004 or 1002 is
     * written, with a valid_number toast.
     */
    @Test
    fun writeRefusesAnInvalidNumberWithItsMessage() {
        openLoop().twentySetPoint.setText("1.2.3")
        ShadowToast.reset()
        bottom(1).performClick()
        idle(1000)
        assertEquals(activity.getString(R.string.valid_number), ShadowToast.getTextOfLatestToast())
        assertNull(transmitter.lastWritten("1004"))
        assertNull(transmitter.lastWritten("1002"))
    }

    /**
     * The 4 mA dialog starts at 4 in test mode. Slider progress 50 gives 4.30, and typing 4.75
     * moves the slider to 95; both fit 3.8 plus progress × 0.01. Save sends 4.75 once more, then
     * mode 0 with that current, closes the dialog and fills the screen's 4 mA adjust, which Write
     * stores.
     */
    @Test
    fun fourMaAdjustTestsTheLoopAndSaveHandsTheValueToTheLoopScreen() {
        val loop = openLoop()
        val dialog = openAdjust(loop.linearLayout)
        assertEquals("4", dialog.tvLoopCurrent.text.toString())
        assertEquals(1 to 4.0f, loopTest())                 // test mode at the current shown

        dialog.slide(50)
        assertEquals("4.30", dialog.tvLoopCurrent.text.toString())
        assertEquals(1 to 4.3f, loopTest())
        dialog.enter("4.75")
        assertEquals(95, dialog.seekBar.progress)
        assertEquals(1 to 4.75f, loopTest())

        dialog.btnSave.performClick()
        assertEquals(1 to 4.75f, loopTest())                // the value once more, then normal mode
        assertTrue(idleUntil { !adjustOpen() })
        assertEquals(0 to 4.75f, loopTest())
        assertEquals("4.75", loop().fourAdjust.text.toString())
        write()
        assertEquals(4.75f, transmitter.adjust4mA)
    }

    /**
     * Cancel after sliding to 150, that is 19.0 + 150 × 0.01 = 20.5 mA, ends test mode with the
     * former 20.0, and the screen still shows 20.
     */
    @Test
    fun twentyMaAdjustCancelEndsTheTestAndKeepsTheOldValue() {
        val loop = openLoop()
        val dialog = openAdjust(loop.layoutParentTwenty)
        assertEquals(activity.getString(R.string.twenty_ma_adjust), dialog.tvDialogTittle.text.toString())
        assertEquals(1 to 20.0f, loopTest())
        dialog.slide(150)
        assertEquals(1 to 20.5f, loopTest())

        dialog.tvCancel.performClick()
        assertTrue(idleUntil { !adjustOpen() })
        assertEquals(0 to 20.0f, loopTest())
        assertEquals("20", loop().twentyAdjust.text.toString())
    }

    /**
     * Saved edits survive a Read and come back through Load existing and Allow, including the
     * radio and dropdown choices.
     */
    @Test
    fun saveAndLoadANamedConfiguration() {
        val loop = openLoop()
        loop.fourSetPoint.setText("7.2")
        loop.radioTwentyMa.isChecked = true
        loop.dropdownLoopOutputMode.setSelection(3)
        idle(100)
        bottom(2).performClick().also { idle(300) }
        dialog<SaveasDialogBinding>("customDialog").apply { etConfigName.setText("Line 1 loop"); tvSave.performClick() }
        idle(300)
        assertEquals(activity.getString(R.string.data_saved), ShadowToast.getTextOfLatestToast())

        bottom(0).performClick()  // the device's values again
        // 0.0000 is the device's 4 mA set point, so Read has replaced the edit 7.2.
        check(idleUntil { loop().fourSetPoint.text.toString() == "0.0000" })
        bottom(3).performClick().also { idle(300) }
        val list = (current() as LoadExistingFragment).mBinding.rvExistingConfiguration
        rows(list).first { it.mBinding.tvTitle.text.toString() == "Line 1 loop" }.mBinding.constrainChild.performClick()
        (current() as LoadExistingFragment).mBinding.btnLoad.performClick().also { idle(300) }
        dialog<ConfirmDialogBinding>("customDialog").tvAllow.performClick().also { idle(300) }
        assertTrue(current() is ApplicationFragment)

        activity.handlingMenuActivity(activity.getString(R.string.loop))
        assertTrue(idleUntil { current() is LoopFragment })
        assertEquals("7.2", loop().fourSetPoint.text.toString())
        assertTrue(loop().radioTwentyMa.isChecked)
        assertEquals(3, loop().dropdownLoopOutputMode.selectedItemPosition)
    }

    @Test
    fun nextGoesToInformation() {
        openLoop()
        activity.mBinding.layoutToobar.layoutNext.performClick()
        assertTrue(idleUntil { current() is InformationFragment })
        assertEquals(activity.getString(R.string.information), activity.mBinding.layoutToobar.toolbarTitle.text.toString())
    }

    /**
     * The back stack survives recreation: Back from Information still returns to Loop.
     */
    @Test
    fun backToLoopAfterTheActivityWasRecreated() {
        openLoop()
        activity.mBinding.layoutToobar.layoutNext.performClick()
        check(idleUntil { current() is InformationFragment })
        activity = AppHost.recreate()
        activity.onBackPressed().also { idle(300) }
        assertTrue(current() is LoopFragment)
    }

    // The rules the jobs rest on

    @Test
    fun loopConfigurationBytesAndOnlyTheOutputModeByteOfTheDynamicVariables() {
        val loop = openLoop()
        loop.fourSetPoint.setText("3.6")
        loop.radioNone.isChecked = true
        loop.dropdownLoopOutputMode.setSelection(3)
        idle(100)
        // The characteristic keyed 1002 as held before the write; copyOf keeps this snapshot apart
        // from later changes to the live value.
        val held = BluetoothLeService.retrieveCharacteristic(StandInTransmitter.VENDOR_SERVICE.toString(),
            StandInTransmitter.vendorUuid("1002").toString())!!.value.copyOf()
        write()

        // 20 little-endian bytes: 3.6 m3/h as 0.001 m3/s at 0, the unedited 0.0185433 at 4, then
        // the 4 and 20 mA adjust floats at 12 and 16.
        val bytes = transmitter.lastWritten("1004")!!
        val le = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        assertEquals(20, bytes.size)
        assertEquals(0.001f, le.getFloat(0), 1e-7f)
        assertEquals(0.0185433f, le.getFloat(4), 1e-6f)
        assertArrayEquals(byteArrayOf(0, 0, 0, 0), bytes.copyOfRange(8, 12))  // error current "none", padding
        assertEquals(4.0f, le.getFloat(12))
        assertEquals(20.0f, le.getFloat(16))

        // AE061002 goes back as last held, with the output mode in byte 1
        assertArrayEquals(held.also { it[1] = 3 }, transmitter.lastWritten("1002"))
    }

    @Test
    fun adjustRangesAre380To500And1900To2100() {
        // For each adjust row the slider's ends map to the range ends, 3.8 to 5.0 and 19.0 to
        // 21.0. Typed values 0.01 outside are refused with a toast and the test current stays
        // where it was; Save with an outside value leaves the dialog open and sends nothing new.
        val loop = openLoop()
        for ((row, range) in listOf(loop.linearLayout to (3.8f to 5.0f), loop.layoutParentTwenty to (19.0f to 21.0f))) {
            val dialog = openAdjust(row)
            dialog.slide(0)
            assertEquals(1 to range.first, loopTest())
            dialog.slide(dialog.seekBar.max)
            assertEquals(1 to range.second, loopTest())
            for (outside in listOf(range.first - 0.01f, range.second + 0.01f)) {
                // Two decimals give 3.79 and 5.01 for the 4 mA range, 18.99 and 21.01 for the 20
                // mA one.
                dialog.enter("%.2f".format(outside))
                assertEquals(activity.getString(R.string.valid_number), ShadowToast.getTextOfLatestToast())
                assertEquals(1 to range.second, loopTest())
            }
            dialog.enter("%.2f".format(range.first))
            assertEquals(1 to range.first, loopTest())
            dialog.tvLoopCurrent.setText("%.2f".format(range.second + 0.01f))
            dialog.btnSave.performClick()   // Save refuses it too, and the test goes on
            idle(300)
            assertTrue(adjustOpen())
            assertEquals(1 to range.first, loopTest())
            dialog.tvCancel.performClick()
            // openAdjust for the next row waits for mode 1, so mode 0 must be reached and the
            // dialog closed first.
            check(idleUntil { !adjustOpen() && transmitter.loopTestMode == 0 })
        }
    }

    /**
     * Lays the list out at exactly 480 by 2000 pixels so each row gets a view holder; a position
     * without one would fail the cast.
     */
    private fun rows(list: RecyclerView): List<LoadConfigAdapter.MyViewHolder> {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it) as LoadConfigAdapter.MyViewHolder }
    }
}
