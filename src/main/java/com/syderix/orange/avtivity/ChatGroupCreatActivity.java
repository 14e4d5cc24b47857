/*
 * Collects a group name, a location and an avatar image, then creates a chat group on the server
 * and opens it. The location text starts from the stored province and city. A picker can replace
 * it, and that picker is fed by a province tree parsed from a raw resource. The image comes from a
 * popup offering camera or album, and both paths end in callbacks that set avatar_file and
 * filePath and show the picture. Submitting runs a chain: Check, image compression, onCompressEnd,
 * the upload request, then CrateNewGroup once the server reports status 200. Its success starts
 * the group chat and finishes the activity, while the wait dialog opened at submission is closed
 * by that success and by the request failure branches.
 */
package com.syderix.orange.avtivity;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.entity.ExampleBean;
import com.syderix.orange.entity.Province;
import com.syderix.orange.glide.GlideUtils;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.Diolg;
import com.syderix.orange.utils.LGImgCompressor;
import com.syderix.orange.utils.LoadingDialog;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.MyDialogBg;
import com.syderix.orange.utils.StoreUtils;
import com.syderix.orange.utils.Utils;

import io.rong.imkit.RongIM;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.hardware.CameraHelper;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraOption;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutFragment;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutOption;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

import rx.Observable;
import rx.Subscriber;

public class ChatGroupCreatActivity extends BaseActivity implements LGImgCompressor.CompressListener,
        TuCameraFragment.TuCameraFragmentDelegate, TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate {
    @BindView(R.id.chat_group_crate_name_content)
    EditText tvName;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.chat_group_crate_location_content)
    TextView location;
    @BindView(R.id.chat_group_crate_photo)
    ImageView photo_tv;
    /**
     * Filled from element only when the location field is tapped, then handed to the picker
     * dialog.
     */
    private List<Province> lProvince;
    /**
     * Stored city, replaced by the LocalStorage "city" value when the stored one is empty.
     */
    private String str_city;
    /**
     * Set only by the camera and crop callbacks. Check requires it, and submission builds the
     * compression source URI from it.
     */
    private String filePath;
    /**
     * Set when an album image is picked and again by the camera and crop callbacks. Check requires
     * it to be non-null.
     */
    private File avatar_file;
    private Gson gson;
    /**
     * Province tree returned by doInit. It stays null if parsing throws before the assignment.
     */
    private ExampleBean element;
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    /**
     * Inflated from a separate layout and used only as the anchor passed to showAtLocation.
     */
    private View parentView;
    private StoreUtils mStoreUtils;
    /**
     * Created anew on each submission that passes Check. The request callbacks close it.
     */
    private LoadingDialog mWaitDialog;
    private TuSdkHelperComponent componentHelper;


    @Override
    protected int setContentView() {
        return R.layout.activity_chat_group_creat;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initView() {
        // initPopup runs before anything else can show the popup, because the photo click handler
        // dereferences pop.
        setStatusBarL(toolbarBar);
        mStoreUtils = StoreUtils.getInstance(this);
        initPopup();
        str_city = mStoreUtils.getAddressCity();
        String pricence = mStoreUtils.getAddressProvince();
        if (TextUtils.isEmpty(str_city)) {
            str_city = LocalStorage.get("city").toString();
        }
        // The trailing space gives the initial text two spaces, which getCharacterPosition needs
        // when CrateNewGroup cuts the location. For example, "Guangdong Shenzhen " has spaces at 9
        // and 18, so the uploaded location is "Guangdong Shenzhen".
        location.setText(pricence + " " + str_city + " ");
        InputStream is = getResources().openRawResource(R.raw.data);
        element = doInit(is);

    }


    /**
     * Counts matches of a single space and stops at the second, returning that match's start
     * index. With fewer than two spaces the last find() has failed, so start() throws
     * IllegalStateException. Callers must pass text containing at least two spaces.
     */
    public  static int getCharacterPosition(String string){
        //这里是获取space第二次出现的位置

        Matcher slashMatcher = Pattern.compile(" ").matcher(string);
        int mIdx = 0;
        while(slashMatcher.find()) {
            mIdx++;
            //当space字符第二次出现的位置
            if(mIdx == 2){
                break;
            }
        }
        return slashMatcher.start();
    }

    @OnClick({R.id.toolbar_sub_back, R.id.toolbar_sub_pic_pw1, R.id.chat_group_crate_photo, R.id.chat_group_crate_location_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_sub_back:
                finishA();
                break;
            // Nothing happens unless Check passes. The compressor reports back through
            // onCompressEnd, because this activity is registered as its listener.
            case R.id.toolbar_sub_pic_pw1:
                if (Check()) {
                    //压缩图片，再上传
                    Log.i("createNewGroupStep", "1");
                    mWaitDialog = new LoadingDialog(this);
                    mWaitDialog.showDialog01();
                    File file = new File(filePath);
                    Uri uri = Uri.fromFile(file);
                    // The three numeric arguments are passed to the compressor as they stand.
                    LGImgCompressor.getInstance(this).withListener(this)
                            .starCompress(uri.toString(), 480, 800, 300);
                }
                break;
            case R.id.chat_group_crate_photo:
                // Anchored at the bottom of the window through parentView.
                pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.chat_group_crate_location_content:
                // The picker receives the subscriber directly and emits its chosen string through
                // it. Only the part before the first "H" is shown, replacing the whole location
                // text.
                lProvince = element.getProvince();
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        new Diolg(ChatGroupCreatActivity.this, "123", subscriber, lProvince, 11);
                    }
                }).subscribe(o -> {
                    location.setText(o.toString().split("H")[0]);
                });
                break;
        }
    }

    /**
     * Reads the whole stream into memory, decodes it as GBK and parses it with Gson, then
     * overwrites names at fixed positions in the province, city and county lists. Any exception is
     * printed and swallowed. The method then returns element as it stands, which may be partly
     * patched or still null.
     */
    public ExampleBean doInit(InputStream is) {
        gson = new Gson();
        int len;
        byte buf[] = new byte[1024];
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        try {
            // Each read fills at most 1024 bytes. The loop ends when read returns -1.
            while ((len = is.read(buf)) != -1) {
                // The len bytes actually read are collected and decoded together once the stream ends.
                result.write(buf, 0, len);
            }
            is.close();
            element = gson.fromJson(result.toString("gbk"), ExampleBean.class);
            // These indices are tied to the order of entries in the raw data file. An out-of-range
            // index drops into the catch, which skips the remaining renames but keeps the parsed
            // tree.
            element.getProvince().get(2).setName("天津市");
            element.getProvince().get(24).getCity().get(5)
                    .getCounty().get(6).setName("印江土家族苗族自治县");
            element.getProvince().get(24).getCity().get(8).setName("黔东南苗族侗族自治州");
            element.getProvince().get(16).getCity().get(11)
                    .getCounty().get(0).setName("请选择");
            element.getProvince().get(17).getCity().get(11)
                    .getCounty().get(6).setName("赤壁市");
            element.getProvince().get(10).getCity().get(3)
                    .getCounty().get(3).setName("贾汪区");
            element.getProvince().get(11).getCity().get(11)
                    .getCounty().get(8).setName("景宁畲族自治县");
            element.getProvince().get(5).getCity().get(10)
                    .getCounty().get(1).setName("乌兰浩特市");
            element.getProvince().get(3).getCity().get(1)
                    .getCounty().get(0).setName("请选择");
            element.getProvince().get(13).getCity().get(2)
                    .setName("厦门市");
            element.getProvince().get(13).getCity().get(2)
                    .setName("厦门市");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return element;
    }

    /*判断是否有必要信息*/
    private boolean Check() {
        // Returns false in two cases, with no message for missing fields. One is when the
        // "is_video_verify" flag is not "1", which shows a dialog whose handler ignores confirm,
        // so any button dismisses it and starts video verification. The other is when the trimmed
        // name is blank or either image field is null.
        boolean flag = false;
        if (!LocalStorage.get("is_video_verify").toString().equals("1")) {
            new MyDialogBg(this, R.style.dialog, "请先完成视频认证", new MyDialogBg.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                    Utils.startVideoVerification(ChatGroupCreatActivity.this);
                }
            }).show();

        } else if (!TextUtils.isEmpty(tvName.getText().toString().trim()) && avatar_file != null && filePath != null) {
            flag = true;
        }
        return flag;
    }

    /*上传头像*/
    private void UpLoadToQiNiu(File file) {
        // Sends the compressed image as the multipart field "attach_lists[]" to the upload
        // endpoint.
        List<Binary> files = new ArrayList<>();
        files.add(new FileBinary(file));
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "upload", RequestMethod.POST);
        request.add("attach_lists[]", files);
        Log.i("createNewGroupStep", "3");
        request(0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // The status is compared as a string, and JSONObject.getString coerces a
                    // numeric 200 to "200" as well. A missing key throws JSONException, which is
                    // caught below and closes the dialog.
                    if ("200".equals(jsonObject.getString("status_code"))) {
                        Log.i("createNewGroupStep", "4");
                        // The first entry of data.files, turned into a String by concatenation,
                        // becomes the group logo.
                        String qiPhoto = "" + jsonObject.getJSONObject("data").getJSONArray("files").get(0);
                        Log.i("createNewGroupStep", "5");
                        CrateNewGroup(qiPhoto);
                    } else if (mWaitDialog != null) {
                        mWaitDialog.closeDialog();
                    }
                } catch (JSONException e) {
                    Log.i("createNewGroupStep", "6" + e);
                    e.printStackTrace();
                    if (mWaitDialog != null) {
                        mWaitDialog.closeDialog();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (mWaitDialog != null) {
                    mWaitDialog.closeDialog();
                }
            }
        }, true, false);
    }

    /*创建群*/
    private void CrateNewGroup(String photo) {
        // The header name and value are both read from LocalStorage.
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/chat-group", RequestMethod.POST);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request.add("group_name", tvName.getText().toString().trim());
        request.add("logo", photo);
        // The location field is cut just before its second space, so a trailing space or any third
        // word is dropped.
        int spaceIndex =getCharacterPosition(location.getText().toString());
        String up_location = location.getText().toString().substring(0, spaceIndex);
        request.add("location", up_location);
        Log.i("createNewGroupStep", "7");
        request(0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // This success callback closes the wait dialog.
                    if (mWaitDialog != null) {
                        mWaitDialog.closeDialog();
                    }
                    Log.i("createNewGroupStep", "8");
                    // The response is trimmed before parsing. A missing data array or first
                    // element ends in the generic catch, with the dialog already closed and the
                    // activity left open.
                    JSONObject body = new JSONObject(new String(response.get()).trim());
                    JSONArray datas = body.optJSONArray("data");
                    JSONObject group = datas.optJSONObject(0);
                    String group_id = group.optString("group_id");
                    String group_name = group.optString("group_name");
                    Log.i("createNewGroupStep", "9" + group_name + " " + group_id);
                    // The chat is opened with the server-returned id and name, then this screen is
                    // closed.
                    RongIM.getInstance().startGroupChat(ChatGroupCreatActivity.this, group_id, group_name);
                    finishA();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (mWaitDialog != null) {
                    mWaitDialog.closeDialog();
                }
            }
        }, false, true);

    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initPopup() {
        // parentView is never added to this activity's layout.
        parentView = LayoutInflater.from(this).inflate(R.layout.fragment_mine, null);
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);

        ll_popup = view.findViewById(R.id.ll_popup);

        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The empty drawable background, together with focusable and outside-touchable, lets a
        // touch outside the content dismiss the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = view.findViewById(R.id.parent);
        Button bt1 = view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = view.findViewById(R.id.item_popupwindows_cancel);

        componentHelper = new TuSdkHelperComponent(this);

        // Every popup action, the background area included, dismisses the popup and clears
        // ll_popup's animation.
        parent.setOnClickListener(v -> {
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        bt1.setOnClickListener(v -> {
            // The camera flow starts only when the external photo directory exists or has just
            // been created.
            if (initDirs()) {
                requestPermission();
            }
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        bt2.setOnClickListener(v -> {
            if (initDirs()) {
                // The album result, error and last fragment go straight to openTuEditTurnAndCut.
                TuSdkGeeV1.albumCommponent(ChatGroupCreatActivity.this, (result, error, lastFragment) -> {
                    openTuEditTurnAndCut(result, error, lastFragment);
                }).showComponent();
            }
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        bt3.setOnClickListener(v -> {
            pop.dismiss();
            ll_popup.clearAnimation();
        });
    }


    /**
     * Returns false when no external storage is mounted. Otherwise it returns true if the
     * directory already exists or once mkdirs returns without throwing; its boolean result is not
     * examined.
     */
    private boolean initDirs() {
        boolean flag = false;
        if (getSdcardDir() != null) {
            File file = new File(getSdcardDir());
            if (!file.exists()) {
                try {
                    file.mkdirs();
                    flag = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                flag = true;
            }
        }
        return flag;
    }

    private static String getSdcardDir() {
        String result2;
        // Returns a fixed folder under the external storage root only while the storage state is
        // MEDIA_MOUNTED, and null otherwise.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            System.out.println("有SD卡");
            String result1 = Environment.getExternalStorageDirectory().toString() + "/EFHM/cache/photo";
            result2 = result1;
        } else {
            System.out.println("没有");
            result2 = null;
        }
        return result2;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestPermission() {
        // Only CAMERA is checked, but all three permissions are requested under code 100.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 100);
        } else {
            photo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks CAMERA itself instead of reading grantResults. If it is still denied, nothing
        // happens.
        if (requestCode == 100 && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            photo();
        }
    }

    private void photo() {
        // The camera opens only when this helper returns false. Otherwise the helper handles the
        // unsupported case.
        if (!CameraHelper.showAlertIfNotSupportCamera(this)) {
            TuCameraOption option = new TuCameraOption();
            option.setSaveToAlbum(true);//设置保存到相册
            option.setEnableFilters(true);
            option.setRatioType(2);
            option.setShowFilterDefault(true);
            option.setEnableFilterConfig(false);
            option.setSaveLastFilter(true);
            option.setAutoSelectGroupDefaultFilter(true);
            option.setEnableFiltersHistory(true);
            option.setEnableOnlineFilter(true);
            option.setDisplayFiltersSubtitles(true);
            option.setEnableCaptureWithVolumeKeys(true);
            option.setAutoReleaseAfterCaptured(false);
            option.setEnableLongTouchCapture(true);
            TuCameraFragment fragment = option.fragment();
            // With the delegate set, captures arrive in onTuCameraFragmentCaptured, where they
            // skip the crop step.
            fragment.setDelegate(this);
            componentHelper.presentModalNavigationActivity(fragment, true);
        }
    }

    private void openTuEditTurnAndCut(TuSdkResult result, Error error, TuFragment lastFragment) {
        // Returns silently when the camera helper reports unsupported, when the pick produced no
        // result, or when it carried an error.
        if (CameraHelper.showAlertIfNotSupportCamera(this)) return;
        if (result == null || error != null) return;
        TuEditTurnAndCutOption option = new TuEditTurnAndCutOption();
        option.setEnableFilters(true);
        option.setEnableFiltersHistory(true);
        option.setEnableOnlineFilter(true);
        option.setDisplayFiltersSubtitles(true);
        option.setSaveToAlbum(true);
        // The editor crops to a 500 by 500 result.
        option.setCutSize(new TuSdkSize(500, 500));
        option.setAutoRemoveTemp(false);
        option.setShowResultPreview(false);
        TuEditTurnAndCutFragment fragment = option.fragment();
        fragment.setImageSqlInfo(result.imageSqlInfo);
        // avatar_file is set from the picked image before editing, but Check also needs filePath,
        // which only the crop callback sets.
        this.avatar_file = new File(result.imageSqlInfo.path);
        fragment.setDelegate(this);
        // If the album supplied a fragment, the editor is pushed onto its stack. Otherwise it
        // opens as a new modal activity.
        if (lastFragment == null) {
            componentHelper.presentModalNavigationActivity(fragment);
        } else {
            lastFragment.pushFragment(fragment);
        }
    }

    /**
     * Dismisses the editor, replaces avatar_file with the cropped file and sets filePath, so Check
     * can pass once a name is typed. It then shows the image rounded through GlideUtils.
     */
    @Override
    public void onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment tuEditTurnAndCutFragment, TuSdkResult tuSdkResult) {
        Log.i("cat_photo", "onTuEditTurnAndCutFragmentEdited");
        tuEditTurnAndCutFragment.hubDismissRightNow();
        tuEditTurnAndCutFragment.dismissActivityWithAnim();
        avatar_file = new File(tuSdkResult.imageSqlInfo.path);
        filePath = tuSdkResult.imageSqlInfo.path;
        photo_tv.setBackgroundColor(getResources().getColor(R.color.white));
        GlideUtils.getInstance().LoadContextRoundBitmap(this, tuSdkResult.imageSqlInfo.path, photo_tv, 6);
    }

    @Override
    public boolean onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnAndCutFragment tuEditTurnAndCutFragment, TuSdkResult tuSdkResult) {
        Log.i("cat_photo", "onTuEditTurnAndCutFragmentEditedAsync");
        return false;
    }

    @Override
    public void onComponentError(TuFragment tuFragment, TuSdkResult tuSdkResult, Error error) {
        Log.i("cat_photo", "onComponentError");
    }

    /**
     * Same field updates and preview as the crop callback, applied to the raw captured file.
     */
    @Override
    public void onTuCameraFragmentCaptured(TuCameraFragment tuCameraFragment, TuSdkResult tuSdkResult) {
        Log.i("cat_photo", "onTuCameraFragmentCaptured");
        tuCameraFragment.hubDismissRightNow();
        tuCameraFragment.dismissActivityWithAnim();
        avatar_file = new File(tuSdkResult.imageSqlInfo.path);
        filePath = tuSdkResult.imageSqlInfo.path;
        photo_tv.setBackgroundColor(getResources().getColor(R.color.white));
        GlideUtils.getInstance().LoadContextRoundBitmap(this, tuSdkResult.imageSqlInfo.path, photo_tv, 6);
    }

    @Override
    public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment tuCameraFragment, TuSdkResult tuSdkResult) {
        Log.i("cat_photo", "onTuCameraFragmentCapturedAsync");
        return false;
    }

    @Override
    public void onTuAlbumDemand(TuCameraFragment tuCameraFragment) {
        Log.i("cat_photo", "onTuAlbumDemand");
    }

    @Override
    public void onCompressStart() {

    }

    /**
     * Proceeds only when the status is not 1, and then uploads the compressed output file, not the
     * original. An IOException while decoding the bitmap is only printed, and the upload still
     * starts.
     */
    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult CompressResult) {
        if (CompressResult.getStatus() != 1) {
            File file = new File(CompressResult.getOutPath());
            Bitmap bm;
            try {
                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(file));
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("createNewGroupStep", "2");
            UpLoadToQiNiu(file);
        }
    }
}
