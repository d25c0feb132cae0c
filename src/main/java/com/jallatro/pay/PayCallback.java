package com.jallatro.pay;

/**
 * Result of a payment: RESULT 0 means paid.
 */
public interface PayCallback {

	void payResult(int payNumber, int RESULT, String memo, String orderId, String payType);
}
