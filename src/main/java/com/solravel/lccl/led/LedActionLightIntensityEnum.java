/*
 * Brightness an LED action is shown at: normal or standby.
 */
package com.solravel.lccl.led;

public enum LedActionLightIntensityEnum {
    LIGHT_INTENSITY_NORMAL,
    LIGHT_INTENSITY_STANDBY
}
