/*
 * Builds LED actions from the config profile. getLedActionForEnum works out a light intensity from
 * the normal and standby settings, gets RGB values through getColorsForLedAction and
 * getColorsFromConfig, and wraps them in a blink, solid or fade action. Profile colors arrive as
 * flat integer lists that are cut into RGB triples; actions without a profile entry use the colors
 * on the enum. The class also forwards changes to either intensity setting to a registered
 * intensity listener. Every read goes through the one Settings object given to the constructor.
 */
package com.solravel.lccl.led.impl;

import com.solravel.lccl.led.LedActionEnum;
import com.solravel.lccl.led.LedActionLightIntensityEnum;
import com.solravel.lccl.led.LedActionTypeEnum;
import com.solravel.lccl.led.interfaces.IColorSettings;
import com.solravel.lccl.led.interfaces.ILedIntensityListener;
import com.solravel.lccl.led.model.LedActionAbstract;
import com.solravel.lccl.led.model.LedActionBlink;
import com.solravel.lccl.led.model.LedActionFade;
import com.solravel.lccl.led.model.LedActionSolid;
import com.solravel.lccl.led.model.RGBValue;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl.util.settings.adaptor.AbstractSettings;
import com.solravel.lccl2.settings.api.IConfigProfileSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Class to hold the color settings
 *
 */
public final class ColorSettings implements IColorSettings {

    /**
     * Read on every call rather than cached, so profile changes show up in the next action built.
     */
    private final Settings settings;

    /**
     * The argument must really be a Settings instance, or the cast throws ClassCastException.
     */
    public ColorSettings(AbstractSettings settings) {
        this.settings = (Settings) settings;
    }

    /**
     * Returns null for a null enum, and also for a type other than BLINK, SOLID or FADE, since no
     * case then assigns the action.
     */
    @Override
    public LedActionAbstract getLedActionForEnum(LedActionEnum ledActionEnum) {
        if (ledActionEnum == null) {
            return null;
        }
        // Stays 0 for a light intensity value that is neither standby nor normal.
        int intensity = 0;
        if (LedActionLightIntensityEnum.LIGHT_INTENSITY_STANDBY == ledActionEnum.getLightIntensity()) {
            intensity = settings.getConfigProfileSettings().getLightIntensityStandby();
        }
        // A standby value of -1 means "use the normal intensity", so the normal setting is read
        // for that case, for the normal intensity and for an action without a light intensity.
        if (LedActionLightIntensityEnum.LIGHT_INTENSITY_NORMAL == ledActionEnum.getLightIntensity() || ledActionEnum.getLightIntensity() == null || intensity == -1) {
            intensity = settings.getConfigProfileSettings().getLightIntensity();
        }
        // Negative values fall back to full intensity; for example standby -1 with normal -5 ends
        // up as 100.
        if (intensity < 0){
            intensity = 100;
        }

        List<RGBValue> colors = getColorsForLedAction(ledActionEnum, intensity);
        int times = ledActionEnum.getTimes();
        int interval = ledActionEnum.getInterval();

        // Stays null when either times or interval is 0, so a solid action gets no set duration.
        Duration duration = null;
        if (times != 0 && interval != 0) {
            // The long cast keeps the product from overflowing int; times 3 and interval 500 give
            // 1500 ms.
            duration = Duration.ofMillis((long) times * interval);
        }

        LedActionTypeEnum typeAction = ledActionEnum.getType();
        boolean durationIsAMinimum = ledActionEnum.isDurationIsAMinimum();
        LedActionAbstract ledAction = null;
        switch (typeAction) {
            case BLINK:
                ledAction = new LedActionBlink(ledActionEnum, interval, times, colors, durationIsAMinimum);
                break;
            case SOLID:
                // A solid action shows only the first color, so the list must not be empty.
                ledAction = new LedActionSolid(ledActionEnum, duration, colors.get(0), durationIsAMinimum);
                break;
            case FADE:
                ledAction = new LedActionFade(ledActionEnum, interval, times, colors, durationIsAMinimum);
                break;
        }

        return ledAction;
    }

    /**
     * gets the colors based on what status is set on the connector with the
     * intensity of the current setting
     */
    public List<RGBValue> getColorsForLedAction(LedActionEnum action, int intensity) {
        // Pairs a single color with black for actions that are not solid, so a blink or fade
        // alternates with off. For example, one triple for a BLINK becomes two RGB values, the
        // color and {0, 0, 0}. Solid actions keep their single color.
        List<int[]> colors = getColorsFromConfig(action);

        if (action.getType() != LedActionTypeEnum.SOLID && colors.size() == 1) {
            colors.add(new int[]{0, 0, 0});
        }

        List<RGBValue> rgbValues = new ArrayList<>();
        for (int[] color : colors) {
            rgbValues.add(new RGBValue(color, intensity));
        }
        return rgbValues;
    }

    /**
     * get the colors from the config file based on the LedActionEnum
     *
     * @return list of tuple of colors
     */
    private List<int[]> getColorsFromConfig(LedActionEnum action) {
        // Each case picks the flat color list for one action from the profile.
        IConfigProfileSettings profile = settings.getConfigProfileSettings();

        List<Integer> colorList;

        switch (action) {
            case IDLE:
                colorList = profile.getTransactionLedIdle();
                break;
            case PLUGGED_IN:
                colorList = profile.getTransactionLedEVPluggedIn();
                break;
            case TRANSACTION:
                colorList = profile.getTransactionLedTransaction();
                break;
            case TRANSACTION_ACTIVE_NO_CHARGING:
                colorList = profile.getTransactionLedEVPending();
                break;
            case TRANSACTION_ACTIVE_CHARGING:
                colorList = profile.getTransactionLedCharging();
                break;
            case AUTHORIZING:
                colorList = profile.getTransactionLedAuthorizeBlink1();
                // Only when the first blink list holds exactly one triple are the first three
                // values of the second list added, giving two colors to alternate between.
                if (colorList.size() == 3) {
                    colorList.addAll(profile.streamTransactionLedAuthorizeBlink2().limit(3).collect(Collectors.toList()));
                }
                break;
            case TRANSACTION_ACTIVE_SUSPENDED:
                colorList = profile.getTransactionLedEVSEPending();
                break;
            case START:
                colorList = profile.getTransactionLedStart();
                break;
            case RESERVED:
                colorList = profile.getTransactionLedReserved();
                break;
            case WAITING_FOR_CABLE_CONNECT:
                colorList = profile.getTransactionLedWaitingForCable();
                break;
            case UPGRADE:
                colorList = profile.getTransactionLedUpgrade();
                break;
            case RESTART:
                colorList = profile.getTransactionLedRestart();
                break;
            default:
                // Other actions use the colors defined on the enum itself
                return action.getColors();
        }

        // We got the colors representation as flat list, but need tuples for further processing
        List<int[]> tripletColorList = new ArrayList<>();
        final int n = colorList.size();
        // Index c is the last value of each triple, so any trailing one or two values are dropped;
        // seven values give two triples and ignore the seventh.
        for (int c = 2; c < n; c += 3) {
            tripletColorList.add(new int[]{
                colorList.get(c - 2),
                colorList.get(c - 1),
                colorList.get(c)
            });
        }
        return tripletColorList;
    }

    /**
     * Registers two profile listeners that read the setting again when it changes, rather than
     * using the event payload.
     */
    @Override
    public void addLedManagerThatListensToLightIntensity(ILedIntensityListener ledIntensityListener) {

        settings.getConfigProfileSettings().addLightIntensityChangeListener((e) -> {
            int intensity = settings.getConfigProfileSettings().getLightIntensity();
            // Same fallback to 100 as getLedActionForEnum.
            if (intensity < 0) {
                intensity = 100;
            }
            ledIntensityListener.newLightIntensity(intensity);
        });
        settings.getConfigProfileSettings().addLightIntensityStandbyChangeListener((e) -> {
            int intensity = settings.getConfigProfileSettings().getLightIntensityStandby();
            // A standby of -1 is replaced by the normal intensity as read from the profile.
            if (intensity == -1) {
                intensity = settings.getConfigProfileSettings().getLightIntensity();
            }
            ledIntensityListener.newLightIntensityStandby(intensity);
        });
    }
}
