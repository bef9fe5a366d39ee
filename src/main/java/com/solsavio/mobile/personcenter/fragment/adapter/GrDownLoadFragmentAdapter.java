/*
 * Lists downloadable games with an icon, a name and an introduction per row, and starts a download
 * after the user confirms it. Each icon is decoded from a cached file under the external storage
 * root plus PATH; if that file is absent, ImageUtils.downLoadAndSetBitmap loads the icon into the
 * row view found through mImgGameIcons. Tapping a row's button stores the row in mPosition and
 * opens a confirmation popup with this adapter as its listener. On confirmation,
 * onSureDownLoadListener reads mPosition back and starts GrDownLoadGameService. addData must run
 * before rows are drawn, because it supplies the Activity used for the helper views and the popup.
 */
package com.solsavio.mobile.personcenter.fragment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavio.mobile.GrListeners;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.popwindows.GrGameDownLoadSurePop;
import com.solsavio.mobile.service.GrDownLoadGameService;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.sdk.net.model.DownLoadFragmentJBean;

import java.util.ArrayList;
import java.util.List;

public class GrDownLoadFragmentAdapter extends BaseAdapter implements GrListeners.OnSureDownLoadListener {
	/**
	 * Holds one helper ImageView per item, at the same index as mList. getView tags each helper
	 * with the row's real icon view, so position leads to the ImageView currently showing that
	 * item.
	 */
	private ImageView[] mImgGameIcons;
	private Activity mActivity;
	private List<DownLoadFragmentJBean.DownLoadList> mList = new ArrayList<DownLoadFragmentJBean.DownLoadList>();
	/**
	 * Folder under the external storage root, used both for cached icons and as the download path
	 * sent to the service.
	 */
	private final String PATH = "/SolsavioDownload/";
	/**
	 * The row whose download button was tapped last; the confirmation callback takes no arguments
	 * and reads the row from here.
	 */
	private int mPosition;

	private void getImgGameIcons(List<DownLoadFragmentJBean.DownLoadList> list) {
		// The array is rebuilt to the full accumulated size, so after adding 10 then 5 items it
		// holds 15 new views whose tags are empty until rows bind again.
		mImgGameIcons = new ImageView[list.size()];
		for (int i = 0; i < mImgGameIcons.length; i++) {
			mImgGameIcons[i] = new ImageView(mActivity);
		}
	}

	/**
	 * 全部添加
	 * 
	 * @param list
	 */
	public void addData(List<DownLoadFragmentJBean.DownLoadList> list, Activity activity) {
		this.mActivity = activity;
		// Items are appended rather than replaced, so each call adds a further page of items.
		this.mList.addAll(list);
		getImgGameIcons(this.mList);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates the row and looks up its child views only when the ListView has no recycled
		// view; otherwise the holder stored in the tag is reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.gr_listview_fragment_personcenter_download,
					parent, false);
			viewHolder.gameIcon = (ImageView) convertView
					.findViewById(R.id.gr_img_gameicon);
			viewHolder.gameName = (TextView) convertView
					.findViewById(R.id.gr_tv_gamename);
			viewHolder.gameIntroduce = (TextView) convertView
					.findViewById(R.id.gr_tv_game_introduce);
			viewHolder.downLoadGame = (Button) convertView
					.findViewById(R.id.gr_btn_download);

			convertView.setTag(viewHolder);
		}
		viewHolder = (ViewHolder) convertView.getTag();

		if (mImgGameIcons != null) {
			// Rows are recycled, so the tag is refreshed on every bind to point at the view now
			// showing this position.
			mImgGameIcons[position].setTag(viewHolder.gameIcon);
		}

		final DownLoadFragmentJBean.DownLoadList downloadFrag = mList.get(position);
		// Name of the cached icon file, e.g. game id 42 gives "42download".
		String fileName = downloadFrag.getGame_id() + "download";
		String downLoadUrl = downloadFrag.getGame_img();

		// decodeFile returns null when the file is missing or cannot be decoded, and that null
		// selects the download branch.
		final Bitmap bitmap = BitmapFactory.decodeFile(Environment
				.getExternalStorageDirectory() + PATH + fileName);
		if (bitmap != null) {
			viewHolder.gameIcon.setImageBitmap(bitmap);
		} else {
			ImageView imageView = (ImageView) mImgGameIcons[position].getTag();
			if (imageView != null) {
				ImageUtils.downLoadAndSetBitmap(position, imageView, parent,
						fileName, downLoadUrl);
			}
		}
		viewHolder.gameName.setText(downloadFrag.getGame_name());
		viewHolder.gameIntroduce.setText("游戏简介：" + downloadFrag.getGame_intr());
		viewHolder.downLoadGame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPosition = position;
				// The bitmap captured here may be null when no cached icon existed at bind time.
				GrGameDownLoadSurePop grGameDownLoadSurePop = new GrGameDownLoadSurePop(
						GrDownLoadFragmentAdapter.this, mActivity,
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, bitmap,
						downloadFrag.getGame_name());
				grGameDownLoadSurePop.showAtLocation(
						grGameDownLoadSurePop.getContentView(), Gravity.CENTER,
						0, 0);
				ImageUtils.setBackGroundAlpha(grGameDownLoadSurePop, mActivity);
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView gameIcon;
		TextView gameName;
		TextView gameIntroduce;
		Button downLoadGame;
	}

	@Override
	public void onSureDownLoadListener() {
		DownLoadFragmentJBean.DownLoadList downLoadList = mList.get(mPosition);
		// The target file name is the game id followed by the row index, e.g. game 42 at row 3
		// gives "423".
		startDownLoadService(mActivity, downLoadList, downLoadList.getGame_id()
				+ "" + mPosition);
	}

	/**
	 * Passes the game name, its download URL, the file name and PATH to the service as extras.
	 */
	private void startDownLoadService(Activity activity,
			DownLoadFragmentJBean.DownLoadList downLoadList, String fileName) {
		Intent downLoadService = new Intent(activity,
				GrDownLoadGameService.class);
		downLoadService.putExtra("name",
				downLoadList.getGame_name());
		downLoadService.putExtra("url",
				downLoadList.getGame_down());
		downLoadService.putExtra("filename", fileName);
		downLoadService.putExtra("path", PATH);
		activity.startService(downLoadService);
	}
}
