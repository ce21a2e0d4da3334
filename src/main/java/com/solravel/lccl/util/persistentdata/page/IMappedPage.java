/*
 * Page of a mapped file, read at offsets, marked dirty, flushed, and identified by file and index.
 */
package com.solravel.lccl.util.persistentdata.page;

import java.nio.ByteBuffer;

public interface IMappedPage {

    ByteBuffer getLocal(int offset);

    byte[] getLocal(int offset, int size);

    boolean isClosed();

    void setDirty(boolean dirty);

    String getPageFile();

    long getPageIndex();

    void flush();
}
