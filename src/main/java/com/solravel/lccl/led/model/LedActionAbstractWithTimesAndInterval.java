package com.solravel.lccl.led.model;

import com.solravel.lccl.led.LedActionEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Base for actions that repeat a colour pattern a number of times at a fixed interval in
 * milliseconds.
 */
public abstract class LedActionAbstractWithTimesAndInterval extends LedActionAbstract{

    private final int times;
    private final int interval;

    private final List<RGBValue> rgbValues;

    /**
     * This class is the abstract superclass for fade and blink
     * @param action the led action
     * @param times number of repetitions
     * @param interval interval in milliseconds
     * @param rgbValues should be a list with at least one RGBValue in it
     */
    public LedActionAbstractWithTimesAndInterval(LedActionEnum action, int times, int interval, List<RGBValue> rgbValues, boolean durationIsAMinimum ) {
        super(action, durationIsAMinimum);
        this.times = times;
        // The list is stored as given; changes the caller makes to it later show up here.
        this.rgbValues = rgbValues;
        this.interval = interval;
    }


    public final int getTimes() {
        return times;
    }

    public final List<RGBValue> getRgbValues() {
        return rgbValues;
    }



    public final int getInterval() {
        return interval;
    }

    /**
     * convenience method to convert the list of RGBValue-objects into a list of rgbValues for the driver
     * @return list of RGBValues
     */
    protected final List<int[]> getListOfRGBValuesFromRGBValueList() {

        // Each RGBValue becomes an int array in red, green, blue order, in list order, so an empty
        // list gives an empty result.
        List<int[]> colors = new ArrayList<>();
        for (RGBValue value : getRgbValues()) {
            int[] rgbValueInt = {value.getRed(), value.getGreen(), value.getBlue()};
            colors.add(rgbValueInt);
        }

        return colors;
    }

    /**
     * Interval is not compared, so two actions differing only in interval are equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (!super.equals(o)) return false;
        if (!(o instanceof LedActionAbstractWithTimesAndInterval)) return false;
        // Relies on RGBValue.equals for the list comparison.
        return  ((LedActionAbstractWithTimesAndInterval) o).getTimes() == times && ((LedActionAbstractWithTimesAndInterval) o).getRgbValues().equals(rgbValues);
    }

    @Override
    public final int hashCode() {
        // Interval is left out here as well, which keeps hashCode consistent with equals.
        return Objects.hash(getAction(), times, rgbValues);
    }

    @Override
    public String toString() {
        return "LedActionAbstractWithTimes{" +
                "times=" + times +
                ", interval=" + interval +
                ", rgbValues=" + rgbValues +
                "} " + super.toString();
    }
}
