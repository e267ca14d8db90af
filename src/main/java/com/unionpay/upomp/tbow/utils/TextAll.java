/*
 * Fixed user-facing texts; ToastInfoText is read by index, e.g. tests pass 6 for the mobile-number
 * rule, so the order must stay.
 */
package com.unionpay.upomp.tbow.utils;

public class TextAll {
	public static final String[] ToastInfoText = {"请输入用户名", "请输入密码", "请输入手机号", "请输入验证码",
		"请输入16到19位银行卡号", "请输入6位银行卡密码", "请输入以1开头的11位手机号", "请选择有效期月份", "请选择有效期年份",
		"请输入3位CVN2", "请输入6位短信验证码"};
	/** The screens' titles; 10 and 11 are the card forms. */
	public static final String[] TitleText = {"银联手机支付", "用户注册", "我的银行卡", "绑卡结果", null, null, null, null, null, null,
		"添加银行卡", "银行卡详情"};
}
