/*
 * Lists the value types, each paired with the lowercase name that getValueType returns for it.
 */
package com.solravel.lccl.dbus.bluez.types;

public enum ETNMTypes {

    UINT8("u_int8"),
    STRING("string"),
    BOOL("bool"),
    INT32("int32"),
    BYTES("bytes"),
    BUFFER("buffer"),
    COMPOUND("compound"),
    ENUM("enum"),
    INT("int"),
    FILE("file");

    private final String valueType;

    ETNMTypes(String valueType) {
        this.valueType = valueType;
    }

    public String getValueType() {
        return this.valueType;
    }

}
