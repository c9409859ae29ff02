/*
 * Drives ToutiaoActivity's news list and its detail screen. open builds the activity and waits
 * until the first page of ten items is loaded and at least three rows are laid out. title reads
 * the title from whichever of the three row sections is visible, and drag sends synthetic touches
 * for pull to refresh. item builds ToutiaoResponse.Item values with a chosen ispicnews and
 * miniimg_size, which the second test writes into the activity's private items list by reflection
 * to check which section each row shows. setUp starts a new Glide before each test, so an image
 * load left over from an earlier test cannot block this one.
 */
package com.brirarex.wifiprotect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brirarex.fk.R;
import com.brirarex.wifiprotect.json.api.ToutiaoResponse;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * Image and detail URLs start with this; the expected detail URL is this plus /news/tt1.html.
     */
    static final String FEED = "http://newswifiapi.dftoutiao.com";
    /**
     * Index i is the section expected for the item placed at position i in rowLayoutsAndPaging, in
     * the same order as the title ids in title().
     */
    static final int[] SECTIONS = {R.id.itemLbimg, R.id.itemHot, R.id.itemPic};

    @Before
    public void setUp() {
        stubs.StubServer.start();
        Wait.newGlide();
    }

    /**
     * The ListView comes back through the one-element array so the wait lambda can read it after
     * it is assigned.
     */
    static ToutiaoActivity open(ListView[] list) {
        ToutiaoActivity a = Robolectric.buildActivity(ToutiaoActivity.class).setup().get();
        list[0] = a.findViewById(R.id.recyclerView);
        // More than two children are needed because the first test reads rows 0 to 2 with
        // getChildAt.
        Wait.until("first page", () -> list[0].getCount() == 10 && list[0].getChildCount() > 2);
        return a;
    }

    static String title(View row) {
        // The title counts only if its parent section is VISIBLE; when no section is visible the
        // method returns null.
        for (int id : new int[]{R.id.textViewLbTitle, R.id.textViewHotTitle, R.id.textViewPicTitle})
            if (((View) row.findViewById(id).getParent()).getVisibility() == View.VISIBLE)
                return ((TextView) row.findViewById(id)).getText().toString();
        return null;
    }

    static void drag(View v, int action, float y) {
        // The touch is at x 100, height y, with down time and event time 0 and no meta state.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0));
    }

    @Test
    public void feedShowsRefreshesAndOpensDetail() {
        ListView[] list = new ListView[1];
        ToutiaoActivity a = open(list);
        View row0 = list[0].getChildAt(0), row1 = list[0].getChildAt(1), row2 = list[0].getChildAt(2);
        assertTrue(title(row0), title(row0).endsWith(" #1"));
        assertTrue(title(row2), title(row2).endsWith(" #3"));
        Wait.until("images", () -> ((ImageView) row0.findViewById(R.id.imageViewLbImg)).getDrawable() != null
                && ((ImageView) row1.findViewById(R.id.imageViewHotImg)).getDrawable() != null
                && ((ImageView) row2.findViewById(R.id.imageViewPicImg3)).getDrawable() != null);

        SwipeRefreshLayout swipe = a.findViewById(R.id.swipeRefresh);
        // The finger goes down at y 10, moves to 60 and then to 250, and lifts there: a 240 px
        // pull, which the next check expects to start a refresh.
        drag(swipe, MotionEvent.ACTION_DOWN, 10);
        drag(swipe, MotionEvent.ACTION_MOVE, 60);
        drag(swipe, MotionEvent.ACTION_MOVE, 250);
        drag(swipe, MotionEvent.ACTION_UP, 250);
        assertTrue(swipe.isRefreshing());
        Wait.until("refresh done", () -> !swipe.isRefreshing());
        // After the refresh the count is ten again, so a refresh replaces the list instead of
        // adding a page to it.
        assertEquals(10, list[0].getCount());

        list[0].getChildAt(1).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ToutiaoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(FEED + "/news/tt1.html", detail.getStringExtra("URL"));
        ToutiaoDetailActivity d = Robolectric.buildActivity(ToutiaoDetailActivity.class, detail).setup().get();
        // The detail screen is expected to place its WebView as the first child of the content
        // view.
        WebView web = (WebView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(FEED + "/news/tt1.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(d).clickMenuItem(android.R.id.home);
        assertTrue(d.isFinishing());
    }

    static ToutiaoResponse.Item item(int ispicnews, int miniimgSize) {
        ToutiaoResponse.Item it = new ToutiaoResponse.Item();
        // The topic joins both values, for example item(0, 2) gives "t02", so a title shows which
        // item a row bound.
        it.topic = "t" + ispicnews + miniimgSize;
        it.ispicnews = ispicnews;
        it.miniimg_size = miniimgSize;
        it.miniimg = new ArrayList<>();
        it.lbimg = new ArrayList<>();
        // Both image lists get three entries, enough for every layout, and all of them point at
        // one PNG on the feed host.
        for (int i = 0; i < 3; i++) {
            ToutiaoResponse.Image img = new ToutiaoResponse.Image();
            img.src = FEED + "/img/red.png";
            it.miniimg.add(img);
            it.lbimg.add(img);
        }
        return it;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void rowLayoutsAndPaging() throws Exception {
        ListView[] list = new ListView[1];
        ToutiaoActivity a = open(list);
        ListAdapter rows = list[0].getAdapter();

        // Binding the second-to-last row fetches the page after the last row's key.
        rows.getView(8, null, list[0]);
        // Paging adds a second page of ten, taking the count from 10 to 20.
        Wait.until("next page", () -> rows.getCount() == 20);
        assertTrue(title(rows.getView(10, null, list[0])).endsWith(" #11"));
        assertTrue(title(rows.getView(19, null, list[0])).endsWith(" #20"));

        // ispicnews wins; below three thumbnails one image, else three. A reused row is reset.
        Field f = ToutiaoActivity.class.getDeclaredField("items");
        f.setAccessible(true);
        List<ToutiaoResponse.Item> items = (List<ToutiaoResponse.Item>) f.get(a);
        // Positions 0, 1 and 2 get items meant for SECTIONS[0], [1] and [2] in turn, so section i
        // must be visible only where i equals the position.
        items.set(0, item(1, 3));
        items.set(1, item(0, 2));
        items.set(2, item(0, 3));
        View row = null;
        // Passing the previous row back in as convertView binds each layout over another one:
        // after nothing, 0 to 1, 1 to 2, 2 to 0, 0 to 2 and 2 to 1.
        for (int p : new int[]{0, 1, 2, 0, 2, 1}) {
            row = rows.getView(p, row, list[0]);
            assertEquals("t" + items.get(p).ispicnews + items.get(p).miniimg_size, title(row));
            for (int i = 0; i < 3; i++)
                assertEquals("row " + p + " section " + i, i == p ? View.VISIBLE : View.GONE,
                        row.findViewById(SECTIONS[i]).getVisibility());
        }
    }
}
