package com.solravel.lccl.led.model;

import com.solravel.lccl.chargepoint.driver.IDriverNewLed;
import com.solravel.lccl.led.LedActionEnum;

import java.time.Duration;
import java.util.Objects;

/**
 * This class is the abstract superclass of all Led actions
 * This duration can be a minimumOrExact
 * so either the LedAction only takes more than the specified duration, or exactly the specifed duration
 * to 'execute' a LedAction means: to set the LEDs exactly as specified in the Led Action
 */
public abstract class LedActionAbstract implements Comparable<LedActionAbstract>{

    private final LedActionEnum action;
    private final boolean durationIsAMinimum;

    public LedActionAbstract(LedActionEnum action, boolean durationIsAMinimum) {
        this.action = action;
        this.durationIsAMinimum = durationIsAMinimum;

    }

    /**
     * Orders actions by the declaration order of their enum, not by duration or colour.
     */
    @Override
    public int compareTo(LedActionAbstract o) {
       return  this.action.compareTo(o.getAction());
    }

    /**
     * Executes the LedAction --> sets the LEDs exactly as specified in the Led Action
     * @param driver the LED driver to use
     * @return the given duration of this LedAction, or null if no duration available
     */
    public abstract Duration execute(IDriverNewLed driver);

    public final LedActionEnum getAction() {
        return action;
    }

    public final boolean isDurationIsAMinimum() {
        return durationIsAMinimum;
    }

    @Override
    public boolean equals(Object o) {
        // Equality requires the same concrete class, so a blink and a fade with the same enum are
        // never equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LedActionAbstract action1 = (LedActionAbstract) o;
        return action.equals(action1.action) && durationIsAMinimum == action1.isDurationIsAMinimum();
    }

    @Override
    public int hashCode() {
        // Hashes only the enum; this is consistent with equals because equal objects always share
        // the enum.
        return Objects.hash(action);
    }

    @Override
    public String toString() {
        return "LedActionAbstract{" +
                "action=" + action +
                ", durationIsAMinimum=" + durationIsAMinimum +
                '}';
    }
}
