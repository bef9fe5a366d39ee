package com.solsavio.game.sdk;

/**
 * 支付参数
 */
public class GRPayParams implements java.io.Serializable {

	/**
	 * All fields default to 0 or null until set.
	 */
	private int buyNum;
	private int coinNum;
	/**
	 * Whole yuan. The YSDK dialog shows price plus "元", and price times ratio as coins. For
	 * example, 6 with ratio 10 shows 60.
	 */
	private int price;
	private int roleLevel;
	private String extension;
	private String productId;
	private String productName;
	private String productDesc;
	private String roleId;
	private String roleName;
	private String serverId;
	private String serverName;
	private String vip;
	/**
	 * Sent as the order number in both the balance query and the payment request.
	 */
	private String orderID;

	public int getPrice() {
		return price;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public String getExtension() {
		return extension;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
}
