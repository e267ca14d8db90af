package com.meldatix.billing.modle;

import android.content.Context;

import com.meldatix.billing.control.Control;

public class R {
	public static int layout(String name){return find(name, "layout");}
	public static int id(String name){return find(name, "id");}
	public static int drawable(String name){return find(name, "drawable");}
	public static int string(String name){return find(name, "string");}

	private static int find(String name, String type){
		Context context = Control.getContext();
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
