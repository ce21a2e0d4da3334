/*
 * Hook that decides authorization for a token, given the context and the online state.
 */
package com.solravel.lccl.transaction.flow.step;

import com.solravel.lccl.token.Token;
import com.solravel.lccl.transaction.flow.IChargeContext;

public interface IAuthorizeStepExtension {

	public Boolean doAuth(IChargeContext context, Token token, boolean online);

}
