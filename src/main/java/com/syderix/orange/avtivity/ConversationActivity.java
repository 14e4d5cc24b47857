/*
 * Shows a chat screen whose peer id and title come from query parameters on the launching Intent's
 * data URI. It also adapts the screen to values read from LocalStorage. When the stored
 * video-verification flag is not "1", the input container is hidden, and the voice and plugin
 * toggles open a prompt that starts video verification. Two other stored values decide whether a
 * "详情" link is shown that opens the group detail screen for this conversation.
 */
package com.syderix.orange.avtivity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.AndroidBug5497Workaround;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.MyDialogBg;
import com.syderix.orange.utils.Utils;

public class ConversationActivity extends BaseActivity{
    private FrameLayout iv;

    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_sub_title)
    TextView titlel;
    @Override
    protected int setContentView() {
        return R.layout.activity_conversation;
    }

    /**
     * Reads the bound toolbar views, so they must already be bound when this runs. Either query
     * parameter may be null. A null or empty title leaves the toolbar's default text.
     */
    @Override
    protected void initView() {
        setStatusBar(toolbarBar);
        AndroidBug5497Workaround.assistActivity(this);
        String sId = getIntent().getData().getQueryParameter("targetId");
        String sName = getIntent().getData().getQueryParameter("title");
        Log.i("sId:=",sName+sId);
        if (!TextUtils.isEmpty(sName)) {
            toolbarTitle.setText(sName);
        }
        iv = (FrameLayout)findViewById(io.rong.callkit.R.id.rc_container_layout);
        if (!"1".equals(LocalStorage.get("is_video_verify").toString())) {
            // INVISIBLE, rather than GONE, keeps the container's space in the layout.
            // setOnClickListener replaces any listener already on the two toggles, so both open
            // the verification prompt instead of their usual action.
            iv.setVisibility(View.INVISIBLE);
            findViewById(io.rong.callkit.R.id.rc_voice_toggle).setOnClickListener(v -> ShowDialog("请先完成视频认证"));
            findViewById(io.rong.callkit.R.id.rc_plugin_toggle).setOnClickListener(v -> ShowDialog("请先完成视频认证"));
        }
        String conversation_type=LocalStorage.get("group_conversation_type").toString();
        String conversation_id=LocalStorage.get("group_conversation_id").toString();
        Log.i("conversation_type",conversation_type+"  "+conversation_id);
        // Group mode turns on when the stored type is "1" or when the stored group id (the group
        // ChatRoomActivity last opened) is this conversation's. In that mode a missing targetId
        // falls back to the stored id.
        if(conversation_type.equals("1")||!conversation_id.equals("")&&(TextUtils.isEmpty(sId)||sId.equals(conversation_id))){
            titlel.setText("详情");
            if(TextUtils.isEmpty(sId)){
                sId = conversation_id;
            }
            // sId may be reassigned above, so the anonymous listener captures this final copy
            // instead.
            final String finalSId = sId;
            titlel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent=new Intent(ConversationActivity.this,ChatGroupDetailActivity.class);
                    mIntent.putExtra("groupId", finalSId);
                    startActivity(mIntent);
                }
            });
        } else {
            titlel.setVisibility(View.GONE);
        }

    }

    /**
     * The confirm flag is not read: any close callback starts video verification and then
     * dismisses the dialog.
     */
    private void ShowDialog(String message) {
        new MyDialogBg(this, R.style.dialog, message, new MyDialogBg.OnCloseListener() {

            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                Utils.startVideoVerification(ConversationActivity.this);
                dialog.dismiss();
            }

        }).show();
    }

    @OnClick(R.id.toolbar_back)
    public void onClick() {
        finishA();
    }
}
