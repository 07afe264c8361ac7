package com.dalvotix.commen.activity.address;

import com.dalvotix.commen.base.BaseActivity;

/**
 * SKELETON (issue 6 fills it in).
 */
public class PickAddressActivity extends BaseActivity {

}
