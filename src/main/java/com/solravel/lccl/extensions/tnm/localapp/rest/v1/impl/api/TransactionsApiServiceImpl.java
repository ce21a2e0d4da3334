/*
 * Lists the charge point's latest transactions for the REST API. Each DataChargeTransaction is
 * converted into the API Transaction model, and the list is serialized to a JSON string with
 * Jackson. Optional fields are copied only when present, so missing values stay unset in the
 * model, and dates become epoch seconds. If serialization fails, the list itself is passed to the
 * JAX-RS runtime as the entity.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.impl.api;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.NotFoundException;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.TransactionsApiService;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.model.Transaction;
import com.solravel.lccl.transaction.ChargeTransactionStore;
import com.solravel.lccl.transaction.DataChargeTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.validation.constraints.NotNull;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

import org.codehaus.jackson.map.ObjectMapper;

public class TransactionsApiServiceImpl implements TransactionsApiService {
    private static final Logger log = Logger.getLogger(TransactionsApiServiceImpl.class.getSimpleName());

    private ChargePointServer server = null;

    @Override
    public void registerServer(ChargePointServer server) {
        this.server = server;
    }

    @Override
    public Response getTransactions(@NotNull String clientId, SecurityContext securityContext) throws NotFoundException {
        log.log(Level.INFO, "getTransactions called");


        ChargePoint chargePoint = server.getChargePoint();
        List<Transaction> transactionList = new ArrayList<Transaction>();

        ChargeTransactionStore store = chargePoint.getChargeTransactionStore();

        // Transactions keep the order in which the store returns them.
        for (DataChargeTransaction t : store.getLatestTransactions()) {
            Transaction trans = new Transaction();

            trans.setId(Long.toString(t.getPrivateID()));

            // The reservation ID is reported as the remote ID and goes through intValue() before
            // it becomes a string.
            if (t.getReservationID() != null)
                trans.setRemoteId(Long.toString(t.getReservationID().intValue()));

            if (t.getToken() != null && t.getToken().getTokenCode() != null)
                trans.setToken(t.getToken().getTokenCode());

            // Millisecond timestamps are divided down to whole seconds; for example 90,500 ms
            // becomes 90.
            if (t.getStartDate() != null)
                trans.setStartDate(t.getStartDate().getTime()/1000);

            if (t.getStopDate() != null)
                trans.setStopDate(t.getStopDate().getTime()/1000);

            if (t.getStopReason() != null)
                trans.setStopReason(t.getStopReason().toString());

            if (t.getMeterStart() != null)
                trans.setStartWattHour((long) t.getMeterStart().intValue());

            if (t.getMeterStop() != null)
                trans.setStopWattHour((long) t.getMeterStop().intValue());

            // Always set, unlike the fields above; the cast to long drops any fraction.
            trans.setConsumedWattHours((long) t.getCurrentEnergyAmount());

            transactionList.add(trans);
        }



        // Stays null if writeValueAsString throws, which selects the fallback response below.
        String jsonStr = null;
        ObjectMapper Obj = new ObjectMapper();


        try {
            jsonStr = Obj.writeValueAsString(transactionList);
        } catch (Exception e) {
           e.printStackTrace();
        }

        // The Content-Length header is set to the character count of the JSON string.
        if (jsonStr != null)
            return Response.ok().entity(jsonStr).header(HttpHeaders.CONTENT_LENGTH, Integer.toString(jsonStr.length())).build();

        // Reached only when serialization failed; the runtime then serializes the list itself.
        return Response.ok().entity(transactionList).build();



    }
}
