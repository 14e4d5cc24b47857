package com.syderix.orange;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.PeopleState;
import backend.User;

import com.syderix.orange.avtivity.HomePageForPersonalActivity;
import com.syderix.orange.avtivity.MainActivity;
import com.syderix.orange.avtivity.NewPeopleActivity;
import com.syderix.orange.fragments.HomePageFragment_left;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** People: browse lists, a person's page, and the lists of follows, visitors and likes. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest extends AppTestSupport {

    /** J6: 推荐 shows seeded people, the gender filter narrows it to women; 新人 shows rows. */
    @Test
    public void browsePeople() {
        logIn();
        MainActivity hub = start(MainActivity.class, null);
        View list = fragment(hub, HomePageFragment_left.class).getView();
        await(() -> texts(list).contains("晓雯") && texts(list).contains("阿杰"));

        click(hub, R.id.btnAdd);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_for_publish_list_view);
        choices.performItemClick(null, 2, 2);
        await(() -> texts(list).contains("晓雯") && !texts(list).contains("阿杰"));

        click(hub, R.id.fragment_homepage_nearby1);
        NewPeopleActivity newPeople = start(NewPeopleActivity.class, awaitStarted(hub, NewPeopleActivity.class));
        View grid = newPeople.findViewById(R.id.activity_new_people_listView);
        await(() -> seeded(texts(grid)) >= 2);
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** Leaves a seeded user logged in, with the keys a log-in stores. */
    static User logInAs(String phone) {
        logIn();
        User user = server.state().userByPhone(phone);
        Object[] keys = {"header", "bearer [\"" + server.state().issueToken(user.id) + "\"]", "user_id", user.id,
                "phone", user.phone, "nickname", user.nickname, "avatar", user.avatar, "rong_token", user.chatToken,
                "gender", user.profile.gender, "age", user.profile.age, "province", user.profile.province,
                "city", user.profile.city, "real_city", user.profile.city_id,
                "is_video_verify", user.profile.is_video_verify, "is_id_verify", user.profile.is_id_verify};
        for (int i = 0; i < keys.length; i += 2) {
            LocalStorage.set((String) keys[i], keys[i + 1]);
        }
        return user;
    }

    static <T extends Fragment> T fragment(MainActivity hub, Class<T> type) {
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Every text shown under the view (laid out first, so lists draw their rows). */
    static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 5000);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** How many of the texts are nicknames of seeded users (phones 139008000xx). */
    static int seeded(List<String> texts) {
        int n = 0;
        for (User u : server.state().users()) {
            if (u.phone.startsWith("139008000") && texts.contains(u.nickname)) {
                n++;
            }
        }
        return n;
    }
}
