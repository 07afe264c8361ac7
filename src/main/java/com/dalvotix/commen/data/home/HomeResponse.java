/*
 * BaseResult response whose data field carries the home page HomeBean.
 */
package com.dalvotix.commen.data.home;

import com.dalvotix.commen.base.BaseResult;

public class HomeResponse extends BaseResult {

    public HomeBean data;

}
