/*
 * Shows whether an order's payment succeeded and describes what was bought. The caller sets the
 * order and calls initView. The image is chosen from getPayResult and the text from the order
 * type, -1 for SMS and 1 for monthly. Close reports 0 or 1 to Control's result callback for the
 * current index, then cancels and hides the panel; the back key only cancels and hides.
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

public class PayResultView extends RelativeLayout{
	ImageView pay_result;
	TextView describe_text;
	ImageView key_close;
	
	private Activity activity;
	private PayResultView view;
	private Order order;
	
	public void setOrder(Order order){this.order = order;}
	public Order getOrder(){return order;}
	
	public void setView(PayResultView view){this.view = view;}
	public PayResultView getView(){return view;}
	
	public void setActivity(Activity activity){this.activity = activity;}
	public Activity getActivity(){return activity;}
	
	
	public PayResultView(final Activity activity) {
		super(activity);
		setActivity(activity);
		setView(this);
		LayoutInflater inflater = activity.getLayoutInflater();
		inflater.inflate(R.layout("pay_mobile_result_view"), this);
	}
	
	public void initView(){
		pay_result = findViewById(R.id("pay_result"));
		describe_text = findViewById(R.id("describe_text"));
		key_close = findViewById(R.id("key_close"));
		
		key_close.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View paramView) {
				// 0: success, 1: failure
				if(order.getPayResult()){
					// The outcome is reported before payCancel runs, so the result listener hears
					// it first.
					Control.getPayResult().onResult(0,Control.getIndex());
				}else{
					Control.getPayResult().onResult(1,Control.getIndex());
				}
				Control.payCancel(Control.getIndex());
				getView().setVisibility(View.GONE);
			}
			
		});
		
		
		setOperatorsView(getOrder());
	}
	
	private void setOperatorsView(Order order){
		if(order.getPayResult()){pay_result.setImageResource(R.drawable("pay_mobile_success"));}
		else {pay_result.setImageResource(R.drawable("pay_mobile_failure"));}
		
		// Any other type, such as the 2 or 4 set by the third-party screen, leaves describe_text
		// as the layout defines it.
		if(order.getType() == -1){describe_text.setText(order.getSmsBewrite());}
		else if(order.getType() == 1){describe_text.setText(order.getMonBewrite());}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Unlike close, back calls no onResult, so this path sends only the cancel.
			Control.payCancel(Control.getIndex());
			getView().setVisibility(View.GONE);
		}
		return super.onKeyDown(keyCode, event);
	}
}
