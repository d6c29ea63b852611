/*
 * Drives the Application setup screen against a StandInTransmitter connected through AppHost, and
 * checks what the screen shows, writes, saves and loads. Helpers reach the fragment in the
 * container and read each spinner by matching its position to the names in the asset JSON it
 * lists. They press the bottom bar buttons by index (2 saves, 3 loads), open screens through the
 * drawer, and idle the looper after each action. Numbers are compared with near, a relative
 * tolerance, because the screen converts between the transmitter's per-second value and the shown
 * unit. For example, sensitivity times 3600 is the figure shown in m3/h. Saved configurations are
 * checked through the Room DAO rows.
 */
package galravia.android.com.galravia

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.georgfischer.configtool.R
import galravia.android.com.galravia.AppHost.idle
import galravia.android.com.galravia.AppHost.idleUntil
import galravia.android.com.galravia.adapter.LoadConfigAdapter
import galravia.android.com.galravia.bleoperation.bleutils.ValueConverter
import galravia.android.com.galravia.bleoperation.bleutils.WriteByteConverter
import galravia.android.com.galravia.db.AppRoomDatabase
import galravia.android.com.galravia.db.entity.ExistingconfigEntity
import galravia.android.com.galravia.stubs.StandInTransmitter
import galravia.android.com.galravia.ui.ApplicationFragment
import galravia.android.com.galravia.ui.LoadExistingFragment
import galravia.android.com.galravia.ui.LoopFragment
import galravia.android.com.galravia.utils.VolumeConverter
import galravia.android.com.galravia.view.BleOperationActivity
import galravia.android.com.galravia.view.ConfirmationDialog
import galravia.android.com.galravia.view.OverwriteConfigurationDialog
import galravia.android.com.galravia.view.SaveValuesDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ApplicationSetupTest {
    private val transmitter = StandInTransmitter()
    private lateinit var activity: BleOperationActivity
    @After fun closeApp() = AppHost.stop()


    private fun dao() = AppRoomDatabase.getDatabase(activity).databaseDao()
    private fun current() = activity.supportFragmentManager.findFragmentById(R.id.container)
    private fun <T : View> view(id: Int): T = current()!!.requireView().findViewById<T>(id)!!
    private fun text(id: Int) = view<TextView>(id).text.toString()
    private fun number(id: Int) = text(id).toDouble()
    /**
     * Reads the asset as a JSON array and keeps each entry's charValue in the asset's order. shown
     * and pick depend on the spinner listing its entries in that same order.
     */
    private fun names(asset: String) = ValueConverter.convertToListArray(ValueConverter.readAssetJsonArray(activity, asset)).map { it.charValue }
    private fun shown(spinner: Int, asset: String) = names(asset)[view<Spinner>(spinner).selectedItemPosition]
    /**
     * The 300 ms of looper time lets the work the selection triggers finish before the next check.
     */
    private fun pick(spinner: Int, asset: String, name: String) { view<Spinner>(spinner).setSelection(names(asset).indexOf(name)); idle(300) }
    private fun pickFlowUnit(name: String) = pick(R.id.flowUnitSpinner, "flow_units.json", name)
    private fun bottomButton(index: Int) { activity.mBinding.layoutActionView.getChildAt(index).performClick(); idle(500) }
    private fun drawer(entry: Int) { activity.handlingMenuActivity(activity.getString(entry)); idle(500) }
    /**
     * The tolerance is 1e-4 of the expected value, so an expected 0.0 must match exactly, and an
     * expected 9 allows 0.0009 either way.
     */
    private fun near(expected: Double, actual: Double) = assertEquals(expected, actual, Math.abs(expected) * 1e-4)

    private fun openApplication(): ApplicationFragment {
        activity = AppHost.connect(transmitter)
        drawer(R.string.application_setup)
        return current() as ApplicationFragment
    }

    private fun save(name: String) {
        // Index 2 of the bottom bar opens the save dialog, which is then found under the tag
        // customDialog.
        bottomButton(2)
        val dialog = activity.supportFragmentManager.findFragmentByTag("customDialog") as SaveValuesDialog
        dialog.requireView().findViewById<EditText>(R.id.et_config_name)!!.setText(name)
        // Calling handleSave directly runs the save with the name just typed, without having to
        // locate the dialog's button.
        dialog.handleSave()
        idle(500)
    }

    /** Load existing config, opened by the Load button: the configurations it lists. */
    private fun listed(): List<LoadConfigAdapter.MyViewHolder> {
        val list = (current() as LoadExistingFragment).mBinding.rvExistingConfiguration
        // A layout 4000 pixels tall binds every row, so each position has a holder and the cast
        // never meets null.
        list.measure(0, 0); list.layout(0, 0, 480, 4000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it) as LoadConfigAdapter.MyViewHolder }
    }

    private fun load(name: String) {
        bottomButton(3)
        // Clicking a row's container selects it by title. If no row has that title, first throws
        // NoSuchElementException.
        listed().first { it.mBinding.tvTitle.text.toString() == name }.mBinding.constrainChild.performClick()
        (current() as LoadExistingFragment).mBinding.btnLoad.performClick()
        idle(300)
        (activity.supportFragmentManager.findFragmentByTag("customDialog") as ConfirmationDialog).handleAllow()
        idle(1000)
    }

    /**
     * Maps each stored configuration name to its row id. Rows that share a name collapse to the
     * last one.
     */
    private fun saved() = dao().getExistingConfig().associate { it.config_name to it.existing_id }

    @Test
    fun opensWithTheTransmittersSettingsInItsUnits() {
        openApplication()
        assertEquals("m3/h", shown(R.id.flowUnitSpinner, "flow_units.json"))
        assertEquals("m3", shown(R.id.totalizerUnitSpinner, "totalizer_units.json"))
        assertEquals("5 s", shown(R.id.sp_averaging, "averaging.json"))
        assertEquals("Disabled", shown(R.id.sp_const_p_flow, "reverse_flow.json"))
        // The transmitter holds sensitivity per second, and times 3600 gives the m3/h figure the
        // field shows.
        near(transmitter.sensitivity * 3600.0, number(R.id.sensitivityValue))
        near(transmitter.lowFlowCutoff * 3600.0, number(R.id.lowFlowCutoffValue))
        assertEquals("m3/h", text(R.id.tv_senstivity_unit))
        assertEquals("m3/h", text(R.id.tv_l_f_cutof_units))
        near(transmitter.kFactor.toDouble(), number(R.id.kFactorValue))
        assertEquals("Pulses per m3", text(R.id.k_factor_unit))
    }

    @Test
    fun aNewFlowUnitConvertsTheValuesAndBecomesTheAppsUnit() {
        openApplication()
        pickFlowUnit("gal/min")
        // 15850.32314 converts the transmitter's per-second value into gal/min. The same factor
        // checks both fields here and the live flow rate further down.
        near(transmitter.sensitivity * 15850.32314, number(R.id.sensitivityValue))
        near(transmitter.lowFlowCutoff * 15850.32314, number(R.id.lowFlowCutoffValue))
        assertEquals("gal/min", text(R.id.tv_senstivity_unit))
        assertEquals("gal/min", text(R.id.tv_l_f_cutof_units))
        assertEquals("Pulses per gal", text(R.id.k_factor_unit))

        drawer(R.string.loop)
        assertEquals("gal/min", text(R.id.tv_fourma_units))
        drawer(R.string.live_reading)
        // Live reading polls on a background coroutine clock: give it real time
        assertTrue(idleUntil(300_000) { Thread.sleep(5); text(R.id.floatRateValue).isNotEmpty() })
        assertEquals("gal/min", text(R.id.tv_fr_unit))
        near(transmitter.measuredFlow() * 15850.32314, number(R.id.floatRateValue))
    }

    @Test
    fun aNewTotalizerUnitIsKeptByInformationAndLiveReading() {
        openApplication()
        pick(R.id.totalizerUnitSpinner, "totalizer_units.json", "L")
        drawer(R.string.information)
        assertEquals("L", text(R.id.tv_pt_totalizer_unit))
        drawer(R.string.live_reading)
        assertTrue(idleUntil(5000) { text(R.id.totalizerUnit).isNotEmpty() })
        assertEquals("L", text(R.id.totalizerUnit))
        drawer(R.string.application_setup)
        assertEquals("L", shown(R.id.totalizerUnitSpinner, "totalizer_units.json"))
    }

    @Test
    fun writeSendsTheEditedValuesInTheBaseUnitReadBringsTheDevicesBackAndBadInputIsRefused() {
        openApplication()
        view<EditText>(R.id.sensitivityValue).setText("5")
        view<EditText>(R.id.lowFlowCutoffValue).setText("0.2")
        activity.mBinding.tvWriteView.performClick()
        assertTrue(idleUntil(5000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertEquals(activity.getString(R.string.write_successfully), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_message)!!.text.toString())
        // The typed 5 m3/h reaches the transmitter as 5 / 3600, about 0.001389 per second.
        near(5 / 3600.0, transmitter.sensitivity.toDouble())
        near(0.2 / 3600.0, transmitter.lowFlowCutoff.toDouble())
        // The flow unit code written with the values stays 3, since the screen is still on m3/h.
        assertEquals(3, transmitter.flowUnit)

        view<EditText>(R.id.sensitivityValue).setText("9")
        activity.mBinding.tvReadView.performClick()
        // Read replaces the typed 9 with the transmitter's value, shown back in m3/h as 5.
        assertTrue(idleUntil(5000) { text(R.id.sensitivityValue) == "5" })

        // The bytes last written under "1003" are kept so the refused write can be shown to leave
        // them untouched.
        val written = transmitter.lastWritten("1003")
        // A comma and a trailing letter make the field unparseable, so Write must stop at the
        // valid_number toast.
        view<EditText>(R.id.lowFlowCutoffValue).setText("0,2x")
        activity.mBinding.tvWriteView.performClick()
        idle(1000)
        assertEquals(activity.getString(R.string.valid_number), ShadowToast.getTextOfLatestToast())
        assertArrayEquals(written, transmitter.lastWritten("1003"))
    }

    @Test
    fun saveStoresANamedConfigurationAndAUsedNameAsksToOverwrite() {
        openApplication()
        save("Plant A")
        assertEquals(activity.getString(R.string.data_saved), ShadowToast.getTextOfLatestToast())
        // getValue throws if no row has that name, so this line also asserts that the save
        // happened.
        val first = saved().getValue("Plant A")
        bottomButton(3)
        assertTrue(listed().any { it.mBinding.tvTitle.text.toString() == "Plant A" })
        // Back from Load existing returns to the setup screen before the unit is changed.
        activity.onBackPressed(); idle(500)

        pickFlowUnit("L/min")
        save("Plant A")
        val ask = activity.supportFragmentManager.findFragmentByTag("customDialog")!!
        assertTrue(ask is OverwriteConfigurationDialog)
        // Cancel in the overwrite prompt must leave the stored row, and its id, exactly as they
        // were.
        ask.requireView().findViewById<View>(R.id.cancel)!!.performClick(); idle(300)
        assertEquals(mapOf("Plant A" to first), saved())

        save("Plant A")
        val again = activity.supportFragmentManager.findFragmentByTag("customDialog")!!
        again.requireView().findViewById<View>(R.id.overwrite)!!.performClick(); idle(300)
        // Overwriting replaces the row: one name remains but with a new id. Its device model now
        // carries the L/min unit code 6 in its application block.
        val replaced = saved().getValue("Plant A")
        assertEquals(setOf("Plant A"), saved().keys)
        val model = dao().getDeviceScanModel(dao().getExistingConfig().single().ds_id)
        assertEquals(6, ValueConverter.fetchFlowRateUnit(model.application, 0))
        assertTrue(replaced != first)
    }

    @Test
    fun loadBringsASavedConfigurationBackIntoTheScreen() {
        openApplication()
        // A configuration saved from another screen: a name and the device's model, no application row
        val deviceModel = dao().getAllDevicesStored()!!.first().ds_id
        dao().insertExistingConfig(ExistingconfigEntity(config_name = "Loop only", createDate = Date(), tableFrom = "loop", ds_id = deviceModel))
        pickFlowUnit("gal/min")
        pick(R.id.totalizerUnitSpinner, "totalizer_units.json", "gal")
        view<EditText>(R.id.sensitivityValue).setText("20")
        save("Plant A")

        pickFlowUnit("L/min")
        pick(R.id.totalizerUnitSpinner, "totalizer_units.json", "L")
        view<EditText>(R.id.sensitivityValue).setText("77")
        // The 77 and the L/min and L units set after saving must all be replaced by Plant A's
        // stored values.
        load("Plant A")
        assertTrue(current() is ApplicationFragment)
        assertEquals("gal/min", shown(R.id.flowUnitSpinner, "flow_units.json"))
        assertEquals("gal", shown(R.id.totalizerUnitSpinner, "totalizer_units.json"))
        near(20.0, number(R.id.sensitivityValue))

        // Loading a configuration that has no application data brings back the transmitter's own
        // values and units.
        load("Loop only")
        assertEquals("m3/h", shown(R.id.flowUnitSpinner, "flow_units.json"))
        assertEquals("m3", shown(R.id.totalizerUnitSpinner, "totalizer_units.json"))
        near(transmitter.sensitivity * 3600.0, number(R.id.sensitivityValue))
    }

    @Test
    fun valuesTypedAfterAUnitChangeOnEmptyFieldsAreWrittenInThatUnit() {
        openApplication()
        // Both fields are empty when the unit changes, so the numbers typed afterwards must be
        // taken as gal/min. For example, 5 gal/min is written as 5 / 15850.32314, about 0.000315
        // per second.
        view<EditText>(R.id.sensitivityValue).setText("")
        view<EditText>(R.id.lowFlowCutoffValue).setText("")
        pickFlowUnit("gal/min")
        view<EditText>(R.id.sensitivityValue).setText("5")
        view<EditText>(R.id.lowFlowCutoffValue).setText("0.2")
        activity.mBinding.tvWriteView.performClick()
        assertTrue(idleUntil(5000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        near(5 / 15850.32314, transmitter.sensitivity.toDouble())
        near(0.2 / 15850.32314, transmitter.lowFlowCutoff.toDouble())
    }

    @Test
    fun editsMadeAfterBackFromLoadExistingAreKeptWhenLeaving() {
        openApplication()
        bottomButton(3)
        // also runs the idle after onBackPressed returns. The edit is then made on the setup
        // screen that Load existing returned to.
        activity.onBackPressed().also { idle(500) }
        view<EditText>(R.id.sensitivityValue).setText("12")
        activity.mBinding.layoutToobar.layoutNext.performClick().also { idle(500) }
        // Back from Loop must bring back the setup screen still holding the typed 12.
        activity.onBackPressed().also { idle(500) }
        assertTrue(current() is ApplicationFragment)
        near(12.0, number(R.id.sensitivityValue))
    }

    @Test
    fun nextGoesToLoop() {
        openApplication()
        activity.mBinding.layoutToobar.layoutNext.performClick()
        idle(500)
        assertTrue(current() is LoopFragment)
    }

    @Test
    fun everyAssetFlowUnitConvertsThereAndBack() {
        val context = AppHost.app
        val units = ValueConverter.convertToListArray(ValueConverter.readAssetJsonArray(context, "flow_units.json")).map { it.charValue }
        val perSecond = mapOf("min" to 60.0, "h" to 3600.0, "d" to 86400.0)
        // Each listed unit is tried both as shown and with its spaces removed, so the converter
        // must accept both spellings.
        for (shownUnit in units) for (unit in setOf(shownUnit, shownUnit.replace(" ", ""))) {
            val there = VolumeConverter.getConvertedValue(context, unit, 0.0125f)
            // Converting 0.0125 out and back must return 0.0125 within the relative tolerance.
            near(0.0125, VolumeConverter.reverseConversions(context, unit, there).toDouble())
            // A unit without a slash would fail this destructuring.
            val (volume, time) = unit.split("/")
            // Every unit except m3/s must change the number, which catches a unit the converter
            // passes through unchanged.
            if (unit != "m3/s") assertTrue(unit, there != 0.0125f)
            // the same volume per second, or the same unit without its mega prefix
            val reference =
                if (volume.startsWith("M")) VolumeConverter.getConvertedValue(context, volume.removePrefix("M") + "/d", 0.0125f) / 1e6
                else VolumeConverter.getConvertedValue(context, "$volume/s", 0.0125f) * (perSecond[time] ?: 1.0)
            near(reference, there.toDouble())
        }
    }

    @Test
    fun theApplicationBlockIsWrittenInTheTransmittersLayout() {
        // Twenty little-endian bytes: the shorts 15 and 0x4020, the bytes 10 and 1, the short 5,
        // then three floats (2+2+1+1+2+12 = 20). The 5, which comes last among the arguments
        // below, sits before the floats.
        val expected = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN)
            .putShort(15).putShort(0x4020).put(10).put(1).putShort(5).putFloat(1.5e-4f).putFloat(0.0185433f).putFloat(2.5e-6f).array()
        assertArrayEquals(expected, WriteByteConverter.writeApplication(15, 0x4020, 10, 1, 1.5e-4f, 0.0185433f, 2.5e-6f, 5))
        // Both builders must produce the same bytes for the same arguments.
        assertArrayEquals(expected, WriteByteConverter.getApplicationConfiguration(15, 0x4020, 10, 1, 1.5e-4f, 0.0185433f, 2.5e-6f, 5))
    }
}
