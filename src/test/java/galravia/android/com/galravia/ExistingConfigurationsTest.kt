/*
 * Exercises the saved-configuration screens offline and connected: listing the defaults and saved
 * entries, selecting, deleting by swipe, sharing as JSON through a FileProvider URI, importing
 * from the system picker with format checks and an overwrite prompt, loading into the wizard and
 * writing to the transmitter. Small helpers wrap UI steps such as drawer navigation, bottom-bar
 * buttons, the toolbar popup and the save-name dialog. Each helper idles afterwards, so fragment
 * transactions and database work settle before the next step reads current() or the DAO. The
 * activity field is set by buildOffline or AppHost.connect and must be set before any helper runs.
 * ExistingViewModel's JSON reading and writing is also checked on its own for a byte-exact round
 * trip.
 */
package galravia.android.com.galravia

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.ItemTouchHelper
import com.georgfischer.configtool.R
import galravia.android.com.galravia.AppHost.idle
import galravia.android.com.galravia.adapter.LoadConfigAdapter
import galravia.android.com.galravia.bleoperation.bleutils.ValueConverter
import galravia.android.com.galravia.bleoperation.bleutils.WriteByteConverter
import galravia.android.com.galravia.db.AppRoomDatabase
import galravia.android.com.galravia.stubs.StandInTransmitter
import galravia.android.com.galravia.ui.ApplicationFragment
import galravia.android.com.galravia.ui.LandingFragment
import galravia.android.com.galravia.ui.LoadExistingFragment
import galravia.android.com.galravia.ui.LoopFragment
import galravia.android.com.galravia.view.BleOperationActivity
import galravia.android.com.galravia.view.ConfirmationDialog
import galravia.android.com.galravia.view.OverwriteConfigurationDialog
import galravia.android.com.galravia.view.SaveValuesDialog
import galravia.android.com.galravia.viewmodel.ExistingViewModel
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.RandomAccessFile

@RunWith(RobolectricTestRunner::class)
class ExistingConfigurationsTest {
    private val transmitter = StandInTransmitter()
    private lateinit var activity: BleOperationActivity

    /**
     * Stops the app after each test so no activity outlives it.
     */
    @After fun closeApp() = AppHost.stop()

    private fun dao() = AppRoomDatabase.getDatabase(activity).databaseDao()
    private fun current() = activity.supportFragmentManager.findFragmentById(R.id.container)
    private fun list() = current() as LoadExistingFragment
    private fun dialog() = activity.supportFragmentManager.findFragmentByTag("customDialog")
    /**
     * requireView and !! throw at once if the screen has no view or lacks the id, failing the test
     * at the step that caused it.
     */
    private fun <T : View> view(id: Int): T = current()!!.requireView().findViewById<T>(id)!!
    private fun text(id: Int) = view<TextView>(id).text.toString()
    /**
     * Uses the spinner's position as an index into the entries of flow_units.json to get the unit
     * text shown, e.g. "gal/min". This relies on the spinner listing the units in the asset's
     * order.
     */
    private fun flowUnitShown() = ValueConverter.convertToListArray(ValueConverter.readAssetJsonArray(activity, "flow_units.json"))
        .map { it.charValue }[view<Spinner>(R.id.flowUnitSpinner).selectedItemPosition]
    /**
     * Finds the saved entry by name, then its scan model by ds_id; single throws on a missing or
     * duplicated name.
     */
    private fun model(name: String) = dao().getDeviceScanModel(dao().getExistingConfig().single { it.config_name == name }.ds_id)
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Starts with nothing in range and opens the offline build, which lands on the configuration
     * list.
     */
    private fun buildOffline() { activity = AppHost.start(null); (current() as LandingFragment).navToConfigNewDevices(); idle(500) }
    private fun drawer(entry: Int) { activity.handlingMenuActivity(activity.getString(entry)); idle(1000) }
    /**
     * Picks bottom-bar buttons by child index, so reordering that layout changes what each test
     * presses.
     */
    private fun bottomButton(index: Int) { activity.mBinding.layoutActionView.getChildAt(index).performClick(); idle(500) }
    private fun next() { activity.mBinding.layoutToobar.layoutNext.performClick(); idle(500) }

    /**
     * Robolectric doesn't lay out views by itself. Measuring and laying out 480 by 4000 px binds
     * every row, so findViewHolderForAdapterPosition returns a holder for each position; the cast
     * fails for an unbound one.
     */
    private fun rows(): List<LoadConfigAdapter.MyViewHolder> = list().mBinding.rvExistingConfiguration.let { rv ->
        rv.measure(0, 0); rv.layout(0, 0, 480, 4000); idle()
        (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it) as LoadConfigAdapter.MyViewHolder }
    }
    private fun titles() = rows().map { it.mBinding.tvTitle.text.toString() }
    private fun row(name: String) = rows().first { it.mBinding.tvTitle.text.toString() == name }
    /**
     * Tapping the row's inner layout is what selects it.
     */
    private fun select(name: String) { row(name).mBinding.constrainChild.performClick(); idle() }

    /**
     * Opens the list, selects the entry, presses Load and accepts the confirmation; the longer
     * idle covers navigation to the configuration screen.
     */
    private fun load(name: String) {
        drawer(R.string.loading_existing_config)
        select(name)
        list().mBinding.btnLoad.performClick(); idle(300)
        (dialog() as ConfirmationDialog).handleAllow(); idle(1000)
    }

    /** The Save button of a configuration screen, under [name]. */
    private fun save(name: String) { bottomButton(2); name(name) }
    /**
     * Types the name into the save dialog and calls handleSave directly rather than clicking its
     * button.
     */
    private fun name(name: String) {
        (dialog() as SaveValuesDialog).apply { requireView().findViewById<EditText>(R.id.et_config_name)!!.setText(name); handleSave() }
        idle(500)
    }

    /**
     * Finds the popup item by its displayed title, so the string resource must match exactly; the
     * click is fired through the shadow's listener.
     */
    private fun popup(item: Int) {
        activity.mBinding.layoutToobar.ivMenu.performClick(); idle()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // first throws if no item has that title.
        val entry = (0 until menu.menu.size()).map { menu.menu.getItem(it) }.first { it.title == activity.getString(item) }
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(entry); idle(300)
    }

    /** Share from the popup: the content URI offered to other apps. */
    private fun share(): Uri {
        popup(R.string.share)
        // Drains started activities until the chooser; generateSequence stops at the first null,
        // and first then throws if no chooser was started.
        val chooser = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The read grant is what lets the receiving app open the content URI.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        return send.getParcelableExtra(Intent.EXTRA_STREAM)!!
    }

    /** Import from the popup: the system picker hands back [file]; a name is entered when the app asks for one. */
    private fun import(file: Uri, name: String? = null) {
        popup(R.string.key_import)
        // Same draining as in share, over activities started for a result.
        val pick = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_CHOOSER }
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        // Hands the file URI back as the picker's result.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(file)); idle(500)
        if (name != null) name(name)
    }
    private fun cacheFile(name: String, write: (File) -> Unit): Uri {
        // Writes under cacheDir/gf_monitor, the path that appears in the shared URI; getUriForFile
        // throws IllegalArgumentException for paths the provider doesn't serve.
        val file = File(activity.cacheDir, "gf_monitor/$name").apply { parentFile!!.mkdirs() }.also(write)
        return FileProvider.getUriForFile(activity, "com.georgfischer.configtool", file)
    }

    /** A configuration saved in the list under [name], as the list's own save stores it. */
    private fun saved(name: String) {
        // Fills the shared static model with known bytes; the list's save then stores it under
        // name. dynamic_Varriable[1] = 2 is checked again after import.
        BleOperationActivity.mDeviceScanModel.apply {
            application = WriteByteConverter.getApplicationConfiguration(15, 0x4020, 10, 1, 1.5e-4f, 0.0185433f, 2.5e-6f, 5)
            loop_Configuration = WriteByteConverter.setDefaultLoopConfiguration(0.001f, 0.02f, 2, 4.01f, 19.98f)
            bluetooth_Configuration = WriteByteConverter.writeBluetoothConfiguration("Line 1 outlet", 654321)
            dynamic_Varriable = ByteArray(32).also { it[1] = 2 }
        }
        list().saveToDB(name, false); idle(300)
    }

    @Test
    fun theListHoldsTheDefaultsAndEverySavedConfigurationAndATapSelectsOne() {
        buildOffline()
        // The three defaults come first in this order, and saved entries are appended after them.
        val defaults = listOf("Default m3 per h", "Default L per min", "Default gal per min")
        assertEquals(defaults, titles())
        saved("Line 1")
        // Reopens the list so it reloads from the database.
        drawer(R.string.loading_existing_config)
        assertEquals(defaults + "Line 1", titles())
        select("Default L per min")
        // Only the selected row's title turns white.
        assertEquals(Color.WHITE, row("Default L per min").mBinding.tvTitle.currentTextColor)
        assertNotEquals(Color.WHITE, row("Line 1").mBinding.tvTitle.currentTextColor)
    }

    @Test
    fun grantingTheStoragePermissionTheListAsksForIsAcknowledged() {
        buildOffline()
        // Opening the list requests write access to external storage.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Delivers the grant straight to the activity's result handler, as the system would after
        // the dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        assertEquals(activity.getString(R.string.permission_granted), toast())
    }

    @Test
    fun loadFillsTheModelOpensApplicationAndWriteSendsItToTheDevice() {
        activity = AppHost.connect(transmitter)
        drawer(R.string.loop)
        load("Default gal per min")
        assertTrue(current() is ApplicationFragment)
        assertEquals("gal/min", flowUnitShown())
        // The application bytes hold flow rate 15 at offset 0, and writing must set the
        // transmitter's flow unit to 15 and totalizer unit to 5.
        assertEquals(15, ValueConverter.fetchFlowRate(BleOperationActivity.mDeviceScanModel.application, 0))
        // 3000 ms leaves time for the writes to reach the transmitter.
        activity.mBinding.tvWriteView.performClick(); idle(3000)
        assertEquals(15, transmitter.flowUnit)
        assertEquals(5, transmitter.totalizerUnit)
        // the screens the configuration was loaded over are gone from the way back
        activity.onBackPressed(); idle(500)
        // Loading replaced the Loop screen in the back stack, so Back must not return to it.
        assertTrue(current() !is LoopFragment)
    }

    @Test
    fun skipOpensApplicationFromDevicesAndGoesBackFromApplication() {
        buildOffline()
        // Skip opens Application with the m3/h default. bottomButton(3) goes back to the list, and
        // a second Skip must return the same fragment instance, since Fragment equality is
        // identity.
        list().mBinding.btnSkip.performClick(); idle(1000)
        val application = current() as ApplicationFragment
        assertEquals("m3/h", flowUnitShown())
        bottomButton(3)
        list().mBinding.btnSkip.performClick(); idle(500)
        assertEquals(application, current())
    }

    @Test
    fun aSwipedAndConfirmedConfigurationLeavesTheListAndTheDatabase() {
        buildOffline()
        saved("Line 1")
        saved("Line 2")
        // ItemTouchHelper attaches itself as an item decoration, so it is found among the
        // decorations.
        val touch = list().mBinding.rvExistingConfiguration.let { rv -> (0 until rv.itemDecorationCount).map { rv.getItemDecorationAt(it) } }
            .filterIsInstance<ItemTouchHelper>().single()
        // The private callback is read by reflection and onSwiped is called directly, because a
        // swipe gesture isn't simulated.
        ReflectionHelpers.getField<ItemTouchHelper.Callback>(touch, "mCallback").onSwiped(row("Line 1"), ItemTouchHelper.LEFT); idle(300)
        (dialog() as ConfirmationDialog).handleAllow(); idle(500)
        assertEquals(listOf("Default m3 per h", "Default L per min", "Default gal per min", "Line 2"), titles())
        // The database holds only user saves; the defaults never appear in getExistingConfig.
        assertEquals(listOf("Line 2"), dao().getExistingConfig().map { it.config_name })
    }

    @Test
    fun shareOffersTheSelectedConfigurationAsJson() {
        buildOffline()
        select("Default gal per min")
        val uri = share()
        // The file name is the title plus .json, with spaces percent-encoded in the URI.
        assertEquals("content://com.georgfischer.configtool/gf_monitor/Default%20gal%20per%20min.json", uri.toString())
        val json = JSONObject(activity.contentResolver.openInputStream(uri)!!.reader().readText())
        assertEquals(15, json.getInt("FlowUnits"))
        assertEquals(5, json.getInt("TotalizerUnits"))
        // The 1e-7 tolerance covers the float to double widening of 0.0185433.
        assertEquals(0.0185433, json.getDouble("SetPoint20mA"), 1e-7)
    }

    @Test
    fun importStoresWhatShareWroteUnderANameAndAUsedNameAsksToOverwrite() {
        buildOffline()
        saved("Line 1")
        select("Line 1")
        val shared = share()
        import(shared, "Copy")
        assertEquals(activity.getString(R.string.data_saved), toast())
        assertTrue("Copy" in titles())
        val (original, copy) = model("Line 1") to model("Copy")
        assertArrayEquals(original.application, copy.application)
        assertArrayEquals(original.loop_Configuration, copy.loop_Configuration)
        assertArrayEquals(original.bluetooth_Configuration, copy.bluetooth_Configuration)
        assertEquals(2, copy.dynamic_Varriable[1].toInt())

        // The first row id is kept to prove later that the overwrite replaced the row.
        val first = dao().getExistingConfig().single { it.config_name == "Copy" }.existing_id
        import(cacheFile("other.json") { it.writeText("""{"FlowUnits": 6, "TotalizerUnits": 2}""") }, "Copy")
        (dialog() as OverwriteConfigurationDialog).requireView().findViewById<View>(R.id.cancel)!!.performClick(); idle(300)
        assertEquals(15, ValueConverter.fetchFlowRate(model("Copy").application, 0))
        import(cacheFile("other.json") {}, "Copy")
        (dialog() as OverwriteConfigurationDialog).requireView().findViewById<View>(R.id.overwrite)!!.performClick(); idle(300)
        assertEquals(6, ValueConverter.fetchFlowRate(model("Copy").application, 0))
        assertNotEquals(first, dao().getExistingConfig().single { it.config_name == "Copy" }.existing_id)
        assertEquals(1, titles().count { it == "Copy" })
    }

    @Test
    fun offlineWizardSavesEachScreenAndLoadsTheEditsBack() {
        buildOffline()
        list().mBinding.btnSkip.performClick(); idle(1000)
        // Each screen is saved under its own name after its edits.
        view<EditText>(R.id.sensitivityValue).setText("20")
        save("Offline app")
        next()
        assertTrue(current() is LoopFragment)
        view<EditText>(R.id.four_set_point).setText("1.5")
        view<EditText>(R.id.twenty_set_point).setText("30")
        save("Offline loop")
        next()
        view<EditText>(R.id.etdevice_tag).setText("TAG-7")
        view<EditText>(R.id.et_device_passkey).setText("123456")
        save("Offline info")
        // The entries are listed in the order they were saved.
        assertEquals(listOf("Offline app", "Offline loop", "Offline info"), dao().getExistingConfig().map { it.config_name })

        // The application save came before the loop edits, so its loop set point is not 1.5.
        load("Offline app")
        assertEquals("20", text(R.id.sensitivityValue))
        next()
        assertNotEquals("1.5", text(R.id.four_set_point))
        // The info entry, saved last, brings back the edits from all three screens.
        load("Offline info")
        assertEquals("20", text(R.id.sensitivityValue))
        next()
        assertEquals("1.5" to "30", text(R.id.four_set_point) to text(R.id.twenty_set_point))
        next()
        assertEquals("TAG-7" to "123456", text(R.id.etdevice_tag) to text(R.id.et_device_passkey))
    }

    @Test
    fun anImportMustBeAJsonFileOfAtMost30MegabytesHoldingJson() {
        buildOffline()
        val mismatch = activity.getString(R.string.file_format_mismatch)
        import(cacheFile("notes.txt") { it.writeText("""{"FlowUnits": 6}""") })
        assertEquals(mismatch, toast())
        import(cacheFile("huge.json") { RandomAccessFile(it, "rw").use { f -> f.setLength(31457281) } })
        assertEquals(mismatch, toast())
        // Reset so the next check can't pass on the previous toast.
        ShadowToast.reset()
        import(cacheFile("broken.JSON") { it.writeText("FlowUnits: 6") }, "Broken")
        assertEquals(mismatch, toast())
        assertTrue(dao().getExistingConfig().isEmpty())
    }

    @Test
    fun theJsonWrittenReadsBackToTheSameBytes() {
        // The view model is used on its own, with no screen.
        val vm = ExistingViewModel()
        val application = WriteByteConverter.getApplicationConfiguration(15, 0x4020, 10, 1, 1.5e-4f, 0.0185433f, 2.5e-6f, 5)
        // This loop uses 200 where saved() uses 2, so a second value of that argument is covered.
        val loop = WriteByteConverter.setDefaultLoopConfiguration(0.001f, 0.02f, 200, 4.01f, 19.98f)
        // This Bluetooth tag is exactly 20 characters long.
        val bluetooth = WriteByteConverter.writeBluetoothConfiguration("Twenty characters ok", 654321)
        val json = JSONObject()
        // Output mode 3 is written with the loop and read back as byte 1 of fetchLoopOutputMode.
        vm.handleApplication(application, json); vm.writeToJsonLoopConfiguration(loop, json, 3); vm.blueToothConfig(bluetooth, json)
        // Adds a space after every comma, e.g. {"a":1,"b":2} becomes {"a":1, "b":2}, so the
        // readers must accept reformatted JSON.
        val read = JSONObject(json.toString().replace(",", ", \n").replace("\n", ""))
        assertArrayEquals(application, vm.fetchApplicationConfig(read))
        assertArrayEquals(loop, vm.fetchLoopConfig(read))
        assertArrayEquals(bluetooth, vm.fetchDeviceConfig(read))
        assertEquals(3, vm.fetchLoopOutputMode(read)[1].toInt())
    }
}
