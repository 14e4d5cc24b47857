/*
 * Robolectric tests that drive the app's square screens against the shared server's state. Each
 * test logs in, seeds or reads posts through the Square view of server.state(), starts activities,
 * and taps views. It then uses await to wait until the UI shows the change, and checks both the
 * screen and the stored posts, comments and likers. The helpers at the bottom do the shared work:
 * they find the visible square sub-page fragment, read a row's text or the load-more footer, write
 * a picture to external storage, and open a topic's post list. Every test calls logIn before
 * anything reaches me(), because me() parses the stored user_id.
 */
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Square;
import backend.User;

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
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
        // Index 0 of posts(p -> true) is taken as the newest post. The feed row only has to end
        // with its content, because a row can carry a topic prefix, as the "# 咖啡 周末的咖啡馆，人不多" row
        // checked further down shows.
        Square.Post newest = square().posts(p -> true).get(0);
        await(() -> rows.getChildCount() > 0 && text(rows.getChildAt(0), R.id.tv_content).endsWith(newest.content));
        // the activity switches were asked for where the feed loads: the first row opens the activity
        await(() -> "1".equals(stored("is_open0")));
        rows.getChildAt(0).performClick();
        awaitStarted(hub, ActivityDetialActivity.class);

        // 话题 → 咖啡 → its posts; the like counts up
        Intent topicPosts = openTopic(hub, "咖啡");
        // Topic 3 is 咖啡, the topic opened just above. Its first post is the one whose like view
        // the list finds first, so its likers count is captured before any tap.
        Square.Post post = square().posts(p -> p.topicId == 3).get(0);
        int before = post.likers.size();
        Visit_FollowActivity list = start(Visit_FollowActivity.class, topicPosts);
        // findViewById returns the first matching view, so the likes view belongs to the first
        // laid-out row. The wait covers the list loading after start.
        await(() -> list.findViewById(R.id.square_tab1_item_likes) != null);
        TextView likes = list.findViewById(R.id.square_tab1_item_likes);
        assertEquals(String.valueOf(before), likes.getText().toString());
        likes.performClick();
        // The label must step from before to before + 1, for example from "4" to "5". The
        // backend's likers must then contain the current user.
        await(() -> String.valueOf(before + 1).equals(likes.getText().toString()));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertTrue(post.likers.contains(me()));
    }

    @Test
    public void aCheckInWithATopicAndAPictureIsFirstInTheFeed() throws Exception {
        logIn();
        MainActivity hub = start(MainActivity.class, null);
        SquareFragment_Tab1 feed = squarePage(hub, R.id.s5_square_tab_feed, SquareFragment_Tab1.class);
        // Camera and storage permissions are granted before the publish flow, which later writes a
        // picture to external storage and picks it from the photo wall.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        feed.getView().findViewById(R.id.fab_add_post).performClick();
        Intent publishIntent = awaitStarted(hub, PublishDynamicActivity.class);
        // the code the feed asked for its result with (encoded for the fragment)
        int publishCode = shadowOf(hub).getNextStartedActivityForResult().requestCode;
        // The publish activity is built through a controller rather than start(), so that
        // publishing.newIntent can later deliver the photo wall's intent to this same instance.
        ActivityController<PublishDynamicActivity> publishing =
                Robolectric.buildActivity(PublishDynamicActivity.class, publishIntent).setup();
        PublishDynamicActivity publish = publishing.get();

        // the tag: GET topic, the picker's third row (咖啡, topic 3)
        click(publish, R.id.publish_dynamic_re);
        ListView tags = awaitDialogHolding(R.id.dialog_for_publish_list_view).findViewById(R.id.dialog_for_publish_list_view);
        assertEquals("咖啡", tags.getAdapter().getItem(2));
        // Position 2 is the third row, so the tag label becomes "#咖啡".
        tags.performItemClick(null, 2, 2);
        assertEquals("#咖啡", ((TextView) publish.findViewById(R.id.tv_tag_daka)).getText().toString());

        // the shop: SelectShopActivity lists the topic's shops on the device's street
        click(publish, R.id.publish_dynamic_where);
        // The intent the publish page fired is used to start the shop picker for real.
        SelectShopActivity select = start(SelectShopActivity.class, awaitStarted(publish, SelectShopActivity.class));
        RecyclerView shops = select.findViewById(R.id.rv_content);
        await(() -> shops.getChildCount() > 1);
        assertEquals("街角咖啡", text(shops.getChildAt(0), R.id.tv_shop_name));
        shops.getChildAt(0).performClick();
        click(select, R.id.toolbar_sub_title);
        assertTrue(select.isFinishing());
        // Robolectric matches this request intent against the activities publish started in order
        // to find the request code. The picker's result intent is handed over by hand because the
        // two activities were started separately.
        shadowOf(publish).receiveResult(new Intent(publish, SelectShopActivity.class), Activity.RESULT_OK,
                shadowOf(select).getResultIntent());

        // a picture from the photo wall, handed back as the wall does
        File picture = picture("checkin.png");
        Intent wallIntent = new Intent(publish, PhotoWallActivity.class).putExtra("from", "publish_pic");
        PhotoWallActivity wall = start(PhotoWallActivity.class, wallIntent);
        GridView grid = wall.findViewById(R.id.s1_photo_wall_grid);
        // at stays -1 until a grid entry equals the file's absolute path. If the path appears more
        // than once, the last match wins.
        int at = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (picture.getAbsolutePath().equals(grid.getAdapter().getItem(i))) at = i;
        }
        grid.performItemClick(null, at, at);
        click(wall, R.id.toolbar_sub_title);
        // The wall answers by starting PublishDynamicActivity with the chosen picture, and that
        // intent is fed to the existing publish instance as a new intent.
        publishing.newIntent(awaitStarted(wall, PublishDynamicActivity.class));

        setText(publish, R.id.publish_dynamic_topic_content, "周末的咖啡馆，人不多");
        click(publish, R.id.toolbar_sub_title);
        // Publishing shows a reward dialog, and the publish screen finishes only after its submit
        // button is tapped.
        Dialog reward = awaitDialogHolding(R.id.content_1);
        assertEquals("恭喜你，获得500橙币", ((TextView) reward.findViewById(R.id.content_1)).getText().toString());
        reward.findViewById(R.id.submit_1).performClick();
        assertTrue(publish.isFinishing());

        Square.Post mine = square().posts(p -> true).get(0);
        assertEquals(me(), mine.userId);
        assertEquals(3, mine.topicId);
        // The title joins the chosen shop's name and its address with a dash: "街角咖啡" plus
        // "海曙区中山西路45号".
        assertEquals("街角咖啡-海曙区中山西路45号", mine.title);
        assertEquals(1, mine.files.size());
        // The result reaches the feed fragment only through the hub, using the request code
        // captured when publishing started. The feed then reloads and shows the new post first
        // with its single picture.
        shadowOf(hub).callOnActivityResult(publishCode, shadowOf(publish).getResultCode(), null);
        RecyclerView rows = feed.getView().findViewById(R.id.rv_content);
        await(() -> rows.getChildCount() > 0 && text(rows.getChildAt(0), R.id.tv_content).equals("# 咖啡 周末的咖啡馆，人不多"));
        RecyclerView pictures = rows.getChildAt(0).findViewById(R.id.rv_img);
        assertEquals(1, pictures.getAdapter().getItemCount());
    }

    @Test
    public void aCommentIsListedOnThePostAndTheMinePageAndADeletedOwnPostIsGone() {
        logIn();
        // This seeds an own post with topic 5, a title, content and one picture. The order of the
        // arguments matches what the mine row and the post page display.
        Square.Post own = square().addPost(me(), 5, "鼓楼-海曙区中山西路1号", "鼓楼夜景", Collections.singletonList("static/square/drum.png"));
        MainActivity hub = start(MainActivity.class, null);
        SquareFragment_Tab3 mine = squarePage(hub, R.id.s5_square_tab_mine, SquareFragment_Tab3.class);
        ViewGroup released = mine.getView().findViewById(R.id.square_tab3_release_list);
        await(() -> released.getChildCount() > 0);
        assertEquals("鼓楼夜景", text(released.getChildAt(0), R.id.item_list_square_tab3_content));
        released.getChildAt(0).performClick();
        TopicCenterActivity page = start(TopicCenterActivity.class, awaitStarted(hub, TopicCenterActivity.class));
        await(() -> "鼓楼夜景".equals(((TextView) page.findViewById(R.id.topic_requirement)).getText().toString()));
        // The delete control shows because the post belongs to the current user. A post by someone
        // else keeps it GONE, as the like test checks.
        assertEquals(View.VISIBLE, page.findViewById(R.id.topic_delete).getVisibility());

        setText(page, R.id.topic_sender_edit, "夜里的鼓楼真好看");
        click(page, R.id.topic_sender);
        ListView comments = page.findViewById(R.id.topic_pullList);
        await(() -> comments.getChildCount() > 0
                && text(comments.getChildAt(0), R.id.item_list_square_tab1_comment_content).equals("夜里的鼓楼真好看"));
        // The comment must also exist on the backend, exactly once for this post.
        assertEquals(1, square().comments(c -> c.postId == own.id).size());

        // the mine page of a fresh square lists the comment
        MainActivity again = start(MainActivity.class, null);
        SquareFragment_Tab3 mineAgain = squarePage(again, R.id.s5_square_tab_mine, SquareFragment_Tab3.class);
        ListView joined = mineAgain.getView().findViewById(R.id.square_tab3_in_list);
        // Every laid-out row is scanned because the test does not fix the comment's position in
        // the joined list.
        await(() -> {
            for (int i = 0; i < joined.getChildCount(); i++) {
                if ("夜里的鼓楼真好看".equals(text(joined.getChildAt(i), R.id.item_list_square_tab3_content_content))) return true;
            }
            return false;
        });

        // own check-ins, as the mine tab's 打卡 row opens them: the follow button opens the author's page
        MyDakaActivity checkIns = start(MyDakaActivity.class, new Intent(hub, MyDakaActivity.class));
        RecyclerView ownRows = checkIns.findViewById(R.id.rv_content);
        await(() -> ownRows.getChildCount() > 0 && text(ownRows.getChildAt(0), R.id.tv_content).endsWith("鼓楼夜景"));
        ownRows.getChildAt(0).findViewById(R.id.iv_follow).performClick();
        // The follow button on an own row opens the personal page for the current user. A missing
        // user_id extra would read as 0 and fail the check.
        assertEquals(me(), awaitStarted(checkIns, HomePageForPersonalActivity.class).getIntExtra("user_id", 0));

        // own posts, as the own profile page opens them: the delete takes the post away
        Intent ownPosts = new Intent(hub, MyDynamicActivity.class)
                .putExtra("nickname", stored("nickname")).putExtra("title_or_null_yes", "yes").putExtra("user_id", me());
        MyDynamicActivity dynamic = start(MyDynamicActivity.class, ownPosts);
        await(() -> dynamic.findViewById(R.id.item_list_for_dynamic_content) != null);
        assertEquals("鼓楼夜景", ((TextView) dynamic.findViewById(R.id.item_list_for_dynamic_content)).getText().toString());
        dynamic.findViewById(R.id.item_list_for_dynamic_delete).performClick();
        awaitToast("删除成功");
        // The post must be gone from the backend before the list is expected to drop it.
        assertNull(square().post(own.id));
        // The list counts as updated when either no content view remains or the first one shows
        // another post.
        await(() -> dynamic.findViewById(R.id.item_list_for_dynamic_content) == null
                || !"鼓楼夜景".equals(((TextView) dynamic.findViewById(R.id.item_list_for_dynamic_content)).getText().toString()));
    }

    @Test
    public void aChannelTabListsTheNewsAndAnItemOpensItsArticle() {
        logIn();
        MainActivity hub = start(MainActivity.class, null);
        SquareFragment_Tab1 feed = squarePage(hub, R.id.s5_square_tab_feed, SquareFragment_Tab1.class);
        View marquee = feed.getView().findViewById(R.id.mv_news);
        // The marquee is clicked only once it is visible and has children, so the click has news
        // to open.
        await(() -> marquee.getVisibility() == View.VISIBLE && ((ViewGroup) marquee).getChildCount() > 0);
        marquee.performClick();
        WYNewListActivity reader = start(WYNewListActivity.class, awaitStarted(hub, WYNewListActivity.class));
        RecyclerView news = reader.findViewById(R.id.rv_content);
        await(() -> news.getChildCount() > 0);
        // the photo set is left out by the app
        assertEquals("年度音乐盛典名单公布", text(news.getChildAt(0), R.id.tv_title));
        assertEquals("新片定档春节", text(news.getChildAt(1), R.id.tv_title));
        assertEquals("综艺节目收官", text(news.getChildAt(2), R.id.tv_title));

        // Row 1 is the second listed item, "新片定档春节", and the article body must contain that title.
        news.getChildAt(1).performClick();
        Intent opened = awaitStarted(reader, WYNewActivity.class);
        // nothing leaves the machine: the https star list is asked of the stand-in too, which refuses the tunnel
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        try {
            WYNewActivity article = start(WYNewActivity.class, opened);
            TextView body = article.findViewById(R.id.tv_text);
            await(() -> body.getText().toString().contains("导演表示影片讲述了一家人回乡过年的故事。"));
            assertTrue(body.getText().toString().contains("新片定档春节"));
            // the channel's list shows under it; the star list can't be reached and stays empty
            RecyclerView related = article.findViewById(R.id.rl_content_rm);
            // The related list under the article holds 4 items, while the list loaded over https
            // stays at 0.
            await(() -> related.getAdapter().getItemCount() == 4);
            assertEquals(0, ((RecyclerView) article.findViewById(R.id.rl_content_xg)).getAdapter().getItemCount());
        } finally {
            // The finally block clears the proxy properties so that later tests in the same JVM
            // connect without a proxy.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    @Test
    public void likeThenUnlikeAndAnEmptyCommentIsKeptBack() {
        logIn();
        // The chosen post is by another user and not yet liked by the current user, so the first
        // tap is a like and the delete control stays hidden.
        Square.Post post = square().posts(p -> p.userId != me() && !p.likers.contains(me())).get(0);
        TopicCenterActivity page = start(TopicCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicCenterActivity.class).putExtra("post_id", post.id));
        TextView likes = page.findViewById(R.id.topic_praise);
        int before = post.likers.size();
        // Waiting for the starting count makes sure the page has loaded before the first tap.
        await(() -> String.valueOf(before).equals(likes.getText().toString()));
        assertEquals(View.GONE, page.findViewById(R.id.topic_delete).getVisibility());
        // Two taps toggle the like: the count goes from before to before + 1 and back to before,
        // and the backend's likers lose the user again.
        click(page, R.id.topic_praise);
        await(() -> String.valueOf(before + 1).equals(likes.getText().toString()));
        click(page, R.id.topic_praise);
        await(() -> String.valueOf(before).equals(likes.getText().toString()));
        assertEquals("取消点赞成功", ShadowToast.getTextOfLatestToast());
        assertFalse(post.likers.contains(me()));

        int comments = square().comments(c -> c.postId == post.id).size();
        // An empty comment is refused with the "未输入内容" toast, and the backend's comment count for
        // the post must not change.
        setText(page, R.id.topic_sender_edit, "");
        click(page, R.id.topic_sender);
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        await(() -> true);
        assertEquals(comments, square().comments(c -> c.postId == post.id).size());
    }

    @Test
    public void followOnOnesOwnPostShowsTheRefusalAndKeepsTheIcon() {
        logIn();
        // This seeds an own post with topic 0, no title and no pictures, so it comes first in the
        // feed.
        Square.Post own = square().addPost(me(), 0, "", "我自己的一条动态", Collections.<String>emptyList());
        MainActivity hub = start(MainActivity.class, null);
        SquareFragment_Tab1 feed = squarePage(hub, R.id.s5_square_tab_feed, SquareFragment_Tab1.class);
        RecyclerView rows = feed.getView().findViewById(R.id.rv_content);
        await(() -> rows.getChildCount() > 0 && text(rows.getChildAt(0), R.id.tv_content).endsWith(own.content));
        rows.getChildAt(0).findViewById(R.id.iv_follow).performClick();
        awaitToast("不能关注自己");
        // The follow view is looked up again after the toast so that the check reads the row as it
        // is now. It must still use the unfollowed icon.
        ImageView follow = rows.getChildAt(0).findViewById(R.id.iv_follow);
        assertEquals(R.mipmap.home_btn_follow_nor, shadowOf(follow.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theFeedsLastPageIsFollowedByAnEmptyOneThatEndsIt() {
        logIn();
        int total = square().posts(p -> true).size();
        // Posts are topped up to at least 12, and total makes each content unique. For example,
        // with 9 seeded posts the loop adds "翻页用的动态9", "翻页用的动态10" and "翻页用的动态11".
        while (square().posts(p -> true).size() < 12) {
            square().addPost(me(), 0, "", "翻页用的动态" + total++, Collections.<String>emptyList());
        }
        MainActivity hub = start(MainActivity.class, null);
        SquareFragment_Tab1 feed = squarePage(hub, R.id.s5_square_tab_feed, SquareFragment_Tab1.class);
        RecyclerView rows = feed.getView().findViewById(R.id.rv_content);
        int all = square().posts(p -> true).size();
        await(() -> rows.getAdapter().getItemCount() > 1);
        // Each pass scrolls to the last item to trigger the next page, then waits until the footer
        // no longer reads "正在加载...". The loop stops at "没有更多了" or after 10 passes.
        for (int i = 0; i < 10 && !footer(rows).equals("没有更多了"); i++) {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            await(() -> !footer(rows).equals("正在加载..."));
        }
        assertEquals("没有更多了", footer(rows));
        // Once the end is reached, the adapter holds every post plus one footer item.
        assertEquals(all + 1, rows.getAdapter().getItemCount());
    }

    @Test
    public void theMinePageSaysALikedPostWasLiked() throws Exception {
        // This user has no posts or comments of his own, so the only joined row on his mine page
        // comes from the like.
        User fan = PeopleTest.logInAs("13900800006");   // no post or comment of his own
        Square.Post liked = square().posts(p -> p.userId != fan.id).get(0);
        // The like is made straight through the backend call, not through the UI.
        PeopleTest.call(fan, "POST", "post/" + liked.id + "/like", "");
        MainActivity hub = start(MainActivity.class, null);
        SquareFragment_Tab3 mine = squarePage(hub, R.id.s5_square_tab_mine, SquareFragment_Tab3.class);
        ListView joined = mine.getView().findViewById(R.id.square_tab3_in_list);
        // The expected label is built from the liked post's author nickname as the server stores
        // it.
        String label = "我赞了" + server.state().user(liked.userId).nickname + "的话题";
        await(() -> joined.getChildCount() == 1 && label.equals(text(joined.getChildAt(0), R.id.item_list_square_tab3_content_who)));
    }

    // ---- helpers --------------------------------------------------------------------------------

    private static Square square() {
        // Reads the backend's square data through Square.of on the shared server state.
        return Square.of(server.state());
    }

    private static int me() {
        // Parses the stored user_id. Integer.parseInt throws NumberFormatException if the stored
        // value is not a number.
        return Integer.parseInt(stored("user_id"));
    }

    private static String text(View row, int id) {
        // Assumes that the view with the given id inside the row is a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the square tab, then a page of its tab row, and waits for that page's view. */
    private static <T extends Fragment> T squarePage(MainActivity hub, int tab, Class<T> page) {
        // The square tab has to be opened first, because its tab row only appears after that. The
        // wait guards the second click.
        hub.findViewById(R.id.tab_square).performClick();
        await(() -> hub.findViewById(tab) != null);
        hub.findViewById(tab).performClick();
        // The list collects matches because the lambda cannot assign a local variable. Polling
        // stops at the first pass that found one, so index 0 comes from that pass.
        List<T> found = new ArrayList<>();
        await(() -> {
            for (Fragment f : hub.getSupportFragmentManager().getFragments()) {
                // Only children of a SquareFragment count, and only when they have a view and are
                // visible, so hidden sibling pages are skipped.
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
        // The footer is recognized by shape: the last laid-out child is a ViewGroup with exactly
        // two children, the second a TextView. Anything else, including an empty list, gives "".
        View last = rows.getChildAt(rows.getChildCount() - 1);
        if (last == null || !(last instanceof ViewGroup) || ((ViewGroup) last).getChildCount() != 2
                || !(((ViewGroup) last).getChildAt(1) instanceof TextView)) return "";
        return ((TextView) ((ViewGroup) last).getChildAt(1)).getText().toString();
    }

    /** A small picture on the shared storage, where the photo wall looks. */
    private static File picture(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        // The Pictures directory under external storage must exist or be creatable, otherwise the
        // test fails here.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File file = new File(dir, name);
        // The image is a 40 by 30 RGB picture with one pixel set, so the written PNG is not
        // uniform.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 4, 0xff8800);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The square's 话题 page: taps the topic's row, which opens its posts. */
    private static Intent openTopic(MainActivity hub, String topic) {
        SquareFragment_Tab2 page = squarePage(hub, R.id.s5_square_tab_topics, SquareFragment_Tab2.class);
        ListView rows = page.getView().findViewById(R.id.square_tab2_lv);
        // The wait lasts until the topic list has an adapter and laid-out rows, because only
        // laid-out rows are searched.
        await(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (topic.equals(text(rows.getChildAt(i), R.id.square_column_title))) {
                // The child index i is used as the click position, which matches the adapter
                // position only while the list is scrolled to the top.
                rows.performItemClick(rows.getChildAt(i), i, i);
                Intent opened = awaitStarted(hub, Visit_FollowActivity.class);
                // The posts page receives the topic's name in its "type" extra.
                assertEquals(topic, opened.getStringExtra("type"));
                return opened;
            }
        }
        // Reached when no laid-out row shows the topic, including a topic that is not on screen.
        throw new AssertionError("no topic " + topic);
    }
}
