/*
 * Sends the link.local.txID data transfer whose local id is the charge point identity, an
 * underscore and the transaction's private id. For example, identity "CP1" and private id 42 give
 * "CP1_42". The return value of sendDataTransfer is ignored, and the step always returns true.
 */
package com.solravel.lccl.extensions.tnm.smed.chargeprocess.steps;

import com.solravel.lccl.extensions.tnm.smed.TNMSMEDExtension;
import com.solravel.lccl.extensions.tnm.smed.TNMSMEDLinkLocalTxId;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.step.AbstractChargeStep;

public class SendLinkLocalIdToRemoteStep extends AbstractChargeStep {

	public SendLinkLocalIdToRemoteStep() {}

	@Override
	public boolean handle(IChargeContext context) throws InterruptedException {
		context.getChargePoint().getOcpp().sendDataTransfer(
				TNMSMEDExtension.VENDOR_ID,
				TNMSMEDExtension.MESSAGEID_LINK_REMOTE_TX_ID,
				new TNMSMEDLinkLocalTxId(context.getChargePoint().getIdentity() + "_" + context.getTransaction().getPrivateID()),
				context.getTransaction(), false);
		return true;
	}
}
