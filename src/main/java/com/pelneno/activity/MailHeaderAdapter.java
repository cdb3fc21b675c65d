/*
 * Supplies section header views for the mail list. It reuses the recycled view when one is given,
 * otherwise inflates the header layout, and sets the caption as its text. The cast needs the
 * layout's root and any recycled view to be a TextView.
 */
package com.pelneno.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelneno.adapter.SectionedAdapter;
import com.pelneno.danshenyuehui.R;

class MailHeaderAdapter extends SectionedAdapter {
    final MailActivity activity;

    MailHeaderAdapter(MailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected View getHeaderView(String caption, int index, View convertView,
                                 ViewGroup parent) {
        TextView result = (TextView) convertView;
        if (convertView == null) {
            result = (TextView) activity.getLayoutInflater().inflate(R.layout.header, null);
        }
        result.setText(caption);
        return result;
    }

}
