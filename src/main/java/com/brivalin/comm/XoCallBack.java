package com.brivalin.comm;

/**
 * Result of a payment: RESULT_CODE 0 means paid.
 */
public interface XoCallBack {

	void payResult(int payNumber, int RESULT_CODE, String memo, String orderId, String payType);
}
