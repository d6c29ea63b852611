/*
 * Shows a non-cancelable input dialog that takes a name and hands it to the view model of the
 * screen that opened it or, when that model is a LandingViewModel, checks an entered pin instead.
 * The opener must supply that model through handleListener before the dialog is created, or
 * onCreate dismisses it. Clicks reach handleSave and handleCancel through a fragment-scoped
 * DialogViewModel that calls back into this dialog. In pin mode a wrong pin keeps the dialog open.
 * The pin-write broadcast closes the dialog and sends the landing screen to LiveReadingFragment.
 * The receiver for that broadcast lives from onCreateView until it removes itself or onDestroyView
 * removes it.
 */
package galravia.android.com.galravia.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.georgfischer.configtool.R
import galravia.android.com.galravia.bleoperation.bleutils.BitConverter
import galravia.android.com.galravia.databinding.SaveasDialogBinding
import galravia.android.com.galravia.ui.LiveReadingFragment
import galravia.android.com.galravia.utils.showToastShort
import galravia.android.com.galravia.viewmodel.ApplicationViewModel
import galravia.android.com.galravia.viewmodel.CalibrationViewModel
import galravia.android.com.galravia.viewmodel.DialogViewModel
import galravia.android.com.galravia.viewmodel.ExistingViewModel
import galravia.android.com.galravia.viewmodel.InformationViewModel
import galravia.android.com.galravia.viewmodel.LandingViewModel
import galravia.android.com.galravia.viewmodel.LoopFragmentViewModel

@Suppress("DEPRECATION")
class SaveValuesDialog : DialogFragment(), DialogViewModel.DialogFragListener {
    /**
     * Set only by handleCancel in pin mode, where cancel keeps the dialog open instead of
     * dismissing it.
     */
    private var mNeedToSaved: Boolean = false
    /**
     * as per the need to update the data to be saved
     */
    lateinit var mViewModel: ViewModel
    private lateinit var mPerBinding: SaveasDialogBinding
    private var mWidth: Int = 0
    private var mHeight: Int = 0

    /**
     * The framework re-creates a shown dialog after the activity was re-created; its screen's view
     * model is lost then, so that dialog closes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!this::mViewModel.isInitialized) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mPerBinding = DataBindingUtil.inflate(inflater, R.layout.saveas_dialog, container, false)
        // Scoped to this fragment, and this dialog is set as its listener, so the layout's click
        // bindings end in handleSave and handleCancel.
        val dialogModel = ViewModelProviders.of(this).get(DialogViewModel::class.java)
        mPerBinding.handleclick = dialogModel
        dialogModel.setListener(this)
        // Back presses and outside touches do not close it, so it ends only through save, cancel
        // or the pin broadcast.
        isCancelable = false
        /**
         * opened from the landing screen: the dialog asks for the pin instead of a config name*/
            if (this::mViewModel.isInitialized && mViewModel is LandingViewModel) {
            mPerBinding.tvMessage.setText(getString(R.string.enter_pin))
            mPerBinding.tvSave.setText(getString(R.string.done))
            mPerBinding.etConfigName.hint = ""
            mPerBinding.tvCancel.setText(getString(R.string.save_password))
        }
        // Registered on every view creation, which pairs it with the unregister in onDestroyView.
        registerBroadCast()
        return mPerBinding.root
    }

    /**IntentFilter for broadCastReceiver*/
    private fun registerBroadCast() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.example.bluetooth.le.pin_write")
        activity?.let {
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, and with no attached
            // activity nothing is registered.
            ContextCompat.registerReceiver(it, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }

    }

    override fun onResume() {
        super.onResume()
        /**get the screen size and set the size of dialog form witdth*/
        displayScreenSize()
        // The width is four fifths of the screen width using integer division, so 1080 px gives
        // 1080 - 216 = 864 px, and the height follows the content.
        val dialogWidth = mWidth - mWidth / 5
        dialog!!.window?.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT)
        /** show the keyboard*/
        mPerBinding.etConfigName.requestFocus()
        // toggleSoftInput flips the keyboard state, so the later close call depends on this one
        // having shown it.
        handleSoftKeyboard()
    }

    /**
     * Must run before the dialog is shown, because onCreate, onCreateView and both click handlers
     * read mViewModel.
     */
    fun handleListener(viewModel: ViewModel) {
        /**view model of the screen that opened the dialog*/
        mViewModel = viewModel
    }

    private fun displayScreenSize() {
        // requireActivity throws if the dialog is not attached, and the metrics come from the
        // activity's default display.
        val wm = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dis = wm.defaultDisplay
        val metrics = DisplayMetrics()
        dis.getMetrics(metrics)
        mWidth = metrics.widthPixels
        mHeight = metrics.heightPixels
    }

    override fun handleSave() {
        val configName = mPerBinding.etConfigName.text.toString()
        // Whitespace-only input counts as empty, while the untrimmed text is what gets saved or
        // compared.
        if ((!TextUtils.isEmpty(configName.trim()))) {
            // Disabled so that repeated taps cannot save twice, and only the wrong-pin branch
            // turns it back on.
            mPerBinding.tvSave.isEnabled = false
            // Every screen but the landing one closes the dialog before saving, so a failure in
            // the branches below shows its toast after the dialog is gone.
            if (mViewModel !is LandingViewModel) dismiss()
            if (mViewModel is ApplicationViewModel) {
                (mViewModel as ApplicationViewModel).saveToDatabase(configName)
            } else if (mViewModel is InformationViewModel) {
                (mViewModel as InformationViewModel).saveToDatabase(configName)
            } else if (mViewModel is LoopFragmentViewModel) {
                (mViewModel as LoopFragmentViewModel).saveToDatabase(configName)
            } else if (mViewModel is CalibrationViewModel) {
                (mViewModel as CalibrationViewModel).saveToDatabase(configName)
            } /**check the entered pin against the device pass key*/
            else if (mViewModel is LandingViewModel) {
                // The expected pin is the decimal text of the value read from passKey at offset
                // 20, and the comparison is on strings, so an input of "0042" does not match a
                // value of 42.
                if (TextUtils.equals(configName, BitConverter.toInt32((mViewModel as LandingViewModel).passKey, 20).toString())) {
                    dismiss()
                } else {
                    Toast.makeText(activity, getString(R.string.please_enter_right_pin), Toast.LENGTH_SHORT).show()
                    mPerBinding.tvSave.isEnabled = true
                    return
                }
            }
            /*** handle json data*/
            else if (mViewModel is ExistingViewModel) {
                // A false result and any exception both count as unusable file content, and
                // returning here skips the keyboard toggle.
                try {
                    if (!(mViewModel as ExistingViewModel).manageJsonAndStore(configName)) {
                        context?.showToastShort(R.string.file_format_mismatch)
                        return
                    }
                } catch (e: Exception) {
                    context?.showToastShort(R.string.file_format_mismatch)
                    return
                }
            }
            // Reached after a save for the other screens or a correct pin on the landing screen.
            handleSoftKeyboardClose()
        } else context?.showToastShort(R.string.please_enter_all_fields)
    }

    override fun handleCancel() {
        // In pin mode cancel only records mNeedToSaved and leaves the dialog open, and the
        // keyboard is toggled either way.
        if (mViewModel is LandingViewModel) {
            mNeedToSaved = true
        } else dismiss()
        handleSoftKeyboardClose()

    }

    /**handle the soft keyboard */
    private fun handleSoftKeyboardClose() {
        val inputMethodManager: InputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED or InputMethodManager.SHOW_IMPLICIT, 0)
    }

    private fun handleSoftKeyboard() {
        val inputMethodManager: InputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Registered in onCreateView; the pin broadcast may already have unregistered it.
        try {
            activity?.unregisterReceiver(mBroadcastReceiver)
        } catch (e: IllegalArgumentException) {
        }
    }

    /**
     *BroadcastReceiver fpr writ the pin code
     */
    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.action == "com.example.bluetooth.le.pin_write") {
                // The cast below requires the opener to have been a LandingViewModel, and any
                // other model makes it throw.
                dismiss()

                activity?.unregisterReceiver(this)
                (mViewModel as LandingViewModel).fragmentNavigation(LiveReadingFragment.newInstance())
            }
        }
    }
}
