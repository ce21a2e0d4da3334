/*
 * Runs a wrapped IScreen on its own background thread and exposes it through a dynamic proxy that
 * implements IScreen. Calls to void proxy methods become ExecuteMethod entries in a bounded queue,
 * and the worker loop in run takes them off one at a time and replays them by reflection on the
 * wrapped object. Calls that return a value run at once on the caller's thread. When no call
 * arrives for 30 seconds, the worker calls update instead, and a replayed stop or an
 * InterruptedException ends the loop.
 */
package com.solravel.lccl.screen;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class AsyncScreen implements InvocationHandler, Runnable {
	private final static Logger log = Logger.getLogger(AsyncScreen.class.getSimpleName());
	private final IScreen async;
	private final Thread thread;
	private final LinkedBlockingQueue<ExecuteMethod> queue = new LinkedBlockingQueue<ExecuteMethod>(
			30);
	private volatile boolean running;

	public AsyncScreen(IScreen async) {
		this.async = async;
		this.thread = new Thread(this);
		this.thread.setName("Async screen thread");
		// The thread starts here, so the worker is already polling before createAsyncScreen hands
		// out a proxy.
		this.thread.setPriority(Thread.NORM_PRIORITY - 1);
		this.thread.setDaemon(true);
		this.running = true;
		this.thread.start();
	}

	public void run() {
		while (this.running) {
			try {
				// The 30 second poll timeout is what drives update: an idle queue for that long
				// yields null and falls into the update branch.
				ExecuteMethod executeMethod = this.queue.poll(30,
						TimeUnit.SECONDS);
				if (executeMethod != null) {
					try {
						invoke(executeMethod);
					} catch (InterruptedException t) {
						// An interrupt raised by the replayed call ends the worker instead of
						// being logged like other failures.
						break;
					} catch (Throwable t) {
						log.log(Level.SEVERE, "error during invoke screen",
								t);
					}
				} else {
					try {
						this.async.update();
					} catch (InterruptedException t) {
						break;
					} catch (Throwable t) {
						log.log(Level.SEVERE, "error during update screen",
								t);
					}
				}
			} catch (InterruptedException t) {
				break;
			}
		}
	}

	public IScreen createAsyncScreen() {
		return (IScreen) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { IScreen.class }, this);
	}

	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		ExecuteMethod executeMethod = new ExecuteMethod(method, args);
		// Every IScreen method returns void, so all proxy calls take the queued path and return
		// null at once.
		if (Void.class.equals(method.getReturnType())
				|| void.class.equals(method.getReturnType())) {
			doRun(executeMethod);
		} else {
			return invoke(executeMethod);
		}
		return null;
	}

	private void doRun(ExecuteMethod executeMethod) {
		try {
			// If the queue stays full for 20 seconds, offer returns false and the call is not
			// queued; an interrupt while waiting also leaves it unqueued.
			this.queue.offer(executeMethod, 20, TimeUnit.SECONDS);
		} catch (InterruptedException i) {
		}
	}

	public final Object invoke(ExecuteMethod executeMethod)
			throws InterruptedException {
		if (executeMethod.method != null
				&& executeMethod.method.getName().equals("stop")) {
			// Stops the loop once stop itself has been taken from the queue and executed.
			this.running = false;
		}
		try {
			// The method is found again by name and parameter types on the wrapped object's
			// runtime class, which is required to be public.
			Method m = async.getClass().getMethod(
					executeMethod.method.getName(),
					executeMethod.method.getParameterTypes());
			if (m == null)
				return null;
			return m.invoke(async, executeMethod.args);
		} catch (InvocationTargetException i) {
			if (i.getTargetException() != null
					&& (i.getTargetException() instanceof InterruptedException)) {
				// The interrupt flag is cleared and a new InterruptedException is thrown, so run
				// treats it like an interrupt of the worker and breaks its loop.
				Thread.interrupted();
				throw new InterruptedException();
			}
			log.log(Level.SEVERE, "Unable to execute async screen",
					i);
			return null;
		} catch (IllegalAccessException | IllegalArgumentException
				| NoSuchMethodException | SecurityException e) {
			log.log(Level.SEVERE, "Unable to execute async screen",
					e);
		}
		return null;
	}

	private final class ExecuteMethod {
		ExecuteMethod(Method method, Object[] args) {
			super();
			this.method = method;
			this.args = args;
		}

		Method method;
		Object[] args;
	}
}
