package com.solravel.lccl.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * File store that keeps its entries as serialized objects.
 */
public class SerializableStore<T extends Serializable> extends AbstractFileStore<T> {

    /**
     * Instantiates a new serializable store.
     *
     * @param dir  the dir
     * @param name the name
     */
    public SerializableStore(File dir, String name) {
        super(name, dir);
    }

    /**
     * Gets the file.
     *
     * @param index the index
     * @return the file
     */
    @Override
    protected File getFile(int index) {
        // Entry index n maps to "<name>.<n>.store" inside dir.
        return new File(dir, name + "." + index + ".store");
    }

    /**
     * Read.
     *
     * @param f the f
     * @return the t
     * @throws Exception the exception
     */
    @Override
    protected T read(File f) throws Exception {

        // Unreadable or empty files read as null rather than throwing, so a truncated slot counts
        // as empty.
        if (!f.canRead()) {
            return null;
        }
        if (f.length() <= 0) {
            return null;
        }

        ObjectInputStream o = new ObjectInputStream(new FileInputStream(f));
        try {
            // Unchecked cast to T; a type mismatch surfaces at the caller.
            return (T) o.readObject();
        } finally {
            try {
                o.close();
            } catch (IOException ex) {
            }
        }

    }

    /**
     * Write.
     *
     * @param t the object
     * @param f the f
     * @throws IOException Signals that an I/O exception has occurred.
     */
    @Override
    protected void write(T t, File f) throws IOException {
        {
            // FileOutputStream truncates the file first, so an interrupted write leaves a short
            // file.
            ObjectOutputStream o = new ObjectOutputStream(new FileOutputStream(f));
            try {
                o.writeObject(t);
            } finally {
                try {
                    o.close();
                } catch (IOException ex) {
                }
            }
        }
    }
}
