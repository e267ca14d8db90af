/*
 * Collects the data for binding a new bank card and submits it. onCreate fills the expiry-year
 * list, initViews sets the form defaults, and separate listener classes handle the clicks.
 * validateAndBindCard checks the fields for the selected card type, writes them into the shared
 * mUPay_User and calls submitBindCard, which starts the network request. netConnectFinish handles
 * the completed SMS-code and bind requests; a bind result always moves on to
 * BindCardResultActivity. onResume copies a password just entered in PasswordInput into either the
 * card password or the CVN2, depending on passwordState.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.network.upay.UPay_6_2_Bind_Bank_Card;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.TextAll;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BankCardAddActivity extends UPayTabActivity{
	/**
	 * Selects the target for the next PasswordInput result: 0 is the card password and 1 is the
	 * CVN2. onResume resets it to -1 afterwards, so it must be set again before each entry.
	 */
	byte passwordState;
	/**
	 * Month and year are joined into panDate only for the non-debit card type.
	 */
	String validityMonth;
	String validityYear;
	String[] months;
	/**
	 * Sixteen slots, which onCreate fills with the current year through the current year plus 15.
	 */
	String[] years;
	/**
	 * -1 means nothing has been selected yet.
	 */
	int monthIndex;
	int yearIndex;
	/**
	 * Both arrays stay null until onResume copies an entry from PasswordInput.
	 */
	char[] cardPassChars;
	char[] cvn2Chars;
	RelativeLayout cvn2Layout;
	RelativeLayout creditCardOption;
	private Button confirmButton;
	EditText cardNumEdit;
	EditText phoneEdit;
	private Button cardPassButton;
	private TextView nameText;
	private RadioButton debitRadio;
	private RadioButton creditRadio;
	Button validityMonthButton;
	Button validityYearButton;
	private Button cvn2Button;
	EditText shortMessageEdit;
	Button shortMessageButton;
	private CheckBox defaultCheckBox;
	private Button backButton;
	/**
	 * The account mobile number with the characters at indexes 3 to 7 replaced by '*'.
	 * checkBindMobile compares the entered text against it.
	 */
	private String maskedPhone = "";
	private UPay_6_2_Bind_Bank_Card bindCardRequest;
	public Handler myBtnMessageHandler = new BtnMessageHandler(this);
	public BankCardAddActivity() 
	{
		validityMonth = "";
		validityYear = "";
		passwordState = 0;
		months = (new String[] {
			"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", 
			"11", "12"
		});
		years = new String[16];
		monthIndex = -1;
		yearIndex = -1;
		cardPassChars = null;
		cvn2Chars = null;
	}

	/**
	 * Decides which mobile number the binding uses and stores it in bindcardMobileNum. It returns
	 * false only after showing a toast. For example, with account number 13812345678 the field
	 * shows 138*****678, and leaving that text unchanged binds the account number.
	 */
	final boolean checkBindMobile(String bindCardMobile)
	{
		boolean result = false;
		// equals is called on the argument before the null check, so that check only guards the
		// branches below.
		if(bindCardMobile.equals(maskedPhone))
		{
			mUPay_User.bindcardMobileNum = mUPay_User.MobileNumber;
			result = true;
		} else
		if(bindCardMobile != null && !bindCardMobile.equals(""))
		{
			// Any other entry must be 11 characters long and start with "1"; otherwise toast 6 is
			// shown.
			if(bindCardMobile.length() == 11 && bindCardMobile.startsWith("1"))
			{
				int i = 0;
				for(int j = 0; j < bindCardMobile.length(); j++)
					if(bindCardMobile.charAt(j) >= '0' && bindCardMobile.charAt(j) <= '9')
						i++;
	
				// An all-digit entry is taken as-is.
				if(i == bindCardMobile.length())
				{
					mUPay_User.bindcardMobileNum = bindCardMobile;
					result = true;
				} else
				{
					// Masked positions are filled from the account's own mobile number
					String str = "";
					// For example, "139*****678" with account number 13812345678 yields
					// "13912345678". This needs the account number to have at least 11 characters.
					for(int k = 0; k < bindCardMobile.length(); k++)
						if(bindCardMobile.charAt(k) >= '0' && bindCardMobile.charAt(k) <= '9')
							str += bindCardMobile.charAt(k);
						else
							str += mUPay_User.MobileNumber.charAt(k);
	
					mUPay_User.bindcardMobileNum = str;
					result = true;
				}
			} else
			{
				ToastInfoDES3(TextAll.ToastInfoText[6]);
			}
		} else
		{
			// An empty entry shows toast 2.
			ToastInfoDES3(TextAll.ToastInfoText[2]);
		}
		return result;
	}

	/**
	 * Looks up every view by resource name through getResourceId and resets the form. The defaults
	 * are the debit type "00", the default-card box checked and the masked phone number. It also
	 * clears any card password and CVN2 left in the shared user from an earlier attempt.
	 */
	private void initViews()
	{
		cvn2Layout = findViewById(MyBaseActivity.getResourceId("id", "rl_cvn2_main"));
		creditCardOption = findViewById(MyBaseActivity.getResourceId("id", "rl_credit_card_option"));
		cardPassButton = findViewById(MyBaseActivity.getResourceId("id", "btn_card_pass"));
		nameText = findViewById(MyBaseActivity.getResourceId("id", "tv_real_binding_user_name"));
		findViewById(MyBaseActivity.getResourceId("id", "rg_two_types"));
		debitRadio = findViewById(MyBaseActivity.getResourceId("id", "rb_debit_card"));
		creditRadio = findViewById(MyBaseActivity.getResourceId("id", "rb_credit_card"));
		cardNumEdit = findViewById(MyBaseActivity.getResourceId("id", "et_card_num"));
		validityMonthButton = findViewById(MyBaseActivity.getResourceId("id", "btn_validity_month"));
		validityYearButton = findViewById(MyBaseActivity.getResourceId("id", "btn_validity_year"));
		cvn2Button = findViewById(MyBaseActivity.getResourceId("id", "btn_cvn2"));
		phoneEdit = findViewById(MyBaseActivity.getResourceId("id", "et_phone_num"));
		shortMessageEdit = findViewById(MyBaseActivity.getResourceId("id", "et_short_message"));
		shortMessageButton = findViewById(MyBaseActivity.getResourceId("id", "btn_short_message"));
		defaultCheckBox = findViewById(MyBaseActivity.getResourceId("id", "cb_set_default"));
		confirmButton = findViewById(MyBaseActivity.getResourceId("id", "btn_confirm"));
		backButton = findViewById(MyBaseActivity.getResourceId("id", "btn_back"));
		nameText.setText(mUPay_User.Name);
		debitRadio.setChecked(true);
		mUPay_User.panType = "00";
		defaultCheckBox.setChecked(true);
		maskedPhone = mUPay_User.MobileNumber;
		// Overwrites indexes 3 to 7, so this needs MobileNumber to be at least 8 characters long.
		char[] digits = maskedPhone.toCharArray();
		for(int i = 3; i < 8; i++)
			digits[i] = '*';

		maskedPhone = new String(digits);
		phoneEdit.setText(maskedPhone);
		mUPay_User.cardPass = null;
		mUPay_User.cvn2 = null;
		bankCardNumAddSpace(cardNumEdit);
	}

	/**
	 * Sends the checkbox state as "1" or "0". If startNetConnect reports that the request did not
	 * start, the field is cleared so netConnectFinish ignores it.
	 */
	final void submitBindCard()
	{
		if(defaultCheckBox.isChecked())
			mUPay_User.isDefault = "1";
		else
			mUPay_User.isDefault = "0";
		bindCardRequest = new UPay_6_2_Bind_Bank_Card(mUPay_User);
		if(!startNetConnect(bindCardRequest))
			bindCardRequest = null;
	}

	// Validates the entered data for the selected card type, then submits the bind request
	static void validateAndBindCard(BankCardAddActivity activity)
	{
		// Spaces are stripped so the number is checked and sent without separators.
		char[] cardNum = activity.cardNumEdit.getText().toString().replaceAll(" ", "").toCharArray();
		mUPay_User.MobileMac = activity.shortMessageEdit.getText().toString();
		// Type "00" requires a card number, password, mobile and SMS code; the other type requires
		// a card number, expiry month, expiry year, CVN2, mobile and SMS code. The checks
		// short-circuit, so only the first failing check runs.
		if(mUPay_User.panType.equals("00"))
		{
			mUPay_User.panTypeName = "\u501f\u8bb0\u5361";
			// Fields of the other card type are cleared so that nothing from an earlier attempt is
			// sent.
			mUPay_User.panDate = "";
			mUPay_User.cvn2 = null;
			mUPay_User.cardPass = null;
			if(activity.viableBankCardNumber(cardNum) && activity.viableBankCardPassword(activity.cardPassChars)
					&& activity.checkBindMobile(activity.phoneEdit.getText().toString())
					&& activity.viableShortMessage(activity.shortMessageEdit.getText().toString()))
			{
				// The card number and secret are written to the shared user only after every check
				// has passed.
				mUPay_User.pan = cardNum;
				mUPay_User.cardPass = activity.cardPassChars;
				activity.submitBindCard();
			}
		} else
		{
			// panDate is the month string followed by the year string.
			mUPay_User.panDate = activity.validityMonth + activity.validityYear;
			mUPay_User.panTypeName = "\u4fe1\u7528\u5361";
			mUPay_User.cardPass = null;
			mUPay_User.cvn2 = null;
			if(activity.viableBankCardNumber(cardNum) && activity.viableBankCardMonth(activity.validityMonth)
					&& activity.viableBankCardYear(activity.validityYear)
					&& activity.viableBankCardCVN2(activity.cvn2Chars)
					&& activity.checkBindMobile(activity.phoneEdit.getText().toString())
					&& activity.viableShortMessage(activity.shortMessageEdit.getText().toString()))
			{
				mUPay_User.pan = cardNum;
				mUPay_User.cvn2 = activity.cvn2Chars;
				activity.submitBindCard();
			}
		}
	}

	/**
	 * Called when a network request completes. Each request field that is still set identifies a
	 * request to handle. When timeoutExitDialog returns true, both fields are left as they are.
	 */
	protected void netConnectFinish()
	{
		if(timeoutExitDialog())
			return;
		if(getShortMessage != null)
		{
			// A failed SMS-code request shows the server's description; either way the field is
			// cleared.
			if(getShortMessage.getIsRequestOk())
				getShortMessage = null;
			else
			{
				ToastInfo(getShortMessage.getRespDesc());
				getShortMessage = null;
			}
			netConnectProgressCancel();
		}
		if(bindCardRequest != null)
		{
			// The response description and success flag are stored for BindCardResultActivity,
			// which opens whether the bind succeeded or failed.
			mUPay_User.cardError = bindCardRequest.getRespDesc();
			if(bindCardRequest.getIsRequestOk())
				mUPay_User.isBindCardSuccess = true;
			else
				mUPay_User.isBindCardSuccess = false;
			netConnectProgressCancel();
			bindCardRequest = null;
			startActivity(new Intent(this, BindCardResultActivity.class));
			finish();
			clearActivity();
		}
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_bankcard_add_card"));
		// Only the first four characters, the year, are used. A year Y fills years with Y through
		// Y+15.
		String date = new SimpleDateFormat("yyyy-MM").format(new Date());
		Common.log("date:" + date);
		int year = Integer.parseInt(date.substring(0, 4));
		for(int j = year; j <= year + 15; j++)
			years[j - year] = String.valueOf(j);

		// years must be filled before any view is shown, because the year picker reads it.
		initViews();
		cardPassButton.setOnClickListener
			(new CardPassClickListener(this));
		validityMonthButton.setOnClickListener
			 (new ValidityMonthClickListener(this));
		validityYearButton.setOnClickListener
			( new ValidityYearClickListener(this));
		cvn2Button.setOnClickListener(new Cvn2ClickListener(this));
		shortMessageButton.setOnClickListener
			( new ShortMessageClickListener(this));
		confirmButton.setOnClickListener
			( new BindConfirmClickListener(this));
		backButton.setOnClickListener
			( new BankCardAddBackClickListener(this));
		creditRadio.setOnClickListener
			( new CreditCardClickListener(this));
		debitRadio.setOnClickListener
			( new DebitCardClickListener(this));
			
	}

	@Override
	public void tab1Button() 
	{
	}

	@Override
	public void tab2Button() 
	{
	}

	@Override
	public void tab3Button() 
	{
	}

	/**
	 * Back always returns to the card list and closes this form.
	 */
	public void onMyBackPressed()
	{
		startActivity(new Intent(this, BankCardListActivity.class));
		finish();
	}

	public void onResume()
	{
		super.onResume();
		setImageButtonState(2);
		titleBar_name.setText(getTitleName(10));
		// PasswordInput.isChangePasswordOk signals a completed entry. The first passwordCharLength
		// characters are copied, and the button shows the same number of '*'.
		if(PasswordInput.isChangePasswordOk)
		{
			if(passwordState == 0)
			{
				cardPassChars = new char[PasswordInput.passwordCharLength];
				String s = "";
				for(int i = 0; i < cardPassChars.length; i++)
				{
					cardPassChars[i] = PasswordInput.passwordChar[i];
					s += "*";
				}
	
				cardPassButton.setText(s);
			} else
			if(passwordState == 1)
			{
				cvn2Chars = new char[PasswordInput.passwordCharLength];
				String s1 = "";
				for(int j = 0; j < cvn2Chars.length; j++)
				{
					cvn2Chars[j] = PasswordInput.passwordChar[j];
					s1 += "*";
				}
	
				cvn2Button.setText(s1);
			}
			PasswordInput.isChangePasswordOk = false;
		}
		// The shared PasswordInput buffer is overwritten with '9' and its length reset to 0 on
		// every resume, so a stale entry is never read twice.
		passwordState = -1;
		for(int k = 0; k < PasswordInput.passwordChar.length; k++)
			PasswordInput.passwordChar[k] = '9';

		PasswordInput.passwordCharLength = 0;
	}
}
