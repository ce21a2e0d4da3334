package com.solravel.lccl.smart;

/**
 * Number of phases a current or power is carried on; the value is the phase count, -1 when it is
 * not known.
 */
public enum EPhase {
	/**
	 * fromValue(-1) matches UNKNOWN in the loop. The fallback is reached only for values not
	 * listed here.
	 */
	PHASE1(1, "1 phase"), PHASE2(2, "2 phases"), PHASE3(3, "3 phases"), UNKNOWN(-1, "unknown");

	private final int value;
	private final String realName;

	EPhase(int value, String realName) {
		this.value = value;
		this.realName = realName;
	}

	public int getValue() {
		return value;
	}

	public String getRealName() {
		return realName;
	}

	/**
	 * Any other value than 1, 2 or 3 gives UNKNOWN.
	 */
	public static EPhase fromValue(int value) {
		for (EPhase p : values()) {
			if (p.value == value) {
				return p;
			}
		}
		return UNKNOWN;
	}

	/**
	 * True when this carries more phases than the other. A known phase count is never bigger than
	 * an unknown or missing one, and an unknown one is bigger than any known count.
	 */
	public boolean isBigger(EPhase other) {
		if (other == null || other == UNKNOWN) {
			return false;
		}
		// For example PHASE3 against PHASE1 is true, UNKNOWN against PHASE3 is true, and UNKNOWN
		// against UNKNOWN is false.
		return this == UNKNOWN || value > other.value;
	}
}
