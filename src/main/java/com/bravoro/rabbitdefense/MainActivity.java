/*
 * Bridges the Unity game to the billing SDK. onCreate attaches the launch and startup entries,
 * initialises Control and prepares ShareSDK. pay records which Unity object and method should hear
 * the outcome, then starts PayActivity for the given pay point. onActivityResult turns the
 * returned result code into a one-character message and sends it to that object through
 * UnitySendMessage.
 */
package com.bravoro.rabbitdefense;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.sharesdk.unity3d.ShareSDKUtils;

import com.meldatix.billing.control.Control;
import com.meldatix.billing.control.KeFu;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import plugin.launch.entry.LaunchEntry;

import plugin.startup.entry.StartupEntry;

public class MainActivity extends UnityPlayerActivity {

	/**
	 * Marks the PayActivity launch so onActivityResult can tell that result apart from any other
	 * request.
	 */
	private final static int REQUEST_CODE = 111;

	/**
	 * Static and set by pay, then read in onActivityResult; a second pay call before the result
	 * comes back overwrites the target.
	 */
	public static String gameobject;
	public static String result;

	/**
	 * Last message sent to Unity. "0" means success, "1" failure, "2" cancel and "3" another
	 * request code.
	 */
	private String msg = "3";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LaunchEntry.attach(this);
		StartupEntry.attach(this);
		Control.initApp(this);

		// 初始化shareSDK
        ShareSDKUtils.prepare();
	}

	@SuppressLint("NewApi")
	public void pay(int pay_point,String objname,String res) {

		Intent intent = new Intent();
		intent.putExtra("pay_point", pay_point);
		intent.setClass(this, PayActivity.class);

		// These must be stored before the launch, because onActivityResult reads them to address
		// the reply.
		MainActivity.gameobject=objname;
		MainActivity.result=res;

		startActivityForResult(intent,REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == REQUEST_CODE){
			// Any result code other than 0, 1 or 2 leaves msg at its previous value, and that
			// value is then sent.
			switch(resultCode){
			case 0:
				Log.e("MainActivity", "你的计费成功了！");
				msg = "0";
				openKeFuView();
				break;
			case 1:
				Log.e("MainActivity", "你的计费失败了！");
				msg = "1";
				break;
			case 2:
				Log.e("MainActivity", "你的计费取消了！");
				msg = "2";
				break;
			}
		}else{
			msg="3";
			Log.e(MainActivity.class.getSimpleName(),msg);
		}

		// Runs for every request code, so another request code sends "3" to the last stored
		// target.
		UnityPlayer.UnitySendMessage(gameobject, result, msg);
		Log.e("Unity", gameobject+"|"+result+"|"+msg);
	}
	

	
	//打开客服页面
	public void openKeFuView() {
		
		// The callback only logs; closing the service view reports nothing back to Unity.
		final KeFu kefu = new KeFu() {		
			@Override
			public void onCancelKeFu() {
				Log.e("Midlet", "亲！你打开客服!");
			}
		};
		Control.openKeFuView(this, kefu);
	}
	
	
	
	
	
}
