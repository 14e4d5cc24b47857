/*
 * Collects feedback text plus up to two pictures and posts them. imagePathList backs the grid
 * through MainGVAdapter; its last entry can be the add-picture placeholder file written by
 * saveBitmap, which the code recognises by the tianJia.jpg suffix. Pictures come in from the
 * camera delegate callback or from PhotoWallActivity through onNewIntent, and leave through the
 * adapter's delete listener. On submit, text alone goes straight to summit; otherwise each picture
 * is compressed, and once every result has arrived onCompressEnd hands the files and text to the
 * presenter. The presenter's view methods at the end show and close a loading dialog, or toast and
 * finish.
 */
package com.syderix.orange.avtivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.P.FeedBackActivityP;
import com.syderix.orange.P.FeedBackActivityPImpl;
import com.syderix.orange.V.FeedBackActivityV;
import com.syderix.orange.adapter.MainGVAdapter;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LGImgCompressor;
import com.syderix.orange.utils.LoadingDialog;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.ScreenUtils;
import com.syderix.orange.utils.Toast;
import com.syderix.orange.utils.Utility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.hardware.CameraHelper;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraOption;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

/**
 * Acts as its own camera delegate, compression listener and presenter view, so results from all
 * three arrive on this one instance and share its fields.
 */
public class FeedBackActivity extends BaseActivity implements TuCameraFragment.TuCameraFragmentDelegate,
        LGImgCompressor.CompressListener, FeedBackActivityV {

    @BindView(R.id.feedback_commit_pic)
    GridView noScrollgridview;
    @BindView(R.id.yijian_fankui_et)
    EditText editText;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_title)
    TextView title;

    /**
     * Set to the placeholder path in initView, then overwritten with each camera capture path.
     */
    private String path;
    private MainGVAdapter adapter;
    /**
     * Paths shown in the grid, in order; when the placeholder is present it sits last.
     */
    private ArrayList<String> imagePathList;
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    private View parentView;
    /**
     * Still null when the adapter is constructed in initView, so it is handed to the adapter a
     * second time through setOncli once MyOnclickListener has built it.
     */
    private View.OnClickListener onClickListener;
    private TuSdkHelperComponent componentHelper;
    private FeedBackActivityP activityP;
    /**
     * Compressed files for the current submission; recreated on each submit so earlier attempts
     * don't leak in.
     */
    private List<File> listFile;
    /**
     * Counts compression results for the current submission and is reset to zero on each submit
     * before any request starts.
     */
    private int compressCount;
    private LoadingDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        setStatusBar(toolbarBar);
        title.setText("用户反馈");
        ButterKnife.bind(this);
        ScreenUtils.initScreen(this);
        // Writing the placeholder first makes the grid start with a single add-picture cell.
        path = saveBitmap();
        pop = new PopupWindow(FeedBackActivity.this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = view.findViewById(R.id.ll_popup);

        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable goes with the focusable and outside-touchable settings so that a
        // tap outside the popup dismisses it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        // Inflated only to serve as the anchor for showAtLocation; it is not added to any layout
        // here.
        parentView = getLayoutInflater().inflate(R.layout.activity_pic_commit, null);

        imagePathList = new ArrayList<>();
        imagePathList.add(path);
        // onClickListener is still null at this point, which is why initView passes it again at
        // the end.
        adapter = new MainGVAdapter(this, imagePathList, 1, onClickListener);
        noScrollgridview.setAdapter(adapter);
        componentHelper = new TuSdkHelperComponent(this);
        RelativeLayout parent = view.findViewById(R.id.parent);
        Button bt1 = view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = view.findViewById(R.id.item_popupwindows_cancel);
        // Every popup action both dismisses the popup and clears the slide-in animation started in
        // onItemClick.
        parent.setOnClickListener(v -> {
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        // The camera opens either right away or from onRequestPermissionsResult, depending on
        // whether CAMERA is already granted.
        bt1.setOnClickListener(v -> {
            requestPermission();
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        bt2.setOnClickListener(v -> {
            // onNewIntent handles an intent carrying code 100 and a paths list.
            Intent intent1 = new Intent(FeedBackActivity.this, PhotoWallActivity.class);
            intent1.putExtra("from", "feedback");
            startActivity(intent1);
            overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        bt3.setOnClickListener(v -> {
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        activityP = new FeedBackActivityPImpl(this);
        // Must run before setOncli, because the listener only exists after this call.
        MyOnclickListener();
        adapter.setOncli(onClickListener);
    }

    /**
     * Handles clicks on views with id main_gridView_item_photo_delete, reading the grid position
     * from the view's tag.
     */
    private void MyOnclickListener() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.main_gridView_item_photo_delete://删除照片
                        int position = (int) view.getTag();
                        Log.i("aaaaaaaa", "aaaa" + position);
                        // With a single entry left the click is ignored, so the list never becomes
                        // empty.
                        if (imagePathList.size() == 1) {
                            return;
                        }

                        imagePathList.remove(position);

                        // After a removal a placeholder is appended whenever the last entry isn't
                        // one. Example: [a, b] minus a leaves [b], which becomes [b, placeholder];
                        // [a, placeholder] minus a leaves [placeholder], which stays as is.
                        if (imagePathList.size() <= 2) {
                            String imageView_deleted = imagePathList.get((imagePathList.size() - 1));
                            if (!imageView_deleted.endsWith("tianJia.jpg")) {
                                imagePathList.add(saveBitmap());
                                System.out.println("imageView_deleted001:=" + imageView_deleted);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        System.out.println("imageView_delete:=" + imagePathList.size());
                        break;
                }
            }
        };
    }

    /**
     * Only CAMERA decides whether to ask; when it is missing, both storage permissions are
     * requested along with it under request code 100.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 100);
        } else {
            photo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denial, or an empty result when the request is cancelled, falls through to the toast;
        // other request codes are ignored.
        if (requestCode == 100) {
            // grantResults[0] belongs to READ_EXTERNAL_STORAGE and grantResults[2] to CAMERA, in
            // request order.
            if (grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                photo();
            } else {
                toast("需要允许写入权限来存储图片");
            }
        }
    }

    @Override
    public void onCompressStart() {
    }

    /**
     * Runs once per compressed image. Submission starts once a result has arrived for every
     * remaining entry in imagePathList; the placeholder was removed before compressing, so the
     * counts line up.
     */
    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult imageOutPath) {
        Log.d("pic", "onCompressEnd outPath:" + imageOutPath.getOutPath());
        compressCount++;
        // Outputs whose status is not 1 are kept. getBitmap serves only to check that the file can
        // be read, and its result is discarded; an IOException leaves the file out, but
        // compressCount has already risen, so completion is still reached.
        if (imageOutPath.getStatus() != 1) {
            File file = new File(imageOutPath.getOutPath());
            try {
                MediaStore.Images.Media.getBitmap(getContentResolver(), (Uri.fromFile(file)));
                listFile.add(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (compressCount == imagePathList.size()) {
            System.out.println("listFile.size():=" + listFile.size());
            // If no file survived, the text is posted alone, exactly as when no picture was
            // chosen.
            if (listFile.isEmpty()) {
                summit(editText.getText().toString());
            } else {
                activityP.uploadQiNiu(this, listFile, editText.getText().toString());
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int code = intent.getIntExtra("code", -1);
        // The placeholder is removed first so that new paths append after the real pictures, and
        // it is added back at the end if room remains. Example: [a, placeholder] with paths [a, b,
        // c] becomes [a]; a is skipped, b is added, and at size 2 c triggers the limit toast,
        // leaving [a, b] with no placeholder.
        if (code == 100) {
            if (imagePathList.get(imagePathList.size() - 1).endsWith("tianJia.jpg")) {
                imagePathList.remove(imagePathList.size() - 1);
            }
            ArrayList<String> paths = intent.getStringArrayListExtra("paths");
            boolean hasUpdate = false;
            for (String p : paths) {
                if (imagePathList.contains(p)) {
                    continue;
                } else {
                    if (imagePathList.size() == 2) {
                        toast("最多可上传2张图片。");
                        break;
                    }
                    hasUpdate = true;
                    imagePathList.add(p);
                }
            }
            if (imagePathList.size() < 2) {
                imagePathList.add(saveBitmap());
            }
            // Without a new path the list ends as it began, so the grid is only refreshed when
            // something was added.
            if (hasUpdate)
                adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.toolbar_back, R.id.feedback_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finishA();
                break;
            case R.id.feedback_submit:
                String s = editText.getText().toString();
                // Empty text stops the submit with a toast, even when pictures are attached.
                if (TextUtils.isEmpty(s)) {
                    toast("请输入");
                    return;
                }
                // A placeholder at index 0 means no real picture exists, so no compression is
                // needed.
                if (imagePathList.get(0).endsWith("tianJia.jpg")) {
                    summit(s);
                } else {
                    listFile = new ArrayList<>();
                    compressCount = 0;
                    System.out.println("imagePathList:=" + imagePathList.size());
                    // Requests go out in list order; on reaching the placeholder it is removed and
                    // the loop ends, so only real pictures are compressed.
                    for (int i = 0; i < imagePathList.size(); i++) {
                        if (imagePathList.get(i).endsWith("tianJia.jpg")) {
                            imagePathList.remove(i);
                            break;
                        }
                        // Each call yields one onCompressEnd callback on this activity, through
                        // withListener(this).
                        LGImgCompressor.getInstance(this).withListener(this).starCompress(Uri.fromFile(new File(imagePathList.get(i))).toString(), 480, 800, 300);
                    }
                }
                break;
        }

    }

    /**
     * Posts text-only feedback to user/feed with the header name and value read from LocalStorage
     * and filename set to 0; success toasts and closes the screen, while failure only logs and
     * leaves the screen open.
     */
    private void summit(String str) {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/feed", RequestMethod.POST);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request.add("filename", "0");
        request.add("content", str);
        request(1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                System.out.println("success:=" + request.getParamsEncoding());
                Toast.show(FeedBackActivity.this, "上传成功");
                finishA();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                System.out.println("success:=" + request.getParamsEncoding());
            }
        }, true, false);
    }

    @OnItemClick(R.id.feedback_commit_pic)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The keyboard is hidden before the popup opens at the bottom of the screen.
        if (isSoftShowing()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        // Position 2 would be a third cell, beyond the two-picture limit; apart from that, only a
        // tap on the last cell opens the picker popup with its content sliding in.
        if (position == 2) {
            toast("最多可上传2张图片。");
        } else if (position == imagePathList.size() - 1) {
            ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
            pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Any gap between the decor view's height and the bottom of its visible frame counts as the
     * keyboard: height 1920 with a visible bottom of 1200 gives 720, so it returns true.
     */
    private boolean isSoftShowing() {
        int screenHeight = getWindow().getDecorView().getHeight();

        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        return screenHeight - rect.bottom != 0;
    }

    /**
     * 打开照相机
     */
    private void photo() {
        // Returns after the helper's alert when the device has no usable camera.
        if (CameraHelper.showAlertIfNotSupportCamera(FeedBackActivity.this))
            return;
        TuCameraOption option = new TuCameraOption();
        option.setSaveToAlbum(true);//保存到相册
        option.setRatioType(8);//设置照片的比例
        option.setEnableFilterConfig(false);//关闭照片的滤镜效果
        option.setEnableCaptureWithVolumeKeys(true);
        // Because release after capture is turned off, onTuCameraFragmentCaptured dismisses the
        // fragment itself.
        option.setAutoReleaseAfterCaptured(false);
        option.setEnableLongTouchCapture(true);
        option.enableFaceDetection = true;
        TuCameraFragment fragment = option.fragment();
        fragment.setDelegate(this);
        componentHelper.presentModalNavigationActivity(fragment, true);
    }

    /**
     * Writes the add-picture drawable as PNG data to tianJia.jpg at the SD card root, replacing
     * any existing file. Returns f's path, which the class recognises as the placeholder, also if
     * writing fails.
     */
    public String saveBitmap() {
        Bitmap resourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);
        File f = new File(Utility.getSDcardRoot(), "tianJia.jpg");
        // The file is deleted and rewritten on every call, so all placeholder entries share one
        // path and one suffix.
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            resourceBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            resourceBitmap.recycle();
            return f.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f.getAbsolutePath();
    }

    @Override
    public void onTuCameraFragmentCaptured(TuCameraFragment tuCameraFragment, TuSdkResult tuSdkResult) {
        // Closes the camera screen here, since it is not released automatically after capture.
        tuCameraFragment.hubDismissRightNow();
        tuCameraFragment.dismissActivityWithAnim();

        path = tuSdkResult.imageSqlInfo.path;
        System.out.println("path1:=" + path);
        // A capture is added before the trailing placeholder, only while fewer than two entries
        // exist.
        if (imagePathList.size() < 2)
            imagePathList.add(imagePathList.size() - 1, path);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment tuCameraFragment, TuSdkResult tuSdkResult) {
        return false;
    }

    @Override
    public void onTuAlbumDemand(TuCameraFragment tuCameraFragment) {

    }

    @Override
    public void onComponentError(TuFragment tuFragment, TuSdkResult tuSdkResult, Error error) {

    }

    @Override
    public void showDialog() {
        // Each call creates a new dialog; clossDialog closes only the most recent one.
        mWaitDialog = new LoadingDialog(this);
        mWaitDialog.showDialog();
    }

    @Override
    public void clossDialog() {
        if (mWaitDialog != null)
            mWaitDialog.closeDialog();
    }

    @Override
    public void show(String str) {
        // Toasts the presenter's message and then closes the screen.
        toast(str);
        finishA();
    }
}
