/*
 * Runs a chat screen: the user's trimmed message is shown at once as a user row, then posted to
 * the server, and the reply arrives later as a robot row. All rows live in the chats list that the
 * adapter reads, and addChat is the one path that grows it, refreshes the list and scrolls to the
 * newest row. initData must run before any send, because addChat uses the adapter it creates.
 */
package com.rensavan.memorytrainer.activitys;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.Response;
import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.adapter.ChatAdapter;
import com.rensavan.memorytrainer.controller.UserManager;
import com.rensavan.memorytrainer.model.ChatModel;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.JsonUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 机器人: a chat with the app's robot. Each message is posted to the server, whose reply (text
 * and an optional link) is shown as the robot's row.
 */
public class ChatActivity extends NewBaseActivity {

    private ListView chatList;
    private EditText messageInput;
    private Button sendButton;
    private final List<ChatModel> chats = new ArrayList<>();
    private ChatAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initViews() {
        chatList = findViewById(R.id.lvChat);
        messageInput = findViewById(R.id.etMessage);
        sendButton = findViewById(R.id.btnSend);
        adjustNavigationBar(null, findViewById(R.id.llInput));
    }

    @Override
    protected void initData() {
        setTitleText("机器人");
        adapter = new ChatAdapter(this, chats);
        chatList.setAdapter(adapter);
        // The greeting is added after the adapter is attached, so it appears as the first robot
        // row.
        addChat(new ChatModel("你好，我是记忆小助手，想聊点什么？", false));
    }

    @Override
    protected void initListeners() {
        sendButton.setOnClickListener(v -> {
            String message = messageInput.getText().toString().trim();
            if (TextUtils.isEmpty(message)) {
                return;
            }
            // Clears the input before the request goes out, so a second tap finds an empty field
            // and sends nothing.
            messageInput.setText("");
            addChat(new ChatModel(message, true));
            sendMessage(message);
        });
    }

    private void addChat(ChatModel chat) {
        chats.add(chat);
        adapter.notifyDataSetChanged();
        // Selects the last index, e.g. with 3 rows it selects position 2, so the newest message
        // stays in view.
        chatList.setSelection(chats.size() - 1);
    }

    /**
     * Posts the message, signed like the other server calls; the reply is {code, text, url}.
     */
    private void sendMessage(String message) {
        HashMap<String, String> params = new HashMap<>();
        params.put("info", message);
        UserManager.post(getApplicationContext(), "chat", params, (Response.Listener<String>) response -> {
            // The reply can arrive after the screen has started closing; it is then dropped rather
            // than added to a list that is going away.
            if (isFinishing()) {
                return;
            }
            try {
                JSONObject object = new JSONObject(response);
                ChatModel chat = new ChatModel();
                chat.code = JsonUtils.getInt(object, "code");
                chat.url = JsonUtils.getString(object, "url");
                // With text "hi" and a non-empty url, the row reads "hi" with the url on its own
                // line below; an empty url adds nothing.
                chat.message = JsonUtils.getString(object, "text")
                        + (TextUtils.isEmpty(chat.url) ? "" : "\n" + chat.url);
                addChat(chat);
            } catch (Exception e) {
                e.printStackTrace();
                // A reply that cannot be parsed still gets an answer row, while a network failure
                // below only shows a toast and adds no row.
                addChat(new ChatModel("我没听懂，换个说法试试吧～", false));
            }
        }, error -> {
            if (!isFinishing()) {
                AppUtils.showToast(getApplicationContext(), "网络连接失败，请检查网络～");
            }
        });
    }
}
