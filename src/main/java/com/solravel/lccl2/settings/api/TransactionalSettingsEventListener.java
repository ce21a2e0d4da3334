/*
 * Listener that ignores the event's contents and runs a fixed transaction on the repository given
 * at construction each time an event arrives. The sync flag goes to the base class, and the
 * two-argument constructor passes false.
 */
package com.solravel.lccl2.settings.api;

public class TransactionalSettingsEventListener extends SettingsEventListener {
    private final ISettingsRepository originalRepo;
    private final ISettingsTransaction transaction;

    public TransactionalSettingsEventListener(ISettingsRepository repo, ISettingsTransaction transaction) {
        this(repo, transaction, false);
    }

    public TransactionalSettingsEventListener(ISettingsRepository repo, ISettingsTransaction transaction, boolean sync) {
        super(sync);
        originalRepo = repo;
        this.transaction = transaction;
    }

    @Override
    public void onEvent(ISettingsEvent settingsEvent) {
        // The transaction runs through the repository's runTransaction.
        originalRepo.runTransaction(transaction);
    }
}
