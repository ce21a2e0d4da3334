package com.solravel.lccl.smart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CurrentsTest {

	@Test
	public void phaseCurrentsAreSummedAndCappedPerPhase() {
		Currents used = new Currents(new double[] { 10, 6, 0 }).add(new Currents(16, EPhase.PHASE1));
		assertArrayEquals(new double[] { 26, 6, 0 }, used.getCurrents(), 0.001);

		// -1 on a phase of the cap means no limit there
		Currents capped = used.limit(new Currents(new double[] { 20, -1, 32 }));
		assertArrayEquals(new double[] { 20, 6, 0 }, capped.getCurrents(), 0.001);
		assertEquals(20, capped.getCurrent(), 0.001);
		assertArrayEquals(new double[] { 12, 26, 32 }, new Currents(32).substract(capped).getCurrents(), 0.001);
	}

	@Test
	public void unlimitedBudgetTakesTheLimitOnItsPhasesOnly() {
		Currents budget = new Currents(-1, EPhase.PHASE3).limit(new Current(16, EPhase.PHASE1));
		assertArrayEquals(new double[] { 16, 0, 0 }, budget.getCurrents(), 0.001);
		assertEquals(EPhase.PHASE1, budget.getPhases());
		// a section of unknown phases does not narrow a known phase count
		assertEquals(EPhase.PHASE3, new Current(16, EPhase.PHASE3).limit(new Current(10, EPhase.UNKNOWN)).getPhases());
	}

	@Test
	public void rotationTakesTheConfiguredPhases() {
		Currents measured = new Currents(new double[] { 1, 2, 3 });
		assertArrayEquals(new double[] { 2, 3, 1 }, measured.rotate(new int[] { 2, 3, 1 }).getCurrents(), 0.001);
	}
}
