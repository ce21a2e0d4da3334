package com.solravel.lccl.util;

import com.solravel.lccl.util.settings.Settings;

import java.io.IOException;

/**
 * Hands out increasing int ids, reserving them in blocks in the settings.
 */
public class UniqueIntIDCreator {

    /**
     * Ids are reserved 10 at a time under the fixed key "unique.id.creator.int", so all instances
     * share one counter in the settings.
     */
    private static final int range = 10;
    /**
     * The settings.
     */
    private final Settings settings;

    /**
     * The current.
     */
    private int current = -1;

    /**
     * The top.
     */
    private int top = -1;

    /**
     * Instantiates a new unique id creator.
     *
     * @param settings the settings
     */
    public UniqueIntIDCreator(Settings settings) {
        this.settings = settings;

    }

    /**
     * Gets the new id.
     *
     * @return the new id
     */
    public int getNewID() {
        synchronized (this) {
            if (current < 0) {
                // With a stored 20, ids 21 through 30 are handed out and 30 is saved before the
                // first one is returned.
                current = settings.getIntegerProperty("unique.id.creator.int", 0);
                top = current + range;

                try {
                    // Save failures are swallowed, so after a restart ids could repeat.
                    settings.setNumberProperty("unique.id.creator.int", top);
                } catch (IOException ex) {
                }
            }

            if (current >= top) {
                top = current + range;

                try {
                    settings.setNumberProperty("unique.id.creator.int", top);
                } catch (IOException ex) {
                }
            }

            current++;
            // Overflow past Integer.MAX_VALUE wraps to 0, and a fresh block is saved.
            if (current < 0) {
                current = 0;

                top = current + range;

                try {
                    settings.setNumberProperty("unique.id.creator.int", top);
                } catch (IOException ex) {
                }
            }
            return current;
        }
    }

}
