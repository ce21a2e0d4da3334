package com.solravel.lccl.util;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * A UUID read from its 16 bytes, most significant byte first.
 */
public class UUIDUtils {

    private final UUID uuid;

    public UUIDUtils(byte[] bytes) {
        ByteBuffer b = ByteBuffer.wrap(bytes);
        // Fewer than 16 bytes throw BufferUnderflowException; bytes past the sixteenth are
        // ignored.
        this.uuid = new UUID(b.getLong(), b.getLong());
    }

    @Override
    public String toString() {
        return uuid.toString();
    }
}
