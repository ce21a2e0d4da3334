package com.solravel.lccl.util;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.LogRecord;

/**
 * Deletes old log files.
 */
class FileLogLimitedTimeKeepHandler extends FileHandler implements FileFilter {
  private final long maxHoursKept;
  private final File logDir;
  private final long checkPeriod;
  private volatile long lastChecked = -1L;
  private final String name;

  /**
   * Creates a new instance of logger.
   *
   * @param logDir         the directory where the logs are written
   * @param name           the base name of the log files
   * @param maxHoursKept   the max number of hours that a file must be kept
   * @param checkPeriodMin how often should be checked for deleting old log files
   * @throws java.lang.SecurityException if a security manager exists and if
   *                                     the caller does not have LoggingPermission("control").
   * @throws java.io.IOException         if there are IO problems opening the files.
   */
  public FileLogLimitedTimeKeepHandler(File logDir, String name, long maxHoursKept, long checkPeriodMin) throws SecurityException, IOException {
    // Files rotate at 1 MiB across up to 100 generations, appending to existing files.
    super(logDir.getAbsolutePath() + "/" + name, 1048576, 100, true);
    this.name = name;
    if (maxHoursKept <= 0) {
      throw new IllegalArgumentException("Max number of hours must be bigger than 0");
    }
    if (!logDir.isDirectory()) {
      throw new IllegalArgumentException("The log dir must exist.");
    }
    this.maxHoursKept = maxHoursKept;
    this.checkPeriod = checkPeriodMin;
    this.logDir = logDir;
  }

  @Override
  public synchronized void publish(LogRecord record) { //NOSONAR
    if (!isLoggable(record)) return;
    super.publish(record);
    final long lastCheck = lastChecked;
    // The first record always triggers a check; after that at most one runs per checkPeriod
    // minutes.
    if (lastCheck <= 0 || lastCheck + checkPeriod * 60 * 1000 < System.currentTimeMillis()) {
      lastChecked = System.currentTimeMillis();
      rotateIfNecessary(); //NOSONAR
    }
  }

  private synchronized void rotateIfNecessary() {
    File[] files = logDir.listFiles(this);
    if (files != null && files.length > 0) {
      for (final File file : files) {
        file.delete();
      }
    }
  }

  @Override
  public boolean accept(File file) {
    // Matches on prefix only, so other files starting with the same base name are also candidates
    // for deletion.
    if (file.isFile() && !file.isHidden() && !file.getName().endsWith(".lck") && file.canWrite() && file.getName().startsWith(name)) {
      final long value = file.lastModified();
      // A file is deleted when it was last written more than maxHoursKept hours ago; for example
      // 24 hours is 86400000 ms.
      return value + maxHoursKept * 60 * 60 * 1000 < System.currentTimeMillis();
    } else {
      return false;
    }
  }
}
