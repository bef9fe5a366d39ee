package com.solsavio.mobile.personcenter.fragment.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavio.mobile.base.R;
import com.solsavio.sdk.net.model.MsgFragmentJBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the message list. Each row's icons and text colours follow its read flag, and icons
 * are decoded from raw resources on every bind.
 */
public class GrMsgFragmentAdapter extends BaseAdapter {
	private List<MsgFragmentJBean.Datas> mList = new ArrayList<MsgFragmentJBean.Datas>();
	private Bitmap mNoticeBitmap, mGotoBitmap;
	/**
	 * These fields hold only the streams of the row bound last.
	 */
	private InputStream mNoticeInputStream, mGotoInputStream;
	class ViewHolder {
		TextView from;
		TextView date;
		TextView content;
		ImageView imageNotice;
		ImageView imgGotoMsg;
	}

	/**
	 * 全部添加
	 * 
	 * @param list
	 */

	public void addData(List<MsgFragmentJBean.Datas> list) {
		this.mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.gr_listview_fragment_personcenter_msg, parent,
					false);
			viewHolder.imageNotice = (ImageView) convertView
					.findViewById(R.id.gr_msg_img);
			viewHolder.from = (TextView) convertView
					.findViewById(R.id.gr_tv_msg_title);
			viewHolder.date = (TextView) convertView
					.findViewById(R.id.gr_tv_msg_date);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.gr_tv_msg_content);
			viewHolder.imgGotoMsg = (ImageView) convertView
					.findViewById(R.id.gr_msg_gotomsg);
			convertView.setTag(viewHolder);
		}
		viewHolder = (ViewHolder) convertView.getTag();

		MsgFragmentJBean.Datas data = mList.get(position);
		viewHolder.from.setText(data.getTitle());
		viewHolder.date.setText(data.getCreate_time());
		viewHolder.content.setText(data.getAuthor());
		// read flag: 0 unread, 1 read
		if (data.getRead() == 0) {
			mNoticeInputStream = parent.getContext().getResources()
					.openRawResource(R.drawable.gr_msg_notice);
			mGotoInputStream = parent.getContext().getResources()
					.openRawResource(R.drawable.gr_gotomsg);
			// Colours are set in both branches because a recycled row keeps its previous colours.
			// Unread rows use one colour for all three texts; read rows use one colour for the
			// title and another for date and content.
			viewHolder.from.setTextColor(0xffff9a17);
			viewHolder.date.setTextColor(0xffff9a17);
			viewHolder.content.setTextColor(0xffff9a17);
		} else {
			if (data.getRead() == 1) {
				mNoticeInputStream = parent.getContext().getResources()
						.openRawResource(R.drawable.gr_msg_notice_already);
				mGotoInputStream = parent.getContext().getResources()
						.openRawResource(R.drawable.gr_already_gotomsg);
				viewHolder.from.setTextColor(0xff363636);
				viewHolder.date.setTextColor(0xff616161);
				viewHolder.content.setTextColor(0xff616161);
			}
		}
		// decodeStream returns null for a missing or undecodable stream, and the ImageView then
		// shows nothing.
		mNoticeBitmap = BitmapFactory.decodeStream(mNoticeInputStream);
		mGotoBitmap = BitmapFactory.decodeStream(mGotoInputStream);
		viewHolder.imageNotice.setImageBitmap(mNoticeBitmap);
		viewHolder.imgGotoMsg.setImageBitmap(mGotoBitmap);
		return convertView;
	}
}
