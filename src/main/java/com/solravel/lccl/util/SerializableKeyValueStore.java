/*
 * Persists values of a serializable type as one file per key in a named directory under a given
 * parent, the file name being the key plus a fixed suffix. The add method deletes any existing
 * file for the key and writes a fresh serialized copy. The get and retrieveAll methods deserialize
 * those files, while clear, size and removeOldest work on the same filtered listing of suffixed
 * regular files. Read and write failures are logged and not thrown, so callers see null or a
 * missing entry instead.
 */
package com.solravel.lccl.util;

import com.solravel.lccl.token.Token;
import com.solravel.lccl.token.TokenStatusCode;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stores each value in its own file, named after its key.
 *
 * @param <T>
 */
public class SerializableKeyValueStore<T extends Serializable> {

    private static final String SUFFIX = ".storekey";
    /**
     * The log.
     */
    private final Logger log;
    /**
     * The store.
     */
    private final File store;

    /**
     * Instantiates a new serializable key value store.
     *
     * @param dir  the parent directory
     * @param name the store name
     */
    public SerializableKeyValueStore(File dir, String name) {
        // Each store gets its own logger name, for example "SerializableKeyValueStore.authlist"
        // for the demo store below.
        log = Logger.getLogger(SerializableKeyValueStore.class.getSimpleName() + "." + name);
        store = new File(dir, name);
        // The directory, and any missing parents, are created eagerly so later reads and writes
        // find it in place.
        if (!store.exists())
            store.mkdirs();
    }

    /**
     * Demo that exercises add, get, remove and clear on tokens and times a full retrieval of 300
     * entries.
     */
    public static void main(String args[]) {

        SerializableKeyValueStore<Token> store = new SerializableKeyValueStore<Token>(new File("store"), "authlist");
        System.out.println(store.retrieveAll().isEmpty());

        Token t = new Token();
        t.setTokenCode("ACE4646648900");
        t.setParentCode("klqsdfqsdf");
        t.setExpirationDate(new Date());
        t.setTokenStatusCode(TokenStatusCode.EXPIRED);

        // The token code is the key, so this value lands in the file "ACE4646648900.storekey".
        store.add(t.getTokenCode(), t);

        System.out.println(store.retrieveAll());

        t = new Token();
        t.setTokenCode("DCDCDDC143");
        t.setParentCode("klqsdfqsdf");
        t.setExpirationDate(new Date());
        t.setTokenStatusCode(TokenStatusCode.BLOCKED);

        store.add(t.getTokenCode(), t);

        System.out.println(store.retrieveAll());

        System.out.println(store.get("DCDCDDC143"));

        System.out.println(store.get("ACE4646648900"));

        // No file exists for this key, so get returns null and null is printed.
        System.out.println(store.get("doesnotexits"));

        store.remove("ACE4646648900");

        System.out.println(store.retrieveAll());

        // Adding under an existing key replaces its file, so the store still holds one entry per
        // key.
        store.add(t.getTokenCode(), t);

        System.out.println(store.retrieveAll());

        t.setParentCode("bqsdfqsdf");
        store.add(t.getTokenCode(), t);

        System.out.println(store.retrieveAll());

        store.clear();

        System.out.println(store.retrieveAll());

        System.out.println(store.retrieveAll().isEmpty());

        for (int a = 0; a < 300; a++) {
            Token t1 = new Token();
            // Keys are the index in hex plus a fixed tail, running from "0qsdq" up to "12bqsdq"
            // for a = 299.
            t1.setTokenCode(Integer.toHexString(a) + "qsdq");
            t1.setParentCode("qdfqsdf");
            t1.setExpirationDate(new Date());
            // Even indexes get ACCEPTED, odd multiples of three get EXPIRED and the rest get
            // INVALID, so a = 9 is EXPIRED and a = 5 is INVALID.
            t1.setTokenStatusCode(a % 2 == 0 ? TokenStatusCode.ACCEPTED : (a % 3 == 0) ? TokenStatusCode.EXPIRED
                    : TokenStatusCode.INVALID);
            store.add(t1.getTokenCode(), t1);
        }

        long st = System.currentTimeMillis();

        Map<String, Token> m = store.retrieveAll();
        long dur = System.currentTimeMillis() - st;
        System.out.println(m);

        System.out.println("retrieve 300 in " + dur + "ms");

        store.clear();

        System.out.println(store.retrieveAll());

        System.out.println(store.retrieveAll().isEmpty());

    }

    /**
     * Builds a fresh map on each call by reading every value file. Files whose read returns null
     * are left out, and an immutable empty map is returned when the directory is gone.
     */
    public synchronized Map<String, T> retrieveAll() {
        if (store.exists()) {
            Map<String, T> m = new HashMap<String, T>();
            File[] files = getAllValueFiles();
            if (files != null) {
                for (File f : files) {
                    T t = read(f);
                    if (t != null) {
                        // Recovers the key by stripping the suffix from the file name. A file
                        // named only by the suffix yields an empty key and is skipped.
                        String key = f.getName().replace(SUFFIX, "");
                        if (key != null && !key.isEmpty())
                            m.put(key, t);
                    }
                }
            }
            return m;
        } else {
            return Collections.emptyMap();
        }
    }

    /**
     * Read.
     *
     * @param f the f
     * @return the t
     */
    private T read(File f) {
        // Returns null after logging when the file can't be opened or its class can't be found.
        // The cast to T is unchecked, so a wrong type surfaces only at the caller.
        try {
            ObjectInputStream i = new ObjectInputStream(new FileInputStream(f));
            try {
                return (T) i.readObject();
            } finally {
                // Errors while closing are ignored because the object has already been read.
                try {
                    i.close();
                } catch (IOException ex) {
                }
            }
        } catch (IOException ex) {
            log.log(Level.SEVERE, "unable to read", ex);
        } catch (ClassNotFoundException ex) {
            log.log(Level.SEVERE, "unable to read", ex);
        }
        return null;
    }

    /**
     * Write.
     *
     * @param f   the f
     * @param obj the obj
     */
    private void write(File f, T obj) {
        try {
            // Recreates the directory if it was deleted after construction, so a write does not
            // fail for that reason.
            if (f.getParentFile() != null && (!f.getParentFile().exists())) {
                f.getParentFile().mkdirs();
            }
            ObjectOutputStream o = new ObjectOutputStream(new FileOutputStream(f));
            try {
                o.writeObject(obj);
            } finally {
                try {
                    o.close();
                } catch (IOException ex) {
                }
            }
        } catch (IOException ex) {
            log.log(Level.SEVERE, "unable to write", ex);
        }
    }

    /**
     * Adds the.
     *
     * @param t   the t
     * @param obj the obj
     */
    public synchronized void add(String t, T obj) {
        // Deleting first means the write creates a new file whose modification time is that of
        // this add, which removeOldest compares.
        remove(t);
        write(createValueFile(t), obj);
    }

    /**
     * Removes the.
     *
     * @param t the key
     */
    public synchronized void remove(String t) {
        if (store.exists()) {
            File f = createValueFile(t);
            // Only an existing, readable file is deleted. A missing key is a no-op.
            if (f.exists() && f.canRead()) {
                f.delete();
            }
        }
    }

    /**
     * Retrieve.
     *
     * @param t the t
     * @return the elem t
     */
    public synchronized T get(String t) {
        if (store.exists()) {
            File f = createValueFile(t);
            if (f.exists() && f.canRead()) {
                return read(f);
            }
        }
        return null;
    }

    /**
     * Creates the value file.
     *
     * @param k the k
     * @return the file
     */
    private File createValueFile(String k) {
        // The key is used verbatim as part of the file name, so it must be valid as a single file
        // name component.
        return new File(store, k + SUFFIX);
    }

    /**
     * Clear.
     */
    public synchronized void clear() {
        if (store.exists()) {
            File[] files = getAllValueFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Gets the all value files.
     *
     * @return the all value files
     */
    private File[] getAllValueFiles() {
        if (store.exists()) {
            return store.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // Requires both the suffix and a regular file, so subdirectories and other
                    // files in the directory are ignored.
                    return (pathname.getName().endsWith(SUFFIX) && pathname.isFile());
                }
            });
        } else {
            return null;
        }
    }

    /**
     * Counts value files, not successfully readable values, and gives 0 when the directory is
     * missing.
     */
    public int size() {
        File[] files = getAllValueFiles();
        if (files != null) {
            return files.length;
        } else {
            return 0;
        }
    }

    public void removeOldest() {
        if (store.exists()) {
            File[] files = getAllValueFiles();
            if (files != null) {
                File oldestFile = null;
                for (File f : files) {
                    // Strict less-than keeps the first file seen among equal timestamps, in
                    // whatever order the listing returns.
                    if (oldestFile == null || f.lastModified() < oldestFile.lastModified()) {
                        oldestFile = f;
                    }
                }
                if (oldestFile != null) {
                    // Converts the file name back to a key so remove rebuilds the same path.
                    remove(oldestFile.getName().replace(SUFFIX, ""));
                }
            }
        }
    }
}
