package com.syderix.orange;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Square;

import com.syderix.orange.avtivity.ActivityDetialActivity;
import com.syderix.orange.avtivity.HomePageForPersonalActivity;
import com.syderix.orange.avtivity.MainActivity;
import com.syderix.orange.avtivity.MyDakaActivity;
import com.syderix.orange.avtivity.MyDynamicActivity;
import com.syderix.orange.avtivity.PhotoWallActivity;
import com.syderix.orange.avtivity.PublishDynamicActivity;
import com.syderix.orange.avtivity.SelectShopActivity;
import com.syderix.orange.avtivity.TopicCenterActivity;
import com.syderix.orange.avtivity.Visit_FollowActivity;
import com.syderix.orange.avtivity.WYNewActivity;
import com.syderix.orange.avtivity.WYNewListActivity;
import com.syderix.orange.fragments.SquareFragment;
import com.syderix.orange.fragments.SquareFragment_Tab1;
import com.syderix.orange.fragments.SquareFragment_Tab2;
import com.syderix.orange.fragments.SquareFragment_Tab3;
import com.syderix.orange.im.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The square: the feed, publishing a check-in, a post's page, the mine page, own posts, the news reader. */
@RunWith(RobolectricTestRunner.class)
public class SquareTest extends AppTestSupport {

    @Test
    public void feedShowsPostsAndALikeFromATopicCountsUp() {
        logIn();
        MainActivity hub = start(MainActivity.class, null);
        SquareFragment_Tab1 feed = squarePage(hub, R.id.s5_square_tab_feed, SquareFragment_Tab1.class);
        RecyclerView rows = feed.getView().findViewById(R.id.rv_content);
        Square.Post newest = square().posts(p -> true).get(0);
        await(() -> rows.getChildCount() > 0 && text(rows.getChildAt(0), R.id.tv_content).endsWith(newest.content));
        // the activity switches were asked for where the feed loads: the first row opens the activity
        await(() -> "1".equals(stored("is_open0")));
        rows.getChildAt(0).performClick();
        awaitStarted(hub, ActivityDetialActivity.class);

        // 话题 → 咖啡 → its posts; the like counts up
        Intent topicPosts = openTopic(hub, "咖啡");
        Square.Post post = square().posts(p -> p.topicId == 3).get(0);
        int before = post.likers.size();
        Visit_FollowActivity list = start(Visit_FollowActivity.class, topicPosts);
        await(() -> list.findViewById(R.id.square_tab1_item_likes) != null);
        TextView likes = list.findViewById(R.id.square_tab1_item_likes);
        assertEquals(String.valueOf(before), likes.getText().toString());
        likes.performClick();
        await(() -> String.valueOf(before + 1).equals(likes.getText().toString()));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertTrue(post.likers.contains(me()));
    }

    // ---- helpers --------------------------------------------------------------------------------

    private static Square square() {
        return Square.of(server.state());
    }

    private static int me() {
        return Integer.parseInt(stored("user_id"));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the square tab, then a page of its tab row, and waits for that page's view. */
    private static <T extends Fragment> T squarePage(MainActivity hub, int tab, Class<T> page) {
        hub.findViewById(R.id.tab_square).performClick();
        await(() -> hub.findViewById(tab) != null);
        hub.findViewById(tab).performClick();
        List<T> found = new ArrayList<>();
        await(() -> {
            for (Fragment f : hub.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof SquareFragment)) continue;
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (page.isInstance(child) && child.getView() != null && child.isVisible()) found.add(page.cast(child));
                }
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /** The text of the list's load-more footer, once laid out ("" while not shown). */
    private static String footer(RecyclerView rows) {
        View last = rows.getChildAt(rows.getChildCount() - 1);
        if (last == null || !(last instanceof ViewGroup) || ((ViewGroup) last).getChildCount() != 2
                || !(((ViewGroup) last).getChildAt(1) instanceof TextView)) return "";
        return ((TextView) ((ViewGroup) last).getChildAt(1)).getText().toString();
    }

    /** A small picture on the shared storage, where the photo wall looks. */
    private static File picture(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File file = new File(dir, name);
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 4, 0xff8800);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The square's 话题 page: taps the topic's row, which opens its posts. */
    private static Intent openTopic(MainActivity hub, String topic) {
        SquareFragment_Tab2 page = squarePage(hub, R.id.s5_square_tab_topics, SquareFragment_Tab2.class);
        ListView rows = page.getView().findViewById(R.id.square_tab2_lv);
        await(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (topic.equals(text(rows.getChildAt(i), R.id.square_column_title))) {
                rows.performItemClick(rows.getChildAt(i), i, i);
                Intent opened = awaitStarted(hub, Visit_FollowActivity.class);
                assertEquals(topic, opened.getStringExtra("type"));
                return opened;
            }
        }
        throw new AssertionError("no topic " + topic);
    }
}
