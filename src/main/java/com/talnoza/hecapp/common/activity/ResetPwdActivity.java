/*
 * Password reset screen: sends an SMS verification code to a phone number, then posts the number,
 * code and new password to the reset endpoint. On success it logs in straight away with the new
 * password, stores the returned token and user details in preferences and opens the main tab
 * screen. A VerifyCodeTimer on the code link starts when a code is requested and is cancelled in
 * onDestroy. Pressing back reopens the login screen.
 */
package com.talnoza.hecapp.common.activity;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.base.BaseActivity;
import com.talnoza.hecapp.common.bean.LoginUserInfoEntity;
import com.talnoza.hecapp.common.bean.ResetPwdEntity;
import com.talnoza.hecapp.common.bean.VerifyCodeEntity;
import com.talnoza.hecapp.utils.AppLogger;
import com.talnoza.hecapp.utils.AppUtils;
import com.talnoza.hecapp.utils.JsonUtils;
import com.talnoza.hecapp.utils.NetworkUtils;
import com.talnoza.hecapp.utils.ParamMap;
import com.talnoza.hecapp.utils.RequestParamsBuilder;
import com.talnoza.hecapp.utils.VerifyCodeTimer;

public class ResetPwdActivity extends BaseActivity {
    @BindView(R.id.loading)
    ContentLoadingProgressBar loadingView;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.tv_verify_code)
    TextView tvVerifyCode;
    @BindView(R.id.btn_reset_pwd)
    Button btnResetPwd;
    @BindView(R.id.cb_common_eye)
    CheckBox cbCommonEye;
    /**
     * Built in initData on tvVerifyCode with a 60 * 1000 ms total and 1000 ms steps, that is 60
     * ticks of one second.
     */
    private VerifyCodeTimer countDownTimer;
    /**
     * Shared JSON helper taken from JsonUtils.getInstance(), used by all three request callbacks.
     */
    private JsonUtils jsonParser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void initData() {
        super.initData();
        jsonParser = JsonUtils.getInstance();
        countDownTimer = new VerifyCodeTimer(tvVerifyCode, 60 * 1000, 1000);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(getString(R.string.common_reset_pwd));
        // Same show/hide toggle as on the login screen; setSelection keeps the cursor at the end
        // after the method changes.
        cbCommonEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    // 显示密码
                    etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    // 隐藏密码
                    etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // 设置光标位置
                etNewPwd.setSelection(etNewPwd.getText().length());
            }
        });
    }

    @OnClick({R.id.tv_verify_code, R.id.btn_reset_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_verify_code:
                // A code request needs a trimmed, non-empty number that passes
                // AppUtils.isMobileNumber, plus a network connection. With no connection nothing
                // happens and no toast is shown.
                String phoneNum = etPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    showToast(getString(R.string.common_input_phone_num));
                } else {
                    if (AppUtils.isMobileNumber(phoneNum)) {
                        // The countdown starts before the request is sent, so it keeps running
                        // even if sending fails.
                        if (NetworkUtils.isNetworkConnected(this)) {
                            // 开始倒计时
                            countDownTimer.start();
                            //网络请求发送短信验证码
                            sendVerifyCode(phoneNum);
                        }
                    } else {
                        showToast(getString(R.string.common_mobile_num_check));
                    }
                }

                break;
            case R.id.btn_reset_pwd:
                // The phone field doubles as the user name, and only emptiness of the three
                // trimmed fields is checked here.
                String userName = etPhoneNum.getText().toString().trim();
                String verifyCode = etVerifyCode.getText().toString().trim();
                String newPassword = etNewPwd.getText().toString().trim();
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(newPassword)) {
                    showToast(getString(R.string.common_check_fill));
                } else {
                    resetPassword(userName, verifyCode, newPassword);
                }
                break;
            default:
                break;
        }
    }

    /*--------------------------------------------网络请求----------------------------------*/

    //发送短信验证码的网络请求
    private void sendVerifyCode(String phoneNum) {
        // Sends the number as userName with smsType "1", packed into the single "d" parameter like
        // every request on this screen.
        ParamMap paramMap = new ParamMap();
        paramMap.put("userName", phoneNum);
        paramMap.put("smsType", "1");
        OkGo.<String>post("http://api.example/pz-api-1.0/userController/sendVerificationCode")
                .params("d", RequestParamsBuilder.buildRequestJson(paramMap, preferences))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String jsonResult = response.body();
                        VerifyCodeEntity verifyCodeEntity = jsonParser.fromJson(jsonResult, VerifyCodeEntity.class);
                        // Code "0" shows the success toast and any other code the server's
                        // message. Parse failures and network errors only log, and the countdown
                        // keeps running.
                        if (verifyCodeEntity == null) {
                            AppLogger.warn(getString(R.string.data_parse_fail));
                        } else {
                            if ("0".equals(verifyCodeEntity.getCode())) {
                                showToast(getString(R.string.send_verify_code_success));
                            } else {
                                showToast(verifyCodeEntity.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        AppLogger.error(response.getException().getMessage());
                    }
                });
    }

    //重置密码
    private void resetPassword(final String userName, String verifyCode, final String newPassword) {
        // The spinner shown here stays visible on success into the follow-up login, which hides
        // it. Every other branch in this request hides it directly.
        loadingView.setVisibility(View.VISIBLE);
        ParamMap paramMap = new ParamMap();
        paramMap.put("userName", userName);
        paramMap.put("smsCode", verifyCode);
        paramMap.put("password", newPassword);
        OkGo.<String>post("https://api.example/pz-api-1.0/userController/editUserPassword")
                .params("d", RequestParamsBuilder.buildRequestJson(paramMap, preferences))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String jsonResult = response.body();
                        ResetPwdEntity resetPwdEntity = jsonParser.fromJson(jsonResult, ResetPwdEntity.class);
                        if (resetPwdEntity == null) {
                            AppLogger.warn(getString(R.string.data_parse_fail));
                            loadingView.setVisibility(View.GONE);
                        } else {
                            // On code "0" the login request follows with the new password;
                            // userName and newPassword are final because the anonymous callback
                            // captures them.
                            if ("0".equals(resetPwdEntity.getCode())) {
                                //重置密码成功后直接登录，由登录请求关闭进度条
                                login(userName, newPassword);
                            } else {
                                showToast(resetPwdEntity.getMessage());
                                loadingView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        AppLogger.error(response.getException().getMessage());
                        loadingView.setVisibility(View.GONE);
                        showToast(getString(R.string.server_error));
                    }
                });
    }

    //登录
    private void login(String userName, String password) {
        // Same request and result handling as LoginActivity's login, except that it does not show
        // the spinner, since resetPassword already did. It still hides the spinner in both
        // callbacks.
        ParamMap paramMap = new ParamMap();
        paramMap.put("userName", userName);
        paramMap.put("userPwd", password);

        OkGo.<String>post("https://api.example/pz-api-1.0/userController/userLogin")
                .params("d", RequestParamsBuilder.buildRequestJson(paramMap, preferences))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String jsonResult = response.body();
                        LoginUserInfoEntity loginResult = jsonParser.fromJson(jsonResult, LoginUserInfoEntity.class);
                        if (loginResult == null) {
                            AppLogger.warn(getString(R.string.data_parse_fail));
                        } else {
                            // "0" is success, "200" shows the server message and "300" a generic
                            // error. Any other code only hides the spinner.
                            if ("0".equals(loginResult.getCode())) {
                                LoginUserInfoEntity.DataBean data = loginResult.getData();

                                if (data != null) {
                                    // 登陆成功，保存用户数据
                                    preferences.putString("PREF_USER_TOKEN", data.getToken());
                                    // The id arrives as text and is stored as an int, so "42"
                                    // becomes 42.
                                    preferences.putInt("PREF_USER_INFO_ID", Integer.parseInt(data.getUserId()));
                                    preferences.putString("PREF_USER_INFO_USERNAME", data.getUserName());
                                    preferences.putString("PREF_USER_NICK_NAME", data.getNickName());
                                    preferences.putString("PREF_USER_COMPANY_NAME", data.getCompanyName());
                                    // Preferences are written before the main screen opens, so its
                                    // requests are built with the new token.
                                    goBack();
                                    openActivity(MainTabActivity.class);
                                }

                            } else if ("200".equals(loginResult.getCode())) {
                                showToast(loginResult.getMessage());
                            } else if ("300".equals(loginResult.getCode())) {
                                showToast(getString(R.string.server_error));
                            }
                        }
                        loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        AppLogger.error(response.getException().getMessage());
                        loadingView.setVisibility(View.GONE);
                        showToast(getString(R.string.server_error));
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the login screen opens again, because login leaves its
        // own screen when it opens this one.
        super.onBackPressed();
        openActivity(LoginActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so the timer stops acting on this screen's code link after it is
        // destroyed.
        countDownTimer.cancel();
    }
}
