package com.unionpay.upomp.tbow.utils;

/** The plug-in's user: the login, the default card that pays, and the card being bound or chosen. */
public class UPay_User {
	public String Name;
	public String Password;
	public String ValidateCode;
	public String MobileNumber;
	public String defaultBindId;
	public String defaultPan;
	public String bindcardMobileNum;
	public String MobileMac;
	public String panType;
	public String panTypeName;
	public String panDate;
	public String isDefault;
	public String bindId;
	public String cardError;
	public boolean isBindCardSuccess;
	public char[] pan;
	public char[] cardPass;
	public char[] cvn2;
}
