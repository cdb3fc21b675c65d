// Replacement for the com.custom.vg.list widget library, which no registry serves:
// the adapter type that CustomListView takes.
package com.custom.vg.list;

import android.widget.BaseAdapter;

public abstract class CustomAdapter extends BaseAdapter {
}
