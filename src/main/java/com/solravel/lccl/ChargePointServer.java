/*
 * Builds and runs the charge point controller as one process-wide instance. The lazily created
 * holder sets up logging, settings and the clock, constructs the server and calls init; main then
 * calls start and blocks until the server is stopping. init runs its steps in a fixed order
 * because later steps read fields set by earlier ones: the board, then drivers and connectors,
 * then the chargePoint, then RFID readers bound to it, then local smart charging, then the OCPP
 * implementation. start launches runtime services and several delayed one-shot checks driven by
 * marker files. The class also runs firmware upgrades (download, signature and bundle checks,
 * extraction, install, restart or reboot) and diagnostics and log uploads. Fields such as
 * upgrading, firmwareStatus and the driver and reader lists are shared between executor and
 * scheduled threads.
 */
package com.solravel.lccl;

import com.solravel.lcc.controller.utils.ws.log.LoggingFilterTubeImpl;
import com.solravel.lccl.admin.AdminChargingStationHandler;
import com.solravel.lccl.admin.AdminHandler;
import com.solravel.lccl.admin.LocalSmartChargingMasterSetupHandler;
import com.solravel.lccl.admin.RootHandler;
import com.solravel.lccl.admin.UserHandler;
import com.solravel.lccl.admin.WifiStationHandler;
import com.solravel.lccl.board.AbstractBoard;
import com.solravel.lccl.board.ERTU2Board;
import com.solravel.lccl.board.digi.DigiBoard;
import com.solravel.lccl.board.digi.ERTU7Board;
import com.solravel.lccl.chargepoint.AbstractRFIDTransactionHandler;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.IChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.driver.IDriver;
import com.solravel.lccl.chargepoint.driver.IMode3Driver;
import com.solravel.lccl.chargepoint.driver.IUpgradableDriver;
import com.solravel.lccl.chargepoint.driver.evcc.EVCCDriver;
import com.solravel.lccl.chargepoint.driver.evcc4.EVCC4Driver;
import com.solravel.lccl.chargepoint.driver.message.evcc4.MessageSerializeJson;
import com.solravel.lccl.chargepoint.driver.mock.MockEVCCSerialPortCommunications;
import com.solravel.lccl.chargepoint.driver.schuko.Schuko4Driver;
import com.solravel.lccl.chargepoint.driver.schuko.SchukoDriver;
import com.solravel.lccl.chargepoint.driver.transport.evcc.EVCCTransport;
import com.solravel.lccl.chargepoint.driver.transport.evcc.EVCCTransportSerialPort;
import com.solravel.lccl.chargepoint.driver.transport.evcc.EVCCTransportServerSocket;
import com.solravel.lccl.chargepoint.driver.transport.evcc4.EVCCTransportFrame;
import com.solravel.lccl.chargepoint.driver.transport.evcc4.EVCCTransportFrameSerialPort;
import com.solravel.lccl.chargepoint.evse.EVSE;
import com.solravel.lccl.dbus.bluez.BluezManager;
import com.solravel.lccl.dbus.bluez.BluezManagerFactory;
import com.solravel.lccl.dbus.bluez.tnm.TNMBluezDelegate;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.ResetStateCharacteristic;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;
import com.solravel.lccl.debug.FileDescriptorBugInfoGatherer;
import com.solravel.lccl.discovery.DiscoveryManager;
import com.solravel.lccl.discovery.Network;
import com.solravel.lccl.doc.DocHandler;
import com.solravel.lccl.error.ExceptionType;
import com.solravel.lccl.error.LCCException;
import com.solravel.lccl.error.LCCWarning;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.extensions.EVendorConfigFilter;
import com.solravel.lccl.extensions.IExtension;
import com.solravel.lccl.extensions.allego.AllegoExtension;
import com.solravel.lccl.extensions.allego.datatransfer.AllegoCancelSendNextTokenToAllego;
import com.solravel.lccl.extensions.solravel.SolravelExtension;
import com.solravel.lccl.extensions.solravel.tls.SolravelTLSExtensions;
import com.solravel.lccl.extensions.general.illegalparkingdetection.IIllegalParkingHandler;
import com.solravel.lccl.extensions.general.illegalparkingdetection.IVehicleDetectionSystem;
import com.solravel.lccl.extensions.general.illegalparkingdetection.IllegalParkingHandler;
import com.solravel.lccl.extensions.general.illegalparkingdetection.VehicleDetectionSystem;
import com.solravel.lccl.extensions.tnm.TNMExtension;
import com.solravel.lccl.led.ChargepointLedManager;
import com.solravel.lccl.mock.IMockMasterManager;
import com.solravel.lccl.mock.MockMasterManager;
import com.solravel.lccl.mock.controllers.impl.MockConnector;
import com.solravel.lccl.network.ENetworkType;
import com.solravel.lccl.network.filetransfer.FileTransferFactory;
import com.solravel.lccl.network.filetransfer.IFileTransferManager;
import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.DiagnosticsStatus;
import com.solravel.lccl.ocpp.FirmwareStatus;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.ocpp.IJOCPP;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.ISOCPP;
import com.solravel.lccl.ocpp.ProxyJOCPP;
import com.solravel.lccl.ocpp.RegistrationStatus;
import com.solravel.lccl.ocpp.no.NoOCPP;
import com.solravel.lccl.ocpp.reconnectProcedure.IReconnectProcedure;
import com.solravel.lccl.ocpp.reconnectProcedure.IStatusProvider;
import com.solravel.lccl.ocpp12.JOCPP12;
import com.solravel.lccl.ocpp12.SOCPP12;
import com.solravel.lccl.ocpp15.JOCPP15;
import com.solravel.lccl.ocpp15.SOCPP15;
import com.solravel.lccl.ocpp15_spectre.SOCPP15Spectre;
import com.solravel.lccl.ocpp16.JOCPP16;
import com.solravel.lccl.ocpp16.SOCPP16;
import com.solravel.lccl.scheduler.RunnableWithException;
import com.solravel.lccl.scheduler.RunnableWithResult;
import com.solravel.lccl.screen.AsyncScreen;
import com.solravel.lccl.screen.IScreen;
import com.solravel.lccl.screen.NullScreen;
import com.solravel.lccl.security.Certificates;
import com.solravel.lccl.security.SecurityEventService;
import com.solravel.lccl.security.SecurityEventType;
import com.solravel.lccl.security.TrustStoreException;
import com.solravel.lccl.security.TrustStoreFactory;
import com.solravel.lccl.security.internal.IRegistrationStatusListener;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.lccl.smart.SmartChargeProfileManager;
import com.solravel.lccl.smart.local.LocalSmartChargingManager;
import com.solravel.lccl.smart.local.data.MasterNodeInfo;
import com.solravel.lccl.token.rfid.IRFIDHandler;
import com.solravel.lccl.token.rfid.IRFIDReader;
import com.solravel.lccl.token.rfid.MockRFIDReader;
import com.solravel.lccl.token.rfid.MultiplexedRFIDHandler;
import com.solravel.lccl.token.rfid.RFIDPI4JReader;
import com.solravel.lccl.token.rfid.USBRFIDReader;
import com.solravel.lccl.transaction.ChargeTransaction;
import com.solravel.lccl.transaction.DataChargeTransaction;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.flow.schedule.ScheduleSection;
import com.solravel.lccl.transaction.flow.step.IAuthorizeStepExtension;
import com.solravel.lccl.transaction.smartgrid.SmartGridRegulationManager;
import com.solravel.lccl.util.AsyncLogHandler;
import com.solravel.lccl.util.BarrierLogHandler;
import com.solravel.lccl.util.Clock;
import com.solravel.lccl.util.ConsoleLogHandler;
import com.solravel.lccl.util.DiagnosticsWriter;
import com.solravel.lccl.util.ExecutingObservable;
import com.solravel.lccl.util.ExecutingObservingIdentifiers;
import com.solravel.lccl.util.HistoryLogHandler;
import com.solravel.lccl.util.IOUtils;
import com.solravel.lccl.util.IdUtils;
import com.solravel.lccl.util.LCCLogFormatter;
import com.solravel.lccl.util.LogBeautifier;
import com.solravel.lccl.util.LogGatheringFileHandler;
import com.solravel.lccl.util.LogGatheringFileHandlerBuilder;
import com.solravel.lccl.util.LogInjector;
import com.solravel.lccl.util.MultiplexLogHandler;
import com.solravel.lccl.util.URLRedaction;
import com.solravel.lccl.util.UniqueIDCreator;
import com.solravel.lccl.util.Version;
import com.solravel.lccl.util.ZipUtils;
import com.solravel.lccl.util.settings.IDiskSyncer;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.settings.api.IConfigProfileSettings;
import com.solravel.lccl2.settings.impl.AbstractSettingsExport;
import com.solravel.ws.centralsystems16.GenericStatus;
import com.solravel.ws.centralsystems16.UploadLogStatus;
import com.solravel.ws.chargepoint16.LogType;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.SignatureException;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.Scanner;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.glassfish.grizzly.http.server.HttpServer;
import org.glassfish.tyrus.server.TyrusServerContainer;

/**
 * One instance per process, reached through getInstance. Most public methods dereference
 * chargePoint without a null check, so they are only usable after init has completed.
 */
public class ChargePointServer extends AbstractChargingServer implements Thread.UncaughtExceptionHandler {
    private static Logger LOG = Logger.getLogger(ChargePointServer.class.getSimpleName());
    /**
     * Appended to every diagnostics and log file name, so two uploads requested within the same
     * clock reading still get distinct names; the first name uses 0.
     */
    private static final AtomicLong DIAGCOUNTER = new AtomicLong();

    private final UniqueIDCreator idCreator;

    /**
     * Assigned by initScreen during init and never null after it, because createScreen falls back
     * to a NullScreen; start, stop and the firmware helpers call it without a null check.
     */
    private IScreen screen;
    /**
     * Created by initChargePoint, either directly or through the mock manager; the RFID readers,
     * OCPP setup and status reporting all depend on it existing.
     */
    private ChargePoint chargePoint;
    private SmartChargeProfileManager smartProfileManager;
    private final DiscoveryManager discoveryManager;
    private final ChargepointLedManager chargepointLedManager;
    private BluezManager bluezManager;
    private IChargepointServerService chargepointServerService;
    private final FileTransferFactory fileTransferFactory;

    /**
     * Filled only by initChargePoint, which holds the serial, frame and plug-in drivers.
     * Connectors created later through findOrCreateConnector do not add their drivers here, so
     * stopProcessing and stopDrivers do not reach those drivers.
     */
    private final List<IDriver> drivers = new ArrayList<IDriver>();
    /**
     * Server socket transports from the configured TCP ports; they are created in initChargePoint,
     * started in start and stopped in stop. createConnector returns null while this list is empty.
     */
    private final List<EVCCTransportServerSocket> evccServerSocketTransport = Collections.synchronizedList(new ArrayList<EVCCTransportServerSocket>());
    /**
     * One reader per non-blank configured RFID port. It is filled by createRFIDReaders and emptied
     * by stopRFIDReaders; getRFIDReaders hands out a copy rather than this list.
     */
    private final List<IRFIDReader> rfidReaders = Collections.synchronizedList(new ArrayList<IRFIDReader>());

    /**
     * Holds UPLOADING while a diagnostics upload is running and IDLE otherwise;
     * updateDiagnosticsStatus reports terminal statuses but stores them as IDLE.
     */
    private DiagnosticsStatus diagnosticsStatus = DiagnosticsStatus.IDLE;
    private final DiagnosticsWriter diagnostics = new DiagnosticsWriter(this);
    /**
     * A one-holder flag: tryAndRaiseDiagnosticsSemaphore succeeds only while it is false, and
     * createDiagnosticsZipStream lowers it again when called with requiresProtection.
     */
    private final AtomicBoolean diagnosticsSemaphore = new AtomicBoolean();
    /**
     * Set before an upgrade runs and cleared when the install task ends or the upgrade fails.
     * While it is set, updateFirmware rejects new requests and upgradeFirmware keeps waiting on
     * waitForUpgradeToComplete.
     */
    private volatile boolean upgrading = false;
    /**
     * Sent together with firmwareStatus by sendCurrentFirmwareStatus.
     */
    private volatile String currentFirmwareLocation = null;
    /**
     * Changed by updateFirmware and by publishFirmwareStatus, and only for remote locations; after
     * a failure, an invalid signature or INSTALLED it drops back to IDLE. isUpdatingFirmware reads
     * it.
     */
    private volatile FirmwareStatus firmwareStatus = FirmwareStatus.IDLE;
    /**
     * Monitor used for upgrade completion: the install task clears upgrading and calls notifyAll
     * while holding it, and upgradeFirmware waits on it.
     */
    public final Object waitForUpgradeToComplete = new Object();

    /**
     * Keyed by extension name. One instance can sit under several keys, so every loop over the
     * values first copies them into a HashSet so that each instance is visited once.
     */
    private final Map<String, IExtension> extensions = Collections.synchronizedMap(new HashMap<>());

    /**
     * Present only when MOCK_MASTER is set; when present, transports, connectors, RFID readers,
     * the chargepoint and the local smart charging manager are taken from its factory.
     */
    private IMockMasterManager mockManager;
    /**
     * File URI of the local firmware that upgradeFirmware accepted most recently; upgradeMaster
     * installs from it.
     */
    private String firmwareLocation = "";
    /**
     * Set by initLocalSmartCharging: true when the master's central-system OCPP object is an
     * ISOCPP or IJOCPP, false when the type is unknown or unsupported.
     */
    private boolean unsupportedOCPPTypeForlocalSmartChargingMaster;
    /**
     * Becomes true as the last step of start. Extension startup is still queued on the
     * low-priority executor at that point, so the flag does not mean extensions have started.
     */
    private boolean startFinished = false;

    private UploadLogStatus logStatus = UploadLogStatus.IDLE;
    /**
     * The pending certificate renewal task. Each call to scheduleNextCertificateUpdate cancels it
     * without interrupting and replaces it.
     */
    private ScheduledFuture<Void> updateCertificateScheduler;
    /**
     * Created only when createOCPPImpl builds the JOCPP16 type; with any other type,
     * securityEventNotification logs and drops each event.
     */
    private SecurityEventService securityEventService;

    /**
     * Tells observers about firmware update status, diagnostics upload status and log upload
     * status changes.
     */
    private final ExecutingObservable observable = new ExecutingObservable(this);

    /**
     * Created in init only on an ERTU7Board, where it is given the vehicle detection systems of
     * every EVSE.
     */
    private IIllegalParkingHandler illegalParkingHandler;
    private final Collection<IVehicleDetectionSystem> vehicleDetectionSystems;

    private final LogInjector logInjector;

    /**
     * The order matters: the instance must exist before start, and main waits on that same
     * instance's monitor. Shutdown then runs stopProcessing, stop and stopThreads before exiting
     * with EXITCODE.
     */
    public static void main(String[] args) throws InterruptedException {
        try {
            ChargePointServer server = getInstance();
            // A null instance means settings, logging or init failed inside the holder, and the
            // failure has already been logged there.
            if (server == null) {
                System.exit(1);
            }
            server.start();

            // getInstance returns the same object as server, so this locks the monitor that wait
            // releases. After each wake-up, which can also be spurious, the loop checks again for
            // an interrupt or isStopping.
            synchronized (getInstance()) {
                while (!Thread.currentThread().isInterrupted() && !server.isStopping()) {
                    getInstance().wait();
                }
            }
            server.stopProcessing();
            server.stop();
            server.stopThreads();
            System.exit(EXITCODE);
        } catch (Throwable t) {
            // Any failure here is logged only; no exit code is set on this path.
            LOG.log(Level.SEVERE, "something terrible has gone wrong", t);
        }
    }
    /**
     * The holder class is initialised the first time it is accessed, so create runs once and the
     * JVM class-initialisation lock makes the first access thread-safe; a null result from a
     * failed creation is kept for the life of the process.
     */
    public static ChargePointServer getInstance() {
        return Holder.instance();
    }

    /**
     * Repairs files whose names end in ".0" in the log folder. Trailing zero bytes left by an
     * interrupted write are cut off, and a newline is written when the file's last remaining byte
     * is not one. Errors in one file are ignored so that the other files are still processed.
     */
    public static void fixLogAfterPowerLoss(File logFolder) {
        if (logFolder.exists() && logFolder.isDirectory()) {
            try {
                Files.list(logFolder.toPath())
                        .map(Path::toFile)
                        .filter(f -> f.isFile() && f.getName().endsWith(".0"))
                        .forEach(f -> {
                    // Example "ab\n" followed by two zero bytes (length 5): the backward scan
                    // stops on the newline with offset 1, the file is cut to length 3, and no
                    // newline is added because the last byte is already 10.
                    try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
                        long endPos = raf.length() - 1;
                        // An empty file has endPos -1 and is left as it is.
                        if (endPos < 0) {
                            return;
                        }
                        long offset = endPos;
                        byte b;
                        // offset always points one byte before the byte just read. The loop ends
                        // on the first non-zero byte, or when offset falls below 0 because every
                        // byte was zero.
                        raf.seek(offset--);
                        for (b = raf.readByte(); b == 0 && offset >= 0L; b = raf.readByte()) {
                            raf.seek(offset--);
                        }
                        // Truncation happens only if at least one trailing zero was found. For a
                        // file made only of zero bytes the loop ends with b still 0 and offset -1,
                        // so setLength(0) empties the file.
                        if (offset < endPos - 1) {
                            raf.setLength(offset + (b == 0 ? 1 : 2));
                        }
                        // After the read, the file pointer is just past the last kept byte, which
                        // is the end of the file, so the newline goes at the end. Example "ab"
                        // with no zeros: no truncation happens, and a newline follows 'b'.
                        if (b > 0 && b != 10) {
                            raf.writeChar('\n');
                        }
                    } catch (IOException e) {
                    }
                });
            } catch (IOException e) {
            }
        }
    }

    /**
     * Two fraction digits and at least one integer digit, so 16 becomes "16.00" and 0.5 becomes
     * "0.50". The decimal separator follows the default locale of DecimalFormat.
     */
    private static String ampsFormat(double amps) {
        DecimalFormat formatter = new DecimalFormat("#0.00");
        return formatter.format(amps);
    }

    /**
     * board, storeDir, tlsManager and settings are read below, so the superclass constructor must
     * have set them before this body runs.
     */
    public ChargePointServer(Logger log, Settings settings, Version version,
                             Clock clock, LogGatheringFileHandler logGatheringFileHandler,
                             AsyncLogHandler logHandler, HistoryLogHandler historyLogHandler) {
        super(log, settings, version, clock, logGatheringFileHandler, logHandler, historyLogHandler, false);

        idCreator = new UniqueIDCreator(settings);

        this.unsupportedOCPPTypeForlocalSmartChargingMaster = false;

        // The manager reaches back into this server only through the inner adapter, which forwards
        // scheduling, clock, chargepoint and disk-sync calls.
        this.smartProfileManager = new SmartChargeProfileManager(storeDir,new CustomChargepointProfileReceiver(), settings);
        this.discoveryManager = new DiscoveryManager(this);
        // The LED manager exists only for an ERTU2Board with the LED shield setting enabled;
        // otherwise it is null, and startLedManager and stopLedManager skip it.
        this.chargepointLedManager = (board instanceof ERTU2Board && settings.getConfigProfileSettings().isChargepointCpLedShieldEnabled() ? new ChargepointLedManager((ERTU2Board) board, this) : null);

        this.vehicleDetectionSystems = new ArrayList<>();

        // Extensions must be registered now, because init later asks each one for HTTP handlers
        // and start asks each one for authorize-step extensions.
        initExtensions();
        // Scheduling happens in the constructor. The scheduled task reads chargePoint only when it
        // fires, which is after init normally creates it.
        scheduleNextCertificateUpdate();
        if (MOCK_MASTER) {
            mockManager = new MockMasterManager();
        }
        // The file transfer factory receives the TLS manager and the job scheduler, so firmware
        // downloads and diagnostics uploads share one transport configuration.
        fileTransferFactory = new FileTransferFactory(settings, tlsManager, getJobScheduleManager());

        diagnosticsSemaphore.set(false);

        logInjector = LogInjector.getInstance();
    }

    /**
     * Builds every component without starting the runtime loops. Each step relies on fields the
     * earlier steps set, which is why start throws if chargePoint is still null.
     */
    public void init() throws IOException {
        long start = System.nanoTime() / 1000000;
        // The network type is read before any server is created; only the WIFI_AP type gets the
        // extra landing-page HTTP server.
        boolean landingHttpNeeded = getNetworkConfigurator().getCurrentType() == ENetworkType.WIFI_AP;

        LOG.info("init");

        // The event reporter starts first so that the steps below, and the network callbacks, can
        // already report to it.
        CumulativeEventReporter.getInstance().start(this);

        if (mockManager != null) {
            mockManager.init(this);
        }

        // Handlers are registered before startHttpServer starts the server near the end of init.
        httpServer = createHTTPServer(null, settings);
        if (landingHttpNeeded) {
            httpServerLanding = createHTTPServerLandingPage(null, settings);
        }

        addHTTPHandlers();
        initScreen();
        initOOM();
        // The board starts before the serial fixup and the driver setup, both of which branch on
        // the board type.
        startBoard();
        fixupSerialDevices(settings);
        // Connectors and the chargePoint must exist before RFID readers are created, because each
        // reader's handler is the chargepoint, one of its EVSEs or one of its connectors.
        initChargePoint();
        createRFIDReaders();
        initFakeClockUpdater();
        // Must run before initOCPP, which chooses between standalone and master wiring based on
        // whether localSmartChargingManager is set.
        initLocalSmartCharging(storeDir);
        initOCPP();
        // Deployment of the websocket container is marked done before startHttpServer starts that
        // container.
        updateTyrusContainer();
        startHttpServer();
        SmartGridRegulationManager.init(this);

        // Only an ERTU7Board gets vehicle detection and illegal parking handling.
        if(board instanceof ERTU7Board){
           chargePoint.getEvses().forEach(evse -> {
               // Each EVSE uses the driver of its connector with the lowest ID; for an EVSE
               // holding connectors 3 and 5, connector 3's driver feeds the detection system.
               Optional<Connector<?>> connectorOpt = evse.getConnectors().stream().min(Comparator.comparingInt(Connector::getID));
               if(!connectorOpt.isPresent()){
                   LOG.warning("EVSE has no connectors. Cannot create vehicle detection system");
               }else {
                   IDriver driver = connectorOpt.get().getDriver();
                   VehicleDetectionSystem vehicleDetectionSystem = new VehicleDetectionSystem(driver, getScheduledThreadPool(), settings, evse);
                   vehicleDetectionSystem.init();
                   vehicleDetectionSystems.add(vehicleDetectionSystem);
               }
           });
           // The handler uses the chargepoint's OCPP, which initOCPP has already set, and is given
           // every detection system built above.
           this.illegalParkingHandler = new IllegalParkingHandler(chargePoint.getOcpp(),getClock(), getScheduledThreadPool(), vehicleDetectionSystems, settings);
           this.illegalParkingHandler.init(chargePoint);
        }

        LOG.info("init done in " + ((System.nanoTime() / 1000000) - start) + "ms");
    }

    /**
     * Startup order: network, RFID readers, LEDs, the chargepoint, socket transports and smart
     * profiles first; then the status updater, limit managers, the CSQ reporter and local smart
     * charging; then the delayed one-shot checks.
     */
    protected void start() {
        long start = System.currentTimeMillis();
        LOG.info("starting: " + version);
        screen.starting();
        // Guards against start being called when init failed before initChargePoint.
        if (chargePoint == null) {
            throw new IllegalStateException("NOT initialized");
        }
        // RFID readers start on low-priority tasks, so they can come up after the chargepoint
        // itself has started.
        getNetworkConfigurator().start();
        startRFIDReaders();
        startLedManager();

        long startcp = System.currentTimeMillis();
        chargePoint.start(true);
        startEVCCServerTransport();
        smartProfileManager.start();
        // Runs after the chargepoint and the smart profile manager have started, so the default
        // profiles apply to connectors that already exist.
        SmartGridRegulationManager.getInstance().setDelayingTxDefaultProfilesForAllConnectors();
        LOG.info("ChargePoint started in " + (System.currentTimeMillis() - startcp) + "ms");
        startScreenStatusUpdater();

        LOG.info("started in " + (System.currentTimeMillis() - start) + "ms");

        screen.started();
        // The delayed checks below each run once after their delay: the firmware status marker
        // after 2 minutes, the network file after 1 minute, discovery after 5 seconds, the config
        // preset after 10 seconds, and the master search after 10 seconds.
        startExternalSchedule();
        startExternalLimitManager();
        startCSQReporter();
        startLocalSmartCharginManager();
        startFirmWareStatusChecker();
        applyNetwork();
        startDiscoveryManager();
        startFTPService();
        startModemHardResetThread();
        // The BLE manager is built only when the license allows it; the factory receives this
        // server and the chargepoint service, and no manager is stored here.
        if (getLicense().isTNMBleApiAllowed()) {
            new BluezManagerFactory().createBluezManager(this, (ChargepointServerService) chargepointServerService);
        }
        startCheckReapplyConfigPreset();
        // The system state logger is not started in mocked runs.
        if (!isMocked()) {
            startSystemStateLogger();
        }
        startFileDiskSpaceMonitor();
        startCheckIfMasterPresent();
        attachStartDebuggers();
        LOG.info("Started");

        // The mock manager starts after every real service is running, and extensions start last
        // on the low-priority executor.
        startMockManager();
        startExtensions();
        startFinished = true;
    }

    /**
     * Tears services down in roughly the reverse of start: screen, BLE, limits, LEDs, discovery,
     * smart profiles, the chargepoint, drivers, socket transports, readers, HTTP, mocks, the
     * reporter, and the board last. Most steps catch their own errors so the remaining ones still
     * run.
     */
    private void stop() {
        stoppingScreen();
        stopBluezManager();
        stopExternalLimitManager();
        stopLedManager();
        LOG.info("stopping");
        stopDiscoveryManager();
        stopSmartProfileManager();
        // Uses SOFTRESET here, whereas stopProcessing and reboot stop the chargepoint with
        // HARDRESET.
        stopChargePoint();
        stopDrivers();
        stopEVCCServerSocketTransport();
        stopRFIDReaders();

        stopHTTPServer();
        LOG.info("stopped");
        stopMockManager();
        CumulativeEventReporter.getInstance().stop();
        stopScreen();
        stopBoard();
    }

    public UniqueIDCreator getIdCreator() {
        return idCreator;
    }

    public ChargePoint getChargePoint() {
        return chargePoint;
    }

    public IMockMasterManager getMockManager() {
        return mockManager;
    }


    @Override
    public Settings getSettings() {
        return settings;
    }

    /**
     * Adopts a discovered master: its endpoint URL and OCPP type are written into settings, the
     * has-master flag is set, and a restart is scheduled in 5 seconds to apply them. Returns false
     * when the device gives no info, so the caller can try the next device.
     */
    private boolean setAsMaster(final Network.SolravelDevice device, Logger log) throws IOException {
        log.info("Setting slave to master: " + device);
        // May throw IOException when the device is unreachable; the caller logs that and moves on
        // to the next master device.
        MasterNodeInfo info = getMasterNodeInfo(device);
        if (info != null) {
            log.info("Setting slave to master with info: " + info);
            settings.getConfigProfileSettings().setOcppEndpointLocation(info.getEndpointURL());
            settings.getConfigProfileSettings().setOcpp(info.getOcppType());
            settings.getConfigProfileSettings().setInternalSlaveHasMaster(true);

            log.info("Restarting in 5 seconds, to apply new master config");
            // The restart is delayed rather than run immediately, so this method and the discovery
            // task that called it can log and return first.
            schedule(new Runnable() {

                @Override
                public void run() {
                    log.info("Restarting to apply new master config");
                    ChargePointServer.this.restart();
                }
            }, 5, TimeUnit.SECONDS);
            log.info("Done setting slave to master with info: " + info);
            return true;
        }
        return false;
    }

    /**
     * Fetches the master info over plain HTTP from the device's reported IP and port. The stream
     * is closed whether parsing succeeds or fails, and connection errors reach the caller as
     * IOException.
     */
    protected MasterNodeInfo getMasterNodeInfo(Network.SolravelDevice device) throws IOException {
        URL url = new URL("http://" + device.getIp() + ":" + device.getPort() + "/user/masterNodeInfo");
        URLConnection openConnection = url.openConnection();
        InputStream inputStream = openConnection.getInputStream();
        try {
            return MasterNodeInfo.parse(inputStream, MasterNodeInfo.class);
        } finally {
            inputStream.close();
        }
    }

    /**
     * Returns null unless this node runs local smart charging as a master.
     */
    public MasterNodeInfo getMasterNodeInfo(){
        if(localSmartChargingManager != null){
            return localSmartChargingManager.getMasterNodeInfo();
        }else{
            return null;
        }
    }
    public UserHandler.UserChargepointStatus getUserChargepointStatus(){
        return chargePoint.getUserChargepointStatus();
    }

    public SmartChargeProfileManager getSmartProfileManager() {
        return smartProfileManager;
    }

    /**
     * A null argument is ignored, so the field never becomes null through this setter.
     */
    public void setSmartProfileManager(SmartChargeProfileManager manager) {
        if (manager != null)
            this.smartProfileManager = manager;
    }

    /**
     * A snapshot copy; later changes to the reader list do not affect it.
     */
    public List<IRFIDReader> getRFIDReaders() {
        return new ArrayList<IRFIDReader>(rfidReaders);
    }
    /**
     * A null readerID selects the first reader. Otherwise the first reader with that ID is
     * returned, and null is returned when none matches.
     */
    public IRFIDReader getRFIDReader(Integer readerID){
        for(IRFIDReader reader : rfidReaders){
            if(readerID == null || reader.getReaderID() == readerID){
                return reader;
            }
        }
        return null;
    }

    public DiscoveryManager getDiscoveryManager() {
        return discoveryManager;
    }

    /**
     * False both before init and when no screen class is configured, since createScreen then
     * supplies a NullScreen.
     */
    public boolean hasScreen() {
        return screen != null && !(screen instanceof NullScreen);
    }

    public ExecutingObservable getObservable() {
        return observable;
    }

    public boolean isUnsupportedOCPPTypeForlocalSmartChargingMaster() {
        return unsupportedOCPPTypeForlocalSmartChargingMaster;
    }

    public boolean isStartFinished() {
        return startFinished;
    }

    /**
     * The event is reported on the calling thread, while OCPP notification, the CSQ report and the
     * master update run on the executor. All three are skipped when the chargepoint or its OCPP is
     * not set yet.
     */
    @Override
    public void networkUp(String type) {
        CumulativeEventReporter.getInstance().report("network.up", type);
        execute(() -> {
            if (chargePoint != null && chargePoint.getOcpp() != null) {
                chargePoint.getOcpp().networkUp(type);
                reportCSQ();
                if (localSmartChargingManager != null)
                    localSmartChargingManager.networkUp(type);
            }
        });
    }

    /**
     * Same flow as networkUp, without a CSQ report.
     */
    @Override
    public void networkDown(String type) {
        CumulativeEventReporter.getInstance().report("network.down", type);
        execute(() -> {
            if (chargePoint != null && chargePoint.getOcpp() != null) {
                chargePoint.getOcpp().networkDown(type);
                if (localSmartChargingManager != null)
                    localSmartChargingManager.networkDown(type);
            }
        });
    }

    @Override
    public void reboot() {
        // The stopping flag is set before transactions are stopped, so isStopping already returns
        // true while the chargepoint shuts down.
        stopping = true;
        chargePoint.stop(EStopReason.HARDRESET);
        super.reboot();
    }

    /**
     * Same order as reboot: the stopping flag is set, then the chargepoint is stopped with
     * HARDRESET, then the superclass restarts.
     */
    @Override
    public void restart() {
        stopping = true;
        chargePoint.stop(EStopReason.HARDRESET);
        super.restart();
    }

    @Override
    public BluezManager getBluezManager() {
        return bluezManager;
    }

    public void setBluezManager(BluezManager bluezManager) {
        this.bluezManager = bluezManager;
    }

    @Override
    public IScreen getScreen() {
        return screen;
    }

    @Override
    public boolean isTransactionInProgres() {
        return getChargePoint().isTransactionInProgres();
    }

    @Override
    public HttpServer getHttpServer() {
        return httpServer;
    }

    @Override
    public void clearBacklog() {
        chargePoint.getOcpp().clearBackLog();
    }

    /**
     * A master boots its central-system link through the smart charging manager; a standalone node
     * boots its own OCPP. Both run on the low-priority executor.
     */
    @Override
    public void tryBootNow() {
        executeLow(() -> {
            if (localSmartChargingManager != null)
                localSmartChargingManager.tryBootNow();
            else
                chargePoint.getOcpp().tryBootNow();
        });
    }

    @Override
    public String getStatusString() {
        return getStatusString(true);
    }

    /**
     * Builds the multi-line status used by the screen and the periodic log: chargepoint and OCPP
     * state, limits, temperature, latest token, version, errors and warnings, and then one block
     * per connector. It returns "initializing" until chargePoint exists.
     */
    public String getStatusString(boolean withRawStatusEvcc) {
        StringBuilder b = new StringBuilder();
        if (chargePoint == null) {
            return "initializing";
        }
        b.append("Chargepoint " + chargePoint.getIdentity() + " " + chargePoint.getStatus());
        IOCPP ocpp = chargePoint.getOcpp();
        // The backlog count appears only when it is positive, e.g. "(<name> [backlog size: 3])";
        // otherwise the bracket part is empty.
        int backlogSize = ocpp.getBacklogSize();
        b.append("(" + ocpp.getRegistrationStatus().getName() + " " + (backlogSize > 0 ? "[backlog size: " + backlogSize + "]" : "") + ")");

        if (ocpp.isReconnectProcedureActive()) {
            b.append("(");
            b.append("Reconnect procedure active");
            b.append(")");
        }
        if (ocpp.isFallBackModemActive()) {
            b.append("(");
            b.append("Fallback Modem active");
            b.append(")");
        }
        IReconnectProcedure reconnectProcedure = ocpp.getReconnectProcedure();
        // The instanceof test is also false for null, so the null check only keeps the line
        // readable.
        if (reconnectProcedure != null && reconnectProcedure instanceof IStatusProvider) {
            b.append("(");
            b.append(((IStatusProvider) reconnectProcedure).createStatus());
            b.append(")");
        }
        b.append("[");
        // A master shows INTERNAL (MASTER) where a standalone node shows its OCPP type.
        if (getLocalSmartChargingManager() != null) {
            b.append("INTERNAL (MASTER)");
        } else {
            b.append(ocpp.getType());
        }
        b.append("]");
        if (upgrading) {
            b.append(" {UPGRADE IN PROGRESS}");
        }
        b.append("\n");
        // The external limit line appears only when a limit device is present.
        if (externalLimitManager.hasDevice()) {
            b.append("External limit: ");
            b.append(externalLimitManager.getCurrentExternalLimit());
            b.append(" / ");
            b.append(externalLimitManager.getMaxDeviceLimit());
            b.append("\n");
        }
        double temp = board.getTemperatureSystem();
        b.append("Temperature: ");
        // The temperature uses the shared IOUtils decimal format and is followed by the degree
        // Celsius sign.
        b.append(IOUtils.DECIMALFORMAT.format(temp));
        b.append("\u2103");
        b.append("\n");
        AbstractRFIDTransactionHandler.LatestRFIDSwipe getlatestTokenSwipe = getLatestTokenSwipe();
        if (getlatestTokenSwipe == null) {
            b.append("No latest token");
        } else {
            b.append(getlatestTokenSwipe);
        }
        b.append("\n");
        b.append("Uptime: ");
        b.append(getUptimeString());
        b.append("\n");
        b.append("Version: ");
        b.append(version.getVersion());
        b.append("-");
        b.append(version.getBuildNumber());
        // The build date appears only when the version provides one.
        String buildDate = version.getBuildDate();
        if (buildDate != null) {
            b.append(" (");
            b.append(buildDate);
            b.append(")");
        }
        b.append("\n");
        // Hard limit example: 32 A prints as "hard limit: 32.00A".
        b.append("hard limit: " + ampsFormat(chargePoint.getMaxCurrent().getCurrent()) + "A");
        if (chargePoint.isWaitingTransactionForPlugin()) {
            b.append("\n");
            b.append("Waiting for cable plug: ");
            b.append(chargePoint.getNumberWaitingTransactionForPlugin());
        }
        b.append("\n");
        // Each error prints its type, the time it started and, if present, its message text;
        // warnings below use the same layout.
        List<LCCException> errors = chargePoint.getErrors();
        if (errors != null && !errors.isEmpty()) {
            b.append("\t\tErrors: ");
            b.append(errors.size());
            b.append("\n");
            for (LCCException e : errors) {
                b.append("\t");
                b.append(e.getExceptionType());
                b.append(" since ");
                b.append(e.getErrorDate());
                if (e.getMessageText() != null && !e.getMessageText().isEmpty()) {
                    b.append(" message: ");
                    b.append(e.getMessageText());
                }
                b.append("\n");
            }
        }
        List<LCCWarning> warnings = chargePoint.getWarnings();
        if (warnings != null && !warnings.isEmpty()) {
            b.append("\t\tWarnings: ");
            b.append(warnings.size());
            b.append("\n");
            for (LCCWarning e : warnings) {
                b.append("\t");
                b.append(e.getExceptionType());
                b.append(" since ");
                b.append(e.getErrorDate());
                if (e.getMessageText() != null && !e.getMessageText().isEmpty()) {
                    b.append(" message: ");
                    b.append(e.getMessageText());
                }
                b.append("\n");
            }
        }

        b.append("evses: ");
        b.append(chargePoint.getEvses());
        b.append("\n");
        b.append("Connectors: ");
        b.append("\n");
        // One block per connector: on or off state, limits, phases, schedule, temporary limit,
        // expected per-phase limits, plug, charge and lock state, raw driver status, errors and
        // the running transaction.
        for (Connector<?> c : chargePoint.getConnectors()) {
            b.append("\tConnector " +
                    c.getID() +
                    " (" +
                    c.getSerialNumber() +
                    ") " +
                    (c.isOn() ? "on" : "off") + "-" + c.getStatus());
            if (c.isUpdatingFirmware()) {
                b.append(" {UPGRADE IN PROGRESS}");
            }
            b.append("\n\t\t");
            b.append("hard limit: " + ampsFormat(c.getMaxCurrent().getCurrent()) + "A");
            b.append("\n\t\t");
            b.append("limited to: " + c.getCurrentlyLimitedTo());
            b.append("\n\t\t");
            b.append("Connected phases: " + c.getConnectedPhases());

            b.append("\n\t\t");
            b.append("Schedule: ");

            ScheduleSection<?> scheduleSection = c.getCurrentScheduleSection();
            if (scheduleSection == null) {
                b.append("no schedule active.");
            } else {
                b.append("Certain schedule active: " + scheduleSection);
            }

            b.append("\n\t\t");
            b.append("Temporary limit: \n\t\t\t");
            // Indexes 0 to 2 of the temporary limit array are printed as phases 1 to 3; the name
            // line appears only when a name is set.
            if (!c.isThereATemporaryLimit()) {
                b.append("- No temporary limit \n\t\t");
            } else {
                Current temporaryCurrentlimit = c.getTemporyLimit();
                double[] currentArray = temporaryCurrentlimit.getCurrentArray();
                String nameTemporaryLimit = c.getTemporaryLimitName();
                if (nameTemporaryLimit != null)
                    b.append("- Name: " + nameTemporaryLimit + " \n\t\t\t");
                b.append("- Phase 1: " + currentArray[0] + " \n\t\t\t");
                b.append("- Phase 2: " + currentArray[1] + " \n\t\t\t");
                b.append("- Phase 3: " + currentArray[2] + " \n\t\t");
            }

            // Expected limits are printed per phase, e.g. "L1: 16.00A, L2: 16.00A, L3: 0.00A".
            double[] expectedLimits = c.getCurrentAllowedCurrentForAllPhases();
            b.append("expected limit to: L1: " + ampsFormat(expectedLimits[0]) + "A, L2: " +
                    ampsFormat(expectedLimits[1]) + "A, L3: " +
                    ampsFormat(expectedLimits[2]) + "A ");
            b.append("\n\t\t");
            b.append(c.isPluggedIn() ? "plugged in" : "plugged out");
            b.append(" | ");
            b.append(c.isCharging() ? "charging" : "idle");
            // Full or lowered potential is shown only while the connector is charging.
            if (c.isCharging()) {
                if (c.isChargingAtFullCapacity())
                    b.append(" [ FULL potential]");
                else
                    b.append(" [ lowered potential]");
            }

            b.append(" | ");
            b.append(c.isLocked() ? "locked" : "unlocked");
            b.append(" | ");
            b.append(c.getType().getStringRepresentation());
            b.append(" | ");
            b.append("LockSet: ");
            b.append(c.getLockSet());
            // The periodic screen updater passes false, so its change detection compares the text
            // without the raw driver log line.
            if (withRawStatusEvcc) {
                b.append("\n");
                b.append("\t\tRaw LogLine: ");
                String status = c.getDriver().getRawStatus();
                if (status != null) {
                    // Each comma in the raw status becomes a new, indented line, so "a,b" prints
                    // as "a", then "b" one indent deeper.
                    status = status.replace(",", "\n\t\t\t");
                    b.append(status);
                } else {
                    b.append("nothing");
                }
            }
            b.append("\n\n");

            List<LCCException> errorsC = c.getErrors();
            if (errorsC != null && !errorsC.isEmpty()) {
                b.append("\t\tErrors: ");
                b.append(errorsC.size());
                b.append("\n");
                for (LCCException e : errorsC) {
                    b.append("\t\t\t");
                    b.append(e.getExceptionType());
                    b.append(" since ");
                    b.append(e.getErrorDate());
                    if (e.getMessageText() != null && !e.getMessageText().isEmpty()) {
                        b.append(" message: ");
                        b.append(e.getMessageText());
                    }
                    b.append("\n");
                }
            }
            List<LCCWarning> warningsC = c.getWarnings();
            if (warningsC != null && !warningsC.isEmpty()) {
                b.append("\t\tWarnings: ");
                b.append(warningsC.size());
                b.append("\n");
                for (LCCWarning e : warningsC) {
                    b.append("\t\t\t");
                    b.append(e.getExceptionType());
                    b.append(" since ");
                    b.append(e.getErrorDate());
                    if (e.getMessageText() != null && !e.getMessageText().isEmpty()) {
                        b.append(" message: ");
                        b.append(e.getMessageText());
                    }
                    b.append("\n");
                }
            }
            // The transaction line shows the private and OCPP IDs, the start date, the token with
            // its status and optional expiry (empty when there is no token), the energy used, a
            // full-battery hint and the charging rate.
            ChargeTransaction t = c.getTransaction();
            if (t != null) {
                b.append("\t");
                b.append(t.getStatus());
                b.append(" transaction: id= ");
                b.append(t.getPrivateID());
                b.append("|");
                b.append(t.getId());
                b.append(" Started at ");
                b.append(t.getStartDate());
                b.append(" by token ");
                b.append(t.getToken() == null ? "" : (t.getToken().getTokenCode() + " (" + t.getToken().getTokenStatusCode() + (t.getToken().getExpirationDate() != null ? " expires on " + t.getToken().getExpirationDate() : "") + ") "));
                b.append("");
                b.append(" consumed " + t.getCurrentEnergyAmount() + "wh ");
                if (t.isSuspectedAsFull()) {
                    b.append("[SUSPECTED TO BE FULL] ");
                }
                b.append(c.calculateChargingRate().makeStatusString(getEnergyCalculator()));
                b.append("\n");

            }

        }


        return b.toString();
    }

    /**
     * Halts everything that can act on hardware or start charging: readers, the chargepoint, smart
     * profiles, connectors, drivers and then driver communications, before the superclass stops.
     * Each step has its own try, so a failure does not skip the later steps.
     */
    @Override
    public void stopProcessing() {
        // Readers are stopped first, before the chargepoint, so no new swipes reach it while it
        // stops.
        for (IRFIDReader rfidReader : rfidReaders) {
            try {
                rfidReader.stop();
            } catch (Throwable e) {
                LOG.log(Level.SEVERE, "unable to stop RFID reader", e);
            }
        }
        try {
            if (chargePoint != null) {
                chargePoint.stop(EStopReason.HARDRESET);
            }
        } catch (Throwable e) {
            LOG.log(Level.SEVERE, "unable to stop chargepoint", e);
        }

        try {
            if (smartProfileManager != null)
                smartProfileManager.stop();
        } catch (Throwable e) {
            LOG.log(Level.SEVERE, "unable to smartProfileManager", e);
        }
        try {
            if (chargePoint != null) {
                for (Connector<?> c : chargePoint.getConnectors()) {
                    try {
                        c.stop(false);
                    } catch (Throwable e) {
                        LOG.log(Level.SEVERE, "", e);
                    }
                }
            }
        } catch (Throwable e) {
            LOG.log(Level.SEVERE, "", e);
        }

        // Every driver is stopped before any communication channel is closed; the next loop closes
        // the channels of the drivers that are IMode3Driver.
        try {
            for (IDriver c : drivers) {
                try {
                    c.stop();
                } catch (Throwable e) {
                    LOG.log(Level.SEVERE, "", e);
                }
            }

        } catch (Throwable e) {
            LOG.log(Level.SEVERE, "", e);
        }
        try {
            for (IDriver c : drivers) {
                try {
                    if (c instanceof IMode3Driver) {
                        ((IMode3Driver) c).getCommunication().stop();
                    }
                } catch (Throwable e) {
                    LOG.log(Level.SEVERE, "", e);
                }
            }
        } catch (Throwable e) {
            LOG.log(Level.SEVERE, "", e);
        }

        super.stopProcessing();
    }

    @Override
    public Version getVersion() {
        return version;
    }

    /**
     * True only when initLocalSmartCharging created a manager and did not reset it to null because
     * of an unsupported type.
     */
    @Override
    public boolean isMasterNode() {
        return localSmartChargingManager != null;
    }

    /**
     * Copying into a HashSet makes an extension registered under three keys contribute its
     * authorize-step extension once; null step extensions are skipped.
     */
    @Override
    public List<IAuthorizeStepExtension> getIAuthorizeStepExtensions() {
        List<IAuthorizeStepExtension> retList = new ArrayList<>();
        for (IExtension e : new HashSet<>(extensions.values())) {
            if (e.getAuthorizeStepExtension() != null)
                retList.add(e.getAuthorizeStepExtension());
        }
        return retList;
    }

    /**
     * A master recalculates asynchronously across all its nodes; a standalone node recalculates
     * only its own chargepoint, and only once it exists.
     */
    @Override
    public void recalculatePowerSchedule() {
        if (localSmartChargingManager != null) {
            localSmartChargingManager.recalculatePowerScheduleAsync();
        } else if (chargePoint != null) {
            chargePoint.recalculatePowerSchedule();
        }
    }

    /**
     * A master unlocks both its own connectors and those managed through the smart charging
     * manager.
     */
    @Override
    public void unlockAllConnectors() {
        if (chargePoint != null)
            chargePoint.unlockAllConnectors();
        if (localSmartChargingManager != null)
            localSmartChargingManager.unlockAllConnectors();
    }

    @Override
    public AbstractRFIDTransactionHandler.LatestRFIDSwipe getLatestTokenSwipe() {
        return chargePoint != null ? chargePoint.getLatestRFIDSwipe() : null;
    }

    @Override
    public List<DataChargeTransaction> getRunningTransactions() {
        return chargePoint != null ? chargePoint.getRunningTransactions() : Collections.emptyList();
    }

    /**
     * A master reports the manager's expected usage; a standalone node asks the chargepoint for
     * phases 1, 2 and 3, which land at indexes 0, 1 and 2.
     */
    @Override
    public double[] getCurrentAllowedCurrentUsage() {
        if (localSmartChargingManager != null) {
            return localSmartChargingManager.createData().getExpectedCurrentUsage();
        } else {
            return new double[]{
                    chargePoint.getCurrentAllowedCurrentForPhase(1),
                    chargePoint.getCurrentAllowedCurrentForPhase(2),
                    chargePoint.getCurrentAllowedCurrentForPhase(3)
            };
        }
    }

    /**
     * Falls back to {0, 0, 0} when reading the chargepoint's meters throws, and when a master's
     * manager has no usage data.
     */
    @Override
    public double[] getCurrentCurrentUsage() {
        if (localSmartChargingManager == null) {
            try {
                return new double[]{
                        chargePoint.getCurrentUsedCurrentForPhase(1),
                        chargePoint.getCurrentUsedCurrentForPhase(2),
                        chargePoint.getCurrentUsedCurrentForPhase(3)
                };
            } catch (InterruptedException | IOException e) {
                LOG.log(Level.SEVERE, "", e);
            }
        } else {
            double[] currentUsage = localSmartChargingManager.getCurrentCurrentUsage();
            if (currentUsage != null)
                return currentUsage;
        }
        return new double[]{0, 0, 0};
    }

    /**
     * Only a master has offline usage; every other case returns {0, 0, 0}.
     */
    @Override
    public double[] getOfflineCurrentUsage() {
        if (localSmartChargingManager != null) {
            double[] currentUsage = localSmartChargingManager.getOfflineCurrentUsage();
            if (currentUsage != null)
                return currentUsage;
        }
        return new double[]{0, 0, 0};
    }

    @Override
    public void reportErrorExternalLimit(String error) {
        if (chargePoint != null) {
            // The second argument is error != null, so a non-null message raises the power meter
            // warning and a null one clears it.
            chargePoint.reportWarningValue(ExceptionType.POWER_METER_FAILURE, error != null, error);
        }
    }

    /**
     * Without a security event service (any OCPP type other than JOCPP16) the event is logged as
     * severe and dropped.
     */
    public void securityEventNotification(SecurityEventType type, String techInfo) {
        if (securityEventService == null) {
            LOG.severe("security event service is a null pointer.");
            return;
        }
        securityEventService.sendEvent(type, techInfo);
    }

    /**
     * Server startup runs on the executor so init does not block on it. The websocket container
     * goes up first on "/" and port 12800, then the HTTP server gets up to 5 start attempts.
     */
    private void startHttpServer() {
        execute(() -> {
            LOG.info("http server starting");
            long start = System.nanoTime() / 1000000;
            try {
                getTyrusContainer().start("/", 12800);

            } catch (Throwable t) {
                LOG.log(Level.SEVERE, "unable to start the web app container", t);
            }
            // The loop stops at the first successful start, when the server already reports
            // started, or after 5 failed tries; the failures are only logged.
            for (int tries = 5; !httpServer.isStarted() && tries > 0; tries--) {
                try {
                    httpServer.start();
                    break;
                } catch (Throwable e) {
                    LOG.log(Level.SEVERE, "Unable to start http server.", e);
                }
            }
            LOG.info("http server started in " + ((System.nanoTime() / 1000000) - start) + "ms");
        });
        // The landing-page server, present only in WIFI_AP mode, gets its own task and its own 5
        // attempts.
        if (httpServerLanding != null) {
            execute(() -> {
                LOG.info("http landing server starting");
                long start = System.nanoTime() / 1000000;
                for (int tries = 5; !httpServerLanding.isStarted() && tries > 0; tries--) {
                    try {
                        httpServerLanding.start();
                        break;
                    } catch (Throwable e) {
                        LOG.log(Level.SEVERE, "Unable to start http server.", e);
                    }
                }
                LOG.info("http landing server started in " + ((System.nanoTime() / 1000000) - start) + "ms");
            });
        }

    }

    /**
     * Each reader starts on its own low-priority task with up to 5 attempts, so a slow or failing
     * reader does not hold back the others or start.
     */
    private void startRFIDReaders() {
        for (final IRFIDReader reader : rfidReaders) {
            executeLow(() -> {
                long start = System.nanoTime() / 1000000;
                for (int tries = 5; !reader.isRunning() && tries > 0; tries--) {
                    try {
                        reader.start(ChargePointServer.this);
                        break;
                    } catch (Throwable t) {
                        LOG.log(Level.SEVERE, "Unable to start rfid reader.", t);
                    }
                }
                LOG.info("rfid started in " + ((System.nanoTime() / 1000000) - start) + "ms");
            });
        }
    }

    private void startLedManager() {
        if (chargepointLedManager != null)
            chargepointLedManager.start();
    }

    /**
     * Every minute after a 1-minute delay, the status is logged and pushed to the screen when it
     * changed. When it did not change, it is still pushed on every fifth unchanged run.
     */
    private void startScreenStatusUpdater() {
        scheduleFixedRate(new Runnable() {
            String previous = null;
            int count = 0;

            @Override
            public void run() {
                String status = getStatusString(false);
                // count is incremented only when the text is unchanged. Runs: the first pushes
                // because previous is null; the first unchanged repeat sees 0 and pushes; the next
                // four see 1 to 4 and skip; the one after sees 5 and pushes.
                if (previous == null || !previous.equals(status) || count++ % 5 == 0) {
                    LOG.info("Status: " + status);
                    previous = status;
                    screen.changedGeneralStatus(status);
                }
            }
        }, 1, 1, TimeUnit.MINUTES);
    }

    private void startEVCCServerTransport() {
        for (EVCCTransportServerSocket t : evccServerSocketTransport) {
            t.start();
        }
    }

    /**
     * The CSQ reporter runs only when a modem is in use: first after 10 minutes, then every 30
     * minutes.
     */
    private void startCSQReporter() {
        if (settings.getNetworkProfileSettings().isModemUse()) {
            scheduleFixedRate(this::reportCSQ, 10, 30, TimeUnit.MINUTES);
        }
    }

    /**
     * A failure to start local smart charging is logged, and start continues without it.
     */
    private void startLocalSmartCharginManager() {
        if (localSmartChargingManager != null) {
            try {
                localSmartChargingManager.start();
            } catch (Throwable t) {
                LOG.log(Level.SEVERE, "Unable to start local smart charging", t);
            }
        }
    }

    /**
     * Two minutes after start, a status marker file in the parent of the working directory, if
     * present, is reported to the central system as a firmware download or install result. The
     * file is deleted afterwards whether or not reporting succeeds.
     */
    private void startFirmWareStatusChecker() {
        schedule(() -> {
            File notifyFirmwareStatus = new File("../NOTIFYFIRMWARESTATUS");
            if (notifyFirmwareStatus.exists()) {
                try {
                    boolean install = true;
                    boolean success = true;
                    try {
                        FileInputStream in = new FileInputStream(notifyFirmwareStatus);
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        try {
                            IOUtils.copy(in, out);
                        } finally {
                            in.close();
                        }
                        // Only the first non-empty line is read, trimmed and lowercased;
                        // "DownloadFailed" becomes "downloadfailed", which reports a failed
                        // download.
                        String[] splitted = out.toString().split("[\\r\\n]+");
                        if (splitted.length > 0) {
                            // An unknown keyword, an empty file or a read error keeps the defaults
                            // install=true and success=true, so the checker reports a successful
                            // install.
                            switch (splitted[0].toLowerCase().trim()) {
                                case "installed":
                                    install = true;
                                    success = true;
                                    break;
                                case "installfailed":
                                    install = true;
                                    success = false;
                                    break;
                                case "downloaded":
                                    install = false;
                                    success = true;
                                    break;
                                case "downloadfailed":
                                    install = false;
                                    success = false;
                                    break;

                            }
                        }
                    } catch (Throwable t) {
                        LOG.log(Level.SEVERE, "", t);
                    }
                    // Both reports pass an empty location string.
                    if (install) {
                        getChargePoint().getOcpp().notifyFirmwareInstalled("", success, false);
                    } else {
                        getChargePoint().getOcpp().notifyFirmwareDownLoaded("", success, false);
                    }
                } finally {
                    // If the immediate delete fails, deleteOnExit removes the file at JVM
                    // shutdown.
                    notifyFirmwareStatus.delete();
                    notifyFirmwareStatus.deleteOnExit();
                }
            }
        }, 2, TimeUnit.MINUTES);
    }


    /**
     * One minute after start, a network-type file, if present, is applied and deleted. Two
     * optional sibling marker files then choose what follows: the ".nothing" marker means no
     * restart, the ".restart" marker means reset communications and restart, and with neither the
     * device reboots.
     */
    private void applyNetwork() {
        schedule(() -> {
            File applyNetworkFile = new File("../applyNetworkAtBoot");
            if (applyNetworkFile.exists()) {
                LOG.info("Applying network from file " + applyNetworkFile.getAbsolutePath());
                try {
                    FileInputStream in = new FileInputStream(applyNetworkFile);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try {
                        IOUtils.copy(in, out);
                    } finally {
                        in.close();
                    }
                    // A file whose content names no known type gives null, and the current type is
                    // applied again in its place.
                    ENetworkType newType = ENetworkType.parseAsReadableName(out.toString());
                    ENetworkType oldType = networkConfigurator.getCurrentType();
                    if (null == newType) {
                        LOG.info(applyNetworkFile.getAbsolutePath() + " is empty. Will re-apply the old type " + oldType.name());
                        newType = oldType;
                    }
                    // The new type is stored as current only when updateNetwork reports that it
                    // applied.
                    if (networkConfigurator.updateNetwork(newType, oldType)) {
                        networkConfigurator.setCurrentType(newType);
                    }
                    if (!applyNetworkFile.delete()) {
                        applyNetworkFile.deleteOnExit();
                    }
                    LOG.info("Done applying network from file " + applyNetworkFile.getAbsolutePath());
                    boolean restart = false;
                    boolean nothing = false;

                    // Both markers are read before either is deleted; if both exist, ".nothing"
                    // wins, because the restart branch is only reached when nothing is false.
                    restart = new File("../applyNetworkAtBoot.restart").exists();
                    nothing = new File("../applyNetworkAtBoot.nothing").exists();
                    new File("../applyNetworkAtBoot.restart").delete();
                    new File("../applyNetworkAtBoot.nothing").delete();

                    if (!nothing) {
                        if (restart) {
                            LOG.info("Resetting communication after network change");
                            resetCommunications();
                            LOG.info("Restarting after network change");
                            restart();
                        } else {
                            LOG.info("Rebooting after network change");
                            reboot();
                        }
                    }
                } catch (IOException e) {
                    LOG.log(Level.SEVERE, "", e);
                }
            }
        }, 1, TimeUnit.MINUTES);
    }

    /**
     * Discovery starts 5 seconds after start on the scheduler; the master search polls it before
     * using it.
     */
    private void startDiscoveryManager() {
        schedule(() -> {
            try {
                discoveryManager.start();
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "", e);
            }
        }, 5, TimeUnit.SECONDS);
    }

    private void startFTPService() {
        if (ftpserverService != null)

            executeLow(() -> {
                // The field is read again when the task runs, so a service that was cleared in the
                // meantime is not started.
                if (ftpserverService != null)
                    ftpserverService.start();
            });

    }

    /**
     * The interval setting is in hours; zero or a negative value disables the check. The interval
     * is logged a second time when it is enabled.
     */
    private void startModemHardResetThread() {
        int modemHardResetInterval = settings.getConfigProfileSettings().getModemForceHardResetInterval();
        LOG.info(String.format("modem.force.hardReset.interval is set to %d.", modemHardResetInterval));
        final TimeUnit modemHardResetUnit = TimeUnit.HOURS;
        if (modemHardResetInterval > 0) {
            LOG.info(String.format("modem.force.hardReset.interval is set to %d.", modemHardResetInterval));
            // Fixed delay: with an interval of 6, the first check runs 6 hours after start and
            // each later check 6 hours after the previous one ends. The modem is hard-reset only
            // when the chargepoint is offline at that moment.
            scheduleWithFixedDelay(
                    () -> {
                        if (!chargePoint.isOnline()) {
                            LOG.warning(String.format(
                                    "Checking connection every %d %s, modem is currently offline.",
                                    modemHardResetInterval,
                                    modemHardResetUnit.toString().toLowerCase()));
                            LOG.warning("Resetting modem...");
                            modemHardReset();
                        }
                    }, modemHardResetInterval, modemHardResetInterval, modemHardResetUnit);
        }
    }

    /**
     * Installs a local firmware file, either through the slaves when this is a master with slaves
     * and slave upgrade is enabled, or directly on this node. It then blocks for up to 10 minutes
     * while upgrading is set.
     */
    public void upgradeFirmware(File file) throws IOException {
        // The location is recorded only when no upgrade is running here or on the slaves, so a
        // running upgrade keeps the file it started with.
        if (!upgrading && (localSmartChargingManager == null || !localSmartChargingManager.areSlavesUpgrading())) {
            firmwareLocation = file.getAbsoluteFile().toURI().toASCIIString();
        }
        // The slave path is also skipped while an upgrade is already running here, in which case
        // control falls through to upgradeMaster, and updateFirmware rejects that call as a
        // duplicate.
        if (localSmartChargingManager != null && localSmartChargingManager.getNumberOfSlaves() > 0 && settings.getConfigProfileSettings().isUpgradeSlavesWithMaster() && !upgrading) {
            try {
                localSmartChargingManager.upgradeAllSlaves(file, true);
            } catch (Throwable e) {
                LOG.log(Level.SEVERE, "Unable to upgrade all slaves.", e);
            }
        } else {
            upgradeMaster();
        }

        // With no retrieve date, updateFirmware sets upgrading before returning, so this loop
        // really waits. It ends on notifyAll with upgrading false, on an interrupt, or after
        // 600000 ms.
        final long timeout = 10 * 60 * 1000;
        long t0 = System.nanoTime() / 1000000, dt_rem = timeout;
        synchronized (waitForUpgradeToComplete) {
            while (!Thread.interrupted() && dt_rem > 0 && upgrading) {
                try {
                    waitForUpgradeToComplete.wait(dt_rem);
                    // The remaining wait is recomputed from the start time; waking after 3 minutes
                    // leaves 600000 - 180000 = 420000 ms.
                    dt_rem = timeout - ((System.nanoTime() / 1000000) - t0);
                } catch (InterruptedException ie) {
                    break;
                }
            }
        }
    }

    /**
     * Uses one retry, a 1-second interval and no retrieve date, so the upgrade starts at once from
     * firmwareLocation.
     */
    public void upgradeMaster() {
        updateFirmware(firmwareLocation, 1, 1, null);
    }

    private void startMockManager() {
        if (mockManager != null) {
            mockManager.start(this);
        }
    }

    /**
     * Ten seconds after start, a preset marker file, if present, selects a network configuration
     * preset. The preset is applied, the file is deleted, and the device reboots even when
     * applying the preset fails.
     */
    private void startCheckReapplyConfigPreset() {
        schedule(() -> {
            File applyNetworkPresetFile = new File("../applyNetworkPresetAtBoot");
            // The current preset name is the default, so a file with no usable line applies the
            // current preset again.
            if (applyNetworkPresetFile.isFile() && applyNetworkPresetFile.canRead()) {
                LOG.info("Applying network preset from file " + applyNetworkPresetFile.getAbsolutePath());
                String presetName = getNetworkConfigurator().getCurrentAppliedConfigPreset();
                long length = applyNetworkPresetFile.length();
                // Content is read only when the file is 6 to 999 bytes long; otherwise the default
                // stays. Among the trimmed lines, the last one that names a known preset wins.
                if (length > 5 && length < 1000) {
                    try {
                        try (FileInputStream in = new FileInputStream(applyNetworkPresetFile);
                             BufferedReader bin = new BufferedReader(new InputStreamReader(in));) {
                            String line = null;
                            while ((line = bin.readLine()) != null) {
                                line = line.trim();
                                if (!line.isEmpty()) {
                                    if (getNetworkConfigurator().getPresetNetworkSettings().contains(line)) {
                                        presetName = line;
                                    }
                                }
                            }
                        }
                    } catch (IOException e) {
                        LOG.log(Level.SEVERE, "Unable to read network config preset from file " + applyNetworkPresetFile, e);
                    }
                }
                applyNetworkPresetFile.delete();
                applyNetworkPresetFile.deleteOnExit();
                try {
                    getNetworkConfigurator().applyConfigPreset(presetName);
                } catch (IOException | InterruptedException e) {
                    LOG.log(Level.SEVERE, "Unable to apply network config preset " + presetName, e);
                }
                reboot();
            }
        }, 10, TimeUnit.SECONDS);
    }

    /**
     * A slave that does not yet have a master can search the network for one, if the setting
     * allows it, and adopt the first master whose info can be fetched. Nodes that already have a
     * master, and masters themselves, skip the search.
     */
    private void startCheckIfMasterPresent() {
        if (settings.getConfigProfileSettings().isInternalSlaveHasMaster()) {
            return;
        }
        if (isMasterNode()) {
            return;
        }

        if (settings.getConfigProfileSettings().isSlaveAllowFindMaster()) {
            LOG.info("startCheckIfMasterPresent2");
            schedule(() -> {
                Logger log = Logger.getLogger("checkIfMasterPresent");
                log.info("Start checking if there is a master present on this network");
                try {
                    DiscoveryManager discoveryManager = getDiscoveryManager();
                    if (discoveryManager != null) {
                        // Waits up to 5 × 2 seconds for discovery to start; the search then runs
                        // even if discovery has still not started.
                        for (int tries = 5; !discoveryManager.isStarted() && tries > 0; tries--) {
                            Thread.sleep(2000);
                        }

                        // Two discovery rounds 1 second apart, followed by a 4-second pause, give
                        // devices time to answer before the device list is read.
                        discoveryManager.getNetwork().discoverChargepointsOnNetwork();
                        Thread.sleep(1000);
                        discoveryManager.getNetwork().discoverChargepointsOnNetwork();
                        Thread.sleep(4000);

                        // The first master whose setAsMaster call returns true ends the loop; a
                        // failure with one device is logged and the next device is tried.
                        for (Network.SolravelDevice device : discoveryManager.getNetwork().getAllDevices()) {
                            if (device.getType() == DiscoveryManager.EChargePointNodeType.MASTER) {
                                try {
                                    if (setAsMaster(device, log)) {
                                        break;
                                    }
                                } catch (Throwable e) {
                                    log.log(Level.SEVERE, "Unable to apply master on this slave from device " + device, e);
                                }
                            }
                        }
                    } else {
                        log.severe("No discovery manager present");
                    }
                } catch (Throwable e) {
                    log.log(Level.SEVERE, "Unable to check if there is a master present", e);
                } finally {
                    log.info("Done");
                }
            }, 10, TimeUnit.SECONDS);


        }
    }

    private void attachStartDebuggers() {
        attachFileDescriptorsDebugGathering();
    }

    /**
     * When file descriptor debugging is enabled, each reader's handler is replaced by a
     * multiplexer. The previous handler returned by replaceHandler is added back first, so swipes
     * still reach it as well as the gatherer.
     */
    private void attachFileDescriptorsDebugGathering() {
        if (settings.getConfigProfileSettings().isDebugFiledescriptors()) {
            FileDescriptorBugInfoGatherer gatherer = new FileDescriptorBugInfoGatherer(this, chargePoint);
            for (IRFIDReader reader : rfidReaders) {
                MultiplexedRFIDHandler multi = new MultiplexedRFIDHandler();
                IRFIDHandler h = reader.replaceHandler(multi);
                multi.add(h);
                multi.add(gatherer);
            }
        }
    }

    /**
     * Runs on the low-priority executor after start, once per distinct extension instance: each is
     * told the server has started and then creates its state handlers on the chargepoint.
     */
    private void startExtensions() {
        executeLow(() -> {
            for (IExtension entry : new HashSet<>(getExtensions().values())) {
                entry.started(this);
                entry.createStateHandlers(getChargePoint());
            }
        });
    }

    /**
     * The two base extensions are always registered. The optional one, enabled by a settings flag,
     * sits under two keys, and the last one sits under three keys, sharing one instance.
     */
    private void initExtensions() {
        extensions.put("com.solravel", new SolravelExtension());
        extensions.put("com.solravel.tls", new SolravelTLSExtensions());
        if (settings.getConfigProfileSettings().isExtensionEuAllegoEnabled()) {
            AllegoExtension value = new AllegoExtension();
            extensions.put("eu.allego", value);
            extensions.put("Alliander", value);
        }
        TNMExtension tnmextension = new TNMExtension();
        extensions.put("com.solravel.tnm", tnmextension);
        extensions.put("com.tnm", tnmextension);
        extensions.put("com.thenewmotion", tnmextension);
    }

    /**
     * If the screen's start or initializing throws, the failure is logged and screen keeps the
     * instance createScreen returned.
     */
    private void initScreen() {
        try {
            screen = createScreen(settings);
            screen.start(this);
            screen.initializing();
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "Unable to init screen", t);
        }
    }


    /**
     * A mocked run, an empty class name, a class that is not an IScreen, or any loading or
     * construction error all give a NullScreen. A loaded screen is wrapped so that its calls run
     * asynchronously.
     */
    private IScreen createScreen(Settings settings) {
        if (!isMocked()) {
            String screenClass = settings.getConfigProfileSettings().getScreenClass();
            if (!screenClass.isEmpty()) {
                try {
                    Class<?> cc = (Class<?>) getClass().getClassLoader().loadClass(screenClass);
                    if (!IScreen.class.isAssignableFrom(cc)) {
                        throw new IllegalArgumentException("Class does not implement interface " + IScreen.class);
                    }
                    return new AsyncScreen((IScreen) cc.newInstance()).createAsyncScreen();
                } catch (Throwable e) {
                    LOG.log(Level.SEVERE, "Unable to create screen: " + screenClass, e);
                }
            }
        }
        return new NullScreen();
    }

    /**
     * A board failure is logged and init continues with the remaining steps.
     */
    private void startBoard() {
        try {
            board.start(this);
        } catch (Throwable e) {
            LOG.log(Level.SEVERE, "Unable to start board " + board, e);
        }
    }

    /**
     * On an ERTU2Board, finds which serial device family has index 0 readable and rewrites
     * configured ports of the other two families to it. Example: with /dev/ttyACM0 readable, a
     * configured /dev/ttyUSB1 becomes /dev/ttyACM1. The families are checked in this order:
     * ttyUSB, ttyACM, ttyXRUSB.
     */
    private void fixupSerialDevices(Settings settings) {
        if (board instanceof ERTU2Board) {
            File serial = new File("/dev/ttyUSB0");
            if (serial.canRead()) {
                fixupSerialDevices("/dev/ttyUSB", settings, "/dev/ttyACM");
                fixupSerialDevices("/dev/ttyUSB", settings, "/dev/ttyXRUSB");
            } else {
                serial = new File("/dev/ttyACM0");
                if (serial.canRead()) {
                    fixupSerialDevices("/dev/ttyACM", settings, "/dev/ttyUSB");
                    fixupSerialDevices("/dev/ttyACM", settings, "/dev/ttyXRUSB");
                } else {
                    serial = new File("/dev/ttyXRUSB0");
                    if (serial.canRead()) {
                        fixupSerialDevices("/dev/ttyXRUSB", settings, "/dev/ttyACM");
                        fixupSerialDevices("/dev/ttyXRUSB", settings, "/dev/ttyUSB");
                    }
                }
            }

        }
    }

    /**
     * The same prefix rewrite is applied to four settings: RFID ports, driver ports, the screen
     * port and the network serial device.
     */
    private void fixupSerialDevices(String devRoot, Settings settings, String oldDevRoot) {
        final IConfigProfileSettings profile = settings.getConfigProfileSettings();
        fixupSerialDevices(devRoot, oldDevRoot, new IFixupSerialDeviceMethods() {

            @Override
            public String get() {
                // Commas inside an entry are written as the text 0x2C before the entries are
                // joined with commas, so a separator comma cannot be confused with a comma inside
                // an entry.
                return profile.streamRfidComPort()
                        .map(String::valueOf)
                        .map(in -> in.replaceAll(",", "0x2C"))
                        .collect(Collectors.joining(","));
            }

            @Override
            public void set(String value) {
                profile.setRfidComPort(AbstractSettingsExport.parseStringList(value));
            }
        });
        fixupSerialDevices(devRoot, oldDevRoot, new IFixupSerialDeviceMethods() {

            @Override
            public String get() {
                return profile.streamDriverComPort()
                        .map(String::valueOf)
                        .map(in -> in.replaceAll(",", "0x2C"))
                        .collect(Collectors.joining(","));
            }

            @Override
            public void set(String value) {
                profile.setDriverComPort(AbstractSettingsExport.parseStringList(value));
            }
        });
        fixupSerialDevices(devRoot, oldDevRoot, new IFixupSerialDeviceMethods() {

            @Override
            public String get() {
                return profile.getScreenSerialPort();
            }

            @Override
            public void set(String value) {
                profile.setScreenSerialPort(value);
            }
        });
        // Only a changed network device is followed by setting the current network type again, so
        // the configurator re-applies it with the rewritten device path.
        if (fixupSerialDevices(devRoot, oldDevRoot, new IFixupSerialDeviceMethods() {

            @Override
            public String get() {
                return settings.getNetworkProfileSettings().getNetworkSerialDevice();
            }

            @Override
            public void set(String value) {
                settings.getNetworkProfileSettings().setNetworkSerialDevice(value);
            }
        })) {
            try {
                networkConfigurator.setCurrentType(networkConfigurator.getCurrentType());
            } catch (IOException e) {
                LOG.log(Level.SEVERE, "", e);
            }
        }
    }

    /**
     * Every occurrence of the old prefix is replaced as plain text, and the setter is called only
     * when that changed something; get must not return null.
     */
    private boolean fixupSerialDevices(String devRoot, String oldDevRoot, IFixupSerialDeviceMethods methods) {
        String value = methods.get();
        String value2 = value.replace(oldDevRoot, devRoot);
        if (!value.equals(value2)) {
            methods.set(value2);
            return true;
        }
        return false;
    }

    /**
     * Builds the connectors in order: serial or frame drivers first, then the plug-in (Schuko)
     * connectors linked to them, then one EVSE per connector not already grouped. It then creates
     * the chargepoint from them. Firmware checks and driver readiness run in parallel afterwards.
     */
    private void initChargePoint() {
        final List<Connector<?>> connectors = new ArrayList<>();
        // Connector IDs are handed out from 1 in creation order; a port that fails to initialise
        // does not use up an ID.
        int count = 1;

        // Each configured port becomes one driver and one connector, in list order.
        List<String> driversPorts = settings.getConfigProfileSettings().getDriverComPort();
        int minWaitForCommand = settings.getConfigProfileSettings().getDriverComTimeoutCommand();
        Integer baudRate = settings.getConfigProfileSettings().getDriverComBaud();

        if (board instanceof DigiBoard) {
            LOG.info("Starting drivers on " + driversPorts);
            for (String port : driversPorts) {
                try {
                    // On a DigiBoard each port uses a framed transport with JSON messages; the
                    // transport is started before the driver so that the driver's first messages
                    // have a channel.
                    EVCCTransportFrame transport = new EVCCTransportFrameSerialPort(port, baudRate, new MessageSerializeJson());
                    EVCC4Driver driver = new EVCC4Driver(transport, settings, count);
                    drivers.add(driver);
                    transport.setMinWaitForCommand(minWaitForCommand);
                    transport.addListener(driver);
                    transport.start();
                    driver.start(this);
                    Connector<?> con = new Connector<>(count, driver, this, storeDir);
                    connectors.add(con);
                    count++;
                } catch (Throwable t) {
                    LOG.log(Level.SEVERE, "Unable to init EVCC4Driver '" + port + "'", t);
                }
            }
        } else {
            LOG.info("Starting drivers on " + driversPorts);
            for (String port : driversPorts) {
                try {
                    EVCCTransport comm;
                    // The transport comes from the mock factory, from the in-process mock when
                    // MOCK is set, or from the real serial port, in that order of priority.
                    if (mockManager != null) {
                        comm = (EVCCTransport) mockManager.getFactory().createTransport("mock-" + count);
                    } else if (MOCK) {
                        comm = new MockEVCCSerialPortCommunications("mock-" + count, this);
                    } else {
                        comm = new EVCCTransportSerialPort(port, baudRate, settings.getConfigProfileSettings().isRaspberrySerial());
                    }
                    // The configured minimum wait replaces the transport's own value only when it
                    // is above 100.
                    if (minWaitForCommand > 100) {
                        comm.setMinWaitForCommand(minWaitForCommand);
                    }
                    EVCCDriver driver = new EVCCDriver(comm, settings, count);
                    drivers.add(driver);
                    comm.addListener(driver);
                    comm.init(this);
                    comm.start();
                    driver.start(this);
                    // A missing serial number is only logged; the connector is still created and
                    // the first contact is still sent.
                    String serialNumber = driver.waitForSerialNumber(200);
                    if (serialNumber == null) {
                        LOG.severe("No evcc is listening on the comm port");
                    }
                    driver.sendFirstContact();
                    Connector<?> con;
                    if (mockManager != null) {
                        con = new MockConnector(count, driver, this);
                    } else {
                        con = new Connector<>(count, driver, this, storeDir);
                    }
                    // Failures to request the log line are ignored, so they cannot prevent the
                    // connector from being added.
                    con.checkEvccVersion(settings);
                    try {
                        IDriver driver2 = con.getDriver();
                        if (driver2 instanceof IMode3Driver) {
                            ((IMode3Driver) driver2).askLogLine();
                        }
                    } catch (InterruptedException | IOException e) {
                    }
                    connectors.add(con);
                    count++;
                } catch (Throwable t) {
                    LOG.log(Level.SEVERE, "Unable to init EVCCDriver '" + port + "'", t);
                }
            }
        }
        // Only the server socket transports are created here; start starts them, and their
        // connectors appear later through findOrCreateConnector.
        List<String> tcpSocketPorts = settings.getConfigProfileSettings().getDriverSocketPort();
        for (String sport : tcpSocketPorts) {
            try {
                int port = Integer.parseInt(sport);
                // Ports below 1024 are rejected, as is any value that does not parse; the error is
                // logged per entry.
                if (port < 1024) {
                    throw new IllegalArgumentException("tcp socket must be bigger than 1024");
                }
                final EVCCTransportServerSocket transport = new EVCCTransportServerSocket(port, this);
                evccServerSocketTransport.add(transport);
            } catch (Throwable e) {
                LOG.log(Level.SEVERE, "Unable to init EVCCServerSocketTransport '" + sport + "' is not a valid port", e);
            }
        }

        List<EVSE> evses = new ArrayList<>();
        // When this flag is false, each plug-in connector shares one EVSE with the connector whose
        // driver it uses; when it is true, it gets its own EVSE in the loop further down.
        boolean canSchukoChargeSeparated = settings.getConfigProfileSettings().isDriverSchukoEvccCanChargeTogether();

        for (int port : getConfigProfileSettings().getDriverSchukoEvccPort()) {
            try {
                // Each configured value is a 1-based position among the connectors created so far,
                // so 2 links to the second connector; an out-of-range value is caught and logged.
                Connector<?> linkedDriverConnector = connectors.get(port - 1);

                IDriver d = linkedDriverConnector.getDriver();

                if (!(board instanceof DigiBoard)) {
                    LOG.info("Adding schuko driver on evcc driver " + linkedDriverConnector.getID());
                    EVCCDriver evccDriver = (EVCCDriver) d;

                    // The plug-in connector gets the next free ID, and its driver name uses the
                    // connector count before it was added. Example: with connectors 1 and 2 and
                    // value 1, the new connector is ID 3, named "schuko 2", and linked to
                    // connector 1.
                    SchukoDriver driver = new SchukoDriver(evccDriver, getSettings(), this, "schuko " + connectors.size(), linkedDriverConnector);
                    Connector<SchukoDriver> schukoConnector = new Connector<SchukoDriver>(count, driver, this, storeDir);
                    drivers.add(driver);
                    evccDriver.getCommunication().addListener(driver);
                    driver.start(this);

                    connectors.add(schukoConnector);
                    count++;

                    // Every event from the linked connector calls enableSchuko on the plug-in
                    // driver.
                    linkedDriverConnector.addListener(c -> driver.enableSchuko());


                    // The shared EVSE takes its ID from the configured value; in the example above
                    // it is EVSE 1, holding connectors 3 and 1, while connector 2 later gets EVSE
                    // 2.
                    if (!canSchukoChargeSeparated) {
                        EVSE evse = new EVSE(port, this);
                        evse.addConnector(schukoConnector);
                        evse.addConnector(linkedDriverConnector);
                        evses.add(evse);
                        LOG.info("evse  2 connectors " + evse.getId() + " " + schukoConnector + "----" + linkedDriverConnector);
                    }
                } else {
                    LOG.info("Adding schuko 4 driver on evcc 4 driver " + linkedDriverConnector.getID());
                    EVCC4Driver evcc4Driver = (EVCC4Driver) d;

                    Schuko4Driver driver = Schuko4Driver.buildSchuko4Driver(evcc4Driver, getSettings(), this, "schuko4 " + connectors.size(), linkedDriverConnector);
                    Connector<Schuko4Driver> schuko4Connector = new Connector<>(count, driver, this, storeDir);
                    drivers.add(driver);
                    evcc4Driver.getCommunication().addListener(driver);
                    driver.start(this);

                    connectors.add(schuko4Connector);
                    count++;

                    linkedDriverConnector.addListener(c -> driver.enableSchuko());


                    if (!canSchukoChargeSeparated) {
                        EVSE evse = new EVSE(port, this);
                        evse.addConnector(schuko4Connector);
                        evse.addConnector(linkedDriverConnector);
                        evses.add(evse);
                        LOG.info("evse  2 connectors " + evse.getId() + " " + schuko4Connector + "----" + linkedDriverConnector);
                    }

                }
            } catch (Throwable e) {
                LOG.log(Level.SEVERE, "Unable to init SchukoDriver '" + port + "' is not a valid port", e);
            }
        }
        // The counter starts at the number of connectors. Each connector task decrements it and
        // notifies, and the waiter below deletes the fallback firmware file once it reaches 0.
        final AtomicLong firmwareExistBarrier = new AtomicLong(connectors.size());
        final File firmware = new File("../firmware.bin");
        for (final Connector<?> c : connectors) {
            execute(() -> {
                // A fallback firmware file left in the parent of the working directory is flashed
                // to every connector before its version is checked and it is configured.
                if (firmware.exists() && firmware.isFile() && firmware.canRead()) {
                    try {
                        c.updateFirmware(firmware);
                    } catch (InterruptedException | IOException e) {
                        LOG.log(Level.SEVERE, "Unable to update evcc", e);
                    }
                }
                try {
                    c.checkEvccVersion(settings);
                } catch (Throwable e) {
                    LOG.log(Level.SEVERE, "Unable to check version evcc", e);
                }
                try {
                    c.configureEvcc(settings);
                } catch (Throwable e) {
                    LOG.log(Level.SEVERE, "Unable to configure evcc", e);
                }
                // The ready message goes out right after configuration; the fully-ready message
                // follows 10 seconds later through the job scheduler.
                c.getDriver().sendReady();
                jobScheduleManager.schedule(() -> {
                    LOG.info("sending fully ready to the driver.");
                    c.getDriver().sendFullyReady();
                }, 10, TimeUnit.SECONDS);

                firmwareExistBarrier.decrementAndGet();
                synchronized (firmwareExistBarrier) {
                    firmwareExistBarrier.notifyAll();
                }
            });
        }
        // Waits up to 31 rounds of 20 seconds, checking the counter after each wake-up or timeout.
        // With 3 connectors the counter goes 2, 1, 0, and the round that sees 0 ends the wait; the
        // firmware file is deleted in every case.
        executeLow(() -> {
            for (int tries = 30; tries >= 0; tries--) {
                synchronized (firmwareExistBarrier) {
                    try {
                        firmwareExistBarrier.wait(20000);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                if (firmwareExistBarrier.get() <= 0) {
                    break;
                }
            }
            firmware.delete();
        });

        // The calculator is built from the configured voltage and power factor and given only to
        // the chargepoint created below.
        EnergyCalculator energyCalculator = new EnergyCalculator(
                settings.getConfigProfileSettings().getVoltage(),
                settings.getConfigProfileSettings().getPowerfactor()
        );

        // EVSE creation, one connector => one EVSE;
        for (Connector<?> c : connectors) {
            boolean has = false;
            for (EVSE e : evses) {
                if (e.hasConnector(c)) {
                    has = true;
                    break;
                }
            }
            if (!has) {
                EVSE e = new EVSE(c.getID(), this);
                e.addConnector(c);
                evses.add(e);
            }
        }

        // The mock chargepoint gets the EVSEs added afterwards, and each EVSE is registered as a
        // chargepoint listener.
        if (mockManager != null) {
            chargePoint = (ChargePoint) mockManager.createMasterChargepoint(connectors);
            evses.forEach(e -> { chargePoint.getEvses().add(e); chargePoint.addListener(e); });
        } else {
            String id = settings.getConfigProfileSettings().getChargePointId();
            // Whitespace is removed before cleanup, so " CP 01 " becomes "CP01" before
            // IdUtils.cleanUp runs. The result names the chargepoint and its store folder under
            // storeDir/chargepoint.
            String identity = IdUtils.cleanUp(id.replaceAll("\\s+", ""));
            chargePoint = new ChargePoint(identity, connectors, settings, this, getStoreDir().toPath().resolve("chargepoint").resolve(identity).toFile(), energyCalculator, evses);
        }
        chargePoint.initMeterInfo();
    }

    /**
     * Creates one reader per non-blank configured port and binds it to a handler: the chargepoint
     * by default, or the connectors and EVSEs listed after a colon. Reader IDs count up from 0
     * over non-blank entries only.
     */
    private void createRFIDReaders() {
        List<String> ports = settings.getConfigProfileSettings().getRfidComPort();
        int id = 0;
        for (String port : ports) {
            if (port != null) {
                port = port.trim();
                if (!port.isEmpty()) {
                    List<IRFIDHandler> handlers = new ArrayList<>();
                    // "PORT:" with nothing after the colon splits into one part, so no handler
                    // list is read and the chargepoint is used.
                    String[] split = port.split(":");
                    if (split != null && split.length > 1) {

                        //example format --> RFIDPORT:1;2   RFIDPORT:evse9  RFIDPORT:

                        port = split[0];
                        String[] handlerID = split[1].split(";");
                        if (handlerID.length > 0) {
                            for (String sp : handlerID) {
                                int handleId = 0;
                                int evseID = 0;
                                try {
                                    // Items of the form "evse9" select EVSE 9, plain numbers
                                    // select a connector ID. Text that does not parse, 0, unknown
                                    // IDs and repeats are skipped.
                                    if (sp.startsWith("evse")) {
                                        evseID = Integer.parseInt(sp.replace("evse", ""));
                                    } else {
                                        handleId = Integer.parseInt(sp);
                                    }
                                } catch (NumberFormatException e) {
                                }
                                if (handleId != 0) {
                                    Connector<?> c = chargePoint.getConnector(handleId);
                                    if (c != null && !handlers.contains(c)) {
                                        handlers.add(c);
                                    }
                                }
                                if (evseID != 0) {
                                    EVSE c = chargePoint.getEvse(evseID);
                                    if (c != null && !handlers.contains(c)) {
                                        handlers.add(c);
                                    }
                                }
                            }
                        }else{
                            handlers.add(chargePoint);
                        }
                    }
                    // No listed handler leaves the chargepoint, one handler is used directly, and
                    // several are combined in a multiplexer. Example: "/dev/ttyS1:1;evse2" gives
                    // connector 1 plus EVSE 2 behind one multiplexer.
                    IRFIDHandler handler = chargePoint;
                    if (handlers.size() == 1) {
                        handler = handlers.get(0);
                    } else if (handlers.size() > 1) {
                        handler = new MultiplexedRFIDHandler();
                        for (IRFIDHandler h : handlers) {
                            ((MultiplexedRFIDHandler) handler).add(h);
                        }
                    }

                    LOG.info("rfid"+port+" rfid handlers " + handlers);

                    IRFIDReader rfidReader;
                    // Reader choice: the mock factory, then the in-process mock, then a USB reader
                    // when the port starts with "USB" (with that prefix removed), and otherwise a
                    // serial reader.
                    if (mockManager != null) {
                        rfidReader = mockManager.getFactory().createRFID(id, handler);
                    } else if (MOCK) {
                        rfidReader = new MockRFIDReader(id, handler);
                    } else if (port.startsWith("USB")) {
                        rfidReader = new USBRFIDReader(id, handler, settings.getConfigProfileSettings().isRfidMobibAsAbbo(), port.replace("USB", ""), settings);
                    } else {
                        rfidReader = new RFIDPI4JReader(id, handler, port, settings.getConfigProfileSettings().getRfidComBaud(), settings.getConfigProfileSettings().isRfidMobibAsAbbo(), settings.getConfigProfileSettings().isRfidCanCommunicate(), settings.getConfigProfileSettings().isTokenConvertEndian());
                    }
                    rfidReaders.add(rfidReader);
                    // The handler's heartbeat starts here, while the reader itself starts later in
                    // start.
                    handler.startRFIDHeartBeat();
                    // Connectors covered by the handler get it as their RFID handler: every
                    // connector for the chargepoint, the EVSE's connectors for an EVSE, or the
                    // single connector; a multiplexer sets it on none.
                    AbstractRFIDTransactionHandler finalHandler = (AbstractRFIDTransactionHandler) handler;
                    if(handler instanceof ChargePoint){
                        ((ChargePoint)handler).getConnectors().forEach(connector -> connector.setRFIDHandler(finalHandler));
                    }else if(handler instanceof EVSE){
                        ((EVSE)handler).getConnectors().forEach(connector -> connector.setRFIDHandler(finalHandler));
                    }else if(handler instanceof Connector){
                        ((Connector)handler).setRFIDHandler(finalHandler);
                    }
                    id++;
                }
            }
        }
    }

    /**
     * Sets up this node as a local smart charging master when enabled and licensed. It picks the
     * OCPP type used towards the central system, wires it into the manager, and opens endpoints
     * for the slaves. The result is kept in the field, which init and initOCPP read.
     */
    private LocalSmartChargingManager initLocalSmartCharging(File storeDir) {
        if (settings.getConfigProfileSettings().isMasterEnabled()) {
            try {
                // Returns null without creating a manager when the license forbids the master role
                // or the selected OCPP type.
                if (!getLicense().isLocalSmartChargingMasterAllowed()) {
                    LOG.severe("Not starting local smart charging master, because the license does not allow this");
                    return null;
                }
                LOG.info("Starting up local smart charging");
                final String ocppType = settings.getConfigProfileSettings().getSmartMasterOcpp();
                final String endpoint = settings.getConfigProfileSettings().getSmartMasterOcppEndpointUrl();
                IOCPP ocpp = null;
                if (!getLicense().isOCPPTypeAllowed(ocppType)) {
                    LOG.severe("Not starting local smart charging master, because the license does not allow '" + ocppType + "'");
                    return null;
                }
                File storeDirLocalSmartManager = new File(storeDir, "localSmart");
                String localSmartChargingMasterID = settings.getConfigProfileSettings().getSmartMasterId();
                // The mock factory supplies the manager in mock-master runs. Both variants use the
                // superclass energyCalculator field and a localSmart subfolder of the store
                // directory.
                if (mockManager != null) {
                    localSmartChargingManager = mockManager.createMockLocalSmartChargingManager(localSmartChargingMasterID, this, storeDirLocalSmartManager, energyCalculator);
                } else {
                    localSmartChargingManager = new LocalSmartChargingManager(localSmartChargingMasterID, this, storeDirLocalSmartManager, energyCalculator);
                }
                // The chargepoint service comes from the manager, so central-system requests for
                // the master are answered on behalf of the managed nodes.
                IChargepointServerService cpService = localSmartChargingManager.createChargepointService();

                // Only these five type names are accepted for the master's upstream link; any
                // other name leaves ocpp null.
                switch (ocppType) {
                    case "JOCPP16":
                        ocpp = new JOCPP16(settings, this, cpService);
                        break;
                    case "SOCPP16":
                        ocpp = new SOCPP16(settings, this, cpService);
                        break;
                    case "JOCPP15":
                        ocpp = new JOCPP15(settings, this, cpService);
                        break;
                    case "SOCPP15":
                        ocpp = new SOCPP15(settings, this, cpService);
                        break;
                    case "NOOCPP":
                        ocpp = new NoOCPP(settings, this, localSmartChargingManager);
                        break;
                }
                // For an unsupported type, the manager is dropped so that the node runs
                // standalone, and null is returned.
                if (ocpp == null) {
                    LOG.severe("Unsupported ocpp type '" + ocppType + "', not starting local smart charging manager");
                    localSmartChargingManager = null;
                    unsupportedOCPPTypeForlocalSmartChargingMaster = false;
                    return null;
                }
                // A SOAP type also serves its endpoint on /ws on this node's HTTP server.
                if (ocpp instanceof ISOCPP) {
                    addHandler(((ISOCPP) ocpp).createHandler(), "/ws", "CP Soap handler " + ocpp.getType());
                    unsupportedOCPPTypeForlocalSmartChargingMaster = true;
                } else if (ocpp instanceof IJOCPP) {
                    LOG.info("CPMS Type is JOCPP, LocalSmartChargingMaster supported");
                    unsupportedOCPPTypeForlocalSmartChargingMaster = true;
                } else {
                    LOG.severe("CPMS type is unknown");
                    unsupportedOCPPTypeForlocalSmartChargingMaster = false;
                }
                // The master-specific endpoint URL overrides the one the OCPP object would
                // otherwise use.
                ocpp.setEndpointURLOverride(endpoint);
                localSmartChargingManager.setCpms(ocpp);
                // When no slave OCPP types are configured, slaves are served with SOCPP16 only.
                Set<String> slaveOCPPTypes = new HashSet<String>(settings.getConfigProfileSettings().getSmartLocalSlaveOcpp());
                if (slaveOCPPTypes.isEmpty()) {
                    slaveOCPPTypes.add("SOCPP16");
                }
                LOG.info("Starting local smart endpoints for types: " + slaveOCPPTypes);
                createSlaves(slaveOCPPTypes, localSmartChargingManager);
                LOG.info("Done startup local smart charging");
            } catch (Throwable t) {
                LOG.log(Level.SEVERE, "unable to init local smart charging", t);
            }
        }
        return localSmartChargingManager;
    }

    /**
     * Attaches OCPP to the chargepoint. A standalone node talks to its central system directly and
     * serves SOAP on /ws when needed. A master points its own chargepoint at the local smart
     * charging manager's compatible service and registers it there as a managed node.
     */
    private void initOCPP() {

        chargepointServerService = new ChargepointServerService(chargePoint, settings, this, CumulativeEventReporter.getInstance());
        String ocppType = settings.getConfigProfileSettings().getOcpp();
        IOCPP ocpp = createOCPPImpl(chargepointServerService, ocppType);
        chargePoint.setOcpp(ocpp);
        if (localSmartChargingManager == null) {
            if (ocpp instanceof ISOCPP) {
                addHandler(((ISOCPP) ocpp).createHandler(), "/ws", "Soap handler " + ocpp.getType());
            }
        } else {
            // When the manager has no service compatible with the configured type, the chargepoint
            // switches to SOCPP16 and the lookup is repeated with it.
            Object createCompatibleCentralSystemService = localSmartChargingManager.createCompatibleCentralSystemService(
                    ocpp, chargePoint.getIdentity());

            if (createCompatibleCentralSystemService == null) {
                //use SOCPP16 instead.
                ocpp = createOCPPImpl(chargepointServerService,"SOCPP16");
                chargePoint.setOcpp(ocpp);
                createCompatibleCentralSystemService = localSmartChargingManager.createCompatibleCentralSystemService(
                        ocpp, chargePoint.getIdentity());
            }
            ocpp.setServiceOverride(createCompatibleCentralSystemService);
            chargePoint.setOcpp(ocpp);
            // The chargepoint is registered with the manager together with the service of the OCPP
            // finally chosen.
            localSmartChargingManager.addChargepoint(chargePoint, ocpp.getCpservice());
        }
    }

    /**
     * Maps a type name to its implementation. A type the license forbids becomes NoOCPP backed by
     * the chargepoint's authorization list, and an unknown name falls through to the SOAP 1.5
     * variant in the default branch.
     */
    private IOCPP createOCPPImpl(IChargepointServerService chargepointServerService,String ocppType){
        if (!getLicense().isOCPPTypeAllowed(ocppType)) {
            LOG.severe("The license does not allow this ocpp type '" + ocppType + "', fallbacking to using no ocpp implementation");
            return new NoOCPP(settings, this, chargePoint.getAuthorizationListImpl());
        }

        IOCPP ocpp;
        switch (ocppType) {
            case "JOCPP":
                ocpp = new ProxyJOCPP(settings, chargePoint, chargepointServerService, this);
                break;
            case "JOCPP12":
                ocpp = new JOCPP12(settings, this, chargepointServerService);
                break;
            case "JOCPP15_PBN":
                ocpp = new com.solravel.lccl.ocpp15_pnb.JOCPP15(settings, this, chargepointServerService);
                break;
            case "JOCPP15":
                ocpp = new JOCPP15(settings, this, chargepointServerService);
                break;
            case "SOCPP12":
                ocpp = new SOCPP12(settings, this, chargepointServerService);
                break;
            case "SOCPP15_PBN":
                ocpp = new com.solravel.lccl.ocpp15_pnb.SOCPP15(settings, this, chargepointServerService);
                break;
            case "SOCPP15":
                ocpp = new SOCPP15(settings, this, chargepointServerService);
                break;
            case "NOOCPP":
                ocpp = new NoOCPP(settings, this, chargePoint.getAuthorizationListImpl());
                break;
            case "SOCPP16":
                ocpp = new SOCPP16(settings, this, chargepointServerService);
                break;
            case "JOCPP16":
                JOCPP16 jocpp16 = new JOCPP16(settings, this, chargepointServerService);
                // Only this type creates the security event service, and the listeners below feed
                // it.
                securityEventService = new SecurityEventService(this, jocpp16);
                // A clock jump is reported when its absolute size reaches the configured
                // threshold; with a threshold of 20, both +25 and -30 are reported and +10 is not.
                clock.addTimeChangedListener((newDate, difference) -> {
                    Long reportingThreshold = settings.getConfigProfileSettings().getClockCtrlrTimeAdjustmentReportingThreshold();
                    if (Math.abs(difference) >= reportingThreshold) {
                        securityEventService.sendEvent(SecurityEventType.SETTING_SYSTEM_TIME, String.format("System time changed to %s, difference with previous system time %d", newDate.toString(), difference));
                    }
                });
                // The first accepted registration after startup is not reported; every later
                // ACCEPTED status is reported as a reboot.
                jocpp16.addRegistrationStatusListener(new IRegistrationStatusListener() {
                    private boolean firstConnectionMade = false;
                    @Override
                    public void onStatusChanged(RegistrationStatus status) {
                        switch (status) {
                            case ACCEPTED:
                                if(firstConnectionMade) {
                                    securityEventService.sendEvent(SecurityEventType.RESET_OR_REBOOT, "Rebooted");
                                }
                                firstConnectionMade = true;
                                break;
                            default:
                                // No impact in logging
                        }
                    }
                });
                // Blocked, invalid and expired token statuses are reported as authentication
                // failures; all other statuses are ignored.
                jocpp16.addTokenStatusListener(status -> {
                    switch (status) {
                        case BLOCKED:
                        case INVALID:
                        case EXPIRED:
                            securityEventService.sendEvent(SecurityEventType.FAILED_TO_AUTHENTICATE_AT_CS, "Status " + status);
                            break;
                        default:
                            // No impact in logging
                    }
                });

                ocpp = jocpp16;
                break;
            case "SOCPP15_spectre":
                ocpp = new SOCPP15Spectre(settings, this, chargepointServerService);
                break;
            default:
                ocpp = new com.solravel.lccl.ocpp15_pnb.SOCPP15(settings, this, chargepointServerService);
        }
        return ocpp;
    }

    /**
     * Registers the HTTP endpoints of this node: an optional landing root, user, admin, charging
     * station admin, master setup and documentation, then extension handlers, then the landing
     * server's own pages and the mock endpoint.
     */
    private void addHTTPHandlers() {
        String ocppType = settings.getConfigProfileSettings().getOcpp();
        // The landing root on "/" is added only for the one vendor filter value checked here, with
        // its landing flag enabled.
        if (EVendorConfigFilter.fromValue(settings.getConfigProfileSettings().getVendorConfigFilter()) == EVendorConfigFilter.TNM
                && settings.getConfigProfileSettings().isAdminWebLandingTnmEnabled()) {
            addHandler(new RootHandler(this, "/landing.html"), "/", "root");
        }
        addHandler(new UserHandler(this), "/user", "User chargepoint");
        addHandler(new AdminHandler(this), "/admin", "administrative chargepoint");
        addHandler(new AdminChargingStationHandler(this), "/adminChargingStation", "administrative charging station");
        // The setup page is given the master flag and the two license answers, so it can show why
        // the master role is unavailable.
        addHandler(new LocalSmartChargingMasterSetupHandler(this, settings.getConfigProfileSettings().isMasterEnabled(), getLicense().isLocalSmartChargingMasterAllowed(), getLicense().isOCPPTypeAllowed(ocppType)), "/LocalSmartChargingMasterSetup", "LocalSmartChargingMasterSetup handler");
        try {
            addHandler(new DocHandler(), "/doc", "documentation");
        } catch (MalformedURLException e) {
            LOG.log(Level.SEVERE, "Unable to add documentation handler", e);
        }

        addHTTPHandlersExtensions();
        // The landing server, present only in WIFI_AP mode, serves its own root page and the Wi-Fi
        // handler.
        if (httpServerLanding != null) {

            addHandler(httpServerLanding, new RootHandler(this, "/wifi/wifiStation.html"), "/", "root");
            addHandler(httpServerLanding, new WifiStationHandler(this), "/wifi", "WifiHandler");
        }
        if (mockManager != null) {
            addHandler(mockManager.createHTTPHandler(this), "/mockMasterIsland", "mockMasterIsland");
        }

    }

    /**
     * With a fake clock, the clock is advanced every minute, starting 2 minutes after init.
     */
    private void initFakeClockUpdater() {
        if (fakeClock) {
            scheduleFixedRate(this::updateFakeClock, 2, 1, TimeUnit.MINUTES);
        }
    }

    /**
     * The container is null when no websocket deployment exists, and then nothing is done.
     */
    private void updateTyrusContainer() {
        TyrusServerContainer tyrusContainer = getTyrusContainer();
        if (tyrusContainer != null) {
            tyrusContainer.doneDeployment();
        }
    }

    /**
     * Each distinct extension instance adds its handlers once; a failure in one extension is
     * logged and the others still run.
     */
    private void addHTTPHandlersExtensions() {
        for (IExtension e : new HashSet<>(extensions.values())) {
            try {
                e.addHTTPHandlers(this, httpServer);
            } catch (Throwable t) {
                LOG.log(Level.SEVERE, "Unable to add extensions http handler", t);
            }
        }
    }

    private void stoppingScreen() {
        executeLow(() -> screen.stopping());
    }

    private void stopBluezManager() {
        try {
            if (bluezManager != null) {
                BluezManager.BluezDelegate delegate = bluezManager.getDelegate();
                // A BLE delegate of this type is first told that the device is resetting, and only
                // then is the manager stopped.
                if (delegate instanceof TNMBluezDelegate) {
                    ((TNMBluezDelegate) delegate).notifyResetState(new BleApiEnum<>(ResetStateCharacteristic.ResetStateEnumOptions.IS_RESETTING));
                }
                bluezManager.stop();
            }
        } catch (Throwable e) {
            LOG.log(Level.SEVERE, "unable to stop bluezManager", e);
        }
    }

    private void stopLedManager() {
        try {
            if (chargepointLedManager != null)
                chargepointLedManager.stop();
        } catch (Throwable e) {
            LOG.log(Level.SEVERE, "unable to stop chargepointLedManager", e);
        }
    }

    private void stopDiscoveryManager() {
        try {
            discoveryManager.stop();
        } catch (Throwable e) {
            LOG.log(Level.SEVERE, "unable to stop discoveryManager", e);
        }
    }

    private void stopSmartProfileManager() {
        try {
            if (smartProfileManager != null)
                smartProfileManager.stop();
        } catch (Throwable e) {
            LOG.log(Level.SEVERE, "unable to stop smartProfileManager", e);
        }
    }

    private void stopChargePoint() {
        try {
            if (chargePoint != null) {
                chargePoint.stop(EStopReason.SOFTRESET);
            }
        } catch (Throwable e) {
            LOG.log(Level.SEVERE, "unable to stop chargePoint", e);
        }
    }

    /**
     * Each driver is stopped before its communication channel, and a failure is logged per driver
     * so the remaining drivers are still stopped.
     */
    private void stopDrivers() {
        if (drivers != null) {
            for (IDriver driver : drivers) {
                try {
                    driver.stop();
                    if (driver instanceof IMode3Driver) {
                        ((IMode3Driver) driver).getCommunication().stop();
                    }
                } catch (Throwable e) {
                    LOG.log(Level.SEVERE, "unable to stop EVCCDriver", e);
                }
            }
        }
    }

    private void stopEVCCServerSocketTransport() {
        for (EVCCTransportServerSocket t : evccServerSocketTransport) {
            try {
                t.stop();
            } catch (Throwable e) {
                LOG.log(Level.SEVERE, "unable to stop EVCCServerSocketTransport", e);
            }
        }
    }

    /**
     * The list is emptied after every reader has stopped.
     */
    private void stopRFIDReaders() {
        try {
            if (rfidReaders != null) {
                for (IRFIDReader reader : rfidReaders) {
                    reader.stop();
                }
                rfidReaders.clear();
            }
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "unable to stop rfidreaders", t);
        }
    }


    private void stopMockManager() {
        if (mockManager != null) {
            mockManager.stop();
        }
    }

    private void stopHTTPServer() {
        try {
            if (httpServer != null) {
                httpServer.shutdown();
            }
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "unable to stop httpserver", t);
        }
    }

    private void stopScreen() {
        executeLow(() -> screen.stopped());
        execute(() -> screen.stop());
    }

    private void stopBoard() {
        try {
            board.stop();
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "unable to stop board", t);
        }
    }

    /**
     * True while an install is scheduled or running; downloading does not count.
     */
    public boolean isUpdatingFirmware() {
        return firmwareStatus == FirmwareStatus.INSTALLING || firmwareStatus == FirmwareStatus.INSTALL_SCHEDULED;
    }

    /**
     * Starts an unsigned upgrade with no install date and no request ID.
     */
    public void updateFirmware(String location, Integer retries, Integer retryInterval, Date retrieveDate) {
        updateFirmware(location, retries, retryInterval, retrieveDate, null, null, null, null);
    }

    /**
     * Accepts one upgrade at a time. After the free-space check, it downloads or opens the
     * firmware, verifies it, extracts it, installs it (optionally at a later time) and then
     * restarts or reboots; statuses go to the central system and to observers. A future retrieve
     * date delays the whole process.
     */
    public void updateFirmware(final String location, final Integer retries, final Integer retryInterval, final Date retrieveDate,
                               final Date installDate, final Integer requestId, final CertPath verifiedSignatureCertificate, final String signature) {
        // Credentials are removed from the URL before it is logged or reported.
        final String redactedLocation = URLRedaction.redactCredentialsInURL(location);
        // An upgrade counts as secured only when both the verified certificate path and the
        // signature are given; secured upgrades report with the request ID and allow a scheduled
        // install.
        boolean securedUpgrade = verifiedSignatureCertificate != null && signature != null;
        CumulativeEventReporter.getInstance().reportUpgrade("remote", redactedLocation);
        if (upgrading) {
            CumulativeEventReporter.getInstance().reportUpgrade("remote.alreadyRunning", redactedLocation);
            LOG.severe("There is already an upgrade running.");
            return;
        }
        // The required free megabytes come from settings, and 0 disables the check. Example:
        // requiring 200 MB with 150 MB free rejects the upgrade.
        final int required = settings.getConfigProfileSettings().getChargepointUpgradeRequiredFreeMB();
        final long BYTES_PER_MB = 1024 * 1024;
        // Free space is measured on the partition that holds the installed start script.
        long free = new File("/opt/charger/LCCL/bin/ChargePointControllerLight.sh").getFreeSpace() / BYTES_PER_MB;
        if (required != 0 && required > free) {
            String message = "Not enough free disk space to start update. Required: " + required + "MB, Free spece: " + free + "MB";
            CumulativeEventReporter.getInstance().reportUpgrade("remote.noSpace", message);
            LOG.severe(message);
            return;
        }


        // Set before the task runs, so the LED update below already shows a download.
        firmwareStatus = FirmwareStatus.DOWNLOADING;
        chargePoint.updateLeds();
        final boolean support_insecure_firmware_upgrade = settings.getConfigProfileSettings().isChargepointUpgradeSupportInsecure();
        final boolean method_upgradeInBack = settings.getConfigProfileSettings().isChargepointUpgradeAsBackprocess();
        final boolean method_upgradeInBack_scheduleToOff = settings.getConfigProfileSettings().isChargepointUpgradeAsBackprocessScheduledoff();

        Runnable update = new Runnable() {

            @Override
            public void run() {
                File archiveForCleanup = null;
                File workingDirForCleanup = null;
                try {
                    // Set again here because a task scheduled for a later retrieve date has not
                    // set it yet.
                    upgrading = true;
                    // Outside background mode, the upgrade waits for running transactions to end
                    // before downloading. In background mode that wait happens just before
                    // installing.
                    if(!method_upgradeInBack){
                        waitUntilNoActiveTransactions("Waiting before download");
                    }

                    final File firmwareArchive = downloadFirmware();
                    archiveForCleanup = firmwareArchive;
                    verifyFirmware(firmwareArchive, verifiedSignatureCertificate, signature);
                    // Extraction and installation use a folder next to the archive, named after it
                    // with ".dir" appended; both are deleted afterwards.
                    final File workingDir = new File(firmwareArchive.getAbsolutePath() + ".dir");
                    workingDirForCleanup = workingDir;
                    final File firmware = extractFirmware(firmwareArchive, workingDir);

                    // A delay applies only to secured upgrades with an install date. A date in the
                    // past gives a delay of 0 or less, and the install runs at once.
                    long delay = 0;
                    if (installDate != null && securedUpgrade) {
                        delay = installDate.getTime() - clock.getCurrentDate().getTime();
                        if (delay > 0) {
                            LOG.info("Installing firmware scheduled at " + installDate);
                            publishFirmwareStatus(FirmwareStatus.INSTALL_SCHEDULED, requestId, securedUpgrade);
                        }
                    }

                    schedule(() -> {
                        try {
                            // In background mode the download has already finished while charging
                            // continued; the install waits here until no transaction is running.
                            if(method_upgradeInBack){
                                waitUntilNoActiveTransactions("Waiting before installation");
                                LOG.info("The chargepoint is no longer occupied, so we can start with the upgrade firmware");
                            }
                            final File installWorkingDirectory = new File(workingDir, "install");
                            final Properties properties = installFirmware(firmware, installWorkingDirectory);
                            // The bundle's restart property set to "true" chooses a restart; any
                            // other value or no value reboots.
                            String shouldRestart = properties.getProperty("restart");
                            finishInstall(Objects.equals(shouldRestart, "true"));
                        } catch (final Throwable t) {
                            LOG.log(Level.SEVERE, "Unable to update firmware", t);
                            CumulativeEventReporter.getInstance().reportUpgradeStatus("execute.update", false, t.getMessage());
                            publishFirmwareStatus(FirmwareStatus.INSTALLATION_FAILED, requestId, securedUpgrade);
                        } finally {
                            // Cleanup, clearing upgrading together with notifyAll, and clearing
                            // the resetting flag always run, whether the install succeeded or
                            // failed.
                            forceDeleteFile(firmwareArchive);
                            forceDeleteFile(workingDir);
                            synchronized (waitForUpgradeToComplete) {
                                upgrading = false;
                                waitForUpgradeToComplete.notifyAll();
                            }
                            chargePoint.setIsResetting(false);
                        }
                    }, delay, TimeUnit.MILLISECONDS);
                } catch (final Throwable t) {
                    // Any failure before the install is scheduled ends the upgrade here: the
                    // failure is reported, files are removed, and both flags are cleared.
                    LOG.log(Level.SEVERE, "Unable to update firmware", t);
                    CumulativeEventReporter.getInstance().reportUpgradeStatus("execute.update", false, t.getMessage());
                    publishFirmwareStatus(FirmwareStatus.INSTALLATION_FAILED, requestId, securedUpgrade);
                    forceDeleteFile(archiveForCleanup);
                    forceDeleteFile(workingDirForCleanup);
                    upgrading = false;
                    chargePoint.setIsResetting(false);
                }
            }

            private File requireExists(File file) throws FileNotFoundException {
                if (!file.exists()) {
                    String message = String.format("File '%s' not found in bundle @ '%s'", file.getName(), file.getParent());
                    throw new FileNotFoundException(message);
                }
                return file;
            }

            // Returns the first file that exists, in the order given, so a preferred name wins
            // over its alternative; if none exists, the message lists every path tried.
            private File requireOneExists(File... files) throws FileNotFoundException {
                for (File file : files) {
                    if (file.exists()) {
                        return file;
                    }
                }

                StringBuilder message = new StringBuilder("None of files found: [ ");
                for (File file : files) {
                    message.append(file.getPath()).append(" ");
                }
                message.append("]");
                throw new FileNotFoundException(message.toString());
            }

            // Anything not starting with "file:/" counts as remote. A local file is used where it
            // is, and publishFirmwareStatus sends nothing for it.
            private boolean isRemoteFileLocation() {
                return !location.startsWith("file:/");
            }

            // A remote location is downloaded to updates/updateFirmware.zip, the same file
            // createUpdateFirmwareFile writes; a local URI is returned as a File as it is.
            private File downloadFirmware() throws URISyntaxException, IOException {

                final URI locationURI = new URI(location);
                if (isRemoteFileLocation()) {
                    final File firmware = new File(getBoard().getWorkingFolder(true, "updates"), "updateFirmware.zip");
                    try {
                        publishFirmwareStatus(FirmwareStatus.DOWNLOADING, requestId, securedUpgrade);
                        IFileTransferManager fileTransferManager = fileTransferFactory.createFileTransferManager(locationURI);
                        fileTransferManager.setReportId("upgrade");
                        // There are retries + 1 attempts: with retries 2, the log shows 3, 2 and 1
                        // tries left, with retryInterval seconds of sleep after each failure
                        // except the last.
                        for (int tries = retries; tries >= 0; tries--) {
                            try {
                                // The high-bandwidth flag is set only while an attempt runs and is
                                // cleared after each failure and after success.
                                usingHighBandwidth = true;
                                LOG.info("Starting download firmware " + redactedLocation + " tries left: " + (tries + 1));
                                CumulativeEventReporter.getInstance().reportUpgradeStatus("download", "start", redactedLocation, tries);
                                fileTransferManager.downloadFile(locationURI, firmware);
                                break;
                            } catch (Throwable e) {
                                usingHighBandwidth = false;
                                LOG.log(Level.SEVERE, "Unable to download firmware", e);
                                CumulativeEventReporter.getInstance().reportUpgradeStatus("download", false, redactedLocation, e.getMessage());
                                // The last failure is rethrown, and the outer catch publishes
                                // DOWNLOAD_FAILED and wraps it in an IOException carrying the
                                // location.
                                if (tries == 0) {
                                    throw e;
                                }
                                Thread.sleep(retryInterval * 1000l);
                            }
                        }
                        usingHighBandwidth = false;
                        LOG.info("Downloaded firmware from " + redactedLocation);
                        CumulativeEventReporter.getInstance().reportUpgradeStatus("download", true, redactedLocation);
                    } catch (Throwable e) {
                        LOG.log(Level.SEVERE, "Unable to download firmware", e);
                        publishFirmwareStatus(FirmwareStatus.DOWNLOAD_FAILED, requestId, securedUpgrade);
                        String message = String.format("Failed to download firmware file @ '%s'", location);
                        throw new IOException(message, e);
                    }
                    publishFirmwareStatus(FirmwareStatus.DOWNLOADED, requestId, securedUpgrade);
                    chargePoint.updateLeds();

                    return firmware;
                }

                return new File(locationURI);
            }

            // Checks a detached signature only for secured upgrades whose archive is not itself a
            // signed bundle. Encrypted bundles are checked inside extractFirmware instead.
            private void verifyFirmware(File firmware, CertPath signatureCertificate, String signature)
                    throws SignatureException, IOException {
                // A bundle counts as signed whenever insecure upgrades are not allowed, or when
                // the zip is encrypted. So this detached check runs only for a plain zip with
                // insecure upgrades allowed.
                boolean signed_firmware = !support_insecure_firmware_upgrade || ZipUtils.isEncrypted(firmware);
                if (securedUpgrade && !signed_firmware) {
                    try {
                        // The first certificate in the path is the signing leaf. Decoding errors
                        // from the basic Base64 decoder surface as IllegalArgumentException and
                        // are handled like a bad signature.
                        Certificate leafCertificate = signatureCertificate.getCertificates().get(0);
                        byte[] signatureData = readSignatureData(signature);
                        Certificates.verifySignature(leafCertificate, firmware, signatureData);
                    } catch (InvalidKeyException | IOException | SignatureException | IllegalArgumentException ex) {
                        securityEventNotification(SecurityEventType.INVALID_FIRMWARE_SIGNATURE, null);
                        publishFirmwareStatus(FirmwareStatus.INVALID_SIGNATURE, requestId, true);
                        throw new SignatureException("Firmware signature validation failed", ex);
                    }
                    publishFirmwareStatus(FirmwareStatus.SIGNATURE_VERIFIED, requestId, true);
                }
            }

            // Under the same condition as verifyFirmware, the archive is unzipped with the
            // configured bundle key into working/bundle, and the firmware inside is returned once
            // the bundle has been verified; otherwise the archive itself is the firmware.
            private File extractFirmware(File upgrade, File workingDirectory) throws IOException,
                    GeneralSecurityException {
                File firmware = upgrade;

                boolean secure_upgrade = !support_insecure_firmware_upgrade || ZipUtils.isEncrypted(upgrade);
                if (secure_upgrade) {
                    final File bundle = new File(workingDirectory, "bundle");
                    final String password = settings.getFirmwareBundleEncryptionKey();
                    ZipUtils.unzip(upgrade, bundle, password);
                    firmware = verifyFirmwareBundle(bundle);
                }

                return firmware;
            }

            // Checks the bundle's certificate chain against the manufacturer trust and then the
            // firmware signature against the chain's leaf. A failure always sends a security
            // event, but it aborts only when insecure upgrades are not allowed.
            private File verifyFirmwareBundle(File bundle) throws IOException, CertificateException, SignatureException {
                CertPath certificateChain = null;

                try {
                    File certificateFile = requireOneExists(
                            new File(bundle,"certificates.pem"),
                            new File(bundle, "certificate"));

                    // A .pem file is read as a PEM chain and the other name as a PKCS#7 chain.
                    certificateChain = certificateFile.getName().endsWith(".pem") ?
                            Certificates.loadPemCertificateChain(certificateFile) :
                            Certificates.loadPkcs7CertificateChain(certificateFile);

                    Certificates.verifyManufacturerCertificate(certificateChain);
                } catch (TrustStoreException | IOException | CertificateException ex) {
                    securityEventNotification(SecurityEventType.INVALID_FIRMWARE_SIGNING_CERTIFICATE, null);

                    // When insecure upgrades are allowed, a failed chain check is logged and
                    // reported, and certificateChain stays as it was at the failure (null if
                    // loading failed), which skips the signature check below.
                    if (!support_insecure_firmware_upgrade) {
                        throw new CertificateException("Failed to verify manufacturer certificate", ex);
                    }

                    LOG.warning("Certificate chain validation failed with error: " + ex.getMessage());
                    CumulativeEventReporter.getInstance().reportUpgradeStatus("execute.update", "Ignoring certificate chain validation failure");
                }

                // Unlike the certificate and signature, the firmware file itself must exist; if it
                // is missing, an exception is thrown even in insecure mode.
                File firmware = requireOneExists(
                        new File(bundle,"firmware.zip"),
                        new File(bundle, "firmware"));

                if (null != certificateChain) {
                    try {
                        Certificate leafCertificate = certificateChain.getCertificates().get(0);

                        File signature = requireOneExists(
                                new File(bundle, "firmware.sig"),
                                new File(bundle, "signature")
                        );

                        // A .sig file holds an armored Base64 text block, while the file named
                        // "signature" holds the raw signature bytes.
                        byte[] signatureData = signature.getName().endsWith(".sig") ?
                                readSignatureData(signature) :
                                Files.readAllBytes(signature.toPath());

                        Certificates.verifySignature(leafCertificate, firmware, signatureData);
                    } catch(InvalidKeyException | IOException | SignatureException ex) {
                        securityEventNotification(SecurityEventType.INVALID_FIRMWARE_SIGNATURE, null);

                        if (!support_insecure_firmware_upgrade) {
                            throw new CertificateException("Failed to verify firmware signature", ex);
                        }

                        LOG.warning("Firmware signature validation failed with error: " + ex.getMessage());
                        CumulativeEventReporter.getInstance().reportUpgradeStatus("execute.update", "Ignoring firmware signature validation failure");
                    }
                }

                return firmware;
            }

            // Joins the lines between a line containing the BEGIN SIGNATURE marker and the next
            // line containing four dashes, then decodes them as Base64. Lines before the marker
            // are ignored.
            private byte[] readSignatureData(File signature) throws IOException {
                try (BufferedReader reader = new BufferedReader(new FileReader(signature))) {
                    boolean seenHeader = false;
                    StringBuilder accumulator = new StringBuilder();

                    for (String line; (line = reader.readLine()) != null;) {
                        // The marker line also contains dashes, so it must be matched before the
                        // four-dash end test; otherwise the header itself would end the read.
                        if (line.contains("--BEGIN SIGNATURE--")) {
                            seenHeader = true;
                            continue;
                        }

                        if (line.contains("----")) {
                            break;
                        }

                        if (seenHeader) {
                            accumulator.append(line);
                        }
                    }

                    return Base64.getDecoder().decode(accumulator.toString());
                }
            }

            // Text without the marker is decoded as one Base64 string; armored text is parsed line
            // by line like the file variant, so "X" and "Y" between the markers are decoded as
            // "XY".
            private byte[] readSignatureData(String signature) throws IOException {
                if (!signature.contains("--BEGIN SIGNATURE--")) {
                    return Base64.getDecoder().decode(signature);
                }

                Scanner scanner = new Scanner(signature);
                boolean seenHeader = false;
                StringBuilder accumulator = new StringBuilder();
                while (scanner.hasNextLine()) {
                    String line = scanner.nextLine();

                    if (line.contains("--BEGIN SIGNATURE--")) {
                        seenHeader = true;
                        continue;
                    }

                    if (line.contains("----")) {
                        break;
                    }

                    if (seenHeader) {
                        accumulator.append(line);
                    }
                }
                scanner.close();
                return Base64.getDecoder().decode(accumulator.toString());
            }

            // Publishes INSTALLING, marks the chargepoint as resetting and unavailable, runs the
            // bundle install, then publishes INSTALLED and sends a firmware-updated security
            // event.
            private Properties installFirmware(File firmware, File workingDirectory) throws InterruptedException, IOException {
                publishFirmwareStatus(FirmwareStatus.INSTALLING, requestId, securedUpgrade);
                chargePoint.updateLeds();
                chargePoint.setIsResetting(true);
                chargePoint.changeAvailability(false, null);
                chargePoint.updateLeds();
                CumulativeEventReporter.getInstance().reportUpgradeStatus("execute.update");
                Properties properties = executeUpdate(firmware, workingDirectory);
                CumulativeEventReporter.getInstance().reportUpgradeStatus("execute.update", true);

                publishFirmwareStatus(FirmwareStatus.INSTALLED, requestId, securedUpgrade);
                securityEventNotification(SecurityEventType.FIRMWARE_UPDATED, "");
                chargePoint.updateLeds();

                return properties;
            }

            // Publishes REBOOTING, which reaches observers only because publishFirmwareStatus
            // sends nothing to the central system for it, and then restarts or reboots as the flag
            // says.
            private void finishInstall(boolean restart) {
                final Runnable action = new Runnable() {
                    @Override
                    public void run() {
                        publishFirmwareStatus(FirmwareStatus.REBOOTING, requestId, securedUpgrade);
                        if (restart) {
                            ChargePointServer.this.restart();
                        } else {
                            ChargePointServer.this.reboot();
                        }
                    }
                };

                schedule(action, 10, TimeUnit.SECONDS);
                action.run();
            }

            // For remote upgrades, stores and sends the status, plain or signed with the request
            // ID, and then returns to IDLE after a failure, an invalid result or INSTALLED.
            // Observers are notified in every case, including local upgrades and REBOOTING.
            private void publishFirmwareStatus(FirmwareStatus status, Integer requestId, boolean secured) {
                if (isRemoteFileLocation() && status != FirmwareStatus.REBOOTING) {
                    firmwareStatus = status;

                    if (!secured) {
                        sendCurrentFirmwareStatus();
                    } else {
                        sendSignedFirmwareStatus(requestId);
                    }

                    // The test uses the status value's text, so any status whose value contains
                    // "Fail" or "Invalid" counts as final.
                    if ((status.value().contains("Fail") || status.value().contains("Invalid") ||
                            (status == FirmwareStatus.INSTALLED))) {
                        firmwareStatus = FirmwareStatus.IDLE;
                    }

                }
                observable.notifyObservers(ExecutingObservingIdentifiers.FIRMWARE_UPDATE_STATUS, status);
            }

            // Marks the chargepoint as resetting, then polls every 10 seconds until no transaction
            // is running.
            private void waitUntilNoActiveTransactions(String message) throws InterruptedException {
                chargePoint.setIsResetting(true);
                // Without schedule-to-off mode, the poll always runs. In that mode availability is
                // switched off first, and the poll runs only when the change came back SCHEDULED;
                // any other result returns at once.
                if (!method_upgradeInBack_scheduleToOff || chargePoint.changeAvailability(false, null) == ChargepointServerService.Status.SCHEDULED) {
                    CumulativeEventReporter.getInstance().reportUpgradeStatus(message,"transaction busy");
                    while (chargePoint.isTransactionInProgres()) {
                        LOG.info("Chargepoint has not yet stopped, so lets wait 10 more seconds.");
                        Thread.sleep(10 * 1000);
                    }
                }
            }

            // A null file, such as an archive never downloaded, is skipped, and delete errors are
            // ignored so cleanup cannot hide the original failure.
            private void forceDeleteFile(File file) {
                if (file == null) {
                    return;
                }
                try {
                    delete(file);
                } catch (Throwable ignored) {
                }
            }
        };

        Date currentDate = clock.getCurrentDate();
        // With no retrieve date, or one already past, upgrading is set before the task is queued,
        // so upgradeFirmware's wait sees it. A future date schedules the task after the
        // difference, e.g. 30 minutes ahead gives 1,800,000 ms.
        if (retrieveDate == null || retrieveDate.before(currentDate)) {
            upgrading = true;
            executor.execute(update);
        } else {
            schedule(update, retrieveDate.getTime() - currentDate.getTime(), TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Writes the uploaded stream to updates/updateFirmware.zip, the same path a remote download
     * uses, and returns that file. The input stream is not closed here.
     */
    public File createUpdateFirmwareFile(InputStream in) throws IOException {
        File temp;
        temp = getBoard().getWorkingFolder(true, "updates").toPath().resolve("updateFirmware.zip").toFile();
        FileOutputStream out = new FileOutputStream(temp);
        try {
            IOUtils.copy(in, out);
        } finally {
            out.close();
        }
        return temp;
    }

    /**
     * Removes every .bin file in the parent of the working directory, including the fallback
     * firmware that initChargePoint would flash at the next start. A failed delete is retried at
     * JVM exit.
     */
    public void removeAllLocalEVCCFirmware() {
        File[] firmwares = new File("../").listFiles((dir, name) -> {
            return name.endsWith(".bin");
        });
        if (firmwares != null) {
            for (File f : firmwares) {
                if (!f.delete()) {
                    f.deleteOnExit();
                }
            }
        }
    }

    /**
     * Sends the last stored status with currentFirmwareLocation; the false argument is passed on
     * unchanged.
     */
    public void sendCurrentFirmwareStatus() {
        this.chargePoint.getOcpp().sendFirmwareStatus(firmwareStatus, currentFirmwareLocation, false);
    }

    public void sendSignedFirmwareStatus(Integer requestId) {
        this.chargePoint.getOcpp().sendSignedFirmwareStatus(firmwareStatus, requestId, false);
    }

    /**
     * The bytes go through a temporary .bin file that is deleted whether or not the upgrade
     * succeeds.
     */
    public void upgradeConnectorFirmware(byte[] data) throws IOException, InterruptedException {
        File file = File.createTempFile("evcc_firmware", ".bin");
        try {
            try (ByteArrayInputStream in = new ByteArrayInputStream(data);) {
                try (FileOutputStream out = new FileOutputStream(file);) {
                    IOUtils.copy(in, out);
                }
            }
            upgradeConnectorFirmware(file);
        } finally {
            file.delete();
        }
    }

    /**
     * Connectors are upgraded one after another and reconfigured. The screen always gets the done
     * notice, but the first failure stops the loop and leaves the remaining connectors untouched.
     */
    public void upgradeConnectorFirmware(File file) throws InterruptedException, IOException {
        LOG.info("Updating evcc firmwares from admin website");
        for (Connector<?> c : chargePoint.getConnectors()) {
            screen.startingUpgrade(c.getID());
            try {
                c.updateFirmware(file);
                c.configureEvcc(settings);
            } finally {
                screen.doneUpgrade(c.getID());
            }
        }
    }

    /**
     * The data is staged in a temporary file that is removed after the upgrade attempt.
     */
    public void upgradeSmedConnectorFirmware(byte[] data) throws IOException {
        File t = File.createTempFile("smed_firmware", ".bin");
        FileOutputStream out = new FileOutputStream(t);
        try {
            IOUtils.copy(new ByteArrayInputStream(data), out);
        } finally {
            out.close();
        }
        try {
            upgradeSmedConnectorFirmware(t);
        } finally {
            t.delete();
        }
    }

    public void upgradeSmedConnectorFirmware(File file) {
        LOG.info("Updating evcc firmwares from admin website");
        for (Connector<?> c : chargePoint.getConnectors()) {

            screen.startingUpgrade(c.getID());
            try {
                c.updateSMEDFirmware(file);
            } finally {
                screen.doneUpgrade(c.getID());
            }
        }
    }

    /**
     * Schedule certificate update one month before it expires, otherwise (end date unreadable)
     * one day from now.
     */
    public void scheduleNextCertificateUpdate() {
        // Mocked runs never schedule a renewal.
        if (isMocked()) {
            return;
        }

        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Date nextCertificateUpdate;

        try {
            // The end of validity comes from the current TLS certificate; when it cannot be read,
            // the fallback below is used.
            Date endDate = getTlsManager().getCertificateEndValidity();
            cal.setTime(endDate);
            // Calendar clamps to the month's length, so one month before the last day of a 31-day
            // month is the last day of the month before it.
            cal.add(Calendar.MONTH, -1);

            nextCertificateUpdate = cal.getTime();
        } catch (CertificateException e) {
            LOG.log(Level.INFO, "Error reading end date of certificate", e);

            cal.setTime(clock.getCurrentDate()); // set the current date
            cal.add(Calendar.DATE, 1); // increase date by 1.

            nextCertificateUpdate = cal.getTime();
        }

        // The previous renewal task is cancelled without interrupting it, so only one renewal
        // stays scheduled.
        if (updateCertificateScheduler != null) {
            updateCertificateScheduler.cancel(false);
        }

        // Renewal is scheduled only when OCPP 1.6 security is enabled; otherwise the old task
        // stays cancelled and nothing replaces it.
        if (settings.getConfigProfileSettings().isOcpp16SecurityEnabled()) {
            updateCertificateScheduler = scheduleAt(() -> {
                // The response starts as REJECTED, so a failed CSR takes the same one-hour retry
                // path as a rejection by the central system.
                GenericStatus response = GenericStatus.REJECTED;
                try {
                    String certificateSigningRequest = getTlsManager().createCertificateSigningRequest();
                    response = chargePoint.getOcpp().signCertificate(certificateSigningRequest);
                } catch (KeyStoreException e) {
                    LOG.log(Level.SEVERE, "Failed to create CSR", e);
                }
                // retry in an hour when the signing request was rejected
                if (response == GenericStatus.REJECTED) {
                    Calendar thrCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    thrCal.setTime(clock.getCurrentDate());
                    thrCal.add(Calendar.HOUR_OF_DAY, 1);

                    // The retry calls this method again, which recomputes the next date from the
                    // certificate and cancels the current task reference first.
                    updateCertificateScheduler = scheduleAt(this::scheduleNextCertificateUpdate, thrCal.getTime());
                }
            }, nextCertificateUpdate);
        }
    }

    /**
     * Example: identity CP01 with counter 4 gives "CP01_4_<date-time>.zip".
     */
    private String generateDiagnoticsFileName(String name) {
        return name + "_" + DIAGCOUNTER.getAndIncrement() + "_" + clock.getCurrentDateTime() + ".zip";
    }

    /**
     * Returns the upload file name at once. The zip is built and uploaded on the low-priority
     * executor, with retries handled by the job scheduler and the status reported at each stage.
     */
    public String generateDiagnosticsInfo(final String location, final Integer retries, final Integer retryInterval, final Date startDate, final Date stopDate) {
        final String redactedLocation = URLRedaction.redactCredentialsInURL(location);
        final String fileName = generateDiagnoticsFileName(chargePoint.getIdentity());
        LOG.info("generateDiagnosticsInfo  from " + startDate + " to " + stopDate + " " + retries + "/" + retryInterval);
        executeLow(() -> {
            updateDiagnosticsStatus(DiagnosticsStatus.UPLOADING);
            try {
                // The temporary folder is cleared before diagnostics.zip is written into the
                // diagnostics working folder.
                board.clearTempDir();
                final File tempFile = new File(getBoard().getWorkingFolder(true, "diagnostics"), "diagnostics.zip");
                try (FileOutputStream out = new FileOutputStream(tempFile);) {
                    createDiagnosticsZipStream(startDate, stopDate, out);
                }
                LOG.info("Diagnostics created");
                final URI locationURIDir = new URI(location);
                LOG.info("Diagnostics uploading to " + redactedLocation);
                final RunnableWithException<Void, Exception> uploadJob = fileTransferFactory.createFileUploadJob(tempFile, locationURIDir, fileName, "diagnostics");
                usingHighBandwidth = true;
                // Starts at once and retries up to retries times, retryInterval seconds apart;
                // success or final failure clears the high-bandwidth flag and reports UPLOADED or
                // UPLOAD_FAILED.
                jobScheduleManager.scheduleWithRetries("Upload diagnostics", new RunnableWithResult<Void>() {

                    @Override
                    public Void run() throws Exception {
                        return uploadJob.run();
                    }

                    @Override
                    public void succeeded(Void result) {
                        usingHighBandwidth = false;
                        LOG.info("Diagnostics uploaded to " + redactedLocation);
                        updateDiagnosticsStatus(DiagnosticsStatus.UPLOADED);
                    }

                    @Override
                    public void failed(Throwable error) {
                        usingHighBandwidth = false;
                        LOG.log(Level.WARNING, "Diagnostics upload failed", error);
                        updateDiagnosticsStatus(DiagnosticsStatus.UPLOAD_FAILED);
                    }
                }, 0, retryInterval.longValue(), TimeUnit.SECONDS, retries);
            } catch (Throwable e) {
                LOG.log(Level.WARNING, "Diagnostics upload failed", e);
                updateDiagnosticsStatus(DiagnosticsStatus.UPLOAD_FAILED);
            }
        });
        return fileName;
    }

    /**
     * requiresProtection lowers the diagnostics semaphore, but only after the zip has been
     * written.
     */
    public void createDiagnosticsZipStream(Date startDate, Date stopDate, OutputStream out, boolean requiresProtection) throws IOException {
        LOG.info("Creating diagnostics zip from " + startDate + " to " + stopDate);
        diagnostics.writeToStream(startDate, stopDate, out);
        LOG.info("Diagnostics written and stream closed");
        if (requiresProtection) {
            dropDiagnosticsSemaphore();
        }
    }

    public void createDiagnosticsZipStream(Date startDate, Date stopDate, OutputStream out) throws IOException {
        createDiagnosticsZipStream(startDate, stopDate, out, false);
    }

    /**
     * Same flow as generateDiagnosticsInfo, but the log type picks the zip name and folder, and
     * statuses carry the request ID.
     */
    public String generateLogInfo(LogType logType, final String location, final Integer retries, final Integer retryInterval, final Date oldestDate, final Date latestDate, final Integer requestId) {
        final String redactedLocation = URLRedaction.redactCredentialsInURL(location);
        final String fileName = generateDiagnoticsFileName(chargePoint.getIdentity());
        LOG.info("generateLogInfo of type " + logType + " from " + oldestDate + " to " + latestDate + " " + retries + "/" + retryInterval);
        executeLow(() -> {
            updateLogStatus(UploadLogStatus.UPLOADING, requestId);
            try {
                board.clearTempDir();
                final File tempFile;
                switch (logType) {
                    case DIAGNOSTICS_LOG:
                        tempFile = new File(getBoard().getWorkingFolder(true, "diagnostics"), "diagnostics.zip");
                        break;
                    case SECURITY_LOG:
                        tempFile = new File(getBoard().getWorkingFolder(true, "securityLog"), "securityLog.zip");
                        break;
                    // Any other log type fails at once with UPLOAD_FAILURE, and no file is
                    // written.
                    default:
                        LOG.log(Level.INFO, "Failed to upload log, logType unknown");
                        updateLogStatus(UploadLogStatus.UPLOAD_FAILURE, requestId);
                        return;
                }
                try (FileOutputStream out = new FileOutputStream(tempFile);) {
                    createDiagnosticsZipStream(oldestDate, latestDate, out);
                }
                LOG.info("Log created");
                final URI locationURIDir = new URI(location);
                LOG.info("Log uploading to " + redactedLocation);
                final RunnableWithException<Void, Exception> uploadJob = fileTransferFactory.createFileUploadJob(tempFile, locationURIDir, fileName, "logs");
                usingHighBandwidth = true;
                jobScheduleManager.scheduleWithRetries("Upload Log", new RunnableWithResult<Void>() {
                    @Override
                    public Void run() throws Exception {
                        return uploadJob.run();
                    }

                    @Override
                    public void succeeded(Void result) {
                        usingHighBandwidth = false;
                        LOG.info("Log uploaded to " + redactedLocation);
                        updateLogStatus(UploadLogStatus.UPLOADED, requestId);
                    }

                    @Override
                    public void failed(Throwable error) {
                        usingHighBandwidth = false;
                        LOG.log(Level.WARNING, "Log uploaded failed", error);
                        updateLogStatus(UploadLogStatus.UPLOAD_FAILURE, requestId);
                    }
                }, 0, retryInterval.intValue(), TimeUnit.SECONDS, retries);
            } catch (Throwable e) {
                LOG.log(Level.WARNING, "Log uploaded failed", e);
                updateLogStatus(UploadLogStatus.UPLOAD_FAILURE, requestId);
            }
        });
        return fileName;
    }


    /**
     * Only UPLOADING is stored. Every other status is still sent and passed to observers, but it
     * leaves diagnosticsStatus at IDLE, so a later status request reports IDLE.
     */
    public void updateDiagnosticsStatus(DiagnosticsStatus status) {
        if (status == DiagnosticsStatus.UPLOADING) {
            diagnosticsStatus = status;
        } else {
            diagnosticsStatus = DiagnosticsStatus.IDLE;
        }
        chargePoint.getOcpp().sendDiagnosticsStatus(status, false);
        observable.notifyObservers(ExecutingObservingIdentifiers.DIAGNOSTICS_UPLOAD_STATUS, status);
    }

    /**
     * Same rule as updateDiagnosticsStatus: UPLOADING is stored, anything else is sent with the
     * request ID and stored as IDLE.
     */
    public void updateLogStatus(UploadLogStatus status, Integer requestId) {
        if (status == UploadLogStatus.UPLOADING) {
            logStatus = status;
        } else {
            logStatus = UploadLogStatus.IDLE;
        }
        chargePoint.getOcpp().sendLogStatus(status, requestId, false);
        observable.notifyObservers(ExecutingObservingIdentifiers.UPLOAD_LOG_STATUS, status);
    }


    public boolean isUploadingLog() {
        return logStatus == UploadLogStatus.UPLOADING;
    }

    public void sendCurrentDiagnosticsStatus() {
        this.chargePoint.getOcpp().sendDiagnosticsStatus(this.diagnosticsStatus, false);
    }

    public void sendCurrentLogStatus() {
        this.chargePoint.getOcpp().sendLogStatus(this.logStatus, null, false);
    }

    /**
     * Full dumps of the chargepoint and of each connector, separated by blank lines.
     */
    public String createDebug() {
        StringBuilder b = new StringBuilder();
        b.append(chargePoint.toFullString());
        b.append("\n\n");
        for (Connector<?> c : chargePoint.getConnectors()) {
            b.append(c.toFullString());
            b.append("\n\n");
        }
        b.append("\n\n");
        return b.toString();
    }

    /**
     * The external schedule with this ID is removed whether or not a chargepoint exists; the
     * result is false when there is no chargepoint.
     */
    public boolean unInstallSchedule(int chargingScheduleId) {
        unInstallExternalSchedule(chargingScheduleId);
        if (chargePoint != null) {
            return chargePoint.unInstallSchedule(chargingScheduleId);
        }
        return false;
    }

    public void removeAllSchedules() {
        updateChargepointExternalConstraintSchedule(null);
        chargePoint.removeAllSchedules();
    }

    /**
     * Finds the reader waiting on the request whose ID matches the one in this request; returns
     * null if none does.
     */
    public IRFIDReader getRFIDReaderWithAllegoRequest(AllegoCancelSendNextTokenToAllego req) {
        for (IRFIDReader rfidReader : rfidReaders) {
            if (rfidReader != null) {
                String nextTokenToAllegoRequestID = rfidReader.getNextTokenToRequestID();
                if (nextTokenToAllegoRequestID != null && nextTokenToAllegoRequestID.equals(req.getRequestID())) {
                    return rfidReader;
                }
            }
        }
        return null;
    }

    public void resetRFID(boolean onlyStream) {
        for (IRFIDReader reader : rfidReaders) {
            reader.reset(onlyStream);
        }
    }

    /**
     * Unlike resetRFID(boolean), failures are logged rather than thrown, and a failure ends the
     * loop for the remaining readers.
     */
    public void resetRFID() {
        try {
            for (IRFIDReader reader : rfidReaders) {
                reader.reset(false);
            }
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "unable to reset rfid now", t);
        }
    }

    /**
     * Readers that are not running are skipped.
     */
    public void setRFIDEnabled(boolean enabled) {
        for (IRFIDReader rfidReader : rfidReaders) {
            if (rfidReader.isRunning()) {
                rfidReader.setEnabled(enabled);
            }
        }
    }

    /**
     * Called by a socket transport when a device identifies itself. An existing connector is
     * returned as an already completed Future that cannot be cancelled; a new one is built on the
     * executor.
     */
    public synchronized Future<Connector<?>> findOrCreateConnector(String serial, EVCCTransportServerSocket evccServerSocketTransport) throws IOException {
        LOG.info("findOrCreateConnector with serial " + serial);
        final Connector<?> c = this.chargePoint.getConnector(serial);
        if (c == null) {
            return createConnector(serial, evccServerSocketTransport);
        }
        return new Future<Connector<?>>() {

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public Connector<?> get() throws InterruptedException, ExecutionException {
                return c;
            }

            @Override
            public Connector<?> get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
                return c;
            }
        };
    }

    /**
     * Returns null when no socket transports are configured or the chargepoint is not built yet.
     * Otherwise it picks a persistent ID for the serial and builds the driver and connector on the
     * executor.
     */
    private Future<Connector<?>> createConnector(String serial, final EVCCTransportServerSocket evccServerSocketTransport) throws IOException {
        if (this.evccServerSocketTransport.isEmpty()) {
            return null;
        }
        if (chargePoint == null) {
            return null;
        }
        LOG.info("Creating connector '" + serial + "'");
        // -1 means the serial has no stored ID yet.
        int id = settings.getConfigProfileSettings().getEVCCServerSocketTransportInternKnownConnectors(serial);
        if (id == -1) {
            LOG.info("Connector '" + serial + "' not found, so finding a new id");
            int i = 1;
            // Takes the lowest ID from 1 that is neither a current connector nor stored for
            // another serial. Example: with connectors 1 and 2 and ID 3 stored for another serial,
            // a new serial gets 4, and that choice is saved in settings.
            while (chargePoint.getConnector(i) != null || !noOtherConnectorAlreadyHasThisId(i)) {
                i++;
            }
            id = i;
            settings.getConfigProfileSettings().setEVCCServerSocketTransportInternKnownConnectors(serial, id);
        }
        final int connectorID = id;
        // The connector is added to the chargepoint before the fully-ready message is sent, so the
        // device is only told it is ready once it is attached.
        return executor.submit(() -> {
            EVCCDriver driver = new EVCCDriver(evccServerSocketTransport, settings, connectorID);
            driver.setId(serial);
            driver.start(ChargePointServer.this);
            driver.sendFirstContact();
            Connector<?> c = new Connector<>(connectorID, driver, ChargePointServer.this, storeDir);
            c.checkEvccVersion(settings);
            chargePoint.addConnector(c);
            driver.sendFullyReady();
            return c;
        });
    }

    /**
     * True when no stored serial maps to this ID; entries of -1 are ignored.
     */
    private boolean noOtherConnectorAlreadyHasThisId(int id) {
        for (String key : settings.getConfigProfileSettings().getIndexOptionsForEVCCServerSocketTransportInternKnownConnectors()) {
            int i = settings.getConfigProfileSettings().getEVCCServerSocketTransportInternKnownConnectors(key);
            if (i != -1 && i == id) {
                return false;
            }
        }
        return true;
    }

    public Map<String, String> getKnownEndpoints() {
        return settings.getKnownEndpoints(true);
    }

    public void beep() {
        board.beep();
    }

    /**
     * Copies the last 300 lines of the system messages log into the writer; mocked runs skip it,
     * errors are logged, and the writer is always flushed.
     */
    private void writeModemLog(PrintWriter writer) {
        if (isMocked()) {
            return;
        }
        try {
            String cmd;
            cmd = "/var/log/messages";
            final Process proc = Runtime.getRuntime().exec(new String[]{"/bin/bash", "-c", "/bin/cat " + cmd + " | /usr/bin/tail -n 300"});
            final InputStream in = proc.getInputStream();
            if (in != null) {
                BufferedReader buffer = new BufferedReader(new InputStreamReader(in));
                try {
                    String read = null;
                    while ((read = buffer.readLine()) != null) {
                        writer.println(read);
                    }
                } finally {
                    buffer.close();
                }
            }
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "Unable to the log", t);
        }
        writer.flush();
    }

    private void writeKernLog(PrintWriter writer) {
        String logName = "kern.log";
        writeLogFromVar(writer, logName);
    }

    private void writeLogFromVar(PrintWriter writer, String logName) {
        writeLogFrom(writer, logName, "/var/log/");
    }

    /**
     * Copies the last 800 lines of the given log; mocked runs skip it, errors are logged, and the
     * writer is flushed in every case.
     */
    protected void writeLogFrom(PrintWriter writer, String logName, String dir) {
        if (isMocked()) {
            return;
        }
        try {
            String cmd;
            cmd = dir + logName;
            // the path is passed as a plain argument so it is never interpreted by a shell
            final Process proc = Runtime.getRuntime().exec(new String[]{"/usr/bin/tail", "-n", "800", cmd});
            final InputStream in = proc.getInputStream();
            if (in != null) {
                BufferedReader buffer = new BufferedReader(new InputStreamReader(in));
                try {
                    String read = null;
                    while ((read = buffer.readLine()) != null) {
                        writer.println(read);
                    }
                } finally {
                    buffer.close();
                }
            }
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "Unable to the log", t);
        }
        writer.flush();
    }

    /**
     * Applies an unpacked firmware bundle: settings, TLS and presets first, then the SMED and EVCC
     * firmware on every connector, then the optional update script. Returns the bundle's upgrade
     * properties, which decide between restart and reboot.
     */
    protected Properties executeUpdate(File temp, File tempDir) throws IOException, InterruptedException {
        Properties upgradeProperties = new Properties();
        // Mocked runs return empty properties without touching anything, so finishInstall reboots.
        if (isMocked()) {
            return upgradeProperties;
        }

        // The null argument marks the upgrade as covering the whole device rather than one
        // connector; the finally below always sends the matching done notice.
        getScreen().startingUpgrade(null);
        try {
            LOG.info("Starting update");
            LOG.info("unzipping update");
            ZipUtils.unzip(temp, tempDir);
            LOG.info("unzipped update");

            // Load the properties contained in the firmware bundle.
            File upgradePropFile = new File(tempDir, "upgrade.properties");
            // upgrade.properties is optional, and a read error is logged and leaves the properties
            // empty.
            if (upgradePropFile.canRead()) {
                try (FileInputStream inStream = new FileInputStream(upgradePropFile);) {
                    upgradeProperties.load(inStream);
                } catch (Throwable t) {
                    LOG.log(Level.SEVERE, "", t);
                }
            }
            // Extra properties from the bundle are imported but not deleted, since the working
            // folder is removed afterwards anyway.
            File extraProperties = new File(tempDir, "newproperties.zip");
            installExtraProperties(settings, extraProperties, false, "update.zip!newproperties.zip");
            File tls_import = new File(tempDir, "import_tls_config.zip");
            if (tls_import.canRead()) {
                try (FileInputStream in = new FileInputStream(tls_import);) {
                    getTlsManager().importTLS(in);
                } catch (Throwable t) {
                    LOG.log(Level.SEVERE, "", t);
                }
            }


            // General presets and network presets are installed from their separate folders; the
            // boolean tells the two kinds apart.
            settings.installPresetsFromFirmwareUpgrade(new File(tempDir, "presets"), false);
            settings.installPresetsFromFirmwareUpgrade(new File(tempDir, "network_presets"), true);

            // A SMED image is flashed to every connector, with an LED refresh after each one.
            File newSMEDFirmware = new File(tempDir, "me_v1.sfb");
            if (newSMEDFirmware.exists() && newSMEDFirmware.canRead()) {
                LOG.info("installing SMED firmware");

                for (Connector<?> c : chargePoint.getConnectors()) {
                    c.updateSMEDFirmware(newSMEDFirmware);
                    updateLedsAfterUpgrade(c);
                }
            }
            // The EVCC image is first kept in the parent of the working directory, so that
            // initChargePoint can flash it at the next start if an update here fails.
            File firmWare = new File(tempDir, "firmware.bin");
            if (firmWare.exists() && firmWare.canRead()) {
                IOUtils.copy(firmWare, new File("../firmware.bin"));
            }
            // Stays true only if every connector's update returns true. Example: with two
            // connectors where the second returns false, the fallback copy is kept for the next
            // start.
            boolean removeFallbackFirmware = true;
            if (firmWare.exists()) {
                LOG.info("installing evcc firmware");
                for (Connector<?> c : chargePoint.getConnectors()) {
                    removeFallbackFirmware &= c.updateFirmware(firmWare);
                    updateLedsAfterUpgrade(c);
                }

            } else {
                // Without a general image, each upgradable driver gets "firmware.<chipset>.bin".
                // The chipset the driver reports is saved in settings, and when it reports none
                // the saved one is used.
                for (Connector<?> c : chargePoint.getConnectors()) {
                    IDriver driver = c.getDriver();
                    if (driver instanceof IUpgradableDriver) {
                        String chipset = ((IUpgradableDriver) driver).getChipSet();
                        if (chipset != null && !chipset.isEmpty()) {
                            settings.getConfigProfileSettings().setInternEvccChipset(c.getID(), chipset);
                        } else {
                            chipset = settings.getConfigProfileSettings().getInternEvccChipset(c.getID());
                        }
                        // An empty chipset skips the connector; a missing chipset-specific file is
                        // logged and skipped rather than failing the upgrade.
                        if (!chipset.isEmpty()) {
                            File f = new File(tempDir, "firmware." + chipset + ".bin");
                            if (f.exists()) {
                                LOG.info("installing evcc firmware for chipset " + chipset);
                                c.updateFirmware(f);
                                updateLedsAfterUpgrade(c);
                            } else {
                                LOG.severe("NOT installing evcc firmware for chipset " + chipset + ": bin file for chip not found!");
                            }
                        }
                    }
                }
            }
            chargePoint.updateLeds();

            // An update.sh in the bundle is run through a generated wrapper. The wrapper copies
            // the installation to a shadow folder, runs update.sh with that folder as its
            // argument, and logs all output to update_lccl.log.
            File script = new File(tempDir, "update.sh");
            if (script.exists()) {
                File lcclShaddowFolder = getBoard().getDataFolder("lccl_update");
                // The trigger file lives next to the shadow folder and is removed by the wrapper
                // before the copy is made.
                File triggerFile = new File(lcclShaddowFolder.getParent(), "lccl_update_available");
                LOG.info("executing update script in " + lcclShaddowFolder.getAbsolutePath());

                File updateScript = new File(getBoard().getWorkingFolder(false), "update_script.sh");
                if (updateScript.exists()) {
                    updateScript.delete();
                }
                // set -e makes the wrapper exit non-zero on the first failing command, and the
                // exit code is checked below.
                try (BufferedWriter scriptWriter = new BufferedWriter(new FileWriter(updateScript));) {
                    scriptWriter.write("set -e\n\n");
                    scriptWriter.write("(date\n");
                    scriptWriter.write("echo \"Creating copy of LCCL folder\"\n");
                    scriptWriter.write("rm -f \"" + triggerFile.getAbsolutePath() + "\"\n");
                    scriptWriter.write("rm -rf \"" + lcclShaddowFolder.getAbsolutePath() + "\"\n");
                    scriptWriter.write("cp -r /opt/charger/LCCL \"" + lcclShaddowFolder.getAbsolutePath() + "\"\n\n");
                    scriptWriter.write("echo \"Executing update script from " + temp.getAbsolutePath() + "\"\n");
                    scriptWriter.write("chmod +x \"" + script.getAbsolutePath() + "\"\n");
                    scriptWriter.write(script.getAbsolutePath() + " \"" + lcclShaddowFolder.getAbsolutePath() + "\"\n");
                    scriptWriter.write(") >\"" + getBoard().getLogFolder().getAbsolutePath() + "/update_lccl.log\" 2>&1\n");
                }
                int result = Runtime.getRuntime().exec(new String[]{"/bin/bash", updateScript.getAbsolutePath()}).waitFor();
                if (0 == result) {
                    try (BufferedReader reader = new BufferedReader(new FileReader(script));) {
                        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                            // On success, if update.sh has a line containing INSTALLATIONDIR="$1"
                            // and no later line mentioning the trigger file, the trigger file is
                            // created here.
                            if (line.contains("INSTALLATIONDIR=\"$1\"")) {
                                boolean shouldWriteTrigger = true;
                                for (; line != null; line = reader.readLine()) {
                                    if (line.contains("lccl_update_available")) {
                                        shouldWriteTrigger = false;
                                        break;
                                    }
                                }
                                if (shouldWriteTrigger) {
                                    triggerFile.createNewFile();
                                }
                                break;
                            }
                        }
                    } catch (IOException e) {
                        LOG.log(Level.WARNING, "Exception while detecting downgrade to 1.11.0", e);
                    }
                }
                updateScript.delete();
                // The wrapper is deleted first, and then a non-zero exit fails the upgrade, which
                // publishes INSTALLATION_FAILED.
                if (0 != result) {
                    throw new IOException("Update script returned unexpected value " + result);
                }
            }

            // The fallback copy is removed only when every connector took the general image, or
            // when no general image existed.
            if (removeFallbackFirmware) {
                File f = new File("../firmware.bin");
                if (f.exists()) {
                    f.delete();
                }
            }
        } finally {
            getScreen().doneUpgrade(null);
        }
        chargePoint.updateLeds();
        LOG.info("done update");

        return upgradeProperties;
    }

    /**
     * Pauses 800 ms before the connector's LED is refreshed and 200 ms after; interruptions and
     * errors are ignored.
     */
    private void updateLedsAfterUpgrade(Connector<?> c) {
        try {
            Thread.sleep(800);
            c.updateLed();
            Thread.sleep(200);
        } catch (Throwable t) {
        }
    }

    /**
     * Imports a settings archive when it exists and is readable; delete removes it afterwards.
     */
    private void installExtraProperties(Settings settings, File extraProperties, boolean delete, String userType) throws FileNotFoundException, IOException {
        if (extraProperties.exists() && extraProperties.canRead()) {
            LOG.info("installing extra new properties");
            try (FileInputStream in = new FileInputStream(extraProperties);) {
                settings.importSettings(in, true);

            }
            if (delete) {
                extraProperties.delete();
            }
        }
    }

    private void dropDiagnosticsSemaphore() {
        diagnosticsSemaphore.compareAndSet(true, false);
    }

    /**
     * Only one caller can raise it; later callers get false until createDiagnosticsZipStream
     * lowers it with requiresProtection.
     */
    public boolean tryAndRaiseDiagnosticsSemaphore() {
        return diagnosticsSemaphore.compareAndSet(false, true);
    }

    public LogInjector getLogInjector() {
        return logInjector;
    }

    /**
     * Exposes scheduling, clock, chargepoint, schedule removal and disk sync to the smart profile
     * manager by forwarding to the enclosing server.
     */
    private class CustomChargepointProfileReceiver implements SmartChargeProfileManager.IChargepointProfileReceiver {

        @Override
        public void executeLow(Runnable runnable) {
            ChargePointServer.this.executeLow(runnable);
        }

        @Override
        public IChargePoint getChargePoint() {
            return ChargePointServer.this.getChargePoint();
        }

        @Override
        public Clock getClock() {
            return ChargePointServer.this.getClock();
        }

        @Override
        public boolean unInstallSchedule(Integer profileID) {
            return ChargePointServer.this.unInstallSchedule(profileID);
        }

        @Override
        public ScheduledFuture<Void> scheduleAt(Runnable runnable, Date nextChange) {
            return ChargePointServer.this.scheduleAt(runnable, nextChange);
        }

        @Override
        public void syncDisk() {
            ChargePointServer.this.syncDisk();
        }

        @Override
        public void syncDiskNow() {
            ChargePointServer.this.syncDiskNow();
        }
    }

    /**
     * Lets the serial fixup read and write one setting through a single string.
     */
    private interface IFixupSerialDeviceMethods {

        String get();

        public void set(String value);
    }

    /**
     * Holder idiom: INSTANCE is created when Holder is first used, under the JVM's
     * class-initialisation lock.
     */
    private static class Holder {
        private final static ChargePointServer INSTANCE = create();

        public static ChargePointServer instance() {
            return INSTANCE;
        }

        /**
         * Builds logging before the server, so that messages logged during setup are buffered and
         * then replayed into the final handlers. Returns null if construction or init fails.
         */
        private static ChargePointServer create() {
            // Libraries that log through the JBoss logging facade are routed into
            // java.util.logging.
            System.setProperty("org.jboss.logging.provider", "jdk");
            try {
                // Buffers log records on the root logger until the real handlers exist, so early
                // startup messages are not lost.
                BarrierLogHandler barrierLogHandler = new BarrierLogHandler(64);
                Logger.getLogger("").addHandler(barrierLogHandler);
                Version version = new Version();
                LogBeautifier.printSolravel(version);
                final Settings settings = new Settings("lccl", new IDiskSyncer() {

                    @Override
                    public void sync() {
                        AbstractServer.doSync(LOG);
                    }

                    @Override
                    public void syncFile(String file) {
                        AbstractServer.doSyncFile(file, LOG);
                    }
                });
                try {
                    AbstractServer.attachUpgradeConfigSettings(settings);
                } catch (IOException e) {
                    LOG.log(Level.SEVERE, "Unable to attach config settings upgraders", e);
                }
                try {
                    // A settings archive left in the parent of the working directory is imported
                    // at startup and deleted.
                    AbstractServer.installExtraProperties(LOG, settings, new File("../newproperties.zip"), true);
                } catch (Throwable e) {
                    LOG.log(Level.SEVERE, "Unable to install extra properties at startup", e);
                }
                AbstractServer.updateSystemProperties(settings);
                // The clock's date format depends on the board class, so timestamps in the logs
                // match the board.
                final Clock clock = new Clock(settings, AbstractBoard.getDateFormat(AbstractServer.getBoardClass()));
                LCCLogFormatter formatter = new LCCLogFormatter(clock, settings);
                HistoryLogHandler historyLogHandler = new HistoryLogHandler(formatter);
                final File logDir = AbstractBoard.getLogFolder(AbstractServer.getBoardClass());
                // One formatter serves the console, history and file handlers; the file handler is
                // built with its fixup enabled.
                LogGatheringFileHandler logGatheringFileHandler = new LogGatheringFileHandlerBuilder(settings, logDir)
                        .withFormatter(formatter)
                        .withFixup()
                        .build();
                MultiplexLogHandler multiplexLogHandler = new MultiplexLogHandler(Arrays.asList(
                        new ConsoleLogHandler(formatter),
                        historyLogHandler,
                        logGatheringFileHandler
                ));

                // The barrier is removed before draining, so no new records reach it while its
                // buffer is replayed into the multiplexer.
                Logger.getLogger("").removeHandler(barrierLogHandler);
                barrierLogHandler.drainTo(multiplexLogHandler);
                barrierLogHandler.close();
                settings.configureLogging();
                // Records from then on go through an asynchronous handler sized 3 * 50 = 150 that
                // feeds the multiplexer.
                AsyncLogHandler rootHandler = new AsyncLogHandler(3 * 50, multiplexLogHandler);
                Logger.getLogger("").addHandler(rootHandler);
                if (settings.getConfigProfileSettings().isLogGrizzly()) {
                    Logger l = Logger.getLogger("org.glassfish.grizzly.http.server.HttpHandler");
                    l.setLevel(Level.INFO);
                    // These loggers bypass the root logger and write straight to the async
                    // handler, so with parent handlers off each record is written once.
                    l.setUseParentHandlers(false);
                    l.addHandler(rootHandler);
                    l = Logger.getLogger("org.glassfish.grizzly.http");
                    l.setLevel(Level.INFO);
                    l.setUseParentHandlers(false);
                    l.addHandler(rootHandler);
                }
                // SOAP message logging is switched globally from the settings flag.
                LoggingFilterTubeImpl.ENABLE_LOGGING = settings.getConfigProfileSettings().isLogSoap();
                TrustStoreFactory.setSettings(settings);
                final ChargePointServer server = new ChargePointServer(
                        LOG,
                        settings,
                        version,
                        clock,
                        logGatheringFileHandler,
                        rootHandler,
                        historyLogHandler);
                // The shutdown hook runs doStop when the JVM exits, including after System.exit in
                // main.
                Runtime.getRuntime().addShutdownHook(new Thread(server::doStop));
                try {
                    // If init throws, the error is logged and null is returned, which makes main
                    // exit with status 1.
                    server.init();
                    return server;
                } catch (Throwable e) {
                    LOG.log(Level.SEVERE, "Unable to initialise", e);
                }
            } catch (SecurityException | IllegalArgumentException e) {
                LOG.log(Level.SEVERE, "Unable to initialise", e);
            }
            return null;
        }
    }


}
