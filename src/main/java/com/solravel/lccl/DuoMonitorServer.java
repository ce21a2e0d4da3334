/*
 * Runs one EVCC driver per configured serial port and serves an admin page over HTTP that sends
 * commands to each port and reads its log, addressed by a 1-based connector number. main builds
 * logging first: it buffers early records in a barrier handler, then drains them into a console,
 * history and file multiplex wrapped in an async root handler. It then creates the server and
 * calls init before start, and blocks until the shutdown hook or a stop request ends the wait.
 * init fills the shared transports list, which sendCommand, getLog, getNumberOfConnectors and stop
 * read. Most platform features of the base contract answer null, empty or no-op.
 */
package com.solravel.lccl;

import com.solravel.lccl.admin.MonitorDuoHandler;
import com.solravel.lccl.board.AbstractBoard;
import com.solravel.lccl.chargepoint.driver.evcc.EVCCDriver;
import com.solravel.lccl.chargepoint.driver.message.MessageRequest;
import com.solravel.lccl.chargepoint.driver.message.MessageResponse;
import com.solravel.lccl.chargepoint.driver.transport.ITransport;
import com.solravel.lccl.chargepoint.driver.transport.evcc.EVCCTransportSerialPort;
import com.solravel.lccl.dbus.bluez.BluezManager;
import com.solravel.lccl.extensions.IExtension;
import com.solravel.lccl.security.TrustStoreFactory;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.util.AsyncLogHandler;
import com.solravel.lccl.util.BarrierLogHandler;
import com.solravel.lccl.util.Clock;
import com.solravel.lccl.util.ConsoleLogHandler;
import com.solravel.lccl.util.HistoryLogHandler;
import com.solravel.lccl.util.LCCLogFormatter;
import com.solravel.lccl.util.LogGatheringFileHandler;
import com.solravel.lccl.util.LogGatheringFileHandlerBuilder;
import com.solravel.lccl.util.MultiplexLogHandler;
import com.solravel.lccl.util.Version;
import com.solravel.lccl.util.settings.IDiskSyncer;
import com.solravel.lccl.util.settings.Settings;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DuoMonitorServer extends AbstractServer
{
    private static Logger LOG = Logger.getLogger(DuoMonitorServer.class.getSimpleName());
    /**
     * Holds only the ports that opened, in configured order, so index equals connector number
     * minus one; synchronized because the shutdown hook thread also reads it.
     */
    private final List<EVCCTransportSerialPort> transports = Collections.synchronizedList(new ArrayList<>());

    public DuoMonitorServer(Logger log, Settings settings, Version version, Clock clock, LogGatheringFileHandler logGatheringFileHandler, AsyncLogHandler logHandler, HistoryLogHandler historyLogHandler)
    {
        super(log, settings, version, clock, logGatheringFileHandler, logHandler, historyLogHandler, false);
    }

    public static void main(String[] args)
    {
        //make JBoss logging use JUL, so its output goes through our handlers
        System.setProperty("org.jboss.logging.provider", "jdk");

        //capture logging output from the first few startup items so we can apply logging levels afterwards, attach this and push the logging output into the new handler when it has been created
        BarrierLogHandler barrierLogHandler = new BarrierLogHandler(64);
        Logger.getLogger("").addHandler(barrierLogHandler);

        try
        {
            // Disk syncs requested by settings are delegated to the static helpers with this
            // class's logger.
            final Settings settings = new Settings("lccl", new IDiskSyncer()
            {
                @Override
                public void sync()
                {
                    doSync(LOG);
                }

                @Override
                public void syncFile(String file)
                {
                    doSyncFile(file, LOG);
                }
            });

            attachUpgradeConfigSettings(settings);

            // A failed install is only logged so startup continues; updateSystemProperties runs
            // afterwards either way.
            try
            {
                installExtraProperties(LOG, settings, new File("../newproperties.zip"), true);
            } catch (Throwable e)
            {
                LOG.log(Level.SEVERE, "Unable to install extra properties at startup", e);
            }
            updateSystemProperties(settings);

            // One clock, using the board's date format, is shared by the log formatter and the
            // server.
            final Clock clock = new Clock(settings, AbstractBoard.getDateFormat(getBoardClass()));

            final LCCLogFormatter formatter = new LCCLogFormatter(clock, settings);
            HistoryLogHandler historyLogHandler = new HistoryLogHandler(formatter);
            File logDir = AbstractBoard.getLogFolder(getBoardClass());
            final LogGatheringFileHandler logGatheringFileHandler = new LogGatheringFileHandlerBuilder(settings, logDir)
                    .withFormatter(formatter)
                    .withFixup()
                    .build();

            MultiplexLogHandler multiplexLogHandler = new MultiplexLogHandler(Arrays.asList(new Handler[]{
                    new ConsoleLogHandler(formatter),
                    historyLogHandler,
                    logGatheringFileHandler
            }));

            // The barrier is detached before draining so no new record lands in its buffer while
            // the buffer is replayed into the multiplex handler.
            Logger.getLogger("").removeHandler(barrierLogHandler);
            barrierLogHandler.drainTo(multiplexLogHandler);
            barrierLogHandler.close();

            // Levels are applied only now, after the buffered startup records have been replayed.
            settings.configureLogging();

            //this should go last, since it assumes the rest of the log chain works (in other words all handlers have been successfully attached to the multiplexHandler)
            final AsyncLogHandler rootHandler = new AsyncLogHandler(200, multiplexLogHandler);
            Logger.getLogger("").addHandler(rootHandler);
            //set the log level of grizzly
            if(settings.getConfigProfileSettings().isLogGrizzly())
            {
                Logger l = Logger.getLogger("org.glassfish.grizzly.http.server.HttpHandler");
                l.setLevel(Level.INFO);
                l.setUseParentHandlers(false);
                l.addHandler(rootHandler);
                l = Logger.getLogger("org.glassfish.grizzly.http");
                l.setLevel(Level.INFO);
                l.setUseParentHandlers(false);
                l.addHandler(rootHandler);
            }

            TrustStoreFactory.setSettings(settings);

            final DuoMonitorServer server = new DuoMonitorServer(LOG, settings, new Version(), clock, logGatheringFileHandler, rootHandler, historyLogHandler);
            // The hook stops the server, clears running and notifies, which wakes main out of its
            // wait below.
            Runtime.getRuntime().addShutdownHook(new Thread(() ->
            {
                server.stop();
                server.running = false;
                synchronized (server)
                {
                    server.notifyAll();
                }
            }));
            server.init();
            server.start();

            server.running = true;

            //wait until we are asked to stop.
            //the shutdown hook calls server.stop() and then notifies us to leave this wait.
            synchronized (server)
            {
                // Looping on the flag guards against spurious wakeups; the shutdown hook clears it
                // and a stop asked on the admin page sets stopping.
                while (server.running && !server.isStopping())
                {
                    server.wait();
                }
            }
            //exit the application.
            System.exit(EXITCODE);
        }
        catch (Throwable t)
        {
            // On any startup failure main logs and returns without calling System.exit.
            LOG.log(Level.SEVERE, "something terrible has gone wrong", t);
        }
    }

    /**
     * Starting HTTP is handed to the executor, so start returns before the server is listening.
     */
    private void start()
    {

        execute(() ->
        {
            int tries = 5;
            long start = System.currentTimeMillis();
            LOG.info("http server starting");
            // tries-- > 0 allows five attempts (tries 5 down to 1); the loop also ends once
            // isStarted is true, and a failed attempt is followed by shutdownNow before the next
            // one.
            while (tries-- > 0 && !httpServer.isStarted())
            {
                try
                {
                    httpServer.start();
                    break;
                }
                catch (Throwable e)
                {
                    LOG.log(Level.SEVERE, "Unable to start http server.", e);
                    try
                    {
                        httpServer.shutdownNow();
                    }
                    catch (Throwable e1)
                    {
                    }
                }
            }
            // The elapsed time covers every attempt made.
            LOG.info("http server started in " + (System.currentTimeMillis() - start) + "ms");
        });

        // The system state logger runs only when not mocked.
        if (!isMocked())
        {
            startSystemStateLogger();
        }
    }

    /**
     * Each transport is stopped in its own try so one failing port does not keep the rest running.
     */
    protected void stop()
    {
        httpServer.shutdown();
        for(EVCCTransportSerialPort trans : transports)
        {
            try
            {
                trans.stop();
            }
            catch(Throwable t)
            {
                LOG.log(Level.SEVERE, "", t);
            }
        }
    }

    /**
     * Network changes do not affect this server, so both callbacks do nothing.
     */
    @Override
    public void networkDown(String type)
    {

    }

    @Override
    public void networkUp(String type)
    {
    }

    private void init()
    {
        long start = System.currentTimeMillis();
        LOG.info("init");

        List<String> driversPorts = settings.getConfigProfileSettings().getDriverComPort();

        LOG.info("Starting drivers on " + driversPorts);
        Integer baudRate = settings.getConfigProfileSettings().getDriverComBaud();

        int count = 1;
        for (String port : driversPorts)
        {
            try
            {
                // A port that fails here is logged and skipped, so numbering shifts: with ports A,
                // B, C and B failing, connector 2 is C.
                final EVCCTransportSerialPort comm = new EVCCTransportSerialPort(port, baudRate, settings.getConfigProfileSettings().isRaspberrySerial());

                final EVCCDriver driver = new EVCCDriver(comm, settings, count);

                // The driver is registered as listener before init and start so it sees the
                // transport's traffic from the beginning.
                comm.addListener(driver);
                comm.init(this);
                comm.start();

                transports.add(comm);
            }
            catch (Throwable t)
            {
                LOG.log(Level.SEVERE, "", t);
            }
        }

        // The HTTP server is created after the drivers, and the admin handler is added only once
        // it exists.
        httpServer = createHTTPServer(null, settings);

        addHandler(new MonitorDuoHandler(this), "/admin", "Monitor solo");

        LOG.info("init done in " + (System.currentTimeMillis() - start) + "ms");
    }

    public int getNumberOfConnectors()
    {
        return transports.size();
    }

    /**
     * connID is 1-based; with two connectors, connID 3 becomes 2, which is not below 2, so false
     * is returned without sending.
     */
    public boolean sendCommand(int connID, String command) throws InterruptedException, IOException
    {
        connID--;

        if (connID < 0 || connID >= getNumberOfConnectors())
        {
            return false;
        }

        final EVCCTransportSerialPort serialPortTransport = transports.get(connID);

        // The request uses a fixed identifier and 0 with the given command text.
        MessageRequest mr = new MessageRequest("LCC0000-00.00-000000-000", 0, command);
        // True only when the response result is OK; the call may wait, as its InterruptedException
        // shows.
        return serialPortTransport.sendMessageRequest(mr).getResult() == MessageResponse.EResult.OK;
    }

    /**
     * Same 1-based numbering as sendCommand; an out-of-range connector yields an empty list rather
     * than an error.
     */
    public List<ITransport.LogLine> getLog(int connID, int since)
    {
        connID--;

        if (connID < 0 || connID >= getNumberOfConnectors())
        {
            return Collections.emptyList();
        }

        final EVCCTransportSerialPort serialPortTransport = transports.get(connID);

        List<ITransport.LogLine> ret = new ArrayList<>();

        if (serialPortTransport != null)
        {
            // Lines from since onward are appended into ret by the transport.
            serialPortTransport.getLog(null, since, ret);
        }

        return ret;
    }

    /**
     * Writes one zip entry, log.txt, holding the gathered log between the two dates; closing the
     * writer also closes the zip and the caller's stream.
     */
    public void createDiagnosticsZipStream(final Date startDate, final Date stopDate, final OutputStream out) throws IOException
    {
        OutputStream outStream = new ZipOutputStream(out);
        LOG.info("Creating diagnostics zip from " + startDate + " to " + stopDate);
        PrintWriter writer = new PrintWriter(outStream);
        try
        {
            try
            {
                // Flushing before the entry pushes buffered records into the files that gatherLog
                // reads.
                logHandler.flush();
                logGatheringFileHandler.flush();
            } catch (Throwable e)
            {
                LOG.log(Level.SEVERE, "", e);
            }

            ((ZipOutputStream) outStream).putNextEntry(new ZipEntry("log.txt"));
            // These flushes are unguarded; a failure here skips gathering and is caught by the
            // outer catch, while finally still closes.
            logHandler.flush();
            logGatheringFileHandler.flush();
            try
            {
                //dump log files to output.
                logGatheringFileHandler.gatherLog(this, startDate, stopDate, writer);
            } catch (Throwable e)
            {
                LOG.log(Level.SEVERE, "", e);
            }

            writer.flush();
        } catch (Throwable e)
        {
            LOG.log(Level.SEVERE, "Unable to create diagnostics", e);
        } finally
        {
            writer.close();
        }
    }

    /**
     * No Bluetooth manager exists here; callers receive null.
     */
    @Override
    public BluezManager getBluezManager()
    {
        return null;
    }

    /**
     * This server tracks no external current; both current getters return null.
     */
    @Override
    public Current getMaxExternalCurrent()
    {
        return null;
    }

    @Override
    public Current getCurrentMaxExternalCurrent()
    {
        return null;
    }

    @Override
    public void clearBacklog()
    {
    }

    @Override
    public void tryBootNow()
    {
    }

    /**
     * No status text is reported, only the empty string.
     */
    @Override
    public String getStatusString()
    {
        return "";
    }

    /**
     * This server is never a master node.
     */
    @Override
    public boolean isMasterNode()
    {
        return false;
    }

    /**
     * No extensions are loaded, so an immutable empty map is returned.
     */
    @Override
    public Map<String, IExtension> getExtensions()
    {
        return Collections.emptyMap();
    }
}
