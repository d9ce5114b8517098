/*
 * Sends the account-entry requests (login, logout, registration, password reset and SMS code) as
 * asynchronous form POSTs to ReqUrls.BASE_URL_LOGIN. Each method puts the caller's values into a
 * form map and passes it to the shared NetRequest singleton. Each method returns at once, and the
 * result arrives only through the given BaseCallBack. Only requestYzCode sends a tag from the
 * caller. The other four go out under the singleton's shared tag field, so cancleRequest with a
 * long tag can cancel only the code request.
 */
package com.garvotra.jurenrich.mode.login;

import com.garvotra.jurenrich.mode.IBaseModel;
import com.garvotra.jurenrich.network.BaseCallBack;
import com.garvotra.jurenrich.network.NetRequest;
import com.garvotra.jurenrich.network.ReqUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录注册的业务类
 */
public class LoginModel implements IBaseModel
{
    private NetRequest netRequest = NetRequest.getInstance();

    /**
     * 登录
     *
     * @param param 用户名、手机号或邮箱
     * @param pwd
     */
    public void doLogin(String param, String pwd, BaseCallBack callBack)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("usernameOrPhoneOrEmail", param);
        params.put("password", pwd);

        netRequest.asynPost(ReqUrls.BASE_URL_LOGIN + "/user/login", params, callBack);
    }


    /**
     * 注销
     */
    public void doLogOut(BaseCallBack callBack)
    {
        Map<String, String> params = new HashMap<String, String>();
        // The empty map still goes through the form builder, so the server gets a POST with no
        // fields, and the cached token header, when present, is the only client data sent.
        netRequest.asynPost(ReqUrls.BASE_URL_LOGIN + "/user/logout", params, callBack);
    }


    /**
     * 注册
     *
     * @param pwd
     * @param yanzhengma
     */
    public void doRegister(String phone, String pwd, String yanzhengma, BaseCallBack callBack)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("password", pwd);
        params.put("code", yanzhengma);

        netRequest.asynPost(ReqUrls.BASE_URL_LOGIN + "/user/register", params, callBack);
    }

    /**
     * 忘记密码
     *
     * @param phone
     * @param newPsw
     * @param yanzhengma
     */
    public void doForget(String phone, String newPsw, String yanzhengma, BaseCallBack callBack)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("newPsw", newPsw);
        params.put("code", yanzhengma);

        netRequest.asynPost(ReqUrls.BASE_URL_LOGIN + "/user/forgetPassword", params, callBack);
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    public void requestYzCode(long tag, String phone, BaseCallBack callBack)
    {
        Map params = new HashMap();
        params.put("phone", phone);
        // The long tag is boxed when it is attached, so cancleRequest called with the same value
        // cancels this code request.
        netRequest.asynPost(ReqUrls.BASE_URL_LOGIN + "/sendSmsCaptcha", params, tag, callBack);
    }


    @Override
    public void cancleRequest(long tag)
    {
        netRequest.cancelTagRequest(tag);
    }

    @Override
    public void cancleAllRequest()
    {

    }
}
