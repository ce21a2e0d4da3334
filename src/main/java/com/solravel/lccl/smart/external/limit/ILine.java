/*
 * Declares only the constant PATH and no methods.
 */
package com.solravel.lccl.smart.external.limit;

public interface ILine {
    public final static String PATH = "";

}
