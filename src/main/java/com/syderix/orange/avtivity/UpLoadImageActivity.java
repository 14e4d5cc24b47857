/*
 * Activity that collects up to four photos (from the launching intent, the in-app TuSdk camera or
 * a photo-wall screen), shows them in a grid with an add tile, and uploads them. Tapping the
 * toolbar subtitle starts one LGImgCompressor job per real photo. Each onCompressEnd lowers
 * compressPending and adds readable outputs to listFile. When listFile holds as many files as
 * there are real photos, the presenter's commitQiNiu runs and the loading dialog appears. The
 * presenter reports back through the PicCommitActivityV methods show, showSuccess and choose.
 */
package com.syderix.orange.avtivity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.umeng.analytics.MobclickAgent;
import com.syderix.orange.P.PicCommitActivityP;
import com.syderix.orange.P.PicCommitActivityPImpl;
import com.syderix.orange.V.PicCommitActivityV;
import com.syderix.orange.adapter.MainGVAdapter;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.entity.Attach;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LGImgCompressor;
import com.syderix.orange.utils.LoadingDialog;
import com.syderix.orange.utils.MyDialogBg;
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

/**
 * Lets the user collect up to 4 photos and upload them. imagePathList holds the chosen paths, with
 * the "add" placeholder's path, ending in "tianJia.jpg", as its last entry whenever fewer
 * than 4 photos are chosen, so every code that adds or removes photos keeps that entry last.
 */
public class UpLoadImageActivity extends BaseActivity implements LGImgCompressor.CompressListener, PicCommitActivityV, TuCameraFragment.TuCameraFragmentDelegate, TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate {
    private static final String TAG = "UpLoadImageActivity";

    @BindView(R.id.upload_image_grid)
    GridView noScrollgridview;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_sub_title)
    TextView title_sub;
    /**
     * Inner layout of the source popup, used as the anchor for showAtLocation and as the view
     * whose animation is cleared on dismiss.
     */
    private LinearLayout ll_popup;
    private PopupWindow pop = null;
    /**
     * Stays null until MyOnclickListener runs, which is after the adapter is built, so setOncli
     * hands the real listener to the adapter afterwards.
     */
    private View.OnClickListener onClickListener;
    private LoadingDialog mWaitDialog;
    /**
     * A 3000 ms countdown with 1000 ms ticks that keeps the upload subtitle unclickable while it
     * runs, so repeated taps are ignored.
     */
    private TimeCount1 btnGetIdentifyTimeCount = new TimeCount1(3000, 1000, "");
    /**
     * Path of the most recent camera capture.
     */
    private String path;
    private MainGVAdapter adapter;
    private ArrayList<String> imagePathList;
    private String type;
    private PicCommitActivityP activityP;
    private ArrayList<Attach> attachList;
    /**
     * Compressed output files gathered in the current upload round; each upload tap replaces it
     * with a new empty list.
     */
    private List<File> listFile;
    /**
     * Number of compression callbacks still expected; while it is above zero, upload taps do
     * nothing.
     */
    private int compressPending;
    /**
     * Created in initPop and used by photo() to present the camera, so initPop must run before any
     * capture.
     */
    private TuSdkHelperComponent componentHelper;

    @Override
    protected int setContentView() {
        return R.layout.activity_up_load_image;
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_sub_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                // Because a placeholder is always re-added after a deletion, a single entry means
                // only the add tile is left, and the screen closes without asking.
                if (imagePathList.size() > 1) {
                    hintDialog();
                } else {
                    finishA();
                }
                    break;
            case R.id.toolbar_sub_title:
                // A round whose compressions have not all reported back blocks a new round, which
                // would otherwise reset listFile partway through.
                if (compressPending > 0) {
                    break;
                }
                btnGetIdentifyTimeCount.start();
                listFile = new ArrayList<>();
                // The placeholder stays in the list. onCompressEnd compares listFile against
                // realPhotoCount(), which counts real photos only.
                compressPending = realPhotoCount();
                // Example: with [a, b, c, placeholder], indices 0 to 2 are queued and
                // compressPending is 3. Each path is passed to the compressor as a file URI
                // string.
                for (int i = 0; i < realPhotoCount(); i++) {
                    LGImgCompressor.getInstance(this).withListener(this).starCompress(Uri.fromFile(new File(imagePathList.get(i))).toString(), 480, 800, 300);
                }
                break;
        }
    }

    @OnItemClick(R.id.upload_image_grid)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap at position 4, past the four photo slots, only shows the limit toast.
        if (position == 4) {
            toast("最多可上传4张图片。");
        } else {
            if (imagePathList.get(position).endsWith("tianJia.jpg")) {
                pop.showAtLocation(ll_popup, Gravity.BOTTOM, 0, 0);
            } else {
                // Opening a photo sends every real photo to GalleryActivity as an Attach whose id
                // is its index, together with the tapped position.
                attachList = new ArrayList<>();
                for (int k = 0; k < realPhotoCount(); k++) {
                    attachList.add(new Attach().setFilename(imagePathList.get(k)).setId(k));
                }
                Intent intent = new Intent(this, GalleryActivity.class);
                intent.putExtra("pics", attachList);
                intent.putExtra("title_or_null_yes", "no");
                intent.putExtra("position", position);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void initView() {
        setStatusBar(toolbarBar);
        title.setText("上传照片");
        title_sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title_sub.setText("上传");
        ScreenUtils.initScreen(UpLoadImageActivity.this);
        imagePathList = new ArrayList<>();
        // This local path shadows the field. A non-empty single "path" extra wins over the "paths"
        // list, and with neither extra the list starts empty and holds only the placeholder.
        String path = getIntent().getStringExtra("path");
        if (!TextUtils.isEmpty(path)) {
            imagePathList.add(path);
        } else {
            if (getIntent().getStringArrayListExtra("paths") != null) {
                imagePathList = getIntent().getStringArrayListExtra("paths");
            }
        }

        // The placeholder is added only when there is room, so a launch with four paths shows no
        // add tile.
        if (imagePathList.size() < 4) {
            imagePathList.add(saveBitmap());
        }
        adapter = new MainGVAdapter(this, imagePathList, 1, onClickListener);
        noScrollgridview.setAdapter(adapter);
        initPop();
        MyOnclickListener();
        adapter.setOncli(onClickListener);

    }

    private void MyOnclickListener() {
        onClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.main_gridView_item_photo_delete: {
                        // The adapter stores the item's index in the delete button's tag.
                        int index = (Integer) v.getTag();
                        // Keeps the lone placeholder from being deleted when no photos remain.
                        if (imagePathList.size() != 1) {
                            imagePathList.remove(index);
                            if (imagePathList.size() <= 4) {
                                // Example: [a, b, c, d] minus b gives [a, c, d]; its last entry is
                                // not the placeholder, so one is appended. [a, b, placeholder]
                                // minus a gives [b, placeholder], which already ends with it.
                                String deleteString = imagePathList.get(imagePathList.size() - 1);
                                if (!deleteString.endsWith("tianJia.jpg")) {
                                    imagePathList.add(saveBitmap());
                                    System.out.println("imageView_deleted001:=" + deleteString);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            System.out.println("imageView_delete:=" + imagePathList.size());
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    private void initPop() {
        // The popup offers camera, album and cancel, and a tap on its parent background also
        // dismisses it. The same method creates the TuSdk helper and the presenter, so upload and
        // capture depend on it having run.
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        componentHelper = new TuSdkHelperComponent(this);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(v -> {
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        bt1.setOnClickListener(v -> {
            // The popup is dismissed right after asking for permission or opening the camera, so
            // it is not left showing over the camera screen.
            requestPermission();
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        bt2.setOnClickListener(v -> {
            Intent intent = new Intent(this, PhotoWallActivity.class);
            intent.putExtra("from", "UpLoadImageActivity");
            startActivity(intent);
            overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        bt3.setOnClickListener(v -> {
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        activityP =  new PicCommitActivityPImpl(this);
    }

    private void requestPermission() {
        // Only CAMERA is checked, but when it is missing the storage permissions are requested
        // together with it under request code 100.
        if (ContextCompat.checkSelfPermission(UpLoadImageActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(UpLoadImageActivity.this, new
                    String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 100);
        } else {
            photo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grant array are ignored; the CAMERA permission is checked again
        // directly, so the camera opens whenever it is now granted.
        if (ContextCompat.checkSelfPermission(UpLoadImageActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(UpLoadImageActivity.this, "需要允许摄像头权限来拍摄照片", Toast.LENGTH_SHORT).show();
        } else {
            photo();
        }
    }

    private void photo() {
        // Stops here when the helper reports that the device camera is unsupported.
        if (CameraHelper.showAlertIfNotSupportCamera(this)) return;

        // 拍摄控制器
        TuCameraOption cameraOption = new TuCameraOption();
        cameraOption.setSaveToAlbum(true);
        cameraOption.setRatioType(2); // 按定义的比例拍摄
        cameraOption.setEnableFilterConfig(false);
        cameraOption.setEnableCaptureWithVolumeKeys(true);  // 支持音量键拍摄
        cameraOption.setAutoReleaseAfterCaptured(false); // 拍摄结束后自动释放相机组件
        cameraOption.setEnableLongTouchCapture(true); // 支持长按拍摄
        cameraOption.enableFaceDetection = true; //摄像人脸识别

        // The fragment reports back to this activity, so each shot arrives at
        // onTuCameraFragmentCaptured.
        TuCameraFragment fragment = cameraOption.fragment();
        fragment.setDelegate(this);
        componentHelper.presentModalNavigationActivity(fragment, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int code = intent.getIntExtra("code", -1);
        // Only intents whose "code" extra is 100 carry picked photos; any other intent changes
        // nothing.
        if(code == 100) {
            boolean isAdd = false;
            // The placeholder, if last, is dropped before merging, then restored below whenever
            // there is room.
            if (imagePathList.size() > realPhotoCount()) {
                imagePathList.remove(imagePathList.size() - 1);
            }
            ArrayList<String> paths = intent.getStringArrayListExtra("paths");
            // Example: [a, b, placeholder] plus [b, c, d, e] gives [a, b] after the drop; b is
            // skipped as a duplicate, c and d bring the size to 4, and e triggers the toast and
            // stops the loop, so no placeholder is re-added.
            for (String path : paths) {
                if (imagePathList.contains(path)) {
                    continue;
                }
                if(imagePathList.size()==4){
                    toast("最多可上传4张图片。");
                    break;
                }
                imagePathList.add(path);
                isAdd = true;
            }
            if (imagePathList.size() < 4) {
                imagePathList.add(saveBitmap());
            }
            // The placeholder is restored even when nothing new was added, so the list then
            // matches its earlier contents and no refresh is needed.
            if (isAdd) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showDialog() {
        Log.i(TAG, "showDialog: 1");
        // Each call builds a new LoadingDialog and replaces the reference to any earlier one.
        mWaitDialog = new LoadingDialog(this);
        mWaitDialog.showDialog01();
    }

    @Override
    public void clossDialog() {
        Log.i(TAG, "showDialog: 2");
        // The null check covers a close request that comes before any dialog was created.
        if (mWaitDialog != null) {
            mWaitDialog.closeDialog();
        }
    }

    @Override
    public void show(String msg) {
        Log.i(TAG, "showDialog: 3");
        toast(msg);
        // The message is shown first, then any loading dialog is closed.
        clossDialog();
    }

    @Override
    public void showSuccess(String msg) {
        Log.i(TAG, "showDialog: 4");
        // Shown with the app's own Toast helper, and then the screen closes.
        com.syderix.orange.utils.Toast.show(this, msg);
        finishA();
    }

    @Override
    public void choose(String path) {
        Log.i(TAG, "showDialog: 5" + path);
        // The returned path goes straight to the presenter's commitAlbums.
        activityP.commitAlbums(this, path);
    }


    //使用LGImgCompressor压缩
    @Override
    public void onCompressStart() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The hardware back key follows the same rule as the toolbar back button and returns
            // true so the default finish does not also run.
            if (imagePathList.size() > 1) {
                hintDialog();
            } else {
                finishA();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    private void hintDialog() {
        final MyDialogBg buider = new MyDialogBg(UpLoadImageActivity.this, R.style.dialog, true, "", false, "你的照片未上传\n是否确定退出", new MyDialogBg.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                Log.i(TAG, "onClick: " + confirm);
                // Cancelling only dismisses the dialog and keeps the screen and its photos.
                if (confirm){
                    finishA();
                }
            }
        });
        buider.show();
    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {
        Log.d("pic", "onCompressEnd outPath:" + compressResult.getOutPath());
        // The guard keeps the count from going below zero if more callbacks arrive than were
        // expected.
        if (compressPending > 0) {
            compressPending--;
        }
        // A status of 1 is skipped; any other status counts as a finished output.
        if (compressResult.getStatus() != 1) {
            File file = new File(compressResult.getOutPath());
            ContentResolver cr = getContentResolver();
            try {
                //根据Uri找到图片
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, Uri.fromFile(file));
                listFile.add(file);
            } catch (IOException e) {
                e.printStackTrace();
            }

            System.out.println("listFile:=" + listFile.size() + "imagePathList:=" + imagePathList);
            // Example: with three real photos, the third collected file starts the upload. The
            // existing loading dialog is reused when there is one.
            if (listFile.size() == realPhotoCount()) {
                activityP.commitQiNiu(this,listFile);
                if (mWaitDialog != null) {
                    mWaitDialog.showDialog01();
                } else {
                    showDialog();
                }
            }
        }
    }

    /**
     * Writes the add-icon to tianJia.jpg under the SD card root, replacing any old copy. It
     * returns the placeholder's path, even if writing fails.
     */
    public String saveBitmap() {
        // The icon is written in PNG format even though the file name ends in .jpg; for PNG,
        // Android ignores the quality value of 90.
        Bitmap bitmap1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_addpic_unfocused2);
        File f = new File(Utility.getSDcardRoot(), "tianJia" + ".jpg");
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bitmap1.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            bitmap1.recycle();
            return f.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f.getAbsolutePath();
    }

    /**
     * Counts every entry except a trailing placeholder: [a, b, placeholder] gives 2, [a, b, c, d]
     * gives 4, and an empty list gives 0.
     */
    private int realPhotoCount() {
        int n = imagePathList.size();
        if (n > 0 && imagePathList.get(n - 1).endsWith("tianJia.jpg")) {
            n--;
        }
        return n;
    }

    //倒计时1
    class TimeCount1 extends CountDownTimer {
        private String btnTitle;

        public TimeCount1(long millisInFuture, long countDownInterval, String btnTitle) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
            this.btnTitle = btnTitle;
        }

        /**
         * After the full 3000 ms the upload subtitle becomes clickable again.
         */
        @Override
        public void onFinish() {// 计时完毕时触发
            title_sub.setClickable(true);
        }

        /**
         * Runs about once per second and keeps the subtitle unclickable for the whole countdown.
         */
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            title_sub.setClickable(false);
        }
    }

    @Override
    public void onTuCameraFragmentCaptured(TuCameraFragment tuCameraFragment, TuSdkResult tuSdkResult) {
        // The progress hub and the camera screen are closed first, and then the shot is added to
        // the grid.
        tuCameraFragment.hubDismissRightNow();
        tuCameraFragment.dismissActivityWithAnim();

        path = tuSdkResult.imageSqlInfo.path;
        System.out.println("path1:="+path);

        // New shots go to the front, so the placeholder stays last.
        imagePathList.add(0,path);
        // Example: [a, b, c, placeholder] becomes [new, a, b, c, placeholder]; that is five
        // entries, so the placeholder is dropped and four photos remain.
        if(imagePathList.get(imagePathList.size()-1).endsWith("tianJia.jpg") && imagePathList.size() > 4){
            imagePathList.remove(imagePathList.size() - 1);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment tuCameraFragment, TuSdkResult tuSdkResult) {

        return false;
    }

    @Override
    public void onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment tuEditTurnAndCutFragment, TuSdkResult tuSdkResult) {

    }

    @Override
    public boolean onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnAndCutFragment tuEditTurnAndCutFragment, TuSdkResult tuSdkResult) {
        return false;
    }

    @Override
    public void onTuAlbumDemand(TuCameraFragment tuCameraFragment) {

    }

    @Override
    public void onComponentError(TuFragment tuFragment, TuSdkResult tuSdkResult, Error error) {

    }
}
