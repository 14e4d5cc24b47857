/*
 * Report form where the user picks one of five reasons, writes a description and attaches up to
 * two images, then submits. imagePathList holds the chosen image paths plus a placeholder file
 * path, written by saveBitmap from the add icon, which stays last while fewer than two images are
 * chosen. The grid adapter renders that list, and tapping the last cell opens a bottom popup
 * offering the camera or the photo wall. Images arrive through the camera delegate, through
 * onNewIntent with code 100 from the photo wall, or through onActivityResult. Submitting validates
 * the input and compresses each real image; onCompressEnd collects the results and, once all have
 * arrived, hands the files, description and a numeric id built from index and uid to the
 * presenter, which reports back through showDialog, clossDialog and show.
 */
package com.syderix.orange.avtivity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.syderix.orange.P.ReportActivityP;
import com.syderix.orange.P.ReportActivityPImpl;
import com.syderix.orange.V.ReportActivityV;
import com.syderix.orange.adapter.MainGVAdapter;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.FileUtils;
import com.syderix.orange.utils.LGImgCompressor;
import com.syderix.orange.utils.LoadingDialog;
import com.syderix.orange.utils.ScreenUtils;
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
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutFragment;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

public class ReportActivity extends BaseActivity implements LGImgCompressor.CompressListener, ReportActivityV, TuCameraFragment.TuCameraFragmentDelegate, TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate {
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.report_commit_pic)
    GridView noScrollgridview;

    @BindView(R.id.radio_group_1)
    RadioGroup radioGroup;
    @BindView(R.id.radio_1)
    RadioButton radio1;
    @BindView(R.id.radio_2)
    RadioButton radio2;
    @BindView(R.id.radio_3)
    RadioButton radio3;
    @BindView(R.id.radio_4)
    RadioButton radio4;
    @BindView(R.id.radio_5)
    RadioButton radio5;

    @BindView(R.id.report_des)
    EditText report_des;

    private MainGVAdapter adapter;
    private LinearLayout ll_popup;
    private View parentView;
    private PopupWindow pop = null;

    /**
     * Path of the placeholder image file; list entries are compared against it to find, skip or
     * remove the add cell.
     */
    private String path;
    /**
     * Read from the launching intent; getData and onCompressEnd join it after the reason number to
     * form the report id.
     */
    private String uid;
    private String radioButton_text;

    private ArrayList<String> imagePathList;
    /**
     * -1 means no reason chosen yet; radio_1 to radio_5 set it to 0 to 4.
     */
    private int index = -1;
    /**
     * Set to 1 by getData when the placeholder is still in the list, so onCompressEnd waits for
     * one result fewer than the list size.
     */
    int mSize = 0;
    private List<File> listFile; // 压缩后的图片文件
    private LoadingDialog mWaitDialog;//加载窗
    private TuSdkHelperComponent componentHelper;// UI模块组件助手对象
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int setContentView() {
        return R.layout.activity_report;
    }

    private ReportActivityP activityP;

    @Override
    protected void initView() {
        setStatusBar(toolbarBar);
        title.setText("举报");

        uid = getIntent().getStringExtra("uid");
        ScreenUtils.initScreen(this);
        // The placeholder file is written before the list is built so it can be the list's first
        // and only entry.
        path = saveBitmap();
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup has a background drawable and is focusable and outside-touchable, so a touch
        // outside it can dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        parentView = getLayoutInflater().inflate(R.layout.activity_pic_commit, null);
        imagePathList = new ArrayList<>();
        // The list starts with just the placeholder, so the grid first shows a single add cell.
        imagePathList.add(path);
        adapter = new MainGVAdapter(this, imagePathList);
        noScrollgridview.setAdapter(adapter);

        componentHelper = new TuSdkHelperComponent(this);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        // Every popup action dismisses the popup and clears the slide-in animation, so the next
        // showing starts it again.
        parent.setOnClickListener(v -> {
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        // The camera opens only when permission is already granted; otherwise this only asks for
        // permission.
        bt1.setOnClickListener(v -> {
            requestPermission();
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        // Photos picked on the wall come back through onNewIntent with code 100.
        bt2.setOnClickListener(v -> {
            Intent intent = new Intent(ReportActivity.this, PhotoWallActivity.class);
            intent.putExtra("from", "adc");
            startActivity(intent);
            overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
            pop.dismiss();
            ll_popup.clearAnimation();
        });

        bt3.setOnClickListener(v -> {
            pop.dismiss();
            ll_popup.clearAnimation();
        });

        // The presenter gets this activity as its view and calls back showDialog, clossDialog and
        // show.
        activityP = new ReportActivityPImpl(this);


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int code = intent.getIntExtra("code", -1);
        System.out.println("code:=" + code);
        switch (code) {
            case 100:
                // The placeholder is removed first so the two-image cap counts only real images;
                // it is added back after the loop if there is room. For example, [placeholder]
                // with paths [a, b, c] gives [a, b] plus a toast, and with paths [a] it gives [a,
                // placeholder].
                imagePathList.remove(path);
                ArrayList<String> paths = intent.getStringArrayListExtra("paths");
                System.out.println("paths:=" + paths.get(0));
                boolean hasUpdate = false;
                for (String path : paths) {
                    if (imagePathList.contains(path)) {
                        continue;
                    }
                    if (imagePathList.size() == 2) {
                        toast("最多可上传2张图片。");
                        break;
                    }
                    imagePathList.add(path);
                    hasUpdate = true;
                }

                // After the loop, path refers again to the placeholder field, since the loop
                // variable is out of scope.
                if (imagePathList.size() < 2) {
                    imagePathList.add(path);
                }

                //这段代码是相册选择好之后返回结果
                if (hasUpdate) {
                    adapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Only CAMERA is checked; when it is missing, storage and camera permissions are requested
     * with code 100 and photo() is not called here.
     */
    private void requestPermission() {
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 100);
        } else {
            photo();
        }
    }

    /**
     * 保存bitmap
     */
    public String saveBitmap() {
        // Deletes any earlier tianJia.jpg in the SD card root, then writes the icon as PNG data.
        // Returns null if the file cannot be written.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);

        File f = new File(Utility.getSDcardRoot(), "tianJia.jpg");
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            bm.recycle();
            // getData compares list entries to this returned path.
            return f.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void photo() {
        // Returns early on devices without a camera; the helper shows an alert in that case.
        if (CameraHelper.showAlertIfNotSupportCamera(this)) return;

        TuCameraOption option = new TuCameraOption();
        option.setSaveToAlbum(true);
        option.setRatioType(8);
        option.setEnableFilterConfig(false);
        option.setEnableCaptureWithVolumeKeys(true);
        option.setAutoReleaseAfterCaptured(false);
        option.setEnableLongTouchCapture(true);
        option.enableFaceDetection = true;
        TuCameraFragment cameraFragment = option.fragment();

        // 设置相机操作委托
        cameraFragment.setDelegate(this);

        // 显示相机视图
        componentHelper.presentModalNavigationActivity(cameraFragment, true);
    }


    /**
     * The radio buttons only record the chosen index; the submit button runs getData.
     */
    @OnClick({R.id.toolbar_back, R.id.radio_1, R.id.radio_2, R.id.radio_3, R.id.radio_4, R.id.radio_5, R.id.report_summit})
    public void onClick(View view) {
        switch (view.getId()
                ) {
            case R.id.toolbar_back:
                finishA();
                break;
            case R.id.radio_1:
                index = 0;
                break;
            case R.id.radio_2:
                index = 1;
                break;
            case R.id.radio_3:
                index = 2;
                break;
            case R.id.radio_4:
                index = 3;
                break;
            case R.id.radio_5:
                index = 4;
                break;
            case R.id.report_summit:
                getData();
                break;
        }
        System.out.println("index:=" + index);
    }

    @OnItemClick(R.id.report_commit_pic)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Hides the keyboard first so the popup is not shown under it.
        if (isSoftShowing()) {//如果输入法打开先隐藏
            InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        if (position == 2) {
            toast("最多可上传2张图片。");
        } else {
            // Only the last cell opens the popup; with [a, placeholder], tapping position 1 opens
            // it and position 0 does nothing.
            if (position == imagePathList.size() - 1) {   //点击添加照片时触发
                ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * 根据最底部View的bottom位置判断软键盘是否显示
     *
     * @return true 表示显示 , false 表示没显示
     */
    private boolean isSoftShowing() {
        // Any gap between the decor view height and the bottom of the visible frame counts as the
        // keyboard being shown; for example, 1920 against 1100 returns true.
        int screenHeight = getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //可见区域底部等于screenHeight 就表示 软键盘隐藏了
        return screenHeight - rect.bottom != 0;
    }

    @Override
    public void onCompressStart() {
    }

    private void getData() {
        // index + 1 and uid are joined as text and then parsed, e.g. index 2 with uid "135" gives
        // 3135. uid must be digits for this to parse, and it is parsed before the checks below.
        int a = Integer.parseInt((index + 1) + uid);
        System.out.println("imagePathList:=" + imagePathList.size() + "  " + a);
        String message = report_des.getText().toString();
        // Checks run in order: empty description, no image (the first entry is still the
        // placeholder), then no reason chosen. Only the first failing check is reported.
        if (TextUtils.isEmpty(message)) {
            toast("请输入");
        } else if (TextUtils.equals(imagePathList.get(0), path)) {
            toast("请添加举报图");
        } else if (index == -1) {
            toast("请选择类型");
        } else {
            // A fresh file list and counter for each submit, so results from an earlier attempt
            // are not mixed in.
            listFile = new ArrayList<>();
            mSize = 0;
            for (int i = 0; i < imagePathList.size(); i++) {
                if (TextUtils.equals(imagePathList.get(i), path)) {
                    // The placeholder is not compressed; this flag tells onCompressEnd to expect
                    // one result fewer.
                    mSize = 1;
                } else {
                    LGImgCompressor.getInstance(this).withListener(this)
                            .starCompress(Uri.fromFile(new File(imagePathList.get(i))).toString(), 480, 800, 300);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1001://拍照返回
                // The thumbnail in the "data" extra is saved under a millisecond timestamp name.
                // The last entry is replaced by the path SD root/Pictures/<millis>.JPEG, and the
                // placeholder is added back while fewer than two entries remain; for example,
                // [placeholder] becomes [p.JPEG, placeholder].
                if (resultCode == RESULT_OK) {
                    String fileName = String.valueOf(System.currentTimeMillis());
                    Bitmap bm = (Bitmap) data.getExtras().get("data");
                    FileUtils.saveBitmap(bm, fileName);
                    imagePathList.remove(imagePathList.size() - 1);
                    imagePathList.add(Utility.getSDcardRoot() + "/Pictures/" + fileName + ".JPEG");
                    if (imagePathList.size() < 2) {
                        imagePathList.add(path);  //添加默认图片
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }


    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult imageOutPath) {
        // Results with status 1 are skipped and never counted.
        if (imageOutPath.getStatus() != 1) {
            File file = new File(imageOutPath.getOutPath());
            Uri mImageUri = Uri.fromFile(file);
            try {
                // The output is decoded only to check it is readable; on IOException the file is
                // not added, so the count never reaches its target and no upload starts.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageUri);
                listFile.add(file);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Uploads once every real image has a result; for example, [a, placeholder] with mSize
            // 1 needs 1 file, and [a, b] with mSize 0 needs 2.
            if (mSize == 1) {
                if (listFile.size() == imagePathList.size() - 1) {
                    System.out.println("imagePathList:=1" + imagePathList.size());
                    int ta_id = Integer.parseInt((index + 1) + uid);
                    // Absolute value of the joined number, e.g. index 0 with uid "135" gives 1135.
                    int type_id = Math.abs(ta_id);
                    activityP.uploadQiNiu(this, listFile, report_des.getText().toString(), type_id);
                }
            } else {
                if (listFile.size() == imagePathList.size()) {
                    System.out.println("imagePathList:=1" + imagePathList.size());
                    int ta_id = Integer.parseInt((index + 1) + uid);
                    int type_id = Math.abs(ta_id);
                    activityP.uploadQiNiu(this, listFile, report_des.getText().toString(), type_id);
                }
            }
        }
    }

    @Override
    public void onTuCameraFragmentCaptured(TuCameraFragment tuCameraFragment, TuSdkResult tuSdkResult) {   //选择照片返回
        tuCameraFragment.hubDismissRightNow();
        tuCameraFragment.dismissActivityWithAnim();

        String capturedPath = tuSdkResult.imageSqlInfo.path;
        System.out.println("path1:=" + capturedPath);
        // The list is full only when it holds two real images and no placeholder.
        if (imagePathList.size() == 2 && !imagePathList.contains(path)) {
            toast("最多可上传2张图片。");
            return;
        }
        // The capture goes to the front, so the placeholder stays last until two images are chosen.
        imagePathList.add(0, capturedPath);
        // For example, [a, placeholder] plus capture c gives [c, a, placeholder], and the
        // placeholder is then dropped, leaving [c, a].
        if (imagePathList.size() > 2) {
            imagePathList.remove(path);
        }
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
    public void onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment tuEditTurnAndCutFragment, TuSdkResult tuSdkResult) {

    }

    @Override
    public boolean onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnAndCutFragment tuEditTurnAndCutFragment, TuSdkResult tuSdkResult) {
        return false;
    }

    @Override
    public void onComponentError(TuFragment tuFragment, TuSdkResult tuSdkResult, Error error) {

    }

    @Override
    public void showDialog() {
        // A new dialog is created on each call; clossDialog closes the most recent one.
        mWaitDialog = new LoadingDialog(this);
        mWaitDialog.showDialog();
    }

    @Override
    public void clossDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.closeDialog();
        }
    }

    @Override
    public void show(String str) {
        // The presenter's final message is shown and the screen is closed.
        toast(str);
        finishA();
    }
}
