/*
 * Decides at launch whether to skip login, and otherwise collects a name and password, posts the
 * name and the password's MD5 to the login URL, and on success replaces the local member table
 * with the returned member. The request's callbacks do no UI work themselves. They post message
 * codes to the handler, which shows and hides the dialog, shows toasts and opens the main screen.
 * openMain starts the main screen and then finishes this activity.
 */
package com.gardevia.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.prinera.kit.StrKit;
import com.prinera.plugin.activerecord.Db;
import com.prinera.plugin.http.AjaxParams;
import com.gardevia.android.core.BaseApplication;
import com.gardevia.android.core.BaseSettings;
import com.gardevia.android.ui.main.MainActivity;
import com.gardevia.android.ui.weiget.LoadingDialog;
import com.gardevia.android.util.MD5Util;
import com.gardevia.android.util.RequestListener;
import com.gardevia.android.util.ResponseBean;
import com.gardevia.mall.android.R;
import com.alvatix.android.model.Member;

/**
 * The launcher: logs a member in and keeps that one member locally (MD5 password, isLogout "N").
 * A stored member that has not logged out goes straight on to the main screen.
 */
public class LoginActivity extends AppCompatActivity {
    private EditText mName, mPassword;

    /**
     * Message codes read by handleMessage. The values only need to differ from each other.
     */
    private final int SHOW_DIALOG = 1;
    private final int HIDE_DIALOG = 2;
    private final int SHOW_INFO = 3;
    private final int LOGGED_IN = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Member me = Member.dao.findMe();
        // A stored member whose isLogout is anything but YES, null included, counts as logged in.
        // The return skips setContentView, so the login views are never built and mName stays
        // null.
        if (me != null && !BaseSettings.YES.equals(me.getStr("isLogout"))) {
            openMain();
            return;
        }
        setContentView(R.layout.activity_login);
        mName = (EditText) findViewById(R.id.login_name);
        mPassword = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * Both fields are trimmed first. If either is blank, a prompt is shown and no request is made.
     */
    private void login() {
        final String name = mName.getText().toString().trim();
        String password = mPassword.getText().toString().trim();
        if (StrKit.isBlank(name) || StrKit.isBlank(password)) {
            Message msg = new Message();
            msg.what = SHOW_INFO;
            msg.obj = "请输入用户名和密码!";
            handler.sendMessage(msg);
            return;
        }
        // Kept in a final local so onComplete stores the same hash that was sent. Only the hash
        // goes into the member row.
        final String md5 = MD5Util.getMD5(password);
        AjaxParams ap = new AjaxParams();
        ap.put("MemberName", name);
        ap.put("Password", md5);
        BaseApplication.getApplication().getAsyncJson().asyncPostJson(BaseSettings.LOGIN_URL, new RequestListener<ResponseBean>() {
            @Override
            public void onStart() {
                handler.sendEmptyMessage(SHOW_DIALOG);
            }

            @Override
            public void onComplete(ResponseBean bean) {
                // The dialog is hidden before either branch, so a failed login does not leave it
                // on screen.
                handler.sendEmptyMessage(HIDE_DIALOG);
                // On failure the server's msg is shown as it is, and nothing local changes.
                if (!bean.status) {
                    Message msg = new Message();
                    msg.what = SHOW_INFO;
                    msg.obj = bean.msg;
                    handler.sendMessage(msg);
                    return;
                }
                // Member.findMe() reads the first row, so only this member is kept.
                Db.deleteBySql("DELETE FROM member");
                // isLogout is set to NO so that onCreate skips the login screen on the next
                // launch.
                new Member().set("MemberId", bean.data.get("MemberId"))
                        .set("MemberName", bean.data.get("MemberName"))
                        .set("Password", md5)
                        .set("isLogout", BaseSettings.NO)
                        .save();
                // Navigation goes through the handler like every other UI step of the request.
                handler.sendEmptyMessage(LOGGED_IN);
            }
        }, ap);
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the login screen, so back from the main screen does not return here.
        finish();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it. This field is
     * built with the activity on the main thread, so every case below runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_DIALOG:
                    LoadingDialog.show(LoginActivity.this, false, false);
                    break;
                case HIDE_DIALOG:
                    LoadingDialog.dismiss();
                    break;
                case SHOW_INFO:
                    Toast.makeText(LoginActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case LOGGED_IN:
                    openMain();
                    break;
                default:
                    break;
            }
        }
    };
}
