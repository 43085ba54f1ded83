/*
 * Tests the coin centre, daily sign-in, withdrawal, messages tab and invite screens with
 * Robolectric. Each test first sets up server state with post and loginNewUser from AppTestBase.
 * It then builds a screen, clicks its views and checks labels, toasts, dialogs and the next
 * started activity. The view helpers search by exact label text, because many targets are reached
 * only by what they say. The next and assertStarts helpers take started intents off the activity's
 * queue one at a time, so each navigating click must be matched by exactly one read. Server error
 * texts are not written as literals; the test repeats the same request and compares with the msg
 * the backend returns.
 */
package com.belnorex.diantaojisu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnorex.diantaojisu.AppTestBase;
import com.belnorex.diantaojisu.R;
import com.belnorex.diantaojisu.data.UserManager;
import com.belnorex.diantaojisu.view.RedWalletDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Coin centre, sign-in, withdrawal, messages tab and invite screen against the backend.
 */
public class CoinCentreTest extends AppTestBase {

    /**
     * Depth-first search for a TextView whose text equals text exactly, returning the first match
     * in pre-order (the view itself before its children) or null when none matches. The instanceof
     * test in the loop condition makes a leaf view end the loop at once, so only ViewGroups are
     * descended into.
     */
    private static View byText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * True when any dialog Robolectric has recorded as shown holds a view with exactly this text;
     * it stops at the first hit.
     */
    private static boolean dialogShows(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (byText(d.getWindow().getDecorView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Casts without checking, so id must name a TextView (or subclass) in a's current layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the next activity a starts and returns its intent. */
    private static Intent next(Activity a) {
        // A one-element array lets the lambda store the intent it polled, since a lambda cannot
        // assign a local variable. getNextStartedActivity removes the intent from the queue, so
        // two calls to next read two different starts.
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        return i[0];
    }

    private static void assertStarts(Activity a, Class<?> c) {
        // Compares class names, so it does not matter whether the intent was built from a Class or
        // a component name.
        assertEquals(c.getName(), next(a).getComponent().getClassName());
    }

    /**
     * Logs in a fresh account with an empty user name and sets its parent to id, which makes it
     * one more invited friend of id. Callers ignore the returned msg.
     */
    private static String addFriend(String id) throws Exception {
        String token = post("user/login", "userName", "").getJSONObject("data").getString("token");
        return post("user/updateParent", "token", token, "parent", id).getString("msg");
    }

    @Test
    public void coinCentreClaimsTaskAndLinksOut() throws Exception {
        // One watch and one friend set up the expected numbers: a single watch shows as 1000
        // coins, and one friend makes task 1 claimable while task 2 stays unfinished.
        JSONObject me = loginNewUser(null);
        String token = me.getString("token");
        post("shipin/watch", "token", token);
        addFriend(me.getString("id"));
        YuanBaoActivity a = Robolectric.buildActivity(YuanBaoActivity.class).setup().get();
        TextView first = a.findViewById(R.id.mlingqu_1), coins = a.findViewById(R.id.mYuanbao_tv);
        waitFor(() -> "待领取".equals(first.getText().toString()) && "1000".equals(coins.getText().toString()));
        assertEquals("我的元宝，今日已赚 1000>", text(a, R.id.mToday_yizhuan));
        // The test expects 1000 coins to be shown as worth 0.10. That is 10000 coins per unit, the
        // same rate that turns the 300000 balance in withdrawChosenAmount into the 30 it
        // withdraws.
        assertEquals("价值0.10元", text(a, R.id.mMoney_tv));

        // no account bound: withdrawal offers binding instead
        a.findViewById(R.id.tixian_lv).performClick();
        assertTrue(dialogShows("请先绑定收款账号"));
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即绑定").performClick();
        assertStarts(a, AliPayActivity.class);
        // The account is bound on the server only, so the open screen still thinks nothing is
        // bound until it refreshes.
        post("user/bindalipay", "token", token, "alipay_num", "13800000000", "true_name", "张三");

        // the second friend has not joined: the server's refusal is shown
        assertEquals("未完成", text(a, R.id.mlingqu_2));
        a.findViewById(R.id.mlingqu_2).performClick();
        // Sends the same task-2 claim the click just made, to get the backend's refusal text to
        // compare with the toast.
        String err = post("user/renwusingstate", "token", token, "renwuid", "2").getString("msg");
        waitFor(() -> err.equals(ShadowToast.getTextOfLatestToast()));

        first.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedWalletDialog);
        Dialog red = ShadowDialog.getLatestDialog();
        // The claim opens a red-wallet dialog for 5000 coins; closing it with the radio button
        // must add them, taking 1000 to 6000.
        assertEquals("5000元宝", ((TextView) red.findViewById(R.id.mMoney_tv)).getText().toString());
        red.findViewById(R.id.mRadio_button).performClick();
        assertFalse(red.isShowing());
        waitFor(() -> "6000".equals(coins.getText().toString()) && "已领取".equals(first.getText().toString()));
        // After the claim the task button reads as claimed and is disabled, so it cannot be
        // claimed twice.
        assertFalse(first.isEnabled());

        // the refresh after the claim brought the bound account
        a.findViewById(R.id.tixian_lv).performClick();
        assertStarts(a, TixianActivity.class);
        a.findViewById(R.id.mQianDao_lv).performClick();
        Intent sing = next(a);
        assertEquals(SingActivity.class.getName(), sing.getComponent().getClassName());
        // The sign-in screen is started with both counts as extras;
        // signInCountsVideosAndKeepsLimits builds it from the same two keys.
        assertTrue(sing.hasExtra("singnum") && sing.hasExtra("todaynum"));
        a.findViewById(R.id.ok_button).performClick();
        assertStarts(a, QrCodeActivity.class);
    }

    @Test
    public void signInCountsVideosAndKeepsLimits() throws Exception {
        String token = loginNewUser(null).getString("token");
        // Eight rewarded-video watches, which the screen shows as "8 / 10" when given todaynum 8.
        for (int i = 0; i < 8; i++) {
            post("shipin/watchjilishipin2", "token", token);
        }
        SingActivity a = Robolectric.buildActivity(SingActivity.class,
                new Intent().putExtra("todaynum", 8)).setup().get();
        TextView button = a.findViewById(R.id.ok_button);
        View lv = a.findViewById(R.id.ok_button_lv);
        assertEquals("立即签到 8 / 10", button.getText().toString());
        assertEquals("0", text(a, R.id.myiqiandao_num_tv));
        // Checks that an ad view was added to the container before any sign-in click.
        waitFor(() -> ((ViewGroup) a.findViewById(R.id.adContainer)).getChildCount() > 0);

        // The first click at 8 only raises the count to 9 / 10. The second click, at 9, completes
        // the sign-in, which disables the button area and marks day 1.
        lv.performClick();
        waitFor(() -> "立即签到 9 / 10".equals(button.getText().toString()));
        lv.performClick();
        waitFor(() -> !lv.isEnabled());
        assertEquals("今日签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("今日已签到 ", button.getText().toString());
        assertEquals("1", text(a, R.id.myiqiandao_num_tv));
        assertFalse(a.findViewById(R.id.mwai_1_lv).isEnabled());
        assertEquals(View.VISIBLE, a.findViewById(R.id.mduihao1_im).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.mtext1_tv).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.mduihao2_im).getVisibility());
        // A third click on the disabled area must still answer with the daily-limit toast.
        lv.performClick();
        assertEquals("今日已经最多", ShadowToast.getTextOfLatestToast());

        // seven days signed: every slot marked and no more sign-ins
        SingActivity full = Robolectric.buildActivity(SingActivity.class,
                new Intent().putExtra("singnum", 9)).setup().get();
        assertEquals("9", text(full, R.id.myiqiandao_num_tv));
        assertEquals(View.VISIBLE, full.findViewById(R.id.mduihao7_im).getVisibility());
        full.findViewById(R.id.ok_button_lv).performClick();
        assertEquals("已签到7日", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawChosenAmount() throws Exception {
        JSONObject me = loginNewUser(null);
        String token = me.getString("token");
        // Six friends let user/jiesuo unlock past the daily cap. Without that, the 300 watches
        // would not all pay: 300 × 1000 = 300000, the balance checked below.
        for (int i = 0; i < 6; i++) {
            addFriend(me.getString("id"));
        }
        post("user/jiesuo", "token", token);
        for (int i = 0; i < 300; i++) {
            post("shipin/watch", "token", token);
        }
        JSONObject user = post("user/bindalipay", "token", token, "alipay_num", "13800000000", "true_name", "张三");
        // Stores the server's user record, which includes the bound account, in the local session,
        // so the screen reads the account when it starts.
        UserManager.getInstance().login(user.getJSONObject("data").toJSONString());
        TixianActivity a = Robolectric.setupActivity(TixianActivity.class);
        View m30 = a.findViewById(R.id.mtixian_money30), m50 = a.findViewById(R.id.mtixian_money50);
        assertEquals("300000", text(a, R.id.mMoney_Big_tv));
        assertEquals("提现至支付宝:13800000000", text(a, R.id.mAli_num_tv));
        // The selected amount's button is disabled; 30 is selected first, and choosing 50
        // re-enables 30 and disables 50.
        assertFalse(m30.isEnabled());

        // 50 is more than the balance: the server's message shows
        m50.performClick();
        assertTrue(m30.isEnabled());
        assertFalse(m50.isEnabled());
        a.findViewById(R.id.mOk_button_tv).performClick();
        // Repeats the 50 withdrawal directly to get the server's refusal text that the dialog must
        // show.
        String err = post("tixian/tixian", "token", token, "money", "50").getString("msg");
        waitFor(() -> dialogShows(err));

        m30.performClick();
        assertFalse(m30.isEnabled());
        a.findViewById(R.id.mOk_button_tv).performClick();
        // Withdrawing 30 empties the 300000 balance, so the label must fall to 0 before the
        // success dialog is checked.
        waitFor(() -> "0".equals(text(a, R.id.mMoney_Big_tv)));
        assertTrue(dialogShows("提现成功"));
    }

    @Test
    public void messagesTabOpensWelfareAndAssistant() throws Exception {
        loginNewUser(null);
        MainActivity host = Robolectric.setupActivity(MainActivity.class);
        host.findViewById(R.id.tab_xiaoxi).performClick();
        // The messages tab's title bar loads after the click, so the test waits until right_text
        // exists before reading it.
        waitFor(() -> host.findViewById(R.id.right_text) != null);
        TextView clear = host.findViewById(R.id.right_text);
        assertEquals("清除未读", clear.getText().toString());
        clear.performClick();
        assertEquals("已清除", ShadowToast.getTextOfLatestToast());
        host.findViewById(R.id.myuanbao_layout).performClick();
        assertStarts(host, FuLiSheActivity.class);
        host.findViewById(R.id.mdaintao_layout).performClick();
        assertStarts(host, ZhuSHouActivity.class);

        FuLiSheActivity fuli = Robolectric.setupActivity(FuLiSheActivity.class);
        // Both welfare entries lead to the coin centre, and both assistant entries lead to the
        // survey screen; each click is matched by one assertStarts.
        for (int id : new int[]{R.id.mqiandao_layout1, R.id.mqiandao_layout2}) {
            fuli.findViewById(id).performClick();
            assertStarts(fuli, YuanBaoActivity.class);
        }
        ZhuSHouActivity zhushou = Robolectric.setupActivity(ZhuSHouActivity.class);
        for (int id : new int[]{R.id.mzhushou_layout1, R.id.mzhushou_layout2}) {
            zhushou.findViewById(id).performClick();
            assertStarts(zhushou, NullDiaochaActivity.class);
        }
        assertEquals("问卷调查", text(Robolectric.setupActivity(NullDiaochaActivity.class), R.id.title));
    }

    @Test
    public void inviteShowsIdAsTextAndQrCode() throws Exception {
        String id = loginNewUser(null).getString("id");
        QrCodeActivity a = Robolectric.setupActivity(QrCodeActivity.class);
        assertEquals(id, text(a, R.id.mCode_tv));
        // Reads the generated QR image back as ARGB pixels, binarises them with ZXing and decodes
        // them. The decoded text must equal the user id shown as text above it.
        Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.mQrCode_im)).getDrawable()).getBitmap();
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        BinaryBitmap qr = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)));
        assertEquals(id, new QRCodeReader().decode(qr).getText());
    }
}
