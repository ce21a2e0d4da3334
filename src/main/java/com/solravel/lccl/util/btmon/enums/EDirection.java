/*
 * Direction of a btmon message; BtMon acts only on INCOMING L2CAP configure messages.
 */
package com.solravel.lccl.util.btmon.enums;

public enum EDirection {
    INCOMING,
    OUTGOING,
    UNKNOWN;
}
