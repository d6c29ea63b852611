/*
 * Shows live readings from a connected Bluetooth LE device as a status light, a flow-rate value
 * with a scrolling chart, and two totalizers. Each onResume builds a new IO coroutine scope and
 * resets the chart. It then starts polling at once, or waits for the services-discovered broadcast
 * when no device is connected. The polling loop fetches a LiveReadingVariable about once a second
 * and passes it on the main thread to handleLiveReading, which updates all the views. Resetting
 * the totalizer stops the loop, resets on the device and restarts polling, and onStop cancels the
 * whole scope.
 */
package galravia.android.com.galravia.ui

import android.bluetooth.BluetoothProfile.STATE_CONNECTED
import android.bluetooth.BluetoothProfile.STATE_DISCONNECTED
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProviders

import com.georgfischer.configtool.R
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter

import galravia.android.com.galravia.SignetApplication
import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.bleoperation.bleutils.BitConverter
import galravia.android.com.galravia.bleoperation.bleutils.ValueConverter
import galravia.android.com.galravia.databinding.FragmentLiveReadingBinding
import galravia.android.com.galravia.logger.Logger
import galravia.android.com.galravia.model.LiveReadingVariable
import galravia.android.com.galravia.system.bluetooth.facade.BluetoothFacade
import galravia.android.com.galravia.ui.interfaces.DefaultListener
import galravia.android.com.galravia.ui.model.SignificantDigitsType
import galravia.android.com.galravia.utils.Constants
import galravia.android.com.galravia.utils.handleTouchEvent
import galravia.android.com.galravia.utils.localizedTime
import galravia.android.com.galravia.utils.parseTime
import galravia.android.com.galravia.utils.significantDigitsFormat
import galravia.android.com.galravia.utils.toDecimalString
import galravia.android.com.galravia.utils.Utility
import galravia.android.com.galravia.utils.VolumeConverter
import galravia.android.com.galravia.view.ApproveDialog
import galravia.android.com.galravia.view.BleOperationActivity
import galravia.android.com.galravia.view.DeviceBaseActivity
import galravia.android.com.galravia.viewmodel.InformationViewModel
import galravia.android.com.galravia.viewmodel.MyViewModelFactory

import java.util.Calendar
import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LiveReadingFragment : Fragment(), View.OnClickListener, DefaultListener {

    private val numberOfDigits = 8
    /**
     * X position carried between touch events; handleTouchEvent receives the previous value and
     * returns the new one.
     */
    private var downX = 0.0f
    /**
     * Reference flow rate for the blink speed in handleBlinkingFactor, set from getMaxFlowRate on
     * every resume; 1.0 until then.
     */
    private var mKfactor = 1.0f
    internal lateinit var mBinding: FragmentLiveReadingBinding
    /**
     * Recreated in onResume and cancelled in onStop; both the polling loop and the totalizer-reset
     * job run in it.
     */
    internal lateinit var fragmentScope: CoroutineScope
    private val ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
    private lateinit var informationViewModel: InformationViewModel
    private val TAG = LiveReadingFragment::class.java.simpleName
    /**
     * Filled from the activity or decoded from the device; permanentTotalizer refreshes it and
     * resettableTotalizer reuses it, so they must run in that order.
     */
    internal var mTotalizerUnit = ""
    /**
     * Localized time of the last chart sample; null until the first reading, then overwritten by
     * each successful getDateTime.
     */
    private var mPreviousDate: String? = null
    /**
     * Chart origin in milliseconds; the x value n is labelled as the time firstTimeStamp + n *
     * 1000.
     */
    private var firstTimeStamp = 0L
    /**
     * Passed with mTemperatureUnit to LoggingFragment in onClick.
     */
    private var mConvertedFlowRateUnit = ""
    private var mTemperatureUnit = ""
    /**
     * Blink animation kept so that later readings can restart it after it has ended.
     */
    private var mAnimation: Animation? = null

    @Inject
    lateinit var logger: Logger
    @Inject
    lateinit var bluetoothFacade: BluetoothFacade
    /**
     * The running polling loop; it is cancelled before a new one is started and joined before a
     * totalizer reset.
     */
    internal var liveReadingJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection must happen before logger is used below.
        SignetApplication.applicationContext()?.diComponent?.inject(this)
        val application = activity!!.application
        informationViewModel = ViewModelProviders.of(this, MyViewModelFactory(application)).get(InformationViewModel::class.java)
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_live_reading, container, false)
        // handleStatus reads mBinding, so it must follow the inflate.
        handleStatus()
        (activity as BleOperationActivity).setDialog(false, "")
        initGraph()
        mBinding.handler = this
        mBinding.listener = this
        setResetTotalizerListener()
        logger.debug(TAG, "onCreateView")
        initSwipeGesture()
        return mBinding.root
    }

    private fun initSwipeGesture() {
        // The overlay and the chart send touches to the same handler, so a swipe over the chart
        // also opens the drawer.
        mBinding.interactionView.setOnTouchListener { _, event ->
            handleEvent(event)
        }
        mBinding.graph.setOnTouchListener { _, event ->
            handleEvent(event)
        }
    }

    private fun handleEvent(event: MotionEvent): Boolean {
        downX = event.handleTouchEvent(downX) {
            handleDrawer()
        }
        // Returning true consumes each event, so the views' own onTouchEvent, including the
        // chart's drag and scale handling, is not called.
        return true
    }

    /**
     * This method is used to assign values to the textview
     * Update the status indicator, the graph and the totalizers
     */
    internal fun handleLiveReading(liveReadingVariable: LiveReadingVariable) {
        // A reading that reaches the main thread after the fragment is detached is dropped here.
        if (activity == null) return
        val selectedFlowRateUnit = (activity as DeviceBaseActivity).selectedFlowRateUnit
        mBinding.graph.description.text = ""
        // The first reading seeds the reference time, so the first getDateTime measures from this
        // moment.
        if (mPreviousDate == null) {
            mPreviousDate = Calendar.getInstance().time.localizedTime()
        }
        val flowRate = liveReadingVariable.flowRate
        val errorCode = liveReadingVariable.errorCode
        val systemErrorBits = liveReadingVariable.systemErrorBits
        // A nonzero error code overrides everything else with a steady red light.
        if (errorCode != 0) {
            setErrorCodeStatus()
        } else {
            // Branches are checked in order: blink bits give a blinking red light, and an empty
            // pipe gives steady purple through the first empty-pipe branch, since errorCode is 0
            // here. Otherwise the light is blue and blinks only while the flow is nonzero.
            when {
                ValueConverter.handleStatusBlinking(systemErrorBits) -> {
                    setBlinkStatus(true, Color.RED, flowRate)
                }
                ValueConverter.checkForEmptyPipe(systemErrorBits) && errorCode == 0 -> {
                    setBlinkStatus(false, ContextCompat.getColor(activity!!, R.color.color_purple), flowRate)
                }
                ValueConverter.checkForEmptyPipe(systemErrorBits) && flowRate != 0f -> {
                    setBlinkStatus(true, ContextCompat.getColor(activity!!, R.color.color_purple), flowRate)
                }
                ValueConverter.checkForEmptyPipe(systemErrorBits) && flowRate == 0f -> {
                    setBlinkStatus(false, ContextCompat.getColor(activity!!, R.color.color_purple), flowRate)
                }
                flowRate != 0f -> {
                    setBlinkStatus(true, ContextCompat.getColor(activity!!, R.color.led_blue), flowRate)
                }
                flowRate == 0f -> {
                    setBlinkStatus(false, ContextCompat.getColor(activity!!, R.color.led_blue), flowRate)
                }
            }
        }
        // With no selected unit, the flow value and the chart are left unchanged.
        if (selectedFlowRateUnit != "") {
            val floatRate = getConvertedFlowRate(selectedFlowRateUnit, flowRate)
            // Going through toString keeps the float's decimal form, so 0.1f becomes 0.1 and not
            // 0.10000000149.
            val decimalString = floatRate.toString().toDouble().significantDigitsFormat(SignificantDigitsType.FLOW_RATE)
            // A NaN from the unit conversion is shown as an empty field.
            mBinding.floatRateValue.text = if (decimalString.lowercase() != "nan") decimalString else ""
            val createdDate = Calendar.getInstance().time.localizedTime()
            // Adds at most one point when the seconds part of the gap is at least 1. For example,
            // 10:00:05 followed by 10:00:06 gives 1, so a point is added.
            if (getDateTime(createdDate) >= 1) {
                addEntry(getConvertedFlowRate(selectedFlowRateUnit, flowRate))
            }
        }
        // Units containing the digit 3 are set as spannable text with a superscript.
        if(!TextUtils.isEmpty(selectedFlowRateUnit) && selectedFlowRateUnit.contains("3")){
           mBinding.tvFrUnit.setText(Utility.handleSuperScript(selectedFlowRateUnit),
                TextView.BufferType.SPANNABLE)
        } else{
            mBinding.tvFrUnit.text = selectedFlowRateUnit
        }
        permanentTotalizer(liveReadingVariable.permanentTotalizer.toString())
        resettableTotalizer(liveReadingVariable.resettableTotalizer.toString())
    }

    private fun permanentTotalizer(permanentTotalizer: String) {
        mTotalizerUnit = (activity as DeviceBaseActivity).getTotalizerUnit()
        if (permanentTotalizer.isNotEmpty()) {
            val permanentTotalizerValue = informationViewModel.handleConversion(permanentTotalizer, mTotalizerUnit)
            mBinding.permanentTotalizerValue.text = permanentTotalizerValue.toDouble().significantDigitsFormat(SignificantDigitsType.TOTALIZER)
        }
    }

    private fun resettableTotalizer(resettableTotalizer: String) {
        if (resettableTotalizer.isNotEmpty()) {
            val resetTotalizerVal =
                    informationViewModel.handleConversion(resettableTotalizer, mTotalizerUnit)
            // Unlike the permanent totalizer, this value is formatted with toDecimalString.
            mBinding.resettableTotalizerValue.text = resetTotalizerVal.toDouble().toDecimalString(SignificantDigitsType.TOTALIZER)
        }
    }

    private fun initGraph() {
        val xAxis = mBinding.graph.xAxis

        // Reset on each initGraph, so after a resume the labels start at the current time.
        firstTimeStamp = Calendar.getInstance().timeInMillis
        // Labels assume one entry per second, since addEntry uses the entry index as x; for
        // example, x = 5 shows the time of firstTimeStamp + 5000 ms.
        xAxis.valueFormatter = IAxisValueFormatter { value, _ ->
            val date = Date(firstTimeStamp + (value.toLong() * 1000))
            date.localizedTime()
        }
        xAxis.labelRotationAngle = 90f
        // The starting range is 0 to 30 with 30 labels; addEntry widens it as points arrive.
        xAxis.axisMinimum = 0f
        xAxis.labelCount = 30
        xAxis.axisMaximum = 30f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textSize = 11f
        xAxis.textColor = Color.BLACK
        xAxis.setDrawGridLines(true)
        xAxis.setAvoidFirstLastClipping(false)
        xAxis.isEnabled = true

        mBinding.graph.description.isEnabled = false
        mBinding.graph.setTouchEnabled(true)
        mBinding.graph.isDragEnabled = true
        mBinding.graph.setScaleEnabled(true)
        mBinding.graph.setDrawGridBackground(false)
        mBinding.graph.setBackgroundColor(Color.TRANSPARENT)
        // A new empty LineData replaces the previous points, so every resume clears the chart.
        mBinding.graph.data = LineData().apply { setValueTextColor(Color.BLACK) }
        val legend = mBinding.graph.legend
        legend.form = Legend.LegendForm.LINE
        legend.textColor = Color.TRANSPARENT
        mBinding.graph.legend.isEnabled = false

        val leftAxis = mBinding.graph.axisLeft
        leftAxis.textColor = Color.BLACK
        leftAxis.setDrawGridLines(true)

        val rightAxis = mBinding.graph.axisRight
        rightAxis.isEnabled = false
        rightAxis.textSize = 8f
        rightAxis.setDrawGridLines(false)
    }

    private fun addEntry(yAxisValue: Float) {
        // Points go into data set 0, which is created on the first point; its x values run 0, 1, 2
        // in arrival order.
        val data = mBinding.graph.data
        if (data != null) {
            var set = data.getDataSetByIndex(0)
            if (set == null) {
                set = createSet()
                data.addDataSet(set)
            }
            data.addEntry(Entry(set.entryCount.toFloat(), yAxisValue), 0)
            data.notifyDataChanged()
            // The axis grows with the data; after 45 entries it spans 0 to 45 with 45 labels.
            mBinding.graph.xAxis.labelCount = data.entryCount
            mBinding.graph.xAxis.axisMaximum = data.entryCount.toFloat()
            mBinding.graph.notifyDataSetChanged()
            // The visible window is capped at 30 units, and moveViewToX keeps the newest point in
            // view, so the chart scrolls.
            mBinding.graph.setVisibleXRangeMaximum(30f)
            mBinding.graph.moveViewToX(data.entryCount.toFloat())
            mBinding.graph.isFocusable = true
            mBinding.graph.invalidate()
        }
    }

    private fun createSet(): LineDataSet {
        val set = LineDataSet(null, getString(R.string.m3s))
        set.axisDependency = YAxis.AxisDependency.LEFT
        set.setCircleHoleColor((ContextCompat.getColor(activity!!, R.color.colorPrimary)))
        set.setCircleColor(Color.BLUE)
        set.setDrawFilled(true)
        set.highLightColor = ContextCompat.getColor(activity!!, R.color.colorPrimary)
        set.fillColor = (ContextCompat.getColor(activity!!, R.color.colorPrimary))
        // Values are drawn but in a transparent color, so they stay invisible.
        set.valueTextColor = Color.TRANSPARENT
        set.valueTextSize = 8f
        set.setDrawValues(true)
        return set
    }

    /**
     * This method is used to set the toolbar title with device name
     */
    private fun handleTitle() {
        mBinding.tvTitle.text = Constants.DEVICENAME
    }

    /**
     * This method is used for handle the color status
     */
    fun handleStatus() {

            // Connected gives green. Disconnected stops any blink, turns the light gray and hides
            // the progress bar. Any other state, or no service instance, leaves the light
            // unchanged.
            if (BluetoothLeService.mInstance != null && BluetoothLeService.mInstance!!.mConnectionState == STATE_CONNECTED) {
                mBinding.ivStatusColor.setColorFilter(Color.GREEN)
            } else if (BluetoothLeService.mInstance != null && BluetoothLeService.mInstance!!.mConnectionState == STATE_DISCONNECTED) {
                val animation = mBinding.ivStatusColor.animation
                if (animation != null && !animation.hasEnded()) {
                    animation.cancel()
                }
                mBinding.ivStatusColor.setColorFilter(Color.GRAY)
                mBinding.llProgressBar.visibility = View.GONE
            }
    }

    /**
     * Method to calculate difference between the given time and saved time
     * @param currentDate - given date to calculate the time difference with stored time i.e., saved variable mPreviousDate
     */
    private fun getDateTime(currentDate: String): Long {
        // Returns only the seconds-of-minute part of the gap: 61 s gives 1 and 60 s gives 0. Any
        // failure, including a null mPreviousDate, returns 100 and leaves mPreviousDate unchanged,
        // so the point is still added.
        return try {
            val second = currentDate.parseTime()
            val first = mPreviousDate!!.parseTime()
            val diff = second.time - first.time
            val tSeconds = diff / 1000 % 60
            mPreviousDate = currentDate
            tSeconds
        } catch (e: Exception) {
            e.printStackTrace()
            100
        }
    }

    /**
     * On Resume of this fragment update the toolbar title current device name
     * Updating the UI of the bottom icons usinng the method
     */
    override fun onResume() {
        super.onResume()
        // A fresh scope is needed on every resume because onStop cancels the previous one, and a
        // cancelled scope cannot launch new jobs. A resume after a pause alone ends the old one here.
        if (::fragmentScope.isInitialized) fragmentScope.cancel()
        fragmentScope = CoroutineScope(Dispatchers.IO)
        handleTitle()
        // Resets the chart and the blink reference and shows the progress bar while connected.
        updateUIGraph()
        // isNotConnected is true when no device is connected. In that case polling waits
        // for the services-discovered broadcast instead of starting here.
        if (isNotConnected()) {
                // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
                activity?.let { ContextCompat.registerReceiver(it, broadcastReceiver, IntentFilter().apply {
                    addAction(ACTION_GATT_SERVICES_DISCOVERED)
                }, ContextCompat.RECEIVER_NOT_EXPORTED) }
                // A second check covers a connection that completes during registration; polling
                // then starts below.
                if (isNotConnected()) {
                    return
                }
        }
        try {
            // Unregistering a receiver that is not registered throws, for example when the first
            // check found a connection; the exception is ignored.
            activity?.unregisterReceiver(broadcastReceiver)
        } catch (e: Exception){}
        startDynamicVariablesPolling()
    }

    // Returns true while no device is connected
    private fun isNotConnected() = !(BluetoothLeService.mInstance != null && BluetoothLeService.mInstance!!.mConnectionState == STATE_CONNECTED)

    private val broadcastReceiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            if(intent?.action == ACTION_GATT_SERVICES_DISCOVERED) {
                // Runs on the main thread and replaces any running loop in fragmentScope.
                startDynamicVariablesPolling()
            }
        }
    }

   /**
    * Does one fetch just to settle the totalizer unit and its labels, then loops on further
    * fetches.
    */
   internal fun startDynamicVariablesPolling() {
        // Another services-discovered broadcast replaces the running loop instead of adding one.
        liveReadingJob?.cancel()
        liveReadingJob = fragmentScope.launch {
            val liveReadingVariable = bluetoothFacade.fetchLiveReadingVariable()
            // A read that finishes after onStop cancelled the job stops here, before the detached
            // activity is used.
            ensureActive()

            // The unit chosen in the activity takes priority; the device's unit code is decoded
            // only when that is empty.
            if (activity != null) mTotalizerUnit = (activity as DeviceBaseActivity).getTotalizerUnit()
            if (mTotalizerUnit.isEmpty())
                // Throws if the fragment was detached while the fetch was running.
                mTotalizerUnit = ValueConverter.getTotalizerUnitValue(liveReadingVariable.totalizerUnit, activity!!)

            // Views are touched only on the main thread, since the loop runs on Dispatchers.IO.
            withContext(Dispatchers.Main){
                mBinding.resettableTotalizerUnit.text = mTotalizerUnit
                mBinding.totalizerUnit.text = mTotalizerUnit
            }
            logger.debug(TAG, "totalizer Unit: $mTotalizerUnit")
            delay(300)
            // The range is in practice unbounded; the loop ends through cancellation, which
            // ensureActive, withContext and delay each check.
            for (i in 1..Integer.MAX_VALUE) {
                ensureActive()
                val dynamicVariables = bluetoothFacade.fetchLiveReadingVariable()
                withContext(Dispatchers.Main) {
                    handleLiveReading(dynamicVariables)
                    // The progress bar from loadGraphValues is hidden once the first reading is
                    // shown.
                    mBinding.llProgressBar.visibility = View.GONE
                }
                // The one-second pause, plus the fetch time, spaces the readings about as the
                // chart labels assume.
                delay(1000L)
            }
        }
    }

    /**
     * setReset Totalizer Listener
     * On click listener, handle reset totalizer
     */
    private fun setResetTotalizerListener() {
        mBinding.resetTotalizer.setOnClickListener {

            // Removing any dialog already under the same tag keeps only one confirmation dialog on
            // screen.
            val ft = activity!!.supportFragmentManager.beginTransaction()
            val prev = activity!!.supportFragmentManager.findFragmentByTag("customDialog")
            if (prev != null) {
                ft.remove(prev)
            }
            val dialog = ApproveDialog(R.string.reset_totalizer_dialog) {
                // The callback given to ApproveDialog checks the connection again at the moment it
                // runs.
                if (BluetoothLeService.mInstance != null && BluetoothLeService.mInstance!!.mConnectionState == STATE_CONNECTED) {
                    fragmentScope.launch {
                        // Waiting for the loop to end keeps live reads from running alongside the
                        // reset.
                        liveReadingJob?.cancelAndJoin()
                        val isTotalizerReset = bluetoothFacade.resetTotalizer()
                        if (isTotalizerReset) {
                            withContext(Dispatchers.Main) {
                                resetTotalizerComplete()
                            }
                        }
                        // Polling restarts whether or not the reset succeeded; a failed reset
                        // shows no message.
                        startDynamicVariablesPolling()
                    }
                } else {
                    (activity as DeviceBaseActivity).errorDialog(getString(R.string.please_connect_to_device))
                }
            }

            ft.addToBackStack(null)
            dialog.show(ft, "customDialog")
        }

    }

    internal fun resetTotalizerComplete() {
        (activity as DeviceBaseActivity).calibrationSuccessDialog(
            true,
            getString(R.string.reset_complete), "", null
        )
    }


    /**
     * Method to update UI of the graph on resume
     * Reinitialises the graph, shows the progress bar when connected and refreshes the blinking factor
     */
    private fun updateUIGraph() {
        initGraph()
        // A shared static setting on BluetoothLeService, switched to live readings whenever this
        // screen resumes.
        BluetoothLeService.typeOfReading = BluetoothLeService.Companion.TypeOfReading.Live
        if (BluetoothLeService.mInstance != null && BluetoothLeService.mInstance!!.mConnectionState == STATE_CONNECTED)
            loadGraphValues()
        mKfactor = getMaxFlowRate()
        handleUIUpdates()
    }

    /**
     * Updating UI of the bottom icons
     */
    fun handleUIUpdates() {
        //Update the toolbar visibility
        (activity as DeviceBaseActivity).toolbarVisibility()
        //set visibility of bottom icon
        (activity as DeviceBaseActivity).bottomIcon()
        //set drawer unchecked
        (activity as DeviceBaseActivity).hamburgerIcon(false)
        //Setting visibility of bottom logo visibility
        (activity as DeviceBaseActivity).bottomLogoVisibility(View.VISIBLE)
        val manager =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard that an earlier screen may have left open.
        manager.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    override fun onPause() {
        super.onPause()
        // onResume registers the receiver again while no device is connected.
        try {
            activity?.unregisterReceiver(broadcastReceiver)
        } catch (e: Exception){}
    }

    /**
     * On stop cancel all coroutine job
     */
    override fun onStop() {
        super.onStop()
        // Ends the polling loop and any reset job; the next onResume creates a new scope.
        fragmentScope.cancel()
    }


    /**
     * Shows the progress bar until the first live reading arrives
     */
    private fun loadGraphValues() {
        mBinding.llProgressBar.visibility = View.VISIBLE
    }

    /**
     * Opening the drawer, triggered by the swipe gesture
     */
    fun handleDrawer() {
        (activity as DeviceBaseActivity).openingDrawer()
        (activity as DeviceBaseActivity).bottomIcon()
    }

    /**
     * Opens the ApplicationFragment unless it can be popped from the back stack
     */
    fun editConfigFragment() {
        // Pops back to an existing ApplicationFragment entry; only when none exists is a new one
        // created and pushed.
        if (activity?.supportFragmentManager?.popBackStackImmediate("application_frag", 0) == false) {
            val bundle = Bundle()
            val editFragment = ApplicationFragment.newInstance()
            bundle.putString("title", "live_Application")
            editFragment.arguments = bundle
            val transaction: FragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, editFragment)
            transaction.addToBackStack("application_frag")
            // The commit id is stored with its title key through setHashMap.
            val id = transaction.commit()
            (activity as DeviceBaseActivity).setHashMap(id, "live_Application")
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_flow_rate) {
            val logFragment = LoggingFragment.newInstance()
            val bundle = Bundle()
            bundle.putString("flowrateUnit", mConvertedFlowRateUnit)
            bundle.putString("temperatureUnit", mTemperatureUnit)
            logFragment.arguments = bundle
            (activity as DeviceBaseActivity).replaceFragment(logFragment, "monitoring fragment")
        }
    }

    override fun saveTemplate(configName: String, shouldOverwrite: Boolean) {

    }

    private fun getConvertedFlowRate(unit: String, valueToConverted: Float): Float {
        // context is null after detach and is passed on unchanged.
        return VolumeConverter.getConvertedValue(context, unit, valueToConverted)
    }

    private fun setBlinkStatus(needBlink: Boolean, color: Int, flowRate: Float) {
        mBinding.ivStatusColor.setColorFilter(color)
        // The blink duration is computed even when no blink is started.
        val duration = handleBlinkingFactor(flowRate)
        if (needBlink) {
            manageAnimationStart(duration.toFloat())
        } else {
            mBinding.ivStatusColor.animation?.cancel()
        }
    }

    private fun setErrorCodeStatus() {
        mBinding.ivStatusColor.setColorFilter(Color.RED)
        val animation = mBinding.ivStatusColor.animation
        if (animation != null && !animation.hasEnded()) {
            animation.cancel()
        }
    }

    /**
     * An ended animation is restarted with a new duration. A running one is left as it is, because
     * initBlinkAnimation only builds a new animation when none exists, so its speed is not
     * updated.
     */
    private fun manageAnimationStart(rate: Float) {
        val animation = mBinding.ivStatusColor.animation
        if (animation != null && animation.hasEnded()) {
            mBinding.ivStatusColor.startAnimation(mAnimation!!)
            mAnimation!!.duration = rate.toLong()
        } else {
            initBlinkAnimation(rate)
        }
    }

    /**
     * Blink half-period in milliseconds, shorter as flow nears mKfactor. With mKfactor 10: 9.5
     * gives 100, 9 gives 200 because the comparison is strict, 0.5 gives 1000, and 0 or less gives
     * 1.
     */
    private fun handleBlinkingFactor(flowRate: Float): Int {
        return when {
            flowRate > mKfactor * 9 / 10 -> 100
            flowRate > mKfactor * 8 / 10 -> 200
            flowRate > mKfactor * 7 / 10 -> 300
            flowRate > mKfactor * 6 / 10 -> 400
            flowRate > mKfactor * 5 / 10 -> 500
            flowRate > mKfactor * 4 / 10 -> 600
            flowRate > mKfactor * 3 / 10 -> 700
            flowRate > mKfactor * 2 / 10 -> 800
            flowRate > mKfactor * 1 / 10 -> 900
            flowRate > 0 -> 1000
            else -> 1
        }

    }

    /**
     * Fades from transparent to opaque and back without end, each half taking rate milliseconds
     * after a 20 ms start offset.
     */
    private fun initBlinkAnimation(rate: Float) {
        if (mAnimation == null || mBinding.ivStatusColor.animation == null) {
            mAnimation = AlphaAnimation(0.0f, 1.0f).apply {
                duration = rate.toLong()
                startOffset = 20
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            }
            mBinding.ivStatusColor.startAnimation(mAnimation)
        }
    }

    private fun getMaxFlowRate(): Float {
        val information = BleOperationActivity.mDeviceScanModel.information
        // Reads the first float from the stored information bytes and divides 1000 by it; a value
        // of 50 gives 20, 0 gives Infinity, and empty information gives 1.0.
        return if (information.isNotEmpty()) 1000 / BitConverter.toFloat(information, 0) else 1.0f
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Creating  new instance of the LiveReadingFragment
         */
        fun newInstance(): LiveReadingFragment {
            return LiveReadingFragment()
        }
    }
}
