/*
 * Holds one recharge record: trade number, fee, payment type and recharge time, each kept as an
 * unparsed String.
 */
package com.gallelor.reader.ui.bean;

public class RechargeRecord {

	private String tradeNo;
	private String fee;
	private String payType;
	private String rechargeTime;

	/**
	 * Accessor names use lower-case tradeno, paytype and rechargetime, so mapping by accessor name
	 * uses those names rather than the fields'.
	 */
	public String getTradeno() {
		return tradeNo;
	}

	public void setTradeno(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getPaytype() {
		return payType;
	}

	public void setPaytype(String payType) {
		this.payType = payType;
	}

	public String getRechargetime() {
		return rechargeTime;
	}

	public void setRechargetime(String rechargeTime) {
		this.rechargeTime = rechargeTime;
	}

}
