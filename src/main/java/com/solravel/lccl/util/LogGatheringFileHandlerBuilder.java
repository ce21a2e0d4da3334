/*
 * Holds settings, log directory, a name defaulting to "server", a formatter and an optional
 * power-loss fixup until build. build reads LccLogMaxHoursKeepLog each time: a value above zero
 * selects the aging handler with that many hours, while zero or a negative value selects the
 * handler limited by max file size and max file count.
 */
package com.solravel.lccl.util;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.util.settings.Settings;

import java.io.File;
import java.io.IOException;
import java.util.logging.Formatter;

/**
 * Builder for a LogGatheringFileHandler, choosing an aging or a size-limited
 * file handler depending on the settings.
 */
public class LogGatheringFileHandlerBuilder {

	private final Settings settings;
	private final File logDir;
	private String name = "server";
	/**
	 * Left null if withFormatter is never called, and passed on as is.
	 */
	private Formatter formatter;
	private boolean requireFixup=false;

	public LogGatheringFileHandlerBuilder(Settings settings,File logDir){	
		this.settings=settings;
		this.logDir=logDir;
	}
	
	
	public LogGatheringFileHandlerBuilder withName(String name) {
		this.name = name;
		return this;
	}
	public LogGatheringFileHandlerBuilder withFormatter(Formatter formatter) {
		this.formatter = formatter;
		return this;
	}
	public LogGatheringFileHandlerBuilder withFixup() {
		this.requireFixup = true;
		return this;
	}
	public LogGatheringFileHandler build(){
		try {
			if(requireFixup) {				
				// Runs before any handler opens files in logDir.
				ChargePointServer.fixLogAfterPowerLoss(logDir);
			}
			LogGatheringFileHandler logGatheringFileHandler;
			long maxHoursKept = settings.getConfigProfileSettings().getLccLogMaxHoursKeepLog();
			if(maxHoursKept > 0)
			{
				logGatheringFileHandler = FileHandlerFactory.createFileAgingFileHandler(logDir, name, formatter,	maxHoursKept);
			}
			else
			{
				logGatheringFileHandler = FileHandlerFactory.createFileLogHandler(logDir, name, 
						settings.getConfigProfileSettings().getLccLogMaxFilesize(), 
						settings.getConfigProfileSettings().getLccLogMaxFiles(), formatter);		
			}
			return logGatheringFileHandler;
		} catch (SecurityException | IOException e) {
			// I/O and security failures become an unchecked IllegalArgumentException, so callers
			// need no checked handling.
			throw new IllegalArgumentException(e);
		}
		
	}
	
}
