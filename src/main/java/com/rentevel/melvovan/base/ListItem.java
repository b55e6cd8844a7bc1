/*
 * Abstract model for a list row built from a JSON object. Its owner sets its position and a
 * Handler, and subclasses build the row in inflateView from a view that may be recycled.
 * isClickable defaults to false, and onClick does nothing.
 */
package com.rentevel.melvovan.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import org.json.JSONObject;

public abstract class ListItem {

	protected int position;
	public JSONObject data;
	public Handler handler;
	private Context context;

	public ListItem(Context context, JSONObject data) {
		this.context = context;
		this.data = data;
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	abstract public View inflateView(View v, LayoutInflater inflater);

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	public boolean isClickable() {
		return false;
	}

	public final Context getContext() {
		return context;
	}

	public void onClick(Activity activity) {
	}
}
