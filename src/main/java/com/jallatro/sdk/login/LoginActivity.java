/*
 * Login screen that fills the account field from stored preferences and sends either an
 * account-and-password login or a guest login through a LoginPresenter, showing a non-cancelable
 * waiting dialog meanwhile. The presenter answers through success or fail; success stores the
 * typed account and password only for an account login, then closes the screen. A static reference
 * to the live instance lets popClose finish it from outside, and onDestroy clears that reference
 * only while it still points to this screen.
 */
package com.jallatro.sdk.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jallatro.pay.util.PubUtils;
import com.jallatro.sdk.login.helper.PhoneUtil;
import com.jallatro.sdk.login.helper.ResourceUtil;
import com.jallatro.sdk.login.helper.ResourceUtils;

/**
 * The channel's login screen: account and password, guest login, and the links to register and to
 * find the password. A login stores its account and password and closes the screen.
 */
public class LoginActivity extends Activity implements RealNameView {
	private static LoginActivity current;
	private EditText editAccount;
	private EditText editPwd;
	private ILoginPresenter loginPresenter;
	private WaitingDialog waitingDialog;
	private String account = "";
	private String pwd = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set in onCreate so that popClose reaches the newest screen.
		current = this;
		setContentView(ResourceUtils.getLayoutResId(this, "activity_login"));
		editAccount = findViewById(ResourceUtil.getIdsResId(this, "editAccount"));
		editPwd = findViewById(ResourceUtil.getIdsResId(this, "editPwd"));
		editAccount.setText(PhoneUtil.getStringValue(this, "account", ""));
		loginPresenter = new LoginPresenter(this, this);
		waitingDialog = new WaitingDialog(this);
		// Not cancelable, so back cannot hide the dialog while a request is running.
		waitingDialog.setCancelable(false);
		findViewById(ResourceUtil.getIdsResId(this, "btnLogin")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Kept in fields so that success stores exactly what was sent.
				account = editAccount.getText().toString().trim();
				pwd = editPwd.getText().toString().trim();
				if (PubUtils.isEmpty(account) || PubUtils.isEmpty(pwd)) {
					Toast.makeText(LoginActivity.this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
					return;
				}
				waitingDialog.show();
				loginPresenter.login(account, pwd);
			}
		});
		findViewById(ResourceUtil.getIdsResId(this, "txtGuest")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cleared so that success stores nothing and the stored account survives a guest
				// login.
				account = "";
				pwd = "";
				waitingDialog.show();
				loginPresenter.loginByMac();
			}
		});
		findViewById(ResourceUtil.getIdsResId(this, "txtRegist")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openRegist("register");
			}
		});
		findViewById(ResourceUtil.getIdsResId(this, "txtForget")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openRegist("lookforPWD");
			}
		});
	}

	private void openRegist(String operation) {
		Intent intent = new Intent(this, RegistActivity.class);
		intent.putExtra("operation", operation);
		startActivity(intent);
	}

	@Override
	public void success() {
		waitingDialog.dismiss();
		if (!PubUtils.isEmpty(account)) {
			PhoneUtil.setStringValue(this, "account", account);
			PhoneUtil.setStringValue(this, "pwd", pwd);
		}
		finish();
	}

	@Override
	public void fail(String message) {
		waitingDialog.dismiss();
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Leaving the screen without a login fails the login.
	 */
	@Override
	public void onBackPressed() {
		LoginModel.closeLogin();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer screen may already have replaced current; only the matching one clears it.
		if (current == this) {
			current = null;
		}
	}

	public static void popClose() {
		if (current != null) {
			current.finish();
		}
	}
}
