/*
 * Shows the account dialog: the role ID, the binding state, and rows for binding, real-name
 * verification and password recovery. onCreate inflates a layout found by name, looks up every
 * view by name, and chooses which rows are visible from XoSdk.getIsBinding(); each row's click
 * starts an activity on the dialog's context and then dismisses the dialog. The bind row acts only
 * while the account is unbound, and the recovery row is hidden in that state, so exactly one of
 * the two offers an action.
 */
package com.brivalin.floatUtil.windows;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallatro.pay.util.PubUtils;
import com.jallatro.sdk.login.RealNameActivity;
import com.jallatro.sdk.login.RegistActivity;
import com.brivalin.comm.XoSdk;

public class FloatAccount extends Dialog{
	Context aContext;
	TextView f_account;
	ImageButton f_close;
	TextView float_bangding,float_rename,float_lookfor,f_isbingding_text;
	ImageView float_ys_bd;
	LinearLayout float_bangding_layout,float_rename_layout,float_lookfor_layout,f_isbingding_layout;

	public FloatAccount(Context context) {
		// The theme id is looked up by name in the context's resources.
		super(context, PubUtils.getIdentifier(context, "FullScreenDialog",
				"style"));
		// Used for the resource lookups in onCreate and as the context on which every activity
		// here is started.
		this.aContext = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Content must be set before the findViewById calls below, which search this layout.
		setContentView(PubUtils.getIdentifier(aContext, "float_account_dialog", "layout"));
		f_account = findViewById(PubUtils.getIdentifier(aContext, "f_account", "id"));
		f_account.setText("ID:"+XoSdk.get_roleid());  
		f_close = findViewById(PubUtils.getIdentifier(aContext, "f_close", "id"));
		float_bangding = findViewById(PubUtils.getIdentifier(aContext, "float_bangding", "id"));
		float_rename = findViewById(PubUtils.getIdentifier(aContext, "float_rename", "id"));
		float_lookfor = findViewById(PubUtils.getIdentifier(aContext, "float_lookfor", "id"));
		f_isbingding_text = findViewById(PubUtils.getIdentifier(aContext, "f_isbingding_text", "id")); 
		float_ys_bd = findViewById(PubUtils.getIdentifier(aContext, "float_ys_bd", "id"));
		float_bangding_layout = findViewById(PubUtils.getIdentifier(aContext, "float_bangding_layout", "id"));
		float_rename_layout = findViewById(PubUtils.getIdentifier(aContext, "float_rename_layout", "id"));
		float_lookfor_layout = findViewById(PubUtils.getIdentifier(aContext, "float_lookfor_layout", "id"));
		f_isbingding_layout = findViewById(PubUtils.getIdentifier(aContext,"f_isbingding_layout","id"));
		f_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// A non-empty binding value is shown in red after the prefix meaning "bound:", and the
		// bind icon and the not-bound hint row are hidden; an empty value hides the recovery row
		// and shows the "(account not bound)" hint instead.
		if (!PubUtils.isEmpty(XoSdk.getIsBinding())) {
			float_bangding.setText("已绑定："+XoSdk.getIsBinding());
			float_bangding.setTextColor(Color.RED);
			float_ys_bd.setVisibility(View.GONE);
			f_isbingding_layout.setVisibility(View.GONE);
		}else {
			float_lookfor_layout.setVisibility(View.GONE);
			f_isbingding_text.setText("(账号未绑定)");
		}
		
		float_bangding_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks the binding again at click time; when bound, the click does nothing and
				// the dialog stays open.
				if (PubUtils.isEmpty(XoSdk.getIsBinding())) {
				Intent intent =new Intent(aContext,RegistActivity.class);
				// The operation extra separates this start from the recovery row, which opens the
				// same activity with "lookforPWD".
				intent.putExtra("operation", "register");
				aContext.startActivity(intent);
					dismiss();
				}
			}
		});
		
		float_rename_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shown in both binding states, and always dismisses the dialog after starting the
				// activity.
				Intent intent =new Intent(aContext,RealNameActivity.class);
				aContext.startActivity(intent);
					dismiss();
			}
		});
		
		float_lookfor_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(aContext,RegistActivity.class);
				intent.putExtra("operation", "lookforPWD");
				aContext.startActivity(intent);
				dismiss();
			}
		});
	}
}
