/*
 * Stand-in for the unpublished stm32flash library: the chip the bootloader answered for. See README, "Stand-ins".
 */
package org.stm32flash;

public class STM32Device {

    private final int productId;

    STM32Device(int productId) {
        this.productId = productId;
    }

    public String getName() {
        return String.format("STM32 (product id 0x%03x)", productId);
    }
}
