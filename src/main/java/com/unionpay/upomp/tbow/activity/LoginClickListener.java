package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.network.upay.UPay_5_2_Login;
import com.unionpay.upomp.tbow.utils.UPay_User;

/**
 * Handles the login button. It copies the user name, password and entered verification code from
 * the page into the shared PayUserHolder user. If all three checks pass, it builds a login request
 * and starts it through the page's activity. When the request starts, it shows the page's dialog
 * with false.
 */
final class LoginClickListener implements android.view.View.OnClickListener {

    LoginClickListener(LoginPage parent) {
        parentPage = parent;
    }

    public final void onClick(View v) {
        // Created lazily so that the first login has a user object to fill.
        if (PayUserHolder.mUPay_User == null) {
        	PayUserHolder.mUPay_User = new UPay_User();
        }

        PayUserHolder.mUPay_User.Name = parentPage.usernameEdit.getText().toString();
        PayUserHolder.mUPay_User.Password = parentPage.password;
        PayUserHolder.mUPay_User.ValidateCode = parentPage.mImageVerifyCode1.getEnterVerifyCode();

        // The checks short-circuit in order: user name, password, then verification code.
        if (
        		parentPage.activity.viableLoginUsername(PayUserHolder.mUPay_User.Name) && 
        		parentPage.activity.viableLoginUserPW(PayUserHolder.mUPay_User.Password) &&
        	    parentPage.activity.viableVerifyCode(PayUserHolder.mUPay_User.ValidateCode)
        	) 
        {
            parentPage.loginRequest = new UPay_5_2_Login(
            		PayUserHolder.mUPay_User);
            // When the request does not start, loginRequest is cleared so completion handling
            // finds no request.
            if (!parentPage.activity.startNetConnect(
            		parentPage.loginRequest))
            	parentPage.loginRequest = null;
            else 
        	{
            	parentPage.CallDialog_Register(false);
        	}
        }
        PayUserHolder.mUPay_User.Password = parentPage.password;
    }

    private LoginPage parentPage;
}
