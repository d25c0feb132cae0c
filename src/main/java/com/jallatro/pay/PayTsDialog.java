/*
 * Two-button dialog whose layout and views are found by resource name; both buttons report to one
 * listener, with confirm true or false. setTitle may be called before or after the dialog is
 * created, because the text is kept in a field and copied to the view in onCreate.
 */
package com.jallatro.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jallatro.pay.util.PubUtils;

/**
 * A notice with a confirm and a cancel button; the listener hears which one was tapped.
 */
public class PayTsDialog extends Dialog {

	public interface OnCloseListener {
		void onClick(Dialog dialog, boolean confirm);
	}

	private final OnCloseListener listener;
	private CharSequence title = "";
	private TextView txtTitle;

	public PayTsDialog(Context context, int theme, OnCloseListener listener) {
		super(context, theme);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		setContentView(PubUtils.getIdentifier(context, "pay_ts_dialog", "layout"));
		txtTitle = findViewById(PubUtils.getIdentifier(context, "txtTitle", "id"));
		txtTitle.setText(title);
		findViewById(PubUtils.getIdentifier(context, "btnConfirm", "id")).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// Confirm leaves the dialog open, so the listener decides whether to
						// dismiss it.
						listener.onClick(PayTsDialog.this, true);
					}
				});
		findViewById(PubUtils.getIdentifier(context, "btnCancel", "id")).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						listener.onClick(PayTsDialog.this, false);
						// Cancel dismisses only after the listener has been told.
						dismiss();
					}
				});
	}

	@Override
	public void setTitle(CharSequence title) {
		this.title = title;
		if (txtTitle != null) {
			txtTitle.setText(title);
		}
	}
}
