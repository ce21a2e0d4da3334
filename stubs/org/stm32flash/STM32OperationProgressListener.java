/*
 * Stand-in for the unpublished stm32flash library: progress of a flash operation. See README, "Stand-ins".
 */
package org.stm32flash;

public interface STM32OperationProgressListener {

    void completed(boolean successfull);

    void progress(long current, long total);
}
