/*
 * Single-method callback interface passing both a Date and a separate long of epoch seconds.
 */
package com.solravel.lccl.security.internal;

import java.util.Date;

public interface ITimeChangedListener {
    void onTimeChanged(Date newTime, long epochSecond);
}
