/*
 * Forwards each spinner selection position to the highlight adapter and to the loop fragment's
 * view model, keeping the highlighted row and the chosen loop output in step.
 */
package galravia.android.com.galravia.ui

import android.view.View
import android.widget.AdapterView
import galravia.android.com.galravia.adapter.HighlightDropDownAdapter

class LoopFragmentDropDownListener(
    private val adapter: HighlightDropDownAdapter<String>,
    private val fragment: LoopFragment
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        adapter.setSelection(position) // Set the selected item in the adapter
        // Update viewModel
        fragment.mViewModel.onLoopOutputDropDownClick(position)
    }

    /**
     * An empty selection leaves both unchanged.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
