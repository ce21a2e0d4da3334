/*
 * Keeps a persistent JSON key-value record of charge transactions, keyed by the decimal string of
 * each private ID, and bounds it by count and by age. Start, stop and update all write to that
 * key, so one entry follows a session through its lifetime; lookups go by private ID directly or
 * by chargepoint and OCPP id through a full scan. Every access to the store after construction
 * happens under transactionStoreMonitor.
 */
package com.solravel.lccl.transaction;

import com.solravel.lccl.AbstractChargingServer;
import com.solravel.lccl.util.JsonSerializableKeyValueStore;
import com.solravel.lccl.util.settings.Settings;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * All start stop transactions received from the charging
 * points
 *
 */
public class ChargeTransactionStore {

	private volatile JsonSerializableKeyValueStore<DataChargeTransaction> store;



	private final AbstractChargingServer server;

	private final Object transactionStoreMonitor = new Object();

	/**
	 * Above 0 caps the entry count, 0 stores nothing, and a negative value lets start and stop
	 * write without a cap while update skips writing.
	 */
	private final int maxTransactionToKeep;
	private final int daysTransactionsToKeep;

	public int getDaysTransactionsToKeep() {
		return daysTransactionsToKeep;
	}

	public ChargeTransactionStore(Settings settings, File storeDir,  AbstractChargingServer server) {
			this.maxTransactionToKeep = settings.getConfigProfileSettings().getTransactionsKeepMax();
			this.daysTransactionsToKeep = settings.getConfigProfileSettings().getTransactionsKeepDays();
			storeDir.mkdirs();
			// create a new store for the transactions.
			this.store = new JsonSerializableKeyValueStore<DataChargeTransaction>(storeDir, "transactions", DataChargeTransaction.class);

			// Must be set before the first pruning below, which reads the clock from the server.
			this.server = server;
			// -1 turns age pruning off; otherwise prune once now and then every four hours.
			if (this.daysTransactionsToKeep != -1) {
				removeOldTransactionsBasedOnDays();
				server.scheduleWithFixedDelay(this::removeOldTransactionsBasedOnDays, 4L, 4L, TimeUnit.HOURS);
			}

	}


	public void startTransaction(DataChargeTransaction dataChargeTransaction) {
		if (dataChargeTransaction == null) {
			return;
		}
		synchronized (this.transactionStoreMonitor) {
			if (this.maxTransactionToKeep > 0) {
				// when using transaction store we need to make sure there are no left
				// transactions causing it to grow infinitely
				// always make sure there is room for new transaction
				int tries = 5;
				// At most five removals per call: with a limit of 10 and 10 entries, one removal
				// leaves 9 and the add brings it back to 10, but a store of 30 shrinks only to 25
				// before the add.
				while (this.store.size() >= this.maxTransactionToKeep && tries-- > 0) {
					this.store.removeOldest(); // Keep only last X
				}
			}

			if (this.maxTransactionToKeep !=0) {
				// if we set to "0" no entries are stored
				this.store.add(Long.toString(dataChargeTransaction.getPrivateID()), dataChargeTransaction);
			}
		}
	}



	public void stopTransaction(DataChargeTransaction dataChargeTransaction) {

		if (dataChargeTransaction == null) {
			return;
		}
		if (maxTransactionToKeep != 0) {
			synchronized (this.transactionStoreMonitor) {
				// key is registered with the starttransaction message
				this.store.add(Long.toString(dataChargeTransaction.getPrivateID()), dataChargeTransaction);
			}
		}
	}


	public List<DataChargeTransaction> getLatestTransactions() {
		List<DataChargeTransaction> ret;
		synchronized (this.transactionStoreMonitor) {
			ret = new ArrayList<DataChargeTransaction>(this.store.retrieveAll().values());
			// Oldest start first; every stored transaction needs a start date, because comparing a
			// null one throws NullPointerException.
			ret.sort(java.util.Comparator.comparing(DataChargeTransaction::getStartDate));
		}
		return ret;
	}

	public void update(DataChargeTransaction t) {
		if (this.maxTransactionToKeep > 0) {
			synchronized (this.transactionStoreMonitor) {
				this.store.add(Long.toString(t.getPrivateID()), t);
			}
		}
	}

	public void updateTransactionFromOCPP(Long privateID, int transactionId) {
		if (privateID == null)
			return;
		synchronized (this.transactionStoreMonitor) {
			DataChargeTransaction found = this.store.get(Long.toString(privateID));
			if (found != null) {
					found.setId(transactionId);
					// update takes the same monitor again, which works because Java monitors are
					// reentrant; the found object is changed in place and then written back.
					update(found);
				}
		}
	}

	public DataChargeTransaction findTransactionPrivateID(Long privateID) {
		if (privateID == null)
			return null;
		synchronized (this.transactionStoreMonitor) {
			DataChargeTransaction found = this.store.get(Long.toString(privateID));
			return found;
		}
	}

	public DataChargeTransaction findTransaction(String chargeBoxIdentity, Integer transactionId) {
		if (transactionId == null)
			return null;
		synchronized (this.transactionStoreMonitor) {
			List<DataChargeTransaction> transactions = new ArrayList<DataChargeTransaction>(this.store.retrieveAll().values());
			for (DataChargeTransaction trans : transactions) {
				// Entries without a chargepoint identity match any chargebox, while a null
				// chargeBoxIdentity matches only those entries; the first match in the store's
				// iteration order wins.
				if (trans.getChargepointIdentity() != null && !trans.getChargepointIdentity().equals(chargeBoxIdentity)) {
					continue;
				}
				if (trans.getId() != null && trans.getId().intValue() == transactionId.intValue()) {
					return trans;
				}
			}
			return null;
		}
	}




	public void removeOldTransactionsBasedOnDays() {
		// Days become milliseconds in long arithmetic: 30 days is 2,592,000,000 ms, more than an
		// int can hold.
		long nowMinusDays = server.getClock().getCurrentDateTime() - (this.daysTransactionsToKeep* 24L*60L*60L*1000L);
		synchronized (this.transactionStoreMonitor) {
			this.store.removeOlderThen(nowMinusDays);

		}
	}

}
