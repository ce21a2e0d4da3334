/*
 * Lock setting values, each with a lowercase text value and a numeric id, looked up from text by
 * fromValue.
 */
package com.solravel.lccl.chargepoint.connector;

public enum LockSet {

    TRANSACTION("transaction", 0),
    UNLOCKED("unlocked", 1),
    LOCKED("locked", 2);

    final String value;
    final int id;

    private LockSet(String value, int id) {
        this.value = value;
        this.id = id;
    }

    /**
     * Matches case-insensitively, so "LOCKED" gives LOCKED; unknown or null text returns null.
     */
    public static LockSet fromValue(String l) {
        for (LockSet s : LockSet.values())
            if (s.value.equalsIgnoreCase(l))
                return s;
        return null;
    }

    public String getValue() {
        return value;
    }

    public int getID() {
        return id;
    }
}
