/*
 * Binds neighbour user tiles in a grid. Each tile's picture box is sized to a third of the usable
 * screen width, and the age badge is tinted by gender and labelled with a birth-decade text. The
 * avatar and nickname are also filled in. The usable width is computed once in the constructor
 * from the display width minus 32dp.
 */
package com.syderix.orange.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syderix.orange.entity.User;
import com.syderix.orange.glide.GlideUtils;
import com.syderix.orange.im.R;

import java.util.Arrays;

/**
 * 项目名称：orange
 */

public class NeighborAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    /**
     * Display width less a 32dp margin, in pixels; each tile takes a third of it.
     */
    private int screenWidth;
    private Context context;
    /**
     * A year's last digit found in lowDigits rounds the label down to that decade's 0; one found
     * in highDigits rounds it to the decade's 5.
     */
    private String[] lowDigits = {"0", "1", "2", "3", "4"};
    private String[] highDigits = {"5", "6", "7", "8", "9"};

    public NeighborAdapter(Context context) {
        super(R.layout.item_neighbor);
        this.context = context;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels - dp2px(context, 32f);
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        View cv_picture = helper.getView(R.id.cv_picture);
        // Integer division, so for 1080 - 96 = 984 usable pixels each tile is 328 by 328.
        int width = screenWidth / 3 ;
        int height = screenWidth / 3 ;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cv_picture.getLayoutParams();
        params.width = width;
        params.height = height;
        cv_picture.setLayoutParams(params);

        TextView tv_age_circle = helper.getView(R.id.tv_age_circle);
        int gender = item.getGender();
        // Gender values 0 and 1 both get the male badge; every other value gets the female one.
        if (gender == 0 || gender == 1) {//男
            tv_age_circle.setBackground(ContextCompat.getDrawable(context, R.drawable.neighbor_male_age_circle));
        } else {
            tv_age_circle.setBackground(ContextCompat.getDrawable(context, R.drawable.neighbor_female_age_circle));
        }
        ImageView ivPicture = helper.getView(R.id.iv_picture);
        GlideUtils.getInstance().LoadContextRoundBitmap(context, item.getAvatar(), ivPicture, 0);
        helper.setText(R.id.tv_name, item.getNickname());
        String birthday = item.getBirthday();

        if (birthday != null && !birthday.isEmpty()) {
            try {
                // For "1996-05-12", the year "1996" gives "96", first digit "9" and last digit
                // "6", which is in highDigits, so the badge reads "95后"; "1992" reads "90后".
                String sub = birthday.split("-")[0];
                String s = sub.substring(2, 4);
                String v = s.substring(0, 1);
                String substring2 = s.substring(1);
                if (Arrays.asList(lowDigits).contains(substring2)) {
                    v += "0";
                } else if (Arrays.asList(highDigits).contains(substring2)) {
                    v += "5";
                }
                helper.setText(R.id.tv_age_circle, v + "后");

            } catch (Exception e) {
                // A year shorter than four characters throws in substring, and the badge text is
                // then left as it was.
                e.printStackTrace();

            }

        } else {
            // A missing birthday clears the label, so a recycled tile does not keep another user's
            // text.
            helper.setText(R.id.tv_age_circle, "");
        }
    }

    /**
     * Rounds to the nearest pixel: 10dp at density 1.75 is 17.5, plus 0.5 gives 18.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
