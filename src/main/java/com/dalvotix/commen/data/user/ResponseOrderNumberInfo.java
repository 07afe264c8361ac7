/*
 * Response wrapping order counts, read under the field name data.
 */
package com.dalvotix.commen.data.user;

import com.dalvotix.commen.base.BaseResult;

public class ResponseOrderNumberInfo extends BaseResult {

    public OrderNumberInfo data;
}
