// Stand-in for the platform's box app (another program, not part of this project): its permission
// screen, which a game's login screen opens with the extras "action" (the broadcast to answer with)
// and "userPackageName". The box's signed-in account is the one the run sets in the system
// properties "box.account" and "box.password". 授权登录 signs that account in to the platform
// server and answers with code 1 and the session; 取消 answers code 2; with no account set, or one
// the server refuses, the answer is code 3 (nobody signed in to the box).
package com.talvedor.box.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvedor.sdk.model.XXYSdkModel;

public class ThirdAppPermissionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView ask = new TextView(this);
        ask.setText(getIntent().getStringExtra("userPackageName") + " 申请使用盒子账号登录");
        Button allow = new Button(this);
        allow.setText("授权登录");
        allow.setOnClickListener(v -> allow());
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> answer(new Intent().putExtra("code", 2)));
        layout.addView(ask);
        layout.addView(allow);
        layout.addView(cancel);
        setContentView(layout);
    }

    private void allow() {
        String account = System.getProperty("box.account", "");
        String password = System.getProperty("box.password", "");
        if (account.isEmpty()) {
            answer(new Intent().putExtra("code", 3));
            return;
        }
        new XXYSdkModel().accountLogin(account, password, null, null).subscribe(bean -> answer(new Intent().putExtra("code", 1)
                .putExtra("account", account).putExtra("password", password)
                .putExtra("token", bean.getToken()).putExtra("uid", bean.getUid())
                .putExtra("nickName", bean.getNickName()).putExtra("headerImg", bean.getHeadUrl())
                .putExtra("phone", bean.getPhone()).putExtra("email", bean.getMail())
                .putExtra("isFcm", bean.getIsFcm() == 1).putExtra("isPayPwd", bean.isPay())),
                error -> answer(new Intent().putExtra("code", 3)));
    }

    private void answer(Intent intent) {
        sendBroadcast(intent.setAction(getIntent().getStringExtra("action")));
        finish();
    }
}
