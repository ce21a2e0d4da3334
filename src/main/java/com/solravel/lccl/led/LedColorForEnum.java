package com.solravel.lccl.led;

/**
 * The fixed colours of the LED actions that take no colour from the settings.
 */
public enum LedColorForEnum {
    BLACK(0, 0, 0),
    RED(255, 0, 0),
    GREEN(0, 255, 0),
    BLUE(0, 0, 255),
    YELLOW(255, 255, 0);

    private final int red;
    private final int green;
    private final int blue;

    LedColorForEnum(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * @return a new array of red, green and blue
     */
    public int[] getArray() {
        // A new array each call, so a caller may change it without touching the constant.
        return new int[]{red, green, blue};
    }
}
