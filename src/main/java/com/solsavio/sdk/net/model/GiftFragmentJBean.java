/*
 * Wraps a ret code and a list of GiftDatas entries that describe individual gifts. The outer bean
 * and GiftDatas each have an empty constructor for filling field by field and a full constructor
 * that sets all fields at once. Setters store values unchanged and getters return them unchanged.
 */
package com.solsavio.sdk.net.model;

import java.util.List;

/**
 * 礼包
 */
public class GiftFragmentJBean {
	private int ret;
	private List<GiftDatas> data;
	
	public GiftFragmentJBean() {}
	
	/**
	 * The list is kept by reference, not copied, so changes made to it elsewhere appear in this
	 * bean.
	 */
	public GiftFragmentJBean(int ret, List<GiftDatas> data) {
		super();
		this.ret = ret;
		this.data = data;
	}

	public List<GiftDatas> getData() {
		return data;
	}

	public int getRet() {
		return ret;
	}

	public void setData(List<GiftDatas> data) {
		this.data = data;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	@Override
	public String toString() {
		// Printing data defers to the list's toString, which for standard Java lists calls
		// GiftDatas.toString on each element; a null list prints as null.
		return "GiftFragmentJBean [ret=" + ret + ", data=" + data + "]";
	}

	/**
	 * 礼包
	 */
	public static class GiftDatas {

		private int id;
		private String hd;
		private int game_id;
		private String name;
		private String num;
		private String s_date;
		private String e_date;
		private String content;
		private String usage;
		private String img;
		private int isapp;
		private int state;
		private int had;
		private String code;
		
		public GiftDatas() {}
		
		/**
		 * The fourteen parameters follow field order, with ints and Strings mixed irregularly.
		 * Swapping two neighbours of the same type, such as s_date and e_date, compiles without
		 * warning.
		 */
		public GiftDatas(int id, String hd, int game_id, String name,
				String num, String s_date, String e_date, String content,
				String usage, String img, int isapp, int state, int had,
				String code) {
			super();
			this.id = id;
			this.hd = hd;
			this.game_id = game_id;
			this.name = name;
			this.num = num;
			this.s_date = s_date;
			this.e_date = e_date;
			this.content = content;
			this.usage = usage;
			this.img = img;
			this.isapp = isapp;
			this.state = state;
			this.had = had;
			this.code = code;
		}

		/**
		 * code starts as null unless the full constructor or setCode supplies it.
		 */
		public String getCode() {
			return code;
		}

		public String getContent() {
			return content;
		}

		public String getE_date() {
			return e_date;
		}

		public int getGame_id() {
			return game_id;
		}

		public int getHad() {
			return had;
		}

		public String getHd() {
			return hd;
		}

		public int getId() {
			return id;
		}

		public String getImg() {
			return img;
		}

		public int getIsapp() {
			return isapp;
		}

		public String getName() {
			return name;
		}

		public String getNum() {
			return num;
		}

		public String getS_date() {
			return s_date;
		}

		/**
		 * state, had, isapp, id and game_id read 0 when never set, because int fields start at
		 * zero.
		 */
		public int getState() {
			return state;
		}

		public String getUsage() {
			return usage;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setE_date(String e_date) {
			this.e_date = e_date;
		}

		public void setGame_id(int game_id) {
			this.game_id = game_id;
		}

		public void setHad(int had) {
			this.had = had;
		}

		public void setHd(String hd) {
			this.hd = hd;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public void setIsapp(int isapp) {
			this.isapp = isapp;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNum(String num) {
			this.num = num;
		}

		public void setS_date(String s_date) {
			this.s_date = s_date;
		}

		public void setState(int state) {
			this.state = state;
		}

		public void setUsage(String usage) {
			this.usage = usage;
		}

		@Override
		public String toString() {
			// All fourteen fields print in declaration order; unset Strings show as null and unset
			// ints as 0.
			return "GiftDatas [id=" + id + ", hd=" + hd + ", game_id="
					+ game_id + ", name=" + name + ", num=" + num
					+ ", s_date=" + s_date + ", e_date=" + e_date
					+ ", content=" + content + ", usage=" + usage + ", img="
					+ img + ", isapp=" + isapp + ", state=" + state + ", had="
					+ had + ", code=" + code + "]";
		}

	}

}
