/*
 * Uploads and downloads files over FTP, using one short-lived TransferTask per call. Each task
 * takes a numbered slot in a static map shared by every manager and capped at eight entries. It
 * then connects, schedules itself as a periodic NOOP keep-alive, logs in from the URI's user info
 * and transfers in binary passive mode. Calls must go connect, then login, then transfer.
 * Try-with-resources closes the task, which cancels the keep-alive, logs out, disconnects and
 * frees the slot; a closed task rejects any further connect or transfer. When a report id is set,
 * each step is also sent to the cumulative event reporter.
 */
package com.solravel.lccl.network.filetransfer;

import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.scheduler.JobScheduleManager;
import com.solravel.lccl.util.ByteCountedInputStream;
import com.solravel.lccl.util.IOUtils;
import com.solravel.lccl.util.NetUtil;
import com.solravel.lccl.util.settings.Settings;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.SocketFactory;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

class FtpFileTransferManager implements IFileTransferManager {

    /**
     * One keep-alive socket factory is shared by the FTPClient of every task and is installed in
     * the TransferTask constructor.
     */
    private static final SocketFactory SOCKET_FACTORY = new KeepAliveSocketFactory();
    private static final int MAX_ACTIVE_SLOTS = 8;

    /**
     * Open tasks keyed by id. An entry is added in createTask and removed in close, so the map's
     * size is the number of slots in use.
     */
    private static final SortedMap<Integer, TransferTask> ACTIVE_TASKS =
            Collections.synchronizedSortedMap(new TreeMap<Integer, TransferTask>());

    private final Settings settings;
    private final JobScheduleManager jobScheduleManager;

    /**
     * Copied into each task when it is created, so it must be set before uploadFile or
     * downloadFile; null turns progress reporting off.
     */
    private String reportId = null;

    public FtpFileTransferManager(Settings settings, JobScheduleManager jobScheduleManager) {
        this.settings = settings;
        this.jobScheduleManager = jobScheduleManager;
    }

    @Override
    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    @Override
    public void uploadFile(File srcFile, URI dstResource, String dstFileName) throws IOException {

        // Reconstruct FTP server to file destination
        URI target = dstResource.resolve(NetUtil.escape(dstFileName));

        // Throws NoFreeTransferSlotsException when eight tasks are already open, before any
        // connection is attempted.
        TransferTask task = TransferTask.createTask(this.jobScheduleManager, this.settings, this.reportId);

        // Closing here on success or on any exception guarantees the keep-alive is cancelled and
        // the slot is freed.
        try (TransferTask autoCloseTask = task) {
            task.connect(target);
            // A failed login is turned into an exception so the transfer never starts and the task
            // is still closed.
            if (!task.login(target)) {
                throw new IllegalArgumentException("Login failed");
            }
            task.transferBinaryFile(srcFile, dstResource, dstFileName);
        }
    }

    @Override
    public void downloadFile(URI srcResource, File dstFile) throws IOException {

        TransferTask task = TransferTask.createTask(this.jobScheduleManager, this.settings, this.reportId);

        try (TransferTask autoCloseTask = task) {
            task.connect(srcResource);
            if (!task.login(srcResource)) {
                throw new IllegalArgumentException("Login failed");
            }
            // Unlike the upload, no path is re-resolved: srcResource is used both to connect and
            // as the file to fetch.
            task.transferBinaryFile(srcResource, dstFile);
        }
    }

    /**
     * A single FTP session bound to a slot id. It is both the transfer worker and, through run,
     * its own keep-alive job. Because run, close and the transfers are synchronized, a NOOP is
     * never sent while a transfer or close holds the task's lock.
     */
    private static class TransferTask implements Runnable, AutoCloseable {

        private static final Logger LOG = Logger.getLogger(TransferTask.class.getSimpleName());
        /**
         * Guards id choice and map insertion together, so two threads cannot be given the same id.
         */
        private static final Object TASK_LOCK = new Object();
        /**
         * Advances only when the current value is taken, so freed ids are reused. For example, if
         * task 1 is closed, the next task is 1 again. Past 32767 the short turns negative; read
         * through unsignedShort, the ids run up to 65535 and then wrap to 0.
         */
        private static short TASK_ID = 1;
        private final int id;
        private final FTPClient client = new FTPClient();
        private final JobScheduleManager scheduler;
        private final Settings settings;
        private final String reportId;
        /**
         * Set by connect and cancelled by close; it stays null if the task never connected.
         */
        private ScheduledFuture<Void> scheduledFuture = null;
        /**
         * Set once, at the end of close. After that, connect and both transfer methods throw
         * TransferSlotSpentException.
         */
        private volatile boolean isSpent = false;

        public static TransferTask createTask(
                JobScheduleManager scheduler, Settings settings,
                String reportId)
                throws NoFreeTransferSlotsException {
            // Example: with eight tasks open, a ninth call fails with a message such as "8/8
            // available transfer slots".
            if (ACTIVE_TASKS.size() >= MAX_ACTIVE_SLOTS) {
                throw new NoFreeTransferSlotsException(
                        String.format("%d/%d available transfer slots",
                                ACTIVE_TASKS.size(), MAX_ACTIVE_SLOTS));
            }
            TransferTask task;
            synchronized (TASK_LOCK) {
                task = new TransferTask(nextAvailableId(), scheduler, settings, reportId);
                ACTIVE_TASKS.put(task.getId(), task);
            }
            LOG.info(String.format("Transfer task %d created...", task.getId()));
            return task;
        }

        public int getId() {
            return this.id;
        }

        public void connect(URI locationURI) throws IOException {

            if (isSpent) {
                throw new TransferSlotSpentException(String.format("Task.%d", id));
            }
            // Commons-net treats the connect timeout as milliseconds. The NOOP interval is
            // scheduled in seconds below.
            long connectTimeout = this.settings.getConfigProfileSettings().getOcppTimeoutConnect();
            int noopInterval = this.settings.getConfigProfileSettings().getFtpConnKeepaliveNoop();

            // Connect to the server and schedule the NOOP keep-alive
            client.setConnectTimeout((int) connectTimeout);
            // URI.getPort returns -1 when no port is given, which selects the standard FTP port
            // 21.
            client.connect(locationURI.getHost(), locationURI.getPort() > 0 ? locationURI.getPort() : 21);
            // Runs this task's run every noopInterval seconds, the first time after one interval.
            // The future is kept so close can stop it.
            this.scheduledFuture = this.scheduler.scheduleFixedRate(this, noopInterval, noopInterval, TimeUnit.SECONDS);
            LOG.info(String.format("Task.%d: Connected", id) + "to " + locationURI.getHost());
            if( null != this.reportId ) {
                CumulativeEventReporter.getInstance().report(reportId, "ftp.connect to " + locationURI.getHost(), true);
            }
        }

        public boolean login(URI locationURI) throws IOException {
            String userInfo = locationURI.getUserInfo();
            // Without user info, no login command is sent and the login counts as successful.
            if (userInfo == null || userInfo.isEmpty()) {
                return this.reportLoginStatus(true);
            }

            // Splits at the first colon, so "user:pa:ss" gives user "user" and password "pa:ss".
            int index = userInfo.indexOf(":");
            if (index < 0) {
                // User info with no colon, such as "user", logs in with an empty password.
                return this.reportLoginStatus(client.login(userInfo, ""));
            }

            String username = userInfo.substring(0, index);
            String password = userInfo.substring(index + 1);

            return reportLoginStatus(client.login(username, password));
        }

        /**
         * Idempotent. The keep-alive is cancelled before disconnecting so a NOOP does not hit a
         * closed client. If logout throws, the client is still disconnected and the slot freed.
         */
        @Override
        public synchronized void close() {
            if (isSpent) {
                return;
            }
            if (scheduledFuture != null) {
                scheduledFuture.cancel(true);
            }
            try {
                if (client.isConnected()) {
                    try {
                        client.logout();
                    }
                    finally {
                        client.disconnect();
                    }
                }
            }
            catch (IOException ioe) {
                LOG.log(Level.WARNING, String.format("Task.%d: Failure to finalise transfer task", id), ioe);
            }
            // Removing the entry frees one of the eight slots and makes this id available to
            // nextAvailableId again.
            ACTIVE_TASKS.remove(id);
            isSpent = true;
        }

        /**
         * Sends srcFile as dstFileName under dstResource. If restart is allowed and a remote file
         * of that name exists, sizes decide what happens. Local 1000 bytes with remote 400: the
         * offset is set to 400, 400 local bytes are skipped and the remaining 600 are appended.
         * Remote 1200: the whole file is stored again. Remote 1000: nothing is sent.
         */
        public synchronized void transferBinaryFile(File srcFile, URI dstResource, String dstFileName) throws IOException {

            if (isSpent) {
                throw new TransferSlotSpentException(String.format("Task.%d", id));
            }

            if (!client.isConnected()) {
                throw new IOException(String.format("Task.%d: ftp client not yet connected!", id));
            }

            if( null != this.reportId ) {
                CumulativeEventReporter.getInstance().report(reportId, "ftp.start");
            }
            // Set other parameters
            long transferTimeout = this.settings.getConfigProfileSettings().getOcppTimeoutRead();
            boolean allowRestart = this.settings.getConfigProfileSettings().isDiagFtpUploadAllowRestart();

            // Binary type keeps the bytes unchanged. Passive mode makes the client open the data
            // connection to the server.
            client.setFileType(FTP.BINARY_FILE_TYPE);
            client.setSoTimeout((int) transferTimeout);
            client.enterLocalPassiveMode();
            LOG.info(String.format("Task.%d: entered pasv mode", id));

            try (InputStream in = new ByteCountedInputStream(
                    new FileInputStream(srcFile),
                    String.format("Task.%d: diagnostics upload ", id),
                    0, srcFile.length(), LOG)) {

                // This is the full file path on the server; only its path part is given to
                // appendFile and storeFile.
                URI target = dstResource.resolve(NetUtil.escape(dstFileName));

                // Stays true, meaning the whole file is stored, unless an existing remote file is
                // no larger than the local one.
                boolean couldNotAppend = true;
                String verb = "sending";
                if (allowRestart) {
                    // Returns null both when no such file exists and when listing fails, so a
                    // listing error falls back to a full upload.
                    FTPFile remoteFile = locateRemoteDestinationFile(dstResource, dstFileName);
                    if (remoteFile != null) {

                        LOG.info(String.format("Task.%d: Found remote file, trying to restart the upload.", id));

                        long filesize = srcFile.length();
                        long remoteFilesize = remoteFile.getSize();

                        LOG.info(String.format("Task.%d: file size %d", id, filesize));
                        LOG.info(String.format("Task.%d: remote file size %d", id, remoteFilesize));

                        // A remote file larger than the local one cannot be a partial copy of it,
                        // so it is overwritten from the start.
                        if (remoteFilesize > filesize) {
                            LOG.warning(String.format("Task.%d: Replacing the remote file. It is larger than ours.", id));
                            verb = "replacing";
                        }
                        else {

                            couldNotAppend = false;

                            if (remoteFilesize < filesize) {

                                LOG.info(String.format("Task.%d: Appending the remote file...", id));
                                if( null != this.reportId ) {
                                    CumulativeEventReporter.getInstance().report(reportId, "ftp.upload", "appending");
                                }
                                // The restart offset and the skip move the server and the local
                                // stream to the same byte, remoteFilesize.
                                client.setRestartOffset(remoteFilesize);
                                in.skip(remoteFilesize);
                                if (!client.appendFile(target.getPath(), in)) {
                                    throw new IllegalArgumentException(
                                            String.format("Task.%d: appending failed", id));
                                }
                            }
                            else {
                                LOG.info(String.format("Task.%d: The remote file is completed, nothing to do.", id));
                            }
                        }
                    }
                    else {
                        LOG.info(String.format("Task.%d: No remote file found to complete. Starting upload...", id));
                    }
                }

                // Reached when restart is disallowed, no remote file was found, or the remote file
                // is larger. The stream is still at its start in all three cases.
                if (couldNotAppend) {
                    if( null != this.reportId ) {
                        CumulativeEventReporter.getInstance().report(reportId, "ftp.upload", verb);
                    }
                    if (!client.storeFile(target.getPath(), in)) {
                        throw new IllegalArgumentException(
                                String.format("Task.%d: %s failed", id, verb));
                    }
                }
                // Reported even when the remote file was already complete and nothing was sent.
                if( null != this.reportId ) {
                    CumulativeEventReporter.getInstance().report(reportId, "ftp.finished");
                }
            }
        }

        /**
         * Downloads srcResource into dstFile, creating or overwriting the local file. Both the
         * data and the socket timeouts are set here.
         */
        public synchronized void transferBinaryFile(URI srcResource, File dstFile) throws IOException {

            if (isSpent) {
                throw new TransferSlotSpentException(String.format("Task.%d", id));
            }

            if (!client.isConnected()) {
                throw new IOException(String.format("Task.%d: ftp client not yet connected!", id));
            }

            if( null != this.reportId ) {
                CumulativeEventReporter.getInstance().report(reportId, "ftp.start");
            }

            // Set other parameters
            long transferTimeout = this.settings.getConfigProfileSettings().getOcppTimeoutRead();

            client.setFileType(FTP.BINARY_FILE_TYPE);
            client.setDataTimeout((int) transferTimeout);
            client.setSoTimeout((int) transferTimeout);
            client.enterLocalPassiveMode();
            LOG.info(String.format("Task.%d: entered pasv mode", id));

            // The listing is used only for logging and for the expected size. If the file is not
            // found or the listing fails, the counter gets -1.
            FTPFile remoteFile = locateRemoteSourceFile(srcResource);
            LOG.info(String.format("Task.%d: Receiving remote file: %s", id, remoteFile == null ? null : remoteFile.toString()));
            if( null != this.reportId ) {
                CumulativeEventReporter.getInstance().report(reportId, "ftp.download", "receiving",
                        remoteFile == null ? null : remoteFile.toString());
            }

            LOG.info(String.format("Task.%d: Requesting file stream: %s", id, srcResource.getPath()));
            // A null stream means the server refused the retrieval, and it is checked before
            // dstFile is opened, so no local file is created in that case.
            InputStream retrieveFileStream = client.retrieveFileStream(srcResource.getPath());

            if( retrieveFileStream == null ) {
                throw new IOException(String.format("Task.%d: File does not exist on ftp server %s", id, srcResource.getPath()));
            }

            LOG.info(String.format("Task.%d: Received file stream", id));
            if( null != this.reportId ) {
                CumulativeEventReporter.getInstance().report(reportId, "ftp.download", "streaming");
            }

            try( InputStream in = new ByteCountedInputStream(
                    retrieveFileStream,
                    String.format("Task.%d: firmware download ", id),
                    0, remoteFile == null ? -1 : remoteFile.getSize(), LOG);
                 OutputStream out = new BufferedOutputStream(new FileOutputStream(dstFile))
            ) {
                IOUtils.copy(in, out);
            }

            // Commons-net requires completePendingCommand after a retrieveFileStream stream is
            // closed; the try block above has already closed it. A false result means the server
            // did not confirm the transfer.
            if( !client.completePendingCommand() ) {
                throw new IOException(String.format("Task.%d: File download failed", id));
            }

            LOG.info(String.format("Task.%d: Finished!", id));
            if( null != this.reportId ) {
                CumulativeEventReporter.getInstance().report(reportId, "ftp.finished");
            }
        }

        @Override
        public synchronized void run() {
            try {
                if (client.isConnected()) {
                    client.sendNoOp();
                    LOG.info(String.format("Task.%d: KeepAlive: NOOP sent", this.id));
                    if( null != this.reportId ) {
                        CumulativeEventReporter.getInstance().report(reportId, "ftp.keepalive", "noop");
                    }
                }
            }
            catch (IOException ioe) {
                LOG.warning(String.format("Task.%d: failure to send NOOP or receive server response", id));
            }
        }

        private static int unsignedShort(short value) {
            // Reads the short as unsigned, so -1 becomes 65535 and -32768 becomes 32768.
            return (value & 0xFFFF);
        }

        private static int nextAvailableId() {
            // Probes upward from the current candidate until it finds an id not in ACTIVE_TASKS.
            // It is called only while holding TASK_LOCK.
            while (ACTIVE_TASKS.containsKey(unsignedShort(TASK_ID))) {
                TASK_ID++;
            }
            return unsignedShort(TASK_ID);
        }

        private TransferTask(
                int id, JobScheduleManager scheduler, Settings settings,
                String reportId) {
            this.id = id;
            this.scheduler = scheduler;
            this.settings = settings;
            this.reportId = reportId;

            client.setSocketFactory(SOCKET_FACTORY);
        }

        /**
         * A failure is not logged here, but when a report id is set, both outcomes are reported;
         * the flag is returned unchanged.
         */
        private boolean reportLoginStatus(boolean hasLoginSucceeded) {
            if (hasLoginSucceeded) {
                LOG.info(String.format("Task.%d: Logged in", id));
            }
            if( null != this.reportId ) {
                CumulativeEventReporter.getInstance().report(reportId, "ftp.login", hasLoginSucceeded);
            }
            return hasLoginSucceeded;
        }

        private FTPFile locateRemoteDestinationFile(URI dstResource, String dstFileName) {
            try {
                // Lists the destination directory and looks for an exact name match. A null
                // listing or an IOException gives null, which the caller reads as no remote file.
                FTPFile[] files = client.listFiles(dstResource.getPath());
                return files == null ?
                        null :
                        Arrays.stream(files)
                                .filter(f -> f.getName().equals(dstFileName))
                                .findFirst()
                                .orElse(null);
            }
            catch (IOException ioe) {
                LOG.log(Level.SEVERE, String.format("Task.%d: Unable to list dst files on ftp server", id), ioe);
                return null;
            }
        }

        private FTPFile locateRemoteSourceFile(URI srcResource) {
            try {
                // Resolving "." gives the parent directory of the source path. The first entry
                // whose name the path ends with is chosen, so for "/fw/image.bin" an entry named
                // "image.bin" matches.
                FTPFile[] files = client.listFiles(srcResource.resolve(".").getPath());
                LOG.info(String.format("Task.%d: Received file list parent: %s", id, Arrays.toString(files)));
                return files == null ?
                        null :
                        Arrays.stream(files)
                                .filter(f -> srcResource.getPath().endsWith(f.getName()))
                                .findFirst()
                                .orElse(null);
            }
            catch (IOException ioe) {
                LOG.log(Level.SEVERE, String.format("Task.%d: Unable to list src files on ftp server", id), ioe);
                return null;
            }
        }
    }
}
