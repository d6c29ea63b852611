/*
 * Shows the saved CSV records from the database in a swipeable list, deletes one after a
 * confirmation dialog, and shares a chosen file through the system chooser. The view model is
 * given to the adapter and to the dialog, and calls back into this fragment through its listener
 * interface to share, confirm or dismiss. The adapter is built on mSavedCSVs, and handleAllowClick
 * removes entries from that list and from the database together. shouldSaveLogs is set true on
 * every resume and cleared by share, back and logo actions; it decides whether onStop reports to
 * the host listener.
 */
package galravia.android.com.galravia.view

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.georgfischer.configtool.R

import galravia.android.com.galravia.SignetApplication
import galravia.android.com.galravia.adapter.CsvAdapter
import galravia.android.com.galravia.adapter.SwipeToDeleteCallback
import galravia.android.com.galravia.databinding.UploadCsvDialogBinding
import galravia.android.com.galravia.db.entity.SavedCsvEntity
import galravia.android.com.galravia.local_repository.DatabaseManager
import galravia.android.com.galravia.logger.Logger
import galravia.android.com.galravia.viewmodel.UploadCSVViewModel

import java.io.File

import javax.inject.Inject

class ShareCsvFragment : Fragment(), UploadCSVViewModel.ListenerInterface {

    @Inject
    lateinit var logger : Logger

    @Inject
    lateinit var databaseManager: DatabaseManager

    companion object {
        fun newInstance() : ShareCsvFragment = ShareCsvFragment()
    }

    /**
     * Must be set through setListener before the fragment stops or the logo is clicked, because
     * onStop and gfLogoClicked read this lateinit without a check.
     */
    private lateinit var listener : ShareCsvFragmentListener
    fun setListener(listener: ShareCsvFragmentListener) { this.listener = listener }
    lateinit var mBinding : UploadCsvDialogBinding
    lateinit var mViewModel: UploadCSVViewModel
    private lateinit var mAdapter : CsvAdapter
    /**
     * True means a stop is reported to the listener; each action that navigates away or opens
     * another app sets it false first, so onStop stays silent for that stop.
     */
    private var shouldSaveLogs = true
    private val logTag = ShareCsvFragment::class.java.simpleName

    private lateinit var mSavedCSVs : MutableList<SavedCsvEntity>

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // Injection has to run before databaseManager is read a few lines below; if it does not
        // run, that lateinit read throws.
        SignetApplication.applicationContext()?.diComponent?.inject(this)

        mBinding = DataBindingUtil.inflate(inflater, R.layout.upload_csv_dialog, container, false)
        mViewModel  = ViewModelProviders.of(this).get(UploadCSVViewModel::class.java)
        mViewModel.setListener(this)

        // Copied into a mutable list so a confirmed deletion can drop its entry without reloading
        // from the database.
        mSavedCSVs = databaseManager.getAllSavedCSV().toMutableList()
        mAdapter = CsvAdapter(mSavedCSVs, mViewModel)

        val layoutManager = LinearLayoutManager(context)

        mBinding.rcView.itemAnimator = DefaultItemAnimator()
        mBinding.rcView.layoutManager = layoutManager
        mBinding.rcView.adapter = mAdapter

        handleRecyclerSwipe()
        return mBinding.root
    }

    private fun handleRecyclerSwipe() {

        val swipeHandler = object : SwipeToDeleteCallback(false, context as Activity) {

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val adapter = mBinding.rcView.adapter as CsvAdapter
                val position = viewHolder.adapterPosition
                // The position is stored in the view model before the dialog opens, so a later
                // confirmation refers to the swiped row.
                mViewModel.setPosition(position)
                handleRemoveDialog()
                // The row leaves the list at once; handleAllowClick or handleDialogDismiss then
                // refreshes the adapter.
                adapter.removeAt(position)
            }
        }
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(mBinding.rcView)
    }

    internal fun handleRemoveDialog() {

        val ft = activity!!.supportFragmentManager.beginTransaction()
        // Any earlier dialog with the same tag is removed in the same transaction, so only one
        // confirmation is shown.
        val prev = activity!!.supportFragmentManager.findFragmentByTag("customDialog")
        prev?.let {
            ft.remove(prev)
        }

        val dialog = ConfirmationDialog()
        dialog.setViewModel(mViewModel)

        val bundle = Bundle()
        bundle.putString("action_perform", "remove_device")
        bundle.putString("message", getString(R.string.csv_delete_dialog_label))
        dialog.arguments = bundle

        // With the transaction on the back stack, the back button closes the dialog by popping it.
        ft.addToBackStack(null)
        dialog.show(ft, "customDialog")
    }

    override fun onResume() {
        super.onResume()
        // Set true again on every resume, so a stop after returning from the share chooser is
        // reported. The casts below need the host activity to be a DeviceBaseActivity.
        shouldSaveLogs = true
        (activity as DeviceBaseActivity).updateTitle(getString(R.string.saved_log_files))
        (activity as DeviceBaseActivity).bottomLogoVisibility(View.VISIBLE)
        (activity as DeviceBaseActivity).hideRightNavigation()
    }

    override fun shareSelectedFile(savedEntity: SavedCsvEntity) {
        logger.debug(logTag, "file selected: ${savedEntity.filename}")
        // Cleared before the chooser starts, because opening another app stops this fragment and
        // that stop is not reported.
        shouldSaveLogs = false
        shareSavedFile(savedEntity.filename)
    }

    fun onBackPressed() {
        shouldSaveLogs = false
        logger.debug(logTag, "Back pressed")
        popBackStack()
    }

    private fun popBackStack() {
        logger.debug(logTag, "popBackStack invoked")
        (activity as DeviceBaseActivity).goBack()
    }

    override fun onStop() {
        super.onStop()
        // Reached only for a stop that no share, back or logo action preceded since the last
        // resume.
        if (shouldSaveLogs)
            listener.shareCsvFragmentStopped()
    }

    override fun handleAllowClick(position: Int) {
        // Guards against a stale position: with three rows, position 3 deletes nothing, yet the
        // adapter is still refreshed.
        if (mSavedCSVs.size > position) {
            val entity = mSavedCSVs[position]
            // The database row is deleted by the entity's id before the entry leaves the list.
            databaseManager.deleteSavedCSV(entity.id)
            mSavedCSVs.removeAt(position) }
        mAdapter.notifyDataSetChanged()
    }

    override fun handleDialogDismiss() {
        mAdapter.notifyDataSetChanged()
    }

    private fun shareSavedFile(fileName: String) {
        val file = filePath(fileName)
        // A missing file is skipped and no chooser opens.
        if (file.exists()) {
            handleFileUpload(file)
        }
    }

    private fun filePath(fileName: String): File {
        // For file a.csv this yields <cacheDir>/gf_monitor/a.csv; mkdirs creates the folder when
        // it is absent and leaves an existing one as it is.
        val folderPath = StringBuilder().append(context?.cacheDir?.absolutePath).append(File.separator)
                .append("gf_monitor").toString()
        File(folderPath).mkdirs()
        return File(folderPath, fileName)
    }

    private fun handleFileUpload(file: File) {
        // The authority must match a FileProvider declared for the app, or getUriForFile throws
        // IllegalArgumentException.
        val uri = FileProvider.getUriForFile(activity!!, "com.georgfischer.configtool", file)
        val share = Intent()
        share.action = Intent.ACTION_SEND
        share.putExtra(Intent.EXTRA_STREAM, uri)
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The wildcard type lets any app that accepts ACTION_SEND appear in the chooser.
        share.type = "*/*"
        val chooserIntent = Intent.createChooser(share, getString(R.string.share))
        // Each activity that can handle the chooser is granted read and write access to the URI,
        // on top of the read flag set on the intent.
        val resInfoList = context?.packageManager?.queryIntentActivities(chooserIntent, PackageManager.MATCH_DEFAULT_ONLY)
        resInfoList?.let {
            it.forEach {
                val packageName = it.activityInfo.packageName
                context?.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
        }
        startActivity(chooserIntent)
    }

    fun gfLogoClicked() {
        // Cleared first, since the listener's reaction may stop this fragment and that stop is not
        // reported.
        shouldSaveLogs = false
        logger.debug(logTag, "gfLogo clicked")
        listener.gfLogoClicked()
    }

    interface ShareCsvFragmentListener {

        fun shareCsvFragmentStopped()
        fun gfLogoClicked()
    }
}
