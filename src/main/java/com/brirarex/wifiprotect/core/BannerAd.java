/*
 * Loads one banner ad for each instance. The constructor starts a background POST of an ADRequest
 * built from the activity, and the parsed AdResponse comes back to show on the main thread. show
 * adds an ImageView to the container found by id and loads the image into it with Glide; when the
 * ad has a link, a click opens it. Nothing is added when the request gives null, the ad has no
 * image, the container is missing, or the activity is finishing.
 */
package com.brirarex.wifiprotect.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirarex.wifiprotect.json.api.ADRequest;
import com.brirarex.wifiprotect.json.api.AdResponse;
import com.brirarex.wifiprotect.network.JsonRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Asks the ad server for a banner and shows its image in the container; a click opens its link.
 */
public class BannerAd {
    private final Activity activity;
    private final int containerId;

    public BannerAd(Activity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
        // Starts as soon as the object is built, on AsyncTask's default serial queue, so requests
        // from several banners run one after another.
        new AsyncTask<Void, Void, AdResponse>() {
            @Override
            protected AdResponse doInBackground(Void... voids) {
                return new JsonRequestBuilder<AdResponse>()
                        .setRawUrl("http://api.example/api/v1/ad/banner/")
                        .setResponseType(AdResponse.class)
                        .addHeader("Content-Type", "application/json")
                        .post(new ADRequest(BannerAd.this.activity));
            }

            @Override
            protected void onPostExecute(AdResponse ad) {
                show(ad);
            }
        }.execute();
    }

    private void show(final AdResponse ad) {
        // The container is looked up when the ad arrives, not at construction, so it only has to
        // exist by then.
        ViewGroup container = (ViewGroup) activity.findViewById(containerId);
        // A finishing activity gets no new view and no image load, since its screen is going away.
        if (ad == null || ad.getImage() == null || container == null || activity.isFinishing())
            return;
        ImageView imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        // The image takes the full width and its own height; setAdjustViewBounds keeps its aspect
        // ratio when it is scaled.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Glide.with(activity).load(ad.getImage()).into(imageView);
        if (ad.getLink() != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getLink())));
                }
            });
        }
    }
}
