package com.solravel.lccl.util.persistentdata;

import java.io.Closeable;
import java.io.IOException;

/**
 * A queue of byte arrays kept on disk; close releases its files.
 */
public interface IPersistentQueue extends Closeable {

    /**
     * @return true if queue is empty
     */
    boolean isEmpty();

    /**
     * Inserts an element to the end of the queue
     *
     * @param value
     * @throws IOException
     */
    void enqueue(byte[] value) throws IOException;

    /**
     * Retrieves and removes the head of the queue
     *
     * @return the head of the queue
     * @throws IOException
     */
    byte[] dequeue() throws IOException;

    /**
     * Removes all elements from the queue without retrieving them
     */
    void removeAll() throws IOException;

    /**
     * Retrieves, but does not remove, the head of the queue
     *
     * @return the head of the queue
     * @throws IOException
     */
    byte[] peek() throws IOException;

    /**
     * Timestamp of the head element, kept alongside its bytes.
     */
    long peekTimestamp() throws IOException;

    /**
     * Applies the block to all elements in the queue
     *
     * @param block
     * @throws IOException
     */
    void applyForEach(ItemIterator block) throws IOException;

    /**
     * @throws IOException
     */
    void gc() throws IOException;

    /**
     * Unlike the other operations this declares no IOException.
     */
    void flush();

    /**
     * @return the number of elements in the queue
     */
    long size();

    /**
     * Callback applied to each item of this queue
     */
    public static interface ItemIterator {

        void forEach(byte[] bb) throws IOException;

    }

}
