package com.solsavio.sdk.net.model;

import java.util.List;

/**
 * 消息列表
 */
public class MsgFragmentJBean {
	private int ret;
	/**
	 * Built as a List of Datas from the setter's generic parameter. It is null when the key is
	 * absent or its value is not a JSON array.
	 */
	private List<Datas> data;

	public int getRet() {
		return ret;
	}

	public List<Datas> getData() {
		return data;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setData(List<Datas> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "MsgFragmentJBean [ret=" + ret + ", data=" + data + "]";
	}

	/**
	 * 一条消息
	 */
	public static class Datas {
		/** notice_id, 标记已读时上传 */
		private String id;
		private String title;
		private String author;
		private String create_time;
		private String content;
		/** 0 未读, 1 已读 */
		private int read;

		/**
		 * JsonUtility creates each item through this public no-argument constructor. The class
		 * must stay static for that to work.
		 */
		public Datas() {}

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getAuthor() {
			return author;
		}

		public String getCreate_time() {
			return create_time;
		}

		public String getContent() {
			return content;
		}

		public int getRead() {
			return read;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setAuthor(String author) {
			this.author = author;
		}

		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setRead(int read) {
			this.read = read;
		}

		@Override
		public String toString() {
			// author, create_time and content are left out.
			return "Datas [id=" + id + ", title=" + title + ", read=" + read + "]";
		}
	}
}
