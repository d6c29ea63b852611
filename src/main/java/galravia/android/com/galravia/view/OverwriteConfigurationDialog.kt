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

import galravia.android.com.galravia.databinding.DialogOverwriteConfigurationBinding

class OverwriteConfigurationDialog : DialogFragment() {

    private lateinit var binding: DialogOverwriteConfigurationBinding
    /**
     * Must be assigned before the dialog is shown; the OK click reads it, and an unassigned
     * listener throws there.
     */
    private lateinit var listener: OverwriteConfigurationDialogListener
    fun setListener(listener: OverwriteConfigurationDialogListener) { this.listener = listener }
    private var width = 0
    private var height = 0

    // To handle the user's decision on the dialog.
    interface OverwriteConfigurationDialogListener {
        fun onOverwriteClicked()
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
            R.layout.dialog_overwrite_configuration,
            container,
            false
        )
        handleClickEvent()
        return binding.root
    }

    private fun handleClickEvent() {
        // When clicked on OK, the configuration on the device is overwritten, so dismiss dialog.
        binding.overwrite.setOnClickListener {
            listener.onOverwriteClicked()
            dismiss()
        }

        // When clicked on Cancel, no configuration is overwritten, so dismiss dialog.
        binding.cancel.setOnClickListener {
            // Cancel only dismisses, because the listener has no cancel callback; callers are not
            // told the dialog was cancelled.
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
                    val windowManager = activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    windowManager.defaultDisplay.getMetrics(metrics)

                    width = metrics.widthPixels
                    height = metrics.heightPixels

                    var dialogWidth = width
                    // Dialog takes four fifths of the screen width, using integer division: 1080
                    // px gives 1080 - 216 = 864 px.
                    dialogWidth = dialogWidth - width / 5
                    val layoutParams = binding.layout.layoutParams
                    layoutParams.width = dialogWidth
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    binding.layout.layoutParams = layoutParams
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
