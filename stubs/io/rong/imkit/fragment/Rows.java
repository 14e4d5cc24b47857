// Stand-in for the RongCloud IM kit (not served by any registry): the rows of the kit's lists.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.rong.imkit.R;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/** Rows of {first line, second line, portrait URL or null}. */
class Rows extends ArrayAdapter<String[]> {

    Rows(Context context) {
        super(context, R.layout.rc_item_row, android.R.id.text1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        String[] item = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item[0]);
        ((TextView) row.findViewById(android.R.id.text2)).setText(item[1]);
        ImageView portrait = row.findViewById(R.id.rc_portrait);
        portrait.setContentDescription(item[2]);
        if (item[2] == null) {
            portrait.setImageDrawable(null);
        } else {
            Glide.with(getContext()).load(item[2]).into(portrait);
        }
        return row;
    }

    /** What a message body shows: a text message's text (other kinds are not kept). */
    static String text(MessageContent content) {
        return content instanceof TextMessage ? ((TextMessage) content).getContent() : "";
    }

    /** The portrait URL of a user's info, or null. */
    static String portrait(UserInfo info) {
        Uri uri = info == null ? null : info.getPortraitUri();
        return uri == null ? null : uri.toString();
    }
}
