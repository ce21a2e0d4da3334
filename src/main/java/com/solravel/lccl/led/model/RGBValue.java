package com.solravel.lccl.led.model;

import java.util.Arrays;
import java.util.Objects;

/**
 * One LED colour (red, green, blue) with the light intensity it is shown at.
 */
public final class RGBValue {

    private final int red;
    private final int green;
    private final int blue;
    private final int intensity;

    /**
     * @param color     red, green and blue
     * @param intensity light intensity, as the driver takes it
     */
    public RGBValue(int[] color, int intensity) {
        // Only the first three entries are read; a shorter array throws
        // ArrayIndexOutOfBoundsException, and later changes to the array do not reach this object.
        this.red = color[0];
        this.green = color[1];
        this.blue = color[2];
        this.intensity = intensity;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }

    public int getIntensity() {
        return intensity;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RGBValue)) return false;
        RGBValue other = (RGBValue) o;
        // Intensity is part of equality, so one color at two intensities gives two distinct
        // values; hashCode uses the same four fields.
        return red == other.red && green == other.green && blue == other.blue && intensity == other.intensity;
    }

    @Override
    public int hashCode() {
        return Objects.hash(red, green, blue, intensity);
    }

    @Override
    public String toString() {
        return "RGBValue{" + Arrays.toString(new int[]{red, green, blue}) + ", intensity=" + intensity + "}";
    }
}
