package com.syderix.orange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syderix.orange.im.R;

import java.util.List;

/**
 * The photo picker's grid: one cell per local image path. The entry whose file is "tianJia.jpg" is
 * the "add a photo" tile. With type 1 every other cell shows a delete mark; its tag is the cell's
 * position and a tap goes to the listener given in the constructor or setOncli.
 */
public class MainGVAdapter extends BaseAdapter
{
	private final Context context;
	private final List<String> dataList;
	private final int type;
	private View.OnClickListener onClickListener;

	public MainGVAdapter(Context context, List<String> dataList)
	{
		this(context, dataList, 0, null);
	}

	public MainGVAdapter(Context context, List<String> dataList, int type, View.OnClickListener onClickListener)
	{
		this.context = context;
		this.dataList = dataList;
		this.type = type;
		this.onClickListener = onClickListener;
	}

	public void setOncli(View.OnClickListener onClickListener)
	{
		this.onClickListener = onClickListener;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return dataList.size();
	}

	@Override
	public String getItem(int position)
	{
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.main_gridview_item, parent, false);
		}
		ImageView photo = convertView.findViewById(R.id.main_gridView_item_photo);
		ImageView delete = convertView.findViewById(R.id.main_gridView_item_photo_delete);
		String path = dataList.get(position);
		Glide.with(context).load(path).centerCrop().into(photo);
		boolean addTile = path == null || path.endsWith("tianJia.jpg");
		delete.setVisibility(type == 1 && !addTile ? View.VISIBLE : View.GONE);
		delete.setTag(position);
		delete.setOnClickListener(onClickListener);
		return convertView;
	}
}
