/*
 * A log file handler that serialises its writes and flushes on the lock returned by getGatherLock.
 * Because both operations hold that lock, they do not interleave with each other or with other
 * code that holds it.
 */
package com.solravel.lccl.util;

import java.io.IOException;
import java.nio.file.Path;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class FileLogHandler extends LogGatheringFileHandler {

    public FileLogHandler(Path logDirPath, int maxSizePerFile, int maxFiles, Formatter formatter) throws IOException {
        this(logDirPath, "server", maxSizePerFile, maxFiles, formatter);
    }

    public FileLogHandler(Path logDirPath, String name, int maxSizePerFile, int maxFiles, Formatter formatter) throws IOException {
        super(logDirPath, name, maxSizePerFile, maxFiles, true, formatter);
    }

    @Override
    public void publish(LogRecord record) {
        // Records that are not loggable return here before the lock is taken, so filtered records
        // never wait for it.
        if (!isLoggable(record))
            return;
        synchronized (getGatherLock()) {
            super.publish(record);
        }
    }

    @Override
    public void flush() {
        synchronized (getGatherLock()) {
            super.flush();
        }
    }

}
