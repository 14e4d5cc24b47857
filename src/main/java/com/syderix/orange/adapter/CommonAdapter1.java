package com.syderix.orange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderix.orange.entity.User;
import com.syderix.orange.glide.GlideUtils;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.CircleImageView;
import com.syderix.orange.utils.GetDate;
import com.syderix.orange.utils.StoreUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Adapter for the listview
 *
 */
public class CommonAdapter1<T> extends BaseAdapter
{
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<User> mDatas;

	/**
	 * Keeps the caller's list by reference, so getCount and the rows always follow whatever that
	 * list holds at draw time. The list holds only users; the header row is added here.
	 */
	public CommonAdapter1(Context context, List<User> mDatas)
	{

		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mDatas = mDatas;
	}

	@Override
	public int getCount()
	{
		return mDatas.size() + 1;
	}


	@Override
	public User getItem(int position)
	{
		return position == 0 ? null : mDatas.get(position - 1);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	
	/**
	 * Position 0 is a header row showing the stored city; every other position draws the user one
	 * index before it. A new view is inflated on each call and convertView is not reused.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		try {
			User item1 = position == 0 ? null : mDatas.get(position - 1);

			if (position == 0) {
				myTag mt = new myTag();

				StoreUtils mStoreUtils = StoreUtils.getInstance(mContext);
				String str_address = mStoreUtils.getAddressCity();

				convertView = LayoutInflater.from(mContext).inflate(R.layout.textview, null);
				mt.praise=(TextView)convertView.findViewById(R.id.textView_lay);
				mt.praise.setText(str_address);
			}
				else {
					myTag mt = new myTag();
					// nickname holds comma-separated fields: name, age, ?, avatar url, ..., video flag
					convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_homepage_right, null);
					mt.first =(ImageView)convertView.findViewById(R.id.homepage_right_user_Is_video_id);
					mt.title=(TextView)convertView.findViewById(R.id.homepage_right_user_id);
					System.out.println("item.getNickname()" +item1.getNickname().split(",")[0]);
					mt.title.setText(item1.getNickname().split(",")[0]);
					mt.title.setVisibility(View.VISIBLE);

					mt.comment = (TextView) convertView.findViewById(R.id.homepage_right_user_age);
					mt.comment.setText(item1.getNickname().split(",")[1] + "岁");


					mt.avatar = (CircleImageView) convertView.findViewById(R.id.homepage_right_avatar);
					GlideUtils.getInstance().LoadContextBitmap(mContext, (item1.getNickname().split(",")[3]).replace("~", "/"), mt.avatar);
					mt.content = (TextView) convertView.findViewById(R.id.homepage_right_distance);
					// getAge() is treated as a distance in metres here, so 2340 shows as "2.3km".
					mt.content.setText(getDistance(item1.getAge()));
					mt.total = (TextView) convertView.findViewById(R.id.homepage_right_on_line);
					mt.total.setText(GetDate.timeNearby(item1.getCreated_at()));
					convertView.setTag(mt);
					// Takes the second-to-last character, so the video icon shows only when the
					// nickname ends with ",1"; "...,0" or any ending without a comma hides it.
					String zifu = item1.getNickname().substring(item1.getNickname().length()-2, item1.getNickname().length()-1);
					System.out.println("item.getNickname().split:=" + item1.getNickname() + "  size:=" + item1.getNickname().length() + "  zifu" + zifu);
					if (",".equals(zifu)) {
						String sd = item1.getNickname().substring(item1.getNickname().length() - 1);
						if ("1".equals(sd)) {
							mt.first.setVisibility(View.VISIBLE);
							System.out.println("item:=show:=" + zifu + "  sd" + sd);
						} else {
							mt.first.setVisibility(View.INVISIBLE);
							System.out.println("item:=sh:=" + zifu + "  sd" + sd);
						}
					} else {
						mt.first.setVisibility(View.INVISIBLE);
					}

			}
		}catch (Exception e){
			// Any parse failure (missing comma field, nickname under 2 characters) lands here, and
			// the passed-in convertView is returned unchanged.
			System.out.println("eeeeeee:="+e);
		}
		return  convertView;
	}

	class myTag{

		TextView title;
		TextView content;
		TextView total;
		TextView praise;
		TextView comment;
		TextView nickname;
		ImageView second;
		ImageView third;
		ImageView first;
		CircleImageView avatar;

	}
	/**
	 * Values under 100 show the floor "0.1km"; values of 100 and above show kilometres with one decimal,
	 * e.g. 2340 gives "2.3km".
	 */
	private String getDistance(int distance){

		if(distance <100)
			return "0.1km";
		else if(100 <= distance ){
			DecimalFormat df = new DecimalFormat("0.0");
			String result = df.format(distance / 1000.0);
			result += "km";
			return result;
		}
		return null;
	}


	private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent)
	{
		return position  == 0 ? ViewHolder.get(mContext, convertView, parent, R.layout.textview,position) :
				ViewHolder.get(mContext, convertView, parent, R.layout.item_list_homepage_right,position);
	}




}
