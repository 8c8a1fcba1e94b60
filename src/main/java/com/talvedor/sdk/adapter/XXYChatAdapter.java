/*
 * RecyclerView adapter for a chat list. Each message bean's getType() selects one of two row
 * layouts, 0 for the from-user layout and 1 for the to-user layout. The matching holder is then
 * filled with the sender's avatar, name and message text. The list is held by reference, so the
 * owner must notify the adapter after changing it.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYChatMessageBean;
import com.talvedor.sdk.imageloader.ImageLoaderUtil;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.widget.CircleImageView;

import java.util.List;

public class XXYChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Shared with the caller; getItemCount and each bind read it live.
     */
    private List<XXYChatMessageBean> msgList;
    
    public XXYChatAdapter(Context context,List<XXYChatMessageBean> msgList){
        this.context = context;
        this.msgList = msgList;
    }

    @Override
    public int getItemCount() {
        return msgList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only types 0 and 1 are handled; any other type returns null.
        switch (viewType){
            case 0:
                View view = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_chat_layout_msgfrom_list_item"),parent,false);
                holder = new FromUserMsgViewHolder(view);
                break;
            case 1:
                View view2 = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_chat_layout_msgto_list_item"),parent,false);
                holder = new ToUserMsgViewHolder(view2);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        XXYChatMessageBean bean = msgList.get(position);
        // Type is read again from the bean, so the cast below matches the holder that
        // onCreateViewHolder built for the same type.
        int type = getItemViewType(position); 
        switch (type){
            case 0:
                fromMsgUserLayout((FromUserMsgViewHolder)holder,bean);
                break;
            case 1:
                toMsgUserLayout((ToUserMsgViewHolder)holder,bean);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type decides the layout; a bean whose type changes after display needs
        // notifyItemChanged to be rebound with a holder of the new type.
        return msgList.get(position).getType();
    }
    
    private void fromMsgUserLayout(FromUserMsgViewHolder holder,XXYChatMessageBean bean){
        // Loads the sender image into the round header view, passing the default header drawable
        // id along with it.
        ImageLoaderUtil.getInstance(context).loadImage(bean.getSendImg(),holder.xxy_chat_header, MResource.getDrawableId("xxy_icon_float_default_header"));
        holder.xxy_chat_nickName.setText(bean.getSendName());
        holder.xxy_chat_msg.setText(bean.getMessage());
    }

    private void toMsgUserLayout(ToUserMsgViewHolder holder,XXYChatMessageBean bean) {
        // Same fields as the from-user row, also using the sender's image and name; only the
        // layout differs.
        ImageLoaderUtil.getInstance(context).loadImage(bean.getSendImg(),holder.xxy_chat_header,MResource.getDrawableId("xxy_icon_float_default_header"));
        holder.xxy_chat_nickName.setText(bean.getSendName());
        holder.xxy_chat_msg.setText(bean.getMessage());
    }

    /**
     * Holds views of the from-user layout; both holder classes look up identical view ids, so each
     * layout must contain all three.
     */
    class FromUserMsgViewHolder extends RecyclerView.ViewHolder {
        private TextView xxy_chat_nickName, xxy_chat_msg;
        private CircleImageView xxy_chat_header;

        public FromUserMsgViewHolder(View view) {
            super(view);
            xxy_chat_nickName = view.findViewById(MResource.getViewId("xxy_chat_nickName"));     // 昵称
            xxy_chat_header = view.findViewById(MResource.getViewId("xxy_chat_header"));  // 头像
            xxy_chat_msg = view.findViewById(MResource.getViewId("xxy_chat_msg"));               // 简讯内容
        }
    }
 
    /**
     * Holder for the to-user layout, built only for view type 1.
     */
    class ToUserMsgViewHolder extends RecyclerView.ViewHolder {
        private TextView xxy_chat_nickName, xxy_chat_msg;
        private CircleImageView xxy_chat_header;

        public ToUserMsgViewHolder(View view) {
            super(view);
            xxy_chat_nickName = view.findViewById(MResource.getViewId("xxy_chat_nickName"));     // 昵称
            xxy_chat_header = view.findViewById(MResource.getViewId("xxy_chat_header"));  // 头像
            xxy_chat_msg = view.findViewById(MResource.getViewId("xxy_chat_msg"));               // 简讯内容
        }
    }
}
