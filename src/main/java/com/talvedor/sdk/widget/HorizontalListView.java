/*
 * Lays the adapter's views in a horizontal LinearLayout inside the scroll view, with the scrollbar
 * hidden. setAdapter moves the data observer to the new adapter and fills the row, and later data
 * changes refill it through that observer. fill passes the existing child at each position as the
 * convertView, swaps it only when the adapter returns a different view, and then trims the extras.
 */
package com.talvedor.sdk.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of an adapter's views that scrolls sideways (the chat tabs). The row is rebuilt when the
 * adapter's data changes; a tap reaches the OnItemClickListener with its position.
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;
    private BaseAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Both notifications refill the row from the adapter's current count.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(BaseAdapter adapter) {
        // Unregistering the old adapter first stops its later changes from rebuilding this row
        // once it has been replaced.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private void fill() {
        // A null adapter gives a count of 0, so the loop is skipped and the trimming below removes
        // every child.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < row.getChildCount() ? row.getChildAt(i) : null;
            View child = adapter.getView(i, old, row);
            if (child != old) {
                if (old != null) {
                    // Removing and then inserting at the same index keeps later children in place:
                    // old child 2 is swapped for the new view at 2.
                    row.removeViewAt(i);
                }
                row.addView(child, i);
            }
            // Each fill sets a fresh listener, so a reused view reports its current position.
            final int position = i;
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The AdapterView argument is null, so listeners must not use it; the id
                        // is read from the adapter field when the click happens.
                        onItemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
                    }
                }
            });
        }
        // Drops the children beyond count: going from 5 items to 3 removes the view at index 3
        // twice.
        while (row.getChildCount() > count) {
            row.removeViewAt(count);
        }
    }
}
