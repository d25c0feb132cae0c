/*
 * A plain Dialog whose content is the layout named dialog_waiting.
 */
package com.jallatro.sdk.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.jallatro.sdk.login.helper.ResourceUtils;

/**
 * Shown while a request of a login screen is under way.
 */
public class WaitingDialog extends Dialog {

	public WaitingDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Dialog runs onCreate on the first show, so the layout is looked up then, not in the
		// constructor.
		setContentView(ResourceUtils.getLayoutResId(getContext(), "dialog_waiting"));
	}
}
