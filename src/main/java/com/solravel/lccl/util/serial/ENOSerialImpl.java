package com.solravel.lccl.util.serial;

import com.pi4j.io.serial.impl.SerialImpl;

public class ENOSerialImpl extends SerialImpl {
	@Override
	public void open(final String device, final int baudRate) {
		super.open(device, baudRate);
		// The open state is reset here so that an instance shut down earlier can be opened again.
		this.isshutdown = false;
	}
	
	@Override
	public void close() {
		super.close();
		// Marks the descriptor as no longer valid after closing, so later calls do not reuse the
		// old one.
		this.fileDescriptor = -1;
	}
	
	@Override
	public void shutdown() {
		super.shutdown();
		this.isshutdown = true;
		this.monitor = null;
	}

	/**
	 * This does not flush the data but actually discards the data! Pi4j library has not implemented flush yet. You should call drain instead.
	 */
	@Override
	public void flush() {
		// This always throws, so calling code must use drain instead.
		throw new UnsupportedOperationException("This call actually discards the data! The PI4J library does not support flushing!");
	}
	
	public void drain() {
		super.flush();
	}
}
