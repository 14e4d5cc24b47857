/*
 * Binds each post row of a RecyclerView list from a PostBean. A row shows the author's avatar,
 * nickname, signature and follow icon, a nested three-column grid of attached pictures, and the
 * post text with its topic tag tinted. convert hands every row to initCell, which builds a fresh
 * PicAdapter on each bind and sends picture taps to GalleryActivity. Taps on the avatar and the
 * follow button are not handled here; they are registered so that the owning screen's child-click
 * listener receives them.
 */
package com.syderix.orange.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class DakaAdapter extends BaseQuickAdapter<PostBean, BaseViewHolder> {
    /**
     * Used for image loading, drawable lookup and starting the gallery, and kept for the adapter's
     * whole life.
     */
    private Context context;

    public DakaAdapter(Context context) {
        super(R.layout.item_list_home_daka);
        this.context = context;
    }

    /**
     * Called by the base adapter for each bound row; all the work is delegated so that the
     * try/catch in initCell covers it.
     */
    @Override
    protected void convert(BaseViewHolder helper, PostBean item) {
        initCell(helper, item);

    }

    /**
     * Any exception, such as a post without a user, stops binding at that step. The row's avatar,
     * name, signature, pictures and text are then cleared.
     */
    private void initCell(BaseViewHolder helper, PostBean item) {
        try {
            User user = item.getUser();
            ImageView head = helper.getView(R.id.civ_head);
            // The avatar load runs first, so a post with no user fails here before any text is
            // set.
            GlideUtils.getInstance().LoadContextBitmap(context, StringUtils.removeEmpty(user.getAvatar()), head);
            helper.setText(R.id.tv_name, StringUtils.removeEmpty(user.getNickname()));

            String sign = StringUtils.removeEmpty(user.getSignature());
            // An empty signature shows a fixed placeholder text instead of a blank line.
            if (StringUtils.isNotEmpty(sign)) {
                helper.setText(R.id.tv_sign, sign);
            } else {
                helper.setText(R.id.tv_sign, "有个性,无签名");
            }
            helper.setText(R.id.tv_name, StringUtils.removeEmpty(user.getNickname()));

            ImageView iv_follow = helper.getView(R.id.iv_follow);
            int is_attention = user.getIs_attention();
            // Zero selects the _nor follow drawable; every other value selects _pre.
            if (is_attention == 0) {
                iv_follow.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.home_btn_follow_nor));
            } else {
                iv_follow.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.home_btn_follow_pre));
            }
            List<Attach> attaches = item.getAttach();
            RecyclerView pics = helper.getView(R.id.rv_img);
            // A new layout manager and PicAdapter are made on every bind, so a recycled row never
            // keeps the previous post's pictures. The three columns match the screen-third tile
            // size in PicAdapter.
            pics.setLayoutManager(new GridLayoutManager(context, 3));
            PicAdapter picAdapter = new PicAdapter(context);
            pics.setAdapter(picAdapter);
            picAdapter.replaceData(attaches);

            // Registers these child views with the base adapter so their taps reach its item-child
            // click listener; the owning screen decides what each tap does.
            helper.addOnClickListener(R.id.iv_follow);
            helper.addOnClickListener(R.id.civ_head);
            // The listener captures this bind's attaches list; position is the index of the tapped
            // picture within it.
            picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(context, GalleryActivity.class);
                    // The whole list travels as one extra together with the tapped index, so the
                    // gallery can open on that picture.
                    intent.putExtra("pics", (Serializable) attaches);
                    intent.putExtra("title_or_null_yes","no");
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });

            Topic topic = item.getTopic();
            // Without a topic the tag stays empty, so no characters are tinted and the text starts
            // with a single space.
            String tag = "";
            if (topic != null) {
                String topic_name = topic.getTopic_name();
                tag = "# " + topic_name;
            }
            // For topic "cats" and content "hi", the view shows "# cats hi" with its first six
            // characters tinted.
            addForeColorSpan(tag, StringUtils.removeEmpty(item.getContent()), (TextView) helper.getView(R.id.tv_content));
            helper.setText(R.id.tv_addr, StringUtils.removeEmpty(item.getTitle()));

        } catch (Exception e) {
            helper.setText(R.id.tv_name, "").setText(R.id.tv_sign, "").setText(R.id.tv_content, "").setText(R.id.tv_addr, "");
            ((ImageView) helper.getView(R.id.civ_head)).setImageDrawable(null);
            ((RecyclerView) helper.getView(R.id.rv_img)).setAdapter(null);
        }
    }

    /**
     * 动态文字变色
     */
    private void addForeColorSpan(String tag, String content, TextView tv) {
        // Tag and content are always joined by one space, so tag.length() marks exactly where the
        // tint ends.
        String sbb = tag + " " + content;
        // Clearing first means that, after the append, a view reused from another row holds only
        // this post's text.
        tv.setText("");
        SpannableString spanString = new SpannableString(sbb);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff1fa8ff"));
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the range from taking
        // the tint.
        spanString.setSpan(span, 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//0,即#前面的位置注意
        tv.append(spanString);
    }
}
