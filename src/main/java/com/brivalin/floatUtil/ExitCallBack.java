package com.brivalin.floatUtil;

/**
 * Answer of the exit dialog: ok quits the game, cannel stays.
 */
public interface ExitCallBack {

	void ok();

	void cannel();
}
