/*
 * Base visitor that routes every typed visit to the generic visit(IMockObject<?>) overload. A
 * subclass can then handle all mock objects in one method and override only the types it cares
 * about.
 */
package com.solravel.lccl.mock.controllers;

import com.solravel.lccl.mock.behavior.car.IMockCarBehavior;

public abstract class AbstractMockObjectVisitor implements IMockObject.IMockObjectVisitor {

  @Override
  public void visit(IMockChargepoint o) {
    // The cast selects the generic overload at compile time; without it the call would resolve to
    // this same method and recurse.
    visit((IMockObject<?>)o);
  }

  @Override
  public void visit(IMockConnector o) {
    visit((IMockObject<?>)o);
  }

  @Override
  public void visit(IMockPpCp o) {
    visit((IMockObject<?>)o);
  }

  @Override
  public void visit(IMockExternalLimitDevice o) {
    visit((IMockObject<?>)o);
  }

  @Override
  public void visit(IMockLocalSmartChargingManager o) {
    visit((IMockObject<?>)o);
  }

  @Override
  public void visit(IMockMeter o) {
    visit((IMockObject<?>)o);
  }

  @Override
  public void visit(IMockRFID o) {
    visit((IMockObject<?>)o);
  }

  @Override
  public void visit(IMockCarBehavior o) {
    visit((IMockObject<?>)o);
  }

}
