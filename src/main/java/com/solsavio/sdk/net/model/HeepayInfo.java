/*
 * Holds a token id, an agent bill id and an agent id as plain String properties. They are filled
 * either by the three-argument constructor or by setters after the empty one.
 */
package com.solsavio.sdk.net.model;

/**
 * 汇付支付信息
 */
public class HeepayInfo {
	/**
	 * token_id 
	 */
	private String token_id;
	/**
	 * 商户自定义订单号
	 */
	private String agent_bill_id;
	/**
	 * 商户在支付平台的Id
	 */
	private String agent_id;
    
    public HeepayInfo() { }

	
	/**
	 * Arguments are stored in the given order with no checks, so swapping two of them still
	 * compiles.
	 */
	public HeepayInfo(String token_id, String agent_bill_id,
			String agent_id) {
		this.token_id = token_id;
		this.agent_bill_id = agent_bill_id;
		this.agent_id = agent_id;
	}

	public String getAgent_bill_id() {
		return agent_bill_id;
	}

	public String getAgent_id() {
		return agent_id;
	}
	
	public String getToken_id() {
		return token_id;
	}

	public void setAgent_bill_id(String agent_bill_id) {
		this.agent_bill_id = agent_bill_id;
	}

	public void setAgent_id(String agent_id) {
		this.agent_id = agent_id;
	}

    public void setToken_id(String token_id) {
		this.token_id = token_id;
	}
    
}
