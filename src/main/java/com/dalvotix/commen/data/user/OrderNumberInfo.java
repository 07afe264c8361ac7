/*
 * Order counts per status, each kept as a string rather than a number.
 */
package com.dalvotix.commen.data.user;

public class OrderNumberInfo {

    public String pendingPayment;

    public String toBeDeliveredCount;

    public String toBeReceivedCount;

    public String returnsCount;
}
