/*
 * Tests the splash screen, the agreement dialog and the login flow, including the authorization
 * step and the invite code prompt. On a first start Choreographer frames are paused, and the clock
 * is moved in 50 ms steps so the bubble animation runs frame by frame and its timings can be
 * checked. The agreement flag stored through SPUtils decides which splash path runs: unset plays
 * the bubbles and the dialog, set shows an ad and then routes by login state. The helpers find
 * views by type and optional text, and start activities from the intents the previous screen
 * queued.
 */
package com.belnorex.diantaojisu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belnorex.diantaojisu.AppTestBase;
import com.belnorex.diantaojisu.R;
import com.belnorex.diantaojisu.entity.UserEntity;
import com.belnorex.diantaojisu.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LaunchLoginTest extends AppTestBase {

    /**
     * Pre-order search for the first view of the given type whose text matches, with a null text
     * matching any view of that type. When text is given, type must be TextView or a subclass,
     * because the match casts to TextView.
     */
    private static View find(View v, Class<?> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View inDialog(String text) {
        // Searches only the most recently shown dialog, so a newer dialog hides views in older
        // ones.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, text);
    }

    /** Moves the clock in small steps, so that animation frames keep up. */
    private static void idle(long ms) {
        // Sixty 50 ms steps make 3000 ms, for example. A requested time that is not a multiple of
        // 50 is rounded up to the next step.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static boolean agreed() {
        // Reads the stored agreement flag, which is false when nothing has been stored.
        return new SPUtils(RuntimeEnvironment.getApplication(), "diantaojisuquanxian").getBoolean("diantaojisuquanxian", false);
    }

    /** Plays the first-start bubbles and returns the splash with its agreement dialog up. */
    private static SplashActivity firstStart() {
        // Frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        // Counts dialogs shown so far, so the check after two seconds can prove that no agreement
        // dialog has appeared yet.
        int dialogs = ShadowDialog.getShownDialogs().size();
        SplashActivity splash = start(SplashActivity.class, null);
        View center = splash.findViewById(R.id.center_tv);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.bezierView).getVisibility());
        assertFalse(center.isShown());
        // The centre text is still hidden after 1000 ms and shown by 2000 ms. The dialog has not
        // appeared by 2000 ms but is up by 3500 ms.
        idle(1000);
        assertFalse(center.isShown());
        idle(1000);
        assertTrue(center.isShown());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        idle(1500);
        assertNotNull(inDialog("同意"));
        return splash;
    }

    @Test
    public void firstStartShowsAgreementThenLoginOrEnds() {
        SplashActivity splash = firstStart();
        // mtext_waring in the agreement dialog opens a menu with two agreement pages. Each page
        // loads its text as UTF-8 data containing the expected heading.
        ShadowDialog.getLatestDialog().findViewById(R.id.mtext_waring).performClick();
        Intent menuIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplahxieyiActivity.class.getName(), menuIntent.getComponent().getClassName());
        SplahxieyiActivity menu = start(SplahxieyiActivity.class, menuIntent);
        int[] items = {R.id.myisixieyi_layout, R.id.myonghuxieyi_layout};
        String[][] pages = {{"隐私政策", "我们收集的信息"}, {"用户协议", "行为规范"}};
        for (int i = 0; i < 2; i++) {
            menu.findViewById(items[i]).performClick();
            XieYiActivity page = start(XieYiActivity.class, shadowOf(menu).getNextStartedActivity());
            assertEquals(pages[i][0], ((TextView) page.findViewById(R.id.title)).getText().toString());
            WebView web = page.findViewById(R.id.content);
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(pages[i][1]));
            assertEquals("utf-8", shadowOf(web).getLastLoadDataWithBaseURL().encoding);
        }

        // Declining kills the process and leaves the flag unset, so the next start plays the
        // first-start sequence again.
        inDialog("暂不使用").performClick();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(agreed());

        splash = firstStart();
        // No ATSDK log lines appear before agreement and some appear after, so that work starts
        // only once the user agrees.
        assertTrue(ShadowLog.getLogsForTag("ATSDK").isEmpty());
        inDialog("同意").performClick();
        assertTrue(agreed());
        assertFalse(ShadowLog.getLogsForTag("ATSDK").isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartShowsAdThenMainOnlyForInvitedUser() throws Exception {
        // A stored agreement skips the bubbles, so the splash goes straight to its ad.
        new SPUtils(RuntimeEnvironment.getApplication(), "diantaojisuquanxian").putBoolean("diantaojisuquanxian", true);
        int inviter = post("user/login", "userName", "").getJSONObject("data").getIntValue("id");
        // Nobody logged in, a user without inviter (0), a user with one.
        Integer[] users = {null, 0, inviter};
        Class<?>[] targets = {LoginActivity.class, LoginActivity.class, MainActivity.class};
        SplashActivity splash = null;
        for (int i = 0; i < 3; i++) {
            if (users[i] != null) {
                loginNewUser(users[i] == 0 ? null : users[i]);
            }
            splash = start(SplashActivity.class, null);
            assertEquals(View.GONE, splash.findViewById(R.id.bezierView).getVisibility());
            // The ad is placed within 500 ms but nothing starts yet. By 4000 ms in total the next
            // screen has been started and the splash is finishing.
            idle(500);
            assertTrue(((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount() > 0);
            assertNull(shadowOf(splash).getNextStartedActivity());
            idle(3500);
            assertEquals(targets[i].getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
        // an ad whose load ends after the timeout is not shown, so the next screen opens once
        splash.onAdLoaded(true);
        // The splash has already navigated, so a late load result must not start a second screen.
        idle(3500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void loginWithoutInviterPassesAuthorizationAndInviteCode() throws Exception {
        int inviter = post("user/login", "userName", "").getJSONObject("data").getIntValue("id");
        LoginActivity login = start(LoginActivity.class, null);
        // Each toast is reset first, so the check sees the toast from this click and not one left
        // from the previous button.
        for (int id : new int[]{R.id.ok_button, R.id.phone_login, R.id.alilpay_login}) {
            ShadowToast.reset();
            login.findViewById(id).performClick();
            assertEquals("请先同意相关协议", ShadowToast.getTextOfLatestToast());
        }
        int[] links = {R.id.yinsi_tv, R.id.xieyi_tv};
        for (int i = 0; i < 2; i++) {
            login.findViewById(links[i]).performClick();
            Intent intent = shadowOf(login).getNextStartedActivity();
            assertEquals(XieYiActivity.class.getName(), intent.getComponent().getClassName());
            // The privacy link sends type 1 and the user-agreement link type 2.
            assertEquals(i + 1, intent.getIntExtra("type", 0));
        }

        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.ok_button).performClick();
        // Peeks first, because getNextStartedActivity would take the intent off the queue.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent sqIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(ShouQuanActivity.class.getName(), sqIntent.getComponent().getClassName());
        ShouQuanActivity sq = start(ShouQuanActivity.class, sqIntent);
        assertEquals(UserEntity.get().getUser_name(), ((TextView) sq.findViewById(R.id.name_tv)).getText().toString());
        sq.findViewById(R.id.xieyi_tv).performClick();
        TaoBaoXieYiActivity rules = start(TaoBaoXieYiActivity.class, shadowOf(sq).getNextStartedActivity());
        WebView web = rules.findViewById(R.id.content);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("平台规则"));
        assertEquals("utf-8", shadowOf(web).getLastLoadDataWithBaseURL().encoding);
        sq.findViewById(R.id.ok_tv).performClick();
        // The authorization screen reports its result with code 111. Feeding that code back to
        // login on the next line opens the invite-code dialog.
        assertEquals(111, shadowOf(sq).getResultCode());
        assertTrue(sq.isFinishing());

        shadowOf(login).receiveResult(sqIntent, 111, null);
        Dialog input = ShadowDialog.getLatestDialog();
        EditText code = (EditText) find(input.getWindow().getDecorView(), EditText.class, null);
        View ok = find(input.getWindow().getDecorView(), TextView.class, "确定");
        ShadowToast.reset();
        ok.performClick();
        // An empty code is reported inside the dialog; the 100 ms idle then shows that no toast
        // follows.
        assertNotNull(inDialog("邀请码不能为空"));
        idle(100);
        assertNull(ShadowToast.getTextOfLatestToast());
        code.setText("99999");
        ok.performClick();
        waitFor(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // a code too long for an int is refused here and sends nothing
        ShadowToast.reset();
        // 12345678901 is larger than the int maximum of 2147483647, so it is rejected on the
        // device with a "digits only" toast.
        code.setText("12345678901");
        ok.performClick();
        assertEquals("邀请码只能是数字", ShadowToast.getTextOfLatestToast());
        code.setText("" + inviter);
        ok.performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The reset before the too-long code leaves exactly one toast, so the accepted code adds
        // none on its way to MainActivity.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(inviter, (int) UserEntity.get().getParent());
    }
}
