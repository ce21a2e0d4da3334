/*
 * Stand-in for the unpublished stm32flash library: a raw firmware image read from a file. See README, "Stand-ins".
 */
package org.stm32flash;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class STM32Firmware {

    private final byte[] buffer;

    public STM32Firmware(String path) throws IOException {
        this.buffer = Files.readAllBytes(Paths.get(path));
    }

    public byte[] getBuffer() {
        return buffer;
    }
}
