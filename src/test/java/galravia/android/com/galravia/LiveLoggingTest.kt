package galravia.android.com.galravia

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.ItemTouchHelper
import com.georgfischer.configtool.R
import com.github.mikephil.charting.charts.LineChart
import galravia.android.com.galravia.AppHost.idle
import galravia.android.com.galravia.adapter.CsvAdapter
import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.db.AppRoomDatabase
import galravia.android.com.galravia.db.entity.UnsavedLogDb
import galravia.android.com.galravia.stubs.StandInTransmitter
import galravia.android.com.galravia.ui.ApplicationFragment
import galravia.android.com.galravia.ui.LandingFragment
import galravia.android.com.galravia.ui.LiveReadingFragment
import galravia.android.com.galravia.ui.LoggingFragment
import galravia.android.com.galravia.view.ApproveDialog
import galravia.android.com.galravia.view.BleOperationActivity
import galravia.android.com.galravia.view.ConfirmationDialog
import galravia.android.com.galravia.view.ShareCsvFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** Live reading and Live logging against the connected stand-in transmitter (0.0025 m3/s shown as 9 m3/h). */
@RunWith(RobolectricTestRunner::class)
class LiveLoggingTest {
    /**
     * Fresh for each test; the tests set flow and emptyPipe to steer the screens and read the
     * totals to check them.
     */
    private val transmitter = StandInTransmitter()
    private lateinit var activity: BleOperationActivity

    @After
    fun closeApp() = AppHost.stop()

    private fun current() = activity.supportFragmentManager.findFragmentById(R.id.container)
    /**
     * Valid only while Live reading fills the container; the cast fails otherwise.
     */
    private fun live() = (current() as LiveReadingFragment).mBinding
    /**
     * Searches the whole activity by id; the !! fails the test if the view is absent.
     */
    private fun <T : View> view(id: Int) = activity.findViewById<T>(id)!!
    /**
     * The logging screen's flow reading, value and unit in one text such as "9 m3/h".
     */
    private fun reading() = view<TextView>(R.id.flowRateReading).text.toString()
    private fun chart() = view<LineChart>(R.id.graph)
    /**
     * Drawer navigation followed by idling, so the new fragment is in place when the call returns.
     */
    private fun drawer(entry: Int) = activity.handlingMenuActivity(activity.getString(entry)).also { idle() }
    /**
     * With no showing dialog the chain yields null and toString turns it into the text "null",
     * which matches no message string.
     */
    private fun dialogText() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tv_message)?.text.toString()
    /**
     * Throws if no fragment has the tag, so calling it also asserts the dialog is present.
     */
    private fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)!!
    private fun tap(tag: String, id: Int) = dialog(tag).requireView().findViewById<View>(id)!!.performClick().also { idle() }
    /**
     * The filter the status icon is expected to carry for a colour: the colour resource applied
     * with SRC_ATOP, compared by equality.
     */
    private fun status(color: Int) = PorterDuffColorFilter(ContextCompat.getColor(activity, color), PorterDuff.Mode.SRC_ATOP)
    private fun dao() = AppRoomDatabase.getDatabase(activity).databaseDao()
    private fun savedCsvs() = dao().getAllSavedCSV().map { it.filename }
    /**
     * Where saved CSV files land: gf_monitor in the app's cache directory.
     */
    private fun sharedFile(name: String) = File(activity.cacheDir, "gf_monitor/$name")

    /** The screens poll on Dispatchers.IO with real delays: lets real time pass while the main looper runs. */
    private fun waitFor(seconds: Int = 15, done: () -> Boolean): Boolean {
        // The deadline comes from wall-clock time, since the background polling moves with real
        // time.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < end) idle(100)
        // Checked once more after the loop so a condition met right at the deadline still counts.
        return done()
    }

    private fun openLogging() {
        activity = AppHost.connect(transmitter)
        drawer(R.string.live_logging)
        assertTrue(waitFor { reading() == "9 m3/h" })
    }

    private fun popup(item: Int) {
        // Opens the popup on the toolbar title, then calls its item listener with the entry whose
        // title matches instead of clicking a drawn menu; single fails if none or several match.
        activity.openPopupMenu(view(R.id.toolbar_title))
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        val entry = (0 until menu.menu.size()).map { menu.menu.getItem(it) }.single { it.title == activity.getString(item) }
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(entry)
        idle()
    }

    /**
     * Save from the popup, the name typed into the Save Dialog, then Done; callers then expect the
     * ShareCsvFragment in the container.
     */
    private fun saveLogs(name: String) {
        popup(R.string.save)
        dialog("Save Dialog").requireView().findViewById<EditText>(R.id.et_save_name)!!.setText(name)
        tap("Save Dialog", R.id.done)
    }

    private fun csvRows(): List<CsvAdapter.MyViewHolder> {
        val list = (current() as ShareCsvFragment).mBinding.rcView
        // Measuring with spec 0 (unspecified) and laying out at 480 by 800 makes the list create
        // its rows, so each position has a view holder.
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it) as CsvAdapter.MyViewHolder }
    }

    /** Taps the only saved CSV; returns the content URI the ACTION_SEND in the started chooser offers. */
    private fun shareTheSavedCsv(): String {
        // single asserts there is exactly one saved CSV row before it is tapped.
        csvRows().single().layoutParent.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        return send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString()
    }

    @Test
    fun liveReadingFollowsTheTransmitterEverySecond() {
        activity = AppHost.connect(transmitter)
        val live = live()
        assertTrue(waitFor { live.floatRateValue.text.toString() == "9" })
        assertEquals("m3/h", live.tvFrUnit.text.toString())
        assertEquals("m3", live.totalizerUnit.text.toString())
        assertEquals(status(R.color.led_blue), live.ivStatusColor.colorFilter)
        assertEquals(transmitter.permanentTotal, live.permanentTotalizerValue.text.toString().toDouble(), 0.01)
        assertEquals(transmitter.resettableTotal, live.resettableTotalizerValue.text.toString().toDouble(), 0.01)

        transmitter.flow = 0.005
        assertTrue(waitFor { live.floatRateValue.text.toString() == "18" })
        // Counted before waiting, so the checked 18 point has to be among the points added after
        // the change.
        val points = live.graph.data.entryCount
        assertTrue(waitFor { live.graph.data.entryCount >= points + 2 })
        val set = live.graph.data.getDataSetByIndex(0)
        assertEquals(18f, set.getEntryForIndex(set.entryCount - 1).y, 0.01f)

        transmitter.emptyPipe = true
        assertTrue(waitFor { live.ivStatusColor.colorFilter == status(R.color.color_purple) })
        assertEquals(0.0, live.floatRateValue.text.toString().toDouble(), 0.0)
    }

    @Test
    fun resetTotalizerZeroesTheResettableTotalizerOnTheDevice() {
        activity = AppHost.connect(transmitter)
        val live = live()
        transmitter.flow = 0.0
        assertTrue(waitFor { (live.resettableTotalizerValue.text.toString().toDoubleOrNull() ?: 0.0) > 80 })
        live.resetTotalizer.performClick().also { idle() }
        (dialog("customDialog") as ApproveDialog).handleApprove()
        assertTrue(waitFor { live.resettableTotalizerValue.text.toString().toDouble() == 0.0 })
        assertEquals(listOf<Byte>(7), transmitter.lastWritten("1008")!!.toList())
        assertEquals(0.0, transmitter.resettableTotal, 0.0)
        // startsWith, since the response text may carry more after the reset_complete string.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.response_msg)!!.text.startsWith(activity.getString(R.string.reset_complete)))
        assertEquals(transmitter.permanentTotal, live.permanentTotalizerValue.text.toString().toDouble(), 0.001)
    }

    /**
     * Tapping the flow rate opens Live logging; Back from there, once readings exist, raises the
     * unsaved-logs offer, and Cancel returns to Live reading, whose right icon opens Application.
     */
    @Test
    fun flowRateTapOpensLoggingAndTheRightIconOpensApplicationSetup() {
        activity = AppHost.connect(transmitter)
        live().tvFlowRate.performClick().also { idle() }
        assertTrue(current() is LoggingFragment)
        assertTrue(waitFor { reading() == "9 m3/h" })

        activity.onBackPressed().also { idle() }
        tap("UnsavedLogsDialog", R.id.cancel)
        live().ivRightIcon.performClick().also { idle() }
        assertTrue(current() is ApplicationFragment)
    }

    /**
     * Back and the bottom logo each leave Live logging at once, before any reading has arrived.
     */
    @Test
    fun backOrTheLogoBeforeTheFirstReadingLeavesLogging() {
        activity = AppHost.connect(transmitter)
        drawer(R.string.live_logging)
        activity.onBackPressed().also { idle() }
        assertTrue(current() is LiveReadingFragment)
        drawer(R.string.live_logging)
        activity.mBinding.tvBottomIcon.performClick().also { idle() }
        assertTrue(current() is LandingFragment)
    }

    @Test
    fun loggingDrawsReadingsAtTheIntervalAndSetRestartsTheSeries() {
        openLogging()
        // The interval label ends in a time of day, hours, minutes and seconds.
        assertTrue(view<TextView>(R.id.tv_flow_rate_mill_amp).text.matches(Regex(".+ \\d\\d:\\d\\d:\\d\\d")))
        assertTrue(waitFor { chart().data.entryCount >= 2 })
        assertEquals(9f, chart().data.getDataSetByIndex(0).getEntryForIndex(1).y, 0.01f)

        // Setting 2 s clears the chart at once, and two new points take at least 2000 ms from the
        // press.
        view<EditText>(R.id.et_login_interval).setText("2")
        view<Button>(R.id.btn_set).performClick()
        val setAt = System.currentTimeMillis()
        assertEquals(0, chart().data.entryCount)
        assertTrue(waitFor { chart().data.entryCount >= 2 })
        assertTrue(System.currentTimeMillis() - setAt >= 2000)
        assertEquals("9 m3/h", reading())
    }

    /**
     * 0 gives valid_number and 3601 gives logging_interval_error with the chart left as it was;
     * 3600 and 1, the two ends of the range, clear the chart and show no dialog.
     */
    @Test
    fun anIntervalOutside1To3600IsRefusedWithItsMessage() {
        openLogging()
        fun set(input: String) {
            // Waiting for a point first makes the drop to 0 visible on an accepted value and gives
            // a refused one something to keep.
            assertTrue(waitFor { chart().data.entryCount >= 1 })
            view<EditText>(R.id.et_login_interval).setText(input)
            view<Button>(R.id.btn_set).performClick()
        }
        for ((input, message) in listOf("0" to R.string.valid_number, "3601" to R.string.logging_interval_error)) {
            set(input)
            assertEquals(activity.getString(message), dialogText())
            assertTrue(chart().data.entryCount >= 1)
            // Dismissed so the next input starts with no dialog showing.
            ShadowDialog.getLatestDialog().dismiss()
        }
        for (input in listOf("3600", "1")) {
            set(input)
            assertEquals(0, chart().data.entryCount)
            // The latest dialog is then the one dismissed before, so false here means no new
            // dialog took its place.
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }
    }

    /**
     * The name " run 1 " is trimmed and given .csv; the file starts with the quoted header,
     * followed by at least three quoted rows of 9, m3/h and a time stamp.
     */
    @Test
    fun saveLogsWritesTheCsvWithItsHeaderAndListsIt() {
        openLogging()
        assertTrue(waitFor { chart().data.entryCount >= 3 })
        saveLogs(" run 1 ")
        assertEquals(listOf("run 1.csv"), csvRows().map { it.tvFileName.text.toString() })
        val lines = sharedFile("run 1.csv").readLines()
        assertEquals("\"Flow rate\",\"Unit\",\"Date and time\"", lines[0])
        assertTrue(lines.size >= 4)
        assertTrue(lines.drop(1).all { it.matches(Regex("\"9\",\"m3/h\",\".+ \\d\\d:\\d\\d:\\d\\d\"")) })
    }

    /**
     * A first save under run, then Back for new points, then the same name twice: Cancel leaves
     * the file as it was, Overwrite replaces it, and run.csv stays listed only once.
     */
    @Test
    fun savingUnderAUsedNameAsksToOverwriteAndBothAnswersDoWhatTheySay() {
        openLogging()
        saveLogs("run")
        val first = sharedFile("run.csv").readLines()
        // Back leaves the CSV list for logging again so new readings pile up before the next save.
        activity.onBackPressed().also { idle() }
        assertTrue(waitFor { chart().data.entryCount >= 3 })

        saveLogs("run")
        tap("customDialog", R.id.cancel)
        assertEquals(first, sharedFile("run.csv").readLines())

        saveLogs("run")
        tap("customDialog", R.id.overwrite)
        assertTrue(sharedFile("run.csv").readLines() != first)
        assertEquals(listOf("run.csv"), savedCsvs())
    }

    /**
     * No thanks on Save keeps logging going; after moving to Live reading, neither the old live
     * chart nor the logging chart gains a point over 3 s, so both polls have stopped.
     */
    @Test
    fun readingsStopWithTheirScreenAlsoAfterNoThanksOnSave() {
        activity = AppHost.connect(transmitter)
        val liveChart = live().graph
        assertTrue(waitFor { liveChart.data.entryCount >= 1 })
        drawer(R.string.live_logging)
        val logChart = chart()
        assertTrue(waitFor { logChart.data.entryCount >= 1 })
        popup(R.string.save)
        tap("Save Dialog", R.id.no_thanks)
        assertTrue(waitFor { logChart.data.entryCount >= 2 })

        drawer(R.string.live_reading)
        val counts = listOf(liveChart.data.entryCount, logChart.data.entryCount)
        // The always-false condition only lets three seconds of real time and looper work pass.
        waitFor(3) { false }
        assertEquals(counts, listOf(liveChart.data.entryCount, logChart.data.entryCount))
    }

    /**
     * Share before any save shows please_save_csv_firts; after saving, tapping the file sends a
     * content URI for gf_monitor/run.csv through the FileProvider.
     */
    @Test
    fun shareOffersTheChosenCsvThroughTheFileProviderOrSaysToSaveFirst() {
        openLogging()
        popup(R.string.share)
        assertEquals(activity.getString(R.string.please_save_csv_firts), dialogText())
        saveLogs("run")
        assertEquals("content://com.georgfischer.configtool/gf_monitor/run.csv", shareTheSavedCsv())
    }

    @Test
    fun aSwipedAndConfirmedCsvLeavesTheList() {
        openLogging()
        saveLogs("run")
        val helper = (current() as ShareCsvFragment).mBinding.rcView.getItemDecorationAt(0) as ItemTouchHelper
        // The swipe is made by calling the ItemTouchHelper's callback, read by reflection from the
        // list's first item decoration, with LEFT on the only row.
        ReflectionHelpers.getField<ItemTouchHelper.Callback>(helper, "mCallback").onSwiped(csvRows().single(), ItemTouchHelper.LEFT)
        idle()
        (dialog("customDialog") as ConfirmationDialog).handleAllow()
        idle()
        assertTrue(csvRows().isEmpty())
        assertTrue(savedCsvs().isEmpty())
    }

    /**
     * Returning to logging after readings raises the offer; recreating the activity must leave no
     * UnsavedLogsDialog behind.
     */
    @Test
    fun theUnsavedLogsOfferClosesWhenTheScreenTurns() {
        openLogging()
        assertTrue(waitFor { chart().data.entryCount >= 2 })
        drawer(R.string.live_reading)
        drawer(R.string.live_logging)
        // Asserts the offer is present before the recreate.
        dialog("UnsavedLogsDialog")
        activity = AppHost.recreate()
        // the app shows Devices (the link dropped); the offer's answer went with the old screen: it closes
        assertNull(activity.supportFragmentManager.findFragmentByTag("UnsavedLogsDialog"))
    }

    /**
     * Leaving logging with readings stores an unsaved log row and file, and reopening offers them
     * titled with the device tag. Saving as kept clears the row and stores kept.csv at the shared
     * path, ready to share; the second round's Cancel clears the row, deletes its file, keeps
     * kept.csv, and logging goes on.
     */
    @Test
    fun unsavedLogsAreOfferedNextTimeAndSavedOrDropped() {
        fun leaveAndReopenLogging(): UnsavedLogDb {
            assertTrue(waitFor { chart().data.entryCount >= 2 })
            drawer(R.string.live_reading)
            val unsaved = dao().getAllUnsavedLogs()
            // At least three lines in the unsaved file, checked after at least two points were
            // charted.
            assertTrue(File(unsaved.filepath, unsaved.filename).readLines().size >= 3)
            drawer(R.string.live_logging)
            return unsaved
        }
        openLogging()
        leaveAndReopenLogging()
        val offer = dialog("UnsavedLogsDialog").requireView()
        assertEquals(activity.getString(R.string.unsaved_logs_warning, transmitter.deviceTag), offer.findViewById<TextView>(R.id.title)!!.text.toString())
        offer.findViewById<EditText>(R.id.filename)!!.setText("kept")
        tap("UnsavedLogsDialog", R.id.save)
        assertNull(dao().getAllUnsavedLogs())
        assertEquals(listOf("kept.csv"), savedCsvs())
        assertEquals(sharedFile("kept.csv"), File(dao().getAllSavedCSV().single().filePath))
        popup(R.string.share)
        assertEquals("content://com.georgfischer.configtool/gf_monitor/kept.csv", shareTheSavedCsv())

        // Back from the share list returns to logging for the second round.
        activity.onBackPressed().also { idle() }
        val dropped = leaveAndReopenLogging()
        tap("UnsavedLogsDialog", R.id.cancel)
        assertNull(dao().getAllUnsavedLogs())
        assertFalse(File(dropped.filepath, dropped.filename).exists())
        assertEquals(listOf("kept.csv"), savedCsvs())
        assertTrue(waitFor { reading() == "9 m3/h" })
    }
}
