package com.solravel.lccl.util;

import com.solravel.lccl.util.settings.Settings;

import java.io.IOException;
import java.util.function.LongConsumer;
import java.util.function.LongSupplier;

/**
 * Hands out increasing ids, reserving them in blocks in the settings.
 */
public class UniqueIDCreator {

    public static final String UNIQUE_ID_CREATOR_KEY_DEFAULT = "unique.id.creator";
    /**
     * Ids are reserved 50 at a time. After a restart, counting resumes from the stored top, so
     * unused ids in the last block are skipped.
     */
    private static final long range = 50;
    /**
     * The settings.
     */
    private final Settings settings;
    private final String key;
    /**
     * When set, the top is stored through these instead of the settings key.
     */
    private final LongConsumer storer;
    private final LongSupplier loader;
    /**
     * The current.
     */
    private long current = -1;
    /**
     * The top.
     */
    private long top = -1;

    /**
     * Instantiates a new unique id creator.
     *
     * @param settings the settings
     */
    public UniqueIDCreator(Settings settings) {
        this(settings, UNIQUE_ID_CREATOR_KEY_DEFAULT);
    }

    public UniqueIDCreator(Settings settings, String key) {
        this.settings = settings;
        this.key = key;
        this.storer = null;
        this.loader = null;
    }

    /**
     * Keeps the top of the reserved block through the given setter and getter instead of a
     * settings key.
     */
    public UniqueIDCreator(LongConsumer storer, LongSupplier loader) {
        this.settings = null;
        this.key = null;
        this.storer = storer;
        this.loader = loader;
    }

    private long load() {
        return loader != null ? loader.getAsLong() : settings.getLongProperty(key, 0L);
    }

    private void store(long top) throws IOException {
        if (storer != null) {
            storer.accept(top);
        } else {
            settings.setLongProperty(key, 0L, top);
        }
    }

    /**
     * Gets the new id.
     *
     * @return the new id
     */
    public long getNewID() {
        synchronized (this) {
            if (current < 0) {
                // First call: resume from the persisted top. With a stored 100, ids 101 through
                // 150 are handed out and 150 is saved.
                current = load();
                top = current + range;
                try {
                    // A failed save is ignored, so after a restart ids could repeat.
                    store(top);
                } catch (IOException ex) {
                }
            }
            // The block is used up, so the next one is reserved before current goes past top.
            if (current >= top) {
                top = current + range;
                try {
                    store(top);
                } catch (IOException ex) {
                }
            }
            current++;
            // Wraps to 0 on long overflow; 0 is returned and restarts the sequence.
            if (current < 0) {
                current = 0;
                top = current + range;
                try {
                    store(top);
                } catch (IOException ex) {
                }
            }
            return current;
        }
    }
}
