/*
 * Wraps a scheduled thread pool of fifteen core daemon threads and adds retrying jobs.
 * scheduleWithRetries runs a RunnableWithResult after an initial delay. On each failure,
 * runWithRetries schedules the next attempt one period later until the retry count is used up,
 * then reports the last error through failed. Errors from the callbacks are logged but never
 * trigger another attempt, and uncaught errors on pool threads are logged through this class as
 * their handler.
 */
package com.solravel.lccl.scheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JobScheduleManager implements Thread.UncaughtExceptionHandler
{
	protected static final Logger LOG = Logger.getLogger(JobScheduleManager.class.getSimpleName());

	protected final ScheduledThreadPoolExecutor scheduler;

	public JobScheduleManager()
	{
		this.scheduler = createScheduler();
	}

	/**
	 * Makes up to retries + 1 attempts. With retries = 2 the tries are 0, 1 and 2; if try 2 also
	 * fails, failed is called one period after that failure.
	 */
	public <T> void scheduleWithRetries(
			String name,

			RunnableWithResult<T> job,

			long initialDelay,
			long period,
			TimeUnit unit,

			int retries)
	{
		schedule(
				() -> runWithRetries(name, job, period, unit, retries, 0),
				initialDelay,
				unit);
	}

	public <T> void runWithRetries(
			String name,

			RunnableWithResult<T> job,

			long period,
			TimeUnit unit,

			int retries,
			int iteration)
	{
		try {
			// The iteration shown is zero-based, so the first attempt logs as try 0 / retries.
			LOG.info(String.format(name + " (try %d / %d)", iteration, retries));

			T result = job.run();

			// Guarded separately so an exception from succeeded is only logged and is not treated
			// as a failed attempt.
			try
			{
				job.succeeded(result);
			}
			catch ( Throwable th2 )
			{
				LOG.log(Level.SEVERE, "Failed to run callback after success of job "+name, th2);
			}
		}
		catch ( Throwable th )
		{
			LOG.log(Level.SEVERE, name + " failed", th);

			// The choice between retrying and giving up runs inside the delayed task. th is the
			// failure of this attempt, so failed receives the most recent error.
			schedule(() -> {
				if (iteration < retries) {
					runWithRetries(name, job, period, unit, retries, iteration + 1);
				} else {
					try
					{
						job.failed(th);
					}
					catch ( Throwable t )
					{
						LOG.log(Level.SEVERE, "Failed to run callback after failure of job " + name, t);
					}
				}
			}, period, unit);
		}
	}

	public final ScheduledFuture<Void> schedule(Runnable runnable, long delay, TimeUnit unit)
	{
		return (ScheduledFuture<Void>) scheduler.schedule(runnable, delay, unit);
	}

	public final ScheduledFuture<Void> scheduleFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit unit)
	{
		return (ScheduledFuture<Void>) scheduler.scheduleAtFixedRate(runnable, initialDelay, period, unit);
	}

	public final ScheduledFuture<Void> scheduleWithFixedDelay(Runnable runnable, long initialDelay, long period, TimeUnit unit)
	{
		return (ScheduledFuture<Void>) scheduler.scheduleWithFixedDelay(runnable, initialDelay, period, unit);
	}

	@SuppressWarnings("unused")
	public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException
	{
		return scheduler.awaitTermination(timeout, unit);
	}

	@SuppressWarnings("unused")
	public void shutdownNow()
	{
		scheduler.shutdownNow();
	}

	public ScheduledExecutorService getScheduledThreadPool()
	{
		return scheduler;
	}

	public final <T> Future<T> submitCallable(Callable<T> c) {
		return scheduler.submit(c);
	}

	/**
	 * Exceptions thrown by tasks submitted to the executor are captured in their futures, so those
	 * do not normally reach this handler.
	 */
	@Override
	public final void uncaughtException(Thread t, Throwable e) {
		LOG.log(Level.SEVERE, "uncaughtException", e);
	}

	private ScheduledThreadPoolExecutor createScheduler() {
		ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(5*3, new ThreadFactory()
		{
			private final AtomicLong threadIDs = new AtomicLong();

			public final Thread newThread(Runnable r) {
				Thread t = new Thread(r);
				// Daemon threads do not keep the JVM alive. Priority 4 is just below normal, and
				// the names run ST 0, ST 1 and so on.
				t.setDaemon(true);
				t.setPriority(4);
				t.setName("ST " + threadIDs.getAndIncrement());
				t.setUncaughtExceptionHandler(JobScheduleManager.this);
				return t;
			}
		}, new ThreadPoolExecutor.CallerRunsPolicy());
		// Starts one core thread at once instead of waiting for the first task.
		scheduler.prestartCoreThread();
		return scheduler;
	}

}
