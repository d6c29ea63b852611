/*
 * A dialog that asks the user for a name for the logged data and, once the name passes validation,
 * hands it with ".csv" appended to the MonitoringViewModel, calls saveCSVFileToDB and then
 * notifies the listener. Callers must call setListener and setViewModel before showing it, and
 * onCreate closes the dialog if no listener is set. On each resume, once layout has finished, the
 * content is resized to four fifths of the screen width.
 */
package galravia.android.com.galravia.view

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import com.georgfischer.configtool.R

import galravia.android.com.galravia.databinding.DialogSaveBinding
import galravia.android.com.galravia.viewmodel.MonitoringViewModel

/**
 * Display the save option for the logged data.
 */
class SaveLogsDialog : DialogFragment() {
    private lateinit var mPerBinding: DialogSaveBinding
    private lateinit var listener: SaveLogsDialogListener
    fun setListener(listener: SaveLogsDialogListener) { this.listener = listener }

    /**
     * Both are set in displayScreenSize; only mWidth is used to size the dialog.
     */
    private var mWidth = 0
    private var mHeight = 0

    /**
     * Must be set through setViewModel before the done button is clicked, or the lateinit access
     * throws.
     */
    private lateinit var mViewModel: MonitoringViewModel

    interface SaveLogsDialogListener {
        fun onSaveClicked()
        fun onCancelClicked()
    }

    /**
     * The framework re-creates a shown dialog after the activity was re-created; its listener
     * is lost then, so that dialog closes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!this::listener.isInitialized) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mPerBinding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.dialog_save,
                container,
                false
            )
        handleClickEvent()
        return mPerBinding.root
    }

    fun setViewModel(viewModel: MonitoringViewModel) {
        mViewModel = viewModel
    }

    /**
     * Handle the click events of the dialog buttons.
     */
    private fun handleClickEvent() {
        mPerBinding.done.setOnClickListener { v: View ->
            val trimString = mPerBinding.etSaveName.text.toString().trim()

            // An input of spaces only, such as "   ", trims to empty, so a toast is shown and the
            // dialog stays open.
            if (trimString.isEmpty()) {
                Toast.makeText(activity,
                    getString(R.string.please_enter_all_fields),
                    Toast.LENGTH_SHORT).show()
            } else if (trimString.contains("/")) {
                // A name with a slash, such as "day/1", is rejected here, and the dialog stays
                // open.
                Toast.makeText(
                    activity,
                    getString(R.string.invalid_input),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // Disabling the button stops a second save from the same click target, and
                // fileName is assigned before saveCSVFileToDB is called; for example, "  run1 "
                // becomes "run1.csv".
                dismiss()
                v.isEnabled = false
                mViewModel.fileName = "$trimString.csv"
                mViewModel.saveCSVFileToDB()
                listener.onSaveClicked()
            }
        }

        // The cross only closes the dialog, without calling either listener method, unlike the
        // no-thanks button.
        mPerBinding.btnCross.setOnClickListener {
            dismiss()
        }

        mPerBinding.noThanks.isClickable = true
        mPerBinding.noThanks.setOnClickListener {
            dismiss()
            listener.onCancelClicked()
        }
    }

    override fun onResume() {
        super.onResume()
        displayScreenSize()
    }

    // Resize the alert dialog window, according to the screen size.
    private fun displayScreenSize() {
        mPerBinding.layout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes the resize run once for each resume.
                mPerBinding.layout.viewTreeObserver
                    .removeOnGlobalLayoutListener(this)
                val metrics = DisplayMetrics()
                val windowManager = activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                windowManager.defaultDisplay.getMetrics(metrics)
                mWidth = metrics.widthPixels
                mHeight = metrics.heightPixels

                // For example, a width of 1080 gives 1080 - 216 = 864 pixels.
                val dialogWidth = mWidth - mWidth / 5
                val layoutParams = mPerBinding.layout.layoutParams
                layoutParams.width = dialogWidth
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                mPerBinding.layout.layoutParams = layoutParams
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
