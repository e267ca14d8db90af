/*
 * Copies one entry of a card-list answer into final fields, keeping the card number as a char
 * array, and formats it for display.
 */
package com.unionpay.upomp.tbow.utils;

import com.unionpay.upomp.tbow.network.upay.UPayObject;

import java.io.Serializable;

/** One of the user's cards: entry i of the card-list answer. */
public class UPay_BankCard implements Serializable {
	private final String panBank, panType, bindId, isDefault;
	private final char[] pan;

	public UPay_BankCard(UPayObject cardList, int i) {
		panBank = cardList.get("PanBank" + i);
		panType = cardList.get("PanType" + i);
		// Needs Pan<i> in the answer, so i must be below its Count, or this throws
		// NullPointerException.
		pan = cardList.get("Pan" + i).toCharArray();
		bindId = cardList.get("BindId" + i);
		isDefault = cardList.get("IsDefault" + i);
	}

	public String getPanBank(){return panBank;}
	public String getPanType(){return panType;}
	public char[] getPan(){return pan;}
	public String getBindId(){return bindId;}
	public String getIsDefault(){return isDefault;}

	public String toString() {
		// Needs a pan of at least four characters and a present isDefault; e.g. PanBank 发卡行622203,
		// pan ending 1111 and IsDefault 1 give 发卡行622203 尾号1111（默认）.
		return panBank + " 尾号" + String.valueOf(pan, pan.length - 4, 4) + (isDefault.equals("1") ? "（默认）" : "");
	}
}
