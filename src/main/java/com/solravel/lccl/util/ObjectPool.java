/*
 * Pools reusable objects made and destroyed by a supplied creator, keeping free ones in a bounded
 * blocking queue and registering each pooled object in a map keyed by its hash code. The
 * constructor pre-creates min objects, checkout takes a free one or grows the pool toward max,
 * checkIN requeues objects whose hash code is registered and destroys others, and clear destroys
 * free objects and refills to min.
 */
package com.solravel.lccl.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ObjectPool<T> {

	public interface ObjectCreator<T> {
		public T createObject();

		public void destroyObject(T t);
	}

	private final LinkedBlockingQueue<T> objectsFree;
	private final Map<Integer, T> objects;

	private final ObjectCreator<T> creator;

	private final int min;
	private final int max;

	public ObjectPool(ObjectCreator<T> creator, int min, int max) {
		this.creator = creator;
		if (min < 0) {
			min = 0;
		}
		this.min = min;
		// Zero or negative max means no practical limit, Integer.MAX_VALUE, which also caps the
		// queue.
		if (max <= 0) {
			max = Integer.MAX_VALUE;
		}
		this.max = max;

		objectsFree = new LinkedBlockingQueue<T>(max);

		objects = new HashMap<Integer, T>();

		initialize();

	}

	protected void initialize() {
		if (min > 0) {
			for (int i = 0; i < min; i++) {
				try {
					createObject();
				} catch (InterruptedException e) {
					;
				}
			}
		}
	}

	private synchronized void createObject() throws InterruptedException {
		if (objects.size() < max) {
			T object = creator.createObject();
			if (object != null) {
				boolean succes = objectsFree.offer(object, 1, TimeUnit.SECONDS);
				if (succes) {
					objects.put(object.hashCode(), object);
				}
			}
		}
	}

	public T checkout() throws InterruptedException {

		T o = null;
		while (o == null) {
			// Polls in 100 ms steps, creating an object when none is free; at max it loops until
			// another thread checks one in.
			o = objectsFree.poll(100, TimeUnit.MILLISECONDS);
			if (o == null) {
				createObject();
			}
		}

		return o;

	}

	public synchronized void checkIN(T object) throws InterruptedException {
		if (objects.containsKey(object.hashCode())) {
			objectsFree.put(object);
		} else {
			creator.destroyObject(object);
		}

	}

	public synchronized void clear() {
		// we wont poll, we will just destroy them
		ArrayList<T> c = new ArrayList<T>();
		objectsFree.drainTo(c);
		for (T o : c) {
			creator.destroyObject(o);
		}
		objects.clear();
		initialize();
	}

}
