/*
 * Maps language string keys to a memory address and a byte size, each entry describing one fixed
 * slot. fromName finds an entry by its key ignoring case, and the getters expose the address and
 * size for reading or writing that slot.
 */
package com.solravel.lccl.smed;

public enum ELanguageString {
	ACTUAL("language.smed.actual", 0x8000, 16),
	KWH("language.smed.kwh", 0x8010, 16),
	WELCOME("language.smed.welcome", 0x8020, 16),
	SCAN("language.smed.scan", 0x8030, 16),
	SERIAL("language.smed.serial", 0x8040, 16),
	FWVERSION("language.smed.fwversion", 0x8050, 16),
	START("language.smed.start", 0x8060, 16),
	SESSION("language.smed.session", 0x8070, 16),
	REQUESTED("language.smed.requested", 0x8080, 16),
	STARTED("language.smed.started", 0x8090, 16),
	INPROGRESS("language.smed.inprogress", 0x80A0, 16), 
	STOPPED("language.smed.stopped", 0x80B0, 16),
	STOP("language.smed.stop", 0x80C0, 16),
	CONSUMED("language.smed.consumed", 0x80D0, 16),
	STOPWATCH("language.smed.stopwatch", 0x80E0, 16),
	UID("language.smed.uid", 0x80F0, 16),
	TXID("language.smed.txid", 0x8100, 16),
	/**
	 * TAKEPIC takes 96 bytes, so its slot spans 0x8110 to 0x816F and HISTORY starts at 0x8170; the
	 * slots are contiguous, so changing a size means shifting every later address.
	 */
	TAKEPIC("language.smed.takepic", 0x8110, 96),
	HISTORY("language.smed.history", 0x8170, 32), 
	NOHISTORY("language.smed.nohistory", 0x8190, 16),
	OUTOFORDER("language.smed.outoforder", 0x81A0, 16),
	CONTACT("language.smed.contact", 0x81B0, 16),
	SUPPLIER("language.smed.supplier", 0x81C0, 16),
	SESSIONREFUSED("language.smed.sessionrefused", 0x81D0, 16),
	ACTIVATEHISTORY("language.smed.activatehistory", 0x81E0, 16),
	OF("language.smed.of", 0x81F0, 16),
	HELLO("language.smed.hello", 0x8200, 16);

	private String name;
	private int address;
	private int size;

	ELanguageString(String name, int address, int size) {
		this.name = name;
		this.address = address;
		this.size = size;
	}

	public String getName() {
		return name;
	}

	public int getAddress() {
		return address;
	}

	public int getSize() {
		return size;
	}

	public static ELanguageString fromName(String name) {
		for (ELanguageString l : ELanguageString.values()) {
			// Matching ignores case, so "LANGUAGE.SMED.KWH" finds KWH; a null or unknown name
			// falls through and returns null.
			if (l.name.equalsIgnoreCase(name)) {
				return l;
			}
		}
		return null;
	}
}
