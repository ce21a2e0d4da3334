package com.solravel.lccl.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Something observers can register with; cancelSchedules tells them to drop their schedules.
 */
public interface Subject {

    /**
     * The registered observers (an interface field, so it is shared by all subjects).
     */
    List<Observer> observers = new CopyOnWriteArrayList<>();

    /**
     * Iterating observers works on a snapshot, so an observer added during that loop is not seen
     * by it.
     */
    void addObserver(Observer observer);

    void cancelSchedules();
}
