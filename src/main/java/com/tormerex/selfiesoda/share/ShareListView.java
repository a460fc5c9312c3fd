/*
 * Builds a horizontal strip of equal-width text cells, one per share item, and passes a tapped
 * cell's item to the listener given to setShareClickListener. The listener field is read only when
 * a cell is tapped, not when the cells are built, so it may be set before or after the list.
 */
package com.tormerex.selfiesoda.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lm.components.share.ShareItem;

import java.util.List;

/**
 * A row of share platforms; a tap on one tells the listener.
 */
public class ShareListView extends LinearLayout {
    private ShareClickListener listener;

    public ShareListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShareItemList(List<ShareItem> items) {
        // Clears the earlier cells so that a repeated call replaces the strip instead of adding to
        // it.
        removeAllViews();
        for (final ShareItem item : items) {
            TextView platform = new TextView(getContext());
            platform.setText(item.getShareType().label);
            platform.setGravity(Gravity.CENTER);
            platform.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onShareItemClick(item);
                }
            });
            // Width 0 with weight 1 splits the row evenly; with three items, each cell gets a
            // third of the width.
            addView(platform, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setShareClickListener(ShareClickListener listener) {
        this.listener = listener;
    }

    public interface ShareClickListener {
        void onShareItemClick(ShareItem shareItem);
    }
}
