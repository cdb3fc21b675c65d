// Replacement for the com.custom.vg.list widget library, which no registry serves:
// the item-tap callback of CustomListView.
package com.custom.vg.list;

import android.view.View;
import android.widget.AdapterView;

public interface f {
	void a(AdapterView<?> parent, View view, int position, long id);
}
