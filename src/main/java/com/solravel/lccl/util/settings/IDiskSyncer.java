package com.solravel.lccl.util.settings;

/**
 * Flushes buffered writes to disk, for the whole system or for one directory.
 */
public interface IDiskSyncer {

	/**
	 * Synchronize disk buffers
	 */
	void sync();
	
	/**
	 * Send a sync request for a file
	 * @param directoryName The name of the directory of the file
	 */
	void syncFile(String directoryName);
}
