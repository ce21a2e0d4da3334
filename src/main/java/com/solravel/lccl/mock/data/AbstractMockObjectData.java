package com.solravel.lccl.mock.data;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;

/**
 * Base of the mock data objects: each is written as JSON, e.g. by the mock master island handler.
 */
public abstract class AbstractMockObjectData extends AbstractJsonExtensionRequest<AbstractMockObjectData> implements IMockObjectData {
}
