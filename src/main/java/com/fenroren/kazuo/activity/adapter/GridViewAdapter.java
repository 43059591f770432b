/*
 * Shows a grid of picture tiles built from a list of image paths, plus one trailing "add" tile
 * while the list holds fewer than num entries. getCount decides how many tiles exist, and getView
 * fills each one. A tile either shows an image with a delete icon or shows only the add button.
 * Tapping a delete icon removes that path from the shared list and redraws the grid. The add tile
 * can then return.
 */
package com.fenroren.kazuo.activity.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenroren.kazuo.R;
import com.fenroren.kazuo.utils.UtKt;

import java.io.File;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> mList;
	private Context mContext;
	private int num;
	
	public GridViewAdapter(Context context,List<String> imglist,int mnum) {
		this.mContext = context;
		this.mList = imglist;
		this.num=mnum;
		inflater = LayoutInflater.from(context);
	}
	

	/**
	 * Returns the same list the adapter edits, so it reflects any deletions made through the
	 * delete icons.
	 */
	public List<String> getmList() {
		return mList;
	}

	@Override
	public int getCount() {
		// one extra slot for the "add" tile, capped at num
		int count;
		if (mList==null){
			count=1;
		}else {
			count=mList.size()+1;
		}
		// With num = 9, five paths give 6 tiles, the last being "add". Nine paths give a count of
		// 10, which exceeds 9, so only the 9 image tiles are shown.
		return count>num?mList.size():count;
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
	public View getView(final int position,View convertView,ViewGroup parent) {
		View view = inflater.inflate(R.layout.pic_item_layout, parent, false);
		SimpleDraweeView show = view.findViewById(R.id.pic_show);
		final ImageView edt_icon = view.findViewById(R.id.edt_icon);
		ImageView add = view.findViewById(R.id.add_img);
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		// Each tile is a third of the screen width minus dip2px(mContext, 10), and the same value
		// is used for the height so tiles stay square. For example, on a 1080-pixel-wide screen
		// the tile is 360 pixels minus that converted margin.
		layoutParams.width=dm.widthPixels/3-UtKt.dip2px(mContext,10);
		layoutParams.height=dm.widthPixels/3-UtKt.dip2px(mContext,10);
		view.setLayoutParams(layoutParams);
		// Positions past the list, or any with no list, show only the "add" tile.
		if(mList!=null&&position<mList.size()){
			add.setVisibility(View.GONE);
			show.setVisibility(View.VISIBLE);
			edt_icon.setVisibility(View.VISIBLE);
			final String picUrl = mList.get(position);
			edt_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Removes from the caller's list itself. notifyDataSetChanged then rebuilds
					// every tile, so positions and getCount are recomputed from the shortened
					// list.
					mList.remove(position);
					notifyDataSetChanged();
				}
			});
			// Any path containing "http" is a full network address and is loaded as it is; anything
			// else is loaded as a local file path.
			if (picUrl.indexOf("http") != -1) {
				//判断是不是网络照片
				show.setImageURI(picUrl);
			} else {
				show.setImageURI(Uri.fromFile(new File(picUrl)));
			}
		}else{
			add.setVisibility(View.VISIBLE);
			show.setVisibility(View.GONE);
			edt_icon.setVisibility(View.GONE);
		}
		return view;
	}
}
