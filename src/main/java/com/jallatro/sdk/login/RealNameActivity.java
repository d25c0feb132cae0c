/*
 * Screen that takes a name and id number and saves them through LoginPresenter, which answers
 * through the RealNameView methods success and fail. Confirm shows a non-cancelable waiting dialog
 * that either answer dismisses; success toasts and closes the screen, failure toasts and leaves it
 * open for another try. When the "isOpenRealName" extra is "1" the step is compulsory: the back
 * image is hidden and the first back key press is swallowed.
 */
package com.jallatro.sdk.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jallatro.pay.util.PubUtils;
import com.jallatro.sdk.login.helper.ResourceUtil;
import com.jallatro.sdk.login.helper.ResourceUtils;
import com.brivalin.comm.XLog;

public class RealNameActivity extends Activity implements RealNameView {
	private Activity mContext;
	private TextView txtDesc;
	private ImageView imgBack;
	private EditText editName;
	private EditText editId;
	private Button btnConfirm;
	private ILoginPresenter loginPresenter;
	private WaitingDialog waitingDialog;
	/**
	 * Replaced in onCreate by the intent extra, falling back to "0" when PubUtils.isEmpty accepts
	 * it; only the exact "1" makes the screen compulsory.
	 */
	private String isOpenReal ="0";//是否开启实名认证参数，"0":关闭  "1" :打开
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(ResourceUtils.getLayoutResId(mContext,
				"activity_realname"));
		editName = findViewById(ResourceUtil.getIdsResId(
				mContext, "editName"));
		editId = findViewById(ResourceUtil.getIdsResId(
				mContext, "editId"));
		txtDesc = findViewById(ResourceUtil.getIdsResId(
				mContext, "txtDesc"));
		imgBack = findViewById(ResourceUtil.getIdsResId(
				mContext, "imgBack"));
		btnConfirm = findViewById(ResourceUtil.getIdsResId(
				mContext, "btnConfirm"));
		waitingDialog = new WaitingDialog(mContext);
		waitingDialog.setCancelable(false);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Values are trimmed and sent with no local checks, so any error message comes
				// from the save.
				String name = editName.getText().toString().trim();
				String id = editId.getText().toString().trim();
				loginPresenter.saveRealName(name, id);
				waitingDialog.show();
			}
		});
		
		txtDesc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, RealNameDescActivity.class);
				mContext.startActivity(intent);
				}
			});
		// Any other value than "1" leaves the back image visible and closing the screen.
		Intent intent = getIntent();
		try {
			isOpenReal = intent.getStringExtra("isOpenRealName");
			if(PubUtils.isEmpty(isOpenReal)){
				isOpenReal = "0";
			}
			XLog.v("isReal:"+isOpenReal);
			if(isOpenReal.equals("1")){
				imgBack.setVisibility(View.GONE);
			}
			imgBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the first back key-down without repeat is caught; returning false without calling
	    // super keeps the activity's own back handling from starting.
	    if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
	    	if(isOpenReal.equals("1")){
	    		return false;
	    	}
	    }
	    return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Built once on the first resume with this screen as its view; later resumes reuse it, so
		// a confirm click always finds it set.
		if(loginPresenter == null)
		{
			loginPresenter = new LoginPresenter(mContext, this);
		}
	}

	@Override
	public void success() {
		try {
			if (waitingDialog != null) {
				waitingDialog.dismiss();
			}
			// The toast is posted through runOnUiThread, and finish runs even if showing it
			// throws.
			mContext.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(mContext,"信息已保存",Toast.LENGTH_LONG).show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}

	@Override
	public void fail(final String message) {
		try {
			if (waitingDialog != null) {
				waitingDialog.dismiss();
			}
			mContext.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(mContext,message,Toast.LENGTH_LONG).show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
