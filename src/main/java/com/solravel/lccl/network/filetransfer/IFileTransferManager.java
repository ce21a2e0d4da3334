package com.solravel.lccl.network.filetransfer;

import java.io.File;
import java.io.IOException;
import java.net.URI;

/**
 * Uploads and downloads files for one protocol (see FileTransferFactory).
 */
public interface IFileTransferManager {

    /**
     * Names the transfer in reports and logs.
     */
    void setReportId(String reportId);

    /**
     * How dstFileName combines with dstResource is up to each implementation; it may only name the
     * upload.
     */
    void uploadFile(File srcFile, URI dstResource, String dstFileName) throws IOException;

    void downloadFile(URI srcResource, File dstFile) throws IOException;
}
