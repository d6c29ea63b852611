package galravia.android.com.galravia.viewmodel

import androidx.lifecycle.ViewModel

import galravia.android.com.galravia.db.entity.SavedCsvEntity

/**
 * Forwards the saved-CSV list events (row selected, delete confirmed or declined) to
 * ListenerInterface and keeps the position of the row awaiting confirmation.
 */
class UploadCSVViewModel : ViewModel() {

    private lateinit var mListener: ListenerInterface
    private var mPosition: Int = -1

    val position: Int
        get() = mPosition

    fun setListener(listener: ListenerInterface) {
        mListener = listener
    }

    fun setPosition(position: Int) {
        mPosition = position
    }

    fun selectedFile(savedEntity: SavedCsvEntity) {
        mListener.shareSelectedFile(savedEntity)
    }

    fun handleAllowClick(position: Int) {
        mListener.handleAllowClick(position)
    }

    fun handleDialogDismiss() {
        mListener.handleDialogDismiss()
    }

    interface ListenerInterface {
        fun shareSelectedFile(savedEntity: SavedCsvEntity)
        fun handleAllowClick(position: Int)
        fun handleDialogDismiss()
    }
}
