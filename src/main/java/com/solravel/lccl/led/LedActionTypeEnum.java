/*
 * Animation pattern of an LED action: blink, solid, or fade across its colors.
 */
package com.solravel.lccl.led;

public enum LedActionTypeEnum {
    BLINK, SOLID, FADE
}
