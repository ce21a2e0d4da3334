package com.solravel.lccl.extensions.solravel.limitChargeAmount;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Request to set the charge amount limit of a transaction
 */
public class LimitTransactionChargeAmountRequest extends AbstractJsonExtensionRequest<LimitTransactionChargeAmountRequest>
{
	private Integer transactionID;
	private Integer limit;

	/**
	 * The transaction to limit
	 * 
	 * @return the ID
	 */
	public Integer getTransactionID()
	{
		return transactionID;
	}

	/**
	 * The transaction to limit
	 * 
	 * @param transactionID
	 *            the ID
	 */
	public void setTransactionID(Integer transactionID)
	{
		this.transactionID = transactionID;
	}

	/**
	 * The maximum Wh that may be charged.
	 * 
	 * @return the limit
	 */
	public Integer getLimit()
	{
		return limit;
	}

	/**
	 * The maximum Wh that may be charged.
	 * 
	 * @param limit
	 *            the limit
	 */
	public void setLimit(Integer limit)
	{
		this.limit = limit;
	}
	
	/**
	 * 
	 * @return true if the request is valid
	 */
	@JsonIgnore
	public boolean isValid()
	{
		// Both fields must be set and the limit must not be negative, so a limit of 0 Wh is valid.
		// JsonIgnore keeps this check out of the serialized JSON.
		return transactionID!=null && limit!=null && limit>=0;
	}
}
