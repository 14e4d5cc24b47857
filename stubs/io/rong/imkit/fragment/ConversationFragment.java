// Stand-in for the RongCloud IM kit (not served by any registry): one conversation, named by the
// host activity's rong://<package>/conversation/<type>?targetId= URI: its kept messages, an input
// that sends typed text, the voice toggle (no recorder here) and the "+" plugin panel.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.List;

public class ConversationFragment extends Fragment {

    private Uri uri;
    private ConversationType type;
    private String targetId;
    private Rows rows;
    private ListView list;
    private EditText input;
    private LinearLayout pluginPanel;
    private final Runnable refresher = this::refresh;

    /** Names the conversation when the host activity's intent doesn't. */
    public void setUri(Uri uri) {
        this.uri = uri;
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fragment_conversation, container, false);
        list = view.findViewById(R.id.rc_list);
        rows = new Rows(inflater.getContext());
        list.setAdapter(rows);
        input = view.findViewById(R.id.rc_edit_text);
        pluginPanel = view.findViewById(R.id.rc_plugin_panel);
        view.findViewById(R.id.rc_send_toggle).setOnClickListener(v -> send());
        view.findViewById(R.id.rc_plugin_toggle).setOnClickListener(v ->
                pluginPanel.setVisibility(pluginPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (readUri()) {
            RongIM.getInstance().clearMessagesUnreadStatus(type, targetId);
            fillPlugins();
        }
        RongIM.getInstance().addChangeListener(refresher);
        refresh();
    }

    @Override
    public void onStop() {
        RongIM.getInstance().removeChangeListener(refresher);
        super.onStop();
    }

    private boolean readUri() {
        Uri u = uri != null ? uri : getActivity() == null ? null : getActivity().getIntent().getData();
        if (u == null) {
            return false;
        }
        type = ConversationType.fromName(u.getLastPathSegment());
        targetId = u.getQueryParameter("targetId");
        return type != null && !TextUtils.isEmpty(targetId);
    }

    private void refresh() {
        if (rows == null || !readUri()) {
            return;
        }
        rows.clear();
        RongIM.getInstance().getHistoryMessages(type, targetId, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                for (Message m : messages) {
                    UserInfo sender = RongIM.getInstance().getUserInfo(m.getSenderUserId());
                    String name = sender != null && !TextUtils.isEmpty(sender.getName()) ? sender.getName() : m.getSenderUserId();
                    // Every message becomes one row of sender name, text and portrait, whatever
                    // its kind, unlike the RongCloud kit, which draws image, voice and file
                    // messages with their own item views.
                    rows.add(new String[]{name, Rows.text(m.getContent()), Rows.portrait(sender)});
                }
                list.setSelection(rows.getCount() - 1);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // not signed in: nothing to show
            }
        });
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty() || !readUri()) {
            return;
        }
        Message message = Message.obtain(targetId, type, TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                input.setText("");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Toast.makeText(getActivity(), getString(R.string.rc_send_failed, errorCode.name()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void fillPlugins() {
        pluginPanel.removeAllViews();
        for (DefaultExtensionModule module : RongIM.getExtensionModules()) {
            for (IPluginModule plugin : module.getPluginModules(type)) {
                // Each plugin is only a plain titled button added to the panel, unlike the
                // RongCloud kit, which shows its plugins as icons with titles in a grid.
                Button button = new Button(getActivity());
                button.setText(plugin.obtainTitle(getActivity()));
                button.setOnClickListener(v -> plugin.onClick(this));
                pluginPanel.addView(button);
            }
        }
    }
}
