/*
 * Head mirrors the offset stored at the start of the file, and size counts the records from head
 * to the end. open rebuilds both from the file, so they survive a restart. All methods share one
 * RandomAccessFile under the instance lock; gc closes and reopens it.
 */
package com.solravel.lccl.util.persistentdata;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

/**
 * Queue kept in one file, dir/name/queue.dat: an 8 byte head offset followed by the records, each
 * an 8 byte timestamp, a 4 byte length and the bytes. Dequeue only moves the head; gc writes the
 * unread records to a new file and swaps it in, so the file is always consistent.
 */
public class PersistentQueueImpl implements IPersistentQueue {

    /**
     * Bytes taken by the head offset, so an empty queue has its head at 8.
     */
    private static final int HEADER = 8;
    /**
     * An 8 byte timestamp plus a 4 byte length come before each record's data.
     */
    private static final int RECORD_HEADER = 12;

    private final File file;
    private final Logger log;
    private RandomAccessFile raf;
    private long head;
    private long size;

    public PersistentQueueImpl(String dir, String name, Logger log) throws IOException {
        File queueDir = new File(dir, name);
        queueDir.mkdirs();
        this.file = new File(queueDir, "queue.dat");
        this.log = log;
        open();
    }

    private void open() throws IOException {
        raf = new RandomAccessFile(file, "rw");
        // A new or too short file becomes just the header, with head 8 and no records.
        if (raf.length() < HEADER) {
            raf.setLength(0);
            raf.writeLong(HEADER);
        }
        raf.seek(0);
        head = raf.readLong();
        size = 0;
        long pos = head;
        // Counts the records; a record cut off by a crash while it was written is dropped.
        while (pos + RECORD_HEADER <= raf.length()) {
            // Skips the timestamp to read the length: a record at 8 holding 5 bytes gives next = 8
            // + 12 + 5 = 25.
            raf.seek(pos + 8);
            long next = pos + RECORD_HEADER + raf.readInt();
            if (next > raf.length()) {
                break;
            }
            pos = next;
            size++;
        }
        // Truncating after the last whole record makes the next enqueue start on a record
        // boundary.
        if (pos < raf.length()) {
            log.warning("Dropping an incomplete record at the end of " + file);
            raf.setLength(pos);
        }
    }

    @Override
    public synchronized boolean isEmpty() {
        return size == 0;
    }

    @Override
    public synchronized void enqueue(byte[] value) throws IOException {
        // Appends at the end without touching head; nothing is synced here, flush does that.
        raf.seek(raf.length());
        raf.writeLong(System.currentTimeMillis());
        raf.writeInt(value.length);
        raf.write(value);
        size++;
    }

    @Override
    public synchronized byte[] dequeue() throws IOException {
        byte[] ret = peek();
        if (ret != null) {
            // Moves head past the peeked record (8 to 25 for 5 bytes) and stores it at offset 0 so
            // a reopen starts there; the space is reclaimed only by gc.
            head += RECORD_HEADER + ret.length;
            raf.seek(0);
            raf.writeLong(head);
            size--;
        }
        return ret;
    }

    @Override
    public synchronized void removeAll() throws IOException {
        raf.setLength(0);
        raf.writeLong(HEADER);
        head = HEADER;
        size = 0;
    }

    @Override
    public synchronized byte[] peek() throws IOException {
        return size == 0 ? null : read(head);
    }

    /**
     * -1 when the queue is empty.
     */
    @Override
    public synchronized long peekTimestamp() throws IOException {
        if (size == 0) {
            return -1;
        }
        raf.seek(head);
        return raf.readLong();
    }

    @Override
    public synchronized void applyForEach(ItemIterator block) throws IOException {
        long pos = head;
        // Walks exactly size records from head, each one 12 bytes plus its length after the
        // previous.
        for (long i = 0; i < size; i++) {
            byte[] item = read(pos);
            block.forEach(item);
            pos += RECORD_HEADER + item.length;
        }
    }

    private byte[] read(long pos) throws IOException {
        raf.seek(pos + 8);
        byte[] ret = new byte[raf.readInt()];
        raf.readFully(ret);
        return ret;
    }

    @Override
    public synchronized void gc() throws IOException {
        // Head at 8 means nothing was dequeued since the last compaction, so there is nothing to
        // reclaim.
        if (head == HEADER) {
            return;
        }
        File temp = new File(file.getParentFile(), file.getName() + ".tmp");
        try (RandomAccessFile out = new RandomAccessFile(temp, "rw")) {
            out.setLength(0);
            out.writeLong(HEADER);
            byte[] buffer = new byte[8192];
            // Copies every byte from head to the end, giving a file whose head is 8 followed by
            // the unread records.
            raf.seek(head);
            int read;
            while ((read = raf.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            // Syncs before the move so the renamed file has its data on storage.
            out.getFD().sync();
        }
        // The old handle is closed before the move; open then reads the new file and recounts
        // size.
        raf.close();
        Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        open();
    }

    @Override
    public synchronized void flush() {
        try {
            raf.getFD().sync();
        } catch (IOException e) {
            log.warning("Unable to flush " + file + ": " + e);
        }
    }

    @Override
    public synchronized long size() {
        return size;
    }

    @Override
    public synchronized void close() throws IOException {
        raf.close();
    }
}
