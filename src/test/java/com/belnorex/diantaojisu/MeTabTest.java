/*
 * Drives the Me tab and the screens it opens through Robolectric, against the test backend. Server
 * state is set up beforehand with direct posts. Each test logs in a fresh user, clicks views and
 * checks the intents captured by the shadow activity, starting the target screen itself when its
 * content also needs checking. Server replies arrive off the main thread, so those steps wait with
 * waitFor, which keeps idling the main looper. Steps that only need work already queued on the
 * main thread call idle directly.
 */
package com.belnorex.diantaojisu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.belnorex.diantaojisu.activity.AliPayActivity;
import com.belnorex.diantaojisu.activity.EditActivity;
import com.belnorex.diantaojisu.activity.FriendActivity;
import com.belnorex.diantaojisu.activity.LoginActivity;
import com.belnorex.diantaojisu.activity.MainActivity;
import com.belnorex.diantaojisu.activity.OrderActivity;
import com.belnorex.diantaojisu.activity.QrCodeActivity;
import com.belnorex.diantaojisu.activity.SettingActivity;
import com.belnorex.diantaojisu.activity.SingActivity;
import com.belnorex.diantaojisu.activity.SplashActivity;
import com.belnorex.diantaojisu.activity.TixianHistoryActivity;
import com.belnorex.diantaojisu.activity.XieYiActivity;
import com.belnorex.diantaojisu.activity.YuanBaoActivity;
import com.belnorex.diantaojisu.entity.UserEntity;
import com.belnorex.diantaojisu.utils.SPUtils;
import com.belnorex.diantaojisu.utils.TimeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class MeTabTest extends AppTestBase {

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given text
     * exactly; returns null when none matches, which assertNotNull relies on.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the text of a TextView by id; the cast fails if the id names another kind of view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the decor view, so views inside fragments of the activity are found too.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * setup runs create, start and resume, so views and any work started by them exist when it
     * returns.
     */
    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    @Test
    public void meTabShowsUserPagesAndOpensEntries() throws Exception {
        // A second account made first serves as the inviter, so the logged-in user has a non-null
        // parent.
        int inviter = post("user/login", "userName", "").getJSONObject("data").getIntValue("id");
        JSONObject user = loginNewUser(inviter);
        // The server counts this watch before MainActivity starts; the SingActivity intent later
        // expects todaynum 1 and singnum 0.
        post("shipin/watchjilishipin2", "token", user.getString("token"));
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.tab_my).performClick();
        // The tab switch queues work on the main looper; idling runs it so the fragment's views
        // exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        assertEquals(user.getString("nick_name"), text(main, R.id.muser_name_tv));

        ViewPager pager = main.findViewById(R.id.view_pager_layout);
        assertEquals(4, pager.getAdapter().getCount());
        // Found by their exact labels, each counter showing 0 for a new user.
        TextView first = find(root, "积分 0"), last = find(root, "好友 0");
        // The selected first title is at full scale and the unselected last title at the 0.75
        // minimum of ScaleTransitionPagerTitleView.
        assertEquals(1f, first.getScaleX(), 0.01f);
        assertEquals(0.75f, last.getScaleX(), 0.01f);
        // Clicking a title selects its page, index 3, and the two titles swap scales.
        last.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(1f, last.getScaleX(), 0.01f);
        assertEquals(0.75f, first.getScaleX(), 0.01f);

        // Parallel arrays: ids[i] is clicked, targets[i] is the activity expected to start, and
        // positions[i] is its position extra, or -1 where none is expected.
        int[] ids = {R.id.yuanbao_layout, R.id.tixianjilu_layout, R.id.wodehaoyou_layout, R.id.order_layout,
                R.id.mdaifukuan_layout, R.id.daifahuo_layout, R.id.daishouhuo_layout, R.id.tuikuan_layout,
                R.id.gengduo, R.id.mYaoQing_tv, R.id.mxiuggai_tv};
        Class<?>[] targets = {YuanBaoActivity.class, TixianHistoryActivity.class, FriendActivity.class,
                OrderActivity.class, OrderActivity.class, OrderActivity.class, OrderActivity.class,
                OrderActivity.class, SettingActivity.class, QrCodeActivity.class, UserManagerActivity.class};
        int[] positions = {-1, -1, -1, 0, 0, 1, 2, 3, -1, -1, -1};
        Intent intent = null;
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the one
            // its own click started.
            intent = shadowOf(main).getNextStartedActivity();
            assertEquals(targets[i].getName(), intent.getComponent().getClassName());
            // getIntExtra gives the default -1 when the extra is absent, so -1 also asserts that
            // no position was sent.
            assertEquals(positions[i], intent.getIntExtra("position", -1));
            if (targets[i] == OrderActivity.class) {
                // Starting OrderActivity with the captured intent checks that the position selects
                // exactly one of tab0 to tab3. For a new user, it also checks that the empty-list
                // text is showing.
                OrderActivity order = start(OrderActivity.class, intent);
                for (int t = 0; t < 4; t++) {
                    assertEquals(t == positions[i], order.findViewById(new int[]{R.id.tab0, R.id.tab1, R.id.tab2, R.id.tab3}[t]).isSelected());
                }
                assertTrue(find(order.getWindow().getDecorView(), "暂无订单").isShown());
            }
        }
        // back from the profile the tab shows the stored user's name
        UserEntity.get().setNick_name("新名字");
        // intent still holds the last one captured in the loop, the UserManagerActivity start, so
        // this result arrives as that request's. The name was changed only in the shared
        // UserEntity, not on the server.
        shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals("新名字", text(main, R.id.muser_name_tv));

        // This click starts nothing at once; the next screen opens only after a server reply,
        // which waitFor then waits for.
        main.findViewById(R.id.xianshihaoli).performClick();
        assertNull(shadowOf(main).peekNextStartedActivity());
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("singnum", -1));
        // Both extras fall back to -1, so these checks also prove the extras were sent.
        assertEquals(1, intent.getIntExtra("todaynum", -1));

        main.findViewById(R.id.saoyisao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // find searches this activity's decor view, so the text must appear inside the activity
        // window itself.
        assertNotNull(find(root, "暂不支持"));

        // once the activity is recreated, the tab shown next still has its pages
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        again.get().findViewById(R.id.tab_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity from saved state, and the FragmentManager
        // restores the fragments it held.
        again.recreate();
        again.get().findViewById(R.id.tab_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> tabs = again.get().getSupportFragmentManager().getFragments();
        // The last fragment in the manager is taken as the tab just shown; its ViewPager must have
        // attached page views.
        ViewPager pages = tabs.get(tabs.size() - 1).getView().findViewById(R.id.view_pager_layout);
        assertTrue(pages.getChildCount() > 0);
    }

    @Test
    public void profileSavesNameBioAndAlipay() throws Exception {
        // A fresh user with no inviter; the Alipay details are bound on the server before the
        // profile opens.
        String token = loginNewUser(null).getString("token");
        post("user/bindalipay", "token", token, "alipay_num", "a@b.cn", "true_name", "张三");
        // Kept as a controller so that pause and resume can be driven at the end.
        ActivityController<UserManagerActivity> controller = Robolectric.buildActivity(UserManagerActivity.class).setup();
        UserManagerActivity profile = controller.get();
        assertEquals(UserEntity.get().getNick_name(), text(profile, R.id.mNickName_tv));
        // Parallel arrays for each editable row: the row clicked, the TextView that shows its
        // value, and the server key it is saved under. The row index also serves as the expected
        // type extra.
        int[] rows = {R.id.nickname_layout, R.id.jianjie_layout};
        int[] shown = {R.id.mNickName_tv, R.id.mJianjie_tv};
        String[] keys = {"nick_name", "jianjie"};
        for (int i = 0; i < 2; i++) {
            // Final copies so the lambda given to waitFor can read them; the value differs per
            // row: 新值0, then 新值1.
            final String value = "新值" + i;
            final int shownId = shown[i];
            profile.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(profile).getNextStartedActivity();
            assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(i, intent.getIntExtra("type", -1));
            // The edit screen must open with the value the profile shows at that moment.
            assertEquals(text(profile, shownId), intent.getStringExtra("ed_text"));
            EditActivity edit = start(EditActivity.class, intent);
            assertEquals(intent.getStringExtra("title"), text(edit, R.id.title));
            EditText ed = edit.findViewById(R.id.edit_ed);
            // The empty value is tried first on the same screen instance, which is then reused for
            // the valid value.
            ed.setText("");
            edit.findViewById(R.id.ok_button).performClick();
            assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
            ed.setText(value);
            edit.findViewById(R.id.ok_button).performClick();
            // Waits for the save to close the screen before reading the stored value back from the
            // server.
            waitFor(edit::isFinishing);
            assertEquals(value, post("user/info", "token", token).getJSONObject("data").getString(keys[i]));
            // Hands the edit screen's result code to the profile as if that screen had returned;
            // the shown text is then polled, not read at once.
            shadowOf(profile).receiveResult(intent, shadowOf(edit).getResultCode(), null);
            waitFor(() -> value.equals(text(profile, shownId)));
        }

        profile.findViewById(R.id.alipay_layout).performClick();
        AliPayActivity ali = start(AliPayActivity.class, shadowOf(profile).getNextStartedActivity());
        EditText num = ali.findViewById(R.id.mTixinAliNum_ed);
        // The account field fills asynchronously, so it is polled; true_name is checked only after
        // the account has arrived.
        waitFor(() -> "a@b.cn".equals(num.getText().toString()));
        assertEquals("张三", text(ali, R.id.mTixinAlitrue_name_ed));
        num.setText("c@d.cn");
        ali.findViewById(R.id.mOk_button_tv).performClick();
        waitFor(ali::isFinishing);
        assertEquals("c@d.cn", post("user/info", "token", token).getJSONObject("data").getString("alipay_num"));
        // No result is delivered from the Alipay screen, so the test relies on resuming the
        // profile to show the new account.
        controller.pause().resume();
        assertEquals("c@d.cn", text(profile, R.id.mAlipay_tv));
    }

    @Test
    public void friendsAndWithdrawalsListed() throws Exception {
        JSONObject me = loginNewUser(null);
        String token = me.getString("token");
        // A second account invited by the logged-in user, so that user's friend list has exactly
        // this one row.
        JSONObject friend = post("user/login", "userName", "").getJSONObject("data");
        post("user/updateParent", "token", friend.getString("token"), "parent", me.getString("id"));
        // The watch and the bound account come before the 0.1 withdrawal. Its create_time is then
        // read back from the server list, so the expected time text matches exactly.
        post("shipin/watch", "token", token);
        post("user/bindalipay", "token", token, "alipay_num", "a@b.cn", "true_name", "张三");
        post("tixian/tixian", "token", token, "money", "0.1");
        long time = post("tixian/list", "token", token).getJSONArray("data").getJSONObject(0).getLongValue("create_time");

        ListView list = start(FriendActivity.class, null).findViewById(R.id.mlistview);
        // Polls until the server reply fills the adapter with one row.
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Builds the row straight from the adapter with no recycled view, so its texts can be read
        // without a layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(friend.getString("nick_name"), text(row, R.id.mUserName));
        // The join time must equal the friend's create_time formatted by TimeUtils.formatDateTime.
        assertEquals(TimeUtils.formatDateTime(friend.getLongValue("create_time")), text(row, R.id.mJonin_time_tv));

        ListView history = start(TixianHistoryActivity.class, null).findViewById(R.id.mlistview);
        waitFor(() -> history.getAdapter().getCount() == 1);
        row = history.getAdapter().getView(0, null, history);
        assertEquals("0.1元", text(row, R.id.mMoney_tv));
        assertEquals("提现账号:a@b.cn", text(row, R.id.malipay_tv));
        assertEquals("真实姓名:张三", text(row, R.id.mtrue_tv));
        assertEquals("提交时间:" + TimeUtils.formatDateTime(time), text(row, R.id.mTime_tv));
    }

    @Test
    public void settingsOpensAgreementsAndLogsOut() throws Exception {
        // Logs in a user who has an inviter.
        loginNewUser(post("user/login", "userName", "").getJSONObject("data").getIntValue("id"));
        SettingActivity settings = start(SettingActivity.class, null);
        int[] rows = {R.id.yinsi_layout, R.id.xieyi_layout};
        for (int i = 0; i < 2; i++) {
            settings.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(settings).getNextStartedActivity();
            assertEquals(XieYiActivity.class.getName(), intent.getComponent().getClassName());
            // The two rows open XieYiActivity with type 1 and type 2; the default 0 makes a
            // missing extra fail.
            assertEquals(i + 1, intent.getIntExtra("type", 0));
        }
        settings.findViewById(R.id.mLogout_tv).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Clearing the task means back cannot return to the logged-in screens. The mask checks
        // that both flags are set and ignores any other flags.
        int clear = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clear, intent.getFlags() & clear);
        assertTrue(settings.isFinishing());

        // the next start, past the agreement, goes to login
        new SPUtils(RuntimeEnvironment.getApplication(), "diantaojisuquanxian").putBoolean("diantaojisuquanxian", true);
        // The file and the key share one name; the value is written before the splash is built.
        SplashActivity splash = start(SplashActivity.class, null);
        // Advances the main looper clock by 4 s, so the splash's delayed steps run before its next
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
