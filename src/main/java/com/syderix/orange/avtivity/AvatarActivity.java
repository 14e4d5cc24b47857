/*
 * Shows one user's avatar full size: the User passed as the serializable "user" extra gives the
 * title, its nickname followed by "的头像" ("…'s avatar"), and the avatar URL that GlideUtils loads
 * into the image.
 */
package com.syderix.orange.avtivity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.entity.User;
import com.syderix.orange.glide.GlideUtils;
import com.syderix.orange.im.R;

public class AvatarActivity extends BaseActivity {

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.avatar_activity_pic)
    ImageView avatar;

    @OnClick(R.id.toolbar_back)
    public void onClick() {
        finishA();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_avatar;
    }

    @Override
    protected void initView() {
        setStatusBar(toolbarBar);
        // The "user" extra is required; without it user is null and the nickname call throws.
        User user=(User)getIntent().getSerializableExtra("user");
        title.setText(user.getNickname()+"的头像");
        GlideUtils.getInstance().loadImageView(this,user.getAvatar(),avatar);
    }
}
