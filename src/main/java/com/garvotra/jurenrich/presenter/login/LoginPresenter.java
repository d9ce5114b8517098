/*
 * Sends login, logout, registration, password-reset and verification-code requests through a
 * LoginModel and reports each outcome to the view. Each request gets a CommonCallback built around
 * an empty response object of the type that request expects. On success the cast result goes to
 * view.getData. On error, each callback except the code request's logs, and all of them give the
 * view null. setMode must run before any request method, since every one of them dereferences the
 * model field.
 */
package com.garvotra.jurenrich.presenter.login;

import android.util.Log;

import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.login.ForgetPwdResponse;
import com.garvotra.jurenrich.bean.login.LoginResponse;
import com.garvotra.jurenrich.bean.login.LogoutResponse;
import com.garvotra.jurenrich.bean.login.RegisterResponse;
import com.garvotra.jurenrich.bean.my.GetYzCodeResponse;
import com.garvotra.jurenrich.mode.login.LoginModel;
import com.garvotra.jurenrich.network.CommonCallback;
import com.garvotra.jurenrich.presenter.BasePresenter;
import com.garvotra.jurenrich.view.IBaseView;

import okhttp3.Call;

public class LoginPresenter extends BasePresenter {
    /**
     * Stays null until setMode is called, so a request made before then throws
     * NullPointerException.
     */
    private LoginModel model;

    public LoginPresenter(IBaseView view) {
        super(view);
    }

    public void setMode(LoginModel model) {
        this.model = model;
    }

    public LoginModel getMode() {
        return model;
    }


    /**
     * 使用手机号登录
     *
     * @param phoneNumber 手机号
     * @param pwd         密码
     */
    public void doLogin(String phoneNumber, String pwd) {
        LoginResponse loginResponse = new LoginResponse();
        // Only login puts a tag on its response template, and the tag is the password.
        loginResponse.setTag(pwd);
        model.doLogin(phoneNumber, pwd, new CommonCallback(loginResponse) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // The cast throws ClassCastException if the callback hands over another
                // BaseResponse subtype; a null result is dropped, so the view gets no call at all.
                LoginResponse loginResult = (LoginResponse) response;
                if (loginResult != null && view != null) {
                    view.getData(loginResult);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The base handling runs first, then the view gets null as its failure signal, so
                // views must treat a null argument to getData as an error.
                super.onError(call, e, id);
                Log.e(TAG, "onError: login error", e);
                if (view != null) {
                    view.getData(null);
                }
            }
        });
    }

    /**
     * 用户退出登录
     */
    public void doLogOut() {
        // Logout takes no arguments; the model decides what identifies the session.
        model.doLogOut(new CommonCallback(new LogoutResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                LogoutResponse resultLogoutEntity = (LogoutResponse) response;
                if (resultLogoutEntity != null && view != null) {
                    view.getData(resultLogoutEntity);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Logged at info level, unlike the error level used for login failures.
                Log.i(TAG, "onError: logoutResponse error", e);
                if (view != null) {
                    view.getData(null);
                }

            }
        });
    }
    /**
     * 注册
     */
    public void doRegister(String phoneNumber, String newPwd, String yzCode) {
        // Same null-filtered cast-and-forward pattern as login, typed for RegisterResponse.
        model.doRegister(phoneNumber, newPwd, yzCode, new CommonCallback(new RegisterResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                RegisterResponse registerResponse = (RegisterResponse) response;
                if (registerResponse != null && view != null) {
                    view.getData(registerResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.i(TAG, "onError: register error", e);
                if (view != null) {
                    view.getData(null);
                }
            }
        });
    }

    /**
     * 忘记密码
     */
    public void doForget(String phoneNumber, String newPwd, String yzCode) {
        // Takes the same argument list as registration, but the model routes it to the
        // password-reset call and the result arrives as ForgetPwdResponse.
        model.doForget(phoneNumber, newPwd, yzCode, new CommonCallback(new ForgetPwdResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                ForgetPwdResponse forgetPwdResponse = (ForgetPwdResponse) response;
                if (forgetPwdResponse != null && view != null) {
                    view.getData(forgetPwdResponse);
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.i(TAG, "onError: forget error", e);
                if (view != null) {
                    view.getData(null);
                }
            }
        });
    }

    /**
     * 发送手机验证码
     * @param phoneNumber 手机号
     */
    public void doRequestYzCode(long tag,String phoneNumber) {
        // The caller's tag is passed straight to the model alongside the phone number.
        model.requestYzCode(tag,phoneNumber, new CommonCallback(new GetYzCodeResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // The instanceof test covers both null and a wrong subtype, so either is silently
                // dropped instead of throwing.
                if(response instanceof GetYzCodeResponse){
                    GetYzCodeResponse result = (GetYzCodeResponse) response;
                    if(view != null){
                        view.getData(result);
                    }
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Unlike the other error paths, this one logs nothing of its own before giving the
                // view null.
                super.onError(call, e, id);
                if (view != null) {
                    view.getData(null);
                }
            }
        });
    }

}
