/*
 * Asks for a file name under which a device's unsaved logs are saved, and cannot be closed by back
 * press or outside touch. The caller must set the click listener before the dialog is created,
 * because onCreate dismisses the dialog when none is set. Each button dismisses the dialog before
 * calling the listener.
 */
package galravia.android.com.galravia.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.georgfischer.configtool.R

class UnsavedLogsDialog(private val deviceName : String) : DialogFragment() {
    /**
     * The framework re-creates a shown dialog with this after the activity was re-created; the
     * listener is lost then, so onCreate closes that dialog.
     */
    constructor() : this("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::unsavedLogsClickListener.isInitialized) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only the save and cancel buttons can close the dialog.
        isCancelable = false
        return inflater.inflate(R.layout.dialog_unsaved_logs, container, false)
    }

    override fun onStart() {
        super.onStart()

        // deviceName fills the placeholder in the warning title.
        view!!.findViewById<TextView>(R.id.title)!!.text = getString(R.string.unsaved_logs_warning, deviceName)

        view!!.findViewById<Button>(R.id.save)!!.setOnClickListener { it ->
            val filename = view!!.findViewById<EditText>(R.id.filename)!!.text.toString().trim()
            if (filename.isEmpty()) {
                Toast.makeText(activity, getString(R.string.please_enter_all_fields), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // A name with a slash, such as logs/a, shows an invalid-input toast and leaves the
            // dialog open.
            if (filename.contains("/")) {
                Toast.makeText(activity, getString(R.string.invalid_input), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            dismiss()
            unsavedLogsClickListener.onSaveClicked(filename)
            // The button is disabled after the callback, so a second tap cannot report the save
            // twice.
            it.isEnabled = false
        }

        view!!.findViewById<TextView>(R.id.cancel)!!.isClickable = true
        view!!.findViewById<TextView>(R.id.cancel)!!.setOnClickListener {
            dismiss()
            unsavedLogsClickListener.onCancelClicked()
        }
    }

    private lateinit var unsavedLogsClickListener: UnsavedLogsDialogClickListener
    fun setUnsavedLogsClickListener(unsavedLogsClickListener: UnsavedLogsDialogClickListener) { this.unsavedLogsClickListener = unsavedLogsClickListener }

    interface UnsavedLogsDialogClickListener {
        fun onSaveClicked(filename : String)
        fun onCancelClicked()
    }
}
