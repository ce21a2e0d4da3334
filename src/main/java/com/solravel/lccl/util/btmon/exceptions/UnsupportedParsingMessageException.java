package com.solravel.lccl.util.btmon.exceptions;

/**
 * Generate when a BTMON line cannot be parsed
 * This can be expected because the regex patterns does not cover everything
 */
public class UnsupportedParsingMessageException extends Exception {}
