/*
 * Keeps requests in a disk-backed FIFO and replays them through the ocpp object while it is
 * online. Three persistent queues share one folder name: the main queue holds waiting entries, the
 * processing queue holds the entry being sent, and the temporary queue holds kept entries while
 * the main queue is rebuilt. add() serializes requests into the main queue. doBackLog() moves one
 * entry at a time into processing and removes it only after success, after the attempt limit, or
 * when it is unreadable. cleanOldBacklogMessages() drops entries while free disk space is below
 * the configured minimum.
 */
package com.solravel.lccl.ocpp;

import com.solravel.lccl.IServer;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.util.UniqueIDCreator;
import com.solravel.lccl.util.persistentdata.IPersistentQueue;
import com.solravel.lccl.util.persistentdata.PersistentQueueImpl;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Backlog that writes to a {@link PersistentQueueImpl}.
 *
 */
public class BackLog
{

	/**
     * The Constant LOG.
     */
	public final static Logger LOG = Logger.getLogger("OCPP_" + BackLog.class.getSimpleName());
	
	/**
	 * Divisor that turns getFreeSpace() bytes into whole megabytes, rounding down.
	 */
	private final static long BYTES_PER_MB = 1024 * 1024;
	private static final String CONTEXT_FILE = "context";

	/**
	 * Meant to hold a single entry, the one currently being sent, so that it survives a restart
	 * and is sent first; doBackLog trims it when it holds two or more.
	 */
	private IPersistentQueue processing;
	
	private IPersistentQueue queue;

	/**
	 * Receives the entries that are kept while the main queue is drained for cleanup;
	 * flushTemporaryQueue moves them back.
	 */
	private IPersistentQueue tempQueue;

	private final File folder;

	private final IOCPP ocpp;

	private final UniqueIDCreator idCreator;

	private final IServer server;

	/**
	 * Constructor to create a new Backlog
	 * @param ocpp IOCPP 
	 * @param server IServer
	 * @param parent parent
	 * @param children child
	 * @throws IOException exception
	 */
	public BackLog(AbstractOCPP ocpp, 
			IServer server, 
			File parent, 
			String... children) 
	throws IOException
	{
		this(
				new UniqueIDCreator((v) -> server.getChargepointStateSettings().setUniqueBacklogId(v),
						() -> server.getChargepointStateSettings().getUniqueBacklogId()), 
				server, ocpp, parent, children);
	}

	/**
	 * Creates a backlog sharing id creator, server and ocpp with another backlog
	 * @param otherBackLog the other backlog
	 * @param parent the parent
	 * @param children the children 
	 * @throws IOException exception
	 */
	public BackLog(BackLog otherBackLog,
			File parent, 
			String... children) 
	throws IOException
	{
		this(
				otherBackLog.idCreator, 
				otherBackLog.server, 
				otherBackLog.ocpp, parent, children);
	}

	private BackLog(UniqueIDCreator uniqueIDCreator,
			IServer server, 
			IOCPP ocpp, 
			File parent, 
			String... children) 
	throws IOException
	{
		this.idCreator = uniqueIDCreator;
		this.server = server;
		this.ocpp = ocpp;
		// Each child is resolved below the previous one, so parent /data with children a and b
		// gives /data/a/b.
		Path myFolder = parent.toPath();
		for (String child : children) {
			myFolder = myFolder.resolve(child);
		}
		this.folder = myFolder.toFile();

		// A failed mkdirs is only logged and construction goes on.
		if (!this.folder.exists()) {
			if (!this.folder.mkdirs()) {
				LOG.warning(" Failed to create backlog folder " + this.folder.getParentFile().getAbsolutePath());
			}
		}

		// All three queues live in the folder's parent and are named after the folder, with suffix
		// Processing or Temporary for the last two; all must exist before flushTemporaryQueue runs
		// below.
		initQueue();
		initProcessingQueue();
		initTempQueue();
		
		this.diskSpaceChecker = new DiskSpaceChecker() {
			
			@Override
			public boolean hasFreeSpace() {
				// Example: 52,428,800 free bytes give 50 MB; with a configured minimum of 100 MB
				// this logs a warning and returns false.
				long keepFree = server.getConfigProfileSettings().getStorageMinimumFreeMb();
				long freeSpaceMb = folder.getFreeSpace() / BYTES_PER_MB;
				if (freeSpaceMb < keepFree) {
					LOG.warning("Only "+freeSpaceMb+"MB available in "+folder.getAbsolutePath()+". We're configured to try keeping "+keepFree+"MB free");
				}
				return freeSpaceMb >= keepFree;
			}
		};
		// Moves entries left in the temporary queue by an earlier run back into the main queue.
		flushTemporaryQueue();
	}
	
	private void initQueue() throws IOException {
		this.queue = new PersistentQueueImpl(folder.getParent(), folder.getName(), LOG);
	}

	private void initProcessingQueue() throws IOException {
		this.processing = new PersistentQueueImpl(folder.getParent(), folder.getName() + "Processing", LOG);
	}
	
	private void initTempQueue() throws IOException {
		  this.tempQueue = new PersistentQueueImpl(folder.getParent(), folder.getName() + "Temporary", LOG);
	}

	// used for test
	BackLog (DiskSpaceChecker checker, IServer server, IOCPP ocpp, Path folder) throws IOException {
		// Queues are placed directly in the given folder under fixed test names, and the disk
		// space check is injected instead of reading the configuration.
		queue = new PersistentQueueImpl(folder.toString(), "test", LOG);
		processing = new PersistentQueueImpl(folder.toString(), "testProcessing", LOG);
		tempQueue = new PersistentQueueImpl(folder.toString(), "testTemporary", LOG);
		this.diskSpaceChecker = checker;
		this.server = server;
		this.ocpp = ocpp;
		this.idCreator = new UniqueIDCreator((v) -> server.getChargepointStateSettings().setUniqueBacklogId(v),
				() -> server.getChargepointStateSettings().getUniqueBacklogId());
		this.folder = folder.toFile();
		this.folder.mkdirs();
		flushTemporaryQueue();
	}
	
	/**
	 * Only builds the File object for the context file inside the backlog folder; nothing is
	 * created on disk here.
	 */
	public File getContext() {
		return new File(folder, CONTEXT_FILE);
	}
	
	/**
	 * returns the number of elements in the processing queue and the main queue
	 * @return the total number of elements to handle
	 */
	public int getTotalQueueSize()
	{
		// Both sizes are long; their sum is narrowed to int.
		return Long.valueOf(this.processing.size() + this.queue.size()).intValue();
	}

	/**
	 * return the number of elements in the processing queue
	 * @return the number of elements to handle
	 */
	public int getProcessingQueueSize() {
		return Long.valueOf(this.processing.size()).intValue();
	}

	/**
	 * returns the first backlog object: taken from the processing queue if it has entries,
	 * otherwise peeked from the main queue
	 * @return the parsed backlog object
	 * 
	 */
	public JSonBackLogObject getFirstJsonBackLogObject() throws IOException {
		// An entry taken from processing is removed from it, while an entry from the main queue
		// stays in place.
		if (processing.isEmpty()) {
			return JSonBackLogObject.parse(this.queue.peek());
		} else {
			return JSonBackLogObject.parse(this.processing.dequeue());
		}
	}
	
    /**
     * stores the object in the back log
     * @param request	the request, which should
     * persisted
     * @param context of the given chargepoint
     */
	public void add(Object request, IOcppTransaction context) {
		// A null request is ignored and nothing is stored.
		if (null==request) {
			return;
		}
		try {
			 JSonBackLogObject req = JSonBackLogObject.create(context, request);
			 queue.enqueue(req.serializeToByteArray());
			 LOG.info("Added backlog message of type "+request.getClass().getName());
		}

		catch (IOException e) {
			// The failure is only logged, so the request is lost and the caller gets no signal.
			LOG.log(Level.SEVERE, "Unable to store backlog on disk", e);
		}
	}

	public interface DiskSpaceChecker {
		boolean hasFreeSpace();
	}
	
	private final DiskSpaceChecker diskSpaceChecker;
	
	private boolean hasFreeSpace () {
		return diskSpaceChecker.hasFreeSpace();
	}

	/**
	 * Removes all entries in this backlog including the persistent queue files. 
	 * @return number of entries that were deleted
	 */
	public int clear () {
		// The count covers processing and main entries; temporary entries are removed but not
		// counted.
		int deletedEntries = 0;
		try {
			while(!processing.isEmpty()) {
				processing.dequeue();
				deletedEntries++;
			}
			processing.gc();
			while(!tempQueue.isEmpty()) {
				tempQueue.dequeue();
			}
			tempQueue.gc();
			while (!queue.isEmpty()) {
				queue.dequeue();
				deletedEntries++;
			}
			queue.gc();
		} catch (IOException e) {
			LOG.warning("Removing persistent queue files failed with IO exception.");
		}
		return deletedEntries;
	}
	
	/**
	 * Frees space in rising order of loss: garbage collection, failed backup files, status
	 * notifications, meter values, then paired transaction messages, returning as soon as enough
	 * space is free.
	 */
	void cleanOldBacklogMessages() {
		try {
			processing.gc();
			queue.gc();
			
			if (hasFreeSpace()) {
				return;
			}
			
			// clean up old failed backlog messages
			final AtomicInteger backupFiles = new AtomicInteger(0);
			// Deletes every regular file below the backlog folder, subfolders included, named
			// failedBacklog*.bin, which matches the backups doBackLog writes for unparsable
			// entries.
			Files.walk(folder.toPath())
			  .filter(path -> Files.isRegularFile(path))
			  .filter(f -> f.getFileName().toString().endsWith(".bin"))
			  .filter(f -> f.getFileName().toString().startsWith("failedBacklog"))
			  .forEach(f ->{
				  f.toFile().delete();
				  backupFiles.incrementAndGet();
			  });
			if (backupFiles.get() > 0) {
				LOG.warning("Storage almost full. Removed "+backupFiles.get()+" failedBacklog*.bin files");
			}
			
			//try to clear part of the backlog
			for (IOCPP.RequestType type : new IOCPP.RequestType[] {
					IOCPP.RequestType.STATUS_NOTIFICATION, 
					IOCPP.RequestType.METER_VALUES
			}) {
				// Space is checked before each type, so meter values are removed only if dropping
				// status notifications was not enough.
				if (hasFreeSpace()) {
					return;
				}
				long cleanedEntries = cleanBacklogMessagesOfType(type);
				if (cleanedEntries > 0) {
					LOG.warning("Storage almost full. Deleted "+cleanedEntries+" "+type+" messages from the backlog");
				}
			}

			// try to clean paired transaction entries from the queue
			if (hasFreeSpace()) {
				return;
			}
			long cleanedEntries = deleteTransactionBacklogMessages();
			if (cleanedEntries > 0) {
				LOG.warning("Storage almost full. Deleted "+cleanedEntries+" transaction messages from the backlog!");
			}
			
			
		} catch (IOException e) {
			LOG.warning("Removing persistent queue entries failed with IO exception.");
		}
	}
	
	/**
	 * Drains the whole main queue, dropping entries of the given type and keeping the others in
	 * their original order.
	 */
	private long cleanBacklogMessagesOfType (IOCPP.RequestType type) throws IOException {
		long cleaned = 0;
		Set<String> classNamesToClear = ocpp.getClassNamesForRequestType(type); 
		while (!queue.isEmpty()) {
			JSonBackLogObject toInspect = JSonBackLogObject.parse(queue.dequeue());
			// An entry that parses to null is dropped and counted as cleaned.
			if (toInspect == null || classNamesToClear.contains(toInspect.getClassName())) {
				//unreadable or of the type to delete
				cleaned++;
			} else {
				//put the message in the temp queue
				tempQueue.enqueue(toInspect.serializeToByteArray());
			}
		}
		queue.gc();
		// The main queue is empty at this point, so the flush simply moves the kept entries back
		// in order.
		flushTemporaryQueue();
		return cleaned;
	}
	
	/**
	 * Two passes: the iterator first collects paired transaction IDs without removing anything,
	 * then the queue is drained and rebuilt without them.
	 */
	private long deleteTransactionBacklogMessages() throws IOException {
		long cleaned = 0;
		FindPairedTransactionsItemIterator iterator = new FindPairedTransactionsItemIterator ();

			queue.applyForEach(iterator);

			while (!queue.isEmpty()) {
				JSonBackLogObject toInspect = JSonBackLogObject.parse(queue.dequeue());
				// Any entry whose transaction ID is paired is dropped, whatever its class.
				if (toInspect == null || iterator.getPairedTransactionIDs().contains(toInspect.getTransactionID())) {
					//unreadable or part of a paired transaction
					cleaned++;
				} else {
					//put the message in the temp queue
					tempQueue.enqueue(toInspect.serializeToByteArray());
				}
			}
			queue.gc();
			flushTemporaryQueue();

		return cleaned;
	}

	/**
	 * Only transaction-class entries count; an ID is paired once it has been seen twice.
	 */
	private class FindPairedTransactionsItemIterator implements IPersistentQueue.ItemIterator {
		private Set<Long> paired = Collections.synchronizedSet(new HashSet<Long>());
		private Set<Long> found = Collections.synchronizedSet(new HashSet<Long>());
		private Set<String> transactionsToClear = ocpp.getClassNamesForRequestType(IOCPP.RequestType.TRANSACTIONS);
		
		Set<Long> getPairedTransactionIDs() {
			return paired;
		}
		
		@Override
		public void forEach(byte[] item) throws IOException {
			if (item == null) {
				return;
			}
			JSonBackLogObject object = JSonBackLogObject.parse(item);
			if (object == null || !transactionsToClear.contains(object.getClassName())) {
				return;
			}
			// Example: a start for ID 7 adds 7 to found; a later stop for ID 7 removes it from
			// found and adds 7 to paired; a third entry for ID 7 goes into found again while 7
			// stays paired.
			if (found.remove(object.getTransactionID())) {
				paired.add(object.getTransactionID());
			} else {
				found.add(object.getTransactionID());
			}
		}
		
	}
	
	/**
	 * If the main queue's head has an older timestamp than the temporary queue's head, the main
	 * entries are first appended behind the temporary ones, so the result starts with the
	 * temporary entries; otherwise the temporary entries are appended after the existing main
	 * entries.
	 */
	private void flushTemporaryQueue() throws IOException {
		if (!tempQueue.isEmpty()) {
			if (!queue.isEmpty() && 
					queue.peekTimestamp() < tempQueue.peekTimestamp()) {
				while(!queue.isEmpty()) {
					tempQueue.enqueue(queue.dequeue());
				}
				queue.gc();
			}
			while (!tempQueue.isEmpty()){
				queue.enqueue(tempQueue.dequeue());
			}
			tempQueue.gc();
		}
	}
	
	
    /**
     * Does the back logging
     *
     * @param pTransactionMessageAttempts the transaction message attempts
     * @param pTransactionMessageRetryInterval the transaction message retry interval
     * @param sendStartupBacklogAgainAdjustTimeDifference (if not 0) the time difference to use while sending a startup backlog message again
     */
    public void doBackLog(int pTransactionMessageAttempts, long pTransactionMessageRetryInterval,
    		long sendStartupBacklogAgainAdjustTimeDifference) {
    	// Set once a StartupBacklogObject is met in this run; every later message in the run is
    	// then sent with the adjust time difference instead of 0.
    	boolean fixAdjustTimeDifference=false;
    	// Snapshot of the size, so the loop ends even if entries are added meanwhile.
    	long backlogSize = getTotalQueueSize();
    	LOG.info("Started processing  "+backlogSize+" backlog entries.");
    	for (long index=0; index < backlogSize; index++) {
    		BackLogProcessingState state = new BackLogProcessingState();
 		try {
    			try {
    				// A new entry moves from the main queue into processing only when processing
    				// is empty, so an entry left there by a halted or failed run is sent first.
    				if (processing.isEmpty()) {
    					byte[] data = queue.dequeue();
    					if (data == null || data.length == 0) {
    						// An empty entry has already been removed from the main queue and is
    						// simply skipped.
    						continue;
    					}
    					processing.enqueue(data);
    				} else if (getProcessingQueueSize() > 1) {
        				if (getProcessingQueueSize() > 2) {
        				    LOG.severe("Something went wrong with the processing queue as size is "+getProcessingQueueSize());
        				    processing.removeAll();    					    
    					} else {
        					LOG.warning("Removing one backlog object as size processing queue = 2.");
        					processing.dequeue();
    					}
    				}
					final byte[] processingData = processing.peek();
    				if (processingData == null || processingData.length == 0) {
    					// An empty processing entry is discarded before parsing.
    					processing.removeAll();
    					continue;
    				}
    				try {
    					state.backlogObject = JSonBackLogObject.parse(processingData);
    				} catch (IOException e) {
    					try {
							// An unparsable entry is copied to a failedBacklog*.bin file, written
							// later on the low-priority executor; backlogObject stays null, so the
							// entry is removed from processing below.
							final Path backupFile = Files.createTempFile(folder.toPath(), "failedBacklog", ".bin");
							LOG.log(Level.SEVERE, "Unable to parse backlogobject. Object will be backed up in "+backupFile.toAbsolutePath().toString(), e);
							server.executeLow(() -> {
		    					try (BufferedOutputStream out = 
				    					new BufferedOutputStream(new FileOutputStream(backupFile.toFile()));) {
		    						out.write(processingData);
				    			} catch (IOException ex) {
				    				LOG.log(Level.SEVERE, "Error while trying to backup mallformatted backlog object", ex);
				    			}
							});
						} catch (IOException x) {
							LOG.log(Level.SEVERE, "Unable to parse backlogobject. Failed to create backup of mallformated file", e);
						}
    					

    				}
    			} catch (IOException e) {
    				LOG.log(Level.SEVERE, "Unable to parse backlogobject", e);
    			}
    			// Going offline halts the run and leaves the current entry in processing for the
    			// next run.
    			if (!ocpp.isOnline()) {
					return;
				} else {
    				if (null!=state.backlogObject) {
    					Object request = state.backlogObject.createRequestObject();
    					// A startup marker is not sent; it only switches the time adjustment on
    					// and is then removed at the dequeue below.
    					if ( request instanceof StartupBacklogObject ) {
    						fixAdjustTimeDifference=true;
    					} else {
    						sendBackLogMessage(state, request, fixAdjustTimeDifference, pTransactionMessageAttempts,
    								sendStartupBacklogAgainAdjustTimeDifference);
    						// The copy with the raised try count is enqueued before the old head
    						// is removed, so one copy is on disk at every moment.
    						if ( state.retry ) {
    							processing.enqueue(state.backlogObject.serializeToByteArray());
     							processing.dequeue();
    							LOG.log(Level.SEVERE, "backlog will be retried at least after " + pTransactionMessageRetryInterval + "ms, object: " + state.backlogObject);
	      		    			LOG.info("Backlog processing halted after processing "+backlogSize+" backlog entries.");
     							return;
    						}
    					}
    				} 
    		
    				// Reached after success, after the attempt limit, for a startup marker, or for
    				// an unparsable entry.
    				processing.dequeue();
    				Thread.yield();

    			}

    		} catch (Throwable t) {
    			LOG.log(Level.SEVERE, "processing backlog failed", t);
    		}
    	}

    	LOG.info("Backlog processing done for all "+backlogSize+" backlog entries.");

    	// if in the meantime new backlog objects were added 
    	// they will be handled now, taking care of the order in which they come 
    	if (getTotalQueueSize() > 0) {
			LOG.info("Backlog processing not done for "+getTotalQueueSize()+" new backlog entries, do this now.");
    		doBackLog(pTransactionMessageAttempts, pTransactionMessageRetryInterval, sendStartupBacklogAgainAdjustTimeDifference);
    	}    
    }

    private void sendBackLogMessage(BackLogProcessingState state, Object request, 
			boolean fixAdjustTimeDifference, 
			int transactionMessageAttempts,
			long sendStartupBacklogAgainAdjustTimeDifference) {
		LOG.log(Level.INFO,"sending backlog message: " + state.backlogObject.toStringS());
		try {
    		state.delete =  ocpp.doBackLoggedRequest(state.backlogObject, request,
    				(fixAdjustTimeDifference? sendStartupBacklogAgainAdjustTimeDifference : 0 ));
		} catch (Throwable t) {
			LOG.log(Level.SEVERE, "backlog failed", t);
    		CumulativeEventReporter.getInstance().reportOCCPError("backLog", t);
			state.delete = false;
			ocpp.failed();
		}

		// Example with 3 attempts: the first and second failures give tries 1 and 2 and a retry;
		// the third failure reaches 3 and the message is deleted instead.
		if (!state.delete) {
			state.retry = true;
			state.backlogObject.incrementTries();
			if (state.backlogObject.getTries() >= transactionMessageAttempts) {
				state.delete = true;
				state.retry = false;
				LOG.log(Level.SEVERE,"backlog delete after "
						+ state.backlogObject.getTries() + " tries, message: " + state.backlogObject);
			}

		} 

	}

	/**
	 * Per-entry result: delete starts true and retry false, and only sendBackLogMessage changes
	 * them.
	 */
	private static class BackLogProcessingState {
		public JSonBackLogObject backlogObject;
		private boolean delete = true;
		private boolean retry = false;

	}

}
