/*
 * Stores objects as JSON files on disk, one file per key named key plus ".storekey" inside nested
 * two-character directories taken from the start of the key, and parses them back with the class
 * given to the constructor. add and putAll replace an entry and then evict the files with the
 * oldest modification time until size is within maxSize. The entry count is cached in cachedSize,
 * adjusted by adds and removes, and recomputed by a full directory walk whenever it is -1; every
 * walk also refreshes it. add, putAll, remove, get and clear are synchronized, while retrieveAll,
 * size, removeOldest and getValues are not.
 */
package com.solravel.lccl.util;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.token.TokenStatusCode;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PerformanceJsonSerializableKeyValueStore<T extends AbstractJsonExtensionRequest<?>> {

    private final Logger lOG;
    private final File store;
    private final Class<?> clazz;

    private static final String SUFFIX = ".storekey";

    /**
     * Eviction limit checked only after add and putAll; setMaxSize alone evicts nothing.
     */
    private int maxSize = 100000;

    public PerformanceJsonSerializableKeyValueStore(File dir, String name, Class<?> clazz) {
        this.clazz = clazz;

        lOG = Logger.getLogger(PerformanceJsonSerializableKeyValueStore.class.getSimpleName() + "." + name);
        // A null dir leaves store null, and the methods that reach the files dereference it, so
        // they need a non-null dir.
        if (dir != null) {
            store = new File(dir, name);
            if (!store.exists()) {
                store.mkdirs();
            }
        } else {
            store = null;
        }
    }

    /**
     * Manual demonstration: wipes ./store3, adds, replaces, queries and removes tokens, clears,
     * then stores 300 tokens and times retrieveAll.
     */
    public static void main(String[] args) {

        IOUtils.delete(new File("store3"));
        new File("store3").delete();
        new File("store3").getAbsoluteFile().mkdirs();
        PerformanceJsonSerializableKeyValueStore<Token> store = new PerformanceJsonSerializableKeyValueStore<>(new File("store3").getAbsoluteFile(), "authlist", Token.class);
        System.out.println(store.retrieveAll().isEmpty());
        Token t = new Token();
        t.setTokenCode("ACE464664890012121212122121212121212121212121");
        t.setParentCode("klqsdfqsdf");
        t.setExpirationDate(new Date());
        t.setTokenStatusCode(TokenStatusCode.EXPIRED);
        store.add(t.getTokenCode(), t);
        System.out.println(store.size());
        System.out.println(store.retrieveAll());
        System.out.println(store.size());

        t = new Token();
        t.setTokenCode("DCDCDDC143");
        t.setParentCode("klqsdfqsdf");
        t.setExpirationDate(new Date());
        t.setTokenStatusCode(TokenStatusCode.BLOCKED);
        store.add(t.getTokenCode(), t);

        t = new Token();
        t.setTokenCode("DC");
        t.setParentCode("klqsdfqsdf");
        t.setExpirationDate(new Date());
        t.setTokenStatusCode(TokenStatusCode.BLOCKED);
        store.add(t.getTokenCode(), t);

        System.out.println(store.size());
        System.out.println(store.retrieveAll());
        System.out.println(store.size());

        System.out.println(store.get("DCDCDDC143"));
        System.out.println(store.get("ACE4646648900"));
        System.out.println(store.get("doesnotexits"));
        store.remove("ACE4646648900");
        System.out.println(store.size());
        System.out.println(store.retrieveAll());
        System.out.println(store.size());
        store.add(t.getTokenCode(), t);
        System.out.println(store.retrieveAll());
        System.out.println(store.size());
        t.setParentCode("bqsdfqsdf");
        store.add(t.getTokenCode(), t);
        System.out.println(store.retrieveAll());
        System.out.println(store.size());

        store.clear();
        System.out.println(store.size());
        System.out.println(store.retrieveAll());
        System.out.println(store.retrieveAll().isEmpty());

        for (int i = 0; i < 300; i++) {
            Token k = new Token();
            k.setTokenCode(Integer.toHexString(i) + "qsdq");
            k.setParentCode("qdfqsdf");
            k.setExpirationDate(new Date());
            k.setTokenStatusCode(i % 2 == 0 ? TokenStatusCode.ACCEPTED : (i % 3 == 0 ? TokenStatusCode.EXPIRED : TokenStatusCode.INVALID));
            store.add(k.getTokenCode(), k);
        }
        System.out.println(store.size());
        long start = System.currentTimeMillis();
        Map<String, Token> retrieveAll = store.retrieveAll();
        long time = System.currentTimeMillis() - start;

        System.out.println(retrieveAll);
        System.out.println(store.size());
        System.out.println("retrieve 300 in " + time + "ms");
        store.clear();

        System.out.println(store.retrieveAll());
        System.out.println(store.size());
        System.out.println(store.retrieveAll().isEmpty());
    }

    private T read(File f) {
        try {
            FileInputStream in = new FileInputStream(f);
            try {
                // Unchecked cast: the parsed object is assumed to be of type T.
                return (T) JsonSerializable.parse(in, clazz);
            } finally {
                try {
                    in.close();
                } catch (IOException e) {

                }
            }
        } catch (IOException e) {
            // A read failure is logged and yields null, which retrieveAll and getValues then keep
            // as a null value.
            lOG.log(Level.SEVERE, "unable to read", e);
            return null;
        }
    }

    private void write(File f, T object) {
        try {
            if (f.getParentFile() != null) {
                if (!f.getParentFile().exists()) {
                    f.getParentFile().mkdirs();
                }
            }
            // A null object deletes the value file instead of writing one.
            if (object == null) {
                f.delete();
            } else {
                FileOutputStream out = new FileOutputStream(f);
                try {
                    object.serialize(out);
                } finally {
                    try {
                        out.close();
                    } catch (IOException e) {

                    }
                }
            }

        } catch (IOException e) {
            lOG.log(Level.SEVERE, "unable to write", e);
        }
    }

    public synchronized void add(String key, T object) {
        addInternal(key, object);
        forceSize();
    }

    private void addInternal(String key, T object) {
        // Removing first keeps the cached count right on replace: with cachedSize 5 and an
        // existing key, remove drops it to 4 and the increment below restores 5.
        remove(key);
        File file = createValueFile(key);
        write(file, object);
        // An unknown count (-1) stays unknown until the next walk.
        if (cachedSize >= 0) {
            cachedSize++;
        }
    }

    private void forceSize() {
        // Each removeOldest walks the whole tree and evicts one file, so shrinking by n files
        // costs n walks.
        while (size() > maxSize) {
            removeOldest();
        }
    }

    public synchronized void putAll(Map<String, T> m) {
        for (Map.Entry<String, T> entry : m.entrySet()) {
            addInternal(entry.getKey(), entry.getValue());
        }
        // Eviction runs once after all entries, so the store may exceed maxSize while the loop
        // runs.
        forceSize();
    }

    public synchronized void remove(String key) {
        if (!store.exists()) {
            return;
        }
        File file = createValueFile(key);
        // createValueFile returns null for a null or blank key, so such keys remove nothing.
        if (null != file && file.exists() && file.canRead()) {
            file.delete();
            if (cachedSize >= 0) {
                cachedSize--;
            }
        }
    }

    public synchronized T get(String key) {
        if (key != null) {
            // Trimmed so " DC " finds the entry stored under "DC".
            key = key.trim();
        }
        if (!store.exists() || key == null) {
            return null;
        }
        File file = createValueFile(key);
        if (null == file) {
            return null;
        }
        if (!file.exists() || !file.canRead()) {
            return null;
        } else {
            return read(file);
        }
    }

    /**
     * Builds the path from at most the first 16 characters of the trimmed key, rounded down to an
     * even count and split into pairs: "DCDCDDC143" (10) gives
     * store/DC/DC/DD/C1/43/DCDCDDC143.storekey, "abc" uses 2 characters for store/ab/abc.storekey,
     * and a one-character key sits directly in store.
     */
    private File createValueFile(String key) {
        if (key == null) {
            return null;
        }
        if (key != null) {
            key = key.trim();
        }
        if (key.isEmpty()) {
            return null;
        }
        File dir = store;
        int ln = key.length();
        if (ln > 16) {
            ln = 16;
        }
        if ((ln % 2) != 0) {
            ln--;
        }
        int pieces = ln / 2;
        for (int i = 0; i < pieces; i++) {
            String piece = key.substring(i * 2, (i * 2) + 2);
            dir = new File(dir, piece);
        }
        return new File(dir, key + SUFFIX);
    }

    public synchronized void clear() {
        if (store.exists()) {
            File[] childs = getAllValueFiles();
            if (childs != null) {

                for (File f : childs) {
                    f.delete();
                }

            }
        }
        // The walk above set cachedSize to the count before deletion, so it is reset to -1 to
        // force a recount; only value files are deleted, directories remain.
        cachedSize = -1;
    }

    private File[] getAllValueFiles() {
        List<File> files = getAllValueFilesList();
        return files.toArray(new File[files.size()]);
    }

    private List<File> getAllValueFilesList() {
        List<File> files = new ArrayList<>();
        getAllValueFiles(store, files);
        // Every full walk refreshes the cached count as a side effect.
        cachedSize = files.size();
        return files;
    }

    private void getAllValueFiles(File dir, List<File> files) {
        if (dir.isDirectory()) {
            File[] dirs = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File f) {
                    // Directories are kept so the walk can descend; other files without the suffix
                    // are skipped.
                    return f.isDirectory() || (f.isFile() && f.getName().endsWith(SUFFIX));
                }
            });
            for (File d : dirs) {
                getAllValueFiles(d, files);
            }
        } else if (dir.isFile() && dir.canRead() && dir.getName().endsWith(SUFFIX)) {
            files.add(dir);
        }
    }

    /**
     * Walks the tree and reads every value file, so cost grows with the store size.
     */
    public Map<String, T> retrieveAll() {
        File[] files = getAllValueFiles();
        Map<String, T> ret = new HashMap<>();
        for (File f : files) {
            // The key is the file name with the suffix removed, which is the trimmed key as
            // stored.
            ret.put(f.getName().replace(SUFFIX, ""), read(f));
        }
        return ret;
    }

    int cachedSize = -1;

    /**
     * Returns the cached count when known, otherwise walks the tree once and caches the result.
     */
    public int size() {
        if (cachedSize >= 0) {
            return cachedSize;
        }
        File[] childs = getAllValueFiles();
        if (childs != null) {
            cachedSize = childs.length;
        } else {
            cachedSize = 0;
        }
        return cachedSize;
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    /**
     * Finds the value file with the smallest last-modified time, where the first file listed is
     * the starting candidate and later ones replace it only if older and readable, then deletes it
     * through remove using the key taken from its name.
     */
    public void removeOldest() {
        if (!store.exists()) {
            return;
        }
        File[] childs = getAllValueFiles();
        if (childs != null) {
            File oldest = null;
            for (File f : childs) {
                if (oldest == null || (f.lastModified() < oldest.lastModified() && f.canRead())) {
                    oldest = f;
                }
            }
            if (oldest != null) {
                remove(oldest.getName().replace(SUFFIX, ""));
            }
        }
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Returns one page of values in directory-walk order: size 0 or less becomes 20, above 1000
     * becomes 1000, and with 50 files index 40 size 20 yields the 10 values 40 to 49; an index at
     * or past the end yields an empty list.
     */
    public List<T> getValues(int index, int size) {

        List<T> ret = new ArrayList<>();
        if (size <= 0) {
            size = 20;
        }
        if (size > 1000) {
            size = 1000;
        }
        List<File> files = getAllValueFilesList();
        int toIndex = index + size;
        int s = files.size();
        if (toIndex > s) {
            toIndex = s;
        }
        if (index < s) {
            files = files.subList(index, toIndex);

            for (File f : files) {
                ret.add(read(f));
            }
        }
        return ret;
    }

}
