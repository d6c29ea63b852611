/*
 * Shows live flow-rate readings from a Bluetooth LE device as a scrolling line chart and text
 * fields, and buffers each reading for CSV export. onResume registers mGattUpdateReceiver and
 * resets the chart. It then either starts a Handler loop straight away, when units come in the
 * arguments, or first asks for the unit characteristic and starts the loop once that reply
 * arrives. Each loop tick asks BluetoothLeService for a dynamic read; the reply comes back as a
 * broadcast that the receiver decodes, converts, plots and appends to mListMonitoring. saveCsvFile
 * writes that buffer to external storage, records the file in the Room database and clears the
 * buffer. onStop and onDestroy unregister the receiver and stop the loop.
 */
package galravia.android.com.galravia.ui

import androidx.lifecycle.ViewModelProviders
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import com.georgfischer.configtool.R
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.opencsv.CSVWriter

import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.bleoperation.bleutils.ValueConverter
import galravia.android.com.galravia.databinding.FragmentConfigFlowRateBinding
import galravia.android.com.galravia.db.AppRoomDatabase
import galravia.android.com.galravia.db.entity.SavedCsvEntity
import galravia.android.com.galravia.model.MonitorReading
import galravia.android.com.galravia.permissionhelper.FileHandlingPermission
import galravia.android.com.galravia.ui.model.SignificantDigitsType
import galravia.android.com.galravia.utils.Utility
import galravia.android.com.galravia.utils.significantDigitsFormat
import galravia.android.com.galravia.utils.VolumeConverter
import galravia.android.com.galravia.view.DeviceBaseActivity
import galravia.android.com.galravia.view.SaveDialog
import galravia.android.com.galravia.view.UploadCSVFragment
import galravia.android.com.galravia.viewmodel.MonitoringViewModel

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Serves as the view model's listener, which receives saveCsvFile, and as the editor-action
 * listener of the interval field.
 */
class MonitorFragment : Fragment(), MonitoringViewModel.ListenerInterface, TextView.OnEditorActionListener {


    private lateinit var mViewModel: MonitoringViewModel

    private lateinit var mBinding: FragmentConfigFlowRateBinding
    private var mHandler: Handler? = null
    /**
     * Gate checked at the start of every loop tick; setting it false ends the chain at the next
     * run even if a callback is already queued.
     */
    private var isReadingEnabled = true
    /**
     * Loop period in seconds, turned into milliseconds for postDelayed; the default 1 gives a 1000
     * ms delay.
     */
    private var mLoggingInterval: Long = 1
    private var mRunnable: Runnable? = null
    private lateinit var mDateFormat: SimpleDateFormat
    /**
     * HH:mm:ss text of the last processed flow-rate broadcast; it stays null until the first one
     * arrives and is overwritten by every getDateTime call.
     */
    private var mPreviousDate: String? = null
    /**
     * Set true on the first plotted entry so the loading dialog opened in onResume is dismissed
     * only once; onResume resets it.
     */
    private var isgraphInitialized: Boolean = false
    private lateinit var mFormatter: SimpleDateFormat
    private var flowRateUnit: String? = null
    private var mTempUnit: String? = null
    /**
     * Readings waiting for CSV export; cleared by the Set button and after each write.
     */
    private val mListMonitoring: ArrayList<MonitorReading> = ArrayList()
    /**
     * Snapshot of the previous broadcast's reading, used for the label and time fields, which
     * therefore lag one broadcast behind.
     */
    private var mMonitorReading: MonitorReading? = null
    /**
     * Time origin for x-axis labels, reset by every initGraph call.
     */
    private var firstTimeStamp: Long = 0
    private val i = 1L
    /**
     * Builds the view, both date formats and the view-model link, and wires the buttons; the
     * formats must exist before the receiver runs in onResume.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_config_flow_rate, container, false)
        mDateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        mViewModel = ViewModelProviders.of(this).get(MonitoringViewModel::class.java)
        mViewModel.setListener(this)
        mFormatter = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
        writePermission()
        mBinding.etLoginInterval.setOnEditorActionListener(this)
        (mBinding.btnSet.setOnClickListener {
            if (TextUtils.isEmpty(mBinding.etLoginInterval.text.toString())) {
                Toast.makeText(activity as Context, getString(R.string.valid_number), Toast.LENGTH_SHORT).show()
            } else {
                // Set clears the buffer and rebuilds the chart before applying the new interval,
                // so CSV rows and chart points share the same start.
                mListMonitoring.clear()
                mBinding.graph.notifyDataSetChanged() // let the chart know it's data changed
                mBinding.graph.invalidate() // refresh
                initGraph()
                manageLoginInterval()
            }
        })
        (mBinding.btnCancelLiveData.setOnClickListener {
            stopAndPopBack()
        })
        return mBinding.getRoot()
    }

    /**
     * Leaves this screen and stops the loop; fragmentManager!! throws if the fragment is no longer
     * attached.
     */
    fun stopAndPopBack(){
        fragmentManager!!.popBackStack()
        stopLogging()
    }
    /**
     * The grant callback is empty, so the permission result is not used here.
     */
    private fun writePermission() {
        val permission = FileHandlingPermission(this)
        permission.isPermissionGranted {}
    }

    /**
     * Casts the host to DeviceBaseActivity; any other host throws ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        (activity as DeviceBaseActivity).hamburgerIcon(true)
        (activity as DeviceBaseActivity).bottomLogoVisibility(View.VISIBLE)
        (activity as DeviceBaseActivity).hideRightNavigation()
    }

    /**
     * The receiver is not exported; if registering fails, the screen is left at once.
     */
    override fun onResume() {
        super.onResume()
        BluetoothLeService.typeOfReading = BluetoothLeService.Companion.TypeOfReading.Live
        try {
            if (activity != null) {
                ContextCompat.registerReceiver(activity!!, mGattUpdateReceiver, makeGattUpdateIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            stopAndPopBack()
        }

        (activity as DeviceBaseActivity).setDialog(true, getString(R.string.initializing_data))
        (activity as DeviceBaseActivity).updateTitle(getString(R.string.logging))
        (activity as DeviceBaseActivity).hamburgerIcon(true)
        (activity as DeviceBaseActivity).handleBackBtn(View.VISIBLE)
        isReadingEnabled = true
        isgraphInitialized = false
        initGraph()
        readApplication()
    }

    /**
     * Done only hides the keyboard and consumes the event; the typed interval takes effect only
     * through the Set button.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v?.windowToken, 0)
            return true
        }
        return false
    }

    private fun manageLoginInterval() {
        setLogInterval()
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mBinding.btnSet.windowToken, 0)
    }

    /**
     * With arguments, units come from them and reading starts at once. Without arguments, only the
     * unit characteristic is requested, and the loop starts when the receiver handles that reply.
     */
    private fun readApplication() {
        val arg = arguments

        if (arg != null) {
            if (arg.containsKey("flowrateUnit")) {
                // The !! throws if the key exists but holds null.
                flowRateUnit = arg.getString("flowrateUnit")!!
            }
            if (arg.containsKey("temperatureUnit")) {
                mTempUnit = arg.getString("temperatureUnit")!!
            }
            startReading()
        } else {
            BluetoothLeService.mInstance!!.readCharacteristic("AE061000-D87E-4ACA-B7A5-CE577BFD2561", "AE061003-D87E-4ACA-B7A5-CE577BFD2561")
        }

    }

    /**
     * Builds a self-reposting runnable on a new Handler tied to the calling thread's looper.
     * Callers that restart the loop call stopLogging first, so the old handler's queued callback
     * is removed before mHandler is replaced.
     */
    private fun startReading() {
        mHandler = Handler()

        mRunnable = object : Runnable {
            override fun run() {
                if (!isReadingEnabled) {
                    return
                }
                BluetoothLeService.mInstance?.readDynamicCharacteristic()
                // The next read is scheduled after the request; an interval of 5 gives 5000 ms
                // between requests.
                mHandler!!.postDelayed(mRunnable!!, (mLoggingInterval * 1000))
            }
        }

        // post runs the first read without delay.
        mHandler!!.post(mRunnable!!)

    }

    /**
     * Restarts the loop with the field's value; stopping first keeps only one callback chain
     * alive.
     */
    private fun setLogInterval() {
        val interval = mBinding.etLoginInterval.text.toString()

        if (!TextUtils.isEmpty(interval)) {
            stopLogging()
            this.mLoggingInterval = interval.toLong()
            isReadingEnabled = true
            startReading()
        } else {
            Toast.makeText(activity as Context, getString(R.string.valid_number), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Resets the chart: the labels, gestures and styling, and a fresh empty LineData that drops
     * the old data set, so addEntry creates a new one.
     */
    private fun initGraph() {


        isReadingEnabled = true
        val xAxis = mBinding.graph.xAxis

        firstTimeStamp = Calendar.getInstance().timeInMillis

        xAxis.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {

                // Maps an entry index to clock time using the field's current text, so editing the
                // field without Set also relabels the axis.
                val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                val interval = mBinding.etLoginInterval.text.toString()
                val currentInterval = if (TextUtils.isEmpty(interval)) "1" else interval

                // Example: firstTimeStamp 10:00:00, value 3 and interval "5" give 3 × 1000 × 5 =
                // 15000 ms, labelled 10:00:15; an empty field counts as 1.
                val currentTimeStamp = firstTimeStamp + (value.toLong() * 1000 * currentInterval.toInt())
                return sdf.format(Date(currentTimeStamp))// the x value is the entry index, scaled here by the logging interval
            }

        }
        xAxis.labelRotationAngle = 90F
        // The first window spans x 0 to 30 with 30 labels; addEntry widens it as entries arrive.
        xAxis.axisMinimum = 0f
        xAxis.axisMaximum = 30f
        xAxis.setLabelCount(30)
        xAxis.axisMaximum = 30f
        xAxis.textSize = 11f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textColor = Color.BLACK
        xAxis.setDrawGridLines(true)
        xAxis.setAvoidFirstLastClipping(false)
        xAxis.isEnabled = true
        mBinding.graph.description.isEnabled = false
// enable touch gestures
        mBinding.graph.setTouchEnabled(true)
        mBinding.graph.isDragEnabled = true
        mBinding.graph.setScaleEnabled(true)
        mBinding.graph.setDrawGridBackground(true)
        mBinding.graph.setBackgroundColor(Color.TRANSPARENT)
        var data = LineData()
        data.setValueTextColor(Color.BLACK)
        mBinding.graph.data = data
        val legend = mBinding.graph.legend
        legend.form = Legend.LegendForm.LINE
        legend.textColor = Color.TRANSPARENT
        mBinding.graph.legend.isEnabled = false
        val leftAxis = mBinding.graph.axisLeft;
        leftAxis.textColor = Color.BLACK
        leftAxis.setDrawGridLines(true)
        val rightAxis = mBinding.graph.axisRight
        rightAxis.isEnabled = false
        rightAxis.setDrawGridLines(false)

    }

    /**
     * Appends one point to data set 0, creating the set on first use. The label count and axis
     * maximum follow the entry count, while the visible window is capped at 30 points and scrolled
     * to the newest one. Nothing happens if the chart has no data.
     */
    private fun addEntry(yAxisValue: Float) {

        val data = mBinding.graph.data

        if (data != null) {

            var set = data.getDataSetByIndex(0)

            if (set == null) {
                set = createSet()
                data.addDataSet(set)
            }

            // x is the entry's index, so with 4 entries the new point sits at x = 4; the axis
            // formatter relies on this.
            data.addEntry(Entry(set.entryCount.toFloat(), yAxisValue), 0)
            data.notifyDataChanged()

            // let the chart know it's data has changed
            mBinding.graph.xAxis.setLabelCount(data.entryCount)
            mBinding.graph.xAxis.axisMaximum = data.entryCount.toFloat()
            mBinding.graph.notifyDataSetChanged()

            // limit the number of visible entries
            mBinding.graph.setVisibleXRangeMaximum(30f)

            // move to the latest entry
            mBinding.graph.moveViewToX(data.entryCount.toFloat())
            mBinding.graph.isFocusable = true
            mBinding.graph.invalidate()
        }
    }

    /**
     * Line set bound to the left axis, filled in the primary colour, with point values hidden.
     */
    private fun createSet(): LineDataSet {

        val set = LineDataSet(null, getString(R.string.m3s))
        set.axisDependency = YAxis.AxisDependency.LEFT
        set.setCircleHoleColor(ContextCompat.getColor(activity as Context, R.color.colorPrimary))
        set.setCircleColor(Color.BLUE)
        set.setDrawFilled(true)
        set.fillColor = ContextCompat.getColor(activity as Context, R.color.colorPrimary)
        set.valueTextColor = Color.WHITE
        set.valueTextSize = 8f
        set.setDrawValues(false)

        return set

    }

    /**
     * Clears the gate before removing queued callbacks, so a run already under way returns without
     * reposting.
     */
    private fun stopLogging() {
        isReadingEnabled = false

        if (mHandler != null && mRunnable != null) {
            mHandler!!.removeCallbacks(mRunnable!!)
        }

    }

    /**
     * Runs from both onStop and onDestroy; unregistering a receiver that is not registered throws
     * IllegalArgumentException, which is caught and printed.
     */
    private fun unRegisterReceiver() {
        try {
            if (activity != null) {
                activity!!.unregisterReceiver(mGattUpdateReceiver)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Handles only the live-reading action. One broadcast may carry a flow-rate extra, a unit
     * extra or both, and flow rate is processed first. Extras are keyed by the lowercase UUID
     * text.
     */
    private val mGattUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val monitoring = MonitorReading()
            when (action) {

                "com.example.bluetooth.le.Live_READING" -> {
                    if (intent.hasExtra("AE061002-D87E-4ACA-B7A5-CE577BFD2561".lowercase())) {

                        // Seeds the reference time, so the first reading usually gives a
                        // difference of 0 and is not plotted.
                        if (mPreviousDate == null) {
                            mPreviousDate = mDateFormat.format(Calendar.getInstance().time)
                        }
                        val volumetricFlowRate = intent.getByteArrayExtra("AE061002-D87E-4ACA-B7A5-CE577BFD2561".lowercase())!!
                        val flowRateInInt = ValueConverter.fetchFlowRateDynamic(volumetricFlowRate, 4)
                        // While either unit is unknown, the unit characteristic is requested again
                        // and the activity's selected flow-rate unit is used meanwhile. The
                        // temperature unit stays null until the unit reply arrives, which holds
                        // back buffering.
                        if (flowRateUnit == null || mTempUnit == null) {
                            BluetoothLeService.mInstance!!.readCharacteristic("AE061000-D87E-4ACA-B7A5-CE577BFD2561", "AE061003-D87E-4ACA-B7A5-CE577BFD2561")
                            val selectedFlowRateUnit = (activity as DeviceBaseActivity).selectedFlowRateUnit
                            if (!TextUtils.isEmpty(selectedFlowRateUnit)) {
                                flowRateUnit = selectedFlowRateUnit
                            }

                        }

                        // Stays empty when no unit is known, and that empty text is what gets
                        // buffered.
                        var flowRate = ""
                        if (flowRateUnit != null) {
                            flowRate = getConvertedFlowRate(flowRateUnit!!, flowRateInInt).toDouble().significantDigitsFormat(SignificantDigitsType.FLOW_RATE)
                            mBinding.tvYAxisVol.text = flowRateUnit
                        }

                        val diffSeconds = getDateTime(mDateFormat.format(Calendar.getInstance().time))

                        // Plots at most once per clock second. Example: previous 10:00:01 and
                        // current 10:00:03 give 2, so the point is added; the same second gives 0
                        // and it is skipped.
                        if (diffSeconds >= 1) {
                            if (!isgraphInitialized) {
                                isgraphInitialized = true
                                (activity as DeviceBaseActivity).setDialog(false, "")
                            }
                            flowRateUnit?.let { addEntry(getConvertedFlowRate(it, flowRateInInt)) }

                        }

                        // Shows the previous reading's unit and time, while the value field shows
                        // this broadcast's raw value converted with the previous unit.
                        if (mMonitorReading != null) {

                            val flowRateStr = StringBuilder()
                            flowRateStr.append(mMonitorReading!!.flowRateUnit)

                            if (mMonitorReading!!.flowRateUnit.isNotEmpty()) {
                                var temp = getConvertedFlowRate(mMonitorReading!!.flowRateUnit, flowRateInInt).toString().toDouble().significantDigitsFormat(SignificantDigitsType.FLOW_RATE)

                                // A NaN conversion shows as an empty field.
                                temp = when {
                                    temp.lowercase() == "nan" -> ""
                                    else -> temp
                                }
                                mBinding.flowRateReading.setText(temp)
                            }
                            // Units containing "3" go through Utility.handleSuperScript before
                            // display.
                            if (!TextUtils.isEmpty(mMonitorReading!!.flowRateUnit) && mMonitorReading!!.flowRateUnit.contains("3")) {
                                mBinding.tvLastReading.setText(Utility.handleSuperScript(flowRateStr.toString()))
                            } else {
                                mBinding.tvLastReading.setText(flowRateStr.toString())
                            }
                            mBinding.tvFlowRateMillAmp.setText(mMonitorReading!!.dateTime)
                        }
                        val currentDate = Calendar.getInstance().time
                        monitoring.flowRate = flowRate
                        monitoring.dateTime = mFormatter.format(currentDate)
                        // Buffered only once both units are known.
                        if (mTempUnit != null && flowRateUnit != null) {
                            monitoring.flowRateUnit = flowRateUnit!!
                            updateMlist(monitoring)
                        }

                        // Becomes the previous reading for the next broadcast.
                        mMonitorReading = monitoring.copy()

                    }

                    // Unit reply: the flow unit at offset 0 is mapped to text through fetchEnum;
                    // the value at offset 2 is compared with "16416", and any other value gives
                    // °F. The loop is then restarted, which is how reading begins when no
                    // arguments were given.
                    if (intent.hasExtra("AE061003-D87E-4ACA-B7A5-CE577BFD2561".lowercase())) {
                        val byteArray = intent.getByteArrayExtra("AE061003-D87E-4ACA-B7A5-CE577BFD2561".lowercase())!!
                        val flowUnit = ValueConverter.fetchFlowRateUnit(byteArray, 0)
                        flowRateUnit = "" + ValueConverter.fetchEnum(context, flowUnit);
                        val tempUnit = ValueConverter.fetchFlowRateUnit(byteArray, 2);
                        mTempUnit = if (TextUtils.equals(tempUnit.toString(), "16416")) "°C" else "°F"
                        mBinding.graph.description.setText(flowRateUnit)
                        stopLogging()
                        isReadingEnabled = true
                        startReading()
                    }
                }
            }
        }
    }

    /**
     * Delegates to VolumeConverter with this fragment's context.
     */
    fun getConvertedFlowRate(unit: String, valueToConverted: Float): Float {
        return VolumeConverter.getConvertedValue(context, unit, valueToConverted)
    }

    companion object {
        fun newInstance() = MonitorFragment()
    }

    /*DB call and Save Content in CSV*/
    override fun saveCsvFile(title: String, shouldOverwrite: Boolean) {
        // Uses the view model's fileName for both the file and the database row. On IOException a
        // toast shows and the method returns before the insert, so a row is added only for a
        // written file.
        val filePath = filePath(mViewModel.fileName)
        val fileEntity = SavedCsvEntity(0, mViewModel.fileName, filePath.toString())
        try {
            writeDataToCSV(filePath)
        } catch (ex: IOException) {
            Toast.makeText(activity as Context, ex.localizedMessage, Toast.LENGTH_SHORT).show()
            return
        }
        // The Room insert runs on the calling thread.
        AppRoomDatabase.getDatabase(activity as Context).databaseDao().insertCSV(fileEntity)
    }

    private fun writeDataToCSV(filePath: File) {

        val headerRow = arrayOf(getString(R.string.csv_flow_rate),
                getString(R.string.csv_unit),
                getString(R.string.csv_datetime))
        val writer = CSVWriter(FileWriter(filePath), ',', '\u0000', CSVWriter.DEFAULT_ESCAPE_CHARACTER, CSVWriter.DEFAULT_LINE_END)
        writer.writeNext(headerRow)
        for (it in 0 until mListMonitoring.size) {
            val reading = mListMonitoring[it]
            writer.writeNext(arrayOf(reading.flowRate, reading.flowRateUnit, reading.dateTime))
        }
        writer.close()
        mListMonitoring.clear()
    }

    /**
     * Clearing the gate ends the loop at its next tick before the upload screen replaces this one
     * on the back stack.
     */
    fun shareCSVFile() {
        val uploadCSVFragment = UploadCSVFragment.newInstance()
        isReadingEnabled = false
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, uploadCSVFragment)
        transaction.addToBackStack("upload csv fragment")
        transaction.commit()
    }

    /**
     * Removes any open "Save Dialog" first so only one is shown; the dialog shares this fragment's
     * view model, whose fileName saveCsvFile reads.
     */
    fun openSaveDialog() {
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        val prev = activity!!.supportFragmentManager.findFragmentByTag("Save Dialog")
        if (prev != null) {
            transaction.remove(prev)
        }
        val dialog = SaveDialog()
        dialog.setViewModel(mViewModel)
        transaction.addToBackStack(null)
        dialog.show(transaction, "Save Dialog")
    }

    /**
     * Files go into a gf_monitor folder under the external storage root; mkdirs leaves an existing
     * folder unchanged.
     */
    private fun filePath(fileName: String): File {
        val path = android.os.Environment.getExternalStorageDirectory().absolutePath +
                File.separator + "gf_monitor"

        // Create the folder.
        File(path).mkdirs()
        return File(path, fileName)
    }

    /**
     * onResume registers the receiver again and restarts reading.
     */
    override fun onStop() {
        super.onStop()
        unRegisterReceiver()
        stopLogging()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisterReceiver()
        stopLogging()


    }

    /**
     * The action must match the receiver's only when branch.
     */
    private fun makeGattUpdateIntentFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.example.bluetooth.le.Live_READING")
        return intentFilter
    }

    fun updateMlist(monitoring: MonitorReading) {
        this.mListMonitoring.add(monitoring)
    }

    /**
     * Returns the whole seconds from mPreviousDate to currentDate and stores currentDate as the
     * new reference. Both are parsed as HH:mm:ss on the same epoch day, so a span across midnight
     * comes out negative. Any failure, including a null mPreviousDate, returns 1.
     */
    fun getDateTime(currentDate: String): Long {
        try {
            val previousDate = mDateFormat.parse(mPreviousDate!!)

            // Example: 10:00:01 to 10:00:04 gives 3000 ms, which is 3 seconds.
            val diff = mDateFormat.parse(currentDate).time - previousDate.time
            val seconds = diff / 1000
            mPreviousDate = currentDate
            return seconds
        } catch (ex: Exception) {
            ex.printStackTrace()
            return 1

        }

    }
}
