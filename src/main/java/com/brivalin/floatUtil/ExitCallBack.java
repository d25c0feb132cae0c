/*
 * Listener for the two answers of an exit dialog, quit or stay.
 */
package com.brivalin.floatUtil;

/**
 * Answer of the exit dialog: ok quits the game, cancel stays.
 */
public interface ExitCallBack {

	void ok();

	void cancel();
}
