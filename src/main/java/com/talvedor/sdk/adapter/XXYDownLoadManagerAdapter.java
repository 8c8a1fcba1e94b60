/*
 * RecyclerView adapter for a download-manager list of DownloadEntity tasks. A full bind sets the
 * app icon and name, a progress percentage, the status button and the click handlers. A bind with
 * payloads repeats everything except the icon and name, so the row refreshes without reloading the
 * image. Taps are forwarded as row positions to ManagerControlListener, whose implementer starts,
 * pauses, resumes, deletes or opens the task.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.download.aria.core.download.DownloadEntity;
import com.talvedor.sdk.imageloader.ImageLoaderUtil;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.widget.FlikerProgressBar;

import java.util.List;

public class XXYDownLoadManagerAdapter extends RecyclerView.Adapter<XXYDownLoadManagerAdapter.ViewHolder>{
    private Context context;
    private List<DownloadEntity> data;
    /**
     * Receives only row positions, which are indexes into data.
     */
    private ManagerControlListener listener;

    public XXYDownLoadManagerAdapter(Context context,List<DownloadEntity> mData,ManagerControlListener listener){
        this.context = context;
        this.data = mData;
        this.listener = listener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout for all rows; there is no view type.
        return new ViewHolder(LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_activity_download_manager_item"),parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // No payload means a full rebind; any non-empty payload list takes the lighter path below,
        // whatever the payload objects contain.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Percent is downloaded * 100 / file size, truncated; 2,500 of 10,000 gives 25. Nothing
            // downloaded shows 0 without dividing by a size not known yet (a download failed early).
            int currentProgress = data.get(position).getCurrentProgress() <= 0L ? 0 : (int) (data.get(position).getCurrentProgress()*100 / data.get(position).getFileSize());
            holder.xxy_progressBar.setProgress(currentProgress);
            // State is read once and reused for the icon and the tap handler below.
            int status = data.get(position).getState();
            // Completion is checked before state, so a finished task shows the open button
            // whatever its state value.
            final boolean isComplete = data.get(position).isDownloadComplete();
            if (isComplete){
                holder.xxy_down_status.setVisibility(View.GONE);
                holder.xxy_open.setVisibility(View.VISIBLE);
                // finishLoad is called on every complete bind, including repeated payload updates.
                holder.xxy_progressBar.finishLoad();
            }else{
                holder.xxy_down_status.setVisibility(View.VISIBLE);
                holder.xxy_open.setVisibility(View.GONE);
                // Reset first because the holder may be recycled from a stopped row; only a
                // running task keeps the bar unstopped.
                holder.xxy_progressBar.setStop(false);
                if (status == DownloadEntity.STATE_RUNNING){
                    holder.xxy_down_status.setImageResource(MResource.getDrawableId("xxy_download_player"));
                }else if(status == DownloadEntity.STATE_FAIL){
                    holder.xxy_progressBar.setStop(true);
                    holder.xxy_down_status.setImageResource(MResource.getDrawableId("xxy_download_refresh"));
                }else{
                    holder.xxy_progressBar.setStop(true);
                    holder.xxy_down_status.setImageResource(MResource.getDrawableId("xxy_download_stop"));
                }
            }
            // Handlers are reattached on every partial bind so they capture the current position
            // and status.
            holder.xxy_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.openApk(position);
                }
            }) ;

            holder.xxy_dele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.deleteTask(position);
                }
            });

            holder.xxy_down_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // status was captured when the row was bound, so a tap acts on the state
                    // shown, not on any later change that has not been rebound.
                    if (status == DownloadEntity.STATE_RUNNING){
                        // 暂停下载
                        listener.pauseTask(position);
                    }else if(status == DownloadEntity.STATE_FAIL){
                        // 处于失败 继续下载
                        listener.resumeTask(position);
                    }else{
                        // 开始下载
                        listener.startTask(position);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Icon and name are set only here, so a payload update leaves them as they were.
        ImageLoaderUtil.getInstance(context).loadImage(data.get(position).getApkImg(),holder.xxy_appLog);
        holder.xxy_app_name.setText(data.get(position).getFileName());
        if (data.get(position).getCurrentProgress() <= 0L){
            // 为了首次获取进度 为0f 
            holder.xxy_progressBar.setProgress(0f);
        }else{
            // Integer division truncates: 9,999 of 10,000 bytes shows 99 until the last byte
            // arrives.
            int currentProgress = (int) (data.get(position).getCurrentProgress()*100 / data.get(position).getFileSize());
            holder.xxy_progressBar.setProgress(currentProgress);
        }

        int status = data.get(position).getState();
        final boolean isComplete = data.get(position).isDownloadComplete();
        if (isComplete){
            holder.xxy_down_status.setVisibility(View.GONE);
            holder.xxy_open.setVisibility(View.VISIBLE);
            // A completed task never shows the status button, so pause or resume is unreachable
            // for it.
            holder.xxy_progressBar.finishLoad();
        }else{
            holder.xxy_down_status.setVisibility(View.VISIBLE);
            holder.xxy_open.setVisibility(View.GONE);
            holder.xxy_progressBar.setStop(false);
            // Running shows the player icon, failed shows refresh, and any other state shows the
            // stop icon.
            if (status == DownloadEntity.STATE_RUNNING){
                holder.xxy_down_status.setImageResource(MResource.getDrawableId("xxy_download_player"));
            }else if(status == DownloadEntity.STATE_FAIL){
                // Failed and idle tasks both stop the bar; they differ only in icon and in which
                // listener method a tap calls.
                holder.xxy_progressBar.setStop(true);
                holder.xxy_down_status.setImageResource(MResource.getDrawableId("xxy_download_refresh"));
            }else{
                holder.xxy_progressBar.setStop(true);
                holder.xxy_down_status.setImageResource(MResource.getDrawableId("xxy_download_stop"));
            }
        }
        
        holder.xxy_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reachable when the task is complete, since xxy_open is hidden otherwise.
                listener.openApk(position);
            }
        }) ;
        
        holder.xxy_dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete stays visible in every state.
                listener.deleteTask(position);
            }
        });

        holder.xxy_down_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == DownloadEntity.STATE_RUNNING){
                    // 暂停下载
                    listener.pauseTask(position);
                }else if(status == DownloadEntity.STATE_FAIL){
                    // 处于失败 继续下载
                    listener.resumeTask(position);
                }else{
                    // 开始下载
                    listener.startTask(position);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // Reads data live; the caller must notify after adding or removing tasks.
        return data.size();
    }

    /**
     * Caches the row's view lookups so binds do not search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView xxy_app_name,xxy_open;
        ImageView xxy_appLog;
        ImageView xxy_dele,xxy_down_status;
        FlikerProgressBar xxy_progressBar;
        public ViewHolder(View itemView) {
            super(itemView);
            xxy_app_name = itemView.findViewById(MResource.getViewId("xxy_app_name"));
            xxy_appLog = itemView.findViewById(MResource.getViewId("xxy_appLog"));
            xxy_dele = itemView.findViewById(MResource.getViewId("xxy_dele"));
            xxy_open = itemView.findViewById(MResource.getViewId("xxy_open"));
            xxy_down_status = itemView.findViewById(MResource.getViewId("xxy_down_status"));
            xxy_progressBar = itemView.findViewById(MResource.getViewId("xxy_progressBar"));
        }
    }
    
    /**
     * Each method receives the adapter position captured at bind time.
     */
    public interface ManagerControlListener{
        void startTask(int position);
        void deleteTask(int position);
        void pauseTask(int position);
        void resumeTask(int position);
        void openApk(int position);
    }
}
