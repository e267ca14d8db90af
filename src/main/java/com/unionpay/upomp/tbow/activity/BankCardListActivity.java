/*
 * Loads the logged-in user's bound cards from the server and lists them. onCreate starts the list
 * request, and netConnectFinish builds one UPay_BankCard per entry. Tapping a card opens
 * BankCardInfoActivity with that card and closes this screen; the add button opens
 * BankCardAddActivity the same way.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.unionpay.upomp.tbow.network.upay.UPay_6_1_Bank_Card_List;
import com.unionpay.upomp.tbow.utils.UPay_BankCard;

/** The user's cards; it also keeps the user's default card, which pays, current. */
public class BankCardListActivity extends UPayTabActivity {
	private UPay_6_1_Bank_Card_List cardListRequest;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResourceId("layout", "upomp_tbow_bankcard_list"));
		findView("btn_add_card").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(BankCardListActivity.this, BankCardAddActivity.class));
				// This screen is finished, so the next visit builds a new list with a fresh
				// request.
				finish();
			}
		});
		cardListRequest = new UPay_6_1_Bank_Card_List(mUPay_User);
		startNetConnect(cardListRequest);
	}

	public void onResume() {
		super.onResume();
		// Tab 2 is highlighted, and title index 2 names this screen.
		setImageButtonState(2);
		titleBar_name.setText(getTitleName(2));
	}

	protected void netConnectFinish() {
		// A request that never reached the server shows the exit dialog instead of a list.
		if (timeoutExitDialog())
			return;
		netConnectProgressCancel();
		if (!cardListRequest.getIsRequestOk()) {
			ToastInfo(cardListRequest.getRespDesc());
			return;
		}
		// "Count" goes through Integer.parseInt, so a missing or non-numeric value throws
		// NumberFormatException. Example: "3" reads cards at indexes 0 to 2.
		final UPay_BankCard[] cards = new UPay_BankCard[Integer.parseInt(cardListRequest.get("Count"))];
		// The default is reset first, so when no card is marked "1" the user has no default card
		// and UPayMainActivity says so. If several cards are marked, the last one wins.
		mUPay_User.defaultBindId = "";
		mUPay_User.defaultPan = "";
		for (int i = 0; i < cards.length; i++) {
			cards[i] = new UPay_BankCard(cardListRequest, i);
			if (cards[i].getIsDefault().equals("1")) {
				mUPay_User.defaultBindId = cards[i].getBindId();
				mUPay_User.defaultPan = cards[i].toString();
			}
		}
		ListView list = (ListView) findView("lv_cards");
		list.setAdapter(new ArrayAdapter<UPay_BankCard>(this, android.R.layout.simple_list_item_1, cards));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped card goes to the info screen under the key "Bank".
				startActivity(new Intent(BankCardListActivity.this, BankCardInfoActivity.class).putExtra("Bank", cards[position]));
				finish();
			}
		});
	}

	/**
	 * Back works like tab 1, which finishes every plug-in screen and opens the main screen.
	 */
	public void onMyBackPressed(){tab1Button();}
}
