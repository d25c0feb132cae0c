/*
 * Holds the account, role, server, test flag, pay type and current order as static fields, so any
 * part of the SDK can read what another part last set without passing an instance around. Nothing
 * is reset between orders, and every getter returns null until its setter has run.
 */
package com.brivalin.comm;

/**
 * The account and order state of the SDK, kept for the whole process.
 */
public class XoPayParam {

	private static String accountid;
	private static String roleid;
	private static String serverid;
	private static String testflag;
	private static String payType;
	private static String orderid;
	private static String amt;
	private static String goodid;
	private static String goodname;

	public static String get_accountid() {
		return accountid;
	}

	public static void set_accountid(String accountid) {
		XoPayParam.accountid = accountid;
	}

	public static String get_roleid() {
		return roleid;
	}

	public static void set_roleid(String roleid) {
		XoPayParam.roleid = roleid;
	}

	public static String get_serverid() {
		return serverid;
	}

	public static void set_serverid(String serverid) {
		XoPayParam.serverid = serverid;
	}

	/**
	 * "0" for test data, "1" for production data.
	 */
	public static String get_testflag() {
		return testflag;
	}

	public static void set_testflag(String testflag) {
		XoPayParam.testflag = testflag;
	}

	public static String get_payType() {
		return payType;
	}

	public static void set_payType(String payType) {
		XoPayParam.payType = payType;
	}

	/**
	 * The order being paid; amt is in fen.
	 */
	public static void set_param(String orderid, String amt, String goodid, String goodname) {
		// set_param replaces all four order values together; passing null for one clears it, and
		// its getter then returns null.
		XoPayParam.orderid = orderid;
		XoPayParam.amt = amt;
		XoPayParam.goodid = goodid;
		XoPayParam.goodname = goodname;
	}

	public static String get_orderid() {
		return orderid;
	}

	public static String get_amt() {
		return amt;
	}

	public static String get_goodid() {
		return goodid;
	}

	public static String get_goodname() {
		return goodname;
	}
}
