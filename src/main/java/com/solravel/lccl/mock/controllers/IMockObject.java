/*
 * Common contract of the mock objects: each produces typed status data and accepts a visitor,
 * whose overloads cover each mock kind plus a generic fallback.
 */
package com.solravel.lccl.mock.controllers;

import com.solravel.lccl.mock.behavior.car.IMockCarBehavior;
import com.solravel.lccl.mock.data.IMockObjectData;

public interface IMockObject<T extends IMockObjectData> {

  public static interface IMockObjectVisitor {

    void visit(IMockChargepoint o);

    void visit(IMockConnector o);

    void visit(IMockPpCp o);

    void visit(IMockExternalLimitDevice o);

    void visit(IMockLocalSmartChargingManager o);

    void visit(IMockMeter o);

    void visit(IMockRFID o);

    /**
     * Generic overload into which AbstractMockObjectVisitor funnels all typed visits.
     */
    void visit(IMockObject<?> o);

    void visit(IMockCarBehavior o);

  }

  T createStatusData();

  void accept(IMockObjectVisitor vis);



}
