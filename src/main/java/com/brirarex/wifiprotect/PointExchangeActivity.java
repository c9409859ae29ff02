/*
 * Shows the user's point balance and lets them trade points for phone top-ups worth 5, 10, 20 or
 * 50 yuan. The goods list and the balance come from two background requests, and the results fill
 * `goods`, `buttonGoods` and `userScore` on the UI thread. One click listener handles all four
 * buttons. If the slot's good is missing or costs more than the balance, a dialog offers to open
 * the app wall tab. Otherwise it asks for a phone number, checks its format, and posts an exchange
 * order. After a successful order the balance is fetched again.
 */
package com.brirarex.wifiprotect;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brirarex.fk.R;
import com.brirarex.wifiprotect.json.api.AccountInfoResponse;
import com.brirarex.wifiprotect.json.api.ExchangeOrderRequest;
import com.brirarex.wifiprotect.json.api.ExchangeOrderResponse;
import com.brirarex.wifiprotect.json.api.GoodsExchangeResponse;
import com.brirarex.wifiprotect.network.JsonRequestBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PointExchangeActivity extends AppCompatActivity {
    /**
     * Stays 0 until the first account response arrives, so clicks made before then always get the
     * not-enough-points dialog.
     */
    protected int userScore = 0;
    /**
     * Read from default shared preferences in onCreate, and empty if it was never stored. It is
     * sent with both the account query and the exchange order.
     */
    protected String uniqueId = "";
    /**
     * Stays null until the goods request succeeds. A null response from that request leaves it
     * null and leaves the buttons unmapped.
     */
    protected GoodsExchangeResponse.Good[] goods;
    // The good on each button (5, 10, 20, 50 yuan), placed by its price.
    protected GoodsExchangeResponse.Good[] buttonGoods = new GoodsExchangeResponse.Good[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_point_exchange);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0.0f);
        }

        // Must run before loadGoods and onResume, because the background tasks read `uniqueId`
        // when they execute.
        uniqueId = this.getUniqueId();
        loadGoods();

        View.OnClickListener goodsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Maps the clicked button to its `buttonGoods` slot, in the same order that
                // updateGoodsButtons fills the slots. Any other id falls back to slot 0.
                int index = 0;
                switch (view.getId()) {
                    case R.id.btnEx5yuan:
                        index = 0;
                        break;
                    case R.id.btnEx10yuan:
                        index = 1;
                        break;
                    case R.id.btnEx20yuan:
                        index = 2;
                        break;
                    case R.id.btnEx50yuan:
                        index = 3;
                        break;
                }
                // A null slot means no good with that price has been loaded yet. It is treated the
                // same as not having enough points. Example: `userScore` 800 and a good costing
                // 1000 shows this dialog.
                if (buttonGoods[index] == null || userScore < buttonGoods[index].getScore()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PointExchangeActivity.this);
                    builder.setTitle("您的积分不足");
                    builder.setMessage("是否要去赚取更多积分？");
                    builder.setPositiveButton("现在就去", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            StatService.onEvent(PointExchangeActivity.this, "GoAppWall", "Yes");
                            dialog.dismiss();

                            // Use this to jump to the App Wall tab.
                            Intent intent = new Intent(PointExchangeActivity.this, MainTabLayoutActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("tab", 1);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }
                    }).setNegativeButton("以后再去", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            StatService.onEvent(PointExchangeActivity.this, "GoAppWall", "No");
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PointExchangeActivity.this);
                    builder.setTitle("请输入要充值的手机号码");

                    final EditText input = new EditText(PointExchangeActivity.this);
                    builder.setView(input);
                    // The listener is null here on purpose. The real handler is attached in
                    // onShow, after the button exists. This stops the default auto-dismiss, so the
                    // dialog stays open when the number is invalid.
                    builder.setPositiveButton("确定", null);
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // Copies `index` into a final local so the nested listeners can capture it.
                    final int selectedIndex = index;
                    final AlertDialog dialog = builder.create();
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(final DialogInterface dialogInterface) {
                            Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                            b.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String phone = input.getText().toString();
                                    // Accepts exactly 11 digits that start with 1, followed by one
                                    // character from the bracket class. For example, "13812345678"
                                    // matches, and "1381234567" (10 digits) does not.
                                    Pattern pattern = Pattern.compile("^1[3|4|5|7|8][0-9]\\d{8}$");
                                    Matcher matcher = pattern.matcher(phone);

                                    if (matcher.matches()) {
                                        // The good's numeric id is sent as a string. The dialog is
                                        // closed only after the order task has started.
                                        exchangePoints(phone, Integer.toString(buttonGoods[selectedIndex].getId()));
                                        dialogInterface.dismiss();
                                    } else {
                                        // Clears the field and shows the format error as a hint,
                                        // keeping the dialog open for another try.
                                        input.setText("");
                                        input.setHint("您输入的手机号码格式不正确");
                                        input.requestFocus();
                                    }

                                }
                            });
                        }
                    });
                    dialog.show();
                }
            }
        };
        this.findViewById(R.id.btnEx5yuan).setOnClickListener(goodsClickListener);
        this.findViewById(R.id.btnEx10yuan).setOnClickListener(goodsClickListener);
        this.findViewById(R.id.btnEx20yuan).setOnClickListener(goodsClickListener);
        this.findViewById(R.id.btnEx50yuan).setOnClickListener(goodsClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the balance every time the screen becomes visible, including when the user
        // returns from earning points elsewhere.
        this.refreshUserScore();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Finishes on Up but still falls through to the superclass handler, so this
                // returns whatever the superclass returns.
                this.finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the goods list off the UI thread. onPostExecute then stores it and relabels the
     * buttons on the UI thread. A null response is silently ignored.
     */
    public void loadGoods() {
        AsyncTask<Void, Void, GoodsExchangeResponse> mGoodsTask =
                new AsyncTask<Void, Void, GoodsExchangeResponse>() {
                    @Override
                    protected GoodsExchangeResponse doInBackground(Void... voids) {
                        String url = "http://api.example/api/v1/exchange/goods/";
                        return new JsonRequestBuilder<GoodsExchangeResponse>()
                                .setRawUrl(url)
                                .setResponseType(GoodsExchangeResponse.class)
                                .addHeader("Content-Type", "application/json")
                                .get();
                    }

                    @Override
                    protected void onPostExecute(GoodsExchangeResponse res) {
                        if (res == null) {
                            return;
                        }
                        goods = res.getGoods();
                        updateGoodsButtons();
                    }
                };
        mGoodsTask.execute();
    }

    /**
     * Puts each good into the button slot that matches its price, and sets that button's text to
     * the good's point cost. Goods at other prices are skipped. If two goods share a price, the
     * later one wins. Assumes `goods` is non-null, which onPostExecute guarantees.
     */
    public void updateGoodsButtons() {
        for (GoodsExchangeResponse.Good good : goods) {
            int price = good.getPrice();
            switch (price) {
                case 5:
                    Button btn5yuan = (Button) findViewById(R.id.btnEx5yuan);
                    btn5yuan.setText(Integer.toString(good.getScore()));
                    buttonGoods[0] = good;
                    break;
                case 10:
                    Button btn10yuan = (Button) findViewById(R.id.btnEx10yuan);
                    btn10yuan.setText(Integer.toString(good.getScore()));
                    buttonGoods[1] = good;
                    break;
                case 20:
                    Button btn20yuan = (Button) findViewById(R.id.btnEx20yuan);
                    btn20yuan.setText(Integer.toString(good.getScore()));
                    buttonGoods[2] = good;
                    break;
                case 50:
                    Button btn50yuan = (Button) findViewById(R.id.btnEx50yuan);
                    btn50yuan.setText(Integer.toString(good.getScore()));
                    buttonGoods[3] = good;
                    break;
            }
        }
    }

    private String getUniqueId() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPref.getString("unique_id", "");
    }

    /**
     * Fetches account info with `uniqueId` as a query parameter. On success it updates `userScore`
     * and the balance label. A null response leaves the old score in place.
     */
    private void refreshUserScore() {
        AsyncTask<Void, Void, AccountInfoResponse> task = new AsyncTask<Void, Void, AccountInfoResponse>() {

            @Override
            protected AccountInfoResponse doInBackground(Void... params) {
                String baseUrl = "http://api.example/api/v1/account/";
                String url = baseUrl.concat("?unique_id=" + uniqueId);
                return new JsonRequestBuilder<AccountInfoResponse>()
                        .setRawUrl(url)
                        .setResponseType(AccountInfoResponse.class)
                        .addHeader("Content-Type", "application/json")
                        .get();
            }

            @Override
            protected void onPostExecute(AccountInfoResponse response) {
                if (response == null) {
                    return;
                }
                userScore = response.getUser_info().getScore();
                TextView txtUserPoint = (TextView) findViewById(R.id.txtUserPoint);
                txtUserPoint.setText(Integer.toString(userScore));
            }
        };
        task.execute();
    }

    /**
     * Posts an order with the phone number, `uniqueId` and good id. A null response or any
     * non-zero code shows the failure title. Code 0 shows success and starts a fresh balance
     * fetch, since the server-side score has changed.
     */
    private void exchangePoints(final String phoneNo, final String goodId) {
        new AsyncTask<Void, String, ExchangeOrderResponse>() {

            @Override
            protected ExchangeOrderResponse doInBackground(Void... voids) {
                ExchangeOrderRequest request = new ExchangeOrderRequest();
                request.setObject(phoneNo);
                request.setUnique_id(uniqueId);
                request.setGoods_id(goodId);
                return new JsonRequestBuilder<ExchangeOrderResponse>()
                        .setRawUrl("http://api.example/api/v1/exchange/order/")
                        .setResponseType(ExchangeOrderResponse.class)
                        .addHeader("Content-Type", "application/json")
                        .post(request);
            }

            @Override
            protected void onPostExecute(ExchangeOrderResponse response) {
                String msg = "";
                if (response == null || response.getCode() != 0) {
                    msg = "积分兑换失败！请重新兑换！";
                } else {
                    msg = "积分兑换成功！";
                    refreshUserScore();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(PointExchangeActivity.this);
                builder.setTitle(msg);
                builder.setPositiveButton("朕知道了", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }

        }.execute();
    }
}
