/*
 * Tests PointExchangeActivity against the API at api.example. setUp stores a new random unique_id
 * in the default preferences, so each test has an account of its own. open credits that account
 * through score/activity/, builds the activity and waits until it shows the score and the goods
 * prices. click presses a button and idles the main looper so that the dialog it opens exists,
 * title reads the latest dialog's title, and score reads the balance straight from the API;
 * Soushu8Test reuses it.
 */
package com.brirarex.wifiprotect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brirarex.fk.R;
import com.brirarex.wifiprotect.json.api.AccountInfoResponse;
import com.brirarex.wifiprotect.json.api.AddActivityScoreRequest;
import com.brirarex.wifiprotect.json.api.ExchangeOrderRequest;
import com.brirarex.wifiprotect.json.api.Response;
import com.brirarex.wifiprotect.network.JsonRequestBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    static final String API = "http://api.example/api/v1/";
    /**
     * JUnit makes a new instance for each test method, so each test gets a new UUID.
     */
    String id = UUID.randomUUID().toString();
    PointExchangeActivity shop;

    @Before
    public void setUp() {
        stubs.StubServer.start();
        // commit writes synchronously, so the id is stored before any activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("unique_id", id).commit();
    }

    static int score(String id) {
        // get() gives null when the request fails, and then this line throws NullPointerException,
        // which fails the test.
        return new JsonRequestBuilder<AccountInfoResponse>().setRawUrl(API + "account/?unique_id=" + id)
                .setResponseType(AccountInfoResponse.class).get().getUser_info().getScore();
    }

    void open(int credit) {
        AddActivityScoreRequest r = new AddActivityScoreRequest();
        r.setActivity("test");
        r.setScore(credit);
        r.setUnique_id(id);
        new JsonRequestBuilder<>().setRawUrl(API + "score/activity/").setResponseType(Response.class).post(r);
        shop = Robolectric.buildActivity(PointExchangeActivity.class).setup().get();
        // Waiting for both the score and the 5000 price on the 50-yuan button makes sure both
        // loads have finished.
        Wait.until("score and goods", () -> text(R.id.txtUserPoint).equals("" + credit)
                && text(R.id.btnEx50yuan).equals("5000"));
    }

    String text(int view) {
        return ((TextView) shop.findViewById(view)).getText().toString();
    }

    AlertDialog click(int view) {
        shop.findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String title() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void exchangesPointsForPhoneCredit() {
        open(600);
        // The prices are 500, 1000 and 2000; with 600 points only the first is affordable.
        assertEquals("500 1000 2000", text(R.id.btnEx5yuan) + " " + text(R.id.btnEx10yuan) + " "
                + text(R.id.btnEx20yuan));
        AlertDialog d = click(R.id.btnEx5yuan);
        EditText in = (EditText) shadowOf(d).getView();
        // Each bad number is rejected in turn: a second digit of 2, one digit short, one digit too
        // many, a country prefix, and a letter. Each must clear the field, set the error hint and
        // keep the dialog open.
        for (String bad : new String[] {"12800138000", "1380013800", "138001380001", "+8613800138000", "1380013800a"}) {
            in.setText(bad);
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals(bad, "", in.getText().toString());
            assertEquals("您输入的手机号码格式不正确", String.valueOf(in.getHint()));
            assertTrue(d.isShowing());
        }
        in.setText("13800138000");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 600 − 500 leaves 100, which must show on screen and be stored by the API.
        Wait.until("success and new score", () -> title().equals("积分兑换成功！")
                && text(R.id.txtUserPoint).equals("100"));
        assertEquals(100, score(id));
    }

    @Test
    public void tooFewPointsLeadToAppWall() {
        open(600);
        // The 10-yuan item costs 1000, more than the 600 points held.
        AlertDialog d = click(R.id.btnEx10yuan);
        assertEquals("您的积分不足", title());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(shop).getNextStartedActivity();
        assertEquals(MainTabLayoutActivity.class.getName(), i.getComponent().getClassName());
        // Tab 1 must be requested explicitly; 0 is only what getIntExtra returns when the extra is
        // missing.
        assertEquals(1, i.getIntExtra("tab", 0));
        assertTrue(shop.isFinishing());
    }

    @Test
    public void refusedExchangeShowsFailure() {
        open(500);
        AlertDialog d = click(R.id.btnEx5yuan);
        ExchangeOrderRequest r = new ExchangeOrderRequest(); // the points are spent elsewhere first
        r.setObject("13900139000");
        r.setUnique_id(id);
        // The order is posted with this test's unique_id, so the 500 points are spent before the
        // dialog sends its own order.
        r.setGoods_id("101");
        new JsonRequestBuilder<>().setRawUrl(API + "exchange/order/").setResponseType(Response.class).post(r);
        ((EditText) shadowOf(d).getView()).setText("15912345678");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until("failure dialog", () -> title().equals("积分兑换失败！请重新兑换！"));
        // 500 − 500 is 0, and the refused order takes nothing more.
        assertEquals(0, score(id));
    }
}
