/*
 * Feeds ChatModel messages to a ListView using two row layouts. Messages with isMine use
 * chat_item_right with the logged-in user's avatar, or a gray icon when logged out. Other messages
 * use chat_item_left with a robot icon, and their text goes through setUrlText. getView reuses a
 * convertView only when the row type stored in its tag matches, keeping the holder and the type
 * under two view-id tag keys.
 */
package com.rensavan.memorytrainer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.controller.UserManager;
import com.rensavan.memorytrainer.model.ChatModel;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.widget.CustomUrlTextView;

import java.util.List;

public class ChatAdapter extends BaseAdapter {

    private static final int TYPE_MINE = 0;
    private static final int TYPE_OTHER = 1;

    private Context context;

    private List<ChatModel> chats;

    public ChatAdapter(Context context, List<ChatModel> chats) {
        this.context = context;
        this.chats = chats;
    }

    //适配器通过这个方法来确定一共有多少个条目
    @Override
    public int getCount() {
        return chats.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself rather than the ChatModel.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {//根据返回值区分类型
        // Must cover both values getItemViewType returns, 0 and 1, so the ListView keeps separate
        // recycle pools.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (chats.get(position).isMine) {
            return TYPE_MINE;
        } else {
            return TYPE_OTHER;
        }
    }

    class ChatViewHolder {
        ImageView civHead;


        CustomUrlTextView tvMsg;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ChatViewHolder viewHolder;
        ChatModel chat = chats.get(position);
        // The row type is stored under the civHead tag key and the holder under the tvMsg key. A
        // recycled view of the other type is dropped and a new layout is inflated.
        if (convertView != null && ((int) convertView.getTag(R.id.civHead)) == type) {

            viewHolder = (ChatViewHolder) convertView.getTag(R.id.tvMsg);
        } else {
            viewHolder = new ChatViewHolder();
            switch (type) {
                case TYPE_MINE://传进来的是0 就是我 我说的话就显示右边的条目
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.chat_item_right, null);
                    break;
                case TYPE_OTHER://传进来的是1 不是我 就是别人说的话 就显示左边的条目
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.chat_item_left, null);
                    break;
            }
            viewHolder.civHead = convertView.findViewById(R.id.civHead);
            viewHolder.tvMsg = convertView.findViewById(R.id.tvMsg);
            convertView.setTag(R.id.tvMsg, viewHolder);
            convertView.setTag(R.id.civHead, type);
        }
       AppUtils.logMessage("chatmessage:"+chat.message+chat.url);
        //绑定数据
        try {
            if (chat.isMine) {
                viewHolder.tvMsg.setText(chat.message);
                // Loads the user's avatar through the application context, showing the gray icon
                // while it loads.
                if (UserManager.getInstance().isLoggedIn(context.getApplicationContext())) {
                    Glide.with(context.getApplicationContext())
                            .load(UserManager.getInstance().getAvatarUrl(context.getApplicationContext()))
                            .placeholder(R.drawable.icon1_128_gray)
                            .into(viewHolder.civHead);

                } else {
                    Glide.with(context.getApplicationContext())
                            .load(R.drawable.icon1_128_gray)
                            .into(viewHolder.civHead);
                }
            } else {

                // Only messages from the other side go through setUrlText; the user's own text is
                // set plainly.
                viewHolder.tvMsg.setUrlText(chat.message);
                Glide.with(context).load(R.drawable.robot_line).into(viewHolder.civHead);
            }
        }catch(Exception e) {
            // Any binding failure is printed, and the view is still returned with whatever was set
            // before the error.
            e.printStackTrace();
        }



        return convertView;

    }
}
