/*
 * Tests the shared request handling through FriendActivity, which loads data as soon as it starts.
 * A valid session must show a loading dialog that is dismissed when the reply arrives. A session
 * holding a token the server rejects must show an expiry alert, and confirming it must log the
 * user out and end the process.
 */
package com.belnorex.diantaojisu.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belnorex.diantaojisu.AppTestBase;
import com.belnorex.diantaojisu.activity.FriendActivity;
import com.belnorex.diantaojisu.data.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;

public class HttpRequestTest extends AppTestBase {

    /**
     * Finds the shown dialog containing the loading text, or null; it may have been dismissed
     * since.
     */
    private static Dialog loading() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            ArrayList<View> found = new ArrayList<>();
            d.getWindow().getDecorView().findViewsWithText(found, "加载中...", View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void loadingShowsUntilTheReplyAndAnExpiredLoginLogsOut() throws Exception {
        int me = loginNewUser(null).getIntValue("id");
        Robolectric.setupActivity(FriendActivity.class);
        waitFor(() -> loading() != null && !loading().isShowing());

        // Replaces the stored session with the same id but a token the server will not accept.
        UserManager.getInstance().login("{\"id\":" + me + ",\"token\":\"expired\",\"parent\":1}");
        Robolectric.setupActivity(FriendActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog expired = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登陆失效，请重新登陆", ((TextView) expired.findViewById(android.R.id.message)).getText().toString());
        // The negative button confirms the expiry alert; idling runs its handler before the logout
        // and process kill are checked.
        expired.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
