/*
 * Verifies that the user owns an account with a security question, for a password reset or, with
 * the isdeleteuser extra, for deleting the current user. initData asks the presenter for the
 * question list, which fills secretQuestionBeans. A bottom dialog shows that list so the user can
 * pick a question, which sets questionId. Submitting chains two presenter calls: checkIsBindSecret
 * with type 3, then on its success checkSecretQuestion with the stored account, questionId and
 * answer. A passed check either calls deleteUser or opens the new-password screen with type 3 and
 * the question proof.
 */
package com.talvedor.sdk.ui.login.forget.password;

import android.graphics.Color;
import android.os.Bundle;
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
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.ForgetPasswordQuestionPresenter;
import com.talvedor.sdk.ui.mine.XXYDeleteUserActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.ForgetPasswordQuestionView;
import com.talvedor.sdk.widget.bottomdialog.BottomDialog;

import java.util.ArrayList;
import java.util.List;

public class XXYForgetPasswordQuestionActivity extends BaseActivity<ForgetPasswordQuestionPresenter, XXYSdkModel> implements ForgetPasswordQuestionView, TextWatcher {

    private ImageView xxy_forget_password_question_back, xxy_forget_password_question_close;
    private TextView xxy_forget_password_question, xxy_forget_password_question_reset, xxy_forget_password_title;
    private EditText xxy_forget_password_question_account, xxy_forget_password_question_answer;
    /**
     * The dialog's adapter is built on this same list. Arriving questions are appended to it, and
     * until they arrive the dialog gets an empty list.
     */
    private List<XXYSecretQuestionBean> secretQuestionBeans = new ArrayList<>();
    /**
     * questionId is set only by picking an item in the dialog. account and answer are read from
     * the inputs on submit and reused by the later callbacks.
     */
    private String account, questionId, answer;
    private boolean isdeleteuser;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_forget_password_question");
    }

    @Override
    protected void initView() {
        initWindow();
        xxy_forget_password_title = findViewById(MResource.getViewId("xxy_forget_password_title"));
        xxy_forget_password_question_back = findViewById(MResource.getViewId("xxy_forget_password_question_back"));
        xxy_forget_password_question_close = findViewById(MResource.getViewId("xxy_forget_password_question_close"));
        xxy_forget_password_question_account = findViewById(MResource.getViewId("xxy_forget_password_question_account"));
        xxy_forget_password_question_answer = findViewById(MResource.getViewId("xxy_forget_password_question_answer"));
        xxy_forget_password_question = findViewById(MResource.getViewId("xxy_forget_password_question"));
        xxy_forget_password_question_reset = findViewById(MResource.getViewId("xxy_forget_password_question_reset"));

        xxy_forget_password_question_account.addTextChangedListener(this);
        xxy_forget_password_question_answer.addTextChangedListener(this);
        xxy_forget_password_question.addTextChangedListener(this);

        xxy_forget_password_question_back.setOnClickListener(this);
        xxy_forget_password_question_close.setOnClickListener(this);
        xxy_forget_password_question.setOnClickListener(this);
        xxy_forget_password_question_reset.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        isdeleteuser = getIntent().getBooleanExtra("isdeleteuser", false);
        if (isdeleteuser) {
            // In delete mode the title and button text switch to deletion strings. The account is
            // fixed to the current nickname and cannot take focus.
            xxy_forget_password_title.setText(MResource.getStringId("xxy_used_secret_question_delete_user"));
            xxy_forget_password_question_account.setText(AppConfig.getNickName());
            xxy_forget_password_question_account.setFocusable(false);
            xxy_forget_password_question_reset.setText(MResource.getStringId("xxy_delete_user_sure"));
        }

        // Questions are fetched once, when the screen is set up. A failed fetch only shows a toast
        // and leaves the picker empty.
        mPresenter.getSecretQuestion();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        if (id == MResource.getViewId("xxy_forget_password_question_back")) {
            finish();
        } else if (id == MResource.getViewId("xxy_forget_password_question_close")) {
            finish();
        } else if (id == MResource.getViewId("xxy_forget_password_question")) {
            showSecretQuestion();
        } else if (id == MResource.getViewId("xxy_forget_password_question_reset")) {
            account = xxy_forget_password_question_account.getText().toString().trim();

            if (MyUtil.isEmpty(account)) {
                ToastUtils.showToast(mContext, "请输入账号");
            } else if (MyUtil.isEmpty(questionId)) {
                ToastUtils.showToast(mContext, "请输入密保问题");
            } else {
                answer = xxy_forget_password_question_answer.getText().toString().trim();
                if (MyUtil.isEmpty(answer))
                    ToastUtils.showToast(mContext, "请输入密保答案");
                else {
                    //检验是否绑定密保问题
                    mPresenter.checkIsBindSecret(account, 3);
                }
            }
        }
    }

    private void showSecretQuestion() {
        BottomDialog.create(getFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        ListView listView = v.findViewById(MResource.getViewId("xxy_pop_forget_password_question_listView"));
                        XXYSecretQuestionAdapter secretQuestionAdapter = new XXYSecretQuestionAdapter(mContext, secretQuestionBeans);
                        listView.setAdapter(secretQuestionAdapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // position indexes secretQuestionBeans directly, because the
                                // adapter was built on that list. The shown problem text and
                                // questionId therefore come from the same item.
                                xxy_forget_password_question.setText(secretQuestionBeans.get(position).getProblem());
                                questionId = String.valueOf(secretQuestionBeans.get(position).getId());
                                BottomDialog.cancel();
                            }
                        });
                    }
                })
                .setLayoutRes(MResource.getLayoutId("xxy_pop_selected_secret_question"))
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
        // The reset button is enabled only when account, answer and chosen question text are all
        // non-blank after trimming. This runs after edits to any of the three views, including
        // when picking a question sets the question text.
        if (MyUtil.isEmpty(xxy_forget_password_question_account.getText().toString().trim())||MyUtil.isEmpty(xxy_forget_password_question_answer.getText().toString().trim())||MyUtil.isEmpty(xxy_forget_password_question.getText().toString().trim())){
            xxy_forget_password_question_reset.setEnabled(false);
        } else {
            xxy_forget_password_question_reset.setEnabled(true);
        }
    }


    /**
     * Reached only when the account has a security question bound. The answer is then checked with
     * the values saved at submit time.
     */
    @Override
    public void checkIsBindSecretSuccess(Object data) {
        //检验密保问题答案
        mPresenter.checkSecretQuestion(account, questionId, answer);
    }

    @Override
    public void checkIsBindSecretFail(String errorMessage) {
        ToastUtils.showToast(mContext, errorMessage);
    }

    @Override
    public void getSecretQuestionSuccess(List<XXYSecretQuestionBean> questionBeans) {
        secretQuestionBeans.addAll(questionBeans);
    }

    @Override
    public void getSecretQuestionFail(String errorMessage) {
        ToastUtils.showToast(mContext, errorMessage);
    }

    @Override
    public void checkSecretQuestionSuccess(Object data) {
        // In delete mode a correct answer leads straight to deleteUser. Otherwise the question
        // proof goes to the new-password screen.
        if (isdeleteuser) {
            mPresenter.deleteUser();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            bundle.putString("questionId", questionId);
            bundle.putString("answer", answer);
            // Type 3 marks question proof. phone, email and code are not put in the bundle, so the
            // new-password screen reads them as null.
            bundle.putInt("secretType", 3);
            readyGo(XXYForgetPasswordActivity.class, bundle);
        }
    }

    @Override
    public void checkSecretQuestionFail(String errorMessage) {
        ToastUtils.showToast(mContext, errorMessage);
    }

    @Override
    public void deleteUserSuccess(Object data) {
        readyGo(XXYDeleteUserActivity.class);
    }

    @Override
    public void deleteUserFail(String errorMessage) {
        ToastUtils.showToast(mContext, errorMessage);
    }
}
