/*
 * Starts one purchase for point 0 and prints the visible screen depth first: each text view's
 * text, and the resource entry name in brackets for any other leaf view with an id.
 */
package com.bravoro.rabbitdefense;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start: MainActivity under Robolectric, the game's pay(...) once, then what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		print(Game.pay(0).getWindow().getDecorView());
	}

	/**
	 * Leaf views without an id, whose getId is View.NO_ID (-1), print nothing; a group prints only
	 * through its children.
	 */
	private static void print(View view) {
		// A hidden group hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) System.out.println(((TextView) view).getText());
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		else if (view.getId() > 0) System.out.println("[" + view.getResources().getResourceEntryName(view.getId()) + "]");
	}
}
