/*
 * Functional task that returns an R and may throw the checked exception type E.
 */
package com.solravel.lccl.scheduler;

@FunctionalInterface
public interface RunnableWithException<R, E extends Exception> {
    R run() throws E;
}
