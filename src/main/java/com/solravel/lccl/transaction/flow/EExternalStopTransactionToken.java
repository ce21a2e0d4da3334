package com.solravel.lccl.transaction.flow;

/**
 * The stop token a transaction gets when it is stopped without one (setting
 * transaction.external.stop.token.type).
 */
public enum EExternalStopTransactionToken {
	/** no stop token */
	NULL,
	/** the token that started the transaction */
	STARTTOKEN,
	/** a fixed code per stop reason */
	REASONCODE
}
