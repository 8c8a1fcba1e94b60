/*
 * Binds a list of XXYSecretQuestionBean to rows that show only each question's getProblem text.
 * The adapter handles no clicks; picking a question is left to the list's owner.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYSecretQuestionBean;
import com.talvedor.sdk.utils.MResource;

import java.util.List;

/**
 * The secret-guard questions to pick from, one question a row.
 */
public class XXYSecretQuestionAdapter extends BaseAdapter {
    private Context context;
    private List<XXYSecretQuestionBean> data;

    public XXYSecretQuestionAdapter(Context context, List<XXYSecretQuestionBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The list must not be null: a null list makes this throw NullPointerException.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_item_secret_question"), parent, false);
        }
        // This name is looked up as a view id, while the same name above was looked up as a
        // layout.
        TextView problem = convertView.findViewById(MResource.getViewId("xxy_item_secret_question"));
        problem.setText(data.get(position).getProblem());
        return convertView;
    }
}
