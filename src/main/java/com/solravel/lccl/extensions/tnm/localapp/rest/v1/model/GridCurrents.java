package com.solravel.lccl.extensions.tnm.localapp.rest.v1.model;

/**
 * Names the answer of the grid-currents routes in the API description; the routes answer with
 * the list of currents per phase itself.
 */
public class GridCurrents {
}
