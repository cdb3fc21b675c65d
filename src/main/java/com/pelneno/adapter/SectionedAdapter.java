package com.pelneno.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Joins several adapters in one list, in the order they were added, each under a header row made
 * by getHeaderView (also for an empty caption). So the first row of a section's adapter sits one
 * position after the section's header. Header rows can't be tapped.
 */
public abstract class SectionedAdapter extends BaseAdapter {

	private static final int TYPE_HEADER = 0;

	/** Caption to adapter; adding a caption again replaces its adapter in place. */
	private final Map<String, Adapter> sections = new LinkedHashMap<String, Adapter>();

	protected abstract View getHeaderView(String caption, int index, View convertView,
			ViewGroup parent);

	public void addSection(String caption, Adapter adapter) {
		sections.put(caption, adapter);
	}

	/**
	 * Nothing happens when no section has this caption.
	 */
	public void deleteSection(String caption) {
		sections.remove(caption);
	}

	@Override
	public int getCount() {
		int count = 0;
		for (Adapter adapter : sections.values()) {
			count += adapter.getCount() + 1;
		}
		return count;
	}

	/**
	 * A header row gives its caption; any other row gives its section adapter's item.
	 */
	@Override
	public Object getItem(int position) {
		for (Map.Entry<String, Adapter> section : sections.entrySet()) {
			if (position == 0) {
				return section.getKey();
			}
			int size = section.getValue().getCount() + 1;
			if (position < size) {
				return section.getValue().getItem(position - 1);
			}
			position -= size;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEmpty() {
		for (Adapter adapter : sections.values()) {
			if (!adapter.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) != TYPE_HEADER;
	}

	/**
	 * The list reads the number of view types only when the adapter is set, and sections may be
	 * added later; so only headers are recycled, and a section's rows are always made afresh by
	 * its adapter.
	 */
	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		for (Adapter adapter : sections.values()) {
			if (position == 0) {
				return TYPE_HEADER;
			}
			int size = adapter.getCount() + 1;
			if (position < size) {
				return IGNORE_ITEM_VIEW_TYPE;
			}
			position -= size;
		}
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int index = 0;
		for (Map.Entry<String, Adapter> section : sections.entrySet()) {
			if (position == 0) {
				return getHeaderView(section.getKey(), index, convertView, parent);
			}
			int size = section.getValue().getCount() + 1;
			if (position < size) {
				return section.getValue().getView(position - 1, convertView, parent);
			}
			position -= size;
			index++;
		}
		return null;
	}
}
