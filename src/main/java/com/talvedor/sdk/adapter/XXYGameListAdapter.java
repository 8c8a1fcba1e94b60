/*
 * ListView adapter for an app or game list with one action button per row. getView reuses
 * convertView through a tag-held ViewHolder and fills the name, icon and intro. It labels the app
 * type and sets the button's text and background from the item's status, 0 to 4. A tap reads the
 * status again and calls the matching OnDownloadClickListener method with the row position.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYAppListBean;
import com.talvedor.sdk.imageloader.ImageLoaderUtil;
import com.talvedor.sdk.utils.MResource;

import java.util.List;

public class XXYGameListAdapter extends BaseAdapter
{
    private Context context;
    private List<XXYAppListBean> data;
    private OnDownloadClickListener listener;

    public XXYGameListAdapter(Context context, List<XXYAppListBean> data, OnDownloadClickListener listener)
    {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public int getCount()
    {
        // Reads data live; the owner must call notifyDataSetChanged after editing it.
        return data.size();
    }

    @Override
    public Object getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        // New rows are inflated once and keep their holder as the tag; recycled rows reuse it,
        // skipping view lookups.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_game_list_item"), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.xxy_item_game_list_appName.setText(data.get(position).getAppName());
        // The icon loads through the shared ImageLoaderUtil on each bind, including recycled rows.
        ImageLoaderUtil.getInstance(context).loadImage(data.get(position).getAppIcon(), holder.xxy_item_game_list_gameLog);
        holder.xxy_item_game_list_intro.setText(data.get(position).getAppIntro());

        // Only types 0, 1 and 2 set a label; any other value keeps the text left by the row this
        // view last showed.
        if (data.get(position).getAppType() == 0)
            holder.xxy_item_game_list_gameType.setText("游戏");
        else if (data.get(position).getAppType() == 1)
            holder.xxy_item_game_list_gameType.setText("推荐");
        else if (data.get(position).getAppType() == 2)
            holder.xxy_item_game_list_gameType.setText("应用");

        // Statuses outside 0 to 4 change neither text nor background, so a recycled view keeps its
        // previous button.
        if (data.get(position).getStatus() == 0)
        {
            // 下载
            holder.xxy_item_game_list_download.setText("下载");
            // Download, pause and continue differ only in label.
            holder.xxy_item_game_list_download.setBackgroundResource(MResource.getDrawableId("xxy_app_list_download"));
        }
        else if (data.get(position).getStatus() == 1)
        {
            // 暂停下载
            holder.xxy_item_game_list_download.setText("暂停");
            holder.xxy_item_game_list_download.setBackgroundResource(MResource.getDrawableId("xxy_app_list_download"));
        }
        else if (data.get(position).getStatus() == 2)
        {
            // 下载失败，继续下载
            holder.xxy_item_game_list_download.setText("继续");
            holder.xxy_item_game_list_download.setBackgroundResource(MResource.getDrawableId("xxy_app_list_download"));
        }
        else if (data.get(position).getStatus() == 3)
        {
            // 安装
            holder.xxy_item_game_list_download.setText("安装");
            // Install and open each use their own background; statuses 0 to 2 share the download
            // one.
            holder.xxy_item_game_list_download.setBackgroundResource(MResource.getDrawableId("xxy_app_list_install_apk"));
        }
        else if (data.get(position).getStatus() == 4)
        {
            // 打开
            holder.xxy_item_game_list_download.setText("打开");
            holder.xxy_item_game_list_download.setBackgroundResource(MResource.getDrawableId("xxy_app_list_open_apk"));
        }

        // A new listener is set on every getView, replacing the one from the view's previous row.
        holder.xxy_item_game_list_download.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Status is read at tap time rather than bind time, so the action follows the
                // current data even if the button text is stale.
                if (data.get(position).getStatus() == 0)
                {
                    // 开始下载
                    listener.startDownload(position);
                }
                else if (data.get(position).getStatus() == 1)
                {
                    // 暂停下载
                    listener.pauseDownload(position);
                }
                else if (data.get(position).getStatus() == 2)
                {
                    // 继续下载
                    listener.resumeDownload(position);
                }
                else if (data.get(position).getStatus() == 3)
                {
                    // 安装
                    listener.installApk(position);
                }
                else if (data.get(position).getStatus() == 4)
                {
                    // 打开
                    listener.openApk(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Each method receives the row's position in data; the implementer looks up the item itself.
     */
    public interface OnDownloadClickListener
    {
        void startDownload(int position);

        void pauseDownload(int position);

        void resumeDownload(int position);

        void installApk(int position);

        void openApk(int position);
    }

    /**
     * Caches the five row views, found once per inflated row.
     */
    class ViewHolder
    {
        ImageView xxy_item_game_list_gameLog;
        TextView xxy_item_game_list_appName, xxy_item_game_list_gameType, xxy_item_game_list_intro, xxy_item_game_list_download;

        public ViewHolder(View view)
        {
            xxy_item_game_list_gameLog = view.findViewById(MResource.getViewId("xxy_item_game_list_gameLog"));
            xxy_item_game_list_appName = view.findViewById(MResource.getViewId("xxy_item_game_list_appName"));
            xxy_item_game_list_gameType = view.findViewById(MResource.getViewId("xxy_item_game_list_gameType"));
            xxy_item_game_list_intro = view.findViewById(MResource.getViewId("xxy_item_game_list_intro"));
            xxy_item_game_list_download = view.findViewById(MResource.getViewId("xxy_item_game_list_download"));
        }
    }
}
