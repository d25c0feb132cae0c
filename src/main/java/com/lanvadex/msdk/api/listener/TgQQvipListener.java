package com.lanvadex.msdk.api.listener;

/**
 * Listener of a platform's member query; this platform has none to answer.
 */
public interface TgQQvipListener {
}
