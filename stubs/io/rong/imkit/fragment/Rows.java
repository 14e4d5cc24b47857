// Stand-in for the RongCloud IM kit (not served by any registry): the two-line rows of the kit's lists.
package io.rong.imkit.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/** Rows of {first line, second line}. */
class Rows extends ArrayAdapter<String[]> {

    Rows(Context context) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        String[] item = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item[0]);
        ((TextView) row.findViewById(android.R.id.text2)).setText(item[1]);
        return row;
    }

    /** What a message body shows: a text message's text (other kinds are not kept). */
    static String text(MessageContent content) {
        return content instanceof TextMessage ? ((TextMessage) content).getContent() : "";
    }
}
