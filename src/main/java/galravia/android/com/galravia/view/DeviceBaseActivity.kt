/*
 * Hosts the device configuration screens in one activity: a drawer menu picks a screen, each
 * screen is a fragment placed in the container view, and toolbar and bottom-bar actions are
 * forwarded to whichever fragment is in the container, chosen by its type. It binds
 * BluetoothLeService, which connects to the address last passed to setAddress, and most device
 * screens open only once BluetoothLeService reports a connected MAC. The address and list position
 * are saved in this activity's own preferences, and onCreate restores the address. Progress,
 * result, error and information dialogs are each created once and reused, and a JSON file picked
 * from the popup menu is handed to LoadExistingFragment.
 */
package galravia.android.com.galravia.view

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothProfile
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.georgfischer.configtool.R
import galravia.android.com.galravia.SignetApplication
import galravia.android.com.galravia.adapter.MenuListingAdapter
import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.bleoperation.bleutils.ValueConverter
import galravia.android.com.galravia.connection.ConnectionTracker
import galravia.android.com.galravia.databinding.DeviceAttachActivityBinding
import galravia.android.com.galravia.local_repository.SharedPreferencesManager
import galravia.android.com.galravia.logger.Logger
import galravia.android.com.galravia.ui.ApplicationFragment
import galravia.android.com.galravia.ui.BaseFragment
import galravia.android.com.galravia.ui.CalibrationFragment
import galravia.android.com.galravia.ui.InformationFragment
import galravia.android.com.galravia.ui.LandingFragment
import galravia.android.com.galravia.ui.LiveReadingFragment
import galravia.android.com.galravia.ui.LoadExistingFragment
import galravia.android.com.galravia.ui.LoggingFragment
import galravia.android.com.galravia.ui.LoopFragment
import galravia.android.com.galravia.ui.interfaces.DialogCalibrationInterface
import galravia.android.com.galravia.ui.keyboard.CustomKeyboardView
import galravia.android.com.galravia.utils.FragmentHandler
import galravia.android.com.galravia.utils.RealPathUtil
import galravia.android.com.galravia.utils.showToastShort
import galravia.android.com.galravia.viewmodel.DeviceBaseViewModel

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

import javax.inject.Inject

/**
 * The override methods below receive the view model's events; the activity registers itself with
 * setListener in onCreate and also becomes the layout's handler target through mBinding.handler.
 */
open class DeviceBaseActivity : AppCompatActivity(), DeviceBaseViewModel.EventHandling {

    private val connectionTracker = ConnectionTracker()
    private val logTag = DeviceBaseActivity::class.java.simpleName
    /**
     * The address that onServiceConnected connects to. It stays empty until setAddress runs,
     * either from the cached value in onCreate or from a caller.
     */
    private var mAddress = ""
    @Inject
    lateinit var logger: Logger
    var mBluetoothLeService: BluetoothLeService? = null
    lateinit var mBinding: DeviceAttachActivityBinding
    private var mFragmentTag = ""
    private var mDialog: Dialog? = null
    private var mInformationDialog: Dialog? = null
    private var mErrorDialog: Dialog? = null
    private lateinit var mViewModel: DeviceBaseViewModel
    /**
     * Maps a back stack tag to the identifier returned by that transaction's commit. A repeated
     * tag overwrites the earlier identifier.
     */
    private lateinit var mHashFragment: HashMap<String, Int>
    private lateinit var mCurrentFragment: Fragment
    private lateinit var mNextFragment: Fragment
    private var mNextTitle: String = ""
    /**
     * Assigned only when the manufacturer is exactly "samsung". On other devices it stays null, so
     * every keyboard?. check in this class is skipped.
     */
    var keyboard: CustomKeyboardView? = null
        private set
    /**
     * Unit set in memory. While it is empty, getTotalizerUnit falls back to the stored preference.
     */
    private var mTotalizerUnit = ""
    private var flowRateUnit = ""
    /**
     * Links the import chooser started in openPopupMenu to the result that onActivityResult
     * accepts.
     */
    private val REQUEST_CODE_PICK_FILE = 2

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    companion object

    /**
     * Per-activity preferences from getPreferences. They hold the keys CachedMacAddress and
     * CachedPosition.
     */
    private lateinit var activityPreferences: SharedPreferences
    private var cachedMacAddress: String? = null
    /**
     * Int.MIN_VALUE means that no position has been stored. onCreate restores the address only
     * when a real position was saved as well.
     */
    private var cachedPosition = Int.MIN_VALUE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before anything reads logger or sharedPreferencesManager. Both are
        // lateinit and throw if read before they are set.
        SignetApplication.applicationContext()?.diComponent?.inject(this)
        mBinding = DataBindingUtil.setContentView<DeviceAttachActivityBinding>(this, R.layout.device_attach_activity)

        if (Build.MANUFACTURER == "samsung") {
            keyboard = mBinding.keyboard
        }
        // A zero scrim color leaves the content uncovered while the drawer is open, so the
        // container shift made in onDrawerSlide stays visible.
        mBinding.drawerLayout.setScrimColor(0)
        mHashFragment = HashMap()
        mViewModel = ViewModelProviders.of(this).get(DeviceBaseViewModel::class.java)
        mBinding.handler = mViewModel
        mViewModel.setListener(this)

        // This must be assigned before the cached values are read below and before setAddress,
        // which writes to these preferences.
        activityPreferences = getPreferences(Context.MODE_PRIVATE)


        handlingDrawer()
        switchToLandingFragment()
        cachedMacAddress = activityPreferences.getString("CachedMacAddress", "")
        cachedPosition = activityPreferences.getInt("CachedPosition", Int.MIN_VALUE)
        // Only the address is restored here; no service is bound. The connection starts later,
        // through bindBLEService.
        if (cachedMacAddress != "" && cachedPosition != Int.MIN_VALUE) setAddress(cachedMacAddress!!)

    }

    override fun onResume() {
        super.onResume()
        // The landing screen hides the back arrow. Any other screen shows the arrow and makes the
        // write button clickable again, since writeToDevice may have left it disabled.
        if (supportFragmentManager.findFragmentById(R.id.container) is LandingFragment) {
            mBinding.layoutToobar.ivBackPress.visibility = View.INVISIBLE
        } else {
            mBinding.tvWriteView.isClickable = true
            mBinding.layoutToobar.ivBackPress.visibility = View.VISIBLE
        }
    }

    //region Handling Drawer
    /********************   Handling Drawer   ************************************************************************** */
    private fun handlingDrawer() {
        // Builds the drawer menu list and attaches a drawer toggle whose slide callback moves the
        // main content along with the drawer.
        val adapter = MenuListingAdapter(this)
        val layoutManager = LinearLayoutManager(this)
        mBinding.rcMenu.setLayoutManager(layoutManager)
        ViewCompat.setNestedScrollingEnabled(mBinding.rcMenu, false)
        mBinding.rcMenu.setAdapter(adapter)
        val mDrawerLayout = mBinding.drawerLayout
        val mDrawerToggle = object : ActionBarDrawerToggle(this

                , mDrawerLayout, R.string.open_settings_button, R.string.open_settings_button) {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
                // The content moves by the drawer's visible width. For example, a 300 px drawer at
                // slideOffset 0.5 shifts the container by 150 px.
                val moveFactor = drawerView.width * slideOffset

                mBinding.container.translationX = moveFactor
            }

        }

        mDrawerToggle.syncState()
        mBinding.drawerLayout.addDrawerListener(mDrawerToggle)
    }

    // Code to manage Service lifecycle.
    private val mServiceConnection = object : ServiceConnection {

        // Runs once bindService has connected. It keeps the service and connects straight away to
        // mAddress, so setAddress must run before binding. If initialize returns false, the error
        // is logged but the connect call still runs.
        override fun onServiceConnected(componentName: ComponentName, service: IBinder) {
            mBluetoothLeService = (service as BluetoothLeService.LocalBinder).service
            if (!mBluetoothLeService!!.initialize()) {
                logger.error("ContentValues", "Unable to initialize Bluetooth")
            }
            // Automatically connects to the device upon successful start-up initialization.
            mBluetoothLeService!!.connect(mAddress)
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            mBluetoothLeService = null
        }

        // Callable from outside because mServiceConnection is a private property, so the anonymous
        // object's own type is kept. It runs initialize again on a bound service and logs if that
        // returns false. It then disconnects, and does nothing when no service is bound.
        fun disconnect(){
            if (mBluetoothLeService != null) {
                if (!mBluetoothLeService!!.initialize()) {
                    logger.error("ContentValues", "Unable to initialize Bluetooth")
                }
            }
            mBluetoothLeService?.disconnect()
        }
    }

    /**
     * When the service is already bound, it only asks connectionTracker to connect to mAddress.
     * Otherwise it saves position to the preferences, then binds and starts the service with
     * position as the listPosition extra, and onServiceConnected performs the connect.
     */
    fun bindBLEService(position: Int) {
        if (mBluetoothLeService != null) {
            connectionTracker.connectToDevice(mAddress)
            logger.debug(logTag,"Trying to connect to $mAddress")
        } else {
            try {
                // Clears any earlier binding first. Android throws when asked to unbind a
                // connection that is not bound, so the exception is caught and printed.
                unbindService(mServiceConnection)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            cachedPosition = position
            activityPreferences.edit {
                putInt("CachedPosition", cachedPosition)
            }

            val gattServiceIntent = Intent(this, BluetoothLeService::class.java)
            gattServiceIntent.putExtra("listPosition", cachedPosition)
            bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE)
            // The service is started as well as bound, so it keeps running after unbindBLEService
            // drops the binding.
            startService(gattServiceIntent)
        }
    }

    fun setHashMap(commitId: Int, appTag: String) {
        mHashFragment[appTag] = commitId
    }

    fun getHashMap(): HashMap<String, Int> {
        return mHashFragment
    }

    fun unbindBLEService() {
        // Android throws IllegalArgumentException if this connection is not bound at the moment of
        // the call.
        unbindService(mServiceConnection)
    }

    fun disconnectDevice() {
        val fragment = this.supportFragmentManager.findFragmentById(mBinding.container.id)
        // If the landing screen is showing, its scan is restarted through startScan. The device is
        // then disconnected through the service connection.
        if (fragment is LandingFragment) {
            fragment.startScan("")
        }
        mServiceConnection.disconnect()
    }

    override fun switchBack() {
        logger.debug(logTag,"switchBack invoked")
        onBackPressed()
    }

    /**
     * An expanded keyboard takes the back press and collapses. After that, LoggingFragment and
     * ShareCsvFragment run their own back handling, and only other screens fall through to the
     * normal back stack pop.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (keyboard?.isExpanded == true) {
            keyboard?.translateLayout()
            return
        }
        val currentFragment = this.supportFragmentManager.findFragmentById(mBinding.container.id)!!
        if (currentFragment is LoggingFragment) {
            currentFragment.onBackPressed()
        } else if (currentFragment is ShareCsvFragment) {
            currentFragment.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    fun goBack() {
        // Calling onBackPressed from LoggingFragment or ShareCsvFragment would route straight back
        // into that same fragment. This path goes directly to the superclass and also skips the
        // keyboard check.
        super.onBackPressed()
    }

    fun setTotalizerUnit(unit: String) {
        mTotalizerUnit = unit
    }

    fun getTotalizerUnit(): String {
        // While no unit is set, it reads selectedTotalizerUnit and converts any nonzero value with
        // ValueConverter. The result is not stored in mTotalizerUnit, so every call reads the
        // preference again until setTotalizerUnit runs. A stored 0 returns the empty field.
        if (mTotalizerUnit.isEmpty()) {
            val storedTotalizerUnit = this.sharedPreferencesManager.readInt("selectedTotalizerUnit")
            if (storedTotalizerUnit != 0) {
                return ValueConverter.getTotalizerUnitValue(storedTotalizerUnit, this)
            } else {
                return mTotalizerUnit
            }
        }
        return mTotalizerUnit
    }

    fun setFlowRateUnit(unit: String) {
        logger.debug(logTag,"Global flowRateUnit changed to " + unit)
        flowRateUnit = unit
    }

    val selectedFlowRateUnit: String get() {
        return flowRateUnit
    }

    fun handleBackBtn(visibility: Int) {
        mBinding.layoutToobar.ivBackPress.visibility = visibility
    }

    fun manageReadWriteAccess() {
        // A null service instance counts like any state other than STATE_CONNECTED. Read and write
        // buttons turn grey with white text, and an InformationFragment on screen disables its
        // totalizer. When connected, the selector background and blue text come back and the
        // totalizer is enabled.
        if (BluetoothLeService.mInstance?.mConnectionState != BluetoothProfile.STATE_CONNECTED) {
            val color = ContextCompat.getColor(this, R.color.btn_grey)
            mBinding.tvWriteView.setTextColor(Color.WHITE)
            mBinding.tvReadView.setTextColor(Color.WHITE)

            mBinding.tvWriteView.setBackgroundColor(color)
            mBinding.tvReadView.setBackgroundColor(color)
            val currentFragment = this.supportFragmentManager.findFragmentById(mBinding.container.id)
            if (currentFragment is InformationFragment) {
                currentFragment.disableTotalizer()
            }

        } else {
            mBinding.tvWriteView.setBackgroundResource(R.drawable.button_selector)
            mBinding.tvReadView.setBackgroundResource(R.drawable.button_selector)
            mBinding.tvWriteView.setTextColor(ContextCompat.getColor(this, R.color.txt_blue))
            mBinding.tvReadView.setTextColor(ContextCompat.getColor(this, R.color.txt_blue))
            val currentFragment = this.supportFragmentManager.findFragmentById(mBinding.container.id)
            if (currentFragment is InformationFragment) {
                currentFragment.enableTotalizer()
            }


        }
    }


    override fun openPopupMenu(view: View) {
        // Only LoadExistingFragment and LoggingFragment inflate a menu; other screens get a popup
        // with no items. The fragment is captured here, so the click handler acts on the screen
        // that was showing when the popup opened.
        val popup = PopupMenu(this@DeviceBaseActivity, view)
        val fragment = this.supportFragmentManager.findFragmentById(mBinding.container.id)
        if (fragment is LoadExistingFragment) {
            popup.menuInflater.inflate(R.menu.load_existing_popup, popup.menu)
        } else if (fragment is LoggingFragment) {
            popup.menuInflater.inflate(R.menu.popup_menu, popup.menu)
        }

        popup.setOnMenuItemClickListener { item ->
            if (item.title.toString().equals(getString(R.string.save), ignoreCase = true)) {
                if (fragment is LoggingFragment) {
                    fragment.openSaveDialog()
                }
            } else if (item.title.toString().equals(getString(R.string.share), ignoreCase = true)) {
                if (fragment is LoggingFragment) {
                    fragment.shareCSVFile()
                }else if (fragment is LoadExistingFragment) {
                    fragment.shareExistingConfig()
                }
            }else if (item.title.toString().equals(getString(R.string.key_import), ignoreCase = true)) {
                // Import opens a system chooser for any openable content. The chosen file comes
                // back in onActivityResult under REQUEST_CODE_PICK_FILE.
                val chooseFile = Intent(Intent.ACTION_GET_CONTENT)
                chooseFile.type = "*/*"
                chooseFile.addCategory(Intent.CATEGORY_OPENABLE)

                try {
                    startActivityForResult(Intent.createChooser(chooseFile, getString(R.string.key_import)), REQUEST_CODE_PICK_FILE)
                } catch (e: Exception) {
                    logger.error("DeviceBaseActivity", e.localizedMessage)
                }
            }
            true
        }

        popup.show()
    }

    /**
     * The superclass is always called. A cancelled pick, a missing Uri or any other request code
     * leaves the result ignored after that call.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val deviceUri: Uri? = data?.data

        if (resultCode == Activity.RESULT_OK && data != null && requestCode == REQUEST_CODE_PICK_FILE && deviceUri != null) {

            val importedFileDetails = RealPathUtil.getImportedFileDetails(deviceUri, this)

            // Only JSON files up to 30 MB are accepted
            if (importedFileDetails.extension() == "json" && importedFileDetails.size <= 31457280) {

                // Lines are appended without separators, so line breaks are dropped. JSON strings
                // cannot hold raw line breaks, so the parsed content is unchanged. If reading
                // throws, the error is logged and the text collected so far, possibly empty, is
                // still passed on.
                val sb = StringBuilder()
                try {
                    val stream: InputStream? = contentResolver.openInputStream(deviceUri)
                    stream?.use {
                        BufferedReader(InputStreamReader(it)).use { reader ->
                            var line: String? = reader.readLine()
                            while (line != null) {
                                sb.append(line)
                                line = reader.readLine()
                            }
                        }
                    }
                } catch (e: Throwable) {
                    Log.e("DeviceBaseActivity", "Exception: ".plus(e.message))
                }
                parseJson(sb.toString())
            } else {
                showToastShort(this, R.string.file_format_mismatch)
            }
        }
    }

    private fun parseJson(strJson: String) {
        // The text reaches only LoadExistingFragment. If another screen is in the container when
        // the result arrives, the text is dropped.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.container)

        if(currentFragment is LoadExistingFragment) {
            currentFragment.loadJsonValue(strJson)
        }
    }


    fun bottomLogoVisibility(visible: Int) {
        // The read/write action bar is hidden on every call. The argument controls only the logo.
        mBinding.tvBottomIcon.visibility = visible
        mBinding.layoutActionView.visibility = View.GONE

    }

    override fun navigateToLanding() {
        // Nothing is popped when the back stack is empty. LoggingFragment and ShareCsvFragment
        // take over through gfLogoClicked and return early, which leaves the drawer as it is.
        if (supportFragmentManager.backStackEntryCount > 0) {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.container)
            if (currentFragment is LoggingFragment) {
                currentFragment.gfLogoClicked()
                return
            } else if (currentFragment is ShareCsvFragment) {
                currentFragment.gfLogoClicked()
                return
            }

            // popBackStack with a null name and POP_BACK_STACK_INCLUSIVE removes every entry
            // before the landing screen is placed again.
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            switchToLandingFragment()
        }
        closeDrawer()
    }


    fun switchToLandingFragment() {
        val fragment = LandingFragment.newInstance()
        val bundle = Bundle()
        bundle.putString("title", getString(R.string.devices))
        fragment.arguments = bundle
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // replace is used without addToBackStack, so the landing screen sits at the bottom. A back
        // press with an empty stack then leaves the activity.
        fragmentTransaction.replace(mBinding.container.id, fragment)
        fragmentTransaction.commit()
    }

    fun openingDrawer() {
        // Toggles the drawer: closes it if it is open, opens it otherwise.
        if (mBinding.drawerLayout.isDrawerOpen(Gravity.START)) {
            mBinding.drawerLayout.closeDrawer(Gravity.LEFT)
        } else {
            mBinding.drawerLayout.openDrawer(Gravity.LEFT)
        }
    }

    private fun closeDrawer() {
        if (mBinding.drawerLayout.isDrawerOpen(Gravity.START)) {
            mBinding.drawerLayout.closeDrawer(Gravity.LEFT)
        }
    }

    open fun handlingMenuActivity(menuItem: String) {

        // The drawer is closed first, so the early returns below leave it closed too. fragTag
        // defaults to the menu label itself; only the application and load-existing screens use
        // fixed tags.
        mBinding.drawerLayout.closeDrawer(Gravity.LEFT)
        var title = ""
        var navigate = false
        var fragTag = menuItem


        val fragment = when (menuItem) {
            getString(R.string.devices) -> {
                // Devices navigates directly and yields no fragment, so initFragment below does
                // nothing.
                navigateToLanding()
                navigate=false
                null
            }

            getString(R.string.live_reading) -> {
                // Choosing Live Reading while it is already on screen only closes the drawer
                // instead of stacking a second copy.
                if (supportFragmentManager.findFragmentById(mBinding.container.id) is LiveReadingFragment) {
                    closeDrawer()
                    return
                }
                title = resources.getString(R.string.live_reading)
                navigate=true
                LiveReadingFragment.newInstance()

            }
            getString(R.string.application_setup) -> {
                title = resources.getString(R.string.application)
                fragTag = "application_frag"
                navigate=true
                ApplicationFragment.newInstance()
            }

            getString(R.string.loading_existing_config) -> {
                // The keyboard is collapsed, and navigate stays false, so this screen opens even
                // without a connected device.
                keyboard?.let {
                    if(it.isExpanded){
                        it.translateLayout()
                    }
                }
                title = resources.getString(R.string.load_configuration)
                fragTag = "loadexistingdevices"
                navigate=false
                LoadExistingFragment.newInstance()
            }

            getString(R.string.loop) -> {
                title = resources.getString(R.string.loop)
                navigate=true
                LoopFragment.newInstance()
            }

            getString(R.string.live_logging) -> {
                title = resources.getString(R.string.logging)
                navigate=true
                LoggingFragment.newInstance()
            }

            getString(R.string.calibration) -> {
                title = resources.getString(R.string.calibration)
                navigate=true
                CalibrationFragment.newInstance()
            }

            getString(R.string.information) -> {
                title = resources.getString(R.string.information)
                navigate=true
                InformationFragment.newInstance()
            }
            getString(R.string.help) -> {
                navigate=false
                // Help starts DisplayActivity instead of a fragment, so nothing is added to this
                // activity's back stack.
                startActivity(Intent(this@DeviceBaseActivity, DisplayActivity::class.java))
                null
            }


            else -> {
                null
            }

        }

        // Screens flagged with navigate need BluetoothLeService.mConnectedMac to be non-empty. For
        // example, choosing Loop with no connection shows the toast and leaves the current screen
        // in place.
        if(navigate && BluetoothLeService.mConnectedMac.isEmpty()){
            Toast.makeText(applicationContext,resources.getString(R.string.please_connect_first),Toast.LENGTH_SHORT).show()
            return
        }
        initFragment(fragment = fragment, title = title, fragTag = fragTag)
    }

    private fun initFragment(fragment: Fragment?, title: String, fragTag: String) {
        // A null fragment is ignored. Each screen receives its title as the "title" argument, and
        // the load-configuration title also sets navigate_from to LandingFragment.
        if (fragment != null) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            val bundle = Bundle()
            if (TextUtils.equals(title, resources.getString(R.string.load_configuration))) {
                bundle.putString("navigate_from", "LandingFragment")
            }
            bundle.putString("title", title)
            fragment.arguments = bundle
            fragmentTransaction.replace(R.id.container, fragment)
            fragmentTransaction.addToBackStack(fragTag)
            // Because the transaction was added to the back stack, commit returns that entry's
            // identifier, which is stored under fragTag.
            val hashFrag = fragmentTransaction.commit()
            mHashFragment.put(fragTag, hashFrag)
        }
    }

    fun bottomIcon() {
        mBinding.tvBottomIcon.visibility = View.VISIBLE
        mBinding.tvUploadSensor.visibility = View.GONE
        mBinding.layoutActionView.visibility = View.GONE

    }

    fun handleBottomActionTab() {
        mBinding.tvBottomIcon.visibility = View.GONE
        mBinding.tvUploadSensor.visibility = View.GONE
        mBinding.layoutActionView.visibility = View.VISIBLE
    }

    fun replaceFragment(fragment: Fragment, fragBackStackTag: String) {
        // Delegates to FragmentHandler with this activity's fragment manager and the container id.
        FragmentHandler.replaceFragment(supportFragmentManager, fragment, R.id.container, fragBackStackTag)
    }

    fun hamburgerIcon(visible: Boolean) {
        // Showing the hamburger hides the Next area. The share button is hidden in both cases, so
        // enableSharing must run after this call to show it.
        if (visible) {
            mBinding.layoutToobar.ivMenu.visibility = View.VISIBLE
            mBinding.layoutToobar.layoutNext.visibility = View.GONE
        } else {
            mBinding.layoutToobar.ivMenu.visibility = View.GONE
        }
        mBinding.layoutToobar.tvShare.visibility = View.GONE
    }

    fun enableSharing() {
        mBinding.layoutToobar.tvShare.visibility = View.VISIBLE
    }

    fun hideRightNavigation() {
        mBinding.layoutToobar.ivMenu.visibility = View.GONE
        mBinding.layoutToobar.layoutNext.visibility = View.GONE
        mBinding.layoutToobar.tvShare.visibility = View.GONE
    }

    fun updateTitle(title: String) {
        mBinding.layoutToobar.myToolbar.visibility = View.VISIBLE
        mBinding.layoutToobar.toolbarTitle.text = title
    }

    fun toolbarVisibility() {
        mBinding.layoutToobar.myToolbar.visibility = View.GONE

    }

    fun setAddress(address: String) {
        // Sets both the address used at the next service connection and the saved copy that
        // onCreate restores. bindBLEService on an already bound service also uses this value.
        mAddress = address
        cachedMacAddress = address
        activityPreferences.edit {
            putString("CachedMacAddress", cachedMacAddress)
        }
    }

    fun handleNextButton() {
        // The Next area takes the place of the menu and share buttons in the toolbar.
        mBinding.layoutToobar.ivMenu.visibility = View.GONE
        mBinding.layoutToobar.layoutNext.visibility = View.VISIBLE
        mBinding.layoutToobar.tvShare.visibility = View.GONE
    }

    fun handleNavTitle(title: String) {
        mBinding.layoutToobar.tvNavTitle.text = title
        // The arrow is hidden only for the Done label. switchToNext reads the same label to decide
        // where to go.
        if (title == getString(R.string.done)) {
            mBinding.layoutToobar.ivNextArrow.visibility = View.GONE
        } else {
            mBinding.layoutToobar.ivNextArrow.visibility = View.VISIBLE
        }
    }

    fun nextFragment(currentFragment: Fragment, fragment: Fragment, title: String, fragTag: String) {
        // Stages the screen that switchToNext opens. It must run before switchToNext sees the Next
        // label, because mNextFragment is lateinit and reading it earlier throws.
        mNextFragment = fragment
        mCurrentFragment = currentFragment
        mNextTitle = title
        mFragmentTag = fragTag
    }

    override fun switchToNext() {
        // With the Next label, it opens the staged fragment through initFragment, which adds it to
        // the back stack under mFragmentTag. Any other label replaces the screen with landing
        // without clearing the back stack.
        if (mBinding.layoutToobar.tvNavTitle.text == getString(R.string.next)) {
            initFragment(mNextFragment, mNextTitle, mFragmentTag)
        } else {
            switchToLandingFragment()
        }
    }

    override fun saveToDB() {
        // Forwards the request to the four screens that implement saving. Any other screen ignores
        // it.
        val currentFragment = this.supportFragmentManager.findFragmentById(mBinding.container.id)
        if (currentFragment is ApplicationFragment) {
            currentFragment.saveToDB()
        } else if (currentFragment is InformationFragment) {
            currentFragment.saveToDB()
        } else if (currentFragment is LoopFragment) {
            currentFragment.saveToDB()
        } else if (currentFragment is CalibrationFragment) {
            currentFragment.saveToDB()
        }
    }

    override fun handleLoad() {
        // The keyboard is collapsed first. Then only the Application, Information and Loop screens
        // load existing data; unlike saveToDB, CalibrationFragment is not called.
        keyboard?.let {
            if(it.isExpanded){
                it.translateLayout()
            }
        }
        val currentFragment = this.supportFragmentManager.findFragmentById(mBinding.container.id)
        if (currentFragment is ApplicationFragment) {
            currentFragment.loadExistingData()
        } else if (currentFragment is InformationFragment) {
            currentFragment.loadExistingData()
        } else if (currentFragment is LoopFragment) {
            currentFragment.loadExistingData()
        }
    }

    override fun readDeviceData() {
        val currentFragment = this.supportFragmentManager.findFragmentById(mBinding.container.id) as BaseFragment
        // The three configuration screens switch the service to the Normal reading type before the
        // connection check. The read itself runs only when the service instance reports
        // STATE_CONNECTED; otherwise an error dialog asks the user to connect.
        if (currentFragment is ApplicationFragment ||
                currentFragment is LoopFragment ||
                currentFragment is InformationFragment) {
            BluetoothLeService.setTypeOfReading(BluetoothLeService.Companion.TypeOfReading.Normal)
        }
        if (BluetoothLeService.mInstance?.mConnectionState == BluetoothProfile.STATE_CONNECTED) {
            currentFragment.readDeviceData()
        } else {
            errorDialog(getString(R.string.please_connect_to_device))
        }
    }


    override fun writeToDevice() {
        // Disables the write button so repeated taps are blocked while a write is running. It
        // becomes clickable again through the fragment's completion callback, the 1000 ms fallback
        // below, or straight away when no device is connected.
        mBinding.tvWriteView.isClickable = false
        val currentFragment = this.supportFragmentManager.findFragmentById(mBinding.container.id) as BaseFragment
        if (currentFragment is ApplicationFragment ||
                currentFragment is LoopFragment ||
                currentFragment is InformationFragment) {
            BluetoothLeService.setTypeOfReading(BluetoothLeService.Companion.TypeOfReading.Normal)

        }
        if (BluetoothLeService.mInstance?.mConnectionState == BluetoothProfile.STATE_CONNECTED) {
            // The no-argument Handler uses the current thread's Looper. The fallback fires after
            // 1000 ms whether or not the write has finished; a write taking 3 s, for example,
            // leaves the button clickable after 1 s.
            Handler().postDelayed({
                runOnUiThread {
                    if (!mBinding.tvWriteView.isClickable) {
                        mBinding.tvWriteView.isClickable = true
                    }
                }
            }, 1000)
            currentFragment.writeToDevice {
                mBinding.tvWriteView.isClickable = true
            }

        } else {
            errorDialog(getString(R.string.please_connect_to_device))
            mBinding.tvWriteView.isClickable = true
        }
    }

    fun applyFragmentTrans(fragment: Fragment, tag: String) {
        // An empty tag adds an unnamed back stack entry. commit throws IllegalStateException once
        // the activity has saved its state; that exception is caught and printed, and the
        // transaction is skipped.
        try {
            val fragmentTransaction = this.supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.container, fragment)
            if (!TextUtils.isEmpty(tag)) {
                fragmentTransaction.addToBackStack(tag)
            } else {
                fragmentTransaction.addToBackStack(null)
            }
            fragmentTransaction.commit()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

    }

    //region Show Dialog
    /************************* Show Dialog ***************************************** */

    fun setDialog(show: Boolean, message: String) {
       // mDialog is shared with calibrationSuccessDialog. Showing progress replaces a result
       // dialog's layout, and setDialog(false) dismisses whichever of the two is showing. Hiding
       // before any show creates an empty dialog only to dismiss it.
       if (mDialog == null) {
            mDialog = Dialog(this)
        }

        if (show) {
            mDialog!!.setContentView(R.layout.progress)
            val loader = mDialog!!.findViewById<ProgressBar>(R.id.loader)!!
            loader.indeterminateDrawable.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN)
            mDialog!!.findViewById<TextView>(R.id.loading_msg)!!.text = message
            mDialog!!.setCancelable(false)
            mDialog!!.setTitle("")
            mDialog!!.show()
        } else {
            mDialog!!.dismiss()
        }
    }

    fun calibrationSuccessDialog(success: Boolean, message: String, value: String, dialogFragment: DialogCalibrationInterface?) {

        if (mDialog == null) {
            mDialog = Dialog(this)
        }

        // The layout is set again on every call, so the icon, message and Done listener always
        // match the current result. Done dismisses the dialog first, then calls manageUIDismiss on
        // the optional callback.
        mDialog!!.setContentView(R.layout.calibration_success)

        val successFail = mDialog!!.findViewById<ImageView>(R.id.iv_success_fail)!!
        if (success) {
            successFail.background = ContextCompat.getDrawable(this, R.drawable.ic_checked)
        } else {
            successFail.background = ContextCompat.getDrawable(this, R.drawable.ic_fail)
        }

        val calibrationSBtn = mDialog!!.findViewById<Button>(R.id.c_s_btn_done)!!
        calibrationSBtn.setOnClickListener {
            mDialog!!.dismiss()
            dialogFragment?.manageUIDismiss()
        }
        // The message and the value appear on separate lines of one text view.
        mDialog!!.findViewById<TextView>(R.id.response_msg)!!.text = message + "\n" + value

        mDialog!!.setCancelable(true)
        mDialog!!.setTitle("")
        mDialog!!.show()

    }

    fun errorDialogMessage(message: String, txtName: String) {
        // The layout is applied only when the dialog is first created. The message, button label
        // and click listener are set on every call, replacing the previous ones.
        if (mErrorDialog == null) {
            mErrorDialog = Dialog(this)
            mErrorDialog!!.setContentView(R.layout.error_dialog)
        }

        val tv_message = mErrorDialog!!.findViewById<TextView>(R.id.tv_message)!!

        val tv_ok = mErrorDialog!!.findViewById<TextView>(R.id.tv_ok)!!
        tv_ok.text = txtName

        mErrorDialog!!.findViewById<Button>(R.id.tv_ok)!!.setOnClickListener {
            mErrorDialog!!.dismiss()
        }
        tv_message.text = message

        mErrorDialog!!.setCancelable(true)
        mErrorDialog!!.setTitle("")
        mErrorDialog!!.show()

    }

    fun informationDialogMessage(message: String? = null, okName: String? = null, cancelName : String? = null, onOk: () -> Unit) {
        // Because the dialog is reused, a null message, okName or cancelName keeps the text from
        // the previous call rather than resetting it. Only the latest onOk is attached, and it
        // runs after the dialog has been dismissed.
        if (mInformationDialog == null) {
            mInformationDialog = Dialog(this)
            mInformationDialog!!.setContentView(R.layout.dialog_information)
        }

        val tv_message = mInformationDialog!!.findViewById<TextView>(R.id.tv_message)!!
        val tv_ok = mInformationDialog!!.findViewById<TextView>(R.id.tv_ok)!!
        val tv_cancel = mInformationDialog!!.findViewById<TextView>(R.id.tv_cancel)!!

        okName?.let {
            tv_ok.text = it
        }

        cancelName?.let {
            tv_cancel.text = it
        }

        val btnOk = mInformationDialog!!.findViewById<Button>(R.id.tv_ok)!!
        btnOk.setOnClickListener {
            mInformationDialog!!.dismiss()
            onOk()
        }

        val btnCancel = mInformationDialog!!.findViewById<Button>(R.id.tv_cancel)!!
        btnCancel.setOnClickListener {
            mInformationDialog!!.dismiss()
        }

        message?.let {
            tv_message.text = it
        }

        mInformationDialog!!.setCancelable(true)
        mInformationDialog!!.setTitle("")
        mInformationDialog!!.show()
    }

    fun errorDialog(message: String) {
        // The error dialog's button uses the Done string as its label.
        errorDialogMessage(message, getString(R.string.done))
    }

    override fun shareData() {
        // Only LoadExistingFragment handles this share action. On other screens it is ignored;
        // LoggingFragment sharing goes through the popup menu instead.
        val currentFragment = this.supportFragmentManager.findFragmentById(mBinding.container.id)
        if (currentFragment is LoadExistingFragment) {
            currentFragment.shareExistingConfig()
        }
    }
}
