package com.dalvotix.commen.activity.general;

import com.dalvotix.commen.base.BaseActivity;

/**
 * SKELETON (issue 6 fills it in).
 */
public class SearchActivity extends BaseActivity {

}
