/*
 * Declares the Dagger component that builds its object graph from the four listed modules and
 * injects it into the app's activities, fragments, dialogs, BLE service and application. Dagger
 * generates DaggerDiComponent from this interface, and SignetApplication builds it once in
 * onCreate and keeps it in diComponent. A class passes itself to the matching inject overload, and
 * Dagger fills that class's @Inject members from the module bindings.
 */
package galravia.android.com.galravia

import dagger.Component

import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.local_repository.LocalRepositoryModule
import galravia.android.com.galravia.logger.LoggerModule
import galravia.android.com.galravia.system.SystemModule
import galravia.android.com.galravia.ui.ApplicationFragment
import galravia.android.com.galravia.ui.CalibrationFragment
import galravia.android.com.galravia.ui.InformationFragment
import galravia.android.com.galravia.ui.LandingFragment
import galravia.android.com.galravia.ui.LiveReadingFragment
import galravia.android.com.galravia.ui.LoadExistingFragment
import galravia.android.com.galravia.ui.LoggingFragment
import galravia.android.com.galravia.ui.LoopFragment
import galravia.android.com.galravia.ui.ScanDeviceFragment
import galravia.android.com.galravia.use_case.UseCaseModule
import galravia.android.com.galravia.view.BleOperationActivity
import galravia.android.com.galravia.view.DeviceBaseActivity
import galravia.android.com.galravia.view.DialogFlowRateCalibration
import galravia.android.com.galravia.view.DialogVolumetricCalibration
import galravia.android.com.galravia.view.DialogZeroFlowCalibration
import galravia.android.com.galravia.view.FileBrowserDialog
import galravia.android.com.galravia.view.FourMaDialog
import galravia.android.com.galravia.view.ShareCsvFragment

import javax.inject.Singleton

@Singleton
@Component(modules = [
    LocalRepositoryModule::class,
    LoggerModule::class,
    UseCaseModule::class,
    SystemModule::class])
interface DiComponent {
    fun inject(activity: DeviceBaseActivity)
    fun inject(calibrationFragment: CalibrationFragment)
    fun inject(loadExistingFragment: LoadExistingFragment)
    fun inject(loopFragment: LoopFragment)
    fun inject(liveReadingFragment: LiveReadingFragment)
    fun inject(informationFragment: InformationFragment)
    fun inject(scanDeviceFragment: ScanDeviceFragment)
    fun inject(dialogVolumetricCalibration: DialogVolumetricCalibration)
    fun inject(dialogFlowRateCalibration: DialogFlowRateCalibration)
    fun inject(dialogZeroFlowCalibration: DialogZeroFlowCalibration)
    fun inject(landingFragment: LandingFragment)
    fun inject(application: SignetApplication)
    fun inject(shareCsvFragment: ShareCsvFragment)
    fun inject(fragment: ApplicationFragment)
    fun inject(bluetoothLeService: BluetoothLeService)
    fun inject(bleOperationActivity: BleOperationActivity)

    fun inject(loggingFragment: LoggingFragment)
    fun inject(fileBrowserDialog: FileBrowserDialog)
    fun inject(fourMaDialog: FourMaDialog)
}
