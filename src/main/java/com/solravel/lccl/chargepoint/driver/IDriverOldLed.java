/*
 * Declares the older LED control set: integer color codes, blink start and stop, named LED states
 * such as idle, transaction, error and upgrade, and dim levels for normal and standby operation,
 * where the dim setters talk to the device and can fail with IOException or interruption.
 */
package com.solravel.lccl.chargepoint.driver;

import com.solravel.lccl.chargepoint.driver.message.MessageResponse;

import java.io.IOException;
import java.util.List;

public interface IDriverOldLed {

    /**
     * Named integer color codes, numbered 0 to 7 with OFF as the highest.
     */
    public static final int LEDColor_WHITE = 0;
    public static final int LEDColor_YELLOW = 1;
    public static final int LEDColor_PURPLE = 2;
    public static final int LEDColor_RED = 3;
    public static final int LEDColor_CYAN = 4;
    public static final int LEDColor_GREEN = 5;
    public static final int LEDColor_BLUE = 6;
    public static final int LEDColor_OFF = 7;

    public boolean startBlinkColorsAuthorizing();

    public boolean startBlinkColors(int[] c1, int[] c2);

    public boolean startBlinkColors(BlinkColors colors);

    public boolean startBlinkColors(int color1, int color2);

    public boolean stopBlinkColors();

    public void setLedColor(int[] color);

    public void setLedColor(int r, int g, int b);

    public boolean isLedInTransaction();

    public void setLedReserved();

    public void blinkColor(int red, int green, int blue, int duration);

    public void blinkColor(int[] c1, int[] c2);

    public void blinkError();

    public void blinkStop();

    public void setLedIdle();

    public void setLedStartTransaction();

    public void setLedTransaction();

    public void setLedError();

    public void setLedStop();

    public void setLedUpgrade();

    public void setLedUnavailable();

    public void setLedPulsating(boolean up);

    public Integer getCurrentDimLedsStandBy();

    public MessageResponse setDimLeds(int value) throws InterruptedException, IOException;

    public Integer getCurrentDimLeds();

    public MessageResponse setDimLedsStandby(int value) throws InterruptedException, IOException;

    /**
     * value c1 to blink with c2
     */
    public static final class BlinkColors {

        /**
         * Stored as given, without copying, so later changes to the caller's arrays show through
         * the getters.
         */
        final int[] c1;
        final int[] c2;

        public BlinkColors(int[] c1, int[] c2) {
            this.c1 = c1;
            this.c2 = c2;
        }

        /**
         * Unboxes each list into an int array; a null list or a null element throws
         * NullPointerException.
         */
        public BlinkColors(List<Integer> c1, List<Integer> c2) {
            this(c1.stream().mapToInt(Integer::intValue).toArray(), c2.stream().mapToInt(Integer::intValue).toArray());
        }

        /**
         * a missing color is returned as off (0, 0, 0)
         */
        public int[] getC1() {
            // The off fallback is a fresh array on each call, while a set color returns the stored
            // array itself.
            return c1 == null ? new int[]{0, 0, 0} : c1;
        }

        public int[] getC2() {
            return c2 == null ? new int[]{0, 0, 0} : c2;
        }
    }
}
