/*
 * Login screen: each tap on the login button first runs the RealTimeSyncManager check, and only
 * its onSynced callback reads and validates the trimmed phone number and password. The credentials
 * are then posted to the login endpoint. A success code stores the returned token and user details
 * in preferences and opens the main tab screen, while other codes and network errors show a toast.
 * A checkbox switches the password field between masked and plain text, and a link opens the reset
 * screen.
 */
package com.talnoza.hecapp.common.activity;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.base.BaseActivity;
import com.talnoza.hecapp.common.bean.LoginUserInfoEntity;
import com.talnoza.hecapp.utils.AppLogger;
import com.talnoza.hecapp.utils.AppUtils;
import com.talnoza.hecapp.utils.JsonUtils;
import com.talnoza.hecapp.utils.ParamMap;
import com.talnoza.hecapp.utils.RealTimeSyncManager;
import com.talnoza.hecapp.utils.RequestParamsBuilder;
import com.talnoza.hecapp.utils.TimePreferences;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.loading)
    ContentLoadingProgressBar loadingView;
    @BindView(R.id.et_login_username)
    EditText etLoginUserName;
    @BindView(R.id.et_login_password)
    EditText etLoginPassWord;
    @BindView(R.id.cb_common_eye)
    CheckBox cbCommonEye;
    /**
     * Shared JSON helper taken from JsonUtils.getInstance() in initData; login's callback uses it
     * to parse the response body.
     */
    private JsonUtils jsonParser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        super.initData();
        jsonParser = JsonUtils.getInstance();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(getString(R.string.common_button_login));

        // Swapping the transformation method redraws the field masked or plain; the setSelection
        // call afterwards puts the cursor back at the end of the text.
        cbCommonEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    // 显示密码
                    etLoginPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    // 隐藏密码
                    etLoginPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // 设置光标位置
                etLoginPassWord.setSelection(etLoginPassWord.getText().length());
            }
        });

    }

    @OnClick({R.id.btn_login, R.id.tv_forget_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Nothing is read or sent until the real-time check calls onSynced, so the field
                // values used are those present when the callback runs, not when the button was
                // tapped.
                RealTimeSyncManager.getInstance().checkRealTime(TimePreferences.getInstance(this),
                        this,
                        new RealTimeSyncManager.RealTimeCallback() {
                            @Override
                            public void onSynced() {
                                String userName = etLoginUserName.getText().toString().trim();
                                String password = etLoginPassWord.getText().toString().trim();
                                // Both values are trimmed first, so a field holding only spaces
                                // counts as empty.
                                if ("".equals(userName) || "".equals(password)) {
                                    showToast(getString(R.string.common_login_input_tip));
                                } else {
                                    // The user name must pass AppUtils.isMobileNumber; any other
                                    // text stops here with a format toast and no request.
                                    if (AppUtils.isMobileNumber(userName)) {
                                        login(userName, password);
                                    } else {
                                        showToast(getString(R.string.common_mobile_num_check));
                                    }
                                }
                            }
                        });
                break;
            case R.id.tv_forget_pwd:
                // Opens the reset screen and leaves this one; the reset screen opens login again
                // when the user backs out of it.
                openActivity(ResetPwdActivity.class);
                goBack();
                break;
        }
    }

    //登录
    private void login(String userName, String password) {
        // Shows the spinner and wraps both credentials in a ParamMap. RequestParamsBuilder turns
        // the map and preferences into the single "d" parameter, and both callbacks hide the
        // spinner again.
        loadingView.setVisibility(View.VISIBLE);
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
                        // A null entity means the body could not be parsed; only a warning is
                        // logged and the user gets no toast.
                        if (loginResult == null) {
                            AppLogger.warn(getString(R.string.data_parse_fail));
                        } else {
                            // Codes are compared as strings: "0" is success, "200" shows the
                            // server's own message and "300" a generic server error. Any other
                            // code shows nothing, and only the spinner is hidden.
                            if ("0".equals(loginResult.getCode())) {
                                LoginUserInfoEntity.DataBean data = loginResult.getData();
                                // A success response without data stores nothing and leaves the
                                // user on this screen.
                                if (data != null) {
                                    // 登陆成功，保存用户数据
                                    preferences.putString("PREF_USER_TOKEN", data.getToken());
                                    // The id arrives as text and is stored as an int, so "42"
                                    // becomes 42.
                                    preferences.putInt("PREF_USER_INFO_ID", Integer.parseInt(data.getUserId()));
                                    preferences.putString("PREF_USER_INFO_USERNAME", data.getUserName());
                                    preferences.putString("PREF_USER_NICK_NAME", data.getNickName());
                                    preferences.putString("PREF_USER_COMPANY_NAME", data.getCompanyName());
                                    // Preferences are written before the main screen opens, so
                                    // later requests built from preferences see the new token.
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
                        // Unlike the success path, every network failure ends with a toast as well
                        // as the log entry.
                        AppLogger.error(response.getException().getMessage());
                        loadingView.setVisibility(View.GONE);
                        showToast(getString(R.string.server_error));
                    }
                });
    }
}
