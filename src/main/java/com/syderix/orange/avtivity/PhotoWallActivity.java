/*
 * Collects picture paths once in initView, shows them in a grid and keeps the ticked ones in the
 * order they were ticked. findPictures queries MediaStore newest first and keeps only rows whose
 * file still exists. Only when that gives nothing does it walk DCIM and Pictures itself, to a
 * limited depth. Tapping a cell toggles its path in ticked and redraws the grid, and getView reads
 * ticked to set each checkbox. On 完成, CALLERS turns the "from" extra into the screen that receives
 * the paths.
 */
package com.syderix.orange.avtivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bumptech.glide.Glide;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.im.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The photo picker. Its callers start it with the extra "from" and get the ticked pictures back
 * through their onNewIntent: 完成 brings the calling screen (named by "from") back to the top with
 * code=100 and paths (ArrayList of file paths). The pictures are the device's (MediaStore), or,
 * where MediaStore has none, the image files under the shared storage's DCIM and Pictures folders.
 */
public class PhotoWallActivity extends BaseActivity {

    /** "from" of each caller → the caller. */
    private static final Map<String, Class<? extends Activity>> CALLERS = new HashMap<>();

    static {
        // Keys must match the "from" value each caller sends. An unknown or missing key makes 完成
        // just finish without sending the paths anywhere.
        CALLERS.put("id_pic", IdentityActivity.class);
        CALLERS.put("id_pic_second_stop", IdentitySecondStopActivity.class);
        CALLERS.put("edu_pic", EduBackActivity.class);
        CALLERS.put("feedback", FeedBackActivity.class);
        CALLERS.put("upload_pic", PicCommitActivity.class);
        CALLERS.put("UpLoadImageActivity", UpLoadImageActivity.class);
        CALLERS.put("publish_pic", PublishDynamicActivity.class);
        CALLERS.put("adc", ReportActivity.class);
    }

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_sub_title)
    TextView subTitle;
    @BindView(R.id.s1_photo_wall_grid)
    GridView grid;
    @BindView(R.id.s1_photo_wall_empty)
    View empty;

    /**
     * Filled once by initView; grid positions index straight into it.
     */
    private final List<String> pictures = new ArrayList<>();
    /**
     * Each path appears at most once, in the order it was ticked. It is an ArrayList so a copy can
     * go to putStringArrayListExtra.
     */
    private final ArrayList<String> ticked = new ArrayList<>();
    private PictureAdapter adapter;

    @Override
    protected int setContentView() {
        return R.layout.s1_activity_photo_wall;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText("选择图片");
        subTitle.setText("完成");
        pictures.addAll(findPictures());
        adapter = new PictureAdapter(this);
        grid.setAdapter(adapter);
        empty.setVisibility(pictures.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_sub_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finishA();
                break;
            case R.id.toolbar_sub_title:
                if (ticked.isEmpty()) {
                    toast("请选择图片");
                    return;
                }
                Class<? extends Activity> caller = CALLERS.get(getIntent().getStringExtra("from"));
                if (caller != null) {
                    Intent back = new Intent(this, caller);
                    // CLEAR_TOP with SINGLE_TOP reuses the caller already in the back stack.
                    // Screens above it, this one included, are closed, and the caller gets the
                    // intent in onNewIntent instead of being recreated.
                    back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    back.putExtra("code", 100);
                    // A copy, so later changes to ticked do not reach the extra.
                    back.putStringArrayListExtra("paths", new ArrayList<>(ticked));
                    startActivity(back);
                }
                // Runs whether or not a caller was found, so the picker closes after 完成 whenever
                // something is ticked.
                finish();
                break;
        }
    }

    @OnItemClick(R.id.s1_photo_wall_grid)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = pictures.get(position);
        // remove returns true only if the path was ticked, so one call both unticks and decides
        // whether to add.
        if (!ticked.remove(path)) {
            ticked.add(path);
        }
        // With three ticked the label reads 完成(3); with none it reads plain 完成.
        subTitle.setText(ticked.isEmpty() ? "完成" : "完成(" + ticked.size() + ")");
        // Redraws so each visible cell's checkbox matches ticked again.
        adapter.notifyDataSetChanged();
    }

    /** The device's pictures, newest first. */
    private List<String> findPictures() {
        List<String> found = new ArrayList<>();
        // try-with-resources closes the cursor. query may return null, which the loop condition
        // handles.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // MediaStore rows can point to files that no longer exist; those are skipped.
                if (path != null && new File(path).isFile()) {
                    found.add(path);
                }
            }
        } catch (RuntimeException e) {
            // A query failure leaves found empty, which sends the code on to the folder scan.
            e.printStackTrace();
        }
        if (found.isEmpty()) {
            File root = Environment.getExternalStorageDirectory();
            List<File> files = new ArrayList<>();
            collect(new File(root, Environment.DIRECTORY_DCIM), files, 3);
            collect(new File(root, Environment.DIRECTORY_PICTURES), files, 3);
            // Newest first by modification time, matching the MediaStore order. The sort is
            // stable, so files with equal times keep collect's name order.
            Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                found.add(file.getAbsolutePath());
            }
        }
        return found;
    }

    private static void collect(File dir, List<File> into, int depth) {
        File[] files = dir.listFiles();
        // listFiles returns null for a missing or unreadable folder. depth starts at 3 and drops
        // by one per level, so files are found in the folder itself and up to three levels of
        // subfolders; a call with depth -1 returns at once.
        if (files == null || depth < 0) {
            return;
        }
        // Gives a fixed name order within each folder before the time sort.
        Arrays.sort(files);
        for (File file : files) {
            // Lower-cased so .JPG and .Png match as well.
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file, into, depth - 1);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                into.add(file);
            }
        }
    }

    private class PictureAdapter extends BaseAdapter {
        private final Context context;

        PictureAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public String getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.s1_item_photo_wall, parent, false);
            }
            ImageView pic = convertView.findViewById(R.id.s1_photo_wall_item_pic);
            CheckBox check = convertView.findViewById(R.id.s1_photo_wall_item_check);
            // Glide cancels any earlier load into this ImageView, so a recycled cell does not show
            // the old picture once the new one loads.
            Glide.with(context).load(new File(getItem(position))).centerCrop().into(pic);
            // Set from ticked every time, because convertView may be a recycled cell still showing
            // another picture's state.
            check.setChecked(ticked.contains(getItem(position)));
            return convertView;
        }
    }
}
