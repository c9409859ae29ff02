/*
 * Shows a scrolling news list fetched with fetchNews("toutiao"), with pull-to-refresh and paging.
 * The activity owns the items list and hands the same instance to the adapter, so refresh results
 * written here and pages appended by the adapter both show after notifyDataSetChanged. A refresh
 * replaces the whole list. Paging asks for items after the last item's rowkey and appends them.
 * Tapping a row opens ToutiaoDetailActivity with the item's url.
 */
package com.brirarex.wifiprotect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.brirarex.fk.R;
import com.brirarex.wifiprotect.core.AlipayLauncher;
import com.brirarex.wifiprotect.json.api.ToutiaoResponse;
import com.brirarex.wifiprotect.network.ApiFactory;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ToutiaoActivity extends DonatableActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final Logger log = Logger.getLogger(ToutiaoActivity.class);

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private ToutiaoAdapter adapter;
    /**
     * Shared with the adapter by reference, so it must only be cleared and refilled, never swapped
     * for a new list.
     */
    private List<ToutiaoResponse.Item> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toutiao);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0.0F);
        }

        // Must run after setContentView, and before setupRecyclerView uses the bound views.
        ButterKnife.bind(this);

        setupRecyclerView();
        loadData();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * No id is given here; ToutiaoActivity_ViewBinding connects the fbDonate view to this method.
     */
    @OnClick
    public void onFbDonateClick() {
        StatService.onEvent(this, "DonateFloating", "DonateFloating", 1);

        // donate runs only when Alipay is installed. Otherwise the user gets a toast.
        if (AlipayLauncher.isAlipayInstalled(this))
            donate();
        else
            Toast.makeText(getApplicationContext(), "谢谢大爷！\n由于您没有安装支付宝，暂时不能打赏。",
                    Toast.LENGTH_LONG).show();
    }

    private void setupRecyclerView() {
        mSwipeRefresh.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the activity's own list, not a copy.
        mRecyclerView.setAdapter(adapter = new ToutiaoAdapter(this, items));
    }

    private void loadData() {
        // The first load reuses the refresh path.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        ApiFactory.createApi().fetchNews("toutiao").enqueue(new Callback<ToutiaoResponse>() {
            @Override
            public void onResponse(Call<ToutiaoResponse> call, Response<ToutiaoResponse> response) {
                ToutiaoResponse body = response.body();
                // A response without a body or data leaves the current list as it is.
                if (body != null && body.data != null) {
                    items.clear();
                    items.addAll(body.data);
                    adapter.notifyDataSetChanged();
                }
                // The spinner stops on every outcome: new data, an empty body, or the failure
                // callback.
                mSwipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ToutiaoResponse> call, Throwable t) {
                log.warn(t);
                mSwipeRefresh.setRefreshing(false);
            }
        });
    }

    static class ToutiaoAdapter extends RecyclerView.Adapter<ToutiaoAdapter.ToutiaoViewHolder> {
        private Context context;
        private List<ToutiaoResponse.Item> items;
        /**
         * True while a page request is in flight; both callbacks clear it.
         */
        private boolean loading;

        private ToutiaoAdapter(Context context, List<ToutiaoResponse.Item> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public ToutiaoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ToutiaoViewHolder(LayoutInflater.from(context).inflate(
                    R.layout.item_toutiao, parent, false));
        }

        @Override
        public void onBindViewHolder(ToutiaoViewHolder holder, int position) {
            final ToutiaoResponse.Item item = items.get(position);
            // Three layouts share one item view; each branch shows one container and hides the
            // other two, because a recycled holder may still show a different layout.
            if (item.ispicnews == 1) {
                holder.itemPic.setVisibility(View.GONE);
                holder.itemHot.setVisibility(View.GONE);
                holder.itemLbimg.setVisibility(View.VISIBLE);

                holder.lbTitle.setText(item.topic);
                // Only the first lbimg entry is shown.
                Glide.with(context).load(item.lbimg.get(0).src).into(holder.lbImg);
            } else {
                // The count field, not the list size, picks the single-image layout when it is
                // below 3.
                if (item.miniimg_size < 3) {
                    holder.itemPic.setVisibility(View.GONE);
                    holder.itemHot.setVisibility(View.VISIBLE);
                    holder.itemLbimg.setVisibility(View.GONE);

                    holder.hotTitle.setText(item.topic);
                    Glide.with(context).load(item.miniimg.get(0).src).into(holder.hotImg);
                } else {
                    holder.itemPic.setVisibility(View.VISIBLE);
                    holder.itemLbimg.setVisibility(View.GONE);
                    holder.itemHot.setVisibility(View.GONE);

                    holder.picTitle.setText(item.topic);
                    // Each image is guarded by the real list size, not by miniimg_size; a view left
                    // without one is cleared.
                    if (item.miniimg.size() > 0)
                        Glide.with(context).load(item.miniimg.get(0).src).into(holder.picImg1);
                    else
                        holder.picImg1.setImageDrawable(null);
                    if (item.miniimg.size() > 1)
                        Glide.with(context).load(item.miniimg.get(1).src).into(holder.picImg2);
                    else
                        holder.picImg2.setImageDrawable(null);
                    if (item.miniimg.size() > 2)
                        Glide.with(context).load(item.miniimg.get(2).src).into(holder.picImg3);
                    else
                        holder.picImg3.setImageDrawable(null);
                }
            }

            // The listener is set again on every bind, so a recycled row opens the item it shows
            // now, captured through the final local.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ToutiaoDetailActivity.class);
                    intent.putExtra("URL", item.url);
                    intent.putExtra("from", "toutiao");
                    context.startActivity(intent);
                }
            });

            // Binding the second-to-last row starts fetching the next page, unless one is still on
            // its way. A list with one item never triggers this.
            if (position == getItemCount() - 2 && !loading) {
                // Example: with 20 items, binding position 18 asks for the page after the rowkey
                // of item 19.
                loadMore();
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        void loadMore() {
            loading = true;
            // The page cursor is the rowkey of the current last item; the trigger needs at least
            // two items, so the list is not empty here.
            ApiFactory.createApi().fetchNewsFrom("toutiao", items.get(items.size() - 1).rowkey)
                    .enqueue(new Callback<ToutiaoResponse>() {
                        @Override
                        public void onResponse(Call<ToutiaoResponse> call, Response<ToutiaoResponse> response) {
                            loading = false;
                            ToutiaoResponse data = response.body();
                            if (data != null && data.data != null) {
                                // New items are appended after the existing ones; a missing body
                                // or data only clears the loading flag.
                                items.addAll(data.data);
                                ToutiaoAdapter.this.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(Call<ToutiaoResponse> call, Throwable t) {
                            loading = false;
                            log.warn(t);
                        }
                    });
        }

        static class ToutiaoViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.itemLbimg)
            View itemLbimg;
            @BindView(R.id.textViewLbTitle)
            TextView lbTitle;
            @BindView(R.id.imageViewLbImg)
            ImageView lbImg;
            @BindView(R.id.itemHot)
            View itemHot;
            @BindView(R.id.textViewHotTitle)
            TextView hotTitle;
            @BindView(R.id.imageViewHotImg)
            ImageView hotImg;
            @BindView(R.id.itemPic)
            View itemPic;
            @BindView(R.id.textViewPicTitle)
            TextView picTitle;
            @BindView(R.id.imageViewPicImg1)
            ImageView picImg1;
            @BindView(R.id.imageViewPicImg2)
            ImageView picImg2;
            @BindView(R.id.imageViewPicImg3)
            ImageView picImg3;

            ToutiaoViewHolder(View view) {
                super(view);
                // Fills the @BindView fields above through the matching _ViewBinding class.
                ButterKnife.bind(this, view);
            }
        }
    }
}
