/*
 * Listener for a finished payment: price, result, memo, order and pay type.
 */
package com.jallatro.pay;

/**
 * Result of a payment: resultCode 0 means paid.
 */
public interface PayCallback {

	void payResult(int payNumber, int resultCode, String memo, String orderId, String payType);
}
