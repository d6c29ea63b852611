/*
 * Builds one object graph from four modules and uses it to fill the fields of the app's
 * activities, fragments, dialogs and Bluetooth LE service. The Builder collects the modules. It
 * insists on the local-repository module and creates the logger, system and use-case modules with
 * their no-argument constructors when they are not supplied. The private constructor then wires
 * seven caching providers in dependency order. Each public inject overload forwards to a private
 * helper that hands values from those providers to the matching members injector. Because every
 * provider is wrapped in DoubleCheck, all targets injected by one component share the same
 * database manager, logger, Bluetooth facade and other objects.
 */
package galravia.android.com.galravia;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import galravia.android.com.galravia.bleoperation.BluetoothLeService;
import galravia.android.com.galravia.bleoperation.BluetoothLeService_MembersInjector;
import galravia.android.com.galravia.db.AppRoomDatabase;
import galravia.android.com.galravia.db.dao.DatabaseDao;
import galravia.android.com.galravia.local_repository.DatabaseManager;
import galravia.android.com.galravia.local_repository.LocalRepositoryModule;
import galravia.android.com.galravia.local_repository.LocalRepositoryModule_ProvideAppDatabaseFactory;
import galravia.android.com.galravia.local_repository.LocalRepositoryModule_ProvideDatabaseManagerFactory;
import galravia.android.com.galravia.local_repository.LocalRepositoryModule_ProvideSharedPreferencesFactory;
import galravia.android.com.galravia.local_repository.LocalRepositoryModule_ProvidesDatabaseDaoFactory;
import galravia.android.com.galravia.local_repository.SharedPreferencesManager;
import galravia.android.com.galravia.logger.Logger;
import galravia.android.com.galravia.logger.LoggerModule;
import galravia.android.com.galravia.logger.LoggerModule_ProvideLogcatLoggerFactory;
import galravia.android.com.galravia.system.SystemModule;
import galravia.android.com.galravia.system.SystemModule_ProvideBluetoothFacadeFactory;
import galravia.android.com.galravia.system.bluetooth.facade.BluetoothFacade;
import galravia.android.com.galravia.ui.ApplicationFragment;
import galravia.android.com.galravia.ui.ApplicationFragment_MembersInjector;
import galravia.android.com.galravia.ui.CalibrationFragment;
import galravia.android.com.galravia.ui.CalibrationFragment_MembersInjector;
import galravia.android.com.galravia.ui.InformationFragment;
import galravia.android.com.galravia.ui.InformationFragment_MembersInjector;
import galravia.android.com.galravia.ui.LandingFragment;
import galravia.android.com.galravia.ui.LandingFragment_MembersInjector;
import galravia.android.com.galravia.ui.LiveReadingFragment;
import galravia.android.com.galravia.ui.LiveReadingFragment_MembersInjector;
import galravia.android.com.galravia.ui.LoadExistingFragment;
import galravia.android.com.galravia.ui.LoadExistingFragment_MembersInjector;
import galravia.android.com.galravia.ui.LoggingFragment;
import galravia.android.com.galravia.ui.LoggingFragment_MembersInjector;
import galravia.android.com.galravia.ui.LoopFragment;
import galravia.android.com.galravia.ui.LoopFragment_MembersInjector;
import galravia.android.com.galravia.ui.ScanDeviceFragment;
import galravia.android.com.galravia.ui.ScanDeviceFragment_MembersInjector;
import galravia.android.com.galravia.use_case.SaveUnsavedLogsUseCase;
import galravia.android.com.galravia.use_case.UseCaseModule;
import galravia.android.com.galravia.use_case.UseCaseModule_ProvideSaveUnsavedLogsUseCaseFactory;
import galravia.android.com.galravia.view.BleOperationActivity;
import galravia.android.com.galravia.view.BleOperationActivity_MembersInjector;
import galravia.android.com.galravia.view.DeviceBaseActivity;
import galravia.android.com.galravia.view.DeviceBaseActivity_MembersInjector;
import galravia.android.com.galravia.view.DialogFlowRateCalibration;
import galravia.android.com.galravia.view.DialogFlowRateCalibration_MembersInjector;
import galravia.android.com.galravia.view.DialogVolumetricCalibration;
import galravia.android.com.galravia.view.DialogVolumetricCalibration_MembersInjector;
import galravia.android.com.galravia.view.DialogZeroFlowCalibration;
import galravia.android.com.galravia.view.DialogZeroFlowCalibration_MembersInjector;
import galravia.android.com.galravia.view.FileBrowserDialog;
import galravia.android.com.galravia.view.FileBrowserDialog_MembersInjector;
import galravia.android.com.galravia.view.FourMaDialog;
import galravia.android.com.galravia.view.FourMaDialog_MembersInjector;
import galravia.android.com.galravia.view.ShareCsvFragment;
import galravia.android.com.galravia.view.ShareCsvFragment_MembersInjector;

import javax.inject.Provider;

/**
 * The component's only state is its seven providers. The dependency objects are created lazily, on
 * the first get() that needs them, not when build() runs.
 */
public final class DaggerDiComponent implements DiComponent {

    /**
     * Scoped source of the Room database. Only the DAO provider reads it, and no injection helper
     * receives the database itself.
     */
    private Provider<AppRoomDatabase> provideAppDatabaseProvider;

    /**
     * Scoped Bluetooth facade, built from the system module plus the shared logger. It goes to the
     * fragments, dialogs and activity that talk to the device.
     */
    private Provider<BluetoothFacade> provideBluetoothFacadeProvider;

    /**
     * Scoped DatabaseManager, built from the DAO and logger providers. It is injected into most
     * screens and the BLE service, and the use-case provider also consumes it.
     */
    private Provider<DatabaseManager> provideDatabaseManagerProvider;

    /**
     * Scoped logger that feeds the DatabaseManager and Bluetooth facade and is injected by all
     * eighteen injection helpers, so every target logs through one instance.
     */
    private Provider<Logger> provideLogcatLoggerProvider;

    /**
     * Scoped use case built on top of the DatabaseManager. Only the landing, scan-device and
     * logging fragments receive it.
     */
    private Provider<SaveUnsavedLogsUseCase> provideSaveUnsavedLogsUseCaseProvider;

    /**
     * Scoped preferences manager with no provider dependencies. Only DeviceBaseActivity,
     * BleOperationActivity and ApplicationFragment receive it.
     */
    private Provider<SharedPreferencesManager> provideSharedPreferencesProvider;

    /**
     * Scoped DAO whose only consumer is the DatabaseManager provider.
     */
    private Provider<DatabaseDao> providesDatabaseDaoProvider;

    /**
     * Private so that only Builder.build() creates instances, after it has checked and filled in
     * the modules.
     */
    private DaggerDiComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here. Each factory's create call captures the provider fields as they stand at
     * that moment. If a line were moved above the assignment of a provider it uses, it would
     * capture null, and the first get() would then fail. Wrapping each factory in
     * DoubleCheck.provider makes it call its module method once and then return the cached result.
     */
    private void initialize(final Builder builder) {

        // Depends only on the local-repository module, so it can be set up first.
        this.provideSharedPreferencesProvider = DoubleCheck.provider(LocalRepositoryModule_ProvideSharedPreferencesFactory.create(builder.localRepositoryModule));
        this.provideAppDatabaseProvider = DoubleCheck.provider(LocalRepositoryModule_ProvideAppDatabaseFactory.create(builder.localRepositoryModule));
        // Example: the first get() on this provider calls get() on the database provider, which
        // builds the database once. A later request for the database then returns that same cached
        // object instead of a second one.
        this.providesDatabaseDaoProvider = DoubleCheck.provider(LocalRepositoryModule_ProvidesDatabaseDaoFactory.create(builder.localRepositoryModule, this.provideAppDatabaseProvider));
        this.provideLogcatLoggerProvider = DoubleCheck.provider(LoggerModule_ProvideLogcatLoggerFactory.create(builder.loggerModule));
        this.provideDatabaseManagerProvider = DoubleCheck.provider(LocalRepositoryModule_ProvideDatabaseManagerFactory.create(builder.localRepositoryModule, this.providesDatabaseDaoProvider, this.provideLogcatLoggerProvider));
        // Reuses the logger provider, so the facade and the DatabaseManager log through the same
        // instance.
        this.provideBluetoothFacadeProvider = DoubleCheck.provider(SystemModule_ProvideBluetoothFacadeFactory.create(builder.systemModule, this.provideLogcatLoggerProvider));
        // Assigned last because it depends on the DatabaseManager provider, which in turn depends
        // on three others.
        this.provideSaveUnsavedLogsUseCaseProvider = DoubleCheck.provider(UseCaseModule_ProvideSaveUnsavedLogsUseCaseFactory.create(builder.useCaseModule, this.provideDatabaseManagerProvider));
    }

    /**
     * Each public overload just forwards to its private helper, and the helper's returned target
     * is discarded.
     */
    @Override
    public void inject(ApplicationFragment applicationFragment) {
        injectApplicationFragment(applicationFragment);
    }

    /**
     * Java picks the overload by static type. A BleOperationActivity passed through a
     * DeviceBaseActivity reference lands here and receives only the logger and preferences
     * manager, not its database manager or Bluetooth facade.
     */
    @Override
    public void inject(DeviceBaseActivity deviceBaseActivity) {
        injectDeviceBaseActivity(deviceBaseActivity);
    }

    @Override
    public void inject(CalibrationFragment calibrationFragment) {
        injectCalibrationFragment(calibrationFragment);
    }

    @Override
    public void inject(InformationFragment informationFragment) {
        injectInformationFragment(informationFragment);
    }

    @Override
    public void inject(LandingFragment landingFragment) {
        injectLandingFragment(landingFragment);
    }

    @Override
    public void inject(LoadExistingFragment loadExistingFragment) {
        injectLoadExistingFragment(loadExistingFragment);
    }

    @Override
    public void inject(ScanDeviceFragment scanDeviceFragment) {
        injectScanDeviceFragment(scanDeviceFragment);
    }

    @Override
    public void inject(LoopFragment loopFragment) {
        injectLoopFragment(loopFragment);
    }

    @Override
    public void inject(BleOperationActivity bleOperationActivity) {
        injectBleOperationActivity(bleOperationActivity);
    }

    @Override
    public void inject(ShareCsvFragment shareCsvFragment) {
        injectShareCsvFragment(shareCsvFragment);
    }

    @Override
    public void inject(LoggingFragment loggingFragment) {
        injectLoggingFragment(loggingFragment);
    }

    @Override
    public void inject(BluetoothLeService bluetoothLeService) {
        injectBluetoothLeService(bluetoothLeService);
    }

    @Override
    public void inject(DialogFlowRateCalibration dialogFlowRateCalibration) {
        injectDialogFlowRateCalibration(dialogFlowRateCalibration);
    }

    @Override
    public void inject(DialogVolumetricCalibration dialogVolumetricCalibration) {
        injectDialogVolumetricCalibration(dialogVolumetricCalibration);
    }

    @Override
    public void inject(DialogZeroFlowCalibration dialogZeroFlowCalibration) {
        injectDialogZeroFlowCalibration(dialogZeroFlowCalibration);
    }

    @Override
    public void inject(LiveReadingFragment liveReadingFragment) {
        injectLiveReadingFragment(liveReadingFragment);
    }

    @Override
    public void inject(FourMaDialog fourMaDialog) {
        injectFourMaDialog(fourMaDialog);
    }

    @Override
    public void inject(FileBrowserDialog fileBrowserDialog) {
        injectFileBrowserDialog(fileBrowserDialog);
    }

    /**
     * Every helper follows the same pattern: pull each value from its scoped provider, then set it
     * through the members injector. The first get() of the DatabaseManager in the component's life
     * can set off the whole chain of building the DAO, the database and the logger.
     */
    private ApplicationFragment injectApplicationFragment(ApplicationFragment applicationFragment) {
        ApplicationFragment_MembersInjector.injectSharedPreferencesManager(applicationFragment, this.provideSharedPreferencesProvider.get());
        ApplicationFragment_MembersInjector.injectDatabaseManager(applicationFragment, this.provideDatabaseManagerProvider.get());
        ApplicationFragment_MembersInjector.injectLogger(applicationFragment, this.provideLogcatLoggerProvider.get());
        ApplicationFragment_MembersInjector.injectBluetoothFacade(applicationFragment, this.provideBluetoothFacadeProvider.get());
        return applicationFragment;
    }

    /**
     * Sets only the fields declared for the base activity: the logger and the preferences manager.
     */
    private DeviceBaseActivity injectDeviceBaseActivity(DeviceBaseActivity deviceBaseActivity) {
        DeviceBaseActivity_MembersInjector.injectLogger(deviceBaseActivity, this.provideLogcatLoggerProvider.get());
        DeviceBaseActivity_MembersInjector.injectSharedPreferencesManager(deviceBaseActivity, this.provideSharedPreferencesProvider.get());
        return deviceBaseActivity;
    }

    private CalibrationFragment injectCalibrationFragment(CalibrationFragment calibrationFragment) {
        CalibrationFragment_MembersInjector.injectDatabaseManager(calibrationFragment, this.provideDatabaseManagerProvider.get());
        CalibrationFragment_MembersInjector.injectLogger(calibrationFragment, this.provideLogcatLoggerProvider.get());
        CalibrationFragment_MembersInjector.injectBluetoothFacade(calibrationFragment, this.provideBluetoothFacadeProvider.get());
        return calibrationFragment;
    }

    private InformationFragment injectInformationFragment(InformationFragment informationFragment) {
        InformationFragment_MembersInjector.injectDatabaseManager(informationFragment, this.provideDatabaseManagerProvider.get());
        InformationFragment_MembersInjector.injectBluetoothFacade(informationFragment, this.provideBluetoothFacadeProvider.get());
        InformationFragment_MembersInjector.injectLogger(informationFragment, this.provideLogcatLoggerProvider.get());
        return informationFragment;
    }

    private LandingFragment injectLandingFragment(LandingFragment landingFragment) {
        LandingFragment_MembersInjector.injectDatabaseManager(landingFragment, this.provideDatabaseManagerProvider.get());
        LandingFragment_MembersInjector.injectLogger(landingFragment, this.provideLogcatLoggerProvider.get());
        LandingFragment_MembersInjector.injectSaveUnsavedLogsUseCase(landingFragment, this.provideSaveUnsavedLogsUseCaseProvider.get());
        return landingFragment;
    }

    private LoadExistingFragment injectLoadExistingFragment(LoadExistingFragment loadExistingFragment) {
        LoadExistingFragment_MembersInjector.injectDatabaseManager(loadExistingFragment, this.provideDatabaseManagerProvider.get());
        LoadExistingFragment_MembersInjector.injectLogger(loadExistingFragment, this.provideLogcatLoggerProvider.get());
        return loadExistingFragment;
    }

    private ScanDeviceFragment injectScanDeviceFragment(ScanDeviceFragment scanDeviceFragment) {
        ScanDeviceFragment_MembersInjector.injectDatabaseManager(scanDeviceFragment, this.provideDatabaseManagerProvider.get());
        ScanDeviceFragment_MembersInjector.injectLogger(scanDeviceFragment, this.provideLogcatLoggerProvider.get());
        // The scan-device fragment shares the use case and DatabaseManager instances with the
        // landing and logging fragments.
        ScanDeviceFragment_MembersInjector.injectSaveUnsavedLogsUseCase(scanDeviceFragment, this.provideSaveUnsavedLogsUseCaseProvider.get());
        return scanDeviceFragment;
    }

    private LoopFragment injectLoopFragment(LoopFragment loopFragment) {
        LoopFragment_MembersInjector.injectDatabaseManager(loopFragment, this.provideDatabaseManagerProvider.get());
        LoopFragment_MembersInjector.injectLogger(loopFragment, this.provideLogcatLoggerProvider.get());
        LoopFragment_MembersInjector.injectBluetoothFacade(loopFragment, this.provideBluetoothFacadeProvider.get());
        return loopFragment;
    }

    /**
     * Sets the base-class fields through the DeviceBaseActivity injector first, then the
     * subclass's own database manager and Bluetooth facade.
     */
    private BleOperationActivity injectBleOperationActivity(BleOperationActivity bleOperationActivity) {
        DeviceBaseActivity_MembersInjector.injectLogger(bleOperationActivity, this.provideLogcatLoggerProvider.get());
        DeviceBaseActivity_MembersInjector.injectSharedPreferencesManager(bleOperationActivity, this.provideSharedPreferencesProvider.get());
        BleOperationActivity_MembersInjector.injectDatabaseManager(bleOperationActivity, this.provideDatabaseManagerProvider.get());
        BleOperationActivity_MembersInjector.injectBluetoothFacade(bleOperationActivity, this.provideBluetoothFacadeProvider.get());
        return bleOperationActivity;
    }

    private ShareCsvFragment injectShareCsvFragment(ShareCsvFragment shareCsvFragment) {
        ShareCsvFragment_MembersInjector.injectDatabaseManager(shareCsvFragment, this.provideDatabaseManagerProvider.get());
        ShareCsvFragment_MembersInjector.injectLogger(shareCsvFragment, this.provideLogcatLoggerProvider.get());
        return shareCsvFragment;
    }

    private LoggingFragment injectLoggingFragment(LoggingFragment loggingFragment) {
        LoggingFragment_MembersInjector.injectDatabaseManager(loggingFragment, this.provideDatabaseManagerProvider.get());
        LoggingFragment_MembersInjector.injectBluetoothFacade(loggingFragment, this.provideBluetoothFacadeProvider.get());
        LoggingFragment_MembersInjector.injectLogger(loggingFragment, this.provideLogcatLoggerProvider.get());
        // The logging fragment is the only target that receives all of the DatabaseManager,
        // Bluetooth facade, logger and use case.
        LoggingFragment_MembersInjector.injectSaveUnsavedLogsUseCase(loggingFragment, this.provideSaveUnsavedLogsUseCaseProvider.get());
        return loggingFragment;
    }

    /**
     * The service receives the same logger and DatabaseManager instances as the UI, so writes made
     * from the service and from the fragments go through one manager.
     */
    private BluetoothLeService injectBluetoothLeService(BluetoothLeService bluetoothLeService) {
        BluetoothLeService_MembersInjector.injectLogger(bluetoothLeService, this.provideLogcatLoggerProvider.get());
        BluetoothLeService_MembersInjector.injectDatabaseManager(bluetoothLeService, this.provideDatabaseManagerProvider.get());
        return bluetoothLeService;
    }

    /**
     * The three calibration dialogs each get just the Bluetooth facade and the logger.
     */
    private DialogFlowRateCalibration injectDialogFlowRateCalibration(DialogFlowRateCalibration dialogFlowRateCalibration) {
        DialogFlowRateCalibration_MembersInjector.injectBluetoothFacade(dialogFlowRateCalibration, this.provideBluetoothFacadeProvider.get());
        DialogFlowRateCalibration_MembersInjector.injectLogger(dialogFlowRateCalibration, this.provideLogcatLoggerProvider.get());
        return dialogFlowRateCalibration;
    }

    private DialogVolumetricCalibration injectDialogVolumetricCalibration(DialogVolumetricCalibration dialogVolumetricCalibration) {
        DialogVolumetricCalibration_MembersInjector.injectLogger(dialogVolumetricCalibration, this.provideLogcatLoggerProvider.get());
        DialogVolumetricCalibration_MembersInjector.injectBluetoothFacade(dialogVolumetricCalibration, this.provideBluetoothFacadeProvider.get());
        return dialogVolumetricCalibration;
    }

    private DialogZeroFlowCalibration injectDialogZeroFlowCalibration(DialogZeroFlowCalibration dialogZeroFlowCalibration) {
        DialogZeroFlowCalibration_MembersInjector.injectLogger(dialogZeroFlowCalibration, this.provideLogcatLoggerProvider.get());
        DialogZeroFlowCalibration_MembersInjector.injectBluetoothFacade(dialogZeroFlowCalibration, this.provideBluetoothFacadeProvider.get());
        return dialogZeroFlowCalibration;
    }

    /**
     * The live-reading screen gets no database access, only the facade and the logger.
     */
    private LiveReadingFragment injectLiveReadingFragment(LiveReadingFragment liveReadingFragment) {
        LiveReadingFragment_MembersInjector.injectBluetoothFacade(liveReadingFragment, this.provideBluetoothFacadeProvider.get());
        LiveReadingFragment_MembersInjector.injectLogger(liveReadingFragment, this.provideLogcatLoggerProvider.get());
        return liveReadingFragment;
    }

    /**
     * The two helpers at the end inject nothing but the logger.
     */
    private FourMaDialog injectFourMaDialog(FourMaDialog fourMaDialog) {
        FourMaDialog_MembersInjector.injectLogger(fourMaDialog, this.provideLogcatLoggerProvider.get());
        return fourMaDialog;
    }

    private FileBrowserDialog injectFileBrowserDialog(FileBrowserDialog fileBrowserDialog) {
        FileBrowserDialog_MembersInjector.injectLogger(fileBrowserDialog, this.provideLogcatLoggerProvider.get());
        return fileBrowserDialog;
    }

    /**
     * Nothing is injected here. The call returns without calling get() on any provider, so it
     * never triggers creation of a dependency.
     */
    @Override
    public void inject(SignetApplication signetApplication) {
    }

    /**
     * Each build() call makes a new component with its own DoubleCheck providers. Two components
     * built from one Builder therefore hold separate singletons, even though they share the same
     * module objects.
     */
    public static final class Builder {

        /**
         * Required. There is no default, so build() rejects a Builder where this was never set.
         */
        private LocalRepositoryModule localRepositoryModule;

        /**
         * Optional. build() supplies a default instance when this is left null.
         */
        private LoggerModule loggerModule;

        private SystemModule systemModule;

        private UseCaseModule useCaseModule;

        private Builder() {
        }

        /**
         * Checks the required module first, then fills the three optional modules with default
         * instances. A module that was set explicitly is kept, because each default is created
         * only when its field is still null.
         */
        public DiComponent build() {
            // Fails fast with an IllegalStateException whose message carries the module's
            // canonical class name.
            if (this.localRepositoryModule == null) {
                throw new IllegalStateException(LocalRepositoryModule.class.getCanonicalName() + " must be set");
            }
            if (this.loggerModule == null) {
                this.loggerModule = new LoggerModule();
            }
            if (this.systemModule == null) {
                this.systemModule = new SystemModule();
            }
            if (this.useCaseModule == null) {
                this.useCaseModule = new UseCaseModule();
            }
            // The modules are read only inside initialize, during construction.
            return new DaggerDiComponent(this);
        }

        /**
         * A null argument throws a NullPointerException from Preconditions.checkNotNull right
         * away, instead of at build time. Calling the setter again replaces the earlier module,
         * and it returns the same Builder so calls can be chained.
         */
        public Builder localRepositoryModule(LocalRepositoryModule localRepositoryModule) {
            this.localRepositoryModule = Preconditions.checkNotNull(localRepositoryModule);
            return this;
        }

        /**
         * Same null check and chaining as the other setters. Setting this replaces the default
         * LoggerModule that build() would otherwise create.
         */
        public Builder loggerModule(LoggerModule loggerModule) {
            this.loggerModule = Preconditions.checkNotNull(loggerModule);
            return this;
        }

        /**
         * Overrides the default SystemModule. The module supplied here produces the Bluetooth
         * facade.
         */
        public Builder systemModule(SystemModule systemModule) {
            this.systemModule = Preconditions.checkNotNull(systemModule);
            return this;
        }

        /**
         * Overrides the default UseCaseModule that build() would otherwise create.
         */
        public Builder useCaseModule(UseCaseModule useCaseModule) {
            this.useCaseModule = Preconditions.checkNotNull(useCaseModule);
            return this;
        }
    }
}
