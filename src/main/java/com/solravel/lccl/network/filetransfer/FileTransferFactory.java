/*
 * Picks a file-transfer implementation from a URI scheme and wraps an upload as a deferred job.
 * FTP gets the settings and the scheduler, while HTTP and HTTPS get the TLS manager.
 * createFileUploadJob builds its manager immediately, but the upload only happens when the
 * returned job's run is called.
 */
package com.solravel.lccl.network.filetransfer;

import com.solravel.lccl.scheduler.JobScheduleManager;
import com.solravel.lccl.scheduler.RunnableWithException;
import com.solravel.lccl.tls.TLSManager;
import com.solravel.lccl.util.settings.Settings;

import java.io.File;
import java.net.URI;
import java.util.logging.Logger;

public class FileTransferFactory {

    private static final Logger LOG = Logger.getLogger(FileTransferFactory.class.getSimpleName());

    private final Settings settings;
    private final TLSManager tlsManager;
    private final JobScheduleManager scheduler;

    public FileTransferFactory(Settings settings, TLSManager tlsManager, JobScheduleManager scheduler) {
        this.settings = settings;
        this.tlsManager = tlsManager;
        this.scheduler = scheduler;
    }

    public IFileTransferManager createFileTransferManager(URI uri) throws UnsupportedProtocolException {

        // Scheme matching is case-sensitive, so "FTP" falls to the default branch. A URI with no
        // scheme yields null, and a switch on a null string throws NullPointerException.
        switch (uri.getScheme()) {
        case "ftp":
            return new FtpFileTransferManager(settings, scheduler);
        case "http":
        case "https":
            return new HttpFileTransferManager(tlsManager);
        default:
            LOG.warning("Unsupported protocol for file upload: " + uri.getScheme());
            throw new UnsupportedProtocolException(uri.getScheme());
        }
    }

    public RunnableWithException<Void, Exception> createFileUploadJob(File srcFile,
            URI dstResource, String dstFileName, String reportId) throws UnsupportedProtocolException {

        // The manager is built here rather than inside run, so an unsupported scheme fails when
        // the job is created, not when it executes.
        final IFileTransferManager fileTransferManager =
                FileTransferFactory.this.createFileTransferManager(dstResource);
        return new RunnableWithException<Void, Exception>() {
            @Override
            public Void run() throws Exception {
                // The report id is handed over just before the upload. run returns null because
                // the job produces no value.
                fileTransferManager.setReportId(reportId);
                fileTransferManager.uploadFile(srcFile, dstResource, dstFileName);
                return null;
            }
        };
    }
}
