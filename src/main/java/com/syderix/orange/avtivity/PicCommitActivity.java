/*
 * Screen where the user writes text and, for photo posts, attaches up to four pictures, or edits a
 * signature, then publishes it through the presenter held in activityP. The mode comes from an
 * intent extra read in initView, and it sets the character limit, which views show and which
 * presenter call publishing makes. imagePathList backs the grid adapter and holds picture paths
 * plus a trailing placeholder file whose path ends in tianJia.jpg; the delete handler, camera
 * callbacks, onActivityResult and onNewIntent all edit it and restore that placeholder when there
 * is room. When pictures are present, publishing compresses each one, collects the results in
 * listFile through onCompressEnd and hands the full set to commitQiNiu. The View callbacks then
 * drive the loading dialog, error toasts and the success dialog.
 */
package com.syderix.orange.avtivity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.syderix.orange.P.PicCommitActivityP;
import com.syderix.orange.P.PicCommitActivityPImpl;
import com.syderix.orange.V.PicCommitActivityV;
import com.syderix.orange.adapter.MainGVAdapter;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.FileUtils;
import com.syderix.orange.utils.LGImgCompressor;
import com.syderix.orange.utils.LoadingDialog;
import com.syderix.orange.utils.MyDialog1;
import com.syderix.orange.utils.MyDialogBg;
import com.syderix.orange.utils.ScreenUtils;
import com.syderix.orange.utils.Utility;
import com.syderix.orange.view.MyGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.hardware.CameraHelper;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraOption;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutFragment;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

/**
 * 图片提交页面
 */

public class PicCommitActivity extends BaseActivity implements LGImgCompressor.CompressListener,PicCommitActivityV, TuCameraFragment.TuCameraFragmentDelegate, TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate  {
    private static final String TAG = "PicCommitActivity";

    /**
     * Bottom popup offering camera, gallery and cancel; built in Init and shown from onItemClick.
     */
    private PopupWindow pop = null;
    /**
     * Content layout of the popup; it is animated when the popup opens, and every dismiss path
     * clears that animation.
     */
    private LinearLayout ll_popup;
    /**
     * Decor view used as the anchor for showAtLocation when the popup opens.
     */
    private View parentView;
    private MainGVAdapter adapter;
    @BindView(R.id.main_gridView)
    MyGridView noScrollgridview;
    /**
     * Delete handler for grid items; MyOnclickListener creates it after the adapter is built, so
     * it has to be handed to the adapter again through setOncli.
     */
    private View.OnClickListener onClickListener;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_sub_title)
    TextView subTitle;
    @BindView(R.id.pic_commit_text)
    EditText picCommitText;
    @BindView(R.id.pic_commit_limit)
    TextView limit;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.pic_commit_tip)
    TextView tip;
    @BindView(R.id.pic_commit_tips)
    TextView tips;
    /**
     * Same list the adapter displays, so each change is followed by notifyDataSetChanged; the
     * shown edits keep it at four entries or fewer.
     */
    private ArrayList<String> imagePathList;
    private PicCommitActivityP activityP;
    private LoadingDialog mWaitDialog;
    /**
     * Mode chosen by the caller; it is compared with literal titles to pick limits, visible views
     * and the publish call.
     */
    private String type;
  /**
   * Compressed files for the current publish; recreated on each publish click before any
   * compression starts, and filled by onCompressEnd.
   */
  private List<File> listFile;
    /**
     * Absolute path of the placeholder image written by saveBitmap; re-added to the list whenever
     * a slot opens.
     */
    private String path;
    /**
     * Created in Init; photo() uses it to present the camera, so Init must run before the camera
     * button works.
     */
    private TuSdkHelperComponent componentHelper;
    /**
     * Handles the toolbar back and publish buttons. Back leaves at once only when the text is
     * empty and the list holds nothing beyond the placeholder; otherwise it asks for confirmation.
     */
    @OnClick({R.id.toolbar_back, R.id.toolbar_sub_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                if (picCommitText.getText().toString().equals("") && imagePathList.size()<=1){
                    finishA();
                }else {
                    hintDialog();
                }
                break;
            case R.id.toolbar_sub_title:
                hideKey();
                // An emoji match ends the publish here, because hasEmoji has already shown its
                // warning toast.
                if (hasEmoji(picCommitText.getText().toString())) {

                } else if ("上传照片".equals(type)||"发布动态".equals(type)) {
                    listFile = new ArrayList<>();
                    // A single entry is the placeholder alone, since deletion never removes the
                    // last entry and refills the placeholder. A photo post without pictures
                    // therefore needs text and goes through commitPost.
                    if(imagePathList.size()==1)
                    {
                        if (TextUtils.isEmpty(picCommitText.getText().toString())){
                            toast("请输入内容");
                        }else {
                            activityP.commitPost(this, picCommitText.getText().toString());
                        }

                    }else {
                        showDialog();
                        // One compression request per photo (the add placeholder, tianJia.jpg,
                        // is none). Results arrive one by one through onCompressEnd.
                        for (int i = 0; i <= imagePathList.size()-1; i++) {
                            if (imagePathList.get(i).endsWith("tianJia.jpg")) continue;
                            LGImgCompressor.getInstance(this)
                                    .withListener(this)
                                    .starCompress(Uri.fromFile(new File(imagePathList.get(i))).toString(), 480, 	800, 300);

                        }

                    }
                } else {
                    // Other modes never send pictures. Text is required, and the signature mode
                    // uses its own presenter call.
                    if (TextUtils.isEmpty(picCommitText.getText().toString()))
                        toast("请输入内容");

                    else if ("个性签名".equals(type)) {
                        activityP.commitSignature(this, picCommitText.getText().toString());
                    } else
                        activityP.commitPost(this, picCommitText.getText().toString());
                }
                break;
        }


    }
    /**
     * Confirms leaving with unsent content. Either button closes the dialog, and only a confirm
     * press finishes the screen.
     */
    private void hintDialog() {
        MyDialogBg dialog = new MyDialogBg(this, R.style.dialog, true,
                "", false, "你的动态未发布\n是否确定退出", new MyDialogBg.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                Log.i(TAG, "onClick: "+confirm);
                if (confirm) {
                    finishA();
                }
            }
        });
        dialog.show();

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (picCommitText.getText().toString().equals("") && imagePathList.size()<=1){
                finishA();
            }else {
                hintDialog();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }


    @Override
    protected int setContentView() {
        return R.layout.activity_pic_commit;
    }

    @Override
    protected void initView() {
        setStatusBar(toolbarBar);
        type = getIntent().getStringExtra("mine_fragment_type");
        title.setText(type);
        if ("上传照片".equals(type)) {
            noScrollgridview.setVisibility(View.VISIBLE);
            limit.setText("0/300");
            picCommitText.setHint("请输入内容(非必选)");
            tip.setVisibility(View.GONE);
            tips.setVisibility(View.VISIBLE);
        } else if ("个性签名".equals(type)) {
            limit.setText("0/30");
            noScrollgridview.setVisibility(View.GONE);
            limit.setMaxEms(30);
            tips.setVisibility(View.GONE);
            String str_cont=getIntent().getStringExtra("mine_fragment_content");
            // Prefills the previous signature unless it is empty or the literal text null, and
            // sets the counter from its length; for example, a 12-character signature shows 12/30.
            if (!TextUtils.isEmpty(str_cont)&&!str_cont.equals("")&&!str_cont.equals("null")){
                picCommitText.setText(str_cont);
                int length = str_cont.length();
                limit.setText(length+"/30");
            }
        } else {
            // Any other type, 发布动态 included, gets the 150-character counter.
            limit.setText("0/150");
        }
        subTitle.setText("发布");
        ScreenUtils.initScreen(this);
        imagePathList = new ArrayList<>();
        adapter = new MainGVAdapter(this, imagePathList, 1,onClickListener);
        MyOnclickListener();
        adapter.setOncli(onClickListener);
        // saveBitmap writes the placeholder image and returns its path, which is kept for
        // re-adding later.
        path=saveBitmap();
        parentView=getWindow().getDecorView();
        noScrollgridview.setAdapter(adapter);
        imagePathList.add(path);
        Init();
        //edittext 文字限制
        limitText();
        activityP = new PicCommitActivityPImpl(this);
    }
    /**
     * 删除图片的点击监听
     */
    private void MyOnclickListener() {
        onClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.main_gridView_item_photo_delete:
                            int index = (int) v.getTag();
                            if (imagePathList.size()!=1){
                                imagePathList.remove(index);
                                if (imagePathList.size()<=4){
                                    String da=imagePathList.get(imagePathList.size()-1);
                                    if(da.endsWith("tianJia.jpg")){
                                        // 末尾已是添加按钮，无需再补
                                    }else {
                                        imagePathList.add(saveBitmap());
                                        System.out.println("imageView_deleted001:=" + da);
                                    }

                                }
                                adapter.notifyDataSetChanged();
                                System.out.println("imageView_delete:=" + imagePathList.size());
                            }

                        break;
                }
            }
        };

    }

    /**
     * Watches edits to update the counter and to cut the text to 300, 30 or 150 characters by
     * mode, with the cursor moved to the end. Pasting 320 characters in photo mode keeps the first
     * 300. The cut calls setText, which runs afterTextChanged again; that second pass is within
     * the limit, so it stops there.
     */
    private void limitText() {
        picCommitText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit runs the emoji check, so a match shows the warning toast while typing.
                hasEmoji(picCommitText.getText().toString());
                if ("上传照片".equals(type)) {
                    limit.setText(picCommitText.length() + "/300");
                    if (picCommitText.length() > 300) {
                        picCommitText.setText(picCommitText.getText().toString().subSequence(0, 300));
                        picCommitText.setSelection(300);
                        toast("超出字数限制");
                    }
                } else if ("个性签名".equals(type)) {
                    limit.setText(picCommitText.length() + "/30");
                    if (picCommitText.length() > 30) {
                        picCommitText.setText(picCommitText.getText().toString().subSequence(0, 30));
                        picCommitText.setSelection(30);
                        toast("超出字数限制");
                    }

                } else {
                    limit.setText(picCommitText.length() + "/150");
                    if (picCommitText.length() > 150) {
                        picCommitText.setText(picCommitText.getText().toString().subSequence(0, 150));
                        picCommitText.setSelection(150);
                        toast("超出字数限制");
                    }
                }
            }
        });
    }

    /**
     * Searches for any character in the range U+1F000 to U+1F7FF, written as two surrogate-pair
     * ranges, or in U+2600 to U+27FF. On the first match it shows a warning toast and returns
     * true; otherwise, empty text included, it returns false.
     */
    public boolean hasEmoji(String content) {
        Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            toast("请不要输入有表情");
            return true;
        }
        return false;
    }

    /**
     * Last data string passed to showSuccess.
     */
    String string = "";

    /**
     * 发布成功回调
     */
    @Override
    public void showSuccess(String data) {
        string = data;
        Log.i(TAG, "showSuccess: "+data);
        new MyDialog1(this, R.style.dialog, "发布成功", new MyDialog1.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                finishA();
            }
        }).setTitle("提示").show();
    }

    @Override
    public void choose(String path) {
        if (TextUtils.isEmpty(picCommitText.getText().toString()))
            activityP.commitAlbums(this, path);
        else {

            activityP.commitPostAlbums(this, picCommitText.getText().toString(), path);
        }
    }

    /**
     * 显示滑动dialog
     */
    @Override
    public void showDialog() {
        mWaitDialog=new LoadingDialog(this);

        mWaitDialog.showDialog01();

    }
    /**
     * 隐藏滑动dialog
     */
    @Override
    public void clossDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.closeDialog();
        }
    }
    /**
     * 显示失败原因
     */
    @Override
    public void show(String data) {
        toast(data);
        clossDialog();
    }

    @OnItemClick(R.id.main_gridView)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // hideKey is called here only when the keyboard is judged to be showing.
        if(isSoftShowing())
            hideKey();

        if(position ==3 && !imagePathList.get(position).endsWith("tianJia.jpg")){
            toast("最多可上传4张图片。");
        }else if(position == imagePathList.size()-1){
            ll_popup.startAnimation(AnimationUtils.loadAnimation(PicCommitActivity.this, R.anim.activity_translate_in));
            pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        }


    }
    /**
     * Treats any gap between the decor view height and the bottom of the visible frame as the
     * keyboard being up.
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可视区域的高度
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //根据两者的高度差判断是否显示软键盘
        return screenHeight - rect.bottom != 0;
    }
    //隐藏软键盘
    private void hideKey() {
        // Hides the keyboard using the text field's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(picCommitText.getWindowToken(), 0);
    }

    /**
     * 将添加按钮图片保存到存储并返回其路径
     */
    public String saveBitmap(){
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused1);
        File file = new File(Utility.getSDcardRoot(), "tianJia.jpg");
        String ret = file.getAbsolutePath();
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            bm.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;



    }
    /**
     * 底部popuwindows
     */
    @SuppressWarnings("deprecation")
    public void Init() {
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // A background drawable is set so the focusable, outside-touchable popup can be dismissed
        // by touches outside it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
       componentHelper = new TuSdkHelperComponent(this);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(v -> {
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        // The camera opens only once the permission check in requestPermission passes.
        bt1.setOnClickListener(v -> {
            requestPermission();
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        bt2.setOnClickListener(v -> {
            // Opens the photo wall with from set to upload_pic; onNewIntent takes in intents
            // carrying code 100 and a paths list.
            Intent intent = new Intent(this, PhotoWallActivity.class);
            intent.putExtra("from", "upload_pic");
            startActivity(intent);
            overridePendingTransition(R.anim.activity_translate_in,
                    R.anim.activity_translate_out);
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        bt3.setOnClickListener(v -> {
            pop.dismiss();
            ll_popup.clearAnimation();
        });
    }
    /**
     * 权限申请
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA},
                    100);
        } else {
            photo();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            // The first and third results are checked, which are READ_EXTERNAL_STORAGE and CAMERA
            // in the requested order.
            if (grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                photo();
            } else {
                toast("需要允许写入权限来存储图片");
            }
        }
    }
    /**
     * Returns early, after the helper's alert, when the device has no usable camera. Otherwise it
     * opens the TuSdk camera as a modal activity with this class as its delegate, so a capture
     * arrives in onTuCameraFragmentCaptured.
     */
    private void photo() {
        if (CameraHelper.showAlertIfNotSupportCamera(this)) return;
        TuCameraOption cameraOption = new TuCameraOption();
        cameraOption.setSaveToAlbum(true);

        // 默认比例类型
        cameraOption.setRatioType(2);
        // 是否开启滤镜支持, 开启将在相机界面显示滤镜按钮
        cameraOption.setEnableFilterConfig(false);
        // 是否启用音量键拍照
        cameraOption.setEnableCaptureWithVolumeKeys(true);
        // 拍摄完成后是否自动释放组件
        cameraOption.setAutoReleaseAfterCaptured(false);
        // 是否启用长按拍照
        cameraOption.setEnableLongTouchCapture(true);

        // 是否显示人脸检测
        cameraOption.enableFaceDetection = true;

        TuCameraFragment cameraFragment = cameraOption.fragment();
        cameraFragment.setDelegate(this);
        this.componentHelper.presentModalNavigationActivity(cameraFragment, true);

    }

    /**
     * 回调
     * @param tuCameraFragment
     * @param tuSdkResult
     */
    @Override
    public void onTuCameraFragmentCaptured(TuCameraFragment tuCameraFragment, TuSdkResult tuSdkResult) {
        tuCameraFragment.hubDismissRightNow();
        tuCameraFragment.dismissActivityWithAnim();
        String path = tuSdkResult.imageSqlInfo.path;
        System.out.println("path1:="+path);
        if (imagePathList.size() < 4 || imagePathList.get(3).endsWith("tianJia.jpg")) {
            imagePathList.add(0,path);
            if (imagePathList.size() > 4) imagePathList.remove(4);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment tuCameraFragment, TuSdkResult tuSdkResult) {
        return false;
    }

    /**
     * These remaining TuSdk delegate callbacks take no action.
     */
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 1001:
                // 系统相机回调
                if (resultCode == Activity.RESULT_OK) {
                    String fileName=String.valueOf(System.currentTimeMillis());
                    Bundle extras = data.getExtras();
                    Bitmap bm = (Bitmap) extras.get("data");
                    FileUtils.saveBitmap(bm,fileName);
                    imagePathList.remove(imagePathList.size()-1);
                    imagePathList.add(Utility.getSDcardRoot() + "/Pictures/" + fileName + ".JPEG");
                    if (imagePathList.size()<4)
                    {
                        imagePathList.add(path);
                    }

                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getIntExtra("code", -1) == 100) {
            if (imagePathList.get(imagePathList.size()-1).endsWith("tianJia.jpg"))
                imagePathList.remove(imagePathList.size()-1);
            ArrayList<String> paths = intent.getStringArrayListExtra("paths");
            boolean hasUpdate = false;
            for (String path:paths){
                if(imagePathList.contains(path))
                    continue;
                if(imagePathList.size() == 4){
                    toast("最多可上传4张图片。");
                    break;
                }
                imagePathList.add(path);
                hasUpdate = true;
            }
            if(imagePathList.size()<4)
            {
                // This is the placeholder field, because the loop variable of the same name is out
                // of scope here.
                imagePathList.add(path);
            }
            if(hasUpdate)
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCompressStart() {

    }
    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult imageOutPath) {
        Log.d("pic", "onCompressEnd outPath:" +imageOutPath.getOutPath());
      if (imageOutPath.getStatus() != 1){
          File file = new File(imageOutPath.getOutPath());
          float fileOrFilesSize=0;
          Bitmap bm;
          try {
              bm = MediaStore.Images.Media.getBitmap(getContentResolver(),Uri.fromFile(file));
              fileOrFilesSize=(float)file.length()/1024;
              listFile.add(file);
          } catch (IOException e) {
              e.printStackTrace();
              show("图片处理失败");
          }

          // Upload starts only once one compressed file per photo has arrived, not counting the
          // add placeholder, which a full list of 4 photos has not. For example, with 3 photos
          // plus the placeholder, commitQiNiu runs when the third file is added, with 4 photos
          // when the fourth is.
          if(listFile.size()==(imagePathList.size()-(imagePathList.get(imagePathList.size()-1).endsWith("tianJia.jpg")?1:0))){
              activityP.commitQiNiu(PicCommitActivity.this,listFile);
          }


      } else {
          show("图片处理失败");
      }
    }

}
