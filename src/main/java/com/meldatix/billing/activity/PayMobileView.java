/*
 * Shows a pay-by-SMS panel inside the given activity. The caller sets an Order and then calls
 * initView, which binds the child views, shows the single-SMS and monthly rows according to the
 * order's flags and fills in their texts. Picking either row stamps the order's type, hands the
 * order to Control.SmsPay and swaps this panel for Control's paying view. Close and the back key
 * report a cancel for Control's current index and hide the panel.
 */
package com.meldatix.billing.activity;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldatix.billing.control.Control;
import com.meldatix.billing.modle.R;
import com.meldatix.billing.object.Order;

public class PayMobileView extends RelativeLayout{
	TextView body_text;
	RelativeLayout mobile;
	ImageView key_sms;
	TextView key_sms_text;
	RelativeLayout monthly;
	ImageView key_monthly;
	TextView key_monthly_text;
	ImageView key_close;
	
	private Activity activity;
	/**
	 * Always this panel itself, set in the constructor, so the anonymous click handlers can hide
	 * it through getView().
	 */
	private PayMobileView view;
	private Order order;
	
	public void setOrder(Order order){this.order = order;}
	public Order getOrder(){return this.order;}
	
	public void setView(PayMobileView view){this.view = view;}
	public PayMobileView getView(){return view;}
	
	public void setActivity(Activity activity){this.activity = activity;}
	public Activity getActivity(){return activity;}
	
	public PayMobileView(Activity activity) {
		super(activity);
		setActivity(activity);
		setView(this);
		LayoutInflater inflater = activity.getLayoutInflater();
		// Inflating with this as the root attaches the layout's children to the panel, which the
		// findViewById lookups in initView depend on.
		inflater.inflate(R.layout("pay_mobile_view"), this);
	}
	
	/**
	 * Must run after setOrder, because every step below reads getOrder() and a null order would
	 * throw.
	 */
	public void initView(){
		body_text = findViewById(R.id("body_text"));
		mobile = findViewById(R.id("mobile"));
		key_sms = findViewById(R.id("key_sms"));
		key_sms_text = findViewById(R.id("key_sms_text"));
		monthly = findViewById(R.id("monthly"));
		key_monthly = findViewById(R.id("key_monthly"));
		key_monthly_text = findViewById(R.id("key_monthly_text"));
		key_close = findViewById(R.id("key_close"));
		
		// GONE removes the row from layout as well as hiding it, so an order offering only one
		// option shows just that row.
		if(getOrder().getHadSms()){mobile.setVisibility(View.VISIBLE);}
		else{mobile.setVisibility(View.GONE);}
		
		if(getOrder().getHadMonthly()){monthly.setVisibility(View.VISIBLE);}
		else{monthly.setVisibility(View.GONE);}
		
		key_sms.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				// -1: single SMS payment
				getOrder().setType(-1);
				// The type is set first so the order passed to SmsPay already carries -1.
				Control.SmsPay(getActivity(),getOrder());
				Control.getPaying().setVisibility(View.VISIBLE);
				getView().setVisibility(View.GONE);
			}
		});
		
		key_monthly.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View paramView) {
				// 1: monthly subscription
				getOrder().setType(1);
				Control.SmsPay(getActivity(),getOrder());
				Control.getPaying().setVisibility(View.VISIBLE);
				getView().setVisibility(View.GONE);
			}			
		});
		
		key_close.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				Control.payCancel(Control.getIndex());
				getView().setVisibility(View.GONE);
			}			
		});
		
		setOperatorsView(getOrder());
	}
	
	private void setOperatorsView(Order order){
		body_text.setText(order.getPointBewrite());
		// Price, the character 元 and the point amount are joined with no spaces, so a price of 2
		// and an amount of 10 display as 2元10.
		key_sms_text.setText(order.getPointPrice()+"元"+order.getPointAmount());
		key_monthly_text.setText(order.getMonPrice()+"元包月无限次使用");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back cancels; every key, back included, still goes on to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Control.payCancel(Control.getIndex());
			getView().setVisibility(View.GONE);
		}
		return super.onKeyDown(keyCode, event);
	}
}
