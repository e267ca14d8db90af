package com.unionpay.upomp.tbow.activity;

import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.unionpay.upomp.tbow.network.upay.UPay_5_10_Image_Checkout_Code;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Drives the verification-code image. The ids in as are the code field, the image and the progress
 * bar, in that order.
 */
public class ImageVerifyCode {
    public ImageVerifyCode(UPayTabActivity myActivity, int as[])
    {
    	activity = myActivity;
    	codeEdit = activity.findViewById(as[0]);
    	imageView = activity.findViewById(as[1]);
    	progressBar = activity.findViewById(as[2]);
    	imageView.setOnClickListener
    	(new VerifyCodeImageClickListener(
    			this));
    }

    /**
     * Returns null on any I/O failure. "test" is only the drawable's source name.
     */
    static Drawable downloadDrawable(String urlString)
    {
        Drawable drawable;
        try (InputStream inputstream = (new URL(urlString)).openStream()) {
			drawable = Drawable.createFromStream(inputstream, "test");
		} catch (IOException e) {
			e.printStackTrace();
			drawable = null;
		}
        return drawable;
    }

    public String getEnterVerifyCode()
    {
        	return codeEdit.getText().toString();
    }

    public boolean isFinishURL()
    {
        	return isFinish;
    }

    public void onClosed()
    {
    	// 0 and 8 are View.VISIBLE and View.GONE.
    	imageView.setVisibility(0);
    	progressBar.setVisibility(8);
    	isFinish = false;
        if(verifyCodeRequest != null)
        	verifyCodeRequest = null;
    }

    public void onStart()
    {
        	// isFinish marks a fetch in progress, so a call while it is loading does nothing.
        	if(!isFinish)
        	{
            	verifyCodeRequest = new UPay_5_10_Image_Checkout_Code();
	            if(activity.startNetConnect_NetVerifyCode(verifyCodeRequest))
	            {
	            	isFinish = true;
	            	imageView.setVisibility(8);
	            	progressBar.setVisibility(0);
	                codeEdit.setText("");
	            } 
	            else
	            {
	                // When the network request cannot start, VerifyCodeImageTask runs instead and
	                // the request is dropped.
	                new VerifyCodeImageTask(this).execute(new Void[0]);
	                verifyCodeRequest = null;
	            }
        }
    }

    public void setEditText_Focus()
    {
    	codeEdit.requestFocus();
    	codeEdit.setFocusableInTouchMode(true);
    }

    public void setFinishURL()
    {
        if(isFinish)
            new VerifyCodeImageTask(this).execute(new Void[0]);
        // Progress is cancelled only if the current network object is this request.
        if(activity.myUPayObject == verifyCodeRequest)
        	activity.netConnectProgressCancel_NetVerifyCode();
        isFinish = false;
    }

    private UPayTabActivity activity;
    private EditText codeEdit;
    ImageView imageView;
    ProgressBar progressBar;
    UPay_5_10_Image_Checkout_Code verifyCodeRequest;
    private boolean isFinish;
}
