/*
 * Contract for a charge point: access to its EVSEs, server, raw status, OCPP link and OCPP
 * connectors, and operations that install charging schedules at charge point, transaction or
 * default EVSE level.
 */
package com.solravel.lccl.chargepoint;

import com.solravel.lccl.IServer;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.evse.EVSE;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.IOcppConnector;
import com.solravel.lccl.status.StatusCode;
import com.solravel.lccl.transaction.DataChargeTransaction;
import com.solravel.lccl.transaction.flow.schedule.ChargepointSchedule;
import com.solravel.lccl.transaction.flow.schedule.Schedule;
import com.solravel.lccl.transaction.flow.schedule.TransactionSchedule;

import java.util.List;

public interface IChargePoint
{

    List<EVSE> getEvses();

    EVSE getEvse(int id);

    /**
     * Finds the EVSE that owns the given connector, as opposed to the id lookup above.
     */
    EVSE getEvse(Connector<?> connector);

    IServer getServer();

    StatusCode getRawStatus();

    IOCPP getOcpp();

    void setOcpp(IOCPP ocpp);

    IOcppConnector getConnector(final int connectorNum);

    boolean updateScheduleChargepoint(ChargepointSchedule<?> schedule);

    /**
     * Looks a transaction up by the remote transaction id rather than a local one.
     */
    DataChargeTransaction findTransaction(final int remoteTransactionId);

    boolean updateScheduleTransaction(TransactionSchedule<?> schedule, final DataChargeTransaction transaction);

    boolean scheduleTransaction(TransactionSchedule<?> schedule, final DataChargeTransaction transaction);

    List<IOcppConnector> getIOcppConnectors();

    /**
     * The evseId is a boxed Integer, so the caller may pass null.
     */
    boolean setDefaultTransactionSchedule(Integer evseId, Schedule<?> schedule);

    boolean containsSchedule(int connectorId);

}
