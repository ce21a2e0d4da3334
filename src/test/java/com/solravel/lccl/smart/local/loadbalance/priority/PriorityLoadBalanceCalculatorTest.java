package com.solravel.lccl.smart.local.loadbalance.priority;

import static org.junit.Assert.assertArrayEquals;

import com.solravel.lccl.ocpp.RegistrationStatus;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.lccl.smart.local.loadbalance.LoadBalance;
import com.solravel.lccl.smart.local.model.SlaveChargepoint;
import com.solravel.lccl.smart.local.model.SlaveConnector;
import com.solravel.lccl.transaction.DataChargeTransaction;
import com.solravel.ws.centralsystems16.ChargePointStatus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import org.junit.Test;

import sun.misc.Unsafe;

/**
 * Two charging three-phase connectors of one slave chargepoint behind one cable. The slave objects
 * are made without their constructors (they need a running master) and given only the state the
 * balancer reads.
 */
public class PriorityLoadBalanceCalculatorTest {

	private static <T> T create(Class<T> type, Object... fields) throws Exception {
		Field u = Unsafe.class.getDeclaredField("theUnsafe");
		u.setAccessible(true);
		T o = type.cast(((Unsafe) u.get(null)).allocateInstance(type));
		for (int i = 0; i < fields.length; i += 2) {
			Field f = type.getDeclaredField((String) fields[i]);
			f.setAccessible(true);
			f.set(o, fields[i + 1]);
		}
		return o;
	}

	private static LoadBalance balance(Currents cable, SlaveConnector[] connectors, boolean sameWeight) throws Exception {
		SlaveChargepoint cp = create(SlaveChargepoint.class, "chargeBoxIdentity", "cp1", "maxCurrent", new Current(64, EPhase.PHASE3),
				"toSlaveCommunicationStatus", RegistrationStatus.ACCEPTED, "log", Logger.getLogger("cp1"), "connectors", new CopyOnWriteArrayList<>());
		for (int id = 1; id <= 2; id++) {
			connectors[id - 1] = create(SlaveConnector.class, "id", id, "chargepoint", cp, "occupied", true, "status", ChargePointStatus.CHARGING,
					"runningTransaction", new ArrayList<>(Collections.singletonList(new DataChargeTransaction(id))), "maxCurrent",
					new Current(32, EPhase.PHASE3), "supportedPhases", EnumSet.of(EPhase.PHASE1, EPhase.PHASE3), "minCurrentPriority", -1d,
					"weight", sameWeight ? 1L : (long) id);
		}
		Field list = SlaveChargepoint.class.getDeclaredField("connectors");
		list.setAccessible(true);
		((CopyOnWriteArrayList<Object>) list.get(cp)).addAll(Arrays.asList(connectors));
		return new PriorityLoadBalanceCalculator(new EnergyCalculator()).calculateLoadBalance(Collections.singletonList(cp),
				new Current(32, EPhase.PHASE3), cable, 6);
	}

	@Test
	public void twoConnectorsShareTheCableLimit() throws Exception {
		SlaveConnector[] connectors = new SlaveConnector[2];
		LoadBalance lb = balance(new Currents(32), connectors, false);
		assertArrayEquals(new double[] { 16, 16, 16 }, lb.getCurrents(connectors[0]).getCurrents(), 0.001);
		assertArrayEquals(new double[] { 16, 16, 16 }, lb.getCurrents(connectors[1]).getCurrents(), 0.001);
		assertArrayEquals(new double[] { 32, 32, 32 }, lb.getExpectedUsage().getCurrents(), 0.001);
	}

	@Test
	public void theWeakestCablePhaseLimitsThreePhaseCharging() throws Exception {
		SlaveConnector[] connectors = new SlaveConnector[2];
		LoadBalance lb = balance(new Currents(new double[] { 32, 20, 32 }), connectors, false);
		assertArrayEquals(new double[] { 10, 10, 10 }, lb.getCurrents(connectors[0]).getCurrents(), 0.001);
		assertArrayEquals(new double[] { 10, 10, 10 }, lb.getCurrents(connectors[1]).getCurrents(), 0.001);
	}

	@Test
	public void connectorsThatSortEqualAreBothBalanced() throws Exception {
		SlaveConnector[] connectors = new SlaveConnector[2];
		LoadBalance lb = balance(new Currents(32), connectors, true);
		assertArrayEquals(new double[] { 16, 16, 16 }, lb.getCurrents(connectors[0]).getCurrents(), 0.001);
		assertArrayEquals(new double[] { 16, 16, 16 }, lb.getCurrents(connectors[1]).getCurrents(), 0.001);
	}
}
