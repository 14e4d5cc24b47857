// Stand-in for the RongCloud IM kit (not served by any registry): the list of the signed-in user's
// conversations (portrait, name, unread count, last message); a tap opens the conversation.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the RongIM conversations whose types the URI names and rebuilds the list on each RongIM
 * change between onStart and onStop; tapping a row starts that conversation.
 */
public class ConversationListFragment extends Fragment {

    private Uri uri;
    private Rows rows;
    private final List<Conversation> shown = new ArrayList<>();
    private final Runnable refresher = this::refresh;

    /** rong://<package>/conversationList?<type name>=false...: the types named are listed (all but chat rooms if none). */
    public void setUri(Uri uri) {
        this.uri = uri;
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fragment_conversation_list, container, false);
        ListView list = view.findViewById(R.id.rc_list);
        rows = new Rows(inflater.getContext());
        list.setAdapter(rows);
        list.setEmptyView(view.findViewById(R.id.rc_empty));
        list.setOnItemClickListener((parent, row, position, id) -> {
            Conversation c = shown.get(position);
            RongIM.getInstance().startConversation(getActivity(), c.getConversationType(), c.getTargetId(), c.getConversationTitle());
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        RongIM.getInstance().addChangeListener(refresher);
        refresh();
    }

    @Override
    public void onStop() {
        RongIM.getInstance().removeChangeListener(refresher);
        super.onStop();
    }

    private void refresh() {
        if (rows == null) {
            return;
        }
        shown.clear();
        rows.clear();
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                for (Conversation c : conversations) {
                    if (listed(c.getConversationType())) {
                        shown.add(c);
                        String unread = c.getUnreadMessageCount() > 0 ? " (" + c.getUnreadMessageCount() + ")" : "";
                        UserInfo info = c.getConversationType() == Conversation.ConversationType.PRIVATE
                                ? RongIM.getInstance().getUserInfo(c.getTargetId()) : null;
                        rows.add(new String[]{c.getConversationTitle() + unread, Rows.text(c.getLatestMessage()), Rows.portrait(info)});
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // not signed in: nothing to list
            }
        });
    }

    private boolean listed(Conversation.ConversationType type) {
        if (uri == null || uri.getQueryParameterNames().isEmpty()) {
            return type != Conversation.ConversationType.CHATROOM;
        }
        // Only the parameter names count here. The value after each name is ignored; in the
        // RongCloud kit that value says whether conversations of that type are aggregated into one
        // row.
        return uri.getQueryParameterNames().contains(type.getName());
    }
}
