package com.pelredex.type;

/**
 * Operating system families; only Windows and Linux are told apart.
 */
public enum OperationSystemType {

    WINDOWS,
    LINUX,

}
