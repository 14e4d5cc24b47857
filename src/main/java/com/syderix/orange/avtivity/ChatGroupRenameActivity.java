/*
 * Lets the user edit a chat group's name, logo and location and send the changes to the server.
 * initView fills the form from intent extras and the stored province and city, and loads the
 * region tree from a raw resource for the location picker. On submit, Check validates the form. A
 * logo whose path starts with "http" goes straight to RenameGroup; a local file is compressed,
 * uploaded in onCompressEnd and UpLoadToQiNiu, and then renamed. The bottom popup opens the camera
 * or the album, and their crop and capture callbacks update the shared filePath and avatar_file
 * that submit reads.
 */
package com.syderix.orange.avtivity;

import android.Manifest;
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
import android.view.WindowManager;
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
import com.syderix.orange.utils.StoreUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

/**
 * Registers itself as the compressor listener, the camera delegate and the crop delegate, so
 * compression results, captured photos and cropped images all come back through the callbacks at
 * the end of this class.
 */
public class ChatGroupRenameActivity extends BaseActivity
        implements LGImgCompressor.CompressListener,
        TuCameraFragment.TuCameraFragmentDelegate, TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate {

    private StoreUtils mStoreUtils;
    private Gson gson;
    /**
     * Region tree parsed from the raw resource; the location picker reads its province list.
     */
    private ExampleBean element;
    private String str_city;
    /**
     * Group id from the launching intent; RenameGroup sends it unchanged.
     */
    private String group_id;
    private LoadingDialog mWaitDialog;
    /**
     * Set from the same source as filePath, except that picking an album image updates it before
     * the crop finishes; Check only tests it for null.
     */
    private File avatar_file;
    /**
     * Either a remote address (the intent's group_photo) or a local file path from the camera or
     * crop; submit branches on an "http" prefix.
     */
    private String filePath;
    private List<Province> lProvince;

    @BindView(R.id.chat_group_rename_location_content)
    TextView location;
    @BindView(R.id.chat_group_rename_photo)
    ImageView photo_tv;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.chat_group_rename_name_content)
    EditText tvName;

    @Override
    protected int setContentView() {
        return R.layout.activity_chat_group_rename;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initView() {
        // StoreUtils must be ready before the stored province and city are read below.
        setStatusBarL(toolbarBar);
        mStoreUtils = StoreUtils.getInstance(this);

        initPopup();

        String str_photo = getIntent().getStringExtra("group_photo");
        String str_name = getIntent().getStringExtra("group_name");
        group_id = getIntent().getStringExtra("group_id");
        String str_location = getIntent().getStringExtra("location");

        if (!TextUtils.isEmpty(str_name)) {
            tvName.setText(str_name);
        }

        if (!TextUtils.isEmpty(str_photo)) {
            GlideUtils.getInstance().LoadContextRoundBitmap(this, str_photo, photo_tv, 6);
            filePath = str_photo;
            avatar_file = new File(str_photo);
        }

        str_city = mStoreUtils.getAddressCity();
        String pricence = mStoreUtils.getAddressProvince();

        // Gives "province city " with exactly two spaces, which getCharacterPosition relies on
        // when RenameGroup trims the text at the second space.
        location.setText(pricence + " " + str_city + " ");


        // The raw bytes are GBK-encoded JSON; doInit closes the stream after reading it.
        InputStream is = getResources().openRawResource(R.raw.data);

        element = doInit(is);
    }

    @OnClick({R.id.toolbar_sub_pic_pw1, R.id.chat_group_rename_photo, R.id.chat_group_rename_location_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_sub_pic_pw1:
                // Nothing happens if validation fails; no dialog is shown and no message explains
                // why.
                if (Check()) {
                    Log.i("createNewGroupStep", "1" + filePath.substring(0, 5) + "  " + filePath + "  " + filePath.substring(33, filePath.length()));
                    mWaitDialog = new LoadingDialog(this);
                    mWaitDialog.showDialog01();
                    // A remote logo skips compression and upload, and the characters from index 33
                    // onward are sent as the logo value. Any other path is compressed first, and
                    // onCompressEnd carries on with the upload.
                    if (filePath.substring(0, 4).equals("http")) {

                        String dafda = filePath.substring(33, filePath.length());

                        RenameGroup(dafda);

                    } else {

                        LGImgCompressor.getInstance(this).withListener(ChatGroupRenameActivity.this)
                                .starCompress(Uri.fromFile(new File(filePath)).toString(), 480, 800, 300);
                    }

                }
                break;
            case R.id.chat_group_rename_photo:
                pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.chat_group_rename_location_content:

                lProvince = element.getProvince();

                // Diolg receives the subscriber and the province list; the text before the first
                // "H" in the emitted value replaces the location line.
                Observable.create(subscriber -> new Diolg(ChatGroupRenameActivity.this, "123", subscriber, lProvince, 11))
                        .subscribe(o -> {
                            location.setText(o.toString().split("H")[0]);
                        });
                break;
        }
    }


    /**
     * Copies the stream in 1024-byte chunks, decodes the whole buffer as GBK and maps it with
     * Gson. Any exception is printed and swallowed, so the returned element is whatever the field
     * last held. If parsing fails on first use, that is null.
     */
    public ExampleBean doInit(InputStream is) {
        gson = new Gson();
        byte[] b = new byte[1024];
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        try {
            while (true) {
                int len = is.read(b);
                if (len == -1) break;
                s.write(b, 0, len);
            }
            is.close();
            element = gson.fromJson(s.toString("gbk"), ExampleBean.class);
            // Fixed renames at fixed indexes into the parsed tree. If the data has fewer entries,
            // get throws and the catch below keeps the tree with only the renames made so far.
            element.getProvince().get(2).setName("天津市");
            element.getProvince().get(24).getCity().get(5).getCounty().get(6).setName("印江土家族苗族自治县");
            element.getProvince().get(24).getCity().get(8).setName("黔东南苗族侗族自治州");
            element.getProvince().get(16).getCity().get(11).getCounty().get(0).setName("请选择");
            element.getProvince().get(17).getCity().get(11).getCounty().get(6).setName("赤壁市");
            element.getProvince().get(10).getCity().get(3).getCounty().get(3).setName("贾汪区");
            element.getProvince().get(11).getCity().get(11).getCounty().get(8).setName("景宁畲族自治县");
            element.getProvince().get(5).getCity().get(10).getCounty().get(1).setName("乌兰浩特市");
            element.getProvince().get(3).getCity().get(1).getCounty().get(0).setName("请选择");
            element.getProvince().get(13).getCity().get(2).setName("厦门市");
            element.getProvince().get(13).getCity().get(2).setName("厦门市");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return element;
    }



    /**
     * Passes only when the trimmed name is non-empty, both avatar_file and filePath are set, and
     * the location text is not blank.
     */
    private boolean Check() {
        if (TextUtils.isEmpty(tvName.getText().toString().trim())) {
            return false;
        } else if (avatar_file == null || filePath == null) {
            return false;
        } else if (location.getText().toString().trim().equals("")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the index of the second space. For "A B C" the spaces are at 1 and 3, so it returns
     * 3. With fewer than two spaces, the last find() fails and start() throws
     * IllegalStateException, so callers must pass text with at least two spaces.
     */
    public static int getCharacterPosition(String string) {
        //寻找第二次出现
        int mIdx = 0;
        Matcher slashMatcher = Pattern.compile(" ").matcher(string);
        while (slashMatcher.find()) {
            mIdx++;
            //当空格第二次出现的位置
            if (mIdx == 2) {
                break;
            }
        }
        return slashMatcher.start();
    }


    /**
     * Sends the file as a multipart POST under the field "attach_lists[]" to the server's upload
     * path, then passes the first returned file entry to RenameGroup.
     */
    private void UpLoadToQiNiu(File file) {
        List<Binary> binaries = new ArrayList<>();
        binaries.add(new FileBinary(file));

        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "upload", RequestMethod.POST);
        request.add("attach_lists[]", binaries);
        Log.i("createNewGroupStep", "3");
        request(0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response.get());
                    // Only status_code "200" continues to the rename, using the first entry of
                    // data.files as the logo. Any other status or a parse error closes the loading
                    // dialog.
                    if ("200".equals(jsonObject.getString("status_code"))) {
                        Log.i("createNewGroupStep", "4");
                        String qiPhoto = "" + jsonObject.getJSONObject("data").getJSONArray("files").get(0);
                        Log.i("createNewGroupStep", "5");
                        RenameGroup(qiPhoto);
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


    /**
     * The wait dialog opened in onClick is closed here on success, before the screen finishes, or
     * on failure; the upload closes it when its response cannot be used. The header name and
     * value both come from LocalStorage.
     */
    private void RenameGroup(String photo) {
        // The rename is a PUT to the fixed path user/chat-group/1, and the target group travels in
        // the group_id field.
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/chat-group/1", RequestMethod.PUT);
        stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        stringRequest.add("group_name", tvName.getText().toString().trim());
        stringRequest.add("logo", photo);
        stringRequest.add("group_id", group_id);
        // Keeps everything before the second space. For "P C " the second space is at index 3, so
        // "P C" is sent. The trailing space added in initView guarantees that second space exists
        // for text built there.
        int l = getCharacterPosition(location.getText().toString());
        String up_location = location.getText().toString().substring(0, l);
        stringRequest.add("location", up_location);


        Log.i("createNewGroupStep", "7:" + photo);
        request(0, stringRequest, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {

                try {

                    if (mWaitDialog != null) {
                        mWaitDialog.closeDialog();
                    }

                    Log.i("createNewGroupStep", "8");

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

    private View parentView;
    private PopupWindow pop = null;
    private LinearLayout ll_popup;

    /**
     * Builds the bottom picker popup once. parentView is inflated but is not used as the anchor;
     * showAtLocation anchors on the tapped view.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initPopup() {
        parentView = LayoutInflater.from(this).inflate(R.layout.fragment_mine, null);
        pop = new PopupWindow(this);

        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);

        ll_popup = view.findViewById(R.id.ll_popup);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = view.findViewById(R.id.parent);
        Button bt1 = view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = view.findViewById(R.id.item_popupwindows_cancel);

        componentHelper = new TuSdkHelperComponent(this);

        // Tapping the popup's background dismisses it just like the cancel button.
        parent.setOnClickListener(view1 -> {
            pop.dismiss();
            ll_popup.clearAnimation();

        });
        // Camera: needs the photo directory, then checks permissions before photo() runs. The
        // popup closes whether or not the directory was ready.
        bt1.setOnClickListener(view12 -> {
            if (initDirs())
                requestPermission();

            pop.dismiss();
            ll_popup.clearAnimation();

        });
        // Album: opens the album picker, and its result goes through openTuEditTurnAndCut for
        // cropping.
        bt2.setOnClickListener(view13 -> {
            if (initDirs()) {
                TuSdkGeeV1.albumCommponent(this, (result, error, lastFragment) -> {
                    openTuEditTurnAndCut(result, error, lastFragment);
                }).showComponent();
            }

            pop.dismiss();
            ll_popup.clearAnimation();

        });
        bt3.setOnClickListener(view14 -> {
            pop.dismiss();
            ll_popup.clearAnimation();

        });
    }

    /**
     * Returns false only when external storage is not mounted or mkdirs throws. The boolean result
     * of mkdirs is not checked, so a directory that fails to be created still yields true.
     */
    private boolean initDirs() {
        boolean result = false;

        if (getSdcardDir() != null) {
            File dir = new File(getSdcardDir());

            if (dir.exists() == false) {
                try {
                    dir.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                    return result;
                }
            }
            result = true;
        }


        return result;
    }

    /**
     * Builds the path under /EFHM/cache/photo on external storage, or returns null when storage is
     * not mounted. It is called twice per initDirs call.
     */
    private static String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED)) {
            System.out.println("有SD卡");
            return Environment.getExternalStorageDirectory().toString()
                    + "/EFHM" + "/cache" + "/photo";
        } else {
            System.out.println("没有");
            return null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestPermission() {
        // Only the camera grant is checked. If it is missing, all three permissions are requested
        // with code 100, and onRequestPermissionsResult resumes from there.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            String[] mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};
            requestPermissions(mPermissionList, 100);
        } else {
            photo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the camera only for request code 100 and only when the camera permission is now
        // granted. The storage grants are not re-checked.
        if (requestCode == 100 && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            photo();
        }
    }

    /**
     * Created in initPopup and used to present the camera and crop screens modally, so initPopup
     * must run before either button works.
     */
    private TuSdkHelperComponent componentHelper;

    private void photo() {

        if (CameraHelper.showAlertIfNotSupportCamera(ChatGroupRenameActivity.this))
            return;

        TuCameraOption option = new TuCameraOption();
        option.setSaveToAlbum(true);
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
        // With this activity as delegate, a captured photo arrives in onTuCameraFragmentCaptured.
        TuCameraFragment fragment = option.fragment();
        fragment.setDelegate(this);
        componentHelper.presentModalNavigationActivity(fragment, true);
    }

    private void openTuEditTurnAndCut(TuSdkResult result, Error error, TuFragment lastFragment) {
        // 设备不支持相机时提示并返回
        if (CameraHelper.showAlertIfNotSupportCamera(ChatGroupRenameActivity.this)) {
            return;
        }

        // 没有结果或出错时不处理
        if (result == null || error != null) {
            return;
        }

        // Crops to a fixed 500 by 500 size and keeps the temporary file, because filePath will
        // point at the result.
        TuEditTurnAndCutOption option = new TuEditTurnAndCutOption();
        boolean enableFilters = true;
        boolean enableHistory = true;
        boolean openOnlineFilter = true;
        boolean showGroupTitle = true;
        option.setEnableFilters(enableFilters);
        option.setEnableFiltersHistory(enableHistory);
        option.setEnableOnlineFilter(openOnlineFilter);
        option.setDisplayFiltersSubtitles(showGroupTitle);
        option.setSaveToAlbum(true);
        option.setCutSize(new TuSdkSize(500,500));
        option.setAutoRemoveTemp(false);
        option.setShowResultPreview(false);

        TuEditTurnAndCutFragment fragment = option.fragment();
        fragment.setImageSqlInfo(result.imageSqlInfo);
        // avatar_file changes as soon as a picture is picked, but filePath only changes once the
        // cut completes. Until then, submit uses the earlier filePath, and Check fails if there is none.
        avatar_file = new File(result.imageSqlInfo.path);
        fragment.setDelegate(this);

        // An album result that supplies its fragment gets the cropper pushed onto that stack;
        // otherwise the cropper opens as a new modal screen.
        if (lastFragment == null) {
            componentHelper.presentModalNavigationActivity(fragment);
        } else {
            lastFragment.pushFragment(fragment);
        }
    }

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
        // Returns false; all result handling happens in the synchronous callback above.
        return false;
    }

    @Override
    public void onComponentError(TuFragment tuFragment, TuSdkResult tuSdkResult, Error error) {
        Log.i("cat_photo", "onComponentError");
    }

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

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult imageOutPath) {
        if (imageOutPath.getStatus() != 1) {
            File file = new File(imageOutPath.getOutPath());
            try {
                // Decodes the compressed file through the content resolver; an IOException is
                // printed and the upload still runs.
                Bitmap mBt = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(file));
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("createNewGroupStep", "2");
            UpLoadToQiNiu(file);
        }

    }
}
