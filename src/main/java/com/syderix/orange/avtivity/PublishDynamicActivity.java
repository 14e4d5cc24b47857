/*
 * Screen for publishing a check-in post. The user picks a topic tag from a server list, picks a
 * shop under that tag, writes up to 150 characters and attaches up to three photos. Photo paths
 * live in imagePathList, which ends with an "add" placeholder while there is room; the grid click,
 * camera result, onNewIntent and delete listener all keep that shape. Pressing the subtitle
 * validates with yanZheng, drops the placeholder and compresses each photo through
 * LGImgCompressor. Once the compressed-file count matches the photo count, it passes the files and
 * form text to the presenter's uploadQiNiu, and the presenter reports back through showDialog,
 * clossDialog and show.
 */
package com.syderix.orange.avtivity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.P.PublishDynamicActivityP;
import com.syderix.orange.P.PublishDynamicActivityPImpl;
import com.syderix.orange.V.PublishDynamicActivityV;
import com.syderix.orange.adapter.MainGVAdapter;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.entity.Topic;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.Diolg;
import com.syderix.orange.utils.FileUtils;
import com.syderix.orange.utils.LGImgCompressor;
import com.syderix.orange.utils.LoadingDialog;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.MaxLengthWatcher;
import com.syderix.orange.utils.MyDialog1;
import com.syderix.orange.utils.ScreenUtils;
import com.syderix.orange.utils.StringUtils;
import com.syderix.orange.utils.Utility;
import com.syderix.orange.view.MyGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;

public class PublishDynamicActivity extends BaseActivity implements LGImgCompressor.CompressListener, PublishDynamicActivityV {

    /**
     * Request code for SelectShopActivity; its result carries the chosen shop under the extra
     * "addr".
     */
    public static final int REQUEST_CODE_SELECT_SHOP = 11111;

    private PopupWindow pop = null;
    /**
     * Topic names from the last tag fetch, sorted by topic id, handed to the picker dialog in
     * initPop.
     */
    private ArrayList<String> left = new ArrayList<>();

    @BindView(R.id.toolbar_sub_title)
    TextView subTitle;
    @BindView(R.id.publish_dynamic_topic_column)
    TextView mColumn;
    @BindView(R.id.publish_dynamic_addr_column)
    TextView publish_dynamic_addr_column;
    @BindView(R.id.publish_dynamic_topic_content)
    EditText mContent;
    @BindView(R.id.publish_dynamic_grid_view)
    MyGridView mGridView;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.tv_tag_daka)
    TextView tv_tag_daka;
    @BindView(R.id.tv_addr_daka)
    TextView tv_addr_daka;
    @BindView(R.id.tv_ct)
    TextView tv_ct;

    /**
     * Set by initPop from the number after the last "H" in the picked string, then sent to
     * SelectShopActivity and to the upload.
     */
    private int mColumn_id;  //  当前选择的话题类型id;
    /**
     * Delete handler for grid items; it is still null when the adapter is constructed, which is
     * why initView passes it again through setOncli.
     */
    private View.OnClickListener onClickListener;
    /**
     * Holds up to 3 photo paths. While there are fewer than 3, the last entry is the "add"
     * placeholder path returned by saveBitmap. Code elsewhere finds the placeholder by its file
     * name, tianJia.jpg.
     */
    private ArrayList<String> imagePathList; // GridView 要显示的图片列表
    private MainGVAdapter adapter;
    /**
     * Placeholder path from saveBitmap, re-appended whenever the list drops below three photos.
     */
    private String path;
    /**
     * Compressed files collected by onCompressEnd; recreated on each publish attempt.
     */
    private List<File> listFile;
    private LoadingDialog mWaitDialog; // 提示框

    private LinearLayout ll_popup;
    private View parentView;

    private PublishDynamicActivityP activityP;
    /**
     * Indeterminate, non-cancelable progress shown from the start of compression until show or
     * onCompressFailed dismisses it.
     */
    private MaterialDialog mDakaDialog;

    /**
     * The last cell, when it holds the placeholder, is treated as the add button and opens the
     * camera/album popup.
     */
    @OnItemClick(R.id.publish_dynamic_grid_view)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 3 would be a fourth cell; tapping it shows the three-photo limit toast instead
        // of opening the popup.
        if (position == 3) {
            toast("最多可上传3张图片。");
        } else {
            if (position == imagePathList.size() - 1
                    && imagePathList.get(position).endsWith("tianJia.jpg")) {
                ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            }
        }
    }


    @Override
    protected int setContentView() {
        return R.layout.activity_publish_dynamic;
    }

    @Override
    protected void initView() {
        // Order matters: the placeholder is written and added before the adapter is built, while
        // the delete listener is created only after it, so it must be handed over again with
        // setOncli.
        setStatusBar(toolbarBar);
        mDakaDialog = new MaterialDialog.Builder(this)
                .title(R.string.app_name_new)
                .content("打卡发布中")
                .progress(true, 0)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .progressIndeterminateStyle(false).build();
        ScreenUtils.initScreen(this);
        imagePathList = new ArrayList<>();
        path = saveBitmap();
        parentView = getLayoutInflater().inflate(R.layout.activity_pic_commit, null);
        imagePathList.add(path);
        adapter = new MainGVAdapter(this, imagePathList, 1, onClickListener);
        mGridView.setAdapter(adapter);
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = view.findViewById(R.id.parent);
        Button bt1 = view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = view.findViewById(R.id.item_popupwindows_cancel);
        // Tapping the popup's backdrop dismisses it the same way the cancel button does.
        parent.setOnClickListener(v -> {
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        // Camera button: the camera permission is requested first, and photo() runs either now or
        // later from onRequestPermissionsResult.
        bt1.setOnClickListener(v -> {
            requestPermission();
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        bt2.setOnClickListener(v -> {
            Intent intent = new Intent(this, PhotoWallActivity.class);
            intent.putExtra("from", "publish_pic");
            startActivity(intent);
            overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        bt3.setOnClickListener(v -> {
            pop.dismiss();
            ll_popup.clearAnimation();
        });

        activityP = new PublishDynamicActivityPImpl(this);
        MyOnclickListener();
        adapter.setOncli(onClickListener);
        // The 150 limit here matches the length check in yanZheng.
        mContent.addTextChangedListener(new MaxLengthWatcher(150, mContent, tv_ct));
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_sub_title, R.id.publish_dynamic_where, R.id.publish_dynamic_re})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finishA();
                break;
            case R.id.toolbar_sub_title:
                // 去掉末尾的"添加"占位图后逐张压缩，全部压缩完成后上传
                if (yanZheng()) {
                    // A list of size one holds only the placeholder, so there is no photo to
                    // upload.
                    if (imagePathList.size() == 1) {
                        toast("请选择图片");
                        return;
                    }
                    mDakaDialog.show();
                    listFile = new ArrayList<>();
                    // Dropping the placeholder makes imagePathList.size() equal the photo count,
                    // which onCompressEnd compares with listFile to know when compression is done.
                    if (imagePathList.get(imagePathList.size() - 1).endsWith("tianJia.jpg")) {
                        imagePathList.remove(imagePathList.size() - 1);
                    }
                    for (int i = 0; i < imagePathList.size(); i++) {
                        // Each photo is compressed from its file URI with the arguments 480, 800
                        // and 300; results come back through this activity's onCompressEnd.
                        LGImgCompressor.getInstance(this).withListener(this)
                                .starCompress(Uri.fromFile(new File(imagePathList.get(i))).toString(), 480, 800, 300);
                    }
                }
                break;
            case R.id.publish_dynamic_re: //获取所有的标签
                getTagData();
                break;
            case R.id.publish_dynamic_where: //获取该标签下的打卡店铺
                // Shops are looked up by topic id, so a tag must be chosen first.
                if (!StringUtils.isNotEmpty(mColumn.getText().toString())) {
                    Toast.makeText(getActivity(), "请先添加标签", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent;
                intent = new Intent(getActivity(), SelectShopActivity.class);
                intent.putExtra("topicId", mColumn_id);
                startActivityForResult(intent, REQUEST_CODE_SELECT_SHOP);
                break;
        }
    }

    //删除图片
    private void MyOnclickListener() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.main_gridView_item_photo_delete:
                        // The index of the item to delete is read from the delete view's tag.
                        int position = (int) view.getTag();
                        // A size of one means only the placeholder is left, and it is never
                        // removed here.
                        if (imagePathList.size() != 1) {
                            imagePathList.remove(position);
                            if (imagePathList.size() <= 3) {
                                // If the list now ends in a photo, a fresh placeholder is
                                // appended; e.g. deleting one of three photos leaves two photos,
                                // then the placeholder makes three entries.
                                String da = imagePathList.get(imagePathList.size() - 1);
                                if (!da.endsWith("tianJia.jpg")) {
                                    imagePathList.add(saveBitmap());
                                    System.out.println("imageView_deleted001:=" + da);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            System.out.println("imageView_delete:=" + imagePathList.size());
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    //提交之前的检验完整性
    private boolean yanZheng() {
        // Checks run in order and only the first failure is toasted: tag, non-empty content,
        // content of at most 150 characters, then shop.
        boolean is = true;
        if (TextUtils.isEmpty(mColumn.getText().toString())) {
            is = false;
            toast("请添加打卡标签");
        } else if (TextUtils.isEmpty(mContent.getText().toString())) {
            is = false;
            toast("请输入内容");
        }else if (mContent.getText().toString().length() > 150) {
            is = false;
            toast("话题内容超出字数限制");
        } else if (TextUtils.isEmpty(publish_dynamic_addr_column.getText().toString())) {
            is = false;
            toast("请添加打卡店铺");
        }
        return is;
    }

    //添加图片
    private void requestPermission() {
        // Request code 100 is matched again in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
        } else {
            photo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                photo();
            } else {
                toast("需要允许写入权限来存储图片");
            }
        }

    }

    private void photo() {
        //权限允许之后要执行的方法
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without EXTRA_OUTPUT the camera app returns only a small thumbnail bitmap in the "data"
        // extra, read under code 1001 in onActivityResult.
        startActivityForResult(openCameraIntent, 1001);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent with code 100 carries picked file paths in the "paths" extra.
        if (intent.getIntExtra("code", -1) == 100) {
            // The trailing entry is removed as the placeholder before the new paths are merged.
            imagePathList.remove(imagePathList.size() - 1);
            ArrayList<String> paths = intent.getStringArrayListExtra("paths");
            System.out.println("pathsPublish:="+paths);
            boolean hasUpdate = false;
            // Paths already present are skipped and adding stops at three; e.g. one photo plus
            // three new paths adds two, then the toast shows and the loop ends.
            for (String path : paths) {
                if (imagePathList.contains(path)) continue;
                if (imagePathList.size() == 3) {
                    toast("最多可上传3张图片。");
                    break;
                }
                imagePathList.add(path);
                hasUpdate = true;
            }
            // The placeholder comes back only while there is room for another photo.
            if (imagePathList.size() < 3) {
                imagePathList.add(this.path);
            }
            if (hasUpdate) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    // The timestamp becomes the file name, and the list entry built below points
                    // to the Pictures folder under the SD card root with a .JPEG suffix, where it
                    // is expected to find the saved thumbnail.
                    String filename = String.valueOf(System.currentTimeMillis());
                    Bitmap bm = (Bitmap) data.getExtras().get("data");
                    FileUtils.saveBitmap(bm, filename);
                    // The placeholder is replaced by the new photo and re-added only if the list
                    // is still under three entries.
                    imagePathList.remove(imagePathList.size() - 1);
                    imagePathList.add(Utility.getSDcardRoot() + "/Pictures/" + filename + ".JPEG");
                    if (imagePathList.size() < 3) {
                        imagePathList.add(path);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case REQUEST_CODE_SELECT_SHOP:
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    // The shop text fills both the header label and the form field that yanZheng
                    // checks.
                    String addr = extras.getString("addr");
                    tv_addr_daka.setText(addr);
                    publish_dynamic_addr_column.setText(addr);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Writes the "add" icon to tianJia.jpg under the SD card root and returns its path, also when
     * writing fails. The quality value 90 has no effect on
     * PNG output.
     */
    public String saveBitmap() {
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused1);
        File f = new File(Utility.getSDcardRoot(), "tianJia.jpg");
        // The file is deleted and rewritten on every call, so each returned placeholder path
        // points to the same file.
        if (f.exists()) f.delete();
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
        return f.getAbsolutePath();
    }

    @Override
    public void onCompressStart() {
    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult imageOutPath) {
        Log.d("pic", "onCompressEnd outPath:" + imageOutPath.getOutPath());
        // A status of 1 is handled as a failed compression.
        if (imageOutPath.getStatus() == 1) {
            onCompressFailed();
            return;
        }

        File file = new File(imageOutPath.getOutPath());
        Bitmap bm;
        try {
            // Decoding the output checks that it is a readable image before the file is counted;
            // the decoded bitmap is not used further.
            bm = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(file));
            listFile.add(file);
        } catch (IOException error) {
            error.printStackTrace();
            onCompressFailed();
            return;
        }

        // The upload starts when the number of compressed files equals the number of photos left
        // after the placeholder was removed.
        if (listFile.size() == imagePathList.size()) {
            activityP.uploadQiNiu(this, listFile, mColumn_id,
                    mContent.getText().toString(), publish_dynamic_addr_column.getText().toString());
        }
    }

    /**
     * Ends the attempt: closes the progress dialog and, if there is room, puts back the
     * placeholder that the publish click removed.
     */
    private void onCompressFailed() {
        mDakaDialog.dismiss();
        toast("图片处理失败，请重试");
        if (imagePathList.size() < 3
                && !imagePathList.get(imagePathList.size() - 1).endsWith("tianJia.jpg")) {
            imagePathList.add(path);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDialog() {
        // A new LoadingDialog is created on each call; clossDialog closes the most recent one.
        mWaitDialog = new LoadingDialog(this);
        mWaitDialog.showDialog();
    }

    @Override
    public void clossDialog() {
        if (mWaitDialog != null)
            mWaitDialog.closeDialog();
    }

    @Override
    public void show(String message) {
        mDakaDialog.dismiss();
        String mes = "恭喜你，获得500橙币";
        String title = "提示";

        // A message longer than 7 characters is replaced by a fixed reward dialog, and the screen
        // finishes from its close callback; a shorter message is toasted. Either way the result is
        // RESULT_OK before finishing.
        if (message.length() > 7) {
            new MyDialog1(this, R.style.dialog, mes, new MyDialog1.OnCloseListener() {
                @Override
                public void onClick(final Dialog dialog, boolean confirm) {
                    setResult(Activity.RESULT_OK);
                    dialog.dismiss();
                    finishA();
                }
            }).setTitle(title).show();
        } else {
            setResult(Activity.RESULT_OK);
            toast(message);
            finishA();
        }

    }

    /**
     * 获取全部标签数据
     */
    private void getTagData() {

        // GET on the topic endpoint, adding the stored header only when a non-empty value is
        // saved.
        Request<String> reque = NoHttp.createStringRequest(LocationApplication.URL + "topic", RequestMethod.GET);
        if (StringUtils.isNotEmpty(LocalStorage.get("header").toString())) {
            reque.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        }
        request(0, reque, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                int responseCode = response.getHeaders().getResponseCode();// 服务器响应码
                System.out.println(responseCode + 1);
                // Only 200 and 304 are parsed; any other code ends without feedback.
                if (responseCode == 200 || responseCode == 304) {
                    try {
                        String body = response.get();
                        //解析返回数据

                        JSONObject jsonObject = new JSONObject(body.trim());
                        // The topic list sits in an array at data.data of the response body.
                        JSONObject data1 = jsonObject.getJSONObject("data");
                        //得到返回的数组
                        JSONArray array = data1.getJSONArray("data");

                        //创建Gson对象实现json和集合的转换
                        Gson gson = new Gson();
                        //解析各种类型的数据
                        Type listType = new TypeToken<List<Topic>>() {
                        }.getType();
                        List<Topic> topicBeans = gson.fromJson(array.toString(), listType);

                        // Ascending by topic_id, so the picker lists tags in id order.
                        Collections.sort(topicBeans, new Comparator<Topic>() {
                            @Override
                            public int compare(Topic o1, Topic o2) {
                                int o1id = o1.getTopic_id();
                                int o2id = o2.getTopic_id();
                                if (o1id > o2id) {
                                    return 1;
                                } else if (o1id < o2id) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            }
                        });
                        left.clear();
                        for (int i = 0; i < topicBeans.size(); i++) {
                            left.add(topicBeans.get(i).getTopic_name());

                        }
                        initPop();

                    } catch (Exception e) {
                        // A parse error is only printed, and the picker does not open.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Posting through a view runs the toast on the main thread.
                tv_tag_daka.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "筛选分类获取失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, true, true);
    }


    private void initPop() {
        // The Diolg is given the subscriber, and each string it emits is parsed in the subscribe
        // callback below.
        rx.Observable.create((rx.Observable.OnSubscribe<String>) (Subscriber<? super String> subscriber) -> {
            Diolg diolg = new Diolg(this, left, subscriber, 14);
        }).subscribe((String s) -> {
            // The text before the last "H" is the name and the rest is the numeric id; e.g.
            // "CafeH12" gives "Cafe" and 12, and a name that itself contains H still splits
            // correctly.
            int sep = s.lastIndexOf("H");
            mColumn.setText(s.substring(0, sep));
            tv_tag_daka.setText("#" + s.substring(0, sep));
            mColumn_id = Integer.parseInt(s.substring(sep + 1));
            // A new tag clears the chosen shop, because shops are chosen per topic id.
            publish_dynamic_addr_column.setText("");
            tv_addr_daka.setText("你在哪里?");
        });
    }
}
