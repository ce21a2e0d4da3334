/*
 * Immutable pair of a numeric timestamp and the text of one log line.
 */
package com.solravel.lccl.util;

public final class LogLine {
	private final long date;
	private final String line;
	
	
	public LogLine(long date, String line) {
		this.date=date;
		this.line=line;
	}
	
	public long getDate() {
		return date;
	}
	
	public final String getLine() {
		return line;
	}


	
}
