package com.dalvotix.commen.activity.login;



/**
 * SKELETON (issue 6 fills it in).
 */
public class LoginOrRegisterActivity extends BaseLoginBusinessActivity {

    public void loginByCode(String tel, String code) {
        loginByAuthCode(tel, code);
    }
}
