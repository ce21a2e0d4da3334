/*
 * Contract through which components reach a running server: settings views, the clock, task
 * execution and scheduling, logging and diagnostics, HTTP, websocket and FTP services, hardware
 * controls and shutdown steps. DuoMonitorServer answers several of these methods with null, empty
 * or no-op results, so callers cannot assume every feature exists.
 */
package com.solravel.lccl;

import com.solravel.lccl.board.IBoard;
import com.solravel.lccl.dbus.bluez.BluezManager;
import com.solravel.lccl.extensions.IExtension;
import com.solravel.lccl.extensions.solravel.comment.Comments;
import com.solravel.lccl.ftp.IFTPServerService;
import com.solravel.lccl.license.License;
import com.solravel.lccl.network.INetworkConfigurator;
import com.solravel.lccl.screen.IScreen;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.lccl.tls.TLSManager;
import com.solravel.lccl.util.Clock;
import com.solravel.lccl.util.LogLine;
import com.solravel.lccl.util.Version;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.settings.api.IChargepointStateSettings;
import com.solravel.lccl2.settings.api.IConfigProfileSettings;
import com.solravel.lccl2.settings.api.IHardwareSettings;
import com.solravel.lccl2.settings.api.INetworkProfileSettings;
import com.solravel.lccl2.settings.api.ISettingsExport;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.glassfish.grizzly.http.server.HttpHandler;
import org.glassfish.grizzly.http.server.HttpServer;
import org.glassfish.tyrus.server.TyrusServerContainer;

public interface IServer
{
    void syncDiskNow();

    Clock getClock();

    Settings getSettings();

    IHardwareSettings getHardwareSettings();

    IChargepointStateSettings getChargepointStateSettings();

    IConfigProfileSettings getConfigProfileSettings();

    INetworkProfileSettings getNetworkProfileSettings();

    ISettingsExport getAdminSettingsExport();

    ISettingsExport getOcpp16SettingsExport();

    /**
     * The type string names the network that changed; implementations may ignore it, as the
     * monitor server does.
     */
    void networkDown(String type);

    void networkUp(String type);

    void reboot();

    void restart();

    /**
     * execute takes a fire-and-forget task, executeLow reports through its boolean whether the
     * task was taken, and submitTask returns a Future to track it.
     */
    void execute(Runnable task);

    boolean executeLow(Runnable task);

    /**
     * scheduleAt takes an absolute time, the other schedulers a delay in the given unit; the
     * fixed-rate and fixed-delay names mirror ScheduledExecutorService's two periodic modes.
     */
    ScheduledFuture<Void> scheduleAt(Runnable task, Date at);

    ScheduledFuture<Void> schedule(Runnable task, long delay, TimeUnit timeUnit);

    ScheduledFuture<Void> scheduleFixedRate(Runnable task, long delay, long period, TimeUnit timeUnit);

    ScheduledFuture<Void> scheduleWithFixedDelay(Runnable task, long delay, long period, TimeUnit timeUnit);

    String getCSQ();

    void logThreadDump();

    void createConfigExportZipStream(OutputStream out) throws IOException;

    String getLatestCSQ();

    void clearComments();

    Comments getComments();

    void addComment(String comment);

    void setComment(String comment);

    EnergyCalculator getEnergyCalculator();

    void updateFakeClock();

    ExecutorService getThreadPool();

    ScheduledExecutorService getScheduledThreadPool();

    /**
     * Returns log lines starting at offset, letting a caller poll for only lines it has not seen.
     */
    List<LogLine> getLogLines(long offset);

    IBoard getBoard();

    void cleanup();

    void syncDisk();

    void modemHardReset();

    void resetCommunications();

    void mainsOff();

    INetworkConfigurator getNetworkConfigurator();

    /**
     * May return null when no Bluetooth support exists, as in the monitor server.
     */
    BluezManager getBluezManager();

    boolean isUsingHighBandwidth();

    IScreen getScreen();

    boolean isTransactionInProgres();

    HttpServer getHttpServer();

    /**
     * Both current getters may return null where no external current is tracked.
     */
    Current getMaxExternalCurrent();

    void doStop();

    void clearBacklog();

    void tryBootNow();

    String getStatusString();

    Collection<?> getLogFileNames();

    /**
     * Registers an HTTP handler at a path with a display name; the monitor server uses it for its
     * admin page at /admin.
     */
    void addHandler(HttpHandler handler, String path, String name);

    void logAddingHandler(String handler, String path);

    void stopProcessing();

    void cleanStoreDir();

    void stopThreads();

    void stopLoggers();

    void cleanLogDir();

    void stopWebServer();

    TyrusServerContainer getTyrusContainer();

    /**
     * replace selects whether imported settings replace the existing ones; username identifies who
     * imported them.
     */
    void importSettings(InputStream inputStream, boolean replace, String username);

    void logAddingHandler(String handler, String path, String name);

    IFTPServerService getFtpserverService();

    License getLicense();

    File getStoreDir();

    String getSerial();

    Future<?> submitTask(Runnable task);

    Version getVersion();

    TLSManager getTlsManager();

    Current getCurrentMaxExternalCurrent();

    /**
     * The monitor server's main loop checks this to leave its wait when a stop has been requested.
     */
    boolean isStopping();

    boolean isMasterNode();

    long getUptime();

    String createThreadDump();

    boolean detectDNSMasq();

    void stopModem() throws InterruptedException;

    Map<String, IExtension> getExtensions();

}
