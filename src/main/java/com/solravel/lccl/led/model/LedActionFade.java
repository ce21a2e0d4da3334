package com.solravel.lccl.led.model;

import com.solravel.lccl.chargepoint.driver.IDriverNewLed;
import com.solravel.lccl.led.LedActionEnum;

import java.time.Duration;
import java.util.List;

public class LedActionFade extends LedActionAbstractWithTimesAndInterval {


    /**
     * Note the interval comes before times here, while the superclass constructor takes times
     * first.
     */
    public LedActionFade(LedActionEnum action, int interval, int times, List<RGBValue> rgbValues, boolean durationIsAMinimum) {
        super(action, times, interval, rgbValues, durationIsAMinimum);
    }

    @Override
    public final Duration execute(IDriverNewLed driver){

        /*just convert the list of RGBValue-objects into a list of rgbValues for the driver:*/
        List<int[]> colors = getListOfRGBValuesFromRGBValueList();


        /* if there is only one color, additionally add a black color and use the actual fade color as first color */
        if(colors.size() == 1){
            int[] noColor = {0,0,0};
            colors.add(noColor);
        }


        /*set the LED intensity according to the first RGBValue object*/
        driver.setLedIntensity(getRgbValues().get(0).getIntensity());

        /* call the driver:*/
        driver.setLedFadingColors(colors, getTimes(), getInterval());


        // A times value of 0 gives no duration, so null is returned.
        if(getTimes() == 0){
            return null;
        }
        else {
            // Widened to long so the product cannot overflow int; e.g. 3 times at 1000 ms gives
            // 3000 ms.
            Duration duration = Duration.ofMillis(((long) getTimes() * getInterval()));
            return duration;
        }

    }


    @Override
    public String toString() {
        return "LedActionFade{"+ "} " + super.toString();
    }
}
