/*
 * Lets the user set a device loop current over Bluetooth LE within a fixed range, 3.80–5.00 mA for
 * dialog type 1 or 19.0–21.0 mA for type 2, using a seek bar or typed text. If a device is
 * connected on resume, the loop is put into manual mode at the starting value. After that, each
 * seek-bar release or confirmed keyboard entry sends the new value in manual mode as a live
 * setting. Save sends the value and waits for a write broadcast; the value is then written in
 * normal mode and the dialog closes. On dismiss, a set saveValue hands the text to the
 * DialogDismissListener; otherwise the loop is restored to normal mode at the starting value.
 */
package galravia.android.com.galravia.view

import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import com.georgfischer.configtool.R

import galravia.android.com.galravia.SignetApplication
import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.databinding.Dialog4maAdjustBinding
import galravia.android.com.galravia.logger.Logger
import galravia.android.com.galravia.ui.interfaces.DialogDismissListener
import galravia.android.com.galravia.ui.model.SignificantDigitsType
import galravia.android.com.galravia.utils.delocalize
import galravia.android.com.galravia.utils.isInvalid
import galravia.android.com.galravia.utils.localizeDecimalSymbol
import galravia.android.com.galravia.utils.showToastShort
import galravia.android.com.galravia.utils.significantDigitsFormat
import galravia.android.com.galravia.utils.Utility

import javax.inject.Inject

import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Implements the editor-action callback so the Done key on the loop-current field can apply a
 * typed value.
 */
@Suppress("DEPRECATION")
class FourMaDialog : DialogFragment(), TextView.OnEditorActionListener
{
    @Inject
    lateinit var logger: Logger

    private lateinit var mBinding: Dialog4maAdjustBinding
    // Starting current taken from the "FourmAAdjust" argument. It is used to enter manual mode on
    // resume and to restore normal mode when the dialog is dismissed without saving.
    private var mCurrentValue : Float=0.0F
    private var mHeight : Int = 0
    private var mWidth : Int = 0
    // Must be set through setListener before Cancel is pressed or a saving dismiss happens,
    // because both paths call it.
    private lateinit var mDialogDismissListener: DialogDismissListener
    // Mode codes passed as the first argument to setLoopTestMode: 0 for the final or restored
    // value, 1 for the starting value and live adjustments.
    private val loopCurrentNormalMode : Int = 0
    private val loopCurrentManualMode : Int = 1
    // Set by Save. While it is true, a write broadcast triggers saveNewValue. Cancel, failed
    // validation and any live adjustment clear it.
    private var retainValue: Boolean = false
    // Decides in onDismiss whether the value is handed to the listener or the starting current is
    // restored.
    private var saveValue : Boolean=false
    private var dialogType : Int=0
    private var maxValue : Float = 0F
    private var minValue : Float = 0F
    // Offset added to seek-bar progress, in hundredths of a milliampere: 380 means progress 0
    // shows 3.80. Type 2 changes it to 1900.
    private var dialogValueReference : Int =380
    // Last value chosen by seek bar or keyboard; updateLoopConfiguration sends it.
    private var mValue:Double=0.0

    fun setListener(listener: DialogDismissListener)
    {
        mDialogDismissListener = listener
    }

    private val TAG = FourMaDialog::class.java.simpleName


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_4ma_adjust, container, false)
        // Injection must run before the logger is used by the Save handler or the validation
        // checks.
        SignetApplication.applicationContext()?.diComponent?.inject(this)

        mBinding.tvLoopCurrent.setOnEditorActionListener(this)

        // Determine device manufacturer & adjust keyboard accordingly
        if (android.os.Build.MANUFACTURER == "samsung")
        {
            // Samsung devices: show custom keyboard
            with(mBinding.dialogKeyboard)
            {
                // The return key of the custom keyboard applies the value only if it passes the
                // same range check as Save.
                setReturnPressed {
                    if (isNewValueValid()) {
                        updateValueFromKeyboard()
                        mBinding.dialogKeyboard.translateLayout()
                    }
                }
                registerEditText(mBinding.tvLoopCurrent)
            }
        }
        if (arguments != null && arguments!!.containsKey("FourmAAdjust"))
        {
            val initialValue = arguments!!.getString("FourmAAdjust") as String
            if (initialValue.isNotEmpty())
            {
                mBinding.tvLoopCurrent.setText(significantDigitsFormat(initialValue.toDouble(), SignificantDigitsType.LOOP_SETTINGS))
                // The displayed text is formatted from the raw argument, while the stored starting
                // value is delocalized first.
                mCurrentValue = delocalize(initialValue,context).toFloat()
            }
        }
        // Only types 1 and 2 set a range. Any other type leaves min and max at 0, so the range
        // checks reject every nonzero value.
        dialogType = arguments!!.getInt("DialogType")

        if( dialogType==1)
        {
            val minString = "3.80".localizeDecimalSymbol(context)
            val maxString = "5.00".localizeDecimalSymbol(context)
            mBinding.tvCurrentValue.text = minString + " " + getString(R.string.mA)
            mBinding.tvProgressMax.text = maxString + " " + getString(R.string.mA)
            minValue = 3.8F
            maxValue = 5.0F
        }

        else if ( dialogType==2)
        {
            // Type 2 shifts the seek bar to a 200-step range starting at 1900 hundredths, so each
            // step is 0.01 mA across 19.00–21.00.
            mBinding.tvDialogTittle.text = getString(R.string.twenty_ma_adjust)
            val minString = "19.0".localizeDecimalSymbol(context)
            val maxString = "21.0".localizeDecimalSymbol(context)
            mBinding.tvCurrentValue.text = minString + " " + getString(R.string.mA)
            dialogValueReference = 1900
            mBinding.seekBar.max = 200
            mBinding.tvProgressMax.text = maxString + " " + getString(R.string.mA)
            minValue = 19.0F
            maxValue = 21.0F
        }

        // Places the thumb at the starting value; for example, 4.25 with min 3.8 gives progress
        // 45.
        initProgressBarPosition(minValue,mCurrentValue)
        mBinding.tvCancel.setOnClickListener {

            // Clearing both flags makes onDismiss restore the starting current instead of
            // reporting a value.
            saveValue = false
            retainValue = false
            dismiss()
            mDialogDismissListener.closeDialog()
        }

        mBinding.btnSave.setOnClickListener {view ->
            view.isEnabled = false
            // The flags are raised first and hold unless validation below clears them. The button
            // stays disabled until this handler finishes, blocking repeat taps.
            saveValue = true
            retainValue = true
            val inputText = mBinding.tvLoopCurrent.text.toString()
            if (isInvalid(inputText))
            {
                view.isEnabled = true
                saveValue = false
                retainValue = false
                logger.debug(TAG, "invalid input: $inputText")
                context?.showToastShort(R.string.valid_number)
                return@setOnClickListener
            }
            val delocalizedValueString = delocalize(inputText, context)
            val newValue = delocalizedValueString.toFloatOrNull()
            // toFloatOrNull catches text that passes isInvalid but still does not parse. The range
            // is inclusive, so 3.80 and 5.00 are accepted for type 1.
            if (newValue == null || newValue > maxValue|| newValue < minValue)
            {
                view.isEnabled = true
                saveValue = false
                retainValue = false
                logger.debug(TAG, "invalid input: $inputText")
                context?.showToastShort(R.string.valid_number)
                return@setOnClickListener
            }
            // Without a connected device the value cannot be sent, so the dialog closes at once,
            // and onDismiss passes the text to the listener because saveValue is still true. When
            // the value is sent, the dialog stays open until the write broadcast arrives.
            if (delocalizedValueString.isNotEmpty() && !setLoopConfiguration(delocalizedValueString.toFloat()))
            {
                this.dismiss()
            }
            view.isEnabled = true
        }

        return mBinding.root
    }

    // Returns true only when the field parses to a float within minValue..maxValue inclusive. Each
    // failure logs the text and shows a short toast.
    private fun isNewValueValid(): Boolean
    {
        val inputText = mBinding.tvLoopCurrent.text.toString()
        if (isInvalid(inputText))
        {
            // Malformed input is rejected before it is converted.
            // This check is shared between onEditorAction and the custom keyboard's return button.
            logger.debug(TAG, "invalid input from keyboard: $inputText")
            context?.showToastShort(R.string.valid_number)
            return false
        }
        val delocalizedValueString = delocalize(inputText, context)
        val newValue = delocalizedValueString.toFloatOrNull()
        if (newValue == null || newValue > maxValue || newValue < minValue)
        {
            logger.debug(TAG, "invalid input from keyboard: $inputText")
            context?.showToastShort(R.string.valid_number)
            return false

        }
        return true
    }

    private fun updateValueFromKeyboard()
    {
        val inputText = mBinding.tvLoopCurrent.text.toString()
        val delocalizedValueString = delocalize(inputText, context)
        mValue = delocalizedValueString.toDouble()

        initProgressBarPosition(minValue,mValue.toFloat())
        updateLoopConfiguration()
    }

    private fun initProgressBarPosition(minValueToAdjust:Float,value : Float)
    {
        // The two-argument setProgress used below needs API 24, so on older devices the thumb
        // stays where it is.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        {
            return
        }

        // Rounding absorbs float error: 20.5 with min 19.0 gives 150. A position outside the bar's
        // 0..max range leaves the thumb unchanged.
        val position = ((value-minValueToAdjust)*100).roundToInt()
                if (position in 0..mBinding.seekBar.max)
                {
                    mBinding.seekBar.setProgress(position,false)
                }

    }



    override fun onResume()
    {
        super.onResume()
        displayScreenSize()
        // Leaves a seventh of the screen width as margin; for example, a 1080 px wide screen gives
        // 1080 - 154 = 926 px.
        val dialogWidth = mWidth -mWidth/7
        dialog!!.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)


        var formatedValue =""
        mBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener
        {
            override fun onStartTrackingTouch(seekBar: SeekBar)
            {

            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean)
            {
               // Progress counts hundredths on top of the reference; for example, type 1 progress
               // 45 gives (45 + 380) / 100 = 4.25, shown as "4.25".
               val rememberLastValue=((progress+dialogValueReference) * 1.0).roundToLong() / 100.0
               formatedValue =String.format("%.2f", rememberLastValue)
               mBinding.tvLoopCurrent.setText(formatedValue)
               mValue = rememberLastValue


            }

            override fun onStopTrackingTouch(seekBar: SeekBar)
            {
                // Only the release sends a value, so dragging does not issue a command for every
                // step.
                updateLoopConfiguration()
            }
        })

        val mInstance = BluetoothLeService.mInstance
        // The receiver is registered and manual mode entered only if the service reports a
        // connected state at resume time.
        if (mInstance != null) if (mInstance.mConnectionState == BluetoothProfile.STATE_CONNECTED)
        {
            BluetoothLeService.typeOfReading = BluetoothLeService.Companion.TypeOfReading.Normal
            BluetoothLeService.mNoNeedToShowDialog = true

            // Listens only for the write action. The unregister in onDismiss balances this
            // registration.
            activity?.let { ContextCompat.registerReceiver(it, mGattUpdateReceiver, makeGattUpdateIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED) }
            initializeLoopCurrent()
        }



    }

    // A live change cancels any pending save, so a later write broadcast cannot finalize a value
    // the user has since moved away from.
    private fun updateLoopConfiguration()
    {
        val updatedValue = mValue.toFloat()
        saveValue = false
        retainValue = false
        setLoopConfiguration(updatedValue)
    }

    private fun makeGattUpdateIntentFilter(): IntentFilter
    {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.example.bluetooth.le.write")
        return intentFilter
    }

    private fun displayScreenSize()
    {
        val display = activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        display.defaultDisplay.getMetrics(displayMetrics)

        mWidth = displayMetrics.widthPixels
        mHeight = displayMetrics.heightPixels
    }

    override fun onDismiss(dialog: DialogInterface)
    {
        super.onDismiss(dialog)
        // The catch covers a receiver that was never registered because no device was connected at
        // resume.
        try
        {
            activity!!.unregisterReceiver(mGattUpdateReceiver)
        } catch (e: Exception)
        {
            e.printStackTrace()
        }

        if (saveValue)
        {
            val delocalizedValueString = delocalize(mBinding.tvLoopCurrent.text.toString(), context)
            // Non-numeric text skips the listener call and only shows a toast.
            if (!editTextValidation(delocalizedValueString))
            {
                Toast.makeText(activity as Context, getString(R.string.valid_number), Toast.LENGTH_SHORT).show()
                return
            }
            mDialogDismissListener.getValue(delocalizedValueString, dialogType)
        }
        else
        {
            resetConfiguration()
        }
    }

    // Reacts to write broadcasts that carry a "message" extra. Once Save has set retainValue, the
    // first such broadcast finalizes the value.
    private val mGattUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent)
        {
            when (intent.action)
            {
                "com.example.bluetooth.le.write" ->

                    if (intent.hasExtra("message"))
                    {
                        if(intent.hasExtra("Characteristic_Id"))
                        {
                            logger.error("FourMadiallog", ""+ intent.getStringExtra("Characteristic_Id"))
                        }
                        if(retainValue)
                        {
                            saveNewValue()
                        }

                    }
            }

        }
    }

    // Writes the value in normal mode and clears retainValue so later broadcasts do nothing, then
    // dismisses after 500 ms. saveValue stays true, so onDismiss reports the value.
    private fun saveNewValue()
    {
        val delocalizedValueString = delocalize(mBinding.tvLoopCurrent.text.toString(), context)
        if (editTextValidation(delocalizedValueString))
        {
            saveFinalConfiguration(delocalizedValueString.toFloat())
            retainValue =false
            Handler().postDelayed({

                dialog?.dismiss()

            }, 500)

        }
        else
        {
            Toast.makeText(activity as Context, getString(R.string.valid_number), Toast.LENGTH_SHORT).show()
        }

    }

    // This sender and the three below do nothing when handleDeviceConnection finds no connected
    // device.
    private fun initializeLoopCurrent()
    {
        if (!handleDeviceConnection()) return
        BluetoothLeService.mInstance?.setLoopTestMode(loopCurrentManualMode, mCurrentValue,true)
    }

    private fun saveFinalConfiguration(userSelectedCurrentValue: Float)
    {
        if (!handleDeviceConnection()) return
        BluetoothLeService.mInstance?.setLoopTestMode(loopCurrentNormalMode, userSelectedCurrentValue,true)
    }

    // Restores normal mode with the starting current, undoing any live adjustments.
    private fun resetConfiguration()
    {
        if (!handleDeviceConnection()) return
        BluetoothLeService.mInstance?.setLoopTestMode(loopCurrentNormalMode, mCurrentValue,true)
    }

    // Returns whether a command was issued. The Save handler treats false as a reason to close at
    // once.
    private fun setLoopConfiguration(userSelectedCurrentValue: Float):Boolean
    {
        if (!handleDeviceConnection()) return false
        if(BluetoothLeService.mInstance !=null)
        {
            BluetoothLeService.mInstance?.setLoopTestMode(loopCurrentManualMode, userSelectedCurrentValue,true)
            return true
        }
        return false
    }

    // True only for a non-null service whose connection state is STATE_CONNECTED.
    private fun handleDeviceConnection(): Boolean
    {
        val mInstance = BluetoothLeService.mInstance
        var bConnectionState = false
        if (mInstance != null && mInstance.mConnectionState == BluetoothProfile.STATE_CONNECTED)
        {
            bConnectionState = true
        }
        return bConnectionState
    }

    private fun editTextValidation(editTextValue: String?): Boolean
    {
        return Utility.isNumeric(editTextValue)
    }


    // Handles only the Done action. Returning false for other actions or for invalid input lets
    // the default handling run.
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean
    {
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
             if (isNewValueValid())
             {
                 updateValueFromKeyboard()

                 // The keyboard is hidden only after a valid value has been applied.
                 val inputManager = (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                 inputManager.hideSoftInputFromWindow(view?.windowToken, 0)
                 return true
             }

        }
        return false
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }
}
