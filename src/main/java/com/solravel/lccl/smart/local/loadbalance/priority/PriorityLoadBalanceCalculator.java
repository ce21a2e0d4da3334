package com.solravel.lccl.smart.local.loadbalance.priority;

import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.lccl.smart.Power;
import com.solravel.lccl.smart.local.loadbalance.AbstractLoadBalanceCalculator;
import com.solravel.lccl.smart.local.loadbalance.ChargingCurrentConnector;
import com.solravel.lccl.smart.local.loadbalance.LoadBalance;
import com.solravel.lccl.smart.local.model.SlaveChargepoint;
import com.solravel.lccl.smart.local.model.SlaveConnector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PriorityLoadBalanceCalculator extends AbstractLoadBalanceCalculator {

    /**
     * The ordering, from strongest to weakest rule, is: charging before idle; for two idle
     * connectors, status by compareToW; priority before no priority; lower minCurrentPriority
     * first; higher weight first; higher max current first. A rule only applies when every earlier
     * rule ties.
     */
    public static final Comparator<SlaveConnector> WEIGHT_SORTED_SLAVE_CONN_COMPARATOR = new Comparator<SlaveConnector>() {

        @Override
        public int compare(SlaveConnector o1, SlaveConnector o2) {
            /*
             * Each step must accumulate on the next steps so that the next steps are not "more"
             * significant than the previous steps.
             */

            int diff = 0;

            /*
             * First we give priority to connectors that already
             * are charging.
             */
            if (o1.isTransactionInProgres() && !o2.isTransactionInProgres()) {
                return -1;
            }
            if (!o1.isTransactionInProgres() && o2.isTransactionInProgres()) {
                return 1;
            }

            if (!o1.isTransactionInProgres() && !o2.isTransactionInProgres()) {
                diff = o1.getChargePointStatus().compareToW(o2.getChargePointStatus());
                if (diff != 0) {
                    return diff;// keep order
                }
            }

            if (o1.isHasPriority() && !o2.isHasPriority()) {
                return -1;
            }
            if (!o1.isHasPriority() && o2.isHasPriority()) {
                return 1;
            }

            if (o1.isHasPriority() && o2.isHasPriority()) {
                // The difference is multiplied by 10 before the int cast, so a 0.1 A difference
                // still orders the connectors. Smaller differences truncate to 0 and count as
                // equal.
                diff = (int) ((o1.getMinCurrentPriority() - o2.getMinCurrentPriority()) * 10.0);
                if (diff != 0) {
                    return diff;// keep order
                }
            }

            // Weights start near Long.MAX_VALUE, so they are compared directly, not by difference.
            int weight = Long.compare(o2.getWeight(), o1.getWeight());
            if (weight != 0) {
                return weight;// keep order
            }

            // A result of 0 means equal. In a TreeSet with only this comparator, two connectors
            // that compare equal collapse into one entry.
            return (int) (o2.getMaxCurrent().getCurrent() - o1.getMaxCurrent().getCurrent());
        }
    };
    private static final Logger LOG = Logger.getLogger(PriorityLoadBalanceCalculator.class.getSimpleName());

    private final EnergyCalculator energyCalculator;

    public PriorityLoadBalanceCalculator(EnergyCalculator energyCalculator) {
        this.energyCalculator = energyCalculator;
    }

    public EnergyCalculator getEnergyCalculator() {
        return energyCalculator;
    }

    @Override
    public LoadBalance calculateLoadBalance(List<SlaveChargepoint> slavesCp, Current cableCurrentLimit,
            Currents cableCurrentsLimit, double minCurrentPerPhase) {
        Objects.requireNonNull(slavesCp);
        Objects.requireNonNull(cableCurrentLimit);
        Objects.requireNonNull(cableCurrentsLimit);

        Currents maxCableLimit = new Currents(cableCurrentLimit.getCurrent(), cableCurrentLimit.getPhases());
        //don't change the original
        Currents cableLimit = new Currents(cableCurrentsLimit);

        List<SlaveConnector> chargingConnectors = new ArrayList<>();
        List<SlaveConnector> connectors = new ArrayList<>();

        for (SlaveChargepoint cp : slavesCp) {
            for (SlaveConnector con : cp.getConnectors()) {
                connectors.add(con);

                if (con.isTransactionInProgres()) {
                    chargingConnectors.add(con);
                }

            }
        }

        // Both lists must share this order, because every later pass gives current first-come,
        // first-served.
        connectors.sort(WEIGHT_SORTED_SLAVE_CONN_COMPARATOR);
        chargingConnectors.sort(WEIGHT_SORTED_SLAVE_CONN_COMPARATOR);

        // Priorities are numbered from 1 across all connectors, charging or not, in sorted order.
        int prior = 1;
        for (SlaveConnector con : connectors) {
            con.setPrior(prior++);
        }

        LOG.info("Priorities: " + connectors);

        //initialize all connectors that are charging
        Map<SlaveConnector, ChargingCurrentConnector> chargingNeedConnectors = mapChargingConnectorNeeds(chargingConnectors, maxCableLimit);

        LOG.info("Charging needs: " + chargingNeedConnectors);
        //check if a chargepoint is not overloaded.
        //eg we have a chargepoint with 2 outlets.
        //that has a charging load of 40A total.
        //if both of them want to charge with 40 A to keep it balanced it reduces it to 20 A.
        chargingNeedConnectors = loadBalanceOnChargepoint(chargingNeedConnectors, minCurrentPerPhase);
        // This caps each phase to the cable limit, working on the per-chargepoint result in place.
        allocateCableMaxOverNeeds(chargingNeedConnectors, cableLimit, chargingConnectors, minCurrentPerPhase);

        /*
         * We calculate that which is used.
         * But we have to test if we can make it single phase if we charge below minimum charge.
         */
        Currents cableUsed = new Currents(0.0);

        for (SlaveConnector connector : chargingConnectors) {
            ChargingCurrentConnector chargingCurrentConnector = chargingNeedConnectors.get(connector);
            if (chargingCurrentConnector != null) {
                // All three phases are brought down to the lowest one, so a multi-phase connector
                // draws evenly.
                chargingCurrentConnector.make3PhasesTheSameToLowest();
                cableUsed = cableUsed.add(chargingCurrentConnector.getCurrents());
            }
        }
        LOG.info("cableUsed " + cableUsed);

        /*
         * Now we detect if we might go under the single phase limit and than get problems.
         */
        Currents cableUsedAfterZeroing = new Currents(0.0);

        for (SlaveConnector connector : chargingConnectors) {
            ChargingCurrentConnector chargingCurrentConnector = chargingNeedConnectors.get(connector);
            if (chargingCurrentConnector != null) {
                double highest = chargingCurrentConnector.getCurrents().highestCurrent();
                // Below the per-phase minimum the connector cannot charge, so all of its phases
                // are cleared and the total is set to 0. The total of 0 is what later passes test
                // for.
                if (highest < minCurrentPerPhase) {
                    chargingCurrentConnector.set3PhasesToZero();
                    //indicate that it should stop charging, by putting first phase to zero.
                    chargingCurrentConnector.setCurrent(new Current(0, chargingCurrentConnector.getCurrent().getPhases()));
                }
                cableUsedAfterZeroing = cableUsedAfterZeroing.add(chargingCurrentConnector.getCurrents());
            }
        }
        LOG.info("cableUsed2 " + cableUsedAfterZeroing);

        /*
         * AFTER this we can have single phase connectors that are not started because the minimum charge current for a single
         * connector is above the total charge current.
         *
         * We want to balance this out over the single phase load.
         */
        Currents left = calculateLeft(cableLimit, chargingConnectors, chargingNeedConnectors);

        LOG.info("left " + left);
        /*
         * we balance out on the total.
         *
         * Than on the 3 phase load.
         */

        List<SlaveConnector> nonChargingConnectors = new ArrayList<>();
        for (SlaveConnector connector : chargingConnectors) {
            ChargingCurrentConnector chargingCurrentConnector = chargingNeedConnectors.get(connector);
            if (chargingCurrentConnector != null
                    && chargingCurrentConnector.getCurrent().getCurrent() == 0) {
                nonChargingConnectors.add(connector);
            }
        }

        /*
         * we can try the min on every connector that is not started.
         *
         */
        if (nonChargingConnectors.size() > 0) {
            // This splits the lowest phase's remainder evenly across the stopped connectors, with
            // the minimum as a floor. Example: 18 A left over 3 connectors gives 6 A each. If the
            // minimum is 8 A, each is raised to 8 A, so the last ones may not fit the cable check
            // below.
            double each = left.lowestCurrent() / nonChargingConnectors.size();
            if (each < minCurrentPerPhase) {
                each = minCurrentPerPhase;
            }

            for (SlaveConnector connector : nonChargingConnectors) {
                ChargingCurrentConnector chargingCurrentConnector = chargingNeedConnectors.get(connector);
                if (chargingCurrentConnector != null
                        && left.lowestCurrent() > minCurrentPerPhase
                        && !chargingCurrentConnector.isFixed()) {
                    Current chargingNeeds = calculateChargingNeeds(maxCableLimit, connector, connector.getTransaction());

                    chargingNeeds = chargingNeeds.limit(new Current(each, chargingCurrentConnector.getCurrent().getPhases()));

                    //>TODO check if old was 3 phases...
                    ChargingCurrentConnector make = createChargingCurrentConnector(connector, chargingNeeds);

                    chargingNeedConnectors.put(connector, make);
                    left = left.substract(make.getCurrents());
                }
            }
        }

        /*
         * Now balance the single phase connectors that are still not started, per cable phase.
         */
        left = calculateLeft(cableLimit, chargingConnectors, chargingNeedConnectors);
        nonChargingConnectors = new ArrayList<>();
        int usedPhases[] = new int[3];
        for (SlaveConnector connector : chargingConnectors) {
            ChargingCurrentConnector chargingCurrentConnector = chargingNeedConnectors.get(connector);
            if (chargingCurrentConnector != null
                    && chargingCurrentConnector.getCurrent().getCurrent() == 0
                    && chargingCurrentConnector.getCurrent().getPhases() == EPhase.PHASE1) {
                nonChargingConnectors.add(connector);

                // getCablePhase(1) must return 1 to 3, because it is used as an index into a
                // 3-slot array.
                usedPhases[connector.getCablePhase(1) - 1]++;
            }
        }

        /*
         * Calculate each currently available current for the connector.
         */
        double availableCurrentsPerPhase[] = new double[3];

        for (int phase = 1; phase <= 3; phase++) {
            double leftOnPhase = left.getPhaseCurrent(phase);

            int numberOfConnectorsOnSamePhase = usedPhases[phase - 1];

            // This guards against dividing by zero on phases with no waiting connector.
            if (numberOfConnectorsOnSamePhase == 0) {
                numberOfConnectorsOnSamePhase = 1;
            }
            double current = leftOnPhase / (double) numberOfConnectorsOnSamePhase;
            if (current < minCurrentPerPhase) {
                current = minCurrentPerPhase;
            }
            availableCurrentsPerPhase[phase - 1] = current;
        }

        /*
         * These are all the non charging single phase at this point.
         */
        for (SlaveConnector connector : nonChargingConnectors) {
            ChargingCurrentConnector chargingCurrentConnector = chargingNeedConnectors.get(connector);
            int cablePhase = connector.getCablePhase(1);

            double leftOnPhase = left.getPhaseCurrent(cablePhase);

            // Only the cable phase this connector sits on matters for a single-phase connector.
            if (leftOnPhase > minCurrentPerPhase) {
                Current chargingNeeds = calculateChargingNeeds(maxCableLimit, connector, connector.getTransaction());
                chargingNeeds = chargingNeeds.limit(new Current(availableCurrentsPerPhase[cablePhase - 1], chargingCurrentConnector.getCurrent().getPhases()));

                ChargingCurrentConnector make = createChargingCurrentConnector(connector, chargingNeeds);

                chargingNeedConnectors.put(connector, make);
                left = left.substract(make.getCurrents());
            }
        }

        /*
         * It is possible that after the single phase connectors have done there thing.
         *
         * We have to balance the rest out.
         */
        left = calculateLeft(cableLimit, chargingConnectors, chargingNeedConnectors);

        /*
         * Balance the charging connectors.
         */
        for (SlaveConnector connector : chargingConnectors) {
            ChargingCurrentConnector chargingCurrentConnector = chargingNeedConnectors.get(connector);
            if (chargingCurrentConnector != null) {

                if (chargingCurrentConnector.getCurrent().getCurrent() > 0) {
                    if (chargingCurrentConnector.isFixed()) {
                        /*
                         * Not me.
                         */
                        continue;
                    }

                    if (chargingCurrentConnector.getCurrent().getPhases() == EPhase.PHASE3) {
                        double lowest = left.lowestCurrent();
                        // A connector already charging grows by what is left. Its own current is
                        // handed back first, its need is recalculated, and it is capped at the old
                        // value plus the spare current. Then the new value is taken back out of
                        // the remainder.
                        if (lowest > 0) {
                            /*
                             * Add the current that we are already charging.
                             * We have the maximum charging power available.
                             */
                            left = left.add(chargingCurrentConnector.getCurrents());

                            Current chargingNeeds = calculateChargingNeeds(maxCableLimit, connector, connector.getTransaction());

                            chargingNeeds = chargingNeeds.limit(new Current(chargingCurrentConnector.getCurrent().getCurrent() + lowest, chargingCurrentConnector.getCurrent().getPhases()));
                            ChargingCurrentConnector make = createChargingCurrentConnector(connector, chargingNeeds);

                            chargingNeedConnectors.put(connector, make);
                            left = left.substract(make.getCurrents());
                        }
                    } else {

                        int cablePhase = connector.getCablePhase(1);

                        double l = left.getPhaseCurrent(cablePhase);
                        if (l > 0) {
                            /*
                             * Add the current that we are already charging.
                             * We have the maximum charging power available.
                             */
                            left = left.add(chargingCurrentConnector.getCurrents());

                            Current chargingNeeds = calculateChargingNeeds(maxCableLimit, connector, connector.getTransaction());

                            chargingNeeds = chargingNeeds.limit(new Current(chargingCurrentConnector.getCurrent().getCurrent() + l, chargingCurrentConnector.getCurrent().getPhases()));
                            ChargingCurrentConnector make = createChargingCurrentConnector(connector, chargingNeeds);

                            chargingNeedConnectors.put(connector, make);
                            left = left.substract(make.getCurrents());
                        }
                    }
                }

            }
        }

        Currents leftAfterPhaseAllocation = calculateLeft(cableLimit, chargingConnectors, chargingNeedConnectors);

        LOG.info("left2 " + leftAfterPhaseAllocation);
        LOG.info("cableUsed3 " + cableLimit.substract(leftAfterPhaseAllocation));

        /*
         * Start allocating not charging 3 phase connectors on the left over.
         */
        double minLeft = leftAfterPhaseAllocation.lowestCurrent() * 0.95;

        if (minLeft > minCurrentPerPhase) {
            int numberOfNotChargingConnectors = 0;
            nonChargingConnectors = new ArrayList<>();

            for (SlaveConnector connector : connectors) {
                // The remainder is not updated inside this loop, so the check gives the same
                // answer on every pass.
                if (leftAfterPhaseAllocation.lowestCurrent() > minCurrentPerPhase) {

                    if (connector.canCharge()) {

                        ChargingCurrentConnector chargingCurrentConnector = chargingNeedConnectors.get(connector);

                        if (chargingCurrentConnector == null) {

                            // A connector counts as three-phase if its calculated needs say
                            // three-phase, or if it supports three phases at all.
                            if ((connector.getCalculatedChargingNeeds() != null && connector.getCalculatedChargingNeeds().getPhases() == EPhase.PHASE3)
                                    || connector.getSupportedPhases().contains(EPhase.PHASE3)) {

                                nonChargingConnectors.add(connector);
                            }
                        }

                    }
                } else {
                    break;
                }
            }

            numberOfNotChargingConnectors = nonChargingConnectors.size();

            if (numberOfNotChargingConnectors == 0) {
                numberOfNotChargingConnectors = 1;
            }
            double allMin = minLeft / numberOfNotChargingConnectors;

            // This branch runs when an even split would fall to the minimum or below. Connectors
            // in order each get exactly the minimum until the budget runs out, and the last one
            // that fits also takes the spare under one minimum.
            if (!(allMin > minCurrentPerPhase)) {
                //TODO we calculate up to the lowest number

                //TODO we use this to charge the new one's add it to the right phase of the connector.
                double l = minLeft;
                for (SlaveConnector connector : nonChargingConnectors) {
                    ChargingCurrentConnector chargingCurrentConnector
                            = chargingNeedConnectors.get(connector);
                    if (l - minCurrentPerPhase >= 0) {
                        chargingCurrentConnector = createChargingCurrentConnector(connector, minCurrentPerPhase);
                        chargingNeedConnectors.put(connector, chargingCurrentConnector);
                        l = l - minCurrentPerPhase;

                        if (l - minCurrentPerPhase < 0) {
                            // Example: minLeft 20 A and min 6 A. The first connector takes 6 (l =
                            // 14), the second takes 6 (l = 8), and the third has only 2 spare
                            // below a second minimum, so it is set to 6 + 2 = 8 A.
                            double diff = l;

                            chargingCurrentConnector = createChargingCurrentConnector(connector, minCurrentPerPhase + diff);
                            leftAfterPhaseAllocation = leftAfterPhaseAllocation.substract(chargingCurrentConnector.getCurrents());
                            chargingNeedConnectors.put(connector, chargingCurrentConnector);
                        } else {
                            leftAfterPhaseAllocation = leftAfterPhaseAllocation.substract(chargingCurrentConnector.getCurrents());
                        }
                    } else {
                        break;
                    }
                }
            } else {
                for (SlaveConnector connector : nonChargingConnectors) {
                    ChargingCurrentConnector chargingCurrentConnector
                            = chargingNeedConnectors.get(connector);

                    chargingCurrentConnector = createChargingCurrentConnector(connector, allMin);

                    leftAfterPhaseAllocation = leftAfterPhaseAllocation.substract(chargingCurrentConnector.getCurrents());
                    chargingNeedConnectors.put(connector, chargingCurrentConnector);
                }
            }
        }

        /*
         * Do the same thing for the none charging 1 phase.
         */
        /*
         * we can try the min on every connector that is not started.
         *
         */
        nonChargingConnectors = new ArrayList<>();
        usedPhases = new int[3];
        for (SlaveConnector connector : connectors) {

            ChargingCurrentConnector chargingCurrentConnector = chargingNeedConnectors.get(connector);
            if (connector.canCharge() && chargingCurrentConnector == null) {

                // Single-phase means calculated as PHASE1, or supporting PHASE1 without PHASE3.
                if ((connector.getCalculatedChargingNeeds() != null && connector.getCalculatedChargingNeeds().getPhases() == EPhase.PHASE1)
                        || (connector.getSupportedPhases().contains(EPhase.PHASE1) && !connector.getSupportedPhases().contains(EPhase.PHASE3))) {
                    nonChargingConnectors.add(connector);

                    usedPhases[connector.getCablePhase(1) - 1]++;
                }
            }
        }

        /*
         * Calculate each currently available current for the connector.
         */
        availableCurrentsPerPhase = new double[3];

        for (int phase = 1; phase <= 3; phase++) {
            double leftOnPhase = leftAfterPhaseAllocation.getPhaseCurrent(phase);

            int numberOfConnectorsOnSamePhase = usedPhases[phase - 1];

            if (numberOfConnectorsOnSamePhase == 0) {
                numberOfConnectorsOnSamePhase = 1;
            }
            double current = leftOnPhase / (double) numberOfConnectorsOnSamePhase;
            if (current < minCurrentPerPhase) {
                current = minCurrentPerPhase;
            }
            availableCurrentsPerPhase[phase - 1] = current;
        }

        for (SlaveConnector connector : nonChargingConnectors) {
            int cablePhase = connector.getCablePhase(1);

            double leftOnPhase = leftAfterPhaseAllocation.getPhaseCurrent(cablePhase);

            if (leftOnPhase > minCurrentPerPhase) {
                Current chargingNeeds = calculateChargingNeeds(maxCableLimit, connector, connector.getTransaction());

                chargingNeeds = chargingNeeds.limit(new Current(availableCurrentsPerPhase[cablePhase - 1], EPhase.PHASE1));

                ChargingCurrentConnector make = createChargingCurrentConnector(connector, chargingNeeds);

                chargingNeedConnectors.put(connector, make);
                leftAfterPhaseAllocation = leftAfterPhaseAllocation.substract(make.getCurrents());
            }
        }

        Currents leftAfterSecondPass = calculateLeft(cableLimit, chargingConnectors, chargingNeedConnectors);

        LOG.info("left3 " + leftAfterSecondPass);
        LOG.info("cableUsed4 " + cableLimit.substract(leftAfterSecondPass));

        Map<SlaveConnector, ChargingCurrentConnector> planOfAttack = new HashMap<>();
        /*
         * Finaly we check if all connectors have a current set for each outlet.
         */
        {
            Currents cableUsedByPlan = new Currents(0.0);

            Currents leftForPlan = calculateLeft(cableLimit, chargingConnectors, chargingNeedConnectors);

            for (SlaveConnector connector : connectors) {

                ChargingCurrentConnector chargingCurrentConnector = chargingNeedConnectors.get(connector);

                // Every connector must appear in the plan. A connector without an entry gets the
                // minimum if the lowest phase still has room, and 0 otherwise. These entries are
                // not put in chargingNeedConnectors, so leftForPlan does not change from one pass
                // to the next.
                if (chargingCurrentConnector == null) {
                    double c = 0;
                    if (leftForPlan.lowestCurrent() > minCurrentPerPhase) {
                        c = minCurrentPerPhase;
                    }
                    chargingCurrentConnector = createChargingCurrentConnector(connector, c);

                    leftForPlan = calculateLeft(cableLimit, chargingConnectors, chargingNeedConnectors);
                }

                planOfAttack.put(connector, chargingCurrentConnector);
                cableUsedByPlan = cableUsedByPlan.add(chargingCurrentConnector.getCurrents());
            }
            LOG.info("cableUsed5 " + cableUsedByPlan);
        }

        Currents expectedUsage = new Currents(0.0);
        Currents possibleUsage = new Currents(0.0);
        for (Map.Entry<SlaveConnector, ChargingCurrentConnector> entry : planOfAttack.entrySet()) {
            SlaveConnector connector = entry.getKey();

            possibleUsage = possibleUsage.add(entry.getValue().getCurrents());

            // Expected usage counts only connectors with a transaction. Possible usage counts
            // every planned connector.
            if (connector.getTransaction() != null) {
                expectedUsage = expectedUsage.add(entry.getValue().getCurrents());
            }
        }

        LoadBalance loadBalance = new LoadBalance(planOfAttack, expectedUsage, possibleUsage);

        return loadBalance;
    }

    /**
     * The result is always 0, minCurrentForCharging, or a value between the minimum and what the
     * phase still has. A need below the minimum is raised to the minimum if it fits, and otherwise
     * set to 0. A need that overflows the phase is cut to the remainder, and if that remainder is
     * below the minimum the result is 0.
     */
    private static double correctAllocatedNeedForMinMax(double allocateNeed, double minCurrentForCharging, double usedPhase, double cablePhaseLimit) {

        if (allocateNeed < minCurrentForCharging) {

            if (usedPhase + minCurrentForCharging <= cablePhaseLimit) {
                return minCurrentForCharging;
            } else {
                return 0d;
            }
        } else if (usedPhase + allocateNeed > cablePhaseLimit) {
            double newNeed = cablePhaseLimit - usedPhase;

            if (newNeed < minCurrentForCharging) {
                return 0d;
            } else {
                return newNeed;
            }

        } else {
            return allocateNeed;
        }
    }

    /**
     * A priority connector that uses this phase is raised to its minCurrentPriority. A value of -1
     * or below means its full max current. The result still goes through
     * correctAllocatedNeedForMinMax, so the cable limit still applies.
     */
    private double allocateMinimumCurrentForPriorityConnector(double allocateNeed, SlaveConnector connector, ChargingCurrentConnector chargingCurrentConnector, int phase) {

        if (connector.isHasPriority()) {

            if (allocateNeed < connector.getMinCurrentPriority()) {

                if (isConnectorUsingPhase(connector, chargingCurrentConnector.getCurrent(), phase)) {
                    if (connector.getMinCurrentPriority() <= -1) 
                        return connector.getMaxCurrent().getCurrent();
                    else {
                        return connector.getMinCurrentPriority();
                    }
                }
            }
        }

        return allocateNeed;
    }

    /**
     * This allocates one phase across the charging connectors in comparator order. Earlier
     * connectors are served first, because usedPhase grows as the loop runs. Fixed connectors keep
     * their value and only use up capacity.
     */
    private void allocateCurrentToPhase(
            int phase,
            Map<SlaveConnector, ChargingCurrentConnector> chargingNeedConnectors, 
            Currents cableLimit, 
            Iterable<SlaveConnector> chargingConnectors, 
            Currents totalChargingNeeds, 
            Currents fixedChargingNeeds,
            double minCurrentForCharging) {
        
        double usedPhase = 0.0;

        double cablePhaseLimit = cableLimit.getPhaseCurrent(phase);

        double totalPhaseNeeded = totalChargingNeeds.getPhaseCurrent(phase);

        double totalPhaseFixedNeeded = fixedChargingNeeds.getPhaseCurrent(phase);

        if (totalPhaseFixedNeeded > cablePhaseLimit) {
            LOG.log(Level.SEVERE, "Phase: " + phase + "Fixed current " + totalPhaseFixedNeeded + " greater than cable limit " + cablePhaseLimit);
        }

        int con = 0;

        for (SlaveConnector connector : chargingConnectors) {

            ChargingCurrentConnector chargingCurrentConnector = chargingNeedConnectors.get(connector);

            con++;

            if (chargingCurrentConnector != null) {
                double phaseNeeded = chargingCurrentConnector.getCurrents().getPhaseCurrent(phase);
                if (chargingCurrentConnector.isFixed()) {
                    usedPhase = usedPhase + phaseNeeded;
                    continue;
                }

                // Each non-fixed connector gets its share of what the cable has left after fixed
                // loads, in proportion to its need. Example: cable 32 A, fixed 8 A, total need 48
                // A, connector need 20 A gives 20*(32-8)/(48-8) = 12 A. When total equals fixed
                // the divisor is zero, and the result is infinite or NaN before the min below.
                double weightedNeed = (phaseNeeded * (cablePhaseLimit - totalPhaseFixedNeeded)) / (totalPhaseNeeded - totalPhaseFixedNeeded);

                double allocateNeed = Math.min(weightedNeed, phaseNeeded);
                double correctedAllocationNeed = allocateNeed;

                // Every connector except the last leaves at least minCurrentForCharging on the
                // phase, but only when the phase can hold two minimums. The count con runs over
                // chargingConnectors, but it is compared against the map size, so the two must
                // match for this to mean "not the last".
                if (con < chargingNeedConnectors.size() && cablePhaseLimit >= (2 * minCurrentForCharging)) {
                    correctedAllocationNeed = Math.min(correctedAllocationNeed, cablePhaseLimit - minCurrentForCharging);
                }

                correctedAllocationNeed = allocateMinimumCurrentForPriorityConnector(correctedAllocationNeed, connector, chargingCurrentConnector, phase);
                correctedAllocationNeed = correctAllocatedNeedForMinMax(correctedAllocationNeed, minCurrentForCharging, usedPhase, cablePhaseLimit);
                    
                // A corrected value is treated as fixed from here on. It moves into the fixed
                // total, and the total need is changed by the same difference, so the later
                // proportional shares are taken from what remains.
                if (allocateNeed != correctedAllocationNeed) {
                    totalPhaseFixedNeeded = totalPhaseFixedNeeded + correctedAllocationNeed;
                    totalPhaseNeeded = totalPhaseNeeded + (correctedAllocationNeed - phaseNeeded);
                }

                // This writes into the Currents held by the map entry, so the change shows in
                // chargingNeedConnectors without a put.
                chargingCurrentConnector.getCurrents().setPhase(phase, correctedAllocationNeed);

                usedPhase = usedPhase + correctedAllocationNeed;
            }
        }
    }
    
    /**
     * The totals are taken from the whole map once, before any phase changes. Each phase is then
     * handled on its own, and the results are written into the connectors' Currents. The power
     * values are used for logging only.
     */
    protected void allocateCableMaxOverNeeds(Map<SlaveConnector, ChargingCurrentConnector> chargingNeedConnectors,
            Currents cableLimit, Iterable<SlaveConnector> chargingConnectors, double minCurrentForCharging) {

        Currents totalChargingNeeds = new Currents(0.0);
        Currents fixedChargingNeeds = new Currents(0.0);

        for (Map.Entry<SlaveConnector, ChargingCurrentConnector> chargingNeedConnector : chargingNeedConnectors.entrySet()) {
            totalChargingNeeds = totalChargingNeeds.add(chargingNeedConnector.getValue().getCurrents());

            if (chargingNeedConnector.getValue().isFixed()) {
                fixedChargingNeeds = fixedChargingNeeds.add(chargingNeedConnector.getValue().getCurrents());
            }
        }

        LOG.info("Cable total required current " + totalChargingNeeds);

        Power cableRequiredPower = totalChargingNeeds.toPower(getEnergyCalculator());

        LOG.info("Cable total required " + cableRequiredPower);

        LOG.info("Cable available " + cableLimit);

        Power cablePower = cableLimit.toPower(getEnergyCalculator());
        LOG.info("Cable available " + cablePower);

        for (int phase = 1; phase <= 3; phase++) {
            allocateCurrentToPhase(phase, chargingNeedConnectors, cableLimit, chargingConnectors, totalChargingNeeds, fixedChargingNeeds, minCurrentForCharging);
        }
    }

    /**
     *
     * @param chargingNeedConnectors the charging needs per connector
     * @param minAmps this is the minimal current that a connector needs per phase.
     * @return the charging needs per connector, reduced where a chargepoint would be overloaded
     */
    private Map<SlaveConnector, ChargingCurrentConnector> loadBalanceOnChargepoint(Map<SlaveConnector, ChargingCurrentConnector> chargingNeedConnectors, double minAmps) {
        //copy map

        Map<SlaveConnector, ChargingCurrentConnector> copyChargingNeedConnectors = new HashMap<>();

        /*
         * Example.
         * Two connectors on same chargepoint.
         * Both have a needed max Charge current of 50A.
         * On the connectors itself both don't have a limit.
         *
         * Now the chargepoint can only do 32A
         * than we must load balance.
         *
         * Description:
         *
         * So for this we first calculate the total power need of each chargepoint
         * and compare it with the available power.
         *
         * Now here is were the trouble is.
         * Eg we have 3 outlets.
         * Each is needing 20 A.
         * But than we have 6 phases.
         * The power needs is 60 A.
         * Lets say our available current is 20A.
         *
         * Now every outlet can be in our out of phase.
         *
         * Eg. 2 phases per outlet.
         *
         * Than only 2 outlets can be charged or 3 if the are all in phase.
         *
         * We don't use a graph algorithm.
         * We first calculate the current needed at the chargepoint.
         * If us is below the available current we can charge everything at max current.
         *
         *
         * Load balance.
         * If needed current > gives current.
         */
        Set<SlaveChargepoint> doneChargepoints = new HashSet<>();
        // Each chargepoint is processed once, on the first of its connectors found in the map.
        for (Map.Entry<SlaveConnector, ChargingCurrentConnector> entry : chargingNeedConnectors.entrySet()) {
            SlaveChargepoint cp = entry.getKey().getChargepoint();

            if (!doneChargepoints.contains(cp)) {
                doneChargepoints.add(cp);
                SortedSet<SlaveConnector> filterConnectorsForChargePoint = filterConnectorsForChargePoint(cp, chargingNeedConnectors.keySet());

                Map<SlaveConnector, ChargingCurrentConnector> reducedConnectors;

                // The check uses the busiest phase of the chargepoint, after mapping each
                // connector's phases onto the chargepoint's phases.
                double highestTotalCurrent = getHighestTotalCurrent(filterConnectorsForChargePoint, chargingNeedConnectors);

                double maxCPCurrent = cp.getMaxCurrent().getCurrent();
                if (highestTotalCurrent > maxCPCurrent) {
                    /*
                     * We use only max highest phase.
                     */
                    reducedConnectors = reduceChargepointCurrents(highestTotalCurrent, maxCPCurrent, minAmps, filterConnectorsForChargePoint, chargingNeedConnectors);

                } else {
                    /*
                     * no load balancing required.
                     */
                    reducedConnectors = chargingNeedConnectors;
                }

                for (SlaveConnector con : filterConnectorsForChargePoint) {
                    // When nothing was reduced, the entries are shared with the input map, not
                    // rebuilt.
                    copyChargingNeedConnectors.put(con, reducedConnectors.get(con));
                }

            }
        }

        return copyChargingNeedConnectors;
    }

    private static SortedSet<SlaveConnector> filterConnectorsForChargePoint(SlaveChargepoint cp, Collection<SlaveConnector> col) {
        List<SlaveConnector> matching = new ArrayList<>();
        for (SlaveConnector connector : col) {
            if (connector.getChargepoint() == cp) {
                matching.add(connector);
            }
        }
        matching.sort(WEIGHT_SORTED_SLAVE_CONN_COMPARATOR);
        SortedSet<SlaveConnector> result = new TreeSet<>(Comparator.comparingInt(matching::indexOf));
        result.addAll(matching);
        return result;
    }

    private static double getHighestTotalCurrent(Collection<SlaveConnector> col, Map<SlaveConnector, ChargingCurrentConnector> chargingNeedConnectors) {
        Currents cpCurrentUsage = new Currents(0.0);
        //get the highest total current

        for (SlaveConnector con : col) {
            //TODO how do we handle null values...
            ChargingCurrentConnector cl = chargingNeedConnectors.get(con);
            // A connector with no map entry throws NullPointerException here.
            cpCurrentUsage = cpCurrentUsage.add(con.getCurrentsFromChargepointPhase(cl.getCurrents()));
        }
        return cpCurrentUsage.highestCurrent();
    }

    /**
     * A fixed connector keeps its value, and its current comes out of both the budget and the
     * total. Every other connector is scaled by budget/total and never raised. Example: a limit of
     * 32 A and a need of 40 A with two 20 A connectors gives 16 A each. Any result below minAmps
     * is stopped.
     */
    private static Map<SlaveConnector, ChargingCurrentConnector> reduceChargepointCurrents(double highestTotal, double maxCPCurrent, double minAmps,
            Collection<SlaveConnector> cpConnectors, Map<SlaveConnector, ChargingCurrentConnector> chargingNeedConnectors) {
        Map<SlaveConnector, ChargingCurrentConnector> ccConnectors = new HashMap<>();
        for (SlaveConnector connector : cpConnectors) {
            ChargingCurrentConnector chargingNeed = chargingNeedConnectors.get(connector);

            if (chargingNeed.isFixed()) {
                /*
                 * Don't change me
                 */
                ccConnectors.put(connector, chargingNeed);
                // This subtracts the connector's total, not its per-phase value, so the ratio is
                // only exact for connectors on a single phase.
                maxCPCurrent = maxCPCurrent - chargingNeed.getCurrent().getCurrent();
                highestTotal = highestTotal - chargingNeed.getCurrent().getCurrent();
                continue;
            }

            Current scaledNeed = new Current(maxCPCurrent * (chargingNeed.getCurrent().getCurrent() / (double) highestTotal), chargingNeed.getCurrent().getPhases());

            ccConnectors.put(connector, createChargingCurrentConnector(connector,
                    chargingNeed.getCurrent().limit(scaledNeed)
            ));
        }

        /*
         * Connectors that end up below the minimum charging current get no current.
         */
        for (SlaveConnector con : cpConnectors) {
            ChargingCurrentConnector cl = ccConnectors.get(con);
            if (cl.getCurrent().getCurrent() < minAmps && !cl.isFixed()) {
                // The stopped value is written as three-phase zero, whatever phases the connector
                // had.
                ccConnectors.put(con, createChargingCurrentConnector(con, new Current(0.0, EPhase.PHASE3)));
            }
        }

        return ccConnectors;

    }

}
