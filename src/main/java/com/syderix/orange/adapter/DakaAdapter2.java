/*
 * Binds post rows for a multi-type RecyclerView list in which only view type 0 is registered. Each
 * row shows the author, a nested picture grid, the post text with its tinted topic tag, and the
 * post title. Every row's fields are blanked before binding, so a post that fails to bind shows
 * empty fields rather than another post's data. Avatar and follow-button taps go to the base
 * adapter's child-click listener, and picture taps open GalleryActivity at the tapped index.
 */
package com.syderix.orange.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syderix.orange.avtivity.GalleryActivity;
import com.syderix.orange.bean.PostBean;
import com.syderix.orange.entity.Attach;
import com.syderix.orange.entity.Topic;
import com.syderix.orange.entity.User;
import com.syderix.orange.glide.GlideUtils;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 项目名称：orange
 */

public class DakaAdapter2 extends BaseMultiItemQuickAdapter<PostBean, BaseViewHolder> {
    /**
     * Used for image loading and for starting the gallery activity.
     */
    private Context context;

    public DakaAdapter2(Context context) {
        // No initial list is passed; rows arrive later through the base adapter's data methods.
        super(null);
        this.context = context;
        // A PostBean must report item type 0 to get this layout, since no other type is registered
        // here.
        addItemType(0, R.layout.item_list_home_daka_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostBean item) {
        // Rows of any other view type are left unbound.
        switch (helper.getItemViewType()) {
            case 0:
                initCell(helper, item);
                break;
        }
    }

    /**
     * Same binding as DakaAdapter except the follow button's icon, which is left as laid out; taps on
     * the avatar and on the follow button are forwarded to the child-click listener.
     */
    private void initCell(BaseViewHolder helper, PostBean item) {
        ((ImageView) helper.getView(R.id.civ_head)).setImageDrawable(null);
        // Together with the avatar clear just above, these resets run before the try. If binding
        // throws midway, the remaining fields stay blank instead of showing a recycled row's old
        // values.
        helper.setText(R.id.tv_name, "");
        helper.setText(R.id.tv_sign, "");
        helper.setText(R.id.tv_content, "");
        helper.setText(R.id.tv_addr, "");
        ((RecyclerView) helper.getView(R.id.rv_img)).setAdapter(null);
        try {
            User user = item.getUser();
            ImageView head = helper.getView(R.id.civ_head);
            // A post without a user throws here, which leaves the whole row blank.
            GlideUtils.getInstance().LoadContextBitmap(context, StringUtils.removeEmpty(user.getAvatar()), head);
            helper.setText(R.id.tv_name, StringUtils.removeEmpty(user.getNickname()));

            String sign = StringUtils.removeEmpty(user.getSignature());
            // An empty signature falls back to a fixed placeholder text.
            if (StringUtils.isNotEmpty(sign)) {
                helper.setText(R.id.tv_sign, sign);
            } else {
                helper.setText(R.id.tv_sign, "有个性,无签名");
            }
            helper.setText(R.id.tv_name, StringUtils.removeEmpty(user.getNickname()));


            List<Attach> attaches = item.getAttach();
            RecyclerView pics = helper.getView(R.id.rv_img);
            // A fresh three-column grid and a fresh PicAdapter on each bind keep one post's
            // pictures from showing in another post's row.
            pics.setLayoutManager(new GridLayoutManager(context, 3));
            PicAdapter picAdapter = new PicAdapter(context);
            pics.setAdapter(picAdapter);
            picAdapter.replaceData(attaches);

            // Captures this bind's attaches list; the tapped index is sent as "position" so the
            // gallery opens on that picture.
            picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(context, GalleryActivity.class);
                    intent.putExtra("pics", (Serializable) attaches);
                    intent.putExtra("title_or_null_yes","no");
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });

            Topic topic = item.getTopic();
            // With no topic the tag is empty, so nothing is tinted and the text begins with a
            // space.
            String tag = "";
            if (topic != null) {
                String topic_name = topic.getTopic_name();
                tag = "# " + topic_name;
            }
            addForeColorSpan(tag, StringUtils.removeEmpty(item.getContent()), (TextView) helper.getView(R.id.tv_content));


            // These registrations happen only when binding reaches this point without an
            // exception.
            helper.addOnClickListener(R.id.civ_head);
            helper.addOnClickListener(R.id.iv_follow);
            helper.setText(R.id.tv_addr, StringUtils.removeEmpty(item.getTitle()));

        } catch (Exception e) {
            // Logs the failure and keeps whatever was bound before it; the fields cleared above
            // stay blank.
            Log.e("DakaAdapter2", "initCell failed", e);
        }
    }

    /**
     * 动态文字变色
     */
    private void addForeColorSpan(String tag, String content, TextView tv) {
        // One space always separates tag and content, so the tint ends exactly at tag.length();
        // for tag "# cats", characters 0 to 5 are tinted.
        String sbb = tag + " " + content;
        // Clearing first leaves only this post's text in a reused view once the span is appended.
        tv.setText("");
        SpannableString spanString = new SpannableString(sbb);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff1fa8ff"));
        spanString.setSpan(span, 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//0,即#前面的位置注意
        tv.append(spanString);
    }
}
