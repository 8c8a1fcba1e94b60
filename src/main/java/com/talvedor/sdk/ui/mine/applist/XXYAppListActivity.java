/*
 * Shows three tabs (game, recommend, app) over one container, each backed by an XXYAppListFragment
 * created with type 0, 1 or 2. mSelected holds the index of the visible tab and mCurrentFragment
 * holds the fragment to hide. A tab click restyles the labels, swaps fragments in showFragment and
 * posts an EventBus event with the search text, using code 23, 24 or 25 for tabs 0, 1 and 2. Edits
 * in the search box post the same event for the current tab, and activity results are forwarded to
 * the selected fragment.
 */
package com.talvedor.sdk.ui.mine.applist;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYTabBean;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.ui.mine.download.XXYDownloadManagerActivity;
import com.talvedor.sdk.utils.MResource;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：应用列表
 * <br>
 */
public class XXYAppListActivity extends BaseActivity implements TextWatcher {

    private ImageView            xxy_back;
    private EditText             xxy_search_app;
    private ImageView            xxy_download_manager;
    private TextView             xxy_app_list_game;
    private TextView             xxy_app_list_recommend;
    private TextView             xxy_app_list_app;
    /**
     * The index in this list equals the tab index and the type passed to newInstance; onClick,
     * showFragment and afterTextChanged all rely on that order.
     */
    private List<Fragment>       fragments = new ArrayList<>();
    private List<XXYTabBean> mTitle    = new ArrayList<>();
    private Fragment             mCurrentFragment;
    /**
     * Starts at 0, so the first showFragment displays the game tab.
     */
    private int                  mSelected = 0;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_app_list");
    }

    @Override
    protected void initView() {
        xxy_back               = findViewById(MResource.getViewId("xxy_back"));
        xxy_search_app         = findViewById(MResource.getViewId("xxy_search_app"));
        xxy_download_manager   = findViewById(MResource.getViewId("xxy_download_manager"));
        xxy_app_list_game      = findViewById(MResource.getViewId("xxy_app_list_game"));
        xxy_app_list_recommend = findViewById(MResource.getViewId("xxy_app_list_recommend"));
        xxy_app_list_app       = findViewById(MResource.getViewId("xxy_app_list_app"));
        xxy_back.setOnClickListener(this);
        xxy_download_manager.setOnClickListener(this);
        xxy_app_list_game.setOnClickListener(this);
        xxy_app_list_recommend.setOnClickListener(this);
        xxy_app_list_app.setOnClickListener(this);
        xxy_search_app.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_back")) {
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_download_manager")) {
            readyGo(XXYDownloadManagerActivity.class);
        } else if (v.getId() == MResource.getViewId("xxy_app_list_game")) {
            // Every tab branch runs in the same order: reset all labels, highlight this one,
            // capture the outgoing fragment, then switch mSelected and show. mCurrentFragment must
            // be read before mSelected changes, or showFragment would hide the fragment it is
            // about to show. Example: on tab 0, clicking recommend sets mCurrentFragment to
            // fragment 0 and mSelected to 1, then hides 0 and shows 1.
            initUI();
            xxy_app_list_game.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            xxy_app_list_game.setTextColor(getResources().getColor(MResource.getColorId("xxy_color_333333")));
            mCurrentFragment = fragments.get(mSelected);
            mSelected = 0;
            showFragment();
            String appName = xxy_search_app.getText().toString();
            // The event carries the current search text, so the list reloads filtered to that name
            // right after the switch; code 23 goes with tab 0 here, and 24 and 25 with the other
            // tabs.
            EventBusUtils.sendEvent(new EventBusEvent(23, appName));
        } else if (v.getId() == MResource.getViewId("xxy_app_list_recommend")) {
            initUI();
            xxy_app_list_recommend.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            xxy_app_list_recommend.setTextColor(getResources().getColor(MResource.getColorId("xxy_color_333333")));
            mCurrentFragment = fragments.get(mSelected);
            mSelected = 1;
            showFragment();
            String appName = xxy_search_app.getText().toString();
            EventBusUtils.sendEvent(new EventBusEvent(24, appName));
        } else if (v.getId() == MResource.getViewId("xxy_app_list_app")) {
            initUI();
            xxy_app_list_app.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            xxy_app_list_app.setTextColor(getResources().getColor(MResource.getColorId("xxy_color_333333")));
            mCurrentFragment = fragments.get(mSelected);
            mSelected = 2;
            showFragment();
            String appName = xxy_search_app.getText().toString();
            EventBusUtils.sendEvent(new EventBusEvent(25, appName));
        }
    }

    /**
     * Puts all three labels back to grey at normal weight; the clicked tab then overrides its own
     * label with bold and the darker color.
     */
    private void initUI() {
        xxy_app_list_game.setTextColor(getResources().getColor(MResource.getColorId("xxy_color_999999")));
        xxy_app_list_recommend.setTextColor(getResources().getColor(MResource.getColorId("xxy_color_999999")));
        xxy_app_list_app.setTextColor(getResources().getColor(MResource.getColorId("xxy_color_999999")));
        xxy_app_list_game.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        xxy_app_list_recommend.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        xxy_app_list_app.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE,true);
        XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_app_list")));
        mTitle.add(new XXYTabBean("游戏", true));
        mTitle.add(new XXYTabBean("推荐", false));
        mTitle.add(new XXYTabBean("应用", false));

        // All three fragments are created up front, but showFragment adds each one to the
        // container only on its first selection.
        fragments.add(XXYAppListFragment.newInstance(0));
        fragments.add(XXYAppListFragment.newInstance(1));
        fragments.add(XXYAppListFragment.newInstance(2));
        // With mSelected still 0, the current and selected fragments are the same one, so the
        // first transaction adds fragment 0 and its hide-then-show leaves it visible.
        mCurrentFragment = fragments.get(0);
        showFragment();
    }

    private void showFragment() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (fragments.get(mSelected).isAdded()) {
            // an already visible fragment must not be added again
            if (fragments.get(mSelected).isHidden()) transaction.hide(mCurrentFragment).show(fragments.get(mSelected));
        } else {
            // A fragment that has not been added yet is attached to the shared container and the
            // previous one is hidden; fragments are never removed here, so each keeps its state
            // across tab switches.
            transaction.add(MResource.getViewId("xxy_app_list_fragment"), fragments.get(mSelected)).hide(mCurrentFragment).show(fragments.get(mSelected));
        }
        transaction.commit();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called after every change to the search text. The event code follows mSelected, and any
        // value other than 0 or 1 is sent as the app tab's code 25.
        String appName = xxy_search_app.getText().toString();
        if (mSelected == 0) {
            EventBusUtils.sendEvent(new EventBusEvent(23, appName));
        } else if (mSelected == 1) {
            EventBusUtils.sendEvent(new EventBusEvent(24, appName));
        } else {
            EventBusUtils.sendEvent(new EventBusEvent(25, appName));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result on to the selected fragment, so its request-code handling, such as the
        // install-permission check, runs when the result reaches the activity.
        fragments.get(mSelected).onActivityResult(requestCode, resultCode, data);
    }
}
