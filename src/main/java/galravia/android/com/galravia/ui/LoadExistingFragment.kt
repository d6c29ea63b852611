/*
 * Lists saved device configurations, with defaults read from a bundled JSON asset followed by rows
 * from the local database, and lets the user load, share or swipe-delete one. The fragment
 * registers itself with ExistingViewModel as both listeners, so button presses and dialog results
 * come back through its overridden callbacks. Choosing a row stores it in mConfig. Loading and
 * sharing first copy that configuration into the shared BleOperationActivity.mDeviceScanModel.
 * Loading then clears known setup screens from the back stack and shows ApplicationFragment, while
 * saving writes a clone of the shared model to the database and rebuilds the list.
 */
package galravia.android.com.galravia.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.georgfischer.configtool.R

import galravia.android.com.galravia.SignetApplication
import galravia.android.com.galravia.adapter.LoadConfigAdapter
import galravia.android.com.galravia.adapter.SwipeToDeleteCallback
import galravia.android.com.galravia.bleoperation.bleutils.ValueConverter
import galravia.android.com.galravia.databinding.FragmentExisistingConfigurationBinding
import galravia.android.com.galravia.local_repository.DatabaseManager
import galravia.android.com.galravia.logger.Logger
import galravia.android.com.galravia.model.Configurations
import galravia.android.com.galravia.permissionhelper.FileHandlingPermission
import galravia.android.com.galravia.ui.interfaces.BottomBanListeners
import galravia.android.com.galravia.utils.showToastShort
import galravia.android.com.galravia.view.BleOperationActivity
import galravia.android.com.galravia.view.ConfirmationDialog
import galravia.android.com.galravia.view.DeviceBaseActivity
import galravia.android.com.galravia.view.OverwriteConfigurationDialog
import galravia.android.com.galravia.view.SaveValuesDialog
import galravia.android.com.galravia.viewmodel.ExistingViewModel

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.ArrayList

import javax.inject.Inject

import org.json.JSONObject

/**
 * Implements both listener interfaces so the view model and its dialogs can call back into the
 * fragment; onCreateView registers it for both.
 */
class LoadExistingFragment : Fragment(), BottomBanListeners, ExistingViewModel.DialogEventInterface {

    @Inject
    lateinit var databaseManager: DatabaseManager

    @Inject
    lateinit var logger: Logger

    /**
     * The same list object is given to LoadConfigAdapter. Defaults come first, then database rows,
     * so an index here is the position handleAllow uses.
     */
    private val mListConfigs: MutableList<Configurations> = ArrayList()
    lateinit var mBinding: FragmentExisistingConfigurationBinding
    private lateinit var mLoadConfigAdapter: LoadConfigAdapter
    lateinit var mViewModel: ExistingViewModel
    /**
     * Set only by switchConfiguration and handleSkip and left uninitialized until then, which is
     * why several methods check isInitialized before reading it.
     */
    private lateinit var mConfig: Configurations
    /**
     * Set when the arguments contain "navigate_from". handleSkip uses it to choose between popping
     * back and moving on to ApplicationFragment.
     */
    private var mIsNavigateBeforeLogin = false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //inject the dependencies of the app component into this fragment.
        SignetApplication.applicationContext()?.diComponent?.inject(this)
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_exisisting_configuration, container, false)
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it lives as long
        // as the fragment does.
        mViewModel = ViewModelProviders.of(this)[ExistingViewModel::class.java]
        mBinding.mHandler = mViewModel
        mViewModel.setListener(this)
        mViewModel.setDialogListener(this)
        // The adapter must exist before addDefaultConfigs runs, because getDBLiveData notifies it
        // after filling the list.
        mLoadConfigAdapter = LoadConfigAdapter(activity as Context, mListConfigs, this)
        val linearLayoutManager = LinearLayoutManager(activity)
        mBinding.rvExistingConfiguration.layoutManager = linearLayoutManager
        mBinding.rvExistingConfiguration.adapter = mLoadConfigAdapter
        addDefaultConfigs()
        val dividerItemDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        // Both non-null assertions throw if the fragment is detached or the divider drawable
        // cannot be resolved.
        val drawable = ContextCompat.getDrawable(activity!!, R.drawable.recycle_divider)
        dividerItemDecoration.setDrawable(drawable!!)
        mBinding.rvExistingConfiguration.addItemDecoration(dividerItemDecoration)
        val mBundle = arguments
        (activity as DeviceBaseActivity).updateTitle(getString(R.string.existing_config))
        if (mBundle != null && mBundle.containsKey("navigate_from")) {
            mIsNavigateBeforeLogin = true
        }
        mBinding.layoutBtnView.visibility = View.VISIBLE
        handleRecyclerSwipe()
        writePermission()
        return mBinding.root
    }

    /**
     * The callback only shows a toast; no other step in this fragment waits on its result.
     */
    private fun writePermission() {
        FileHandlingPermission(this).isPermissionGranted {
            Toast.makeText(activity, getString(R.string.permission_granted), Toast.LENGTH_SHORT).show()
        }
    }

    @Suppress("DEPRECATION")
    private fun handleRecyclerSwipe() {

        val swipeHandler = object : SwipeToDeleteCallback(true, context as Activity) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val adapter = mBinding.rvExistingConfiguration.adapter as LoadConfigAdapter
                // The position is stored in the view model before the row is removed, so the later
                // confirmation result can refer to the index the row had. The adapter drops the
                // row at once, before the user answers.
                val position = viewHolder.adapterPosition
                mViewModel.setPosition(position)
                adapter.removeAt(position)
                handleRemoveDialog()
            }
        }

        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(mBinding.rvExistingConfiguration)
    }

    /**
     * Any dialog already tagged "customDialog" is removed in the same transaction, so only one is
     * shown. The "remove_device" action tells ConfirmationDialog which request it is confirming.
     */
    private fun handleRemoveDialog() {

        val ft = activity!!.supportFragmentManager.beginTransaction()
        var prev = activity!!.supportFragmentManager.findFragmentByTag("customDialog")
        if (prev != null) {
            ft.remove(prev)
        }
        val confirmationDialogue = ConfirmationDialog()
        confirmationDialogue.setViewModel(mViewModel)
        val bundle = Bundle()
        bundle.putString("action_perform", "remove_device")
        bundle.putString("message", getString(R.string.delete_configuration))
        confirmationDialogue.arguments = bundle
        ft.addToBackStack(null)
        confirmationDialogue.show(ft, "customDialog")
    }

    /**
     * Appends without clearing, so it relies on addDefaultConfigs having cleared the list. Only
     * the ids and the name are copied; handleLoadValues later uses dsId to fetch the full model
     * when a row has no application JSON.
     */
    private fun getDBLiveData() {
        val deviceScanModelList = databaseManager.getExistingConfig()

        for (deviceScan in deviceScanModelList) {
            val deviceScanModel = Configurations()
            deviceScanModel.dbPosition = deviceScan.existing_id
            deviceScanModel.deviceNames = deviceScan.config_name
            deviceScanModel.dsId = deviceScan.ds_id
            mListConfigs.add(deviceScanModel)
        }
        mLoadConfigAdapter.notifyDataSetChanged()
    }

    /**
     * Called when a row is picked. Recolouring the Load button signals that a selection exists,
     * and handleLoadEvent and shareExistingConfig do nothing until this has stored mConfig.
     */
    fun switchConfiguration(config: Configurations) {
        mBinding.btnLoad.setTextColor(
            ContextCompat.getColor(
                activity as Context, R.color.txt_light_blue
            )
        )
        mConfig  = config

    }

    /**
     * Rebuilds the whole list: clear, then the defaults parsed by the view model, then the
     * database rows. saveToDB calls it after a successful save so the new entry appears.
     */
    private fun addDefaultConfigs() {
        mListConfigs.clear()
        val defaultConfig = ValueConverter.readAssetJsonArray(activity as Context, getString(R.string.default_config_json))
        mListConfigs.addAll(mViewModel.getDefaultList(defaultConfig))
        getDBLiveData()
    }

    /**
     * Unlike the removal dialog, this one gets no arguments and no back stack entry.
     */
    private fun confirmDialog() {

        val ft = activity!!.supportFragmentManager.beginTransaction()
        var prev = activity!!.supportFragmentManager.findFragmentByTag("customDialog")
        if (prev != null) {
            ft.remove(prev)
        }
        val confirmationDialogue = ConfirmationDialog()
        confirmationDialogue.setViewModel(mViewModel)
        confirmationDialogue.show(ft, "customDialog")
    }

    /**
     * The JSON is stored in the view model before the dialog is shown, because SaveValuesDialog
     * receives that same view model as its listener.
     */
    fun loadJsonValue(strJson: String) {
        mViewModel.setFetchJson(strJson)
        val ft = fragmentManager!!.beginTransaction()
        val prev = fragmentManager!!.findFragmentByTag("customDialog")
        if (prev != null)
            ft.remove(prev)
        val saveValuesFromDevice = SaveValuesDialog()
        saveValuesFromDevice.handleListener(mViewModel)
        val bundle = Bundle()
        bundle.putString("action_perform", "save_device")
        saveValuesFromDevice.arguments = bundle
        ft.addToBackStack("customDialog")
        saveValuesFromDevice.show(ft, "customDialog")
    }

    /**
     * Passes the selected row's dbPosition as a Long under "SetupAppData". mConfig must be
     * initialized here, and handleLoadEvent only opens the confirm dialog when it is.
     */
    override fun dialogLoad() {
        val applicationFragment = ApplicationFragment()
        val bundle = Bundle()
        bundle.putLong("SetupAppData", mConfig.dbPosition.toLong())
        applicationFragment.arguments = bundle
        replaceFragment(applicationFragment)

    }

    /**
     * The toolbar state is reapplied on every resume, since other screens change the same activity
     * controls.
     */
    override fun onResume() {
        super.onResume()
        handleView()
    }

    private fun handleView() {
        (activity as DeviceBaseActivity).apply {
            bottomIcon()
            handleBackBtn(View.VISIBLE)
            //to update the app title.
            updateTitle(getString(R.string.existing_config))
            bottomLogoVisibility(View.GONE)
            hideRightNavigation()

            // The qualified reference is needed because inside apply the receiver is the activity.
            // Sharing is offered only once a configuration is chosen.
            if (this@LoadExistingFragment::mConfig.isInitialized) {
                enableSharing()
            }
            hamburgerIcon(true)
        }
    }

    override fun handleLoadEvent() {
        if (::mConfig.isInitialized) {
            confirmDialog()
        }
    }

    /**
     * From normal navigation, skipping just pops back. When arriving before login, the first list
     * entry (the first default, if the asset has any) becomes the selection and
     * ApplicationFragment opens without a SetupAppData argument.
     */
    override fun handleSkip() {
        if (!mIsNavigateBeforeLogin) {
            fragmentManager!!.popBackStack()
        } else {
            if (mListConfigs.isNotEmpty()) {
                mConfig = mListConfigs[0]
            }
            replaceFragment(ApplicationFragment())
        }
    }

    /**
     * The order is: clear the setup screens, pop this fragment's entry, load the values into the
     * shared model, then return to an existing "Application" entry if one is on the stack. The
     * passed fragment is committed, and its arguments delivered, only when popBackStackImmediate
     * finds no such entry.
     */
    private fun replaceFragment(fragment: Fragment) {
        removeListOfFragments()
        fragmentManager!!.popBackStack()
        val fragmentManager = activity!!.supportFragmentManager
        handleLoadValues()
        val fragPopped = fragmentManager.popBackStackImmediate("Application", 0)
        if (!fragPopped) {
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(R.id.container, fragment)
            transaction.addToBackStack("Application")
            transaction.commit()
        }
    }

    private fun removeListOfFragments() {

        val listFrag = arrayListOf(
            "application_frag",
            "live_Application",
            R.string.application_setup.toString(),
            R.string.loop.toString(),
            R.string.information.toString(),
            R.string.calibration.toString()
        )
        //pop the fragments whose back stack ids are kept in the DeviceBaseActivity.
        // The numeric entries are string resource ids: the screens are kept there under that string's text.
        val hashMap = (activity as DeviceBaseActivity).getHashMap()

        // The activity's map links screen names to back stack ids. popBackStack(id, 0) pops down
        // to that entry but keeps it. For example, "application_frag" fails toIntOrNull and is
        // looked up as-is, while R.string.loop's number is turned into its text first.
        if (hashMap.size > 0) {
            for (i in listFrag.indices) {
                val fragID: Int? = hashMap[listFrag[i].toIntOrNull()?.let { getString(it) } ?: listFrag[i]]
                if (fragID != null)
                    fragmentManager?.popBackStack(fragID, 0)
            }
        }

    }

    /**
     * The bounds check skips positions beyond the list. Both the configuration row and its setup
     * application rows are deleted by dbPosition, then the entry is removed from the adapter and
     * every equal entry from mListConfigs.
     */
    override fun handleAllow(position: Int) {
        if (mListConfigs.size > position) {
            val deviceScanModel = mListConfigs[position]
            databaseManager.deleteExistingConfig(deviceScanModel.dbPosition)
            databaseManager.deleteSetUpApplication(deviceScanModel.dbPosition)
            mLoadConfigAdapter.removeAt(position)
            mListConfigs.removeAll {it == mListConfigs[position]}
            mLoadConfigAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Refreshing all rows makes the adapter redraw from its data after a dialog that was closed
     * without confirming.
     */
    override fun handleDialogDismiss() {
        mLoadConfigAdapter.notifyDataSetChanged()
    }

    /**
     * loads the values of the selected configuration into the shared device scan model,
     * from its json or from the db
     * */
    private fun handleLoadValues() {
        // Rows carrying application JSON are parsed into four fields of the shared model, and the
        // other fields keep their earlier values. Otherwise the whole shared model is replaced
        // with the database copy looked up by dsId.
        mConfig.let {
            if (mConfig.jsonApplication.length() > 0) {
                BleOperationActivity.mDeviceScanModel.application =
                    mViewModel.fetchApplicationConfig(it.jsonApplication)
                BleOperationActivity.mDeviceScanModel.loop_Configuration =
                    mViewModel.fetchLoopConfig(it.jsonLC)
                BleOperationActivity.mDeviceScanModel.bluetooth_Configuration =
                    mViewModel.fetchDeviceConfig(it.jsonDeviceTg)
                BleOperationActivity.mDeviceScanModel.dynamic_Varriable =
                    mViewModel.fetchLoopOutputMode(mConfig.jsonLC)
            } else {
                BleOperationActivity.mDeviceScanModel =
                    databaseManager.getDeviceScanModel(mConfig.dsId)
            }
        }
    }


    /**
     * Each non-empty section of the shared model is written into one JSONObject. The context
     * checks skip sections if the fragment has detached.
     */
    fun shareExistingConfig() {
        if (!::mConfig.isInitialized) {
            return
        }
        handleLoadValues()
        val mJsonObject = JSONObject()
        if (BleOperationActivity.mDeviceScanModel.application.isNotEmpty() && context != null) {
            mViewModel.handleApplication(BleOperationActivity.mDeviceScanModel.application, mJsonObject)
        }
        if (BleOperationActivity.mDeviceScanModel.loop_Configuration.isNotEmpty() && context != null) {
            // The output index is byte 1 of dynamic_Varriable only when the array holds more than
            // two bytes. With three bytes, element 1 is used; with two or fewer, the default 1 is
            // used.
            val outputIndex: Byte = if (BleOperationActivity.mDeviceScanModel.dynamic_Varriable.size > 2) {
                BleOperationActivity.mDeviceScanModel.dynamic_Varriable[1]
            } else {
                1
            }
            mViewModel.writeToJsonLoopConfiguration(
                BleOperationActivity.mDeviceScanModel.loop_Configuration,
                mJsonObject,
                outputIndex.toInt()
            )
        }
        if (BleOperationActivity.mDeviceScanModel.bluetooth_Configuration.isNotEmpty() && context != null) {
            mViewModel.blueToothConfig(BleOperationActivity.mDeviceScanModel.bluetooth_Configuration, mJsonObject)
        }

        writeToFile(mJsonObject.toString(), mConfig.deviceNames)
    }

    private fun handleFileUpload(file: File) {
        // The authority must match a FileProvider declared for the app. The read grant lets the
        // chosen receiving app open the cached file.
        val uri: Uri = FileProvider.getUriForFile(activity as Context, "com.georgfischer.configtool", file)
        val intentUrl = Intent()
        intentUrl.action = Intent.ACTION_SEND
        intentUrl.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharing_load_existing_device))
        intentUrl.putExtra(Intent.EXTRA_STREAM, uri)
        intentUrl.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intentUrl.type = "*/*"
        startActivity(
            Intent.createChooser(
                intentUrl, getString(R.string.share) + "..."
            )
        )
    }

    private fun writeToFile(dataToWrite: String, filePath: String) {
        // A newline goes after every comma, including commas inside string values. For example,
        // {"a":1,"b":2} becomes {"a":1, then a new line, then "b":2}.
        val data: String = dataToWrite.replace(",", ", \n")
        val logsDirectory = filePath(filePath + ".json")
        var fout: FileOutputStream? = null
        // An IOException is only printed, so sharing below depends solely on whether a file with
        // that name exists.
        try {
            fout = FileOutputStream(logsDirectory)
            val oWriter = OutputStreamWriter(fout)
            oWriter.append(data)
            oWriter.close()
            fout.flush()
            fout.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        if (logsDirectory.exists()) {
            handleFileUpload(logsDirectory)
        }

    }

    /**
     * mkdirs does nothing when the folder already exists, so repeated shares reuse the same folder
     * and overwrite files of the same name.
     */
    private fun filePath(fileName: String): File {
        val rootDir = context?.cacheDir?.absolutePath + File.separator + "gf_monitor"
        // Create the folder.
        val directory = File(rootDir)
        directory.mkdirs()
        return File(rootDir, fileName)
    }

    override fun saveToDB(configName: String, shouldOverwrite: Boolean) {

    // The name is trimmed once here and reused for the overwrite retry. A result above zero counts
    // as saved; otherwise no toast is shown and the list is left unchanged.
    val name = configName.trim()
    val successFlag = databaseManager.checkDatabaseSaved(BleOperationActivity.mDeviceScanModel.clone(),
        name, shouldOverwrite) {
        openOverwriteDialog(name)
    }
    if (successFlag > 0L) {
        context?.showToastShort(getString(R.string.data_saved))
        addDefaultConfigs()
    }

    }

    /**
     * Confirming the overwrite calls saveToDB again with the same name and shouldOverwrite set to
     * true.
     */
    private fun openOverwriteDialog(configName: String) {
        val transaction: FragmentTransaction = this.fragmentManager!!.beginTransaction()
        val editNameDialogFragment = OverwriteConfigurationDialog()
        editNameDialogFragment.setListener(object :
            OverwriteConfigurationDialog.OverwriteConfigurationDialogListener {
            override fun onOverwriteClicked() {
                saveToDB(configName, true)
            }

        })
        transaction.addToBackStack(null)
        editNameDialogFragment.show(transaction, "customDialog")
    }

    companion object {
        /**
         * Creates the fragment with no arguments, so mIsNavigateBeforeLogin stays false and
         * skipping just pops back.
         */
        fun newInstance(): LoadExistingFragment {
            return LoadExistingFragment()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
