package galravia.android.com.galravia

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.georgfischer.configtool.R
import galravia.android.com.galravia.AppHost.idle
import galravia.android.com.galravia.AppHost.idleUntil
import galravia.android.com.galravia.adapter.LoadConfigAdapter
import galravia.android.com.galravia.databinding.ConfirmDialogBinding
import galravia.android.com.galravia.databinding.InformationFragBinding
import galravia.android.com.galravia.databinding.SaveasDialogBinding
import galravia.android.com.galravia.db.AppRoomDatabase
import galravia.android.com.galravia.stubs.StandInTransmitter
import galravia.android.com.galravia.ui.ApplicationFragment
import galravia.android.com.galravia.ui.CalibrationFragment
import galravia.android.com.galravia.ui.InformationFragment
import galravia.android.com.galravia.ui.LiveReadingFragment
import galravia.android.com.galravia.ui.LoadExistingFragment
import galravia.android.com.galravia.view.BleOperationActivity
import galravia.android.com.galravia.viewmodel.InformationViewModel
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The transmitter's totalizer unit is m3; it holds tag "Line 1 outlet" and passkey 123456. */
@RunWith(RobolectricTestRunner::class)
class InformationTest {
    private val transmitter = StandInTransmitter()
    /**
     * Set by openInformation through AppHost.connect; every helper below reads through it, so none
     * may run before a connect.
     */
    private lateinit var activity: BleOperationActivity


    @After
    fun closeApp() = AppHost.stop()

    /**
     * The fragment now in the activity's container; navigation replaces it, so callers fetch it
     * again after each move.
     */
    private fun current() = activity.supportFragmentManager.findFragmentById(R.id.container)
    /**
     * Looked up on every call rather than cached, since leaving Information and coming back binds
     * a new view; the !! calls throw if the container is empty or its view has no binding.
     */
    private fun info() = DataBindingUtil.getBinding<InformationFragBinding>(current()!!.requireView())!!
    private fun bottom(i: Int) = activity.mBinding.layoutActionView.getChildAt(i)  // Read, Write, Save, Load
    /**
     * Text of a view in the newest dialog, or null when no dialog is showing, so a dismissed
     * message never satisfies an equality check.
     */
    private fun message(id: Int) = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(id)?.text?.toString()
    /**
     * Navigates as the drawer would, by handing the activity the entry's title string.
     */
    private fun drawer(entry: Int) = activity.handlingMenuActivity(activity.getString(entry))

    // The screen polls on a background coroutine clock: real time passes too.
    private fun waitFor(done: () -> Boolean) = idleUntil(300_000) { Thread.sleep(5); done() }

    /**
     * Connects, opens Information from the drawer and waits until the body size text is filled,
     * taken as the device's details having arrived; check makes the test fail at once if that
     * never happens.
     */
    private fun openInformation(): InformationFragBinding {
        activity = AppHost.connect(transmitter)
        drawer(R.string.information)
        check(idleUntil { current() is InformationFragment && info().tvBodySize.text.isNotEmpty() })
        return info()
    }

    /**
     * Fills both fields and presses Write, bottom child 1. Toasts are cleared first so a later
     * getTextOfLatestToast sees only this write's toast, and one second of idling lets the write
     * or its message appear.
     */
    private fun write(tag: String, passkey: String) {
        info().etdeviceTag.setText(tag)
        info().etDevicePasskey.setText(passkey)
        ShadowToast.reset()
        bottom(1).performClick()
        idle(1000)
    }

    @Test
    fun openShowsTheDevicesDetailsAndLiveTotalizers() {
        val info = openInformation()
        assertEquals("Line 1 outlet", info.etdeviceTag.text.toString())
        assertEquals("123456", info.etDevicePasskey.text.toString())
        assertEquals("SIT1000452", info.tvSerialNumber.text.toString().trim())
        assertEquals("SIT-100", info.tvSerialPartNumber.text.toString())
        assertEquals("SIT-05020", info.tvSerialOrderNumber.text.toString())
        assertEquals("PVC-U", info.tvBodyMaterial.text.toString().trim())
        assertEquals("DN50 / 2 in", info.tvBodySize.text.toString().trim())
        assertEquals("0 %", info.tvCalFactor.text.toString())        // cal factor 1.0: no deviation
        assertEquals("+0.02", info.tvZeroOffsetValue.text.toString())  // m/s
        assertEquals("m3", info.tvPtTotalizerUnit.text.toString())
        assertEquals("m3", info.tvRtTotalizerUnit.text.toString())

        // Waits for the first poll to fill the value, then for a different value, which shows the
        // screen keeps updating rather than holding one snapshot.
        assertTrue(waitFor { info.permanentTotalizerValue.text.isNotEmpty() })
        val first = info.permanentTotalizerValue.text.toString()
        assertTrue(waitFor { info.permanentTotalizerValue.text.toString() != first })   // counting on
        assertEquals(transmitter.permanentTotal, info.permanentTotalizerValue.text.toString().toDouble(), 0.05)
        assertEquals(transmitter.resettableTotal, info.resettableTotalizerValue.text.toString().toDouble(), 0.05)
    }

    @Test
    fun writeStoresTagAndPasskeyAndTheDeviceNameFollows() {
        openInformation()
        write("Tank 7 inlet", "654321")
        assertTrue(idleUntil { transmitter.deviceTag == "Tank 7 inlet" })
        // The six-digit text "654321" arrives as the integer 654321.
        assertEquals(654321, transmitter.passkey)
        assertTrue(idleUntil { message(R.id.tv_message) == activity.getString(R.string.write_successfully) })
        // Queried through the Room dao inside AppHost.await; the !! fails the test if no row
        // exists for this MAC.
        val saved = AppHost.await { AppRoomDatabase.getDatabase(activity).databaseDao().getPassKey(transmitter.mac) }!!
        assertEquals("Tank 7 inlet", saved.deviceName)

        // The Live reading title is checked on a newly opened screen, so it must come from the
        // stored name rather than from the Information field.
        drawer(R.string.live_reading)
        assertTrue(idleUntil { current() is LiveReadingFragment })
        assertEquals("Tank 7 inlet", (current() as LiveReadingFragment).mBinding.tvTitle.text.toString())
    }

    @Test
    fun writeRefusesAShortPasskeyAndAnEmptyTagWithTheirMessages() {
        openInformation()
        write("Tank 7 inlet", "12345")
        assertEquals(activity.getString(R.string.device_passkey_length), message(R.id.tv_message))
        write("", "654321")
        assertEquals(activity.getString(R.string.device_passkey_valid), message(R.id.tv_message))
        assertNull(transmitter.lastWritten("1007"))
        assertEquals("Line 1 outlet", transmitter.deviceTag)
    }

    @Test
    fun resetTotalizerZeroesTheResettableTotalAndLiveValuesContinue() {
        val info = openInformation()
        assertTrue(waitFor { info.resettableTotalizerValue.text.isNotEmpty() })
        // Taken before the reset to show that the permanent total is not cleared and keeps
        // growing.
        val permanent = transmitter.permanentTotal
        info.btnResetTotalizer.performClick()
        idle(300)
        // The approve dialog is a fragment tagged customDialog; its title must carry the
        // reset_totalizer_dialog text before OK, the second child of its second child group, is
        // pressed.
        val approve = activity.supportFragmentManager.findFragmentByTag("customDialog")!!.requireView() as ViewGroup
        assertEquals(activity.getString(R.string.reset_totalizer_dialog), approve.findViewById<TextView>(R.id.title)!!.text.toString())
        (approve.getChildAt(1) as ViewGroup).getChildAt(1).performClick()   // OK

        assertTrue(waitFor { transmitter.lastWritten("1008")?.toList() == listOf<Byte>(7) })
        assertTrue(waitFor { message(R.id.response_msg)?.trim() == activity.getString(R.string.reset_complete) })
        assertTrue(transmitter.resettableTotal < 0.1)
        assertTrue(transmitter.permanentTotal > permanent)
        // A value between 0 and 1 shows the screen took the reset and counting resumed near zero;
        // the last wait shows it keeps updating.
        assertTrue(waitFor { info.resettableTotalizerValue.text.toString().toDouble().let { it > 0.0 && it < 1.0 } })
        val after = info.resettableTotalizerValue.text.toString()
        assertTrue(waitFor { info.resettableTotalizerValue.text.toString() != after })
    }

    /**
     * Edits are saved under a name and then overwritten by Read, so they can only come back
     * through Load existing. Allow on the confirm dialog lands on the Application screen,
     * Information then shows the saved tag and passkey, and Next in the toolbar leads on to
     * Calibration.
     */
    @Test
    fun saveAndLoadANamedConfigurationThenNextGoesToCalibration() {
        val info = openInformation()
        info.etdeviceTag.setText("Pump 3")
        info.etDevicePasskey.setText("111222")
        // Save is bottom child 2; the name dialog's binding comes from the view of the
        // customDialog fragment.
        bottom(2).performClick().also { idle(300) }
        DataBindingUtil.getBinding<SaveasDialogBinding>(activity.supportFragmentManager.findFragmentByTag("customDialog")!!.requireView())!!
            .apply { etConfigName.setText("Line 1 info"); tvSave.performClick() }
        idle(300)
        assertEquals(activity.getString(R.string.data_saved), ShadowToast.getTextOfLatestToast())

        bottom(0).performClick()  // the device's values again
        // Read replaces the unsaved edits with the device's tag, so the values later shown can
        // only come from the stored configuration.
        check(idleUntil { info().etdeviceTag.text.toString() == "Line 1 outlet" })
        bottom(3).performClick().also { idle(300) }
        val list = (current() as LoadExistingFragment).mBinding.rvExistingConfiguration
        // Measured and laid out at exactly 480 by 2000 pixels so the RecyclerView creates a holder
        // for each row; findViewHolderForAdapterPosition returns null for a row that was not laid
        // out, and the cast would then fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it) as LoadConfigAdapter.MyViewHolder }
            .first { it.mBinding.tvTitle.text.toString() == "Line 1 info" }.mBinding.constrainChild.performClick()
        (current() as LoadExistingFragment).mBinding.btnLoad.performClick().also { idle(300) }
        // Allow on the confirm dialog carries out the load.
        DataBindingUtil.getBinding<ConfirmDialogBinding>(activity.supportFragmentManager.findFragmentByTag("customDialog")!!.requireView())!!
            .tvAllow.performClick().also { idle(300) }
        assertTrue(current() is ApplicationFragment)

        drawer(R.string.information)
        assertTrue(idleUntil { current() is InformationFragment && info().etdeviceTag.text.toString() == "Pump 3" })
        assertEquals("111222", info().etDevicePasskey.text.toString())

        activity.mBinding.layoutToobar.layoutNext.performClick()
        assertTrue(idleUntil { current() is CalibrationFragment })
        // The toolbar title changes together with the fragment.
        assertEquals(activity.getString(R.string.calibration), activity.mBinding.layoutToobar.toolbarTitle.text.toString())
    }

    /**
     * Opening Load existing and going back must leave Information able to keep later edits: a tag
     * typed after returning survives a trip to Calibration and back.
     */
    @Test
    fun aTagEditedAfterBackFromLoadExistingIsKeptWhenLeaving() {
        openInformation()
        bottom(3).performClick().also { idle(300) }
        activity.onBackPressed().also { idle(300) }
        info().etdeviceTag.setText("Pump 3")
        activity.mBinding.layoutToobar.layoutNext.performClick()
        check(idleUntil { current() is CalibrationFragment })
        activity.onBackPressed()
        assertTrue(idleUntil { current() is InformationFragment && info().etdeviceTag.text.toString() == "Pump 3" })
    }

    // The rules the jobs rest on

    @Test
    fun bluetoothConfigurationIsATwentyByteTagAndALittleEndianPasskey() {
        openInformation()
        write("ABCDEFGHIJKLMNOPQRST", "000042")   // a tag filling all 20 bytes
        assertTrue(idleUntil { transmitter.lastWritten("1007") != null })
        val bytes = transmitter.lastWritten("1007")!!
        // 24 bytes: the 20 ASCII tag bytes, then the passkey as a 4-byte little-endian int, so
        // "000042" is written as 42.
        assertEquals(24, bytes.size)
        assertArrayEquals("ABCDEFGHIJKLMNOPQRST".toByteArray(Charsets.US_ASCII), bytes.copyOfRange(0, 20))
        assertEquals(42, ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getInt(20))

        // Junk typed into both fields shows that the Read which follows really replaces them.
        info().etdeviceTag.setText("x")
        info().etDevicePasskey.setText("9")
        bottom(0).performClick()   // Read: the tag as held, the passkey padded to six digits
        assertTrue(idleUntil { info().etdeviceTag.text.toString() == "ABCDEFGHIJKLMNOPQRST" })
        // The stored int 42 is shown zero-padded to six digits.
        assertEquals("000042", info().etDevicePasskey.text.toString())
    }

    @Test
    fun informationBytesHoldOrderNumberBodyMaterialAndBodySize() {
        // Collects only the three fields this test checks; the other callbacks do nothing.
        val shown = HashMap<String, String>()
        // The view model is fed hand-built bytes directly, with no screen or transmitter involved.
        val viewModel = InformationViewModel(AppHost.app)
        viewModel.setUpdateUIInterface(object : InformationViewModel.UpdateUIInterface {
            override fun sensorOrderNumber(sensorOrderNumber: String) { shown["order"] = sensorOrderNumber }
            override fun bodySize(bodySize: String) { shown["size"] = bodySize }
            override fun bodyMaterial(bodyMaterial: String) { shown["material"] = bodyMaterial }
            override fun devicePasskey(devicePasskey: String) {}
            override fun deviceTag(deviceTag: String) {}
            override fun previousZeroOffset(zeroOffset: String) {}
            override fun previousCalFactor(calFactor: String) {}
            override fun partNumberUpdate(partNumber: String) {}
            override fun serialNumber(serialNumber: String) {}
        })
        // K-factor, then every text byte in use, up to the last one of a full-length characteristic
        val bytes = ByteArray(4) + "123456789#ABCDEFabcdefghijklmnopqrst".toByteArray(Charsets.US_ASCII)
        // 40 bytes: 4 K-factor bytes, the 9-byte order number, one byte that appears in no field,
        // 6 bytes of body material and 20 of body size.
        viewModel.handleInformation(bytes)
        assertEquals(mapOf("order" to "123456789", "material" to "ABCDEF", "size" to "abcdefghijklmnopqrst"), shown)
        // one byte short of the body size: the fields that are whole still show
        viewModel.handleInformation(bytes.copyOf(39))
        assertEquals(mapOf("order" to "123456789", "material" to "ABCDEF", "size" to ""), shown)
    }

    /**
     * A non-ASCII tag gives device_passkey_valid in a dialog, and an empty passkey gives the same
     * text as a toast; nothing reaches the characteristic keyed 1007. Saving under a name with a
     * four-digit passkey is refused with the length message and stores no configuration.
     */
    @Test
    fun tagMustBeAsciiAndPasskeyPresentAlsoWhenSaving() {
        openInformation()
        write("Tänk 7", "654321")
        assertEquals(activity.getString(R.string.device_passkey_valid), message(R.id.tv_message))
        write("Tank 7", "")
        assertEquals(activity.getString(R.string.device_passkey_valid), ShadowToast.getTextOfLatestToast())
        assertNull(transmitter.lastWritten("1007"))

        info().etDevicePasskey.setText("1234")
        bottom(2).performClick().also { idle(300) }
        DataBindingUtil.getBinding<SaveasDialogBinding>(activity.supportFragmentManager.findFragmentByTag("customDialog")!!.requireView())!!
            .apply { etConfigName.setText("Short key"); tvSave.performClick() }
        idle(300)
        assertEquals(activity.getString(R.string.device_passkey_length), message(R.id.tv_message))
        assertTrue(AppHost.await { AppRoomDatabase.getDatabase(activity).databaseDao().getExistingConfig() }.isEmpty())
    }
}
