/*
 * The kinds an item reports through getInfoType, Ad included.
 */
package com.telmeno.core.contentsdk.base.info;

public enum InfoType {
    INFO,
    IMAGE,
    VIDEO,
    Ad,
    UNKNOWN
}
