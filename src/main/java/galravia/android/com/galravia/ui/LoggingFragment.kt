/*
 * Shows a live flow-rate reading from the connected device and logs it on a fixed interval into a
 * chart and in-memory lists, which can then be written to CSV files. On resume, any leftover
 * unsaved log is handled through a dialog first. After that the graph is set up and a coroutine on
 * Dispatchers.IO polls the device, switching to the main thread for each tick to update views,
 * lists and chart. The readings list is shared by the polling loop, the CSV writer and the
 * unsaved-log path, and writing a file empties it. Back, logo and onStop each store pending
 * readings as an unsaved log, and the shouldSaveLogs flag keeps onStop from doing it again after
 * the others have.
 */
package galravia.android.com.galravia.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.georgfischer.configtool.R
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.opencsv.CSVWriter

import galravia.android.com.galravia.SignetApplication
import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.bleoperation.BluetoothLeService.Companion.TypeOfReading
import galravia.android.com.galravia.bleoperation.BluetoothLeService.Companion.mConnectedMac
import galravia.android.com.galravia.bleoperation.BluetoothLeService.Companion.typeOfReading
import galravia.android.com.galravia.bleoperation.bleutils.ValueConverter
import galravia.android.com.galravia.databinding.FragmentConfigFlowRateBinding
import galravia.android.com.galravia.db.entity.SavedCsvEntity
import galravia.android.com.galravia.db.entity.UnsavedLogDb
import galravia.android.com.galravia.local_repository.DatabaseManager
import galravia.android.com.galravia.logger.Logger
import galravia.android.com.galravia.model.Logging
import galravia.android.com.galravia.model.MonitorReading
import galravia.android.com.galravia.permissionhelper.FileHandlingPermission
import galravia.android.com.galravia.system.bluetooth.facade.BluetoothFacade
import galravia.android.com.galravia.ui.model.SignificantDigitsType
import galravia.android.com.galravia.use_case.SaveUnsavedLogsUseCase
import galravia.android.com.galravia.utils.Utility
import galravia.android.com.galravia.utils.VolumeConverter
import galravia.android.com.galravia.utils.handleTouchEvent
import galravia.android.com.galravia.utils.localizedDateTime
import galravia.android.com.galravia.utils.localizedTime
import galravia.android.com.galravia.utils.parseTime
import galravia.android.com.galravia.utils.significantDigitsFormat
import galravia.android.com.galravia.view.DeviceBaseActivity
import galravia.android.com.galravia.view.OverwriteLogsDialog
import galravia.android.com.galravia.view.SaveLogsDialog
import galravia.android.com.galravia.view.ShareCsvFragment
import galravia.android.com.galravia.view.UnsavedLogsDialog
import galravia.android.com.galravia.viewmodel.MonitoringViewModel

import java.io.File
import java.io.FileWriter
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements the view model listener, the interval field's editor action and the share-screen
 * listener, so those callbacks arrive in this fragment.
 */
class LoggingFragment : Fragment(), MonitoringViewModel.ListenerInterface, TextView.OnEditorActionListener,
    ShareCsvFragment.ShareCsvFragmentListener {
    /**
     * Filled by the inject call at the start of onCreateView; reading any injected field before
     * that call throws for an uninitialized lateinit.
     */
    @Inject
    lateinit var databaseManager: DatabaseManager

    @Inject
    lateinit var saveUnsavedLogsUseCase: SaveUnsavedLogsUseCase

    @Inject
    lateinit var bluetoothFacade: BluetoothFacade

    @Inject
    lateinit var logger: Logger

    private lateinit var mBinding: FragmentConfigFlowRateBinding
    /**
     * Stays uninitialized until a unit comes from the arguments, the activity or a reading, which
     * is why the polling loop checks isInitialized before each use.
     */
    private lateinit var flowRateUnit: String
    /**
     * Seconds between readings, from 1 to 3600 once validated; every time or delay calculation
     * multiplies it by 1_000 to get milliseconds.
     */
    private var loggingInterval = 1L
    /**
     * Last touch x position; handleTouchEvent receives it on each event and returns the new value.
     */
    private var downX: Float = 0F
    private lateinit var mViewModel: MonitoringViewModel

    /**
     * Formatted readings that become CSV rows; writeDataToFile empties it, and saveUnsavedLog does
     * nothing while it is empty.
     */
    private val mListMonitoring = ArrayList<MonitorReading>()
    /**
     * Localized time string of the previous tick, compared with the current one by getDateTime and
     * then replaced.
     */
    private lateinit var mPreviousDate: String
    /**
     * Raw readings with timestamps; its last entry is the base for both the interpolated value and
     * the interpolated time of the next reading.
     */
    private val loggingList = ArrayList<Logging>()

    /**
     * Becomes true once the loading dialog has been dismissed, so the dismissal happens once per
     * resume.
     */
    private var isgraphInitialized: Boolean = false
    private val logTag = LoggingFragment::class.java.simpleName

    /**
     * in case of unsaved log file, this it's deviceName form mBluetoothConf object
     * will be save in database as deviceName column
     */
    private var deviceName: String = ""

    /**
     * the [liveReadingJob], polls device-data continuously
     * until cancelled
     */
    private var liveReadingJob: Job? = null

    /**
     * flag to save or delete logs on exit
     */
    private var shouldSaveLogs = true

    /**
     *  to display a list of timestamps on graph x-axis
     */
    private val graphTimestamps = ArrayList<Date>()

    /**
     * the fragment-scope
     *
     */
    private var fragmentScope: CoroutineScope? = null

    /**
     * to handle the swipe gesture that opens the drawer
     * @param event MotionEvent
     * @return Boolean
     */
    private fun handleEvent(event: MotionEvent): Boolean {
        // handleTouchEvent gets the previous x, runs the drawer-opening lambda when it decides to,
        // and returns the x to keep for the next event.
        downX = event.handleTouchEvent(downX) {
            (activity as DeviceBaseActivity).openingDrawer()
        }
        // Returning true marks every touch on the attached views as consumed, so the views' own
        // touch handling does not receive them.
        return true
    }

    /**
     * Clearing the flag stops onStop from saving a second time. The readings are saved right here,
     * and both dialog outcomes, or no dialog at all, end in popBackStack.
     */
    fun onBackPressed() {
        shouldSaveLogs = false
        logger.debug(logTag, "Back pressed")
        logger.debug(logTag, "fragmentScope canceled")
        saveUnsavedLog()

        showDialogIfUnsavedLogsExist(
            ::popBackStack,
            ::popBackStack
        )
    }

    /**
     * cancels the fragment-scope and pops back the stack
     */
    private fun popBackStack() {
        logger.debug(logTag, "popBackStack invoked")
        // Cancelling before navigating stops the polling loop, which would otherwise keep writing
        // to mBinding after the fragment leaves.
        fragmentScope?.cancel()
        logger.debug(logTag, "fragment scope canceled")
        (activity as DeviceBaseActivity).goBack()
    }
    private fun switchToLanding() {
        // Same ordering as popBackStack: the loop is stopped first, then the activity shows the
        // landing fragment.
        fragmentScope?.cancel()
        logger.debug(logTag, "switchToLanding invoked")
        logger.debug(logTag, "fragment scope canceled")
        (activity as DeviceBaseActivity).switchToLandingFragment()

    }
    private fun writePermission() {
        // The toast is inside the callback handed to isPermissionGranted, so it appears only when
        // that callback runs.
        FileHandlingPermission(this).isPermissionGranted {
            Toast.makeText(activity, getString(R.string.permission_granted), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
        logger.debug(logTag,"onResume")
        // Re-arms saving in onStop, which back, logo, save and share turn off.
        shouldSaveLogs = true
        // Cancels any scope left from a previous resume so that at most one polling loop is
        // running.
        fragmentScope?.cancel()
        (activity as DeviceBaseActivity).run {
            updateTitle(getString(R.string.live_logging))
            handleBackBtn(View.VISIBLE)
            bottomLogoVisibility(View.VISIBLE)
            hideRightNavigation()
            hamburgerIcon(true)
        }
        isgraphInitialized = false
        // With no connected MAC, neither the graph setup nor the polling loop starts.
        if (mConnectedMac.isEmpty()) return
        typeOfReading = TypeOfReading.Live
        // The loading dialog appears only when nothing has been read yet. The dialog check below
        // then passes startLogging for both outcomes, so logging starts after the user chooses, or
        // at once if no unsaved log exists.
        if (mListMonitoring.isEmpty()) {
            (activity as DeviceBaseActivity).setDialog(true, getString(R.string.initializing_data))
        }
        /**
         * start reading application if there is no unsaved log-file
         */
        showDialogIfUnsavedLogsExist(
            ::startLogging,
            ::startLogging
        )
    }

    /**
     * this function starts the logging process
     */
    private fun startLogging() {
        // initGraph has to run first: it installs the LineData that addEntry in the loop writes
        // into, and it replays loggingList onto the chart.
        initGraph()
        readApplication()
    }
    /**
     * show dialog to persist or delete unsaved logs, if unsaved log exists,
     * otherwise, the caller's next step runs at once
     */
    private fun showDialogIfUnsavedLogsExist(saveLambda: (() -> Unit)? = null, cancelLambda: (() -> Unit)? = null) {
        // With no unsaved log, cancelLambda runs rather than saveLambda. Every caller here passes
        // the same function for both, so the next step runs either way.
        saveUnsavedLogsUseCase.getUnsavedLogs()?.let {
            openUnsavedLogsDialog(it, saveLambda, cancelLambda)
        } ?: cancelLambda?.invoke()
    }

    private fun deleteUnsavedLog(unsavedLog: UnsavedLogDb) {
        // Removal is left to the use case; the log line only records which path was targeted.
        saveUnsavedLogsUseCase.deleteUnsavedLog(unsavedLog)
        logger.debug(logTag, "file ${unsavedLog.filepath}${unsavedLog.filename} deleted from file system")
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Done action is handled. It hides the keyboard and returns true; any other
        // action returns false so the default handling runs.
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v?.windowToken, 0)
            true
        } else false
    }

    private fun manageLogInterval() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard before the interval is read, so the change takes effect with the
        // keyboard closed.
        imm.hideSoftInputFromWindow(mBinding.btnSet.windowToken, 0)
        setLogInterval()
    }

    private fun readApplication() {
        // Without arguments the method returns before resumeReading, so no polling starts.
        arguments ?: return
        with(arguments) {
            if (this!!.containsKey("flowrateUnit")) {
                getString("flowrateUnit")?.let {
                    // An empty unit string is ignored, which leaves flowRateUnit for the polling
                    // loop to fill.
                    if (!it.isNullOrEmpty()) flowRateUnit = it
                }
            }
        }
        resumeReading()
    }

    @SuppressLint("SetTextI18n")
    private fun resumeReading() {

        // Creates a new scope on every call, and it is not tied to the fragment lifecycle. Callers
        // cancel the old scope first (onResume, the save dialog's cancel), and only cancel() stops
        // the loop.
        fragmentScope = CoroutineScope(Dispatchers.IO)

        liveReadingJob = fragmentScope?.launch {
            /**
             * wait 300 ms before reading the configuration
             */
            delay(300)

            // Read once per polling session; the device tag is kept so a later unsaved log row can
            // carry it.
            val bluetoothConfiguration = bluetoothFacade.readBluetoothConfiguration()
            deviceName = bluetoothConfiguration.deviceTag

            logger.debug(logTag, "Logging started")

            // Runs until the scope is cancelled. ensureActive below and the delay at the end are
            // where the cancellation takes effect.
            for (i in 0 until Int.MAX_VALUE) {
                val timeNow = Date()
                ensureActive() // graceful cancellation
                /**
                 *  read flowRate
                 *  Note: No read operation on main-thread allowed
                 */
                val flowRate = bluetoothFacade.fetchLiveReadingVariable()
                // Filled on the main thread below and added to mListMonitoring only when a unit is
                // known.
                val monitorReading = MonitorReading()

                // Views, both lists and the lateinit fields are touched only inside this
                // main-thread block, the same thread the dialogs and lifecycle callbacks use.
                withContext(Dispatchers.Main) {
                    // Set on the first tick only. getDateTime then advances it on every tick.
                    if (!::mPreviousDate.isInitialized) {
                        mPreviousDate = Calendar.getInstance().time.localizedTime()
                    }

                    // After the first reading, times form an even grid rather than using the wall
                    // clock. For example, with the last reading at 10:00:00 and a 5 s interval,
                    // the next is stamped 10:00:05 however long the read took.
                    val timeOfFlowRate = if (loggingList.isEmpty()) {
                        // set time of current reading to now()
                        Calendar.getInstance(ConfigurationCompat.getLocales(resources.configuration)[0]).time
                    } else {
                        // interpolate time of current reading from time of last reading
                        Date(loggingList.last().dateTime.time + loggingInterval * 1_000) // loggingInterval is in seconds
                    }

                    // The localized string is what appears on screen and in the CSV; the Date
                    // itself stays in loggingList and graphTimestamps.
                    monitorReading.dateTime = timeOfFlowRate.localizedDateTime()

                    // The read value is interpolated against the last logged value using the
                    // current time; the first reading passes through unchanged.
                    val adjustedFlowRate = adjustFlowRate(flowRate.flowRate, Date())

                    // Without a unit from the arguments, a characteristic read is issued and the
                    // activity's selected unit is used if it is not empty. If that is still empty,
                    // the unit carried by the reading is used.
                    if (!::flowRateUnit.isInitialized) {
                        // Requires BluetoothLeService.mInstance to be set; the !! throws
                        // otherwise.
                        BluetoothLeService.mInstance!!.readCharacteristic(
                            "AE061000-D87E-4ACA-B7A5-CE577BFD2561",
                            "AE061003-D87E-4ACA-B7A5-CE577BFD2561"
                        )
                        val selectedFlowRateUnit = (activity as DeviceBaseActivity).selectedFlowRateUnit
                        if (!TextUtils.isEmpty(selectedFlowRateUnit)) {
                            flowRateUnit = selectedFlowRateUnit
                        }
                    }
                    // Last fallback: the unit enum carried in the reading, converted to text with
                    // ValueConverter.fetchEnum.
                    if (!::flowRateUnit.isInitialized) {
                        flowRateUnit = "${ValueConverter.fetchEnum(context, flowRate.flowRateUnit)}"
                    }
                    // Stays blank when there is no unit or when formatting yields NaN, so the
                    // label shows only the unit.
                    var flowRateString = ""
                    if (::flowRateUnit.isInitialized) {
                        val convertedValue = getConvertedFlowRate(flowRateUnit, adjustedFlowRate)
                        flowRateString = convertedValue.toDouble().significantDigitsFormat(SignificantDigitsType.FLOW_RATE)
                        // The comparison ignores case, so "NaN" and "nan" both blank the value.
                        if (flowRateString.lowercase(Locale.getDefault()) == "nan") flowRateString = ""
                        mBinding.tvYAxisVol.text = flowRateUnit
                    }

                    // The first tick sets mPreviousDate to now, so it yields 0 here. With a 1 s
                    // interval the second tick yields 1, and the loading dialog is dismissed.
                    val timeUptoNow = Calendar.getInstance().time.localizedTime()
                    val dateTime = getDateTime(timeUptoNow)

                    // A parse failure in getDateTime also returns 1, which dismisses the dialog as
                    // well.
                    if (dateTime >= 1 && !isgraphInitialized) {
                        isgraphInitialized = true
                        (activity as DeviceBaseActivity).setDialog(false, "")
                    }
                    mBinding.flowRateReading.text = "$flowRateString $flowRateUnit"
                    mBinding.tvFlowRateMillAmp.text = monitorReading.dateTime
                    monitorReading.flowRate = flowRateString
                    // Only readings with a unit go into the CSV list and the interpolation list.
                    if (::flowRateUnit.isInitialized) {
                        monitorReading.flowRateUnit = flowRateUnit
                        updateMonitoringList(monitorReading)
                        loggingList.add(Logging(adjustedFlowRate, flowRateUnit, timeOfFlowRate))
                    }
                    // The timestamp and the chart entry are added together, keeping chart x index
                    // i aligned with graphTimestamps[i] for the axis labels.
                    graphTimestamps.add(timeOfFlowRate)
                    addEntry(getConvertedFlowRate(flowRateUnit, adjustedFlowRate))
                    mBinding.graph.description.text = flowRateUnit
                } // end of withContext(Dispatchers.Main)

                // Subtracts the time the read and UI update took from the interval. With 5 s and
                // 300 ms spent, the delay is 4700 ms; a zero or negative value makes delay return
                // at once.
                val elapsedTimeSpent = Date().time - timeNow.time // in milliseconds
                val delayTime = loggingInterval * 1_000 - elapsedTimeSpent
                delay(delayTime)
            } // end of the for-loop
        }
    }

    /**
     * this function tries to "reduce" the step-function typical result
     * of reading the flow rate values by "interpolating" between the previous
     * real value and the newly read value, based on the timestamps.
     * If the last entry is (t0, f0) and the new reading is (t1, f1), then
     * the value at t2 = t0 + loggingInterval is interpolated as:
     *
     *    f2 = f0 + (t2 - t0) . (f1 - f0)/(t1 - t0)
     */
    private fun adjustFlowRate( flowRate: Float, timeOfFlowRate: Date): Float {

        // take flowRate as it is if it's the first reading
        if (loggingList.isEmpty()) {
            // No previous point exists to interpolate from.
            return flowRate
        }

        // interpolate flowRate
        val t1 = timeOfFlowRate.time
        // Both times are epoch milliseconds, so t2 − t0 equals the interval in ms. Example: f0 =
        // 10 at t0 = 0, f1 = 16 read at t1 = 3000, interval 1 s → t2 = 1000 → 10 + (6/3000)·1000 =
        // 12.
        val t0 = loggingList.last().dateTime.time
        val t2 = loggingInterval * 1_000 + t0
        val f1 = flowRate
        val f0 = loggingList.last().flowRate

        // Float divided by Long yields a Float slope, which is scaled by the interval and offset
        // by f0.
        return (f1 - f0) / (t1 - t0) * (t2 - t0) + f0
    }

    private fun setLogInterval() {
        // toLong throws on non-numeric text; the button handler runs isLogIntervalValid first.
        // Clearing loggingList makes the next reading use raw values and the current time again.
        loggingInterval = mBinding.etLoginInterval.text.toString().toLong()
        loggingList.clear()
        clearGraph()
    }

    private fun isLogIntervalValid(): Boolean {

        // Valid input is a whole number from 1 to 3600 with no leading zero. "0" and "05" fail the
        // first test, "3601" fails the second, and "3600" passes.
        val interval = mBinding.etLoginInterval.text.toString()

        // With no activity attached, no error dialog can be shown, so the input is simply
        // rejected.
        activity ?: return false

        return if (!Utility.isNumeric(interval) || interval.startsWith("0")) {
            logger.debug(logTag, "invalid input: $interval")
            (activity as DeviceBaseActivity).errorDialogMessage(
                getString(R.string.valid_number),
                getString(R.string.okay)
            )
            false
        } else if (interval.toLong() > 3_600) {
            (activity as DeviceBaseActivity).errorDialogMessage(getString(R.string.logging_interval_error), getString(R.string.okay))
            false
        } else {
            true
        }
    }

    private fun clearGraph() {
        val data = mBinding.graph.data
        // clearValues drops the data sets, so the next addEntry finds nothing at index 0 and
        // creates a fresh set.
        data.clearValues()
        mBinding.graph.invalidate()
    }

    /**
     * get local time from internal list
     * @param xval Float - the index in timestamp-list
     */
    private fun getGraphTimestamp(xval: Float): String = if (graphTimestamps.isEmpty()) ""
    else with(xval.toInt()) {
        // x is treated as an index into graphTimestamps. The slot just past the end gets one
        // interval after the last stamp, because addEntry sets axisMaximum to the entry count.
        // Example: stamps :00, :05, :10 with a 5 s interval give :15 at x = 3; anything further is
        // blank.
        when {
            this < graphTimestamps.size -> {
                graphTimestamps[this].localizedTime()
            }
            this == graphTimestamps.size -> {
                graphTimestamps[this - 1].run {
                    Date(time + loggingInterval *1_000).localizedTime()
                }
            }
            else -> ""
        }
    }

    private fun initGraph() {
        val xAxis = mBinding.graph.xAxis
        // Timestamps start over with each graph setup, while the readings in loggingList are
        // replayed below.
        graphTimestamps.clear()
        // Labels come from getGraphTimestamp, so the x axis shows times rather than indexes.
        xAxis.valueFormatter = IAxisValueFormatter { xval, _ -> getGraphTimestamp(xval) }
        xAxis.labelRotationAngle = 90f
        xAxis.axisMinimum = 0f
        xAxis.axisMaximum = 30f
        xAxis.labelCount = 30
        xAxis.axisMaximum = 30f
        xAxis.textSize = 11f// default 10
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textColor = Color.BLACK
        xAxis.setDrawGridLines(true)
        xAxis.setAvoidFirstLastClipping(false)
        xAxis.isEnabled = true
        mBinding.graph.description.isEnabled = false
        mBinding.graph.setTouchEnabled(true)
        mBinding.graph.isDragEnabled = true
        mBinding.graph.setScaleEnabled(true)
        mBinding.graph.setDrawGridBackground(true)
        mBinding.graph.setNoDataText(getString(R.string.no_chart_data))
        mBinding.graph.setBackgroundColor(Color.TRANSPARENT)

        // add empty data
        val data: LineData = LineData()
        data.setValueTextColor(Color.BLACK)

        // Starts empty; addEntry creates the single data set when the first point arrives.
        mBinding.graph.data = data

        // get the legend (only possible after setting data)
        val legend = mBinding.graph.legend

        // modify the legend ...
        legend.form = Legend.LegendForm.LINE
        legend.textColor = Color.TRANSPARENT
        mBinding.graph.legend.isEnabled = false

        val leftAxis = mBinding.graph.axisLeft
        leftAxis.textColor = Color.BLACK
        leftAxis.setDrawGridLines(true)

        val rightAxis = mBinding.graph.axisRight
        rightAxis.isEnabled = false
        rightAxis.setDrawGridLines(false)

        // loggingList only gains entries after flowRateUnit is set, so the unit is read only when
        // there is something to replay.
        for (logging in loggingList) addEntry(getConvertedFlowRate(flowRateUnit, logging.flowRate))
    }

    private fun addEntry(yAxisValue: Float) {
        val data = mBinding.graph.data
        data?.let {
            // Only data set 0 is used. It is created on demand so that a chart emptied by
            // clearGraph can be refilled.
            var set: ILineDataSet? = it.getDataSetByIndex(0)
            if (set == null) {
                set = createSet()
                it.addDataSet(set)
            }
            // The x value is the set's current entry count, so points sit at 0, 1, 2, … matching
            // the timestamp indexes.
            it.addEntry(Entry(set.entryCount.toFloat(), yAxisValue), 0)
            it.notifyDataChanged()
            // let the chart know it's data has changed
            mBinding.graph.xAxis.setLabelCount(it.entryCount)
            // The axis grows with the data, while the visible window below is capped at 30 x
            // units.
            mBinding.graph.xAxis.axisMaximum = it.entryCount.toFloat()
            mBinding.graph.notifyDataSetChanged()
            mBinding.graph.setVisibleXRangeMaximum(30f)

            // Scrolls so the newest point is in view as entries keep arriving.
            mBinding.graph.moveViewToX(it.entryCount.toFloat())
            mBinding.graph.isFocusable = true
            mBinding.graph.invalidate()
        }
    }

    private fun createSet(): LineDataSet {
        val set = LineDataSet(null, getString(R.string.m3s))
        set.axisDependency = YAxis.AxisDependency.LEFT
        // activity!! requires the fragment to be attached when the first point is drawn.
        set.setCircleHoleColor(ContextCompat.getColor(activity!!, R.color.colorPrimary))
        set.setCircleColor(Color.BLUE)
        set.setDrawFilled(true)
        set.fillColor = ContextCompat.getColor(activity!!, R.color.colorPrimary)
        set.valueTextColor = Color.WHITE
        set.valueTextSize = 8f
        set.setDrawValues(false)
        return set
    }

    /**
     * get the seconds-difference between the given time and the previously stored time
     */
    private fun getDateTime(currentDate: String): Long {

        return try {
            val currentTime = currentDate.parseTime()
            val timeValue = mPreviousDate.parseTime()
            // Both strings come from localizedTime, so parseTime has to understand that format. A
            // parse failure returns 1 and leaves mPreviousDate unchanged.
            val different = currentTime.time - timeValue.time
            // Whole seconds of the difference: 61 s gives 61, 120 s gives 120.
            // mPreviousDate advances only when both times parse.
            val seconds = different / 1_000
            mPreviousDate = currentDate
            seconds
        } catch (e: Exception) {
            e.printStackTrace()
            1L
        }
    }

    /**
     * update monitoring list
     */
    private fun updateMonitoringList(monitorReading: MonitorReading) {
        mListMonitoring.add(monitorReading)
    }

    private fun getConvertedFlowRate(unit: String, valueToConverted: Float): Float =
        VolumeConverter.getConvertedValue(context, unit, valueToConverted)

    /**
     * Save Csv file as entered filename
     */
    override fun saveCsvFile(title: String, shouldOverwrite: Boolean) {
        // Saving happens here, so onStop must not store the same readings as an unsaved log.
        shouldSaveLogs = false

        /**
         * remove leading and trailing whitespace of the file name
         */
        val cleanFileName = title.trim()

        val file = filePath(cleanFileName)
        // The database row takes its name from the view model, while the file path is built from
        // the trimmed title.
        val entity = SavedCsvEntity(filename = mViewModel.fileName, filePath = file.toString())
        // check if file already exists in db
        val exists = databaseManager.checkForExistingName(entity)
        // Three outcomes: an existing name without overwrite opens a dialog and stops; an existing
        // name with overwrite rewrites the file but inserts no new row; a new name inserts the row
        // and then writes.
        when {
            exists && !shouldOverwrite -> {
                openOverwriteDialog(cleanFileName)
                return
            }
            !exists -> databaseManager.insertCSV(entity)
        }
        // write data to file
        writeDataToFile(file)

        shouldSaveLogs = false
        // writeDataToFile has just emptied both lists. The loop is stopped before the share screen
        // opens.
        fragmentScope?.cancel()
        shareCSVFile()
    }

    private fun openOverwriteDialog(fileName: String) {

        val transaction = fragmentManager!!.beginTransaction()

        val overwriteLogsDialog = OverwriteLogsDialog().apply {
            setListener(object : OverwriteLogsDialog.OverwriteLogsDialogListener {
                override fun onOverwriteClicked() {
                    // Re-enters saveCsvFile with overwrite set, so it goes straight to writing the
                    // file.
                    saveCsvFile(fileName, true)
                }

                // Cancelling leaves both the file and the database row untouched.
                override fun onCancelClicked() = Unit
            })
        }
        overwriteLogsDialog.show(transaction, "customDialog")
    }

    private fun saveUnsavedLog() {
        // Without readings, neither a row nor a file is created. Because writing empties the list,
        // a second call with no new readings does nothing.
        if (mListMonitoring.isNotEmpty()) {
            val saveLog = createUnsavedLog()
            databaseManager.insertUnsavedLog(
                UnsavedLogDb(
                    filename = saveLog.unsavedLog.filename, filepath = saveLog.unsavedLog.filepath, deviceName = deviceName
                )
            )
            // Written after the row is inserted. This also clears both lists, just as a named save
            // does.
            writeDataToFile(saveLog.file)
        }
    }

    private fun writeDataToFile(file: File) {

        // FileWriter(file) replaces any existing content, so an overwrite yields only the current
        // readings.
        val writer = CSVWriter(
            FileWriter(file),
            ',',
            CSVWriter.DEFAULT_QUOTE_CHARACTER,
            CSVWriter.DEFAULT_QUOTE_CHARACTER,
            CSVWriter.DEFAULT_LINE_END
        ) // "\n"

        val csvHeader = arrayOf(
            getString(R.string.csv_flow_rate),
            getString(R.string.csv_unit),
            getString(R.string.csv_datetime)
        )

        // One header row, then one row per reading in the order they were logged.
        writer.writeNext(csvHeader)

        for (i in 0 until mListMonitoring.size) {
            val reading = mListMonitoring[i]
            val data = arrayOf(reading.flowRate, reading.flowRateUnit, reading.dateTime)
            writer.writeNext(data)
        }
        writer.close()
        // Emptying both lists means the next reading starts fresh: a raw value stamped with the
        // current time.
        mListMonitoring.clear()
        loggingList.clear()
    }

    /**
     * share Saved Csv file
     */
    fun shareCSVFile() {
        logger.debug(logTag, "shareCSVFile invoked")
        // With no saved CSV rows in the database, only an error is shown.
        if (databaseManager.getAllSavedCSV().isEmpty()) {
            (activity as DeviceBaseActivity).errorDialog(getString(R.string.please_save_csv_firts))
        } else {
            shouldSaveLogs = false
            val fragment = ShareCsvFragment.newInstance()
            // Registering this fragment makes shareCsvFragmentStopped come back here, which saves
            // any later readings as an unsaved log.
            fragment.setListener(this)
            val transaction = activity!!.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, fragment)
            transaction.addToBackStack("upload csv fragment")
            transaction.commit()
            logger.debug(logTag, "ShareCsvFragment shown")
        }
    }

    /**
     * this function opens up the [SaveLogsDialog]
     */
    fun openSaveDialog() {

        logger.debug(logTag, "Save clicked")

        val transaction = activity!!.supportFragmentManager.beginTransaction()
        // remove existing dialog from stack
        val prevFrag = activity!!.supportFragmentManager.findFragmentByTag("Save Dialog")
        // Removes a dialog with the same tag inside this transaction, so only one save dialog is
        // shown.
        prevFrag?.let {
            transaction.remove(it)
        }
        val saveLogsDialog = SaveLogsDialog().apply {

            setListener(object : SaveLogsDialog.SaveLogsDialogListener {
                // Only logs here; the dialog is given the view model and does the saving
                // elsewhere.
                override fun onSaveClicked() {
                    logger.debug(logTag, "Done clicked on Save log Dialog")
                }

                override fun onCancelClicked() {
                    logger.debug(logTag, "Cancel clicked on Save log Dialog")
                    // Restarts polling with a new scope; the old one is cancelled first so two
                    // loops never run at once.
                    fragmentScope?.cancel()
                    resumeReading()
                }
            })
            setViewModel(mViewModel)
        }
        transaction.addToBackStack(null)
        saveLogsDialog.show(transaction, "Save Dialog")
    }

    /**
     * this function shows the unsaved-logs dialog as needed
     */
    private fun openUnsavedLogsDialog(
        unsavedLog: UnsavedLogDb, saveLambda: (() -> Unit)? = null,
        cancelLambda: (() -> Unit)? = null
    ) {
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        // remove existing unsavedLogsDialog
        val prevFrag = activity!!.supportFragmentManager.findFragmentByTag("UnsavedLogsDialog")
        // If a dialog with this tag exists, the method returns without showing a new one and
        // without running either lambda.
        prevFrag?.let {
            transaction.remove(it)
            logger.debug(logTag, "UnsavedLogsDialog already is showing")
            return
        }
        val unsavedLogsDialog = UnsavedLogsDialog(unsavedLog.deviceName)
        transaction.addToBackStack(null)
        unsavedLogsDialog.show(transaction, "UnsavedLogsDialog")
        // set the dialog click listener
        unsavedLogsDialog.setUnsavedLogsClickListener(object : UnsavedLogsDialog.UnsavedLogsDialogClickListener {
            // Deleting the leftover file and row, then running cancelLambda, lets the caller's
            // next step go ahead.
            override fun onCancelClicked() {
                logger.debug(logTag, "cancel clicked")
                deleteUnsavedLog(unsavedLog)
                cancelLambda?.invoke()
            }
            override fun onSaveClicked(filename: String) {
                logger.debug(logTag, "Save clicked, unsaved log: $unsavedLog")
                // Both lambdas are passed on so that a later overwrite dialog can still finish the
                // caller's flow.
                saveUnsavedLogsCsvFile(filename, unsavedLog, saveLambda, cancelLambda)
            }
        })
    }

    /**
     * save Unsaved Logs Csv FIle
     */
    fun saveUnsavedLogsCsvFile(filename: String,
                               unsavedLog: UnsavedLogDb,
                               saveLambda: (() -> Unit)? = null,
                               cancelLambda: (() -> Unit)? = null,
                               shouldOverwrite: Boolean = false) {
        /**
         * remove leading and trailing whitespace of the file name
         */
        val cleanFileName = filename.trim()

        // The use case reports whether it saved. With overwrite off, false leads to the overwrite
        // dialog.
        val saved = saveUnsavedLogsUseCase.saveUnsavedLog(unsavedLog,cleanFileName, shouldOverwrite)
        if (!shouldOverwrite && !saved) {
            openUnsavedLogsOverwriteDialog(cleanFileName,unsavedLog, saveLambda, cancelLambda)
        }
        // The caller's next step runs only after an actual save.
        if (saved && saveLambda != null) saveLambda()
    }

    /**
     * this function opens the overwrite-dialog for unsaved logs
     */
    private fun openUnsavedLogsOverwriteDialog(filename: String,
                                               unsavedLog: UnsavedLogDb,
                                               saveLambda: (() -> Unit)? = null,
                                               cancelLambda: (() -> Unit)? = null) {
        val transaction = fragmentManager!!.beginTransaction()
        val overwriteLogsDialog = OverwriteLogsDialog().apply {
            setListener(object : OverwriteLogsDialog.OverwriteLogsDialogListener {
                override fun onOverwriteClicked() {
                    // Repeats the save with overwrite set, passing the same lambdas.
                    saveUnsavedLogsCsvFile(filename, unsavedLog, saveLambda, cancelLambda, true)
                }
                // Cancelling runs the caller's next step without saving; the unsaved log is not
                // deleted here.
                override fun onCancelClicked() = cancelLambda?.invoke()?: Unit
            })
        }
        overwriteLogsDialog.show(transaction, "customDialog")
    }

    /**
     * Returns the file with the given name in the cache directory
     */
    private fun filePath(fileName: String): File {
        val path =
            context?.cacheDir?.absolutePath + File.separator + "gf_monitor"
        // mkdirs is called every time and has no effect when the folder already exists.
        File(path).mkdirs()
        return File(path, fileName)
    }

    /**
     * this function creates the unsaved log
     */
    private fun createUnsavedLog(): UnsavedLog {
        // The name is the current epoch time in milliseconds, so logs saved in different
        // milliseconds get different names.
        val filename = "${Date().time}.csv"
        val filepath = "${context?.filesDir?.absolutePath}${File.separator}gf_monitor_unsaved/"
        File(filepath).mkdirs()
        logger.debug(logTag, "directory ${filepath} created")
        logger.debug(logTag,"filename: $filename created")
        val file = File("${filepath}$filename")
        // Pairs the file to write with the database row that points to it; saveUnsavedLog uses
        // both.
        return UnsavedLog(
            file = file,
            unsavedLog = UnsavedLogDb(filename = filename, filepath = filepath, deviceName = deviceName)
        )
    }

    override fun onStop() {
        super.onStop()
        // Back, logo, save and share clear this flag and save on their own, so onStop saves only
        // when the fragment stops for some other reason.
        if (shouldSaveLogs) {
            fragmentScope?.cancel()
            logger.debug(logTag, "fragmentScope canceled")
            saveUnsavedLog()
        }
    }

    override fun shareCsvFragmentStopped() {
        // Readings taken while the share screen was up are stored as an unsaved log when that
        // screen stops.
        fragmentScope?.cancel()
        logger.debug(logTag, "fragmentScope canceled")
        saveUnsavedLog()
    }

    override fun gfLogoClicked() {
        // Mirrors onBackPressed, but both dialog outcomes lead to the landing screen instead of
        // popping the back stack.
        shouldSaveLogs = false
        logger.debug(logTag, "gfLogo clicked")
        saveUnsavedLog()
        showDialogIfUnsavedLogsExist(
            ::switchToLanding,
            ::switchToLanding
        )
    }

    companion object {
        fun newInstance(): LoggingFragment = LoggingFragment()
    }

    /**
     * Bundles the file to write with its database row so that the two stay consistent.
     */
    class UnsavedLog (val file: File, val unsavedLog: UnsavedLogDb)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        /**
         * Must run before anything that reads the injected fields, including writePermission's
         * callbacks and the logging paths.
         */
        SignetApplication.applicationContext()?.diComponent?.inject(this)

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_config_flow_rate, container, false)
        /**
         * Registering as listener routes the view model's callbacks, such as saveCsvFile, to this
         * fragment.
         */
        mViewModel = ViewModelProviders.of(this).get(MonitoringViewModel::class.java).also { it.setListener(this) }

        mBinding.setHandler(this)
        writePermission()
        mBinding.etLoginInterval.setOnEditorActionListener(this)
        mBinding.graph.setNoDataText(getString(R.string.no_chart_data))
        mBinding.btnSet.setOnClickListener {
            val userInput = mBinding.etLoginInterval.text.toString()
            // Empty input shows a toast instead of an error dialog.
            if (userInput.isEmpty()) {
                Toast.makeText(activity!!, getString(R.string.valid_number), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Re-entering the current interval does nothing, so the chart and lists are kept.
            if (userInput.toLong() == loggingInterval) {
                return@setOnClickListener
            }

            if (isLogIntervalValid()) {
                mBinding.graph.notifyDataSetChanged()
                mBinding.graph.invalidate()
                // initGraph rebuilds the chart first; manageLogInterval then sets the interval and
                // clears the lists and values, so the chart restarts empty.
                initGraph()
                manageLogInterval()
                mBinding.btnSet.background = context?.getDrawable(R.drawable.btn_drawable_grey)
            }
        }
        mBinding.etLoginInterval.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Inputs longer than five characters are skipped here, which leaves the button
                // colour as it was.
                if (s.length > 5) return
                val isInputEmpty = s.isEmpty()
                // Grey when the field is empty or unchanged, matching the cases where the button
                // does nothing; blue when a different interval is entered.
                if (isInputEmpty || s.toString().toLong() == loggingInterval) {
                    mBinding.btnSet.background = context?.getDrawable(R.drawable.btn_drawable_grey)
                } else {
                    mBinding.btnSet.background = context?.getDrawable(R.drawable.btn_drawable_blue)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
        initSwipeGesture()
        return mBinding.root
    }

    private fun initSwipeGesture() {
        // Both the overlay and the chart send their touches to handleEvent so the swipe can open
        // the drawer.
        mBinding.interactionView.setOnTouchListener { _, event ->
            handleEvent(event)
        }
        mBinding.graph.setOnTouchListener { _, event ->
            handleEvent(event)
        }
    }
}
