package com.dalvotix.commen.activity.login;



/**
 * SKELETON (issue 6 fills it in).
 */
public class RealNameRegisterActivity extends BaseLoginBusinessActivity {

}
