/*
 * Holds one pay point from billing.json's "points" array, plus the pay type the user picks and the
 * pay outcome. Every field is read with optString, so an absent key becomes an empty string, never
 * null. The class is Serializable so it can travel as an Intent extra to PayThirdView and
 * UPayMainActivity.
 */
package com.meldatix.billing.object;

import java.io.Serializable;

import org.json.JSONObject;

/** One pay point of the billing data file, with the chosen pay type and the pay result. */
public class Order implements Serializable {
	private String pointId, pointBody, pointBewrite, pointPrice, pointAmount;
	private String smsCode, monCode, monPrice, smsBewrite, monBewrite;
	private int type;
	private boolean payResult;

	public Order(JSONObject point){
		pointId = point.optString("id");
		pointBody = point.optString("body");
		pointBewrite = point.optString("bewrite");
		pointPrice = point.optString("price");
		pointAmount = point.optString("amount");
		smsCode = point.optString("sms");
		monCode = point.optString("monthly");
		monPrice = point.optString("monPrice");
		smsBewrite = point.optString("smsBewrite");
		monBewrite = point.optString("monBewrite");
	}

	public String getPointId(){return pointId;}
	public String getPointBody(){return pointBody;}
	public String getPointBewrite(){return pointBewrite;}
	public String getPointPrice(){return pointPrice;}
	public String getPointAmount(){return pointAmount;}
	/**
	 * Any non-empty "sms" value offers SMS pay; an absent key gives "" and so false.
	 */
	public boolean getHadSms(){return smsCode.length() > 0;}
	public boolean getHadMonthly(){return monCode.length() > 0;}
	public String getSmsCode(){return smsCode;}
	public String getMonCode(){return monCode;}
	public String getMonPrice(){return monPrice;}
	public String getSmsBewrite(){return smsBewrite;}
	public String getMonBewrite(){return monBewrite;}
	/**
	 * Defaults to 0. SmsPay sends the monthly code for type 1 and the SMS code for any other type.
	 */
	public int getType(){return type;}
	public void setType(int type){this.type = type;}
	public boolean getPayResult(){return payResult;}
	/**
	 * SmsPay's receiver sets this from the send result before PayResultView shows the order.
	 */
	public void setPayResult(boolean payResult){this.payResult = payResult;}
}
