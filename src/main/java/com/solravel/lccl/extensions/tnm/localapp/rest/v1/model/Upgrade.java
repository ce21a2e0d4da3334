package com.solravel.lccl.extensions.tnm.localapp.rest.v1.model;

/**
 * Names the answer of the upgrade route in the API description; the route answers with an
 * ApiResponseMessage.
 */
public class Upgrade {
}
