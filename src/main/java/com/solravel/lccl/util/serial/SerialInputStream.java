/*
 * Adapts a serial port to an InputStream whose single-byte read gives up after a timeout. Each
 * read submits the same Callable to the supplied executor; that Callable calls serial.read() and
 * casts the result to int. The calling thread then waits on the Future for at most timeout
 * milliseconds.
 */
package com.solravel.lccl.util.serial;

import com.pi4j.io.serial.Serial;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SerialInputStream extends InputStream {
    final Serial serial;
    final ExecutorService executor;
    private final Callable<Integer> readTask;
    /**
     * Wait per read in milliseconds; the default of 5000 is five seconds.
     */
    int timeout = 5000;

    public SerialInputStream(final Serial serial, final ExecutorService executorService) {
        this.serial = serial;
        this.executor = executorService;
        readTask = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return (int) serial.read();
            }
        };
    }

    @Override
    public int read() throws IOException {
        final Future<Integer> future = executor.submit(readTask);
        final Integer readByte;
        try {
            readByte = future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            // Interruption, a failed read and a timeout all become -1, so a caller cannot tell
            // them apart from end of stream.
            return -1;
        }
        if (readByte == null) return -1;
        return readByte;
    }

    /**
     * This must be called after instantiating the SerialInputStream! (otherwise the default timeout of 5 seconds applies)
     */
    public void setReceiveTimeout(int ms) {
        // The new value applies from the next read() call onward.
        timeout = ms;
    }
}
