/*
 * A logging handler that keeps only the latest 15 records in a HistoryQueu and returns them on
 * demand as formatted LogLine objects. Flushing or closing the handler discards the history.
 */
package com.solravel.lccl.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

public final class HistoryLogHandler extends Handler {

    private final HistoryQueu<LogRecord> serialHistory = new HistoryQueu<>(15);

    private final Formatter formatter;

    public HistoryLogHandler(Formatter formatter){
        this.formatter = formatter;
    }

    /**
     * A since value of -1 returns every held record. Any other value keeps only records with
     * strictly later timestamps.
     */
    public List<LogLine> getLogLines(long since){
        List<LogLine> ret = new ArrayList<>();
        Iterator<LogRecord> it = serialHistory.iterator();
        while (it.hasNext()) {
            LogRecord line = it.next();
            if(since == -1 || line.getMillis() > since){
                // Records are formatted when they are read, with the formatter given at
                // construction.
                ret.add(new LogLine(line.getMillis(), formatter.format(line)));
            }
        }
        return ret;
    }

    @Override
    public void publish(LogRecord record) {
        // Every record is stored. Once 15 are held, HistoryQueu drops the oldest.
        serialHistory.add(record);
    }

    @Override
    public void flush() {
        serialHistory.clear();
    }

    @Override
    public void close() throws SecurityException {
        flush();
    }
}
