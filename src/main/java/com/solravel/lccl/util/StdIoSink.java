package com.solravel.lccl.util;

import java.io.InputStream;

/**
 * Drains a process stream in its own named thread, started at once; toString gives what was read.
 */
public class StdIoSink extends StreamGobbler {

    public StdIoSink(String name, InputStream is) {
        super(is);
        setName(name);
        // The thread is already started, so calling start again throws
        // IllegalThreadStateException.
        start();
    }
}
