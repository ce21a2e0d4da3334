/*
 * Static factories that first create the log directory and then build a handler in it. The plain
 * variants build a size-rotating FileLogHandler, and the aging variants build a
 * FileAgingFileHandler. The overloads without a name fall back to "server" through the
 * constructors.
 */
package com.solravel.lccl.util;

import java.io.File;
import java.io.IOException;
import java.util.logging.Formatter;

public class FileHandlerFactory {

    public static LogGatheringFileHandler createFileLogHandler(File logDir, int maxSizePerFile, int maxFiles, Formatter formatter) throws IOException {
        // mkdirs also creates missing parent directories, and its result is ignored. A directory
        // that already exists is fine.
        logDir.mkdirs();
        return new FileLogHandler(logDir.toPath(), maxSizePerFile, maxFiles, formatter);
    }
    public static LogGatheringFileHandler createFileLogHandler(File logDir, String name, int maxSizePerFile, int maxFiles, Formatter formatter) throws IOException {
        logDir.mkdirs();
        return new FileLogHandler(logDir.toPath(), name, maxSizePerFile, maxFiles, formatter);
    }

    public static LogGatheringFileHandler createFileAgingFileHandler(File logDir, Formatter formatter, long maxHoursKept) throws IOException {
        logDir.mkdirs();
        // Both aging variants fix the cleanup check period at 15 minutes.
        return new FileAgingFileHandler(logDir.toPath(), formatter, maxHoursKept, 15);
    }

    public static LogGatheringFileHandler createFileAgingFileHandler(File logDir, String name, Formatter formatter, long maxHoursKept) throws IOException {
        logDir.mkdirs();
        return new FileAgingFileHandler(logDir.toPath(), name, formatter, maxHoursKept, 15);
    }
}
