/*
 * Lists the saved CSV log entries from the Room database and lets the user share or delete them.
 * On view creation it reads every entry at once into a mutable list and passes that list to the
 * CsvAdapter. If there are no entries, it shows an error through the host activity and pops itself
 * off the back stack. Swiping a row stores its position in the UploadCSVViewModel, opens a
 * confirmation dialog and removes the row from the adapter. The handleAllowClick and
 * handleDialogDismiss callbacks, registered through the view model listener, then delete the
 * database row and list entry or just refresh the adapter. Sharing finds the named file in the
 * gf_monitor folder and sends it through a FileProvider URI.
 */
package galravia.android.com.galravia.view

import android.app.Activity
import androidx.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.os.Environment
import androidx.fragment.app.Fragment
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.georgfischer.configtool.R

import galravia.android.com.galravia.adapter.CsvAdapter
import galravia.android.com.galravia.adapter.SwipeToDeleteCallback
import galravia.android.com.galravia.databinding.UploadCsvDialogBinding
import galravia.android.com.galravia.db.AppRoomDatabase
import galravia.android.com.galravia.db.entity.SavedCsvEntity
import galravia.android.com.galravia.viewmodel.UploadCSVViewModel

import java.io.File

class UploadCSVFragment : Fragment(), UploadCSVViewModel.ListenerInterface {

    private lateinit var mViewModel: UploadCSVViewModel
    private lateinit var mBinding: UploadCsvDialogBinding
    private lateinit var mAdapter: CsvAdapter
    private lateinit var mSavedCSVs: MutableList<SavedCsvEntity>

    companion object {

        fun newInstance(): UploadCSVFragment {
            return UploadCSVFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.upload_csv_dialog, container, false)
        // The view model is scoped to this fragment. Registering the fragment as its listener
        // routes the share and dialog callbacks back here.
        mViewModel = ViewModelProviders.of(this).get(UploadCSVViewModel::class.java)
        mViewModel.setListener(this)

        // Entries load synchronously.
        mSavedCSVs = AppRoomDatabase.getDatabase(activity as Context).databaseDao().getAllSavedCSV().toMutableList()
        // When nothing is saved, the error dialog is shown and the fragment is popped, but the
        // setup below still runs on the empty list so that a view is returned.
        if (mSavedCSVs.isEmpty()) {
            val activity = activity as DeviceBaseActivity
            val errorMessage = getString(R.string.please_save_csv_firts)
            activity.errorDialog(errorMessage)
            fragmentManager!!.popBackStack()
        }

        mAdapter = CsvAdapter(mSavedCSVs, mViewModel)
        val layoutManager = LinearLayoutManager(context)
        mBinding.rcView.itemAnimator = DefaultItemAnimator()
        mBinding.rcView.layoutManager = layoutManager
        mBinding.rcView.adapter = mAdapter
        handleRecyclerSwipe()

        return mBinding.root
    }

    private fun handleRecyclerSwipe() {
        // Recycle Swipe on delete
        val swipe = object : SwipeToDeleteCallback(false, context as Activity) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val adapter = mBinding.rcView.adapter as CsvAdapter
                // The position is stored on the view model before the dialog opens, and the
                // confirmation dialog receives that same view model.
                val position = viewHolder.adapterPosition
                mViewModel.setPosition(position)
                handleRemoveDialog()
                // The row leaves the adapter at once, before the user answers. Both callbacks
                // later call notifyDataSetChanged on the adapter.
                adapter.removeAt(position)
            }
        }

        val itemTouchhelper = ItemTouchHelper(swipe)
        itemTouchhelper.attachToRecyclerView(mBinding.rcView)
    }

    private fun handleRemoveDialog() {
        val activity = activity!!
        val ft = activity.supportFragmentManager.beginTransaction()
        // Any dialog still registered under the customDialog tag is removed in the same
        // transaction, so only one confirmation is shown at a time.
        val prev = activity.supportFragmentManager
                .findFragmentByTag("customDialog")

        if (prev != null) {
            ft.remove(prev)
        }

        // Create and show the dialog.
        val dialog = ConfirmationDialog()
        dialog.setViewModel(mViewModel)
        val bundle = Bundle()
        bundle.putString("action_perform", "remove_device")
        bundle.putString("message", getString(R.string.are_you_want_to_delete_this_device))
        dialog.arguments = bundle
        // Because the transaction is on the back stack, pressing Back reverses it and closes the
        // dialog.
        ft.addToBackStack(null)
        dialog.show(ft, "customDialog")
    }

    override fun onResume() {
        super.onResume()
        (activity as DeviceBaseActivity).updateTitle(getString(R.string.saved_log_files))
        (activity as DeviceBaseActivity).bottomLogoVisibility(View.VISIBLE)
        (activity as DeviceBaseActivity).hideRightNavigation()
    }

    override fun shareSelectedFile(savedEntity: SavedCsvEntity) {
        shareSavedFile(savedEntity.filename)
    }

    override fun handleAllowClick(position: Int) {
        // Guards against a stale position. For example, position 3 with only 3 entries fails the
        // check, so nothing is deleted but the adapter is still refreshed below.
        if (mSavedCSVs.size > position) {
            // remove your item from data base
            val csvEntity = mSavedCSVs[position]
            // The row is deleted by the id of the entity at that list position, so the database
            // and the list lose the same entry.
            AppRoomDatabase.getDatabase(activity as Context).databaseDao().deleteSavedCSV(csvEntity.id)
            mSavedCSVs.removeAt(position)  // remove the item from list
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun handleDialogDismiss() {
        mAdapter.notifyDataSetChanged()
    }

    private fun shareSavedFile(fileName: String) {
        val filePath = filePath(fileName)
        // If the file is missing, nothing happens and no message is shown.
        if (filePath.exists()) {
            handleFileUpload(filePath)
        }
    }

    /**
     * Creates the gf_monitor folder on external storage if it is missing, then returns the file
     * inside it. The result of mkdirs is ignored, so a folder that already exists does no harm.
     */
    private fun filePath(fileName: String): File {
        val file = Environment.getExternalStorageDirectory()
        val fileSubDirectory = file.absolutePath + File.separator + "gf_monitor"
        File(fileSubDirectory).mkdirs()
        return File(fileSubDirectory, fileName)
    }

    private fun handleFileUpload(file: File) {
        // The authority string must match a FileProvider declared in the manifest, otherwise
        // getUriForFile throws.
        val uri = FileProvider.getUriForFile(activity as Context, "com.georgfischer.configtool", file)
        val share = Intent()
        share.action = Intent.ACTION_SEND
        share.putExtra(Intent.EXTRA_STREAM, uri)
        // Gives the receiving app temporary read access to the content URI. Without it, the target
        // app cannot open the file.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The wildcard type lets any app that accepts a send appear in the chooser.
        share.type = "*/*"
        startActivity(Intent.createChooser(share, getString(R.string.share)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
