/*
 * A rotating log file handler that also deletes old log files from its directory. Records are
 * written by the parent handler. After a write, publish checks at most once per check period
 * whether a cleanup is due. The cleanup also runs once in the constructor, so files that are
 * already stale are removed at startup.
 */
package com.solravel.lccl.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;
import java.util.stream.Stream;

class FileAgingFileHandler extends LogGatheringFileHandler {

    private final long maxHoursKept;

    private final long checkPeriod;

    /**
     * This starts at construction time, so the first cleanup triggered by publish waits a full
     * check period.
     */
    private long lastChecked = System.currentTimeMillis();

    public FileAgingFileHandler(Path logDirPath, Formatter formatter, long maxHoursKept, long checkPeriodMinutes) throws SecurityException, IOException {
        this(logDirPath, "server", formatter, maxHoursKept, checkPeriodMinutes);
    }

    public FileAgingFileHandler(Path logDirPath, String name, Formatter formatter, long maxHoursKept, long checkPeriodMinutes) throws SecurityException, IOException {
        // The fixed numeric arguments take the positions that FileLogHandler fills from
        // maxSizePerFile and maxFiles.
        super(logDirPath, name, 1024 * 1024, 100, true, formatter);
        if (maxHoursKept <= 0) {
            throw new IllegalArgumentException("Max number of hours must be bigger than 0");
        }
        this.maxHoursKept = maxHoursKept;
        // Minutes are converted to milliseconds, so 15 becomes 900,000.
        this.checkPeriod = checkPeriodMinutes * 60 * 1000;
        rotateIfNecessary();
    }

    @Override
    public void publish(LogRecord record) {
        super.publish(record);
        // Locking on this lets only one thread at a time read and advance lastChecked and run the
        // deletion.
        synchronized (this) {
            long l = lastChecked;
            long now = System.currentTimeMillis();
            // The comparison is strict, so a period of 0 still needs at least one millisecond
            // between checks.
            if (l + checkPeriod < now) {
                lastChecked = now;
                rotateIfNecessary();
            }
        }
    }

    private void rotateIfNecessary() {
        // The directory stream is closed by try-with-resources. A listing failure is ignored so
        // that logging goes on.
        try (Stream<Path> files = Files.list(getLogDirPath())) {
            // Only writable regular files that start with the name pattern are deleted, and .lck
            // lock files are skipped. The age limit is hours times 3,600,000 ms, so 24 hours
            // allows 86,400,000 ms since the last change. The result of each delete is ignored.
            files
                    .map(Path::toFile)
                    .filter(f -> f.isFile()
                            && f.canWrite()
                            && f.getName().startsWith(getNamePattern())
                            && !f.getName().endsWith(".lck")
                            && f.lastModified() + maxHoursKept * 60 * 60 * 1000 < System.currentTimeMillis())
                    .forEach(File::delete);
        } catch (IOException e) {
            // do nothing
        }
    }

}
