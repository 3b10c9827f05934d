/*
 * Changes the member's password. The stored Member is loaded once in onCreate, and the submit
 * button checks the form locally before update() posts the change. The old password is verified by
 * comparing its MD5 hash with the Password stored on that Member, so no request is sent while it
 * is wrong. On a successful reply, the local record is re-hashed with the new password and saved,
 * which keeps later local checks in step with the server. Loading and toast messages go through
 * handler, and a failure is reported in a Snackbar.
 */
package com.gardevia.android.ui.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.prinera.plugin.http.AjaxParams;
import com.gardevia.android.core.BaseApplication;
import com.gardevia.android.core.BaseSettings;
import com.gardevia.android.ui.weiget.LoadingDialog;
import com.gardevia.android.util.MD5Util;
import com.gardevia.android.util.RequestListener;
import com.gardevia.android.util.ResponseBean;
import com.gardevia.mall.android.R;
import com.alvatix.android.model.Member;

public class UpdatePasswordActivity extends AppCompatActivity {

    private EditText mPassword, mNewPassword, mConfirm;
    private AppCompatButton mSubmit;
    private Toolbar mToolbar;
    private Member mMember;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatepassword);

        mPassword = (EditText) findViewById(R.id.update_password_old);
        mNewPassword = (EditText) findViewById(R.id.update_password_new);
        mConfirm = (EditText) findViewById(R.id.update_password_confirm);
        mSubmit = (AppCompatButton) findViewById(R.id.update_password_submit);
        mToolbar = (Toolbar) findViewById(R.id.update_password_toolbar);
        // Must return a member, since both the submit checks and update() read it without a null
        // check.
        mMember = Member.dao.findMe();

        mToolbar.setNavigationIcon(R.drawable.ic_title_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdatePasswordActivity.this.finish();
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure, each marking only its own
                // field. All inputs are trimmed first, so "  abc123 " passes the length rule as
                // six characters.
                if (mPassword.getText().toString().trim().isEmpty()) {
                    mPassword.setError("不能为空!");
                } else if (!mMember.getStr("Password").equalsIgnoreCase(MD5Util.getMD5(mPassword.getText().toString().trim()))) {
                    mPassword.setError("密码输入错误");
                } else if (mNewPassword.getText().toString().trim().length() < 6) {
                    mNewPassword.setError("密码长度不能小于6位!");
                } else if (mConfirm.getText().toString().trim().compareTo(mNewPassword.getText().toString().trim()) != 0) {
                    mConfirm.setError("两次密码不一致!");
                } else {
                    update();
                }

            }
        });
    }


    private final int SHOW_DIALOG = 0x01;
    private final int HIDE_DIALOG = 0x02;
    private final int SHOW_INFO = 0x03;
    private void update() {

        AjaxParams ap = new AjaxParams();
        ap.put("MemberId", mMember.getStr("MemberId"));
        // The old password is sent as its MD5 hash, the same form it is checked in locally. The
        // new password is sent as entered, trimmed.
        ap.put("Password", MD5Util.getMD5(mPassword.getText().toString().trim()));
        ap.put("newPassword",  mNewPassword.getText().toString().trim());

        BaseApplication.getApplication().getAsyncJson().asyncPostJson(BaseSettings.UPDATE_PASSOWRD_URL, new RequestListener<ResponseBean>() {
            @Override
            public void onStart() {
                handler.sendEmptyMessage(SHOW_DIALOG);
            }

            @Override
            public void onComplete(ResponseBean bean) {
                handler.sendEmptyMessage(HIDE_DIALOG);
                if (!bean.status) {
                    Snackbar.make(mSubmit,bean.msg, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                } else {
                    Message msg = new Message();
                    msg.what = SHOW_INFO;
                    msg.obj = "修改密码成功!";
                    handler.sendMessage(msg);
                    // Storing the new hash locally lets the next change on this device verify
                    // against the new password. It is written only after the server reports
                    // success.
                    mMember.set("Password",MD5Util.getMD5(mNewPassword.getText().toString().trim()));
                    mMember.update();
                }
            }
        }, ap);
    }

    /**
     * Bound to the main thread because it is created with the activity. It only shows or hides the
     * loading dialog and shows toasts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_DIALOG:
                    LoadingDialog.show(UpdatePasswordActivity.this, false, false);
                    break;
                case HIDE_DIALOG:
                    LoadingDialog.dismiss();
                    break;
                case SHOW_INFO:
                    Toast.makeText(UpdatePasswordActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}
