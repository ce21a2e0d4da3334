/*
 * Authorizes a token locally when its code equals "LCA" or "LCP" followed by the charge point's
 * serial number. A match stores the token on the context, marks the transaction AUTHORIZED and
 * returns true. Any other token returns null rather than false.
 */
package com.solravel.lccl.extensions.tnm.localapp.tokenauthentication;

import com.solravel.lccl.token.Token;
import com.solravel.lccl.transaction.EChargingStatusCode;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.step.IAuthorizeStepExtension;

public class TnmLocalAppTokenAuthentication implements IAuthorizeStepExtension {
    @Override
    public Boolean doAuth(IChargeContext context, Token token, boolean isAccountTokenFromTrans) {
        // Both codes use the same serial, so serial "123" accepts exactly "LCA123" or "LCP123";
        // the comparison is exact and case-sensitive.
        final String lca  = "LCA".concat(context.getChargePoint().getSerialNumber());
        final String lcp = "LCP".concat(context.getChargePoint().getSerialNumber());
        if (token.getTokenCode().equals(lca)) {
            context.setToken(token);
            context.updateChargeTransactionState(EChargingStatusCode.AUTHORIZED);
            return true;
        }
        if (token.getTokenCode().equals(lcp)) {
            context.setToken(token);
            context.updateChargeTransactionState(EChargingStatusCode.AUTHORIZED);
            return true;
        }
        return null;
    }
}
