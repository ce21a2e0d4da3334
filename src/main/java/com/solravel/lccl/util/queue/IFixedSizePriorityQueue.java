/*
 * Queue of Comparable items that adds positional access, last item and a timed peek.
 */
package com.solravel.lccl.util.queue;

import java.util.Queue;

public interface IFixedSizePriorityQueue<O extends Comparable> extends Queue<O> {

    O get(int position);

    O last();

    O peekWithTimeout(long timeouteout) throws InterruptedException;

}
