/*
 * Wraps a ret code and a list of DownLoadList entries, each entry holding seven game-related
 * strings. The outer bean and the nested class each offer an empty constructor for filling field
 * by field and a full constructor that sets every field at once.
 */
package com.solsavio.sdk.net.model;

import java.util.List;

public class DownLoadFragmentJBean {
	private int ret;
	private List<DownLoadList> data;
	
	public DownLoadFragmentJBean() {}
	
	/**
	 * Stores the list reference as passed, without copying, so later changes to that list show
	 * through getData; a null list stays null.
	 */
	public DownLoadFragmentJBean(int ret, List<DownLoadList> data) {
		super();
		this.ret = ret;
		this.data = data;
	}

	/**
	 * Returns the stored list itself, so a caller that modifies it changes this bean's contents.
	 */
	public List<DownLoadList> getData() {
		return data;
	}

	public int getRet() {
		return ret;
	}

	public void setData(List<DownLoadList> data) {
		this.data = data;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	@Override
	public String toString() {
		// A null list prints as null; otherwise the list's own toString decides how the entries
		// appear.
		return "DownLoadFragmentJBean [ret=" + ret + ", data=" + data + "]";
	}

	/**
	 * 下载对象
	 */
	public static class DownLoadList {
		private String game_id;
		private String game_name;
		private String game_short;
		private String game_intr;
		private String game_url;
		private String game_img;
		private String game_down;

		public DownLoadList() {}
		
		/**
		 * Parameters follow the field order, so swapping two String arguments compiles but puts
		 * values in the wrong fields.
		 */
		public DownLoadList(String game_id, String game_name,
				String game_short, String game_intr, String game_url,
				String game_img, String game_down) {
			super();
			this.game_id = game_id;
			this.game_name = game_name;
			this.game_short = game_short;
			this.game_intr = game_intr;
			this.game_url = game_url;
			this.game_img = game_img;
			this.game_down = game_down;
		}

		public String getGame_down() {
			return game_down;
		}

		public String getGame_id() {
			return game_id;
		}

		public String getGame_img() {
			return game_img;
		}

		public String getGame_intr() {
			return game_intr;
		}

		public String getGame_name() {
			return game_name;
		}

		public String getGame_short() {
			return game_short;
		}

		public String getGame_url() {
			return game_url;
		}

		public void setGame_down(String game_down) {
			this.game_down = game_down;
		}

		public void setGame_id(String game_id) {
			this.game_id = game_id;
		}

		public void setGame_img(String game_img) {
			this.game_img = game_img;
		}

		public void setGame_intr(String game_intr) {
			this.game_intr = game_intr;
		}

		public void setGame_name(String game_name) {
			this.game_name = game_name;
		}

		public void setGame_short(String game_short) {
			this.game_short = game_short;
		}

		public void setGame_url(String game_url) {
			this.game_url = game_url;
		}

		@Override
		public String toString() {
			return "DownLoadList [game_id=" + game_id + ", game_name="
					+ game_name + ", game_short=" + game_short
					+ ", game_intr=" + game_intr + ", game_url=" + game_url
					+ ", game_img=" + game_img + ", game_down=" + game_down
					+ "]";
		}

	}
}
