/*
 * Polls one value per key on the charge point server's fixed-delay scheduler and calls execute
 * only when a fresh, non-null value differs by equals from the value stored for that key. states
 * holds the last value per key and schedules holds every future started here, so cancelAll, which
 * stop also runs, can end all polling. add reads, executes and stores once before it schedules, so
 * later polls react only to changes.
 */
package com.solravel.lccl.extensions.izivia;

import com.solravel.lccl.chargepoint.IChargePoint;
import com.solravel.lccl.extensions.IExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class AbstractStateHandler<K, V> implements IExtension.IExtensionChargeProcessHandle {

    protected Map<K, V> states;
    protected List<ScheduledFuture<Void>> schedules;
    protected final IChargePoint chargePoint;

    public AbstractStateHandler(IChargePoint chargePoint) {
        this.chargePoint = chargePoint;
        states = new HashMap<>();
        schedules = new ArrayList<>();
    }

    protected abstract V extract(K k);

    public abstract void execute(K k, V v);

    public final void add(K k, int initialDelay, int delay, TimeUnit timeUnit) {
        V state = extract(k);
        execute(k, state);
        // The value is stored even when extract returned null, and execute has already seen it.
        states.put(k, state);

        schedules.add(schedule(k, initialDelay, delay, timeUnit));
    }

    /**
     * Schedules without calling execute up front: nothing is stored for k, so the first poll
     * always reacts unless extract returns null, which means the value could not be read and is
     * skipped.
     */
    protected final ScheduledFuture<Void> schedule(K k, int initialDelay, int delay, TimeUnit timeUnit) {
        return chargePoint.getServer().scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                V state = extract(k);
                // A key with nothing stored makes states.get return null, so any non-null reading
                // counts as a change.
                if (state != null && !state.equals(states.get(k))) {
                    states.put(k, state);
                    execute(k, state);
                }

            }
        }, initialDelay, delay, timeUnit);
    }

    public final void cancelAll() {
        for (ScheduledFuture<Void> schedule : schedules) {
            // cancel(true) also interrupts a poll that is running at that moment, not only future
            // runs.
            schedule.cancel(true);
        }
    }

    public final void empty() {
        // Only forgets stored values and leaves the schedules running, so the next non-null
        // reading for each key is treated as new.
        states.clear();
    }

    @Override
    public void stop() {
        cancelAll();
    }
}
