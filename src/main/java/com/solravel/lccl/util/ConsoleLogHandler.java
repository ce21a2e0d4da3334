/*
 * Console handler that sends records of every level to standard output rather than standard error,
 * formatted by the given LCCLogFormatter.
 */
package com.solravel.lccl.util;

import java.util.logging.ConsoleHandler;
import java.util.logging.Level;

public final class ConsoleLogHandler extends ConsoleHandler
{

	public ConsoleLogHandler(LCCLogFormatter formatter)
	{
		setOutputStream(System.out);
		setFormatter(formatter);
		setLevel(Level.ALL);
	}
}
