/*
 * Job contract for JobScheduleManager retries: run is attempted, then succeeded or failed reports
 * the outcome.
 */
package com.solravel.lccl.scheduler;

public interface RunnableWithResult<T> {

    T run() throws Exception;

    void succeeded(T o);

    void failed(Throwable throwable);
}
