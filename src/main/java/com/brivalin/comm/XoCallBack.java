/*
 * Game-side listener for a finished payment's outcome and its order details.
 */
package com.brivalin.comm;

/**
 * Result of a payment: resultCode 0 means paid.
 */
public interface XoCallBack {

	void payResult(int payNumber, int resultCode, String memo, String orderId, String payType);
}
