// Replacement for the com.custom.vg.list widget library, which no registry serves: lays out its
// adapter's views left to right in rows that wrap at the view's width, with the given gaps, and
// calls the item listener (f.a, with no AdapterView) when an item is tapped.
package com.custom.vg.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CustomListView extends ViewGroup {
	private CustomAdapter adapter;
	private f listener;
	private int dividerHeight;
	private int dividerWidth;

	public CustomListView(Context context) {
		super(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDividerHeight(int height) {
		dividerHeight = height;
	}

	public void setDividerWidth(int width) {
		dividerWidth = width;
	}

	public void setOnItemClickListener(f listener) {
		this.listener = listener;
	}

	public void setAdapter(CustomAdapter adapter) {
		this.adapter = adapter;
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			final View child = adapter.getView(i, null, this);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.a(null, child, position, CustomListView.this.adapter.getItemId(position));
					}
				}
			});
			addView(child);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int limit = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : width;
		int x = 0, y = 0, rowHeight = 0, widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			if (x > 0 && x + child.getMeasuredWidth() > limit) {
				x = 0;
				y += rowHeight + dividerHeight;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth() + dividerWidth;
			widest = Math.max(widest, x - dividerWidth);
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(widest, widthMeasureSpec), resolveSize(y + rowHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (x > 0 && x + w > r - l) {
				x = 0;
				y += rowHeight + dividerHeight;
				rowHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + dividerWidth;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
