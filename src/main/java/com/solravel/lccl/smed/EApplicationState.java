/*
 * Enumerates application states, each paired with a numeric id and the action to take when a
 * command fails in that state. fromId maps an id back to its state by linear scan, and
 * isShowingHistory groups the history states that come after activation.
 */
package com.solravel.lccl.smed;

public enum EApplicationState {
	INIT(0, CommandFailedAction.WAIT_RETRY),
	READY(1, CommandFailedAction.WAIT_RETRY),
	SESSIONREQUESTED(2, CommandFailedAction.ABORT),
	SESSIONREMOTELYSTARTED(3, CommandFailedAction.ABORT),
	SESSIONSTARTED(4, CommandFailedAction.ABORT),
	SESSIONINPROGRESS(5, CommandFailedAction.ABORT),
	SESSIONSTOPPED(6, CommandFailedAction.STOPSHOWHISTORY_WAIT_RETRY),
	SESSIONEND(7, CommandFailedAction.STOPSHOWHISTORY_WAIT_RETRY),
	ERROR(8, CommandFailedAction.STOPSHOWHISTORY_WAIT_RETRY),
	SESSIONREFUSED(9, CommandFailedAction.STOPSHOWHISTORY_WAIT_RETRY),
	HISTORYACTIVATE(10, CommandFailedAction.STOPSHOWHISTORY_WAIT_RETRY),
	HISTORYSTARTED(11, CommandFailedAction.STOPSHOWHISTORY_WAIT_RETRY),
	HISTORYSHOW(12, CommandFailedAction.STOPSHOWHISTORY_WAIT_RETRY),
	HISTORYNONE(13, CommandFailedAction.STOPSHOWHISTORY_WAIT_RETRY),
	HISTORYSTOPPED(14, CommandFailedAction.STOPSHOWHISTORY_WAIT_RETRY),
	/**
	 * The test states use ids 98 and 99, leaving a gap after 14, so ids are not ordinal positions
	 * and lookups must go through fromId.
	 */
	TESTCERTIFY(98, CommandFailedAction.ABORT),
	TESTGPS(99, CommandFailedAction.ABORT);

	public enum CommandFailedAction {
		ABORT,
		WAIT_RETRY,
		STOPSHOWHISTORY_WAIT_RETRY
	}

	private int id;
	private CommandFailedAction action;

	EApplicationState(int id, CommandFailedAction action) {
		this.id = id;
		this.action = action;
	}

	public int getId() {
		return this.id;
	}

	public CommandFailedAction getAction() {
		return action;
	}
	
	public boolean isShowingHistory() {
		// HISTORYACTIVATE is left out, so a state that is only activating history returns false
		// here.
		return (this == HISTORYSTARTED) || (this == HISTORYSHOW) || (this == HISTORYSTOPPED) || (this == HISTORYNONE);
	}

	public static EApplicationState fromId(int id) {
		for (EApplicationState s : EApplicationState.values()) {
			if (s.id == id) return s;
		}
		// An unknown id, such as 15, returns null rather than throwing, so callers must check the
		// result.
		return null;
	}
}
