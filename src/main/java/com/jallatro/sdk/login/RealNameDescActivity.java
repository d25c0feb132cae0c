/*
 * Shows the layout named activity_realname_desc, and its back view closes the screen.
 */
package com.jallatro.sdk.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.jallatro.sdk.login.helper.ResourceUtil;
import com.jallatro.sdk.login.helper.ResourceUtils;

/**
 * Tells why the real name is asked for.
 */
public class RealNameDescActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutResId(this, "activity_realname_desc"));
		// The id is found by name at run time, so the layout must hold a view whose id is named
		// imgBack.
		findViewById(ResourceUtil.getIdsResId(this, "imgBack")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
