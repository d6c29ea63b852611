/*
 * A confirmation dialog that shows a title from a string resource, runs a caller-supplied action
 * when approved, and closes without it when cancelled. The layout is inflated through data binding
 * with this fragment as its handleclick variable. On each resume the window is sized to four
 * fifths of the screen width.
 */
package galravia.android.com.galravia.view

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.georgfischer.configtool.R
import galravia.android.com.galravia.databinding.DialogApproveBinding

class ApproveDialog(private val titleId: Int, private val approveAction: () -> Unit) : DialogFragment() {
    /**
     * The framework re-creates a shown dialog with this after the activity was re-created; the
     * caller's action is lost then, so onCreate closes that dialog.
     */
    constructor() : this(0, {})

    private var mWidth = 0
    private var mHeight = 0
    private lateinit var mPerBinding: DialogApproveBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A zero id is not a valid string resource, so it marks the no-argument case.
        if (titleId == 0) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mPerBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_approve, container, false)
        mPerBinding.handleclick = this
        mPerBinding.title.setText(titleId)
        return mPerBinding.root
    }

    override fun onResume() {
        super.onResume()
        displayScreenSize()
        // Dialog takes four fifths of the screen width
        val width: Int = mWidth - mWidth / 5
        // For a 1080-pixel wide screen, width is 1080 - 216 = 864; the height follows the content.
        dialog!!.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)

    }


    private fun displayScreenSize() {
        val wm = activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = wm.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        mWidth = outMetrics.widthPixels
        mHeight = outMetrics.heightPixels
    }
    fun handleApprove() {
        // Dismissing comes first, so this dialog is already closing when the action runs.
        dismiss()
        approveAction()
    }
    fun handleCancel() {
        dismiss()
    }
    override fun onDestroyView() {
        super.onDestroyView()

    }
}
