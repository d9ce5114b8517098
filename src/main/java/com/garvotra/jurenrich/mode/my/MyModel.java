/*
 * Groups the account, bill, investment, profile, bank-card, recharge, withdrawal and version
 * calls, and each forwards in one line to the shared NetRequest singleton. Most methods take a
 * parameter map that the caller has already built, so the calling code chooses the key names the
 * server reads. Reads go through asynGet, which turns the map into query parameters. Writes go
 * through asynPost, which sends the map as form fields. Both add the token header when a token is
 * cached. Every request carries the caller's long tag, so cancleRequest with that value cancels
 * it. Paths are split between ReqUrls.BASE_URL and ReqUrls.BASE_URL_LOGIN.
 */
package com.garvotra.jurenrich.mode.my;

import com.garvotra.jurenrich.bean.Currency;
import com.garvotra.jurenrich.mode.IBaseModel;
import com.garvotra.jurenrich.network.BaseCallBack;
import com.garvotra.jurenrich.network.NetRequest;
import com.garvotra.jurenrich.network.ReqUrls;

import java.util.HashMap;
import java.util.Map;

public class MyModel implements IBaseModel {
    /**
     * This is the same process-wide instance that every model uses. The tagged calls in this class
     * never rely on its shared default tag.
     */
    private NetRequest netRequest = NetRequest.getInstance();


    /**
     * 我的账户
     *
     * @param currency 币种
     * @param tag
     * @param callBack
     */
    public void requestMyAccount(Currency currency, long tag, BaseCallBack callBack) {
        // currency must not be null, because its code is read at once and becomes the currencyUnit
        // query parameter. For example, a currency whose getCode() returns X produces
        // /my/account?currencyUnit=X.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("currencyUnit", currency.getCode());
        netRequest.asynGet(ReqUrls.BASE_URL + "/my/account", params, tag, callBack);
    }


    /**
     * 账单列表
     *
     * @param params
     * @param tag
     * @param callBack
     */
    public void requestWaterBillList(Map<String, String> params, long tag, BaseCallBack callBack) {
        // params is forwarded unchanged. A null map is also accepted: asynGet skips its parameter
        // loop and requests the bare path.
        netRequest.asynGet(ReqUrls.BASE_URL + "/accountDetail/list", params, tag, callBack);
    }


    /**
     * 账单详情
     *
     * @param params
     * @param tag
     * @param callBack
     */
    public void requestWaterBillInfo(Map<String, String> params, long tag, BaseCallBack callBack) {
        netRequest.asynGet(ReqUrls.BASE_URL + "/accountDetail/info", params, tag, callBack);
    }


    /**
     * 我的投资列表
     */
    public void requestMyInvestmentListInfo(Map<String, String> params, long tag, BaseCallBack callBack) {
        netRequest.asynGet(ReqUrls.BASE_URL + "/investment/myInvestmentInfos", params, tag, callBack);
    }


    /**
     * 修改个人信息
     */
    public void requestUpdateUserInfo(Map<String, String> params, long tag, BaseCallBack callBack) {
        netRequest.asynPost(ReqUrls.BASE_URL + "/user/updateInfo", params, tag, callBack);
    }


    /**
     * 验证身份信息
     */
    public void requestVerfiIdCard(Map<String, String> params, long tag, BaseCallBack callBack) {
        // The identity check lives under BASE_URL_LOGIN, while the profile update above uses
        // BASE_URL, so changing one base address does not move the other endpoint.
        netRequest.asynPost(ReqUrls.BASE_URL_LOGIN + "/user/verifyID", params, tag, callBack);
    }


    /**
     * 获取用户信息
     */
    public void requestUserInfo(long tag, BaseCallBack callBack) {
        // A new empty map is passed rather than a caller's map, so the request is the bare
        // /user/info path, and the token header is the only client input.
        netRequest.asynGet(ReqUrls.BASE_URL_LOGIN + "/user/info", new HashMap<String, String>(), tag, callBack);
    }


    /**
     * 发送充值请求
     */
    public void requestRecharge(Map<String, String> params, long tag, BaseCallBack callBack) {
        // This generic recharge goes to BASE_URL. The online and offline recharge paths further
        // down go to BASE_URL_LOGIN.
        netRequest.asynPost(ReqUrls.BASE_URL + "/recharge", params, tag, callBack);
    }

    /**
     * 发送提现请求
     */
    public void requestWithdrawals(Map<String, String> params, long tag, BaseCallBack callBack) {
        netRequest.asynPost(ReqUrls.BASE_URL + "/withdrawals", params, tag, callBack);
    }


    /**
     * 修改密码
     */
    public void requestChangePwd(Map<String, String> params, long tag, BaseCallBack callBack) {
        netRequest.asynPost(ReqUrls.BASE_URL_LOGIN + "/user/updatePassword", params, tag, callBack);
    }

    /**
     * 设置交易密码
     */
    public void requestChangePayPwd(Map<String, String> params, long tag, BaseCallBack callBack) {
        netRequest.asynPost(ReqUrls.BASE_URL_LOGIN + "/user/updatePayPsw", params, tag, callBack);
    }

    /**
     * 修改手机号
     *
     * @param params
     * @param callBack
     */
    public void requestChgPhone(Map<String, String> params, long tag, BaseCallBack callBack) {
        netRequest.asynPost(ReqUrls.BASE_URL_LOGIN + "/user/updatePhone", params, tag, callBack);
    }


    /**
     * 我的投资详情
     */
    public void requestMyInvestmentDetail(Map<String, String> params, long tag, BaseCallBack callBack) {
        netRequest.asynGet(ReqUrls.BASE_URL + "/investment/myDetail", params, tag, callBack);
    }


    /**
     * 用户绑卡
     */
    public void requestBlindBankCard(Map<String, String> params, long tag, BaseCallBack callBack) {
        netRequest.asynPost(ReqUrls.BASE_URL_LOGIN + "/bankcard/bind", params, tag, callBack);
    }


    /**
     * 用户解绑卡
     */
    public void requestUnBlindBankCard(String authCode, long tag, BaseCallBack callBack) {
        // Unlike the other card calls, this one takes a plain string and builds a one-entry form
        // map itself, so authCode is the only field sent.
        Map<String, String> params = new HashMap<>();
        params.put("authCode", authCode);
        netRequest.asynPost(ReqUrls.BASE_URL_LOGIN + "/bankcard/unbind", params, tag, callBack);
    }


    /**
     * 用户获取绑卡
     */
    public void requestGetMyBlindBankCard(Map<String, String> params, long tag, BaseCallBack callBack) {
        netRequest.asynGet(ReqUrls.BASE_URL_LOGIN + "/bankcard/myCard", params, tag, callBack);
    }


    /**
     * 获取公司账号
     */
    public void requestGetCompanyBlankCard(Map<String, String> params, long tag, BaseCallBack callBack) {
        netRequest.asynGet(ReqUrls.BASE_URL_LOGIN + "/bankcard/companyAccount", params, tag, callBack);
    }


    /**
     * 用户在线充值
     */
    public void requestOnlineRecharge(Map<String, String> params, long tag, BaseCallBack callBack) {
        netRequest.asynPost(ReqUrls.BASE_URL_LOGIN + "/account/onlineRecharge", params, tag, callBack);
    }


    /**
     * 用户绑卡和在线充值
     */
    public void requestBlindAndOnlineRecharge(Map<String, String> params, long tag, BaseCallBack callBack) {
        // Sends card binding and online recharge in one POST. requestBlindBankCard and
        // requestOnlineRecharge send the two steps separately.
        netRequest.asynPost(ReqUrls.BASE_URL_LOGIN + "/account/bindAndOnlineRecharge", params, tag, callBack);
    }


    /**
     * 用户线下充值
     */
    public void requestUnderlineRecharge(Map<String, String> params, long tag, BaseCallBack callBack) {
        netRequest.asynPost(ReqUrls.BASE_URL_LOGIN + "/account/underLineRecharge", params, tag, callBack);
    }

    /**
     * 用户线下提现
     */
    public void requestUnderlineWithdraw(Map<String, String> params, long tag, BaseCallBack callBack) {
        netRequest.asynPost(ReqUrls.BASE_URL_LOGIN + "/account/underLineWithdrawals", params, tag, callBack);
    }


    /**
     * 用户在线提现
     */
    public void requestOnlineWithdraw(Map<String, String> params, long tag, BaseCallBack callBack) {
        netRequest.asynPost(ReqUrls.BASE_URL_LOGIN + "/account/onlineWithdrawals", params, tag, callBack);
    }


    /**
     * 用户获取自己的账单列表
     */
    public void requestGetMyBill(Map<String, String> params, long tag, BaseCallBack callBack) {
        netRequest.asynGet(ReqUrls.BASE_URL_LOGIN + "/bill/getMyBill", params, tag, callBack);
    }

    /**
     * 资金明细
     */
    public void requestGetDetails(Map<String, String> params, long tag, BaseCallBack callBack) {
        netRequest.asynGet(ReqUrls.BASE_URL_LOGIN + "/account/details", params, tag, callBack);
    }


    /**
     * 获取卡bean
     *
     * @param params
     * @param tag
     * @param callBack
     */
    public void requestGetCardBean(Map<String, String> params, long tag, BaseCallBack callBack) {
        // The caller's map becomes the query string of /bankcard/queryCardBin. This method adds no
        // fields of its own.
        netRequest.asynGet(ReqUrls.BASE_URL_LOGIN + "/bankcard/queryCardBin", params, tag, callBack);
    }


    /**
     * 请求绑卡确定
     */
    public void requestBindCardConfirm(Map<String, String> params, long tag, BaseCallBack callBack) {
        netRequest.asynPost(ReqUrls.BASE_URL_LOGIN + "/bankcard/bindConfirm", params, tag, callBack);
    }

    /**
     * 请求充值确定
     */
    public void requestRechargeConfirm(Map<String, String> params, long tag, BaseCallBack callBack) {
        netRequest.asynPost(ReqUrls.BASE_URL_LOGIN + "/account/onlineRechargeConfirm", params, tag, callBack);
    }

    /**
     * 请求版本信息
     */
    public void requestGetVersionInfo(Map<String, String> params, long tag, BaseCallBack callBack) {
        netRequest.asynGet(ReqUrls.BASE_URL_LOGIN + "/version/newVersion", params, tag, callBack);
    }

    @Override
    public void cancleRequest(long tag) {
        // All models share one NetRequest, so this cancels every request carrying an equal tag,
        // including requests started by other models that used the same number.
        netRequest.cancelTagRequest(tag);
    }

    @Override
    public void cancleAllRequest() {

    }




}
