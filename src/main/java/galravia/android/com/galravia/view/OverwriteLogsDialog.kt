package galravia.android.com.galravia.view

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import com.georgfischer.configtool.R

import galravia.android.com.galravia.databinding.DialogOverwriteLogsBinding

class OverwriteLogsDialog : DialogFragment() {

    private lateinit var binding: DialogOverwriteLogsBinding
    /**
     * Must be assigned before the dialog is shown; both the overwrite and cancel clicks read it.
     */
    private lateinit var listener: OverwriteLogsDialogListener
    fun setListener(listener: OverwriteLogsDialogListener) { this.listener = listener }
    private var width = 0
    private var height = 0

    // To handle the user's decision on the dialog.
    interface OverwriteLogsDialogListener {
        fun onOverwriteClicked()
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

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_overwrite_logs,
            container,
            false
        )
        handleClickEvent()
        return binding.root
    }

    private fun handleClickEvent() {
        // When clicked on OK, the log files on the device is overwritten, so dismiss dialog.
        binding.overwrite.setOnClickListener {
            listener.onOverwriteClicked()
            dismiss()
        }

        // When clicked on Cancel, no log files are overwritten, so dismiss dialog.
        binding.cancel.setOnClickListener {
            // Cancel is reported to the listener before the dialog is dismissed.
            listener.onCancelClicked()
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        displayScreenSize()
    }

    // Resize the alert dialog window, according to the screen size.
    private fun displayScreenSize() {
        // Added again on every resume and removed on its first call, so the resize runs once per
        // resume, after layout has given the view its layout params.
        binding.layout.viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.layout.viewTreeObserver
                        .removeOnGlobalLayoutListener(this)
                    val metrics = DisplayMetrics()
                    val windowManager =
                        activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    windowManager.defaultDisplay.getMetrics(metrics)

                    width = metrics.widthPixels
                    height = metrics.heightPixels

                    var dialogWidth = width
                    // Dialog takes four fifths of the screen width, using integer division: 720 px
                    // gives 720 - 144 = 576 px.
                    dialogWidth = dialogWidth - width / 5
                    val layoutParams = binding.layout.layoutParams
                    layoutParams.width = dialogWidth
                    // Only the width is limited; the height fills the parent.
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    binding.layout.layoutParams = layoutParams
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
