/*
 * Shows a plain exit confirmation dialog with quit and cancel buttons and reports the choice to an
 * ExitCallBack. Both buttons dismiss the dialog first, then call ok() or cancel().
 */
package com.brivalin.floatUtil.windows;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.jallatro.pay.util.PubUtils;
import com.brivalin.floatUtil.ExitCallBack;

public class FloatQuitWebViewS extends Dialog{
	Context aContext;
	Button btn_quit,btn_cannel;
	ExitCallBack ecall;
	ImageButton f_close;

	public FloatQuitWebViewS(Context context,ExitCallBack call) {
		super(context, PubUtils.getIdentifier(context, "FullScreenDialog",
				"style"));
		this.aContext = context;
		// Must be non-null, because both button handlers call it without a check.
		this.ecall = call;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout and button ids are resolved by name, and both buttons must exist in this
		// layout for the listeners below to be attached.
		setContentView(PubUtils.getIdentifier(aContext, "float_quit_webview_dialog_s", "layout"));
		btn_quit = findViewById(PubUtils.getIdentifier(aContext, "btn_quit", "id"));
		btn_cannel = findViewById(PubUtils.getIdentifier(aContext, "btn_cannel", "id"));
		btn_cannel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				ecall.cancel();
			}
		});
		btn_quit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				ecall.ok();
			}
		});
	}
}
