/*
 * Keeps one object in a file plus a backup, so a failed read can fall back to the previous write.
 * Subclasses supply the file for an index and the actual read and write. store moves the current
 * file to the backup name before writing. retrieve reads the current file, and if nothing usable
 * comes back it renames the backup over the current file and reads again. A failed write switches
 * later writes to the next unused index; store, retrieve and clear all synchronize on the
 * instance.
 */
package com.solravel.lccl.util;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractFileStore<T> {

	protected final File bak;
	protected final Logger LOG;
	protected final String name;
	protected final File dir;

	protected File f;

	/**
	 * Lowest index findNext will still try; it only grows, so an index is never offered twice.
	 */
	private int next = 0;

	public AbstractFileStore(String name, File dir) {
		if (!dir.exists() || !dir.isDirectory()) {
			dir.mkdirs();
		}
		this.dir = dir;
		this.name = name;
		// f is set to index 0 first because findLatest returns f when its loop finds nothing.
		f = this.getFile(0);
		f = this.findLatest();
		bak = new File(dir, name + ".store.bak");
		LOG = Logger.getLogger(getClass().getSimpleName() + "." + name);
	}

	/**
	 * Demo store whose write fails on every second call, exercising the backup fallback and the
	 * switch to a new file.
	 */
	public static void main(String args[]) {
		AbstractFileStore<Object> s = new AbstractFileStore<Object>("test", new File("test_store")) {

			int i = 0;

			@Override
			protected File getFile(int i) {
				return new File(this.dir, "test" + i);
			}

			@Override
			protected Object read(File f) throws Exception {
				return new Object();
			}

			@Override
			protected void write(Object object, File f) throws IOException {
				i++;
				if (i % 2 == 0) {
					throw new IOException();
				}
				f.createNewFile();
			}

		};
		s.store(new Object());
		s.retrieve();
		s.store(new Object());
		s.retrieve();
		s.store(new Object());
		s.retrieve();
		s.store(new Object());
		s.retrieve();
		s.store(new Object());
		s.retrieve();
		s.store(new Object());
		s.retrieve();
		s.store(new Object());
		s.retrieve();
		s.store(new Object());
		s.retrieve();
		s.store(new Object());
		s.retrieve();
		s.store(new Object());
		s.retrieve();

	}

	protected File findLatest() {
		File f2, f3 = null;
		for (int i = 0; i < 30; i++) {
			f2 = this.getFile(i);
			f3 = f2;
			if (!f2.canRead() || !f2.canWrite()) {
				if (f3 != null) {
					if (f3.canRead() && f3.canWrite()) {
						return f3;
					}
				}
			}
		}
		return f;
	}

	protected abstract File getFile(int i);

	private File findNext() {
		File f2;
		// Takes the first index from next up to 99 whose file does not exist; if all exist,
		// writing stays on the current file.
		for (int i = next; i < 100; i++) {
			f2 = this.getFile(i);
			if (!f2.exists()) {
				next = i + 1;
				return f2;
			}
		}
		return f;
	}

	public final synchronized T retrieve() {
		T ret = null;
		if (f.exists()) {
			try {
				ret = doRead(f);
			} catch (Exception e) {
				LOG.log(Level.SEVERE, "Unable to read", e);
			}
		}
		if (ret == null && bak.exists()) {
			// The rename moves the backup onto the current name, so after a fallback no backup
			// exists until the next store.
			bak.renameTo(f);
			if (f.exists()) {
				LOG.info("Using backup");
				try {
					ret = doRead(f);
				} catch (Exception e) {
					LOG.log(Level.SEVERE, "Unable to read", e);
				}
			}
		}
		return ret;
	}

	protected T doRead(File f) throws Exception {
		if (!f.canRead()) {
			return null;
		}
		// An unreadable or empty file counts as no value without calling read, which also lets an
		// empty placeholder trigger the backup fallback.
		if (f.length() <= 0) {
			return null;
		}
		return read(f);
	}

	protected abstract T read(File f) throws Exception;

	public final synchronized void store(T object) {
		LOG.info("Store");
		if (object == null) {
			clear();
		} else {
			if (f.exists()) {
				// A rename rather than a copy: if write then fails, the previous value survives
				// only as the backup.
				f.renameTo(bak);
			}
			try {
				write(object, f);
			} catch (IOException e) {
				LOG.log(Level.SEVERE, "Unable to write", e);
				// The new file is created empty, so a later retrieve reads null from it and falls
				// back to the backup, which still holds the last good value.
				f = this.findNext();
				try {
					f.createNewFile();
				} catch (IOException e1) {
				}
				LOG.severe("Writing next time to " + f + " to solve this disk problem");
			}
		}
		LOG.info("Store completed");
	}

	protected abstract void write(T object, File f) throws IOException;

	public synchronized void clear() {
		LOG.info("Clear");
		try {
			if (f.exists()) {
				f.delete();
			}
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Could not delete ?", e);
		}
		try {
			if (bak.exists()) {
				bak.delete();
			}
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Could not delete ?", e);
		}
		LOG.info("Clear completed");
	}
}
