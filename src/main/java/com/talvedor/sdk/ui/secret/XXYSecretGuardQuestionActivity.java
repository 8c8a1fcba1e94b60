/*
 * Sets or removes a security question for the account saved in preferences. The isBind and
 * secretType extras choose the title texts and whether confirm calls bindSecretGuard or
 * unBindSecretGuard. The question list is fetched on create. The user picks a question from a
 * bottom sheet, which fills the label and questionId. A shared text watcher enables confirm only
 * while both the label and the answer are non-blank. Either success shows a toast and finishes
 * without a result, and the manager page then reloads its state in onStart.
 */
package com.talvedor.sdk.ui.secret;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvedor.sdk.adapter.XXYSecretQuestionAdapter;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYSecretQuestionBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.GuardQuestionPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.GuardQuestionView;
import com.talvedor.sdk.widget.bottomdialog.BottomDialog;

import java.util.ArrayList;
import java.util.List;

public class XXYSecretGuardQuestionActivity extends BaseActivity<GuardQuestionPresenter, XXYSdkModel> implements GuardQuestionView, TextWatcher {

    private ImageView xxy_back;
    private TextView xxy_contentTitle;
    private TextView xxy_accountBindSecret;
    private TextView xxy_secret_question;
    private EditText xxy_secret_question_answer;
    private TextView xxy_bindSecret;

    /**
     * True means the caller reported a question already bound, so confirm removes it instead of
     * adding one.
     */
    private boolean isBind;
    /**
     * Passed unchanged to the presenter; the manager sends 3 here, and a missing extra gives 0.
     */
    private int secretType;
    private List<XXYSecretQuestionBean> secretQuestionBeans = new ArrayList<>();
    /**
     * Null until a question is picked in the dialog, and sent as-is in either request.
     */
    private String questionId;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_secret_guard_question");
    }

    @Override
    protected void initView() {
        xxy_back = findViewById(MResource.getViewId("xxy_back"));
        xxy_contentTitle = findViewById(MResource.getViewId("xxy_contentTitle"));
        xxy_accountBindSecret = findViewById(MResource.getViewId("xxy_accountBindSecret"));
        xxy_secret_question = findViewById(MResource.getViewId("xxy_secret_question"));
        xxy_secret_question_answer = findViewById(MResource.getViewId("xxy_secret_question_answer"));
        xxy_bindSecret = findViewById(MResource.getViewId("xxy_bindSecret"));

        xxy_back.setOnClickListener(this);
        xxy_secret_question.setOnClickListener(this);
        xxy_bindSecret.setOnClickListener(this);
        xxy_secret_question.addTextChangedListener(this);
        xxy_secret_question_answer.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        isBind = getIntent().getBooleanExtra("isBind", false);
        secretType = getIntent().getIntExtra("secretType", 0);

        // The account name is read from preferences rather than the intent. If it is absent,
        // String.format prints it as "null" in the message.
        String accountName = PreferenceUtil.getString(mContext, "account");
        if (isBind) {
            xxy_contentTitle.setText("解除密保");
            xxy_accountBindSecret.setText(String.format("即将为账号%s解除密保", accountName));
            xxy_bindSecret.setText("确认解绑");
        } else {
            xxy_contentTitle.setText("绑定密保");
            xxy_accountBindSecret.setText(String.format("即将为账号%s绑定密保", accountName));
            xxy_bindSecret.setText("确认绑定");
        }

        mPresenter.getSecretQuestion();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_back")) {
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_secret_question")) {
            showSecretQuestion();
        } else if(v.getId() == MResource.getViewId("xxy_bindSecret")){
            String answer = xxy_secret_question_answer.getText().toString().trim();
            if(isBind){
                // The three nulls fill the parameters this question flow does not use; only
                // secretType, questionId and the trimmed answer carry data.
                mPresenter.unBindSecretGuard(secretType, null, null, null, questionId, answer);
            }else{
                mPresenter.bindSecretGuard(secretType, null, null, null, questionId, answer);
            }
        }
    }

    private void showSecretQuestion() {
        BottomDialog.create(getFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        //绑定view
                        ListView listView = v.findViewById(MResource.getViewId("xxy_pop_forget_password_question_listView"));
                        // A new adapter wraps the shared list on each opening. If the fetch has
                        // not returned yet, the sheet lists nothing.
                        listView.setAdapter(new XXYSecretQuestionAdapter(mContext, secretQuestionBeans));
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                xxy_secret_question.setText(secretQuestionBeans.get(position).getProblem());
                                // Label and id come from the same position. Setting the label
                                // fires afterTextChanged, which may enable confirm.
                                questionId = String.valueOf(secretQuestionBeans.get(position).getId());
                                BottomDialog.cancel();
                            }
                        });
                    }
                })
                .setLayoutRes(MResource.getLayoutId("xxy_pop_selected_secret_question"))     //dialog布局文件
                .setDimAmount(0.7f)
                .show();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are checked whichever one changed, since one watcher serves both.
        if (MyUtil.isEmpty(xxy_secret_question.getText().toString().trim())
                || MyUtil.isEmpty(xxy_secret_question_answer.getText().toString().trim())) {
            xxy_bindSecret.setEnabled(false);
        } else {
            xxy_bindSecret.setEnabled(true);
        }
    }

    @Override
    public void getSecretQuestionSuccess(List<XXYSecretQuestionBean> secretQuestionBeans) {
        // Appends to the existing list, so a repeated successful fetch would duplicate the
        // questions.
        this.secretQuestionBeans.addAll(secretQuestionBeans);
    }

    @Override
    public void getSecretQuestionFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void bindSecretGuardSuccess(Object object) {
        ToastUtils.showToast(mContext, "密保绑定成功");
        finish();
    }

    @Override
    public void bindSecretGuardFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void unBindSecretGuardSuccess(Object object) {
        ToastUtils.showToast(mContext, "密保解绑成功");
        // Finishes without setResult; the manager learns the new state from its own fetch in
        // onStart, not from a result code.
        finish();
    }

    @Override
    public void unBindSecretGuardFail(String message) {
        ToastUtils.showToast(mContext, message);
    }
}
