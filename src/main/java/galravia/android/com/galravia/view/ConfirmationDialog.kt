/*
 * Shows a confirmation dialog whose text and Allow behaviour depend on its arguments. An
 * "action_perform" of "save_device" or "remove_device" shows the passed message with yes/no
 * buttons and takes the service path. Any other value, or no arguments, shows a fixed verification
 * message with load/cancel buttons. The layout reaches handleAllow and cancelDialog through the
 * handleclick binding variable, and both act on the view model's runtime type, so setViewModel
 * should be called before the user taps. Each time the dialog resumes, its window is sized to four
 * fifths of the display width.
 */
package galravia.android.com.galravia.view

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel

import com.georgfischer.configtool.R

import com.georgfischer.configtool.R.id
import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.databinding.ConfirmDialogBinding
import galravia.android.com.galravia.viewmodel.ExistingViewModel
import galravia.android.com.galravia.viewmodel.LandingViewModel
import galravia.android.com.galravia.viewmodel.UploadCSVViewModel

class ConfirmationDialog : DialogFragment() {
    /**
     * Set only through setViewModel, so every read is guarded by an isInitialized check.
     */
    private lateinit var mViewModel: ViewModel
    private lateinit var mPerBinding: ConfirmDialogBinding
    /**
     * True only after init takes the save/remove branch; handleAllow uses it to choose between the
     * load call and the per-view-model branches.
     */
    private var mNeedService = false
    /**
     * Assigned only in the save/remove branch of init, and read only when mNeedService is true.
     */
    private lateinit var mActionPerform: String
    private var mWidth: Int = 0
    private var mHeight: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mPerBinding = DataBindingUtil.inflate(inflater, R.layout.confirm_dialog, container, false)
        // init runs after inflation because it writes to the binding's views.
        init()
        mPerBinding.handleclick = this
        return mPerBinding.root
    }

    fun setViewModel(viewModel: ViewModel) {
        mViewModel = viewModel
    }

    private fun init() {
        val bundle = arguments
        // Both action values must match exactly; an unknown action falls through to the
        // load/cancel variant.
        if (bundle != null && bundle.containsKey("action_perform") && (
                    TextUtils.equals(bundle.getString("action_perform"), "save_device") ||
                            TextUtils.equals(bundle.getString("action_perform"), "remove_device"))) {
            val message = bundle.getString("message")
            mPerBinding.root.findViewById<TextView>(R.id.tv_message)!!.text = message
            mActionPerform = bundle.getString("action_perform", "")
            mNeedService = true
            mPerBinding.tvAllow.text = getString(R.string.yes)
            mPerBinding.tvDeny.text = getString(R.string.no)
        } else {
            mPerBinding.root.findViewById<TextView>(R.id.tv_message)!!
                .text = getString(R.string.verification_message)
            mNeedService = false
            mPerBinding.tvAllow.text = getString(R.string.load)
            mPerBinding.tvDeny.text = getString(R.string.cancel_button)
        }
    }

    override fun onResume() {
        super.onResume()
        displayScreenSize()
        // Takes a fifth off the screen width, e.g. 1080 px becomes 1080 - 216 = 864 px; the height
        // wraps the content.
        val width = mWidth - (mWidth / 5)
        dialog!!.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    private fun displayScreenSize() {
        // Refreshes mWidth and mHeight from the default display's metrics on every resume, so the
        // size follows a rotation.
        val manager = activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = manager.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        mWidth = metrics.widthPixels
        mHeight = metrics.heightPixels
    }

    /**
     * Loads, or removes a device and confirms the pending action, depending on the
     * view model, then dismisses the dialog
     */
    fun handleAllow() {
        // A dialog the framework re-created has no view model set; it then only closes.
        if (!mNeedService) {
            if (this::mViewModel.isInitialized && mViewModel is ExistingViewModel) {
                (mViewModel as ExistingViewModel).clickLoad()
            }
        } else if (this::mViewModel.isInitialized) {
            when (mViewModel) {
                is LandingViewModel -> {
                    val landingModel = mViewModel as LandingViewModel
                    // For save_device only the service check below runs; remove_device first
                    // removes the model's stored device at its stored position.
                    if (mActionPerform == "remove_device") {
                        landingModel.removeAndRefresh(landingModel.position, landingModel.device)
                    }
                    // Only when a BLE service instance exists is it run with an empty argument,
                    // after which the hosting activity, cast to DeviceBaseActivity, is asked to
                    // disconnect.
                    if (BluetoothLeService.isInstanceCreated()) {
                        landingModel.runService("")
                        (activity as DeviceBaseActivity).disconnectDevice()
                    }
                }
                is ExistingViewModel -> {
                    (mViewModel as ExistingViewModel).handleAllowClick((mViewModel as ExistingViewModel).getPosition())
                }
                is UploadCSVViewModel -> {
                    (mViewModel as UploadCSVViewModel).handleAllowClick((mViewModel as UploadCSVViewModel).position)
                }
            }
        }
        // Reached on every branch, including when no view model type matched.
        dismiss()
    }

    fun cancelDialog() {
        // LandingViewModel gets no dismiss callback. Cancel only closes the dialog for it, and for
        // a re-created dialog with no view model set.
        if (this::mViewModel.isInitialized && mViewModel is ExistingViewModel) {
            (mViewModel as ExistingViewModel).handleDialogDismiss()
        } else if (this::mViewModel.isInitialized && mViewModel is UploadCSVViewModel) {
            (mViewModel as UploadCSVViewModel).handleDialogDismiss()
        }
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
