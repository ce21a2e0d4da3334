/*
 * Catalog of LED actions. Each action fixes a pattern type, a list of RGB color triples, whether
 * its duration is a minimum, a repeat count, an interval, a duration and a light intensity.
 * Shorter constructors chain into the full one and fill in defaults: black color, repeat count 0
 * (continuous), interval 500 and no duration. fromEChargingStatusCode maps a charging status,
 * together with whether the connector supplies power, to one of these actions.
 */
package com.solravel.lccl.led;

import com.solravel.lccl.transaction.EChargingStatusCode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum LedActionEnum {

    /**
     * The two-argument constructor gives this action a single black {0,0,0} color.
     */
    UNDEFINED(
            LedActionTypeEnum.SOLID, LedActionLightIntensityEnum.LIGHT_INTENSITY_STANDBY
    ),
    /**
     * Null colors are stored as null; getColors replaces them with a fresh black list.
     */
    IDLE(
            LedActionTypeEnum.SOLID, null, LedActionLightIntensityEnum.LIGHT_INTENSITY_STANDBY
    ),
    PLUGGED_IN(
            LedActionTypeEnum.SOLID, null, LedActionLightIntensityEnum.LIGHT_INTENSITY_NORMAL
    ),
    TRANSACTION(
            LedActionTypeEnum.SOLID, null, LedActionLightIntensityEnum.LIGHT_INTENSITY_NORMAL
    ),
    TRANSACTION_ACTIVE_NO_CHARGING(
            LedActionTypeEnum.SOLID, null, LedActionLightIntensityEnum.LIGHT_INTENSITY_NORMAL
    ),
    TRANSACTION_ACTIVE_CHARGING(
            LedActionTypeEnum.SOLID, null, LedActionLightIntensityEnum.LIGHT_INTENSITY_NORMAL
    ),
    /**
     * Fades between blue and black while charging is limited by capacity.
     */
    TRANSACTION_ACTIVE_CHARGING_WITH_DPM_LIMIT_ON(
            LedActionTypeEnum.FADE,
            Arrays.asList(
                    LedColorForEnum.BLUE.getArray(),
                    LedColorForEnum.BLACK.getArray()
            ),
            LedActionLightIntensityEnum.LIGHT_INTENSITY_NORMAL
    ),
    AUTHORIZING(
            LedActionTypeEnum.BLINK, null, LedActionLightIntensityEnum.LIGHT_INTENSITY_NORMAL
    ),
    /**
     * Red/black blink that runs 5 cycles instead of continuously, and whose duration is not a
     * minimum.
     */
    NOT_AUTHORIZED(
            LedActionTypeEnum.BLINK,
            Arrays.asList(
                    LedColorForEnum.RED.getArray(),
                    LedColorForEnum.BLACK.getArray()
            ),
            false, 5, LedActionLightIntensityEnum.LIGHT_INTENSITY_NORMAL
    ),
    /**
     * Goes through the two-argument constructor with null as the light intensity, so colors are
     * black and getLightIntensity returns null.
     */
    TRANSACTION_ACTIVE_SUSPENDED(
            LedActionTypeEnum.SOLID, null
    ),
    FINISHED(
            LedActionTypeEnum.SOLID,
            Collections.singletonList(LedColorForEnum.GREEN.getArray()), LedActionLightIntensityEnum.LIGHT_INTENSITY_NORMAL
    ),
    /**
     * Like the suspended action above, the light intensity is null here.
     */
    START(
            LedActionTypeEnum.BLINK, null
    ),
    STOP(
            LedActionTypeEnum.SOLID,
            Collections.singletonList(LedColorForEnum.GREEN.getArray()), LedActionLightIntensityEnum.LIGHT_INTENSITY_NORMAL
    ),
    CANCELED(
            LedActionTypeEnum.SOLID,
            Collections.singletonList(LedColorForEnum.GREEN.getArray()), LedActionLightIntensityEnum.LIGHT_INTENSITY_NORMAL
    ),
    FAULTED(
            LedActionTypeEnum.SOLID,
            Collections.singletonList(LedColorForEnum.RED.getArray()), LedActionLightIntensityEnum.LIGHT_INTENSITY_NORMAL
    ),
    UNAVAILABLE(
            LedActionTypeEnum.SOLID,
            Collections.singletonList(LedColorForEnum.RED.getArray()), LedActionLightIntensityEnum.LIGHT_INTENSITY_NORMAL
    ),
    RESERVED(
            LedActionTypeEnum.SOLID, null, LedActionLightIntensityEnum.LIGHT_INTENSITY_NORMAL
    ),
    WAITING_FOR_CABLE_CONNECT(
            LedActionTypeEnum.SOLID, null, LedActionLightIntensityEnum.LIGHT_INTENSITY_NORMAL
    ),
    WAITING_FOR_CABLE_DISCONNECT(
            LedActionTypeEnum.SOLID,
            Collections.singletonList(LedColorForEnum.YELLOW.getArray()), LedActionLightIntensityEnum.LIGHT_INTENSITY_NORMAL
    ),
    WAITING_FOR_SWIPE_RFID(
            LedActionTypeEnum.SOLID,
            Collections.singletonList(LedColorForEnum.YELLOW.getArray()), LedActionLightIntensityEnum.LIGHT_INTENSITY_NORMAL
    ),
    UPGRADE(
            LedActionTypeEnum.SOLID, null, LedActionLightIntensityEnum.LIGHT_INTENSITY_NORMAL
    ),
    RESTART(
            LedActionTypeEnum.BLINK, null, LedActionLightIntensityEnum.LIGHT_INTENSITY_NORMAL
    ),
    BOOTLOADER(
            LedActionTypeEnum.SOLID, LedActionLightIntensityEnum.LIGHT_INTENSITY_NORMAL
    );
    final LedActionTypeEnum type;
    final List<int[]> colors;
    /**
     * True in every constant except NOT_AUTHORIZED.
     */
    final boolean durationIsAMinimum; //This goes with the duration.
    final int times; //Times the cycle is to be run. 0 means continuous
    /**
     * Set to 500 for every constant by the five-argument constructor.
     */
    final int interval;
    /**
     * Always null, because every constructor chain passes null for the duration.
     */
    final Duration duration;
    final LedActionLightIntensityEnum lightIntensity;

    /**
     * Uses an immutable one-element list holding a black triple.
     */
    LedActionEnum(LedActionTypeEnum type, LedActionLightIntensityEnum ledActionLightIntensityEnum) {
        this(
                type,
                Collections.singletonList(new int[]{0, 0, 0}),
                ledActionLightIntensityEnum
        );
    }

    LedActionEnum(LedActionTypeEnum type, List<int[]> colors, LedActionLightIntensityEnum ledActionLightIntensityEnum) {
        this(type, colors, true, 0, ledActionLightIntensityEnum);
    }

    LedActionEnum(LedActionTypeEnum type, List<int[]> colors, boolean durationIsAMinimum, int times, LedActionLightIntensityEnum ledActionLightIntensityEnum) {
        this(type, colors, durationIsAMinimum, times, 500, null, ledActionLightIntensityEnum);

    }

    LedActionEnum(LedActionTypeEnum type, List<int[]> colors, boolean durationIsAMinimum, int times, int interval, Duration duration, LedActionLightIntensityEnum ledActionLightIntensityEnum) {
        this.type = type;
        this.colors = colors;
        this.durationIsAMinimum = durationIsAMinimum;
        this.times = times;
        this.interval = interval;
        this.duration = duration;
        this.lightIntensity = ledActionLightIntensityEnum;
    }

    public LedActionTypeEnum getType() {
        return type;
    }

    public List<int[]> getColors() {
        // Only constants built with null colors reach this branch, and each call returns a new
        // mutable list. Other constants return their shared list, so a change to its int arrays
        // affects every caller.
        if (colors == null) {
            ArrayList<int[]> colorList = new ArrayList<>();
            colorList.add(new int[]{0, 0, 0});
            return colorList;
        }
        return colors;
    }

    public boolean isDurationIsAMinimum() {
        return durationIsAMinimum;
    }

    public int getTimes() {
        return times;
    }

    public int getInterval() {
        return interval;
    }

    public LedActionLightIntensityEnum getLightIntensity() {
        return lightIntensity;
    }

    /**
     * A null status throws NullPointerException at the switch, and codes with no case return null,
     * so callers must handle a null action.
     */
    public static LedActionEnum fromEChargingStatusCode(EChargingStatusCode chargingStatusCode, boolean connectorSupplyingPower) {
        switch (chargingStatusCode) {

            case IDLE:
                return IDLE;
            case CABLECONNECTED:
                return PLUGGED_IN;
            case WAITINGFORCABLECONNECTION:
                return WAITING_FOR_CABLE_CONNECT;
            case CHARGING:
                // For example, CHARGING with no power flowing maps to TRANSACTION, not
                // TRANSACTION_ACTIVE_CHARGING.
                if (connectorSupplyingPower) {
                    return TRANSACTION_ACTIVE_CHARGING;
                } else {
                    return TRANSACTION;
                }
            case RESERVED:
                return RESERVED;
            case SUSPENDED:
            // Both suspended codes share one action, and WAITINGFORAUTHORIZE and AUTHORIZED below
            // both map to AUTHORIZING.
            case SUSPENDEDUNAVAILABLITY:
                return TRANSACTION_ACTIVE_SUSPENDED;
            case FINISHED:
                return FINISHED;
            case CANCELED:
                return CANCELED;
            case WAITINGFORAUTHORIZE:
            case AUTHORIZED:
                return AUTHORIZING;
            case NOTAUTHORIZED:
                return NOT_AUTHORIZED;
            case ERRORED:
                return FAULTED;
            case WAITINGFORCABLEDISCONNECTION:
                return WAITING_FOR_CABLE_DISCONNECT;
            case STOPPING:
                return STOP;
            case CHARGING_UNDER_CAPACITY:
                return TRANSACTION_ACTIVE_CHARGING_WITH_DPM_LIMIT_ON;
            case START_TRANSACTION:
                return START;
            default:
                return null;
        }
    }

}
