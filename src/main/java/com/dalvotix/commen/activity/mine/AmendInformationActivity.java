package com.dalvotix.commen.activity.mine;

import com.dalvotix.commen.base.BaseActivity;

/**
 * SKELETON (issue 6 fills it in).
 */
public class AmendInformationActivity extends BaseActivity {

}
