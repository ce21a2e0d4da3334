package com.solravel.lccl.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * One line per record: the date and time followed by the message.
 */
public class SimpleDateTimeLogFormatter extends Formatter {

    private final SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");

    /**
     * synchronized because the SimpleDateFormat field is not thread-safe and one formatter may
     * serve several handlers.
     */
    @Override
    public synchronized String format(LogRecord record) {
        return date.format(new Date(record.getMillis())) + " " + formatMessage(record) + System.lineSeparator();
    }
}
