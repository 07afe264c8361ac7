/*
 * Code and name pair, both plain strings set through public fields.
 */
package com.dalvotix.commen.data.address;

public class GeneralData {
    public String code;
    public String name;
}
