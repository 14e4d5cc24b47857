/*
 * Collects a photo of an education certificate and an education level, then uploads the photo and
 * saves the level to the user profile. imagePathList holds one entry, first the placeholder file
 * written by saveBitmap; the camera fragment, the editor fragment and onNewIntent each replace
 * that entry and show it in select_iv. Submit checks that a real photo and a level are chosen,
 * then compresses the photo, and onCompressEnd collects the result and, once listFile matches
 * imagePathList in size, calls the presenter's uploadQiNiu and then Id_num. Id_num posts the
 * profile with the chosen education index, and httpListener copies the returned user_info into
 * LocalStorage.
 */
package com.syderix.orange.avtivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.P.EduActivityP;
import com.syderix.orange.P.EduActivityPImpl;
import com.syderix.orange.V.EditDataActivityV;
import com.syderix.orange.V.EduActivityV;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.jibu.TimeUtil;
import com.syderix.orange.utils.Diolg;
import com.syderix.orange.utils.FileUtils;
import com.syderix.orange.utils.LGImgCompressor;
import com.syderix.orange.utils.LoadingDialog;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.ScreenUtils;
import com.syderix.orange.utils.StoreUtils;
import com.syderix.orange.utils.Utility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.hardware.CameraHelper;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraOption;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutFragment;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

import rx.Observable;

/**
 * Acts as presenter view, compress listener and delegate of both TuSdk fragments, so the
 * presenter, the compressor and the camera and editor screens all report back to this one activity
 * through the callbacks below.
 */
public class EduBackActivity extends BaseActivity implements EditDataActivityV, LGImgCompressor.CompressListener, EduActivityV, TuCameraFragment.TuCameraFragmentDelegate, TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate {
    /**
     * The array index is the education value Id_num sends, from 0 for 不限 (no limit) to 5 for 博士
     * (doctorate); the picker shows the list without entry 0, so a picked position p stands for
     * index p + 1.
     */
    public static String[] education = {"不限", "高中", "大专", "本科", "硕士", "博士"};
    /**
     * Set in initView to the placeholder path; the camera and editor callbacks overwrite it with
     * the new image path, and onActivityResult reads it back.
     */
    private String path;
    /**
     * The image to upload sits at index 0; initView adds one entry and every later change removes
     * one before adding one, so the list keeps exactly one entry, which the size check in
     * onCompressEnd relies on.
     */
    private ArrayList<String> imagePathList;
    private StoreUtils mStoreUtils;
    /**
     * Created anew on each showDialog; the null check in clossDialog makes a close with no dialog
     * shown do nothing.
     */
    private LoadingDialog mWaitDialog;
    /**
     * Built in initView; photo uses it to present the camera fragment as a modal screen.
     */
    private TuSdkHelperComponent componentHelper;

    @OnClick({R.id.homepage_for_personal_p, R.id.activity_edu_back_select, R.id.activity_edu_back_iv, R.id.activity_edu_back_iv_summit, R.id.toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            // The reward text opens StartAdRuleActivity, tagged with from_where "1".
            case R.id.homepage_for_personal_p:
                Intent intent = new Intent(this, StartAdRuleActivity.class);
                intent.putExtra("from_where", "1");
                startActivity(intent);
                break;
            case R.id.activity_edu_back_select:
                System.out.println("type:0=");
                // Refills list with all six labels and drops 不限, so the picker offers the five
                // real levels only.
                addList(education);
                list.remove(0);
                setText("学历", list, selsect_tv, 0);
                break;
            case R.id.activity_edu_back_iv:
                String permissions[] = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Code 101 is not handled by onRequestPermissionsResult, so a grant opens nothing. The popup
                // opens right away whatever the user answers.
                ActivityCompat.requestPermissions(EduBackActivity.this, permissions, 101);
                // The popup slides up from the bottom, anchored on parentView; each of its dismiss
                // paths clears this animation.
                ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.activity_edu_back_iv_summit:
                // Slot 0 still ends in tianJia.jpg while the placeholder is in place, and is null
                // when saveBitmap failed; either way submit stops here. Next, the level label must
                // have left its unset text 请选择.
                if (imagePathList.get(0) == null || imagePathList.get(0).endsWith("tianJia.jpg")) {
                    toast("请选择 图片");
                } else if (selsect_tv.getText().toString().equals("请选择")) {
                    toast("请选择 学历");
                } else {
                    // Compresses the single chosen image with the arguments 480, 800 and 300,
                    // reporting to this activity; upload and profile save start only from
                    // onCompressEnd.
                    LGImgCompressor.getInstance(this).withListener(this).starCompress(Uri.fromFile(new File(imagePathList.get(0))).toString(), 480, 800, 300);
                }
                break;
            case R.id.toolbar_back:
                finish();
                break;
        }
    }


    @Override
    protected int setContentView() {
        return R.layout.activity_edu_back;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText("学历认证");
        mStoreUtils = StoreUtils.getInstance(this);
        ScreenUtils.initScreen(this);
        imagePathList = new ArrayList<>();
        // The placeholder is written first so slot 0 starts with a path the submit check
        // recognises by its file name.
        path = saveBitmap();
        Bitmap bmp = BitmapFactory.decodeFile(path);
        // This inflated view serves only as the anchor passed to showAtLocation.
        parentView = getLayoutInflater().inflate(R.layout.activity_pic_commit, null);
        imagePathList.add(path);

        pop = new PopupWindow(this);
        View view = this.getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the popup or the back key dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        componentHelper = new TuSdkHelperComponent(this);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(v -> {
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        // requestPermission opens the camera at once when CAMERA is granted, otherwise asks and
        // leaves the rest to onRequestPermissionsResult with code 100.
        bt1.setOnClickListener(v -> {
            requestPermission();
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        // PhotoWallActivity is told the request comes from edu_pic; this class takes picked paths
        // only in onNewIntent, from an intent with code 100 and a paths list.
        bt2.setOnClickListener(v -> {
            Intent intent = new Intent(EduBackActivity.this, PhotoWallActivity.class);
            intent.putExtra("from", "edu_pic");
            startActivity(intent);
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        bt3.setOnClickListener(v -> {
            pop.dismiss();
            ll_popup.clearAnimation();
        });

        activityP = new EduActivityPImpl(this);
        // Compares the first ten characters of the current time string and of the stored
        // created_at; only when they match and a city check passes does the reward text change and
        // the student note hide.
        if (TimeUtil.getCurTimeDetial().substring(0, 10).equals(LocalStorage.get("created_at").toString().substring(0, 10))) {
            // The stored city is compared as 宁波 but the StoreUtils city as 宁波市, so each source has
            // to match in its own form.
            if ((LocalStorage.get("city").toString().equals("宁波")) || (mStoreUtils.getAddressCity().equals("宁波市"))) {
                // The text offers 100 yuan of phone credit for junior college or above and invites
                // a tap for the rules, which onClick handles.
                priseDes.setText("大专以上通过学历认证，奖100元话费（点击查看规则）");
                studentDes.setVisibility(View.INVISIBLE);
            }
        }
    }


    @BindView(R.id.activity_edu_back_iv_summit)
    Button summit;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    private PopupWindow pop;
    private LinearLayout ll_popup;
    private View parentView;
    private ArrayList<String> list = new ArrayList<>();
    @BindView(R.id.activity_edu_back_select)
    TextView selsect_tv;
    @BindView(R.id.activity_edu_back_iv_des01)
    TextView studentDes;
    @BindView(R.id.homepage_for_personal_p)
    TextView priseDes;
    @BindView(R.id.activity_edu_back_iv)
    ImageView select_iv;
    private EduActivityP activityP;
    /**
     * Compressed files waiting for upload; onCompressEnd starts the upload once this list is as
     * long as imagePathList.
     */
    private List<File> listFile = new ArrayList<File>();

    private void addList(String b[]) {
        // Clearing first keeps repeated taps from appending the labels a second time.
        list.clear();
        for (int i = 0; i < b.length; i++) {
            list.add(b[i]);
        }
    }


    @Override
    public void commitSuccess(String result) {

    }

    @Override
    public void setText(String biaoTi, ArrayList<String> list, TextView textView, int type) {
        System.out.println("type:=" + type);
        // Only type 0 opens the Diolg picker, which gets the subscriber and emits the choice
        // through it; other types leave the label unchanged.
        Observable.create(subscriber -> {
                    if (type == 0) {

                        new Diolg(this, biaoTi, list, subscriber, 0);
                        System.out.println("type:1=" + type);
                    }
                }
        ).subscribe(o -> {
            System.out.println("type:2=" + type);
            // Takes the piece after the first H as the picker position and adds 1, so a piece of 2
            // sets education[3], 本科 (bachelor). A value with nothing after an H throws
            // ArrayIndexOutOfBoundsException.
            textView.setText(education[Integer.parseInt(o.toString().split("H")[1]) + 1]);
        });
    }

    /**
     * Checks only CAMERA: when it is missing, all three permissions go out under code 100 and
     * photo runs later from onRequestPermissionsResult; when it is granted, storage is not checked
     * before the camera opens.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 100);
            return;
        }
        photo();
    }

    /**
     * Only request 1001 is handled: on RESULT_OK the thumbnail bitmap from the data extra is saved
     * through FileUtils under a millisecond timestamp name and swapped into the image list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    String fileName = String.valueOf(System.currentTimeMillis());
                    Bitmap bm = (Bitmap) data.getExtras().get("data");
                    FileUtils.saveBitmap(bm, fileName);  //自定义方法
                    imagePathList.remove(imagePathList.size() - 1);
                    imagePathList.add(Utility.getSDcardRoot() + "/Pictures/" + fileName + ".JPEG");
                    if (imagePathList.size() < 2) {
                        imagePathList.remove(0);
                        imagePathList.add(path);
                    }
                }
                break;
        }
    }

    /**
     * Stops if CameraHelper reports the camera unsupported, which shows its own alert. Otherwise
     * it saves shots to the album, enables volume-key and long-touch capture and face detection,
     * sets this activity as delegate and presents the fragment modally; the shot arrives in
     * onTuCameraFragmentCaptured.
     */
    private void photo() {
        if (CameraHelper.showAlertIfNotSupportCamera(this)) return;
        TuCameraOption option = new TuCameraOption();
        option.setSaveToAlbum(true);
        option.setRatioType(128);
        option.setEnableFilterConfig(false);
        option.setEnableCaptureWithVolumeKeys(true);
        option.setAutoReleaseAfterCaptured(false);
        option.setEnableLongTouchCapture(true);
        option.enableFaceDetection = true;
        TuCameraFragment fragment = option.fragment();
        fragment.setDelegate(this);
        componentHelper.presentModalNavigationActivity(fragment, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 100 comes from requestPermission, so a grant carries on to opening the camera.
        if (requestCode == 100) {
            // Index 0 is the first permission asked: READ_EXTERNAL_STORAGE from requestPermission.
            // CAMERA is checked on its own.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                photo();
            } else {
                toast("需要允许写入权限来存储图片");
            }
        }
    }

    /**
     * Writes the placeholder drawable to tianJia.jpg at the SD card root, replacing any existing
     * file. Returns its path, which submit compares against, or null if writing fails. The
     * data is PNG despite the .jpg name, so the quality value 90 has no effect.
     */
    public String saveBitmap() {
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.edu_back_iv);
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
            return f.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A missing code reads as -1 and is ignored. Each path not already in the list replaces slot 0
     * and is decoded into select_iv, so when several new paths arrive the last one stays.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int code = intent.getIntExtra("code", -1);
        if (code == 100) {
            ArrayList<String> paths = intent.getStringArrayListExtra("paths");
            Bitmap bitmap;
            for (String path : paths) {
                if (!imagePathList.contains(path)) {
                    if (imagePathList.size() > 2) {
                        toast("最多可上传1张图片。");
                        return;
                    }
                    imagePathList.remove(0);
                    imagePathList.add(path);
                    bitmap = BitmapFactory.decodeFile(path);
                    select_iv.setImageBitmap(bitmap);
                }

            }
        }
    }

    @Override
    public void showDialog() {
        toast("上传中，请稍后");
        mWaitDialog = new LoadingDialog(this);
        mWaitDialog.showDialog01();
    }

    @Override
    public void clossDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.closeDialog();
        }
    }

    @Override
    public void show(String message) {
        toast(message);
        finishA();
    }

    @Override
    public void onCompressStart() {
    }

    /**
     * A status of 1 adds nothing. Otherwise the file joins listFile only if MediaStore loads it as
     * a bitmap; after an IOException the sizes never match, so no upload starts. With the single
     * image, one successful compression brings both sizes to 1.
     */
    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult imageOutPath) {
        Log.d("pic", "onCompressEnd outPath:" + imageOutPath.getOutPath());
        if (imageOutPath.getStatus() != 1) {
            File file = new File(imageOutPath.getOutPath());
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(file));
                listFile.add(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (listFile.size() == imagePathList.size()) {
                activityP.uploadQiNiu(EduBackActivity.this, listFile);
                Id_num();
            }
        }
    }

    /**
     * Maps the label back to its education index, 0 when nothing matches, so 本科 gives 3, then
     * posts the whole profile with every other field read from LocalStorage. A stored gender,
     * province_id, city_id, county_id or income that is not an integer string makes parseInt throw
     * before anything is sent. Request id 1 selects the what == 1 branch in httpListener.
     */
    private void Id_num() {
        int xia_edu = 0;
        for (int i = 0; i < education.length; i++) {
            if (selsect_tv.getText().toString().equals(education[i])) {
                xia_edu = i;
            }
        }
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/profile", RequestMethod.POST);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request.add("nickname", LocalStorage.get("nickname").toString())
                .add("gender", Integer.parseInt(LocalStorage.get("gender").toString()))
                .add("province_id", Integer.parseInt(LocalStorage.get("province_id").toString()))
                .add("city_id", Integer.parseInt(LocalStorage.get("city_id").toString()))
                .add("county_id", Integer.parseInt(LocalStorage.get("county_id").toString()))
                .add("height", LocalStorage.get("height").toString())
                .add("income", Integer.parseInt(LocalStorage.get("income").toString()))
                .add("education", xia_edu);
        request(1, request, httpListener, true, true);
    }

    /**
     * Reads only HTTP 200 replies; for request 1 it marks the profile perfect, copies
     * data.user_info fields into LocalStorage and resets brain_test_value to 0H0H0. Failures are
     * only printed.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            int responseCode = response.getHeaders().getResponseCode();
            if (responseCode == 200) {
                System.out.println(response.getHeaders());
                System.out.println(response.get());
                JSONObject jsonObject = null;
                try {
                    // A body that is not JSON is only logged here; the later parses throw again
                    // and the outer catch logs them, leaving profile marked perfect with no field
                    // copied.
                    jsonObject = new JSONObject(new String(response.get()).trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    System.out.println("json:=" + jsonObject);
                    if (1 == what) {
                        if (200 == response.getHeaders().getResponseCode() || response.getHeaders().getResponseCode() == 304) {
                            LocalStorage.set("profile", "perfect");
                            // A missing field throws at its line, keeping the fields already
                            // copied and skipping the rest.
                            LocalStorage.set("gender", new JSONObject(response.get()).getJSONObject("data").getJSONObject("user_info").getInt("gender"));
                            LocalStorage.set("age", new JSONObject(response.get()).getJSONObject("data").getJSONObject("user_info").getInt("age"));
                            LocalStorage.set("height", new JSONObject(response.get()).getJSONObject("data").getJSONObject("user_info").getInt("height"));
                            LocalStorage.set("education", new JSONObject(response.get()).getJSONObject("data").getJSONObject("user_info").getString("education"));
                            LocalStorage.set("city_id", new JSONObject(response.get()).getJSONObject("data").getJSONObject("user_info").getInt("city_id"));
                            LocalStorage.set("income", new JSONObject(response.get()).getJSONObject("data").getJSONObject("user_info").getInt("income"));
                            LocalStorage.set("province_id", new JSONObject(response.get()).getJSONObject("data").getJSONObject("user_info").getInt("province_id"));
                            LocalStorage.set("county_id", new JSONObject(response.get()).getJSONObject("data").getJSONObject("user_info").getInt("county_id"));
                            LocalStorage.set("province", new JSONObject(response.get()).getJSONObject("data").getJSONObject("user_info").getString("province"));
                            LocalStorage.set("city", new JSONObject(response.get()).getJSONObject("data").getJSONObject("user_info").getString("city"));
                            LocalStorage.set("county", new JSONObject(response.get()).getJSONObject("data").getJSONObject("user_info").getString("county"));
                            LocalStorage.set("brain_test_value", "0H0H0");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            System.out.println("what:=" + what + " " + response.get());
        }
    };

    /**
     * Closes the camera screen, makes the captured path both path and slot 0, and previews it; the
     * editor callback below does the same for an edited image.
     */
    @Override
    public void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result) {
        fragment.hubDismissRightNow();
        fragment.dismissActivityWithAnim();
        path = result.imageSqlInfo.path;
        System.out.println("path1:=" + path);
        imagePathList.remove(0);
        imagePathList.add(path);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        select_iv.setImageBitmap(bitmap);
    }

    @Override
    public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult result) {
        return false;
    }

    @Override
    public void onTuAlbumDemand(TuCameraFragment fragment) {

    }

    @Override
    public void onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment fragment, TuSdkResult result) {
        fragment.hubDismissRightNow();
        fragment.dismissActivityWithAnim();
        path = result.imageSqlInfo.path;
        System.out.println("path:=" + path);
        imagePathList.remove(0);
        imagePathList.add(path);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        select_iv.setImageBitmap(bitmap);
    }

    @Override
    public boolean onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnAndCutFragment fragment, TuSdkResult result) {
        return false;
    }

    /**
     * Component errors are ignored, and the current image stays in place.
     */
    @Override
    public void onComponentError(TuFragment fragment, TuSdkResult result, Error error) {

    }
}
