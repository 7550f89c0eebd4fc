/*
 * Robolectric test that wraps a CommonAdapter of three strings in a HeaderAndFooterWrapper with
 * two header views and lays the list out in a fixed 480 by 800 RecyclerView. It checks the order
 * of headers and items, the position convert receives, and the position passed to the item click
 * listener. The fixed size lets layout bind all five rows.
 */
package com.ixvetia.viewlibrary.adapter.recyclerview;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvetia.viewlibrary.adapter.recyclerview.base.ViewHolder;
import com.ixvetia.viewlibrary.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * Two header views then the items, as on the monitor-area detail screen: convert and the click
 * listener get the wrapper position, so the data index is position - 2.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeaderAndFooterWrapperTest {

    @Test
    public void itemsFollowTheHeadersAndReportTheWrapperPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final CommonAdapter<String> adapter = new CommonAdapter<String>(activity,
                android.R.layout.simple_list_item_1, new ArrayList<>(Arrays.asList("a", "b", "c"))) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                // The text joins the item with the position convert receives, so the text shows
                // which position that is.
                holder.setText(android.R.id.text1, s + position);
            }
        };
        HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper(adapter);
        TextView device = new TextView(activity);
        TextView video = new TextView(activity);
        wrapper.addHeaderView(device);
        wrapper.addHeaderView(video);
        // Single-element arrays let the anonymous listener record values, since it can only
        // capture final locals.
        final int[] clicked = {-1};
        final View[] clickedView = {null};
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                clicked[0] = position;
                clickedView[0] = view;
            }
        });

        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(wrapper);
        activity.setContentView(rv);
        // Measuring and laying out by hand with exact sizes makes the RecyclerView create and bind
        // its rows without a real window.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);

        // Two headers plus three items make five rows.
        assertEquals(5, wrapper.getItemCount());
        assertEquals(device, rv.findViewHolderForLayoutPosition(0).itemView);
        assertEquals(video, rv.findViewHolderForLayoutPosition(1).itemView);
        ViewHolder second = (ViewHolder) rv.findViewHolderForLayoutPosition(3);
        // Row 3 is the second item: the headers take rows 0 and 1, so "b" is bound with position
        // 3, giving "b3".
        assertEquals("b3", ((TextView) second.getView(android.R.id.text1)).getText().toString());

        second.getConvertView().performClick();
        assertEquals(3, clicked[0]);
        assertEquals(second.getConvertView(), clickedView[0]);
        // Subtracting the two headers maps wrapper position 3 back to data index 1.
        assertEquals("b", adapter.getItem(clicked[0] - 2));
    }
}
