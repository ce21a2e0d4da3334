/*
 * A lazily created singleton that routes a message to a logger or to the cumulative event reporter
 * according to a LogFile value. The holder class is initialized on the first getInstance call, and
 * class initialization guarantees a single instance.
 */
package com.solravel.lccl.util;

import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.event.CumulativeEventReporter;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogInjector {


	
	
	public enum LogFile {
		SMART_CHARGING,
		SYSTEM,
		LOAD_BALANCING,
		SERVER,
		EVENT
	}
	
	protected static final Logger log = Logger.getLogger(LogInjector.class.getSimpleName());
	
	private final Logger smartChargingLog = Logger.getLogger(ChargePoint.class.getSimpleName()+".smart");
	private final Logger loadBalancingLog = Logger.getLogger(ChargePoint.class.getSimpleName()+".loadbalancing");
	/**
	 * Same name as the logger that getSystemLoggerInstance configures, so SYSTEM messages reach
	 * its file only once that setup has run.
	 */
	private final Logger systemLog = Logger.getLogger("system");
	private final CumulativeEventReporter eventReporter = CumulativeEventReporter.getInstance();

	private LogInjector(){}

	private static class LogInjectorHolder {
		static final LogInjector INSTANCE = new LogInjector();
	}

	public static LogInjector getInstance(){
		return LogInjectorHolder.INSTANCE;
	}

	/**
	 * Equivalent to log(LogFile.SERVER, logString).
	 */
	public void log(String logString) {
		log.info(logString);
	}

	/**
	 * Every branch logs at INFO. A null logFile makes the switch throw a NullPointerException
	 * before the default branch is reached.
	 */
	public void log(LogFile logFile, String logString) {
		switch (logFile) {
			case SERVER:
				log.info(logString);
				break;
			case SMART_CHARGING:
				smartChargingLog.log(Level.INFO, logString);
				break;
			case LOAD_BALANCING:
				loadBalancingLog.log(Level.INFO, logString);
				break;
			case SYSTEM:
				systemLog.log(Level.INFO, logString);
				break;
			case EVENT:
				eventReporter.report(logString);
				break;
			default:
				log.warning("Unknown logfile '" + logFile + "'. Not injecting.");
				break;
		}
	}

}
