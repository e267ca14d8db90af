/*
 * Mutable holder read by the request constructors, each taking only the fields it sends; fields
 * left unset go as empty values.
 */
package com.unionpay.upomp.tbow.utils;

/** The plug-in's user: the login, the default card that pays, and the card being bound or chosen. */
public class UPay_User {
	public String Name, Password, ValidateCode, MobileNumber, defaultBindId, defaultPan;
	public String bindcardMobileNum, MobileMac, panType, panTypeName, panDate, isDefault, bindId, cardError;
	public boolean isBindCardSuccess;
	public char[] pan, cardPass, cvn2;
}
