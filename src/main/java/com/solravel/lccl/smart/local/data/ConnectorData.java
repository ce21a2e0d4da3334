/*
 * Holds the mutable state of one charging connector: status and error code, on/reserved/occupied
 * flags, current limits, phase offsets, usage history, the active transaction, the charging state
 * and scheduling values such as priority and weight. Other code sets values through the setters
 * and reads them back through the getters; no method here changes state on its own.
 * createStatusString turns most of this state into an indented multi-line log report, using
 * CableData helpers for current and phase-rotation text. equals, hashCode and toString cover the
 * same fourteen fields and leave out the transaction, charging-state and scheduling fields.
 */
package com.solravel.lccl.smart.local.data;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.smart.AVGCurrentUsage;
import com.solravel.lccl.smart.ChargingNeeds;
import com.solravel.lccl.smart.ChargingState;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.CurrentUsageHistory;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.lccl.smart.Power;
import com.solravel.lccl.smart.local.loadbalance.ChargingCurrentConnector;
import com.solravel.lccl.transaction.DataChargeTransaction;
import com.solravel.lccl.util.IOUtils;
import com.solravel.ws.centralsystems16.ChargePointErrorCode;
import com.solravel.ws.centralsystems16.ChargePointStatus;

import java.util.Date;
import java.util.Set;

public final class ConnectorData extends AbstractJsonExtensionRequest<ConnectorData> {
	/**
	 * Printed first in the status report and compared in equals.
	 */
	private int id;
	
	private ChargePointErrorCode errorCode;
	private ChargePointStatus status;
	private Date lastestStatusUpdate;
	
	/**
	 * Of the three flags, only on starts true; reserved and occupied start false until a setter
	 * runs.
	 */
	private boolean isReserved = false;
	private boolean on = true;
	
	private boolean occupied = false;
	
	private Current maxCurrent;
	private Set<EPhase> supportedPhases;
	/**
	 * Added to switchedPhasesOfConnectorOffset for the first phase-rotation line of the report;
	 * unlike the connector's own offset, it takes no part in equals or hashCode.
	 */
	private int parentSwitchedPhasesOfConnectorOffset;
	private int switchedPhasesOfConnectorOffset;
	private CurrentUsageHistory currentUsageHistory;
	
	private Integer maxEnergyAmountPerTransaction;
	
	private Current chargingNeeds = null;
	
	private Current latestLimitSet = null;
	/**
	 * Boxed so it can hold a third, unset state besides accepted and rejected.
	 */
	private Boolean latestLimitSetAccepted;
	
	private DataChargeTransaction transaction;
	
	private ChargingState chargingState;
	
	/**
	 * Printed next to prior in the report header.
	 */
	private long weigth;
	
	private Current calculatedNeeds = null;

	/**
	 * Starts at -1 and is printed as stored.
	 */
	private int prior = -1;

	private boolean hasPriority = false;

	/**
	 * Starts at -1 and is printed only when hasPriority is true, so the report shows it only after
	 * that flag has been set.
	 */
	private double minCurrentPriority = -1;

	private boolean fullPotential = false;
	
	/**
	 * Appended through its own toString as the last line of the report, and only when non-null.
	 */
	private ChargingCurrentConnector latestChargingCurrentConnector = null;

	/**
	 * Writes "starter name: \t" followed by the three-phase current and then ender, and writes
	 * nothing at all for a null current, so missing values leave no empty line.
	 */
	private static void printCurrent(StringBuilder b, String starter, String ender, Current c, String name) {
		if (c != null) {
			b.append(starter);
			b.append(name);
			b.append(": \t");
			CableData.print3PhaseCurrent(c, b);
			b.append(ender);
		}
	}
	
	/**
	 * Divides the power by 1000.0 before formatting with the shared decimal format, so 7400
	 * becomes 7.4 followed by "kwh"; a null power writes nothing.
	 */
	private static void printPower(StringBuilder b, String starter, String ender, Power p, String name) {
		if (p != null) {
			b.append(starter);
			b.append(name);
			b.append(": \t");
			b.append(IOUtils.DECIMALFORMAT.format(p.getPower()/1000.d));
			b.append("kwh");
			b.append(ender);
		}
	}
	
	public ChargingCurrentConnector getLatestChargingCurrentConnector() {
		return latestChargingCurrentConnector;
	}

	public void setLatestChargingCurrentConnector(ChargingCurrentConnector latestChargingCurrentConnector) {
		this.latestChargingCurrentConnector = latestChargingCurrentConnector;
	}

	public DataChargeTransaction getTransaction() {
		return transaction;
	}

	public void setTransaction(DataChargeTransaction transaction) {
		this.transaction = transaction;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public ChargePointErrorCode getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(ChargePointErrorCode errorCode) {
		this.errorCode = errorCode;
	}
	public ChargePointStatus getStatus() {
		return status;
	}
	public void setStatus(ChargePointStatus status) {
		this.status = status;
	}
	public Date getLastestStatusUpdate() {
		return lastestStatusUpdate;
	}
	public void setLastestStatusUpdate(Date lastestStatusUpdate) {
		this.lastestStatusUpdate = lastestStatusUpdate;
	}
	public boolean isReserved() {
		return isReserved;
	}
	public void setReserved(boolean isReserved) {
		this.isReserved = isReserved;
	}
	
	public boolean isOn() {
		return on;
	}
	public void setOn(boolean on) {
		this.on = on;
	}
	public boolean isOccupied() {
		return occupied;
	}
	public void setOccupied(boolean occupied) {
		this.occupied = occupied;
	}
	public Current getMaxCurrent() {
		return maxCurrent;
	}
	public void setMaxCurrent(Current maxCurrent) {
		this.maxCurrent = maxCurrent;
	}
	public Set<EPhase> getSupportedPhases() {
		return supportedPhases;
	}
	public void setSupportedPhases(Set<EPhase> supportedPhases) {
		this.supportedPhases = supportedPhases;
	}
	public int getSwitchedPhasesOfConnectorOffset() {
		return switchedPhasesOfConnectorOffset;
	}
	public void setSwitchedPhasesOfConnectorOffset(int switchedPhasesOfConnectorOffset) {
		this.switchedPhasesOfConnectorOffset = switchedPhasesOfConnectorOffset;
	}
	public Integer getMaxEnergyAmountPerTransaction() {
		return maxEnergyAmountPerTransaction;
	}
	public void setMaxEnergyAmountPerTransaction(Integer maxEnergyAmountPerTransaction) {
		this.maxEnergyAmountPerTransaction = maxEnergyAmountPerTransaction;
	}
	public Current getLatestLimitSet() {
		return latestLimitSet;
	}
	public void setLatestLimitSet(Current latestLimitSet) {
		this.latestLimitSet = latestLimitSet;
	}
	public CurrentUsageHistory getCurrentUsageHistory() {
		return currentUsageHistory;
	}
	public void setCurrentUsageHistory(CurrentUsageHistory currentUsageHistory) {
		this.currentUsageHistory = currentUsageHistory;
	}
	public Current getChargingNeeds() {
		return chargingNeeds;
	}
	public void setChargingNeeds(Current chargingNeeds) {
		this.chargingNeeds = chargingNeeds;
	}

	@Override
	public String toString() {
		// Lists the same fields that equals compares, under a fixed label.
		return "SlaveConnectorData [id=" + id + ", errorCode=" + errorCode + ", status=" + status
				+ ", lastestStatusUpdate=" + lastestStatusUpdate + ", isReserved=" + isReserved + ", on=" + on
				+ ", occupied=" + occupied + ", maxCurrent=" + maxCurrent + ", supportedPhases=" + supportedPhases
				+ ", switchedPhasesOfConnectorOffset=" + switchedPhasesOfConnectorOffset + ", currentUsageHistory="
				+ currentUsageHistory + ", maxEnergyAmountPerTransaction=" + maxEnergyAmountPerTransaction
				+ ", chargingNeeds=" + chargingNeeds + ", LatestLimitSet=" + latestLimitSet +"]";
	}

	@Override
	public int hashCode() {
		// Folds the same fields as equals with multiplier 31, mapping null to 0 and booleans to
		// 1231 or 1237 as Boolean.hashCode does, so equal instances hash alike. Changing any of
		// these fields while the instance sits in a hash-based collection changes its hash.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((latestLimitSet == null) ? 0 : latestLimitSet.hashCode());
		result = prime * result + ((chargingNeeds == null) ? 0 : chargingNeeds.hashCode());
		result = prime * result + ((currentUsageHistory == null) ? 0 : currentUsageHistory.hashCode());
		result = prime * result + ((errorCode == null) ? 0 : errorCode.hashCode());
		result = prime * result + id;
		result = prime * result + (isReserved ? 1231 : 1237);
		result = prime * result + ((lastestStatusUpdate == null) ? 0 : lastestStatusUpdate.hashCode());
		result = prime * result + ((maxCurrent == null) ? 0 : maxCurrent.hashCode());
		result = prime * result + ((maxEnergyAmountPerTransaction == null) ? 0 : maxEnergyAmountPerTransaction.hashCode());
		result = prime * result + (occupied ? 1231 : 1237);
		result = prime * result + (on ? 1231 : 1237);
		result = prime * result + ((status == null) ? 0 : status.hashCode());
		result = prime * result + ((supportedPhases == null) ? 0 : supportedPhases.hashCode());
		result = prime * result + switchedPhasesOfConnectorOffset;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The class is final, so this exact-class check accepts the same objects as an instanceof
		// check would.
		if (getClass() != obj.getClass())
			return false;
		ConnectorData other = (ConnectorData) obj;
		if (latestLimitSet == null) {
			if (other.latestLimitSet != null)
				return false;
		} else if (!latestLimitSet.equals(other.latestLimitSet))
			return false;
		if (chargingNeeds == null) {
			if (other.chargingNeeds != null)
				return false;
		} else if (!chargingNeeds.equals(other.chargingNeeds))
			return false;
		if (currentUsageHistory == null) {
			if (other.currentUsageHistory != null)
				return false;
		} else if (!currentUsageHistory.equals(other.currentUsageHistory))
			return false;
		// Error code and status are compared by reference, not with equals.
		if (errorCode != other.errorCode)
			return false;
		if (id != other.id)
			return false;
		if (isReserved != other.isReserved)
			return false;
		if (lastestStatusUpdate == null) {
			if (other.lastestStatusUpdate != null)
				return false;
		} else if (!lastestStatusUpdate.equals(other.lastestStatusUpdate))
			return false;
		if (maxCurrent == null) {
			if (other.maxCurrent != null)
				return false;
		} else if (!maxCurrent.equals(other.maxCurrent))
			return false;
		if (maxEnergyAmountPerTransaction == null) {
			if (other.maxEnergyAmountPerTransaction != null)
				return false;
		} else if (!maxEnergyAmountPerTransaction.equals(other.maxEnergyAmountPerTransaction))
			return false;
		if (occupied != other.occupied)
			return false;
		if (on != other.on)
			return false;
		if (status != other.status)
			return false;
		if (supportedPhases == null) {
			if (other.supportedPhases != null)
				return false;
		} else if (!supportedPhases.equals(other.supportedPhases))
			return false;
		if (switchedPhasesOfConnectorOffset != other.switchedPhasesOfConnectorOffset)
			return false;
		return true;
	}

	/**
	 * Writes a multi-line, tab-indented status report into b for logs. latestLimitSetAccepted may
	 * be null, and is then printed as unknown. calc is only used when a
	 * charging state with needs is present.
	 */
	public void createStatusString(StringBuilder b, EnergyCalculator calc) {
		b.append("ID ");
		b.append(id);
		b.append(" (");
		b.append(status);
		b.append(")");

		// After the "ID n (status)" header, each detail line starts with a newline and tabs so it
		// lines up under the header.
		b.append("\n\t\t\t");
		b.append("prior: ");
		b.append(prior);
		b.append(" [weight: ");
		b.append(weigth);
		b.append("]\n\t\t\t");
		
		// The priority line with its minimum current appears only for connectors flagged with
		// priority.
		if (hasPriority) {
			b.append("Connector PRIORITY with ");
			b.append(IOUtils.DECIMALFORMAT.format(minCurrentPriority));
			b.append("A");
			b.append("\n\t\t\t");
		}

		b.append("limit ");
		CableData.print3PhaseCurrent(maxCurrent, b);

		
		b.append("\n\t");
		// Prints the rotation for the sum of the connector's own offset and its parent's offset;
		// for example, an own offset of 1 and a parent offset of 2 passes 3.
		CableData.printPhaseRotation(getSwitchedPhasesOfConnectorOffset() + getParentSwitchedPhasesOfConnectorOffset(), b);

		
		
		b.append("\n\ttov grid: ");
		// This line uses only the connector's own offset, without the parent's.
		CableData.printPhaseRotation(getSwitchedPhasesOfConnectorOffset(), b);

		
		b.append("\n\t\t\t");
		b.append("LatestLimitSet ");
		CableData.print3PhaseCurrent(latestLimitSet,b);
		b.append("(");
		// The field has no default, so a null value is printed as unknown.
		b.append(latestLimitSetAccepted == null ? "Unknown" : (latestLimitSetAccepted ? "Accepted" : "Rejected"));
		b.append(")");

		if (transaction != null) {
			b.append("\n\t\t\t");
			b.append("Transaction: ");
			// A transaction without an id is shown by its private id in square brackets, so the
			// two kinds of id can be told apart in the log.
			if (transaction.getId() == null) {
				b.append("[");
				b.append(transaction.getPrivateID());
				b.append("]");
			} else {
				b.append(transaction.getId());
			}


			b.append("\tToken: ");
			// The token and start labels are always written, and their values are left blank when
			// null.
			if (transaction.getToken() != null)
				b.append(transaction.getToken().getTokenCode());
			b.append("\tStart: ");
			if (transaction.getStartDate() != null) {
				b.append(transaction.getStartDate());
			}
			b.append("\tConsumption: ");
			// The energy amount is joined to " wh" by string concatenation.
			b.append(transaction.getCurrentEnergyAmount() + " wh");
			if (transaction.isSuspectedAsFull()) {
				b.append(" [SUSPECTED TO BE FULL]");
			}
		}

		// Writes nothing when no charging state is set.
		appendChargingState(chargingState, b, calc);
		
		if (latestChargingCurrentConnector != null) {
			b.append("\n\t\t\t");
			b.append(latestChargingCurrentConnector);
		}
	}

	/**
	 * Whenever state is non-null, this expects currentUsageHistory to be set, and it expects a
	 * charging rate whenever needs are present, because both are used without a null check.
	 */
	private void appendChargingState(ChargingState state, StringBuilder b, EnergyCalculator calc) {
		if (state != null) {
			b.append("\n\t\t\t");
			b.append("Charging State: ");

			b.append("\n\t\t\t\t");
			b.append("Current used: \t");
			b.append(CableData.print(state.getCurrentUsage()));

			b.append("\n\t\t\t\t");
			b.append("Current offered: \t");
			b.append(CableData.print(state.getCurrentOffered()));

			b.append("\n\t\t\t\t");
			b.append("Current needed calculated: \t");
			CableData.print3PhaseCurrent(calculatedNeeds, b);

			b.append("\n\t\t\t\t");
			// The average is recalculated from the history on every call rather than cached.
			AVGCurrentUsage avgcurrentUsage = currentUsageHistory.calculateAverageFromLatestChargingMode3Session();
			b.append("Current avg calculated: \t");
			b.append(avgcurrentUsage);

			
			
			b.append("\n\t\t\t\t");

			ChargingNeeds needs = state.getNeeds();
			// Each of the six currents is printed only if it is non-null; the charging rate is
			// turned into watt-hours by calc and then shown in thousands by printPower.
			if (needs != null) {
				b.append("\t");
				b.append("Charging needs: \t\n");
				printCurrent(b, "\t\t\t\t\t\t", "\n", needs.getCable(), "PP max");
				printCurrent(b, "\t\t\t\t\t\t", "\n", needs.getMaxCar(), "Car max");
				printCurrent(b, "\t\t\t\t\t\t", "\n", needs.getMinStartForCar(), "Car min to start");
				printCurrent(b, "\t\t\t\t\t\t", "\n", needs.getMaxToken(), "Token max");
				printCurrent(b, "\t\t\t\t\t\t", "\n", needs.getMinToken(), "Token min");
				printCurrent(b, "\t\t\t\t\t\t", "\n", needs.getNeeds(), "Needs");
				printPower(b, "\t\t\t\t\t\t", "\n", needs.getChargingRate().calculateWh(calc), "ChargingRate");
			}
		}
	}

	public Boolean getLatestLimitSetAccepted() {
		return latestLimitSetAccepted;
	}

	public void setLatestLimitSetAccepted(Boolean latestLimitSetAccepted) {
		this.latestLimitSetAccepted = latestLimitSetAccepted;
	}

	public ChargingState getChargingState() {
		return chargingState;
	}

	public void setChargingState(ChargingState chargingState) {
		this.chargingState = chargingState;
	}

	public long getWeigth() {
		return weigth;
	}

	public void setWeigth(long weigth) {
		this.weigth = weigth;
	}

	public Current getCalculatedNeeds() {
		return calculatedNeeds;
	}

	public void setCalculatedNeeds(Current calculatedNeeds) {
		this.calculatedNeeds = calculatedNeeds;
	}

	public int getPrior() {
		return prior;
	}

	public void setPrior(int prior) {
		this.prior = prior;
	}

	public int getParentSwitchedPhasesOfConnectorOffset() {
		return parentSwitchedPhasesOfConnectorOffset;
	}

	public void setParentSwitchedPhasesOfConnectorOffset(int parentSwitchedPhasesOfConnectorOffset) {
		this.parentSwitchedPhasesOfConnectorOffset = parentSwitchedPhasesOfConnectorOffset;
	}
	
	public boolean isHasPriority() {
		return hasPriority;
	}

	public void setHasPriority(boolean hasPriority) {
		this.hasPriority = hasPriority;
	}

	public double getMinCurrentPriority() {
		return minCurrentPriority;
	}

	public void setMinCurrentPriority(double minCurrentPriority) {
		this.minCurrentPriority = minCurrentPriority;
	}

	public boolean isFullPotential() {
		return fullPotential;
	}

	public void setFullPotential(boolean fullPotential) {
		this.fullPotential = fullPotential;
	}
}
