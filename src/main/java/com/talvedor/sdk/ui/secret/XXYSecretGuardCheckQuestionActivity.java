/*
 * Verifies an account through a security question before the caller goes on. On start the
 * presenter fetches the question list. The user picks one from a bottom sheet, which fills the
 * label and questionId, and types an answer. Finish sends the account, questionId and answer to
 * the presenter. One text watcher on both the label and the answer keeps finish enabled only while
 * both are non-blank. Presenter callbacks fill the shared list or show toasts, and a successful
 * check returns result code 1006 and closes the screen.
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
import com.talvedor.sdk.presenter.SecretGuardCheckQuestionPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.SecretGuardCheckQuestionView;
import com.talvedor.sdk.widget.bottomdialog.BottomDialog;

import java.util.ArrayList;
import java.util.List;

public class XXYSecretGuardCheckQuestionActivity extends BaseActivity<SecretGuardCheckQuestionPresenter, XXYSdkModel> implements SecretGuardCheckQuestionView, TextWatcher {

    private ImageView xxy_secret_check_question_back;
    private TextView xxy_secret_check_question;
    private EditText xxy_secret_check_question_answer;
    private TextView xxy_secret_check_question_finish_auth;
    /**
     * Shared by the success callback, the dialog adapter and the item-click handler. If the dialog
     * opens before the fetch returns, the list is empty and shows no rows.
     */
    private List<XXYSecretQuestionBean> secretQuestionBeans = new ArrayList<>();
    /**
     * Null until a question is picked in the dialog; it is passed as-is to checkSecretQuestion.
     */
    private String questionId;

    /**
     * Comes from the launching intent's "account" extra and is null if the caller did not supply
     * it.
     */
    private String account;


    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_secret_guard_check_question");
    }

    @Override
    protected void initView() {
        xxy_secret_check_question_back = findViewById(MResource.getViewId("xxy_secret_check_question_back"));
        xxy_secret_check_question = findViewById(MResource.getViewId("xxy_secret_check_question"));
        xxy_secret_check_question_answer = findViewById(MResource.getViewId("xxy_secret_check_question_answer"));
        xxy_secret_check_question_finish_auth = findViewById(MResource.getViewId("xxy_secret_check_question_finish_auth"));
        // The question label is watched as well as the answer, because the dialog sets the label
        // with setText; that fires afterTextChanged and can enable finish.
        xxy_secret_check_question.addTextChangedListener(this);
        xxy_secret_check_question_answer.addTextChangedListener(this);
        xxy_secret_check_question_back.setOnClickListener(this);
        xxy_secret_check_question.setOnClickListener(this);
        xxy_secret_check_question_finish_auth.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        account = getIntent().getStringExtra("account");
        // The list is requested once per creation; it arrives through getSecretQuestionSuccess or
        // getSecretQuestionFail.
        mPresenter.getSecretQuestion();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_secret_check_question_back")) {
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_secret_check_question")) {
            showSecretQuestion();
        } else if (v.getId() == MResource.getViewId("xxy_secret_check_question_finish_auth")) {
            // The answer is trimmed to match the blank check in afterTextChanged, so surrounding
            // spaces are never sent.
            String answer = xxy_secret_check_question_answer.getText().toString().trim();
            mPresenter.checkSecretQuestion(account, questionId, answer);
        }

    }

    private void showSecretQuestion() {
        // A fresh adapter is built over the same list each time the sheet opens, so it shows
        // whatever the list holds at that moment.
        BottomDialog.create(getFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        //绑定view
                        ListView listView = v.findViewById(MResource.getViewId("xxy_pop_forget_password_question_listView"));
                        listView.setAdapter(new XXYSecretQuestionAdapter(mContext, secretQuestionBeans));
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Label and questionId are read from the same position, so the
                                // shown question and the submitted id stay in step.
                                xxy_secret_check_question.setText(secretQuestionBeans.get(position).getProblem());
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
        // Both fields are re-read whichever one changed, because a single watcher serves both and
        // the other field may already be blank.
        if (MyUtil.isEmpty(xxy_secret_check_question.getText().toString().trim())
                || MyUtil.isEmpty(xxy_secret_check_question_answer.getText().toString().trim())) {
            xxy_secret_check_question_finish_auth.setEnabled(false);
        } else {
            xxy_secret_check_question_finish_auth.setEnabled(true);
        }
    }

    @Override
    public void getSecretQuestionSuccess(List<XXYSecretQuestionBean> secretQuestionBeans) {
        // Entries are appended rather than replacing the list, so a second successful fetch would
        // list each question twice.
        this.secretQuestionBeans.addAll(secretQuestionBeans);
    }

    @Override
    public void getSecretQuestionFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void checkSecretQuestionSuccess(Object object) {
        ToastUtils.showToast(mContext, "认证成功");
        // Code 1006 lets the caller tell a passed check apart from leaving through back, which
        // finishes without setting a result.
        setResult(1006);
        finish();
    }

    @Override
    public void checkSecretQuestionFail(String message) {
        ToastUtils.showToast(mContext, message);
    }
}
