/*
 * A dialog that asks for a file name and passes it to a shared MonitoringViewModel, which saves a
 * CSV record. The view model must be passed in through setViewModel before done is pressed,
 * because the click handler uses it without a check. Pressing done trims the input and rejects an
 * empty name with a toast. Otherwise it appends the .csv extension, starts the save and closes the
 * dialog. On each resume it waits for the next layout pass and then sets the root layout to four
 * fifths of the screen width.
 */
package galravia.android.com.galravia.view

import android.content.Context
import androidx.databinding.DataBindingUtil
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast

import com.georgfischer.configtool.R

import galravia.android.com.galravia.databinding.DialogSaveBinding
import galravia.android.com.galravia.viewmodel.MonitoringViewModel

class SaveDialog : DialogFragment() {

    private lateinit var mPerBinding: DialogSaveBinding
    private lateinit var mViewModel: MonitoringViewModel
    private var mWidth: Int = 0
    private var mHeight: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        mPerBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_save, container, false)
        handleClickEvent()
        return mPerBinding.root
    }

    /**
     * Must be called before the done button is tapped, because reading the lateinit field before
     * it is set throws.
     */
    fun setViewModel(viewModel: MonitoringViewModel) {
        mViewModel = viewModel
    }

    private fun handleClickEvent() {
        mPerBinding.done.setOnClickListener { view ->
            val csvName = mPerBinding.etSaveName.text.toString().trim()

            if (csvName.isEmpty()) {
                Toast.makeText(activity, getString(R.string.please_enter_all_fields),
                        Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Disabling the button stops a second tap from starting another save before the dialog
            // has closed.
            view.isEnabled = false
            // For example, an entry of "  log1 " becomes log1.csv.
            mViewModel.fileName = "$csvName.csv"
            mViewModel.saveCSVFileToDB()
            dismiss()
        }

        mPerBinding.btnCross.setOnClickListener { dismiss() }
    }

    override fun onResume() {
        super.onResume()
        displayScreenSize()
    }

    private fun displayScreenSize() {
        mPerBinding.layout.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener is removed right away, so the resize runs once for each
                        // resume and not on every later layout pass.
                        mPerBinding.layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val wm = activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val display = wm.defaultDisplay
                        val outMetrics = DisplayMetrics()
                        display.getMetrics(outMetrics)
                        mWidth = outMetrics.widthPixels
                        mHeight = outMetrics.heightPixels

                        // Keeps four fifths of the screen width: a 1080 px wide screen gives 1080
                        // - 216 = 864 px.
                        val calWidth = mWidth - (mWidth / 5)
                        val params = mPerBinding.layout.layoutParams
                        params.width = calWidth
                        params.height = LinearLayout.LayoutParams.MATCH_PARENT
                        mPerBinding.layout.layoutParams = params
                    }
                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
