/*
 * Tests the home screen: paging through the video feed, the timed reward ring with its daily cap
 * and unlock, and the bottom tabs. openFeed builds MainActivity, takes its first fragment as the
 * feed and waits for page 0 to play. The activity and feed fields it sets are used by balance and
 * the assertions, so each test calls openFeed before reading them. Rewards are checked on the
 * balance label and on the server's daily counters, with the main looper moved in whole seconds.
 */
package com.belnorex.diantaojisu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.belnorex.diantaojisu.AppTestBase;
import com.belnorex.diantaojisu.R;
import com.belnorex.diantaojisu.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

public class MainActivityTest extends AppTestBase {
    /**
     * Set by each openFeed call and replaced when it is called again, as the capped-user part of
     * eachTurnPaysAndTheCapAsksForUnlock does.
     */
    private MainActivity activity;
    private MainFragment feed;

    /** Opens the home screen and waits for page 0 to play. */
    private void openFeed() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Assumes the feed is fragment 0 of the activity's fragment manager.
        feed = (MainFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> feed.getVideoView().isPlaying());
    }

    /**
     * Takes whole seconds, unlike the millisecond idle in LaunchLoginTest.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static JSONObject today(JSONObject user) throws Exception {
        // Returns the data object of shipin/getNum for the user, holding that day's counters such
        // as today_xinxiliu and today_money.
        return post("shipin/getNum", "token", user.getString("token")).getJSONObject("data");
    }

    private String balance() {
        return ((TextView) activity.findViewById(R.id.jindu_num)).getText().toString();
    }

    @Test
    public void feedPagesOnOneAtATimeLoadsMoreAndShowsNativeAd() throws Exception {
        JSONObject user = loginNewUser(null);
        openFeed();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The player's parent is the item view of the current page, so its adapter position shows
        // which page is playing.
        assertEquals(0, rv.getChildAdapterPosition((View) feed.getVideoView().getParent()));
        for (int page = 1; page <= 10; page++) {
            // a short drag, then a fling, as a swipe up does
            rv.scrollBy(0, 50);
            rv.fling(0, 4000);
            idle(2);
            assertEquals(page, rv.getChildAdapterPosition(rv.getChildAt(0)));
            // Page 5 is the last video of the first batch. Reaching it must grow the adapter to 12
            // items.
            if (page == 5) {
                // the last video of the first batch loads the next one
                waitFor(() -> rv.getAdapter().getItemCount() == 12);
            }
            // Page 10 is a native ad: no video plays, and its ad container fills. The server's
            // today_xinxiliu counter must then reach 1.
            if (page < 10) {
                assertTrue(feed.getVideoView().isPlaying());
                assertEquals(page, rv.getChildAdapterPosition((View) feed.getVideoView().getParent()));
            }
        }
        assertFalse(feed.getVideoView().isPlaying());
        ViewGroup ad = rv.getChildAt(0).findViewById(R.id.ad_container);
        waitFor(() -> ad.getChildCount() > 0);
        waitFor(() -> {
            try {
                return today(user).getIntValue("today_xinxiliu") == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void eachTurnPaysAndTheCapAsksForUnlock() throws Exception {
        JSONObject user = loginNewUser(null);
        String token = user.getString("token");
        openFeed();
        // A 31-second turn pays 1000 once. Nineteen more server watches make 20, and the next turn
        // then meets the cap.
        idle(31);
        waitFor(() -> balance().equals("余额:1000"));

        // the server reaches the cap meanwhile: the next turn gets NoLevel
        for (int i = 0; i < 19; i++) {
            post("shipin/watch", "token", token);
        }
        idle(31);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog(), "立即解锁");
        // The unlock screen is started for a result with request code 222 and, once unlocked,
        // finishes with result code 222.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(222, started.requestCode);

        // too few friends: the server's error shows and the screen stays
        JieSuoActivity jiesuo = Robolectric.buildActivity(JieSuoActivity.class, started.intent).setup().get();
        waitFor(() -> ((TextView) jiesuo.findViewById(R.id.yaoqing_num)).getText().toString().equals("0 / 6人"));
        jiesuo.findViewById(R.id.jiesuo_tv).performClick();
        // Repeats the unlock request directly to get the server's refusal text for a user with no
        // friends.
        String error = post("user/jiesuo", "token", token).getString("msg");
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(jiesuo.isFinishing());

        for (int i = 0; i < 6; i++) {
            String friend = post("user/login", "userName", "").getJSONObject("data").getString("token");
            post("user/updateParent", "token", friend, "parent", user.getString("id"));
        }
        JieSuoActivity unlock = Robolectric.buildActivity(JieSuoActivity.class, started.intent).setup().get();
        waitFor(() -> ((TextView) unlock.findViewById(R.id.yaoqing_num)).getText().toString().equals("6 / 6人"));
        unlock.findViewById(R.id.jiesuo_tv).performClick();
        waitFor(unlock::isFinishing);
        assertEquals(222, shadowOf(unlock).getResultCode());

        // back on the feed the ring runs again and pays past the cap
        shadowOf(activity).receiveResult(started.intent, 222, null);
        // Handing the result back restarts the ring: the balance shows all 20 capped watches (20 ×
        // 1000 = 20000), and the next turn brings 21000.
        waitFor(() -> balance().equals("余额:20000"));
        idle(31);
        waitFor(() -> balance().equals("余额:21000"));

        // a user already at the cap is asked as soon as the feed opens
        JSONObject capped = loginNewUser(null);
        for (int i = 0; i < 20; i++) {
            post("shipin/watch", "token", capped.getString("token"));
        }
        // Clears recorded dialogs, so the wait below cannot be met by the dialog from the first
        // user.
        ShadowDialog.reset();
        openFeed();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog(), "立即解锁");
        assertEquals(222, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    private static void click(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Runs work the click posted to the main looper before the caller checks what it started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bottomBarSwitchesTabsPausingTheFeed() throws Exception {
        JSONObject user = loginNewUser(null);
        openFeed();
        activity.findViewById(R.id.tab_xiaoxi).performClick();
        idle(1);
        assertTrue(activity.findViewById(R.id.mdaintao_layout).isShown());
        assertFalse(feed.getVideoView().isPlaying());
        // the ring stays still off the feed
        idle(40);
        activity.findViewById(R.id.tab_my).performClick();
        idle(1);
        assertTrue(activity.findViewById(R.id.muser_name_tv).isShown());
        assertFalse(activity.findViewById(R.id.mdaintao_layout).isShown());

        activity.findViewById(R.id.tab_main).performClick();
        idle(25);
        assertTrue(feed.getVideoView().isPlaying());
        assertTrue(activity.findViewById(R.id.rv).isShown());
        assertEquals(0, today(user).getDoubleValue("today_money"), 0);
        idle(6);
        waitFor(() -> balance().equals("余额:1000"));

        activity.findViewById(R.id.tab_fuli).performClick();
        Intent fuli = shadowOf(activity).getNextStartedActivity();
        assertEquals(FuLiActivity.class.getName(), fuli.getComponent().getClassName());
        Robolectric.buildActivity(FuLiActivity.class, fuli).setup();
    }
}
