package com.solravel.lccl.util.persistentdata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What was taken from the queue stays taken after a restart, also after gc, and a record cut off
 * by a crash while it was written is dropped without losing the records before it.
 */
public class PersistentQueueImplTest {

    private static final Logger LOG = Logger.getLogger(PersistentQueueImplTest.class.getName());

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PersistentQueueImpl open() throws Exception {
        return new PersistentQueueImpl(folder.getRoot().getPath(), "queue", LOG);
    }

    @Test
    public void dequeuedItemsStayGoneAfterReopenAndGc() throws Exception {
        PersistentQueueImpl queue = open();
        queue.enqueue(new byte[] { 1 });
        queue.enqueue(new byte[] { 2, 2 });
        queue.enqueue(new byte[] { 3 });
        assertArrayEquals(new byte[] { 1 }, queue.dequeue());
        queue.close();

        queue = open();
        assertEquals(2, queue.size());
        assertArrayEquals(new byte[] { 2, 2 }, queue.dequeue());
        queue.gc();
        queue.close();

        queue = open();
        assertEquals(1, queue.size());
        assertArrayEquals(new byte[] { 3 }, queue.dequeue());
        assertNull(queue.dequeue());
        queue.close();
    }

    @Test
    public void recordCutOffByACrashIsDropped() throws Exception {
        PersistentQueueImpl queue = open();
        queue.enqueue(new byte[] { 1, 1 });
        queue.enqueue(new byte[] { 2, 2, 2, 2 });
        queue.close();
        File file = new File(new File(folder.getRoot(), "queue"), "queue.dat");
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(raf.length() - 2);
        }

        queue = open();
        assertEquals(1, queue.size());
        queue.enqueue(new byte[] { 3 });
        assertArrayEquals(new byte[] { 1, 1 }, queue.dequeue());
        assertArrayEquals(new byte[] { 3 }, queue.dequeue());
        queue.close();
    }
}
