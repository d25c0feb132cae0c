/*
 * Holds the game key, storing a null key as empty; RequestManager.post sends it as gamekey.
 */
package com.lanvadex.msdk.api;

/**
 * What the game hands to ZSwanCore.init.
 */
public class InitBeanmayi {

	private final String gameKey;

	public InitBeanmayi(String gameKey) {
		this.gameKey = gameKey == null ? "" : gameKey;
	}

	public String getGameKey() {
		return gameKey;
	}
}
