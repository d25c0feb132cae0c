/*
 * Drives a three-step flow on one screen: btnSendCode asks for a code, btnConfirm checks the code,
 * and a successful check sends the password with regist. LoginPresenter reports only success or
 * fail, so step records which request is pending and success() advances on it. A failure only
 * shows the server's message.
 */
package com.jallatro.sdk.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jallatro.pay.util.PubUtils;
import com.jallatro.sdk.login.helper.ResourceUtil;
import com.jallatro.sdk.login.helper.ResourceUtils;

/**
 * Registers an account ("operation" "register") or sets a new password for one ("lookforPWD"): a code
 * is sent to the phone or e-mail, checked, then the password is set.
 */
public class RegistActivity extends Activity implements RealNameView {
	private static final int STEP_SEND = 0;
	private static final int STEP_CHECK = 1;
	private static final int STEP_SET = 2;
	private String operation;
	/**
	 * Which request the next success answers; it is set just before each request is sent.
	 */
	private int step = STEP_SEND;
	private EditText editAccount;
	private EditText editCode;
	private EditText editPwd;
	private ILoginPresenter loginPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		operation = getIntent().getStringExtra("operation");
		// Any extra other than lookforPWD, including none, means registering; the same value is
		// sent as the type of every request.
		if (!"lookforPWD".equals(operation)) {
			operation = "register";
		}
		setContentView(ResourceUtils.getLayoutResId(this, "activity_regist"));
		((TextView) findViewById(ResourceUtil.getIdsResId(this, "txtTitle")))
				.setText("lookforPWD".equals(operation) ? "找回密码" : "注册账号");
		editAccount = findViewById(ResourceUtil.getIdsResId(this, "editAccount"));
		editCode = findViewById(ResourceUtil.getIdsResId(this, "editCode"));
		editPwd = findViewById(ResourceUtil.getIdsResId(this, "editPwd"));
		loginPresenter = new LoginPresenter(this, this);
		findViewById(ResourceUtil.getIdsResId(this, "btnSendCode")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (PubUtils.isEmpty(account())) {
					Toast.makeText(RegistActivity.this, "请输入手机号或邮箱", Toast.LENGTH_SHORT).show();
					return;
				}
				// Sending again resets the step, so the next success only shows the code-sent
				// toast.
				step = STEP_SEND;
				loginPresenter.sendVerifyCode(account(), operation);
			}
		});
		findViewById(ResourceUtil.getIdsResId(this, "btnConfirm")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (PubUtils.isEmpty(account()) || PubUtils.isEmpty(text(editCode)) || PubUtils.isEmpty(text(editPwd))) {
					Toast.makeText(RegistActivity.this, "请填写账号、验证码和密码", Toast.LENGTH_SHORT).show();
					return;
				}
				// All three fields are checked up front because the password is sent only after
				// the code check succeeds.
				step = STEP_CHECK;
				loginPresenter.checkVerifyCode(account(), text(editCode), operation);
			}
		});
		findViewById(ResourceUtil.getIdsResId(this, "imgBack")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	private String account() {
		return text(editAccount);
	}

	private static String text(EditText edit) {
		// Surrounding spaces are removed before the text is checked or sent.
		return edit.getText().toString().trim();
	}

	@Override
	public void success() {
		// Full path: send, then success shows a toast; confirm, the check succeeds, step becomes
		// STEP_SET and regist goes out; its success shows the final toast and closes the screen.
		if (step == STEP_SEND) {
			Toast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).show();
		} else if (step == STEP_CHECK) {
			// Set before regist is sent so that its success lands in the last branch.
			step = STEP_SET;
			// Account and password are read again here, so edits made while the check was pending
			// are what get sent.
			loginPresenter.regist(account(), text(editPwd), operation);
		} else {
			Toast.makeText(this, "lookforPWD".equals(operation) ? "密码已重置" : "注册成功", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void fail(String message) {
		// The step is left as it was; pressing confirm again sets it back to STEP_CHECK and
		// repeats the code check before the password.
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
}
