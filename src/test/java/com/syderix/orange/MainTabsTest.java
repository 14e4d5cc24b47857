/*
 * Checks the hub's tab switching: after a login it opens MainActivity, clicks each tab in turn and
 * inspects the fragments held by the support fragment manager.
 */
package com.syderix.orange;

import android.support.v4.app.Fragment;

import com.syderix.orange.avtivity.MainActivity;
import com.syderix.orange.fragments.HomePageFragment;
import com.syderix.orange.fragments.MyFragment;
import com.syderix.orange.fragments.NewsFragment;
import com.syderix.orange.fragments.SquareFragment;
import com.syderix.orange.im.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The hub: each of the four tabs shows its fragment and hides the others. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends AppTestSupport {

    @Test
    public void eachTabShowsItsFragment() {
        logIn();
        MainActivity hub = start(MainActivity.class, null);
        // tabs and shown are index-aligned: tabs[i] must bring up an instance of shown[i].
        int[] tabs = {R.id.tab_home, R.id.tab_square, R.id.tab_news, R.id.tab_mine};
        Class<?>[] shown = {HomePageFragment.class, SquareFragment.class, NewsFragment.class, MyFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            hub.findViewById(tabs[i]).performClick();
            await(() -> true);
            // Every managed fragment of one of the four classes must be visible exactly when it
            // belongs to the clicked tab; fragments of other classes are ignored.
            for (Fragment fragment : hub.getSupportFragmentManager().getFragments()) {
                for (int t = 0; t < shown.length; t++) {
                    if (fragment.getClass() == shown[t]) {
                        assertEquals(shown[t].getSimpleName(), t == i, fragment.isVisible());
                    }
                }
            }
            // If several fragments match, the last one in the manager's list is the one checked.
            Fragment tab = null;
            for (Fragment fragment : hub.getSupportFragmentManager().getFragments()) {
                if (fragment.getClass() == shown[i]) {
                    tab = fragment;
                }
            }
            // isShown also requires every ancestor to be visible, so the tab's view must really be
            // on screen, not just flagged visible.
            assertTrue(tab.getView().isShown());
        }
    }
}
