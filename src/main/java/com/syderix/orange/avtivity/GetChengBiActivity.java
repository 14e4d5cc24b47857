/*
 * initView shows the coin total last saved under orange_points, and sign keeps that saved value
 * and the label in step after a check-in. The other buttons only open their screens; the video,
 * verification, post, share and invite actions happen there. Every button is bound through the
 * single onClick switch.
 */
package com.syderix.orange.avtivity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取橙币: the user's orange coins and the ways to earn more: the daily check-in (sent here), and
 * the screens where verification, posting, sharing and inviting earn them. Started with no extras
 * by MyFragment, RaffleActivity and OrangeCenterActivity.
 */
public class GetChengBiActivity extends BaseActivity {

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.s3_cheng_bi_num)
    TextView coins;

    @Override
    protected int setContentView() {
        return R.layout.activity_get_cheng_bi;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText("获取橙币");
        // The label shows the saved value without any server call, so the figure is whatever was
        // saved last, for example by an earlier check-in here.
        coins.setText(LocalStorage.get("orange_points").toString());
    }

    @OnClick({R.id.toolbar_back, R.id.s3_cheng_bi_sign, R.id.s3_cheng_bi_video, R.id.s3_cheng_bi_identity,
            R.id.s3_cheng_bi_post, R.id.s3_cheng_bi_share, R.id.s3_cheng_bi_invite})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finishA();
                break;
            case R.id.s3_cheng_bi_sign:
                sign();
                break;
            case R.id.s3_cheng_bi_video:
                startActivity(new Intent(this, VideoActivity.class));
                break;
            case R.id.s3_cheng_bi_identity:
                startActivity(new Intent(this, IdentityActivity.class));
                break;
            case R.id.s3_cheng_bi_post:
                // This is the only target started with an extra; the other screens open with none.
                startActivity(new Intent(this, PicCommitActivity.class).putExtra("mine_fragment_type", "发布动态"));
                break;
            case R.id.s3_cheng_bi_share:
                startActivity(new Intent(this, ShareActivity.class));
                break;
            case R.id.s3_cheng_bi_invite:
                startActivity(new Intent(this, PrivilegeActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The daily check-in, endpoint POST user/sign (as MyFragment sends it): the answer's
     * data.orange_points is the new total; the difference from the stored total is the reward.
     */
    private void sign() {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/sign", RequestMethod.POST);
        // The header name is fixed as Authorization, and its value is the stored header string.
        request.addHeader("Authorization", LocalStorage.get("header").toString());
        request(0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.get().trim());
                    // If data or orange_points is missing, a JSONException jumps to the failure
                    // toast before anything is saved.
                    int total = json.getJSONObject("data").getInt("orange_points");
                    String before = LocalStorage.get("orange_points").toString();
                    // For example, a saved 120 and a new total of 130 give a reward of 10. An
                    // empty saved value counts as 0, so the first check-in reports the whole total
                    // as the reward. A saved value that isn't a number throws
                    // NumberFormatException, which is caught below.
                    int gained = total - (before.isEmpty() ? 0 : Integer.parseInt(before));
                    // The new total is saved so that the next visit's initView, which reads only
                    // storage, shows it.
                    LocalStorage.set("orange_points", total);
                    coins.setText(String.valueOf(total));
                    toast("签到成功\n恭喜你获得" + gained + "橙币");
                } catch (JSONException | NumberFormatException e) {
                    toast("签到失败，请稍后再试");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // On failure the no-argument toast is used, and the saved total and the label stay
                // as they were.
                toast();
            }
        }, true, true);
    }
}
