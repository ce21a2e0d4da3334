package com.solravel.lccl.screen;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.screen.impl.serial.SerialScreen;

import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.ws.Holder;

/**
 * Drives one animation thread per screen row plus one extra thread for full-screen animations,
 * each fed by its own bounded queue of up to 10 pending animations.
 */
public abstract class AnimatedRowScreen<T extends AnimatedRowScreen<?>> extends
		AbstractScreen {
	private static final Logger log = Logger.getLogger(SerialScreen.class.getSimpleName());
	private final int rows;
	private final Thread[] thread;
	private final LinkedBlockingQueue<IAnimation<T>>[] animations;
	private volatile boolean running = false;

	protected AnimatedRowScreen(int rows) {
		this.rows = rows;
		this.thread = new Thread[rows+1];
		// Index rows is the shared queue for full-screen animations and row animations that report
		// row -1.
		this.animations = new LinkedBlockingQueue[rows+1];
		for (int i =0; i < rows+1; i++) {
			animations[i] = new LinkedBlockingQueue<IAnimation<T>>(10);
		}
	}

	@Override
	public synchronized void start(ChargePointServer server) {
		super.start(server);
		this.running = true;
		for (int i =0; i < this.rows+1; i++) {
			thread[i] = new Thread(new Animator(i));
			thread[i].setName("Serial animation thread " + i);
			thread[i].setDaemon(true);
			thread[i].start();
		}
		// Gives the freshly started animator threads a chance to run before the caller continues.
		Thread.yield();
	}
	
	@Override
	public synchronized void stop() {
		// Cleared before interrupting so an animator that wakes up leaves its loop instead of
		// taking another animation.
		this.running = false;
		for (int i =0; i < this.rows+1; i++) {
			if (thread[i] != null && thread[i].isAlive()) {
				thread[i].interrupt();
			}
		}
		super.stop();
	}

	/**
	 * Animations are dropped when the screen is not running, when null, or when a row animation
	 * reports a row outside 0..rows-1 other than -1; add throws IllegalStateException once a queue
	 * already holds 10 entries.
	 */
	protected void add(IAnimation<T> animation) {
		if (animation != null && this.running) {
			if (animation instanceof IFullScreenAnimation<?>) {
				animations[this.rows].add(animation);
			} else if (animation instanceof IRowAnimation<?>) {
				int i = ((IRowAnimation<?>)animation).getRow();
				if (i >= 0 && i < this.rows) {
					animations[i].add(animation);
				} else if (i == -1) {
					animations[this.rows].add(animation);
				}
			}
		}
	}
	public abstract char[][] getBuffer();
	public abstract void setBuffer(char[][] buffer);

	/**
	 * Interface used to execute a multi-frame animation on a particular row of
	 * the screen.
	 * <p>
	 * {@link #timeBetweenFrames()} indicates how long a specific frame is
	 * displayed on the screen. The animation ends when
	 * {@link #frame(int, AnimatedRowScreen)} returns false or when the frame
	 * limit given by {@link #getMaxFrames()} is reached, after which
	 * {@link #finished(AnimatedRowScreen)} is called.
	 * <p>
	 * Animation is run in a single thread per row.
	 */
	public interface IAnimation<T extends AnimatedRowScreen<?>> {
		/**
		 * Returns the amount of frames this animation is allowed to use<br>
		 * <table>
		 * <tr><td>0</td><td>Unlimited, stop the animation when a new
		 * animation is submitted</td></tr>
		 * <tr><td>&lt; 0</td><td>Stop the animation when a new animation is
		 * submitted or when the absolute value of frames has been used</td></tr>
		 * <tr><td>&gt; 0 </td><td>The maximum number of frames this animation
		 * is allowed to use. After this animation will be ended disregarding of
		 * new animations</td></tr>
		 * </table>
		 */
		public int getMaxFrames();
		/**
		 * Time in milliseconds this frame is shown before calling
		 * {@link #frame(int, AnimatedRowScreen)} again. Values of 0 or smaller
		 * fall back to 100 milliseconds.
		 */
		public long timeBetweenFrames();
		/**
		 * Generates the next frame to be drawn. If false is returned no more
		 * frames are called for this animation.
		 */
		public boolean frame(int frame, T lcd) throws InterruptedException;
		/**
		 * Called when the animation has finished.
		 * 
		 * @throws InterruptedException
		 */
		public void finished(T lcd) throws InterruptedException;
	}

	public interface IFullScreenAnimation<T extends AnimatedRowScreen<?>>
			extends IAnimation<T> {
	}

	public static final class FinishedEventAnimation<T extends AnimatedRowScreen<?>>
			implements IRowAnimation<T> {
		private final IRowAnimation<T> animation;
		private final IFinishedEventAnimationAction<T> action;

		public FinishedEventAnimation(IRowAnimation<T> animation,
				IFinishedEventAnimationAction<T> action) {
			this.animation = animation;
			this.action = action;
		}

		@Override
		public int getMaxFrames() {
			return animation.getMaxFrames();
		}

		@Override
		public int getRow() {
			return animation.getRow();
		}

		@Override
		public boolean frame(int frame, T lcd) throws InterruptedException {
			return animation.frame(frame, lcd);
		}

		@Override
		public void finished(T lcd) throws InterruptedException {
			animation.finished(lcd);
			if (action != null) {
				action.execute(lcd);
			}
		}

		@Override
		public long timeBetweenFrames() {
			return animation.timeBetweenFrames();
		}

	}

	public interface IFinishedEventAnimationAction<T extends AnimatedRowScreen<?>> {
		public void execute(T lcd);
	}

	public interface IRowAnimation<T extends AnimatedRowScreen<?>> extends
			IAnimation<T> {
		/**
		 * Returns the row this animation is used on.
		 * <p>
		 */
		public int getRow();
	}

	/**
	 * Placeholder queued on every other row during a full-screen animation: it ends after its
	 * first frame and then blocks its row thread in finished until the full-screen animation
	 * signals continueLock.
	 */
	protected static final class StopAnimatingAnimation<T extends AnimatedRowScreen<?>>
			implements IRowAnimation<T> {
		final CyclicBarrier barrier;
		final Holder<Boolean>  continueLock;
		int row;
		public StopAnimatingAnimation(int row,
				CyclicBarrier barrier, Holder<Boolean> continueLock) {
			this.row = row;
			this.barrier = barrier;
			this.continueLock = continueLock;
		}
		@Override
		public boolean frame(int frame, T lcd) throws InterruptedException {
			return false;
		}
		@Override
		public int getMaxFrames() {
			return 1;
		}
		@Override
		public void finished(T lcd) throws InterruptedException {
			try {
				// First rendezvous with the full-screen thread at the barrier; skipped if the
				// full-screen animation already completed.
				if (continueLock.value == null) {
					barrier.await(5, TimeUnit.MINUTES);
				}
				// Double-checked under the lock so a notifyAll sent before this thread reaches
				// wait is not missed; the wait is capped at 5 minutes.
				if (continueLock.value == null) {
					synchronized(continueLock) {
						if (continueLock.value == null) {
							continueLock.wait(TimeUnit.MINUTES.toMillis(5));
						}
					}
				}
			} catch (BrokenBarrierException e) {
			} catch (TimeoutException e) {
			}
		}
		@Override
		public long timeBetweenFrames() {
			return 1;
		}
		@Override
		public int getRow() {
			return row;
		}

	}
	
	private class Animator implements Runnable {
		private final int row;
		public Animator(int row) {
			this.row = row;
		}
		@Override
		public void run() {
			while (running) {
				try {
					IAnimation<T> animation = animations[row].take();
					if (animation == null) continue;
					if (animation instanceof IFullScreenAnimation<?>) {
						// Barrier parties equal rows+1: rows placeholder threads plus this thread,
						// so this thread must not be one of the 0..rows-1 row threads.
						CyclicBarrier barrier = new CyclicBarrier(rows + 1);
						Holder<Boolean> continueLock = new Holder<Boolean> ();
						try {
							for (int i = 0; i < rows; i++) {
								if (i != row) {
									animations[i].put(new StopAnimatingAnimation<T>(i, barrier, continueLock));
								}
							}

							barrier.await(5, TimeUnit.MINUTES);
							// The screen contents are saved after all rows have parked and
							// restored once the full-screen animation ends, so row output comes
							// back afterwards.
							char[][] buffer = getBuffer();
							if (animate(animation)) {
								// True means the thread was interrupted; the finally block still
								// releases the parked row threads.
								return;
							}
							barrier.reset();
							setBuffer(buffer);
						} catch (BrokenBarrierException e) {
							e.printStackTrace();
						} catch (TimeoutException e) {
							e.printStackTrace();
						} finally {
							// Always releases parked rows, even after a barrier failure or
							// timeout, so they do not wait the full 5 minutes.
							synchronized(continueLock) {
								continueLock.value = true;
								continueLock.notifyAll();
							}
						}
					} else {
						if (animate(animation)) {
							return;
						}
					}
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		
		/**
		 * Returns true only when interrupted, which ends the animator thread; any other failure is
		 * logged and the thread moves on to the next animation.
		 */
		public boolean animate(IAnimation<T> animation) {
			long timeout = animation.timeBetweenFrames();
			if (timeout <= 0) {
				timeout = 100;
			}
			int frame = 0;
			int max = animation.getMaxFrames();
			try {
				/*
				 * If max frames is 0 there is no max until the next animation
				 * has been requested; a negative max also stops on the next
				 * requested animation.
				 */
				while ((max > 0 || animations[row].peek() == null)
						&& (max == 0 || frame <= Math.abs(max))) {
					// With max 3 the condition lets frames 0 to 3 run, so up to four frame calls
					// happen before finished.
					if (!animation.frame(frame++, (T) AnimatedRowScreen.this)) {
						break;
					}
					Thread.sleep(timeout);
				}
				animation.finished((T) AnimatedRowScreen.this);
			} catch (InterruptedException t) {
				return true;
			} catch (Throwable t) {
				log.log(Level.SEVERE, "error during animation", t);
			}
			return false;
		}
	}
}
