package galravia.android.com.galravia

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.georgfischer.configtool.R
import com.github.mikephil.charting.charts.LineChart
import galravia.android.com.galravia.AppHost.idle
import galravia.android.com.galravia.adapter.CsvAdapter
import galravia.android.com.galravia.db.AppRoomDatabase
import galravia.android.com.galravia.db.entity.UnsavedLogDb
import galravia.android.com.galravia.stubs.StandInTransmitter
import galravia.android.com.galravia.ui.ApplicationFragment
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.util.ReflectionHelpers
import java.io.File
import kotlin.math.abs

/** Live reading and Live logging against the connected stand-in transmitter (0.0025 m3/s shown as 9 m3/h). */
@RunWith(RobolectricTestRunner::class)
class LiveLoggingTest {
    private val transmitter = StandInTransmitter()
    private lateinit var activity: BleOperationActivity

    /** The database and FileProvider's paths are kept in static fields: each test starts with its own data directory. */
    @Before
    fun freshDataDirectory() {
        ReflectionHelpers.setStaticField(AppRoomDatabase::class.java, "dateBase", null)
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
    }

    private fun current() = activity.supportFragmentManager.findFragmentById(R.id.container)
    private fun <T : android.view.View> view(id: Int) = activity.findViewById<T>(id)!!
    private fun dialogText() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tv_message)?.text.toString()
    private fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)!!
    private fun savedCsvs() = AppRoomDatabase.getDatabase(activity).databaseDao().getAllSavedCSV().map { it.filename }
    private fun sharedFile(name: String) = File(activity.cacheDir, "gf_monitor/$name")

    /** The screens poll on Dispatchers.IO with real delays: lets real time pass while the main looper runs. */
    private fun waitFor(seconds: Int = 15, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < end) idle(100)
        return done()
    }

    private fun openLogging(): TextView {
        activity = AppHost.connect(transmitter)
        activity.handlingMenuActivity(activity.getString(R.string.live_logging))
        idle()
        val reading = view<TextView>(R.id.flowRateReading)
        assertTrue(waitFor { reading.text.toString() == "9 m3/h" })
        return reading
    }

    private fun popup(item: String) {
        activity.openPopupMenu(view(R.id.toolbar_title))
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        val entry = (0 until menu.menu.size()).map { menu.menu.getItem(it) }.single { it.title == item }
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(entry)
        idle()
    }

    private fun saveLogs(name: String) {
        popup(activity.getString(R.string.save))
        val save = dialog("Save Dialog").requireView()
        save.findViewById<EditText>(R.id.et_save_name)!!.setText(name)
        save.findViewById<TextView>(R.id.done)!!.performClick()
        idle()
    }

    private fun csvRows(): List<RecyclerView.ViewHolder> {
        val list = (current() as ShareCsvFragment).mBinding.rcView
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!! }
    }

    @Test
    fun liveReadingFollowsTheTransmitterEverySecond() {
        activity = AppHost.connect(transmitter)
        val live = (current() as LiveReadingFragment).mBinding
        assertTrue(waitFor { live.floatRateValue.text.toString() == "9" })
        assertEquals("m3/h", live.tvFrUnit.text.toString())
        assertEquals("m3", live.totalizerUnit.text.toString())
        val blue = ContextCompat.getColor(activity, R.color.led_blue)
        assertEquals(PorterDuffColorFilter(blue, PorterDuff.Mode.SRC_ATOP), live.ivStatusColor.colorFilter)
        assertTrue(abs(live.permanentTotalizerValue.text.toString().toDouble() - transmitter.permanentTotal) < 0.01)
        assertTrue(abs(live.resettableTotalizerValue.text.toString().toDouble() - transmitter.resettableTotal) < 0.01)

        transmitter.flow = 0.005
        assertTrue(waitFor { live.floatRateValue.text.toString() == "18" })
        val points = live.graph.data.entryCount
        assertTrue(waitFor { live.graph.data.entryCount >= points + 2 })
        val set = live.graph.data.getDataSetByIndex(0)
        assertEquals(18f, set.getEntryForIndex(set.entryCount - 1).y, 0.01f)

        transmitter.emptyPipe = true
        val purple = ContextCompat.getColor(activity, R.color.color_purple)
        assertTrue(waitFor { live.ivStatusColor.colorFilter == PorterDuffColorFilter(purple, PorterDuff.Mode.SRC_ATOP) })
        assertEquals(0.0, live.floatRateValue.text.toString().toDouble(), 0.0)
    }

    @Test
    fun resetTotalizerZeroesTheResettableTotalizerOnTheDevice() {
        activity = AppHost.connect(transmitter)
        val live = (current() as LiveReadingFragment).mBinding
        transmitter.flow = 0.0
        assertTrue(waitFor { (live.resettableTotalizerValue.text.toString().toDoubleOrNull() ?: 0.0) > 80 })
        live.resetTotalizer.performClick()
        idle()
        (dialog("customDialog") as ApproveDialog).handleApprove()
        assertTrue(waitFor { live.resettableTotalizerValue.text.toString().toDouble() == 0.0 })
        assertEquals(listOf<Byte>(7), transmitter.lastWritten("1008")!!.toList())
        assertEquals(0.0, transmitter.resettableTotal, 0.0)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.response_msg)!!.text.startsWith(activity.getString(R.string.reset_complete)))
        assertEquals(transmitter.permanentTotal, live.permanentTotalizerValue.text.toString().toDouble(), 0.001)
    }

    @Test
    fun flowRateTapOpensLoggingAndTheRightIconOpensApplicationSetup() {
        activity = AppHost.connect(transmitter)
        (current() as LiveReadingFragment).mBinding.tvFlowRate.performClick()
        idle()
        assertTrue(current() is LoggingFragment)
        assertTrue(waitFor { view<TextView>(R.id.flowRateReading).text.toString() == "9 m3/h" })

        activity.onBackPressed()
        idle()
        dialog("UnsavedLogsDialog").requireView().findViewById<TextView>(R.id.cancel)!!.performClick()
        idle()
        assertTrue(current() is LiveReadingFragment)
        (current() as LiveReadingFragment).mBinding.ivRightIcon.performClick()
        idle()
        assertTrue(current() is ApplicationFragment)
    }

    @Test
    fun loggingDrawsReadingsAtTheIntervalAndSetRestartsTheSeries() {
        val reading = openLogging()
        val chart = view<LineChart>(R.id.graph)
        assertTrue(view<TextView>(R.id.tv_flow_rate_mill_amp).text.matches(Regex(".+ \\d\\d:\\d\\d:\\d\\d")))
        assertTrue(waitFor { chart.data.entryCount >= 2 })
        assertEquals(9f, chart.data.getDataSetByIndex(0).getEntryForIndex(1).y, 0.01f)

        view<EditText>(R.id.et_login_interval).setText("2")
        view<Button>(R.id.btn_set).performClick()
        val setAt = System.currentTimeMillis()
        assertEquals(0, chart.data.entryCount)
        assertTrue(waitFor { chart.data.entryCount >= 2 })
        assertTrue(System.currentTimeMillis() - setAt >= 2000)
        assertEquals("9 m3/h", reading.text.toString())
    }

    @Test
    fun anIntervalOutside1To3600IsRefusedWithItsMessage() {
        openLogging()
        val interval = view<EditText>(R.id.et_login_interval)
        for ((input, message) in listOf("0" to R.string.valid_number, "3601" to R.string.logging_interval_error)) {
            interval.setText(input)
            view<Button>(R.id.btn_set).performClick()
            idle()
            assertEquals(activity.getString(message), dialogText())
            ShadowDialog.getLatestDialog().dismiss()
        }
        for (input in listOf("3600", "1")) {
            interval.setText(input)
            view<Button>(R.id.btn_set).performClick()
            idle()
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }
    }

    @Test
    fun saveLogsWritesTheCsvWithItsHeaderAndListsIt() {
        openLogging()
        assertTrue(waitFor { view<LineChart>(R.id.graph).data.entryCount >= 3 })
        saveLogs(" run 1 ")
        assertTrue(current() is ShareCsvFragment)
        assertEquals(listOf("run 1.csv"), csvRows().map { (it as CsvAdapter.MyViewHolder).tvFileName.text.toString() })
        val lines = sharedFile("run 1.csv").readLines()
        assertEquals("\"Flow rate\",\"Unit\",\"Date and time\"", lines[0])
        assertTrue(lines.size >= 4)
        assertTrue(lines.drop(1).all { it.matches(Regex("\"9\",\"m3/h\",\".+ \\d\\d:\\d\\d:\\d\\d\"")) })
    }

    @Test
    fun savingUnderAUsedNameAsksToOverwriteAndBothAnswersDoWhatTheySay() {
        openLogging()
        saveLogs("run")
        val first = sharedFile("run.csv").readLines()
        activity.onBackPressed()
        idle()
        assertTrue(waitFor { view<LineChart>(R.id.graph).data.entryCount >= 3 })

        saveLogs("run")
        (dialog("customDialog").requireView().findViewById<TextView>(R.id.cancel)!!).performClick()
        idle()
        assertEquals(first, sharedFile("run.csv").readLines())

        saveLogs("run")
        (dialog("customDialog").requireView().findViewById<TextView>(R.id.overwrite)!!).performClick()
        idle()
        assertTrue(sharedFile("run.csv").readLines() != first)
        assertEquals(listOf("run.csv"), savedCsvs())
    }

    @Test
    fun shareOffersTheChosenCsvThroughTheFileProviderOrSaysToSaveFirst() {
        openLogging()
        popup(activity.getString(R.string.share))
        assertEquals(activity.getString(R.string.please_save_csv_firts), dialogText())

        saveLogs("run")
        (csvRows().single() as CsvAdapter.MyViewHolder).layoutParent.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://com.georgfischer.configtool/gf_monitor/run.csv", uri.toString())
    }

    @Test
    fun aSwipedAndConfirmedCsvLeavesTheList() {
        openLogging()
        saveLogs("run")
        val row = csvRows().single()
        val helper = (current() as ShareCsvFragment).mBinding.rcView.getItemDecorationAt(0) as ItemTouchHelper
        val callback = ReflectionHelpers.getField<ItemTouchHelper.Callback>(helper, "mCallback")
        callback.onSwiped(row, ItemTouchHelper.LEFT)
        idle()
        (dialog("customDialog") as ConfirmationDialog).handleAllow()
        idle()
        assertTrue(csvRows().isEmpty())
        assertTrue(savedCsvs().isEmpty())
    }

    @Test
    fun unsavedLogsAreOfferedNextTimeAndSavedOrDropped() {
        val dao = AppRoomDatabase.getDatabase(AppHost.app).databaseDao()
        fun leaveAndReopenLogging(): UnsavedLogDb {
            assertTrue(waitFor { view<LineChart>(R.id.graph).data.entryCount >= 2 })
            activity.handlingMenuActivity(activity.getString(R.string.live_reading))
            idle()
            val unsaved = dao.getAllUnsavedLogs()
            assertTrue(File(unsaved.filepath, unsaved.filename).readLines().size >= 3)
            activity.handlingMenuActivity(activity.getString(R.string.live_logging))
            idle()
            return unsaved
        }
        openLogging()
        leaveAndReopenLogging()
        val offer = dialog("UnsavedLogsDialog").requireView()
        assertEquals(activity.getString(R.string.unsaved_logs_warning, transmitter.deviceTag), offer.findViewById<TextView>(R.id.title)!!.text.toString())
        offer.findViewById<EditText>(R.id.filename)!!.setText("kept")
        offer.findViewById<Button>(R.id.save)!!.performClick()
        idle()
        assertNull(dao.getAllUnsavedLogs())
        assertEquals(listOf("kept.csv"), savedCsvs())
        popup(activity.getString(R.string.share))
        (csvRows().single() as CsvAdapter.MyViewHolder).layoutParent.performClick()
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("content://com.georgfischer.configtool/gf_monitor/kept.csv", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())

        activity.onBackPressed()
        idle()
        val dropped = leaveAndReopenLogging()
        dialog("UnsavedLogsDialog").requireView().findViewById<TextView>(R.id.cancel)!!.performClick()
        idle()
        assertNull(dao.getAllUnsavedLogs())
        assertFalse(File(dropped.filepath, dropped.filename).exists())
        assertEquals(listOf("kept.csv"), savedCsvs())
        assertTrue(waitFor { view<TextView>(R.id.flowRateReading).text.toString() == "9 m3/h" })
    }
}
