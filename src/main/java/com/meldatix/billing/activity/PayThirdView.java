/*
 * Runs an activity for paying through a third party. It reads an Order from the intent extra
 * "order", shows its price and item with User's name, and lets the user pick between two rows,
 * tracked in pay_state_id. initState repaints the rows, the confirm label and the description for
 * the chosen state. Confirm stamps the order type (2 for the first row, 4 for the second), passes
 * the order to the Alipay or Upomp class and logs the choice through Control.setUserClick. Close
 * and back cancel the current index and finish the activity.
 */
package com.meldatix.billing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldatix.billing.control.Control;
import com.meldatix.billing.modle.R;
import com.meldatix.billing.object.Order;
import com.meldatix.billing.object.User;
import com.meldatix.billing.plug.alipay.Alipay;
import com.meldatix.billing.plug.alipay.MobileSecurePayHelper;
import com.meldatix.billing.plug.upomp.Upomp;

//支付宝，银联，预付卡
public class PayThirdView extends Activity{
	RelativeLayout pay_third_paypal;
	ImageView items_paypal_img;
    TextView items_paypal_text;
    RelativeLayout pay_third_upomp;
    ImageView items_upomp_img;
    TextView items_upomp_text;
 
	TextView money_text;
	TextView good_text;
	TextView user_text;
	TextView description_text;
	
	Button pay_third_confirm;
	Button pay_third_close;
	
	private Activity activity;
	private Order order;
	/**
	 * Holds one of the three constants below; the confirm handler switches on it, so it must
	 * always be set together with the initState call that draws the same choice.
	 */
	private int pay_state_id = 0;
	private final int pay_state_paypal = 0;
	private final int pay_state_prepaid = 1;
	private final int pay_state_upomp = 2;
	
	public void setOrder(Order order){this.order = order;}
	public Order getOrder(){return order;}
	
	public void setActivity(Activity activity){this.activity = activity;}
	public Activity getActivity(){return activity;}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivity(this);
		setContentView(R.layout("pay_third_view"));
		// The order must arrive as a Serializable extra; without it getOrder() is null and
		// initView throws inside setThirdView.
		setOrder((Order)getIntent().getSerializableExtra("order"));
		// Starts on the first row, matching the initState call that setThirdView makes.
		pay_state_id = pay_state_paypal;
		initView();
		//检查支付宝环境
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(getActivity());
		// Runs after initView, so every view is already bound when the check starts.
		mspHelper.detectMobile_sp();
	}
	
	public void initView(){
		pay_third_paypal = findViewById(R.id("pay_third_paypal"));
		items_paypal_img = findViewById(R.id("items_paypal_img"));
	    items_paypal_text = findViewById(R.id("items_paypal_text"));
	    pay_third_upomp = findViewById(R.id("pay_third_upomp"));
	    items_upomp_img = findViewById(R.id("items_upomp_img"));
	    items_upomp_text = findViewById(R.id("items_upomp_text"));
		money_text = findViewById(R.id("money_text"));
		good_text = findViewById(R.id("good_text"));
		user_text = findViewById(R.id("user_text"));
		description_text = findViewById(R.id("description_text"));
		pay_third_confirm = findViewById(R.id("pay_third_confirm"));
		pay_third_close = findViewById(R.id("pay_third_close"));
		setThirdView(getOrder());
	}
	
	private void setThirdView(Order order){
		// Prefixing "" turns each value into a string, so a null point body or user name displays
		// as the text null instead of throwing.
		money_text.setText(""+order.getPointPrice());
		good_text.setText(""+order.getPointBody());
		user_text.setText(""+User.getName());
		initState(pay_state_paypal);
	
		pay_third_paypal.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View paramView) {
				pay_state_id = pay_state_paypal;
				initState(pay_state_paypal);				
			}
		});
		
		pay_third_upomp.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View paramView) {
				pay_state_id = pay_state_upomp;
				initState(pay_state_upomp);				
			}
		});
		
		pay_third_confirm.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View paramView) {
				// Switch cases need compile-time constants, which is why the state fields are
				// final ints with literal values.
				switch (pay_state_id) {
				case pay_state_paypal:
					//支付宝支付
					getOrder().setType(2);
					// The type is set before the handoff so the order given to Alipay already
					// carries 2.
					Alipay.setItemClick(getActivity(),getOrder());
					// The logged text joins a short tag with the point id, for example point id 5
					// gives send zfb:5.
					Control.setUserClick("send zfb:"+getOrder().getPointId());
					break;
				case pay_state_prepaid:
					//预付卡支付				
					break;
				case pay_state_upomp:
					//银联可付
					getOrder().setType(4);
					Upomp.setOrderPay(getOrder());
					Control.setUserClick("send yl:"+getOrder().getPointId());
					break;
				}
			}
		});
		
		pay_third_close.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View paramView) {
				// Close cancels through Control with the current index before finishing, the same
				// sequence the back key uses.
				Control.payCancel(Control.getIndex());
				getActivity().finish();
			}
		});
	}
	
	private void initState(int item){
		switch (item) {
		case pay_state_paypal:
			items_paypal_img.setVisibility(View.VISIBLE);
			// Colors are ARGB: the selected row's text is opaque white and the other row's is
			// 0xFFC99F72.
			items_paypal_text.setTextColor(0xFFFFFFFF);
			items_upomp_img.setVisibility(View.GONE);
			items_upomp_text.setTextColor(0xFFC99F72);
			pay_third_confirm.setText(getString(R.string("str_pay_go_paypal")));
			description_text.setText(getString(R.string("str_pay_third_paypal_description")));
			break;
		// In this state both rows appear unselected, with no highlight image shown.
		case pay_state_prepaid:
			items_paypal_img.setVisibility(View.GONE);
			items_paypal_text.setTextColor(0xFFC99F72);
			items_upomp_img.setVisibility(View.GONE);
			items_upomp_text.setTextColor(0xFFC99F72);
			pay_third_confirm.setText(getString(R.string("str_pay_go_prepaid")));
			description_text.setText(getString(R.string("str_pay_third_prepaid_description")));
			break;
		case pay_state_upomp:
			items_paypal_img.setVisibility(View.GONE);
			items_paypal_text.setTextColor(0xFFC99F72);
			items_upomp_img.setVisibility(View.VISIBLE);
			items_upomp_text.setTextColor(0xFFFFFFFF);
			pay_third_confirm.setText(getString(R.string("str_pay_go_upomp")));
			description_text.setText(getString(R.string("str_pay_third_upomp_description")));
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Control.payCancel(Control.getIndex());
			getActivity().finish();
		}
		// Back cancels before the default handling runs; all other keys go straight to the default
		// handling.
		return super.onKeyDown(keyCode, event);
	}
}
