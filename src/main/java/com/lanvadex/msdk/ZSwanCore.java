/*
 * A lazily made singleton that the game calls. init builds a YouShang with the game key and runs
 * its initSdk; every other method, lifecycle ones included, forwards to that platform unchanged.
 * init must run before any other call, since platform is null until then, and calling init again
 * replaces the platform.
 */
package com.lanvadex.msdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.sdk.YouShang;
import com.lanvadex.msdk.api.sdk.ZsPlatform;

import java.util.HashMap;

/**
 * What the game calls: each call goes to the platform that init made.
 */
public class ZSwanCore {

	private static ZSwanCore instance;
	/**
	 * Null until init runs; each init call replaces it.
	 */
	private ZsPlatform platform;

	/**
	 * synchronized, so threads racing on the first call share one instance.
	 */
	public static synchronized ZSwanCore getInstance() {
		if (instance == null) {
			instance = new ZSwanCore();
		}
		return instance;
	}

	public void init(Activity activity, String gameKey, TgPlatFormListener listener) {
		// The key is wrapped in an InitBeanmayi, which stores null as an empty key.
		platform = new YouShang(activity, new InitBeanmayi(gameKey), listener);
		// YouShang shows its own exit dialog.
		platform.initSdk(true);
	}

	public void login(Activity activity) {
		platform.login(activity);
	}

	public void changeAccount(Activity activity) {
		// Goes to changeAccount1, which logs in with type 2, so the result arrives as
		// ChangeAccountCallback.
		platform.changeAccount1(activity);
	}

	public void pay(Activity activity, HashMap<String, String> productInfo) {
		platform.pay(activity, productInfo);
	}

	public void zhuxiao(Activity activity) {
		// Goes to the platform's loginOut with the listener given at init.
		platform.zhuxiao(activity);
	}

	public void exitGame(Activity activity) {
		platform.exitGame(activity);
	}

	public void sendInfoAboutGame(String interfaceName, HashMap<String, String> param) {
		platform.sendInfoAboutGame(interfaceName, param);
	}

	public void showFolatcent() {
		platform.showFolatcent();
	}

	public void onStart() {
		platform.onStart();
	}

	public void onRestart() {
		platform.onRestart();
	}

	public void onResume() {
		platform.onResume();
	}

	public void onPause() {
		platform.onPause();
	}

	public void onStop() {
		platform.onStop();
	}

	public void onDestroy() {
		platform.onDestroy();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		platform.onActivityResult(requestCode, resultCode, data);
	}

	// The platform has no hook for new intents, focus or configuration changes.
	public void onNewIntent(Intent intent) {
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}
}
