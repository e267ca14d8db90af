/*
 * Manages the verification-code image on the login page. onStart asks the activity for a new code
 * request and, while it runs, hides the image and shows the progress bar. setFinishURL is called
 * on completion; it runs VerifyCodeImageTask and cancels the activity's progress display when that
 * request is still current. The isLoading flag blocks overlapping starts, and onClosed restores
 * the idle view.
 */
package com.unionpay.upomp.tbow.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.unionpay.upomp.tbow.network.upay.UPay_5_10_Image_Checkout_Code;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Drives the verification-code image. The ids are the code field, the image and the progress
 * bar, in that order.
 */
public class ImageVerifyCode {
    /**
     * ids must hold at least three entries. A click on the image is handled by
     * VerifyCodeImageClickListener.
     */
    public ImageVerifyCode(UPayTabActivity myActivity, int[] ids)
    {
    	activity = myActivity;
    	codeEdit = activity.findViewById(ids[0]);
    	imageView = activity.findViewById(ids[1]);
    	progressBar = activity.findViewById(ids[2]);
    	imageView.setOnClickListener
    	(new VerifyCodeImageClickListener(
    			this));
    }

    /**
     * Returns null when opening or reading the URL throws IOException. The stream is closed by
     * try-with-resources.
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

    public boolean isLoading()
    {
        	return isLoading;
    }

    public void onClosed()
    {
    	imageView.setVisibility(View.VISIBLE);
    	progressBar.setVisibility(View.GONE);
    	isLoading = false;
        if(verifyCodeRequest != null)
        	verifyCodeRequest = null;
    }

    public void onStart()
    {
        	// A call while the image is loading does nothing.
        	if(!isLoading)
        	{
            	// If the network call does not start, the image task runs at once and the request
            	// is dropped, leaving isLoading false.
            	verifyCodeRequest = new UPay_5_10_Image_Checkout_Code();
	            if(activity.startNetConnect_NetVerifyCode(verifyCodeRequest))
	            {
	            	isLoading = true;
	            	imageView.setVisibility(View.GONE);
	            	progressBar.setVisibility(View.VISIBLE);
	                codeEdit.setText("");
	            } 
	            else
	            {
	                new VerifyCodeImageTask(this).execute();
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
        // The image task runs only when a load was actually in progress.
        if(isLoading)
            new VerifyCodeImageTask(this).execute();
        // A reference comparison: progress is cancelled only if the activity's current network
        // object is this request.
        if(activity.myUPayObject == verifyCodeRequest)
        	activity.netConnectProgressCancel_NetVerifyCode();
        isLoading = false;
    }

    private UPayTabActivity activity;
    private EditText codeEdit;
    ImageView imageView;
    ProgressBar progressBar;
    UPay_5_10_Image_Checkout_Code verifyCodeRequest;
    private boolean isLoading;
}
