package com.syderix.orange.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syderix.orange.avtivity.GalleryActivity;
import com.syderix.orange.entity.Attach;
import com.syderix.orange.im.R;
import com.syderix.orange.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * One list row: the inflated row view, kept in its tag, and the views found in it by id. The
 * setters return this, so calls chain.
 */
public class ViewHolder
{
	private final SparseArray<View> mViews = new SparseArray<>();
	private final Context mContext;
	private final View mConvertView;
	private final int mLayoutId;
	private int mPosition;

	private ViewHolder(Context context, ViewGroup parent, int layoutId)
	{
		mContext = context;
		mLayoutId = layoutId;
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	/**
	 * Reuses the holder of convertView when that row was made from the same layout, otherwise
	 * inflates layoutId into a new row.
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position)
	{
		ViewHolder holder = null;
		if (convertView != null && convertView.getTag() instanceof ViewHolder)
		{
			holder = (ViewHolder) convertView.getTag();
		}
		if (holder == null || holder.mLayoutId != layoutId)
		{
			holder = new ViewHolder(context, parent, layoutId);
		}
		holder.mPosition = position;
		return holder;
	}

	View getConvertView()
	{
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	private <V extends View> V getView(int viewId)
	{
		View view = mViews.get(viewId);
		if (view == null)
		{
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (V) view;
	}

	public ViewHolder setText(int viewId, String text)
	{
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public CharSequence getText(int viewId)
	{
		TextView view = getView(viewId);
		return view.getText();
	}

	/**
	 * Loads url cropped to the view and without the fade, which round avatar views can't draw.
	 */
	public ViewHolder loadImage(int viewId, String url)
	{
		ImageView view = getView(viewId);
		Glide.with(mContext).load(url).centerCrop().dontAnimate().into(view);
		return this;
	}

	/**
	 * Loads url scaled as the view's scaleType says.
	 */
	public ViewHolder loadImage1(int viewId, String url)
	{
		ImageView view = getView(viewId);
		Glide.with(mContext).load(url).into(view);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int resId)
	{
		ImageView view = getView(viewId);
		view.setImageResource(resId);
		return this;
	}

	public ViewHolder setDrawableLeft(int viewId, Drawable drawable)
	{
		TextView view = getView(viewId);
		view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		return this;
	}

	/**
	 * Hides the view (GONE).
	 */
	public ViewHolder setVis(int viewId)
	{
		getView(viewId).setVisibility(View.GONE);
		return this;
	}

	/**
	 * Shows the view.
	 */
	public ViewHolder setVisV(int viewId)
	{
		getView(viewId).setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Fills the HorizontalListView viewId with the pictures at pics. A tap opens the gallery on
	 * attaches at that position; canDelete lets the gallery delete (its "title_or_null_yes" is
	 * "yes"). The gallery is named by its class name, so rows don't depend on that screen.
	 */
	public ViewHolder setHorizontal1(int viewId, List<String> pics, final boolean canDelete, final ArrayList<Attach> attaches)
	{
		HorizontalListView view = getView(viewId);
		view.setAdapter(new CommonAdapter<String>(mContext, pics, R.layout.item_list_for_dynamic_horizontal_120)
		{
			@Override
			public void convert(ViewHolder helper, String item)
			{
				helper.loadImage1(R.id.item_for_horizontal_pic, item);
			}
		});
		view.setOnItemClickListener((parent, item, position, id) -> {
			Intent intent = new Intent(mContext, GalleryActivity.class);
			intent.putExtra("pics", attaches);
			intent.putExtra("title_or_null_yes", canDelete ? "yes" : "no");
			intent.putExtra("position", position);
			mContext.startActivity(intent);
		});
		return this;
	}

	/**
	 * Each tap on viewId hands the row's position to subscriber.onNext. onPraise1 and
	 * onCancelAttention do the same; the callers use them for other taps and for unfollowing.
	 */
	public void onPraise(int viewId, Subscriber<? super Integer> subscriber)
	{
		onClick(viewId, subscriber);
	}

	public void onPraise1(int viewId, Subscriber<? super Integer> subscriber)
	{
		onClick(viewId, subscriber);
	}

	public void onCancelAttention(int viewId, Subscriber<? super Integer> subscriber)
	{
		onClick(viewId, subscriber);
	}

	private void onClick(int viewId, final Subscriber<? super Integer> subscriber)
	{
		getView(viewId).setOnClickListener(v -> subscriber.onNext(mPosition));
	}
}
