/*
 * Base for door steps of the charge flow. The final handle looks up the door extension on the
 * context and passes it to the subclass's two-argument handle only when one is found. Without an
 * extension the step does nothing and returns true.
 */
package com.solravel.lccl.transaction.flow.step.door;

import com.solravel.lccl.extensions.IExtension;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.door.DoorsChargeProcessExtension;
import com.solravel.lccl.transaction.flow.step.AbstractChargeStep;

import java.util.List;
import java.util.Objects;

public abstract class AbstractDoorExtensionStep extends AbstractChargeStep {

    @Override
    public final boolean handle(IChargeContext context) throws InterruptedException {
        DoorsChargeProcessExtension doorsExtension = getDoorsExtension(context);
        return doorsExtension != null ? handle(context, doorsExtension) : true;
    }

    protected DoorsChargeProcessExtension getDoorsExtension(IChargeContext context) {
        Objects.requireNonNull(context);
        // The first extension id is tried first, and the second only when that lookup returns
        // null, not when it returns an empty list. The first DoorsChargeProcessExtension found in
        // the list is used.
        List<IExtension.IExtensionChargeProcessHandle> handles = context.getExtensions("com.solravel.nexans");
        if (handles == null) {
            handles = context.getExtensions("com.solravel.izivia");
        }
        if (handles != null) {
            for (IExtension.IExtensionChargeProcessHandle h : handles) {
                if (h instanceof DoorsChargeProcessExtension) {
                    return (DoorsChargeProcessExtension) h;
                }
            }
        }
        return null;
    }

    protected abstract boolean handle(IChargeContext context, DoorsChargeProcessExtension doorsExtension)
            throws InterruptedException;
}
