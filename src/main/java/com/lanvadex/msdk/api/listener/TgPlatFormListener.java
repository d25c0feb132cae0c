/*
 * ZsPlatform calls these on the main thread. payCallback gets 2 when no order is made;
 * LoginCallback or ChangeAccountCallback get uid, token and account in the bundle on success.
 */
package com.lanvadex.msdk.api.listener;

import android.os.Bundle;

/**
 * Results the platform reports to the game: flag 1 means success, 2 failure.
 */
public interface TgPlatFormListener {

	void InitCallback(int flag, Bundle bundle);

	void LoginCallback(int flag, Bundle bundle);

	void ChangeAccountCallback(int flag, Bundle bundle);

	void payCallback(int flag, Bundle bundle);

	void LoginOutCallback(int flag, Bundle bundle);

	void ExitCallback(int flag, Bundle bundle);
}
