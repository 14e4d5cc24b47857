/*
 * Runs the second step of identity verification. It takes the name and ID number passed in from
 * the previous screen plus a first picture, lets the user add a picture from the TuSdk camera, a
 * photo wall screen or a camera result, then compresses every picture, passes the files to the
 * presenter for upload and posts the profile with the name and ID number. imagePathList drives the
 * grid, and its last entry is the add tile written by saveBitmap while there is room. Each picture
 * source replaces that tile. Submission runs in order: onClick starts one compression per path,
 * onCompressEnd collects the files in listFile, and once its count matches imagePathList both the
 * upload and Id_num run.
 */
package com.syderix.orange.avtivity;

import android.Manifest;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.P.IdentityActivityP;
import com.syderix.orange.P.IdentityActivityPImpl;
import com.syderix.orange.V.IdentityActivityV;
import com.syderix.orange.adapter.MainGVAdapter;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.FileUtils;
import com.syderix.orange.utils.LGImgCompressor;
import com.syderix.orange.utils.LoadingDialog;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.MyDialog1;
import com.syderix.orange.utils.ScreenUtils;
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

@SuppressWarnings("ConstantConditions")
public class IdentitySecondStopActivity extends BaseActivity implements LGImgCompressor.CompressListener, IdentityActivityV, TuCameraFragment.TuCameraFragmentDelegate, TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate {

    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.identity_commit_pic)
    GridView noScrollgridview;

    /**
     * Shows imagePathList in the grid; callers notify it after changing the list.
     */
    private MainGVAdapter adapter;
    /**
     * Starts as the add tile path from initView and is later overwritten with each camera or edit
     * result path; onActivityResult re-appends whatever it holds at that moment.
     */
    private String path;
    private PopupWindow pop = null;
    private View parentView;
    private LoadingDialog mWaitDialog;
    private LinearLayout ll_popup;
    /**
     * File paths backing the grid, first picture at index 0. The add tile is recognised by its
     * name ending in tianJia.jpg.
     */
    private ArrayList<String> imagePathList;
    private TuSdkHelperComponent componentHelper;
    /**
     * Compressed files gathered for one submission; onCompressEnd compares its size with
     * imagePathList to know when all have arrived.
     */
    private List<File> listFile;
    /**
     * id_num and id_name come from the intent with spaces stripped in initView; first_pic seeds
     * the first grid entry.
     */
    String id_num, id_name, first_pic;
    private IdentityActivityP activityP;


    @OnClick({R.id.toolbar_back, R.id.identity_commit_2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finishA();
                break;
            case R.id.identity_commit_2:
                // Reset on every tap so onCompressEnd counts only this submission's files.
                listFile = new ArrayList<>();
                // A single entry is treated as no picture chosen; name and ID number are checked
                // next, in that order.
                if (imagePathList.size() == 1) {
                    toast("请选择图片");
                } else if (id_name.trim().equals("")) {
                    toast("返回上一页填写姓名");
                } else if (id_num.trim().equals("")) {
                    toast("返回上一页填写身份证号码");
                } else {
                    // Each entry is checked in turn, so compressions for earlier entries are
                    // already running when the tile is met. For example, with [first_pic, tile]
                    // the first_pic compression starts, then the tile triggers the toast and the
                    // method returns.
                    for (int i = 0; i < imagePathList.size(); i++) {
                        System.out.println("imagePath:=" + imagePathList.get(i).toString());
                        if (imagePathList.get(i).endsWith("tianJia.jpg")) {
                            toast("请选择 图片");
                            return;
                        } else {
                            // Results come back through onCompressEnd because this activity is
                            // registered with withListener.
                            LGImgCompressor.getInstance(this)
                                    .withListener(this)
                                    .starCompress(Uri.fromFile(new File(imagePathList.get(i))).toString(), 480, 800, 300);
                        }
                    }
                    MobclickAgent.onEvent(this, "upload_identity");
                    // Shown as soon as the compressions have started, before any upload result;
                    // its callback only dismisses it.
                    new MyDialog1(this, R.style.dialog, "提交身份认证，消耗300橙币", (dialog, confirm) -> dialog.dismiss())
                            .setTitle("提示")
                            .show();

                }


                break;
        }
    }

    @OnItemClick(R.id.identity_commit_pic)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 2 would be a third cell, which is refused.
        if (position == 2) {
            toast("最多可上传1张图片。");
        } else {
            // Only the last cell, which holds the add tile, opens the picture source popup; other
            // cells do nothing.
            if (position ==
                    imagePathList.size() - 1) {
                ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

            }
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_identity_2;
    }

    @Override
    protected void initView() {
        setStatusBar(toolbarBar);
        title.setText("身份认证");

        // Both values are stripped of spaces below, so "1234 5678" is sent as "12345678".
        id_num = getIntent().getStringExtra("id_num");
        id_name = getIntent().getStringExtra("id_name");
        first_pic = getIntent().getExtras().getString("first_pic");
        id_num = id_num.replace(" ", "");
        id_name = id_name.replace(" ", "");
        System.out.println("id_num:=" + id_num + "first_pic" + first_pic);
        ScreenUtils.initScreen(this);
        imagePathList = new ArrayList<String>();
        // The tile file is written before the list is built so its path can be the last entry.
        path = saveBitmap();
        parentView = getLayoutInflater().inflate(R.layout.activity_pic_commit, null);
        // This order matters: the other methods remove the last entry on the assumption that it is
        // the tile.
        imagePathList.add(first_pic);
        imagePathList.add(path);
        adapter = new MainGVAdapter(this, imagePathList);
        noScrollgridview.setAdapter(adapter);
        pop = new PopupWindow(this);

        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with setOutsideTouchable lets taps outside the popup
        // dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        componentHelper = new TuSdkHelperComponent(this);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        // Each handler clears the slide-in animation that onItemClick started on ll_popup.
        parent.setOnClickListener((v) -> {
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        // The camera opens only after the permission check; the popup closes either way.
        bt1.setOnClickListener((v) -> {
            requestPermission(); //检查权限
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        bt2.setOnClickListener((v) -> {
            Intent intent = new Intent(this, PhotoWallActivity.class);
            // The from extra tells PhotoWallActivity which screen asked for the pictures.
            intent.putExtra("from", "id_pic_second_stop");
            startActivity(intent);
            overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        bt3.setOnClickListener((v) -> {
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        // The presenter receives this activity as its view, which is how showDialog, clossDialog
        // and show are reached.
        activityP = new IdentityActivityPImpl(this);

    }

    /**
     * Only CAMERA is checked. If it is missing, all three permissions are requested together under
     * code 100, and photo runs later from onRequestPermissionsResult; otherwise the camera opens
     * at once.
     */
    private void requestPermission() {
        //判断是否已经赋予权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 100);

        } else {
            photo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode == 100) {
            // The first and third results decide, which by the array order above are
            // READ_EXTERNAL_STORAGE and CAMERA.
            if (grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                //用户同意权限申请
                photo();
            } else {
                //用户拒绝了权限申请
                toast("需要允许写入权限来存储图片");
            }
        }
    }

    private void photo() {
        // The camera is configured only when this check returns false.
        if (!CameraHelper.showAlertIfNotSupportCamera(this)) {
            TuCameraOption option = new TuCameraOption();
            option.setSaveToAlbum(true);
            option.setRatioType(8);
            option.setEnableFilterConfig(false);
            option.setEnableCaptureWithVolumeKeys(true);
            option.setAutoReleaseAfterCaptured(false);
            option.setEnableLongTouchCapture(true);
            option.enableFaceDetection = true;
            TuCameraFragment fragment = option.fragment();
            // With this activity as delegate, a capture arrives in onTuCameraFragmentCaptured.
            fragment.setDelegate(this);
            this.componentHelper.presentModalNavigationActivity(fragment, true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents carrying code 100 change the list; others fall through with the list
        // untouched.
        int code = intent.getIntExtra("code", -1);
        if (code == 100) {
            // The tile is removed first so new paths take its place; paths already in the list are
            // skipped.
            imagePathList.remove(imagePathList.size() - 1);
            ArrayList<String> paths = intent.getStringArrayListExtra("paths");
            boolean refresh = false;
            // Example: with [first_pic, tile] and paths [a, b], removing the tile gives
            // [first_pic]. Then a is added, b hits the cap with a toast, and no tile returns
            // because the size is 2.
            for (String path : paths) {
                if (imagePathList.contains(path)) {
                    continue;
                }
                // Stops adding once the list holds two entries. Picks after that point are
                // dropped.
                if (imagePathList.size() >= 2) {
                    toast("最多可上传1张图片。");
                    break;
                }
                imagePathList.add(path);
                refresh = true;
            }
            if (imagePathList.size() < 2) {
                // The add tile comes back while there is room.
                imagePathList.add(saveBitmap());
            }
            // When nothing was added, the list ends as it began, with the tile rewritten to the
            // same file path, so no refresh is needed.
            if (refresh) {
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request 1001 carries a Bitmap in the "data" extra rather than a file path.
            case 1001:
                if (resultCode == RESULT_OK) {
                    String fileName = String.valueOf(System.currentTimeMillis());
                    Bitmap bm = (Bitmap) data.getExtras().get("data");
                    // The timestamp name is reused on the next lines, so the rebuilt path must
                    // match where FileUtils.saveBitmap writes the file.
                    FileUtils.saveBitmap(bm, fileName);
                    // The new picture replaces the tile: [first_pic, tile] becomes [first_pic,
                    // new], and at size 2 the tile is not re-added.
                    imagePathList.remove(imagePathList.size() - 1);
                    imagePathList.add(Utility.getSDcardRoot() + "/Pictures/" + fileName + ".JPEG");
                    if (imagePathList.size() < 2) {
                        imagePathList.add(path);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Writes the add-tile drawable to the SD card root, replacing any earlier copy, and returns its
     * path, also if the file cannot be written.
     */
    public String saveBitmap() {
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);
        //指定我们想要存储文件的地址
        String TargetPath = Utility.getSDcardRoot();
        File saveFile = new File(TargetPath, "tianJia.jpg");
        // The old copy is deleted so each call writes a fresh file at the same path.
        if (saveFile.exists()) {
            saveFile.delete();
        }
        try {
            FileOutputStream saveImgOut = new FileOutputStream(saveFile);
            // compress - 压缩的意思
            bm.compress(Bitmap.CompressFormat.PNG, 90, saveImgOut);
            //存储完成后刷新并关闭输出流
            saveImgOut.flush();
            saveImgOut.close();
            bm.recycle();
            return saveFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an exception; the path is returned even if the file was not written.
        return saveFile.getAbsolutePath();
    }

    @Override
    public void onCompressStart() {

    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult imageOutPath) {
        Log.d("pic", "onCompressEnd outPath:" + imageOutPath.getOutPath());
        // Results with status 1 are skipped, so they never count toward listFile.
        if (imageOutPath.getStatus() != 1) {
            //根据文件路径创建文件
            File file = new File(imageOutPath.getOutPath());
            try {
                // Decoding the output acts as a check: the file is added only if reading it does
                // not throw.
                Bitmap squareBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(file));
                listFile.add(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // With two paths, the second successful callback makes the counts equal and starts the
            // upload and the profile post. If any result is skipped or fails, the counts never
            // match and nothing is sent.
            if (listFile.size() == imagePathList.size()) {
                activityP.uploadQiNiu(this, listFile);
                Id_num();
            }

        }
    }


    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            int responseCode = response.getHeaders().getResponseCode();
            // Only HTTP 200 is handled, so the 304 test below can never be the deciding case.
            if (responseCode == 200) {
                System.out.println(response.getHeaders());
                System.out.println(response.get());
                try {
                    JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                    System.out.println("json:=" + jsonObject);
                    // what 1 is the id Id_num gives its request.
                    if (1 == what && (response.getHeaders().getResponseCode() == 200 || response.getHeaders().getResponseCode() == 304)) {
                        // Each field re-parses the body. A missing key throws JSONException, which
                        // is caught, so fields stored before it stay saved and later ones are
                        // skipped.
                        LocalStorage.set("profile", "perfect");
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


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Failures are only logged; the user sees no message from here.
            System.out.println("what:=" + what + " " + response.get());
        }
    };

    /**
     * Sends the stored profile with the verified name and ID number. The auth header name and
     * value come from LocalStorage, and the numeric fields are parsed from their stored strings,
     * so a non-numeric stored value throws NumberFormatException before the request is built.
     */
    private void Id_num() {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/profile", RequestMethod.POST);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request.add("nickname", LocalStorage.get("nickname").toString())
                .add("gender", Integer.parseInt(LocalStorage.get("gender").toString()))
                .add("province_id", Integer.parseInt(LocalStorage.get("province_id").toString()))
                .add("city_id", Integer.parseInt(LocalStorage.get("city_id").toString()))
                .add("county_id", Integer.parseInt(LocalStorage.get("county_id").toString()))
                .add("height", (LocalStorage.get("height").toString()))
                .add("income", Integer.parseInt(LocalStorage.get("income").toString()))
                .add("education", (LocalStorage.get("education").toString()))
                .add("name", id_name)
                .add("id_card", id_num);
        // Request id 1 routes the response into httpListener's profile branch.
        request(1, request, httpListener, true, true);
    }

    @Override
    public void showDialog() {
        // Each call creates a new dialog; clossDialog closes only the most recent one.
        mWaitDialog = new LoadingDialog(this);
        mWaitDialog.showDialog();
    }

    @Override
    public void clossDialog() {
        // The null guard covers a close that arrives before any dialog was shown.
        if (mWaitDialog != null) {
            mWaitDialog.closeDialog();
        }
    }

    @Override
    public void show(String message) {
        toast(message);
        // The success event, the reward dialog and finishA run only for this exact message.
        if (message.equals("上传成功")) {
            MobclickAgent.onEvent(this, "upload_identity_success");
            new MyDialog1(this, R.style.dialog, "恭喜你，获得1000橙币", (dialog, confirm) -> dialog.dismiss())
                    .setTitle("提示")
                    .show();
            finishA();
        }
    }

    @Override
    public void onComponentError(TuFragment tuFragment, TuSdkResult tuSdkResult, Error error) {

    }

    @Override
    public void onTuCameraFragmentCaptured(TuCameraFragment tuCameraFragment, TuSdkResult tuSdkResult) {
        tuCameraFragment.hubDismissRightNow();
        tuCameraFragment.dismissActivityWithAnim();
        // The capture path also overwrites the field that onActivityResult re-appends as a tile.
        path = tuSdkResult.imageSqlInfo.path;
        System.out.println("path1:=" + path);
        // Inserting at 0 and then dropping the last entry turns [first_pic, tile] into [capture,
        // first_pic].
        imagePathList.add(0, path);
        imagePathList.remove(imagePathList.size() - 1);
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
        tuEditTurnAndCutFragment.hubDismissRightNow();
        tuEditTurnAndCutFragment.dismissActivityWithAnim();
        path = tuSdkResult.imageSqlInfo.path;
        System.out.println("path:=" + path);
        // The last entry is replaced only if the list then has room: [first_pic, tile] becomes
        // [first_pic, edited].
        imagePathList.remove(imagePathList.size() - 1);
        if (imagePathList.size() < 2) {
            imagePathList.add(path);
        }

    }

    @Override
    public boolean onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnAndCutFragment tuEditTurnAndCutFragment, TuSdkResult tuSdkResult) {
        return false;
    }

}
