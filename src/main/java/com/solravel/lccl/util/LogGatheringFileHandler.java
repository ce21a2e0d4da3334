/*
 * A FileHandler that writes rotating log files into one directory and can later copy the rotated
 * files covering a time window into a writer. getSystemLoggerInstance lazily builds the shared
 * "system" logger, which sends records through an AsyncLogHandler into a handler made by
 * LogGatheringFileHandlerBuilder. gatherLog flushes, keeps files named after the pattern whose
 * interval from determineFileLoggingInterval overlaps the window, copies them oldest first, and
 * falls back to the ".0" file when none match. gatherLock serializes gatherings and is exposed so
 * other code can hold it too.
 */
package com.solravel.lccl.util;

import com.solravel.lccl.AbstractServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.board.AbstractBoard;
import com.solravel.lccl.board.IBoard;
import com.solravel.lccl.util.settings.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class LogGatheringFileHandler extends FileHandler implements Flushable {
	
	/**
	 * Set by the first getSystemLoggerInstance call; later calls return it and ignore their server
	 * argument.
	 */
	private static Logger LOG;
	
	/**
	 * SimpleDateFormat is not thread-safe, so determineFileLoggingInterval synchronizes on this
	 * shared instance.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	/**
	 * Day and seconds must be two digits; month, year, hour and minute take any digit count.
	 */
	private static final Pattern LOGINTERVAL_PATTERN = Pattern.compile("[0-9][0-9]/[0-9]+/[0-9]+ [0-9]+:[0-9]+:[0-9][0-9]");
	private final Path logDirPath;
	private final String namePattern;
	private final Object gatherLock = new Object();

	
	/**
	 * Parent handlers are disabled so system records go only to the async handler, which is
	 * started after it is attached.
	 */
	public static Logger getSystemLoggerInstance(IServer server){
		
		if(LOG==null) {
			Settings settings = server.getSettings();
			Class<? extends IBoard> boardClass = AbstractServer.getBoardClass();
			Clock clock=new Clock(settings,AbstractBoard.getDateFormat(boardClass));
			LCCLogFormatter formatter = new LCCLogFormatter(clock,settings);			
			File logDir = AbstractBoard.getLogFolder(boardClass);
			LogGatheringFileHandler logGatheringFileHandler = new LogGatheringFileHandlerBuilder(settings, logDir).withName("systemlog").withFormatter(formatter).build();
			AsyncLogHandler rootHandler = new AsyncLogHandler(128, logGatheringFileHandler);
			LOG=Logger.getLogger("system");
			LOG.setUseParentHandlers(false);
			LOG.addHandler(rootHandler);
			rootHandler.start();			
		}	
		
		return LOG;
	}
	
	/**
	 * The file pattern is the directory resolved with namePattern; limit, count and append pass
	 * straight to FileHandler. Throws IllegalArgumentException when logDirPath is not a directory.
	 */
	public LogGatheringFileHandler(Path logDirPath, String namePattern, int limit, int count, boolean append, Formatter formatter) throws IOException, SecurityException {
		super(logDirPath.resolve(namePattern).toString(), limit, count, append);
		setFormatter(formatter);
		setLevel(Level.ALL);
		this.logDirPath = logDirPath;
		this.namePattern = namePattern;
		
		if(!this.logDirPath.toFile().isDirectory())
			throw new IllegalArgumentException("The log dir must exist.");
	}
	
	public Path getLogDirPath() {
		return logDirPath;
	}
	
	public String getNamePattern() {
		return namePattern;
	}
	
	public Object getGatherLock() {
		return gatherLock;
	}
	
	/**
	 * start and stop are mapped to disk time through the server clock; a null bound leaves that
	 * side open. Example: a file spanning 1000 to 2000 ms is skipped for a window starting at
	 * 2500, because 2000 < 2500, but kept for a window starting at 1500.
	 */
	public void gatherLog(IServer chargePointServer, Date startDate, Date stopDate, PrintWriter writer) throws IOException {
		
		final Logger log = LogGatheringFileHandler.getSystemLoggerInstance(chargePointServer);
		log.info(this.namePattern + ": gathering logs...");
		Date realStartDate=chargePointServer.getClock().getDateTimeSystem(startDate);
		Date realStopDate=chargePointServer.getClock().getDateTimeSystem(stopDate);
		log.info("startDate " + startDate);
		log.info("stopDate " + stopDate);
		log.info("real disk StartDate " + realStartDate);
		log.info("real disk StopDate " + realStopDate);
		File logDir = this.logDirPath.toFile();
		// array because the lambda needs an "effectively final" variable
		final long[] fileCnt = {0};
		synchronized (this.gatherLock) {
			// Flushing first gets buffered records of the current file onto disk before copying.
			super.flush();
			if(logDir.exists() && logDir.isDirectory()){					
				Files.list(this.logDirPath)
					.map(Path::toFile)
					.filter(f -> {
						// Matches names like namePattern followed by "." and a suffix, and skips
						// the ".lck" lock file that FileHandler keeps.
						if(f.getName().startsWith(this.namePattern + ".") && !f.getName().endsWith(".lck")) {
							log.info("Entity " + f);
							if(f.isFile()) {
								log.info(" -- is a file");
								// check start <> stop : continue if not ok
								try {
									// A null interval excludes the file, but an exception while
									// checking is only logged and the file is still included.
									final long[] tuple=determineFileLoggingInterval(f,log);
									if(tuple==null) return false;
									log.info(" -- creat: "+toDate(tuple[0])+"\t modif: "+toDate(tuple[1]));
									if( (realStopDate !=null && tuple[0]>realStopDate.getTime()) 
											|| (realStartDate !=null && tuple[1]<realStartDate.getTime()) ) {
										log.info(" -- skipping");										
										return false;
									}
								} catch (Exception e) {
									log.log(Level.SEVERE,"Unable to determine if log file on system ", e);
								}
								fileCnt[0]++;
								return true;
							}
						}
						return false;
					})
					.sorted((f1, f2) -> Long.compare(f1.lastModified(), f2.lastModified()))
					.forEach(f -> {
						log.info("Adding file " + f.getName());
						try {
							// A failure on one file is logged and the remaining files are still
							// copied.
							IOUtils.copy(f, writer);
						} catch (IOException ioe1) {
							log.log(Level.SEVERE,"Failure to include log file!", ioe1);
						}
					}); 
				// fileCnt counts only files that passed the filter, so zero means nothing
				// overlapped the window.
				if(fileCnt[0]==0){
						// no rotated log file selected -> add active log
						log.warning("No rolled log files selected, so using the latest...");

						final String curFileName = this.namePattern + ".0";
						Path curFilePath = this.logDirPath.resolve(curFileName);
						log.info("Adding file " + this.namePattern + ".0");
						
						try {
							IOUtils.copy(curFilePath.toFile(), writer);
						} catch (IOException ioe) {
							log.log(Level.SEVERE,"Failure to include log file " + curFileName, ioe);
						}
					}
				// Flushed but not closed; the caller owns the writer.
				writer.flush();
			}
		}
		log.info(this.namePattern + ": Done.");
	}
	
	/** Determine the time of the first and last log file entries.
	 * Based on either
	 * 1 The File creation and last lastModifiedTime properties
	 * 2 Lines formatted with a date pattern '00/00/0000 00:00:00'
	 *   at the beginning and end of the file.
	 * Returns null if no interval can be determined.
	 */
	private static long[] determineFileLoggingInterval(File logFile,Logger log) throws ParseException {
		Path filePath=logFile.toPath();
		long creationTimeInMillis;
		long lastModTimeInMillis;
		try {
			final BasicFileAttributes attr = Files.readAttributes(filePath, BasicFileAttributes.class);		
			creationTimeInMillis = attr.creationTime().toMillis();
			lastModTimeInMillis = attr.lastModifiedTime().toMillis();
			// A zero timestamp, or a creation time equal to the modification time, means the
			// filesystem may not have reported it, so times are read from log lines instead.
			if(lastModTimeInMillis==0 || creationTimeInMillis ==0 || creationTimeInMillis==lastModTimeInMillis) {
				// need to extrapolate. Look for a date in the lines contained at beginning and the end
				
				final int blockLength=1024;
				// Only files over 2048 bytes are scanned. For length 5000 the head is bytes 0 to
				// 1023; the skip of 2952 reaches offset 3976, and the tail ends at 5000.
				final long length = logFile.length();
				if(length > 2*blockLength){
						final byte[] lineBeg = new byte[blockLength];
						final byte[] lineEnd = new byte[blockLength];
						try(InputStream is =new FileInputStream(logFile)){
							is.read(lineBeg);
							is.skip(length-2*blockLength);
							is.read(lineEnd);
						}
						// read first date from beginning
						final Matcher matBeg = LOGINTERVAL_PATTERN.matcher(new String(lineBeg));
						final Date dateBeg;
						synchronized (DATE_FORMAT) {
							// A ParseException here propagates to gatherLog, which logs it and
							// keeps the file.
							dateBeg= matBeg.find() ? DATE_FORMAT.parse(matBeg.group()): null;
						}
						if(dateBeg!=null){
						// read last date from end
							final Matcher matEnd = LOGINTERVAL_PATTERN.matcher(new String(lineEnd));							
							Date dateEnd=null;
							// Looping keeps the last stamp in the tail block as the end time.
							while(matEnd.find()){
								synchronized (DATE_FORMAT) {
									dateEnd= DATE_FORMAT.parse(matEnd.group());
								}
							}								
							if(dateEnd!=null){
								return new long[]{dateBeg.getTime(),dateEnd.getTime()};
							}
						}
					
				}			
				// When the text gives no pair, attribute times are still returned if both are
				// nonzero, even when equal; otherwise null.
				if(lastModTimeInMillis!=0 && creationTimeInMillis!=0)
					return new long[] {creationTimeInMillis,lastModTimeInMillis};
			}else{
				return new long[] {creationTimeInMillis,lastModTimeInMillis};
						
			}			
		} catch (IOException e) {
			log.log(Level.SEVERE,"Unable to determine if log file on system ", e);
		}
		return null;
	}
		
	/**
	 * Builds a Date from epoch milliseconds for the log messages.
	 */
	private Date toDate(long time){
		Calendar cal= Calendar.getInstance();
		cal.setTimeInMillis(time);
		return cal.getTime();
	}
}
