/*
 * Forwards each request to a MyModel and hands the result back to the presenter's view. Every
 * doRequest method passes its arguments and a long tag unchanged to one model method, together
 * with an anonymous CommonCallback built around a new, empty response object of the type it
 * expects. On success the callback casts the response to that type and calls the view's getData
 * with it. On error it first runs the base callback's onError, then calls getData(null). A model
 * must be supplied through setModel before the first request, and results reach the view field
 * inherited from BasePresenter, which the constructor hands its view to.
 */
package com.garvotra.jurenrich.presenter.my;

import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.Currency;
import com.garvotra.jurenrich.bean.home.GetVersionInfoResponse;
import com.garvotra.jurenrich.bean.my.AccountRespone;
import com.garvotra.jurenrich.bean.my.BindCardResponse;
import com.garvotra.jurenrich.bean.my.BlindAndOnlineRechargeResponse;
import com.garvotra.jurenrich.bean.my.BlindBlankCardResponse;
import com.garvotra.jurenrich.bean.my.CardBeanResponse;
import com.garvotra.jurenrich.bean.my.ChangePhoneResponse;
import com.garvotra.jurenrich.bean.my.ChangePwdResponse;
import com.garvotra.jurenrich.bean.my.GetCompanyBlankCardResponse;
import com.garvotra.jurenrich.bean.my.GetFlowWaterResponse;
import com.garvotra.jurenrich.bean.my.GetMyBlankCardListResponse;
import com.garvotra.jurenrich.bean.my.MyInvestmentDetailResponse;
import com.garvotra.jurenrich.bean.my.MyInvestmentListInfoResponse;
import com.garvotra.jurenrich.bean.my.OnlineRechargeResponse;
import com.garvotra.jurenrich.bean.my.OnlinerWithdrawResponse;
import com.garvotra.jurenrich.bean.my.RechargeConfirmResponse;
import com.garvotra.jurenrich.bean.my.RechargeResponse;
import com.garvotra.jurenrich.bean.my.UnBlindBlankCardResponse;
import com.garvotra.jurenrich.bean.my.UnderlineRechargeResponse;
import com.garvotra.jurenrich.bean.my.UnderlinerWithdrawResponse;
import com.garvotra.jurenrich.bean.my.UpdateUserInfoResponse;
import com.garvotra.jurenrich.bean.my.UserInfoResponse;
import com.garvotra.jurenrich.bean.my.WaterBillInfoResponse;
import com.garvotra.jurenrich.bean.my.WaterBillListResponse;
import com.garvotra.jurenrich.bean.my.WithdrawalResponse;
import com.garvotra.jurenrich.mode.my.MyModel;
import com.garvotra.jurenrich.network.CommonCallback;
import com.garvotra.jurenrich.presenter.BasePresenter;
import com.garvotra.jurenrich.view.IBaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Every request reports back through one view method, getData, so the view has to tell results
 * apart by the runtime class of the object it receives. A null argument means a failure. Several
 * requests share a response class, so a view that runs two of them at once cannot tell their
 * results apart by class alone.
 */
public class MyPresenter extends BasePresenter {

    /**
     * Every doRequest method calls this model directly. It stays null until setModel runs, so a
     * request made before then throws NullPointerException at the model call, before any callback
     * is built.
     */
    private MyModel model;

    /**
     * Returns whatever setModel last stored, or null if it has never been called.
     */
    public MyModel getModel() {
        return model;
    }

    /**
     * Swaps the model used by later requests. Callbacks already handed to an earlier model refer
     * to this presenter's view, not to the model, so if that model still invokes them their
     * results reach the view.
     */
    public void setModel(MyModel model) {
        this.model = model;
    }

    /**
     * Passes the view to BasePresenter and sets no model, so the caller must follow with setModel
     * before issuing any request.
     */
    public MyPresenter(IBaseView view){
        super(view);
    }

    /**
     * Takes a Currency and the tag instead of a parameter map and passes both to the model's
     * account request unchanged.
     */
    public void doRequestMyAccount(Currency currency, long tag){
        // The empty AccountRespone given to the callback has the same class as the cast in
        // onResponse. If the callback ever delivers an object of another class, that cast throws
        // ClassCastException instead of reaching the view.
        model.requestMyAccount(currency, tag, new CommonCallback(new AccountRespone()) {
            // The int id supplied to the callbacks is not read by any handler in this class; only
            // the response object decides what the view sees.
            @Override
            public void onResponse(BaseResponse response, int id) {
                AccountRespone accountRespone = (AccountRespone) response;
                // A null response returns here without calling the view at all. The error path
                // below, by contrast, does call the view, with null. So a view waiting on this
                // request gets no call in that case.
                if(accountRespone==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(accountRespone);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                // The base callback's error handling runs before the view learns of the failure,
                // so anything it does happens first.
                super.onError(call, e, id);
                // The view may be null, for example after the presenter has lost it, so the null
                // signal is only sent when there is a view to receive it.
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }

    /**
     * The caller's map goes to the model as is, and the presenter adds no keys, so the caller must
     * supply every field the request needs. The result arrives as WaterBillListResponse, the same
     * class doRequestGetMyBill delivers.
     */
    public void doRequestWaterBillList(Map<String,String> params, long tag){
        model.requestWaterBillList(params, tag, new CommonCallback(new WaterBillListResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                WaterBillListResponse waterBillListResponse = (WaterBillListResponse) response;
                if(waterBillListResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(waterBillListResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                super.onError(call, e, id);
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }

    /**
     * Same pattern for a single bill entry. The caller's map is passed through, and the view
     * receives a WaterBillInfoResponse, or null on error.
     */
    public void doRequestWaterBillInfo(Map<String,String> params, long tag){
        model.requestWaterBillInfo(params, tag, new CommonCallback(new WaterBillInfoResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                WaterBillInfoResponse waterBillInfoResponse = (WaterBillInfoResponse) response;
                if(waterBillInfoResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(waterBillInfoResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                super.onError(call, e, id);
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }

    /**
     * The caller's map is passed through unchanged, and the view receives a
     * MyInvestmentListInfoResponse. The per-item request, doRequestMyInvestmentDetail, uses a
     * separate model method and response class.
     */
    public void doRequestMyInvestmentListInfo(Map<String,String> params, long tag){
        model.requestMyInvestmentListInfo(params, tag, new CommonCallback(new MyInvestmentListInfoResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                MyInvestmentListInfoResponse myInvestmentListInfoResponse = (MyInvestmentListInfoResponse) response;
                if(myInvestmentListInfoResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(myInvestmentListInfoResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                super.onError(call, e, id);
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }

    /**
     * The result is delivered as UpdateUserInfoResponse, the same class doRequestVerfiIdCard
     * produces, so the view must know which of the two it started.
     */
    public void doRequestUpdateUserInfo(Map<String,String> params, long tag){
        model.requestUpdateUserInfo(params, tag, new CommonCallback(new UpdateUserInfoResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                UpdateUserInfoResponse updateUserInfoResponse = (UpdateUserInfoResponse) response;
                if(updateUserInfoResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(updateUserInfoResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                super.onError(call, e, id);
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }

    /**
     * The callback is the same as in doRequestChangePayPwd, and both deliver ChangePwdResponse.
     * Only the model method differs, so the view cannot tell the two outcomes apart by class.
     */
    public void doRequestChangePwd(Map<String,String> params, long tag){
        model.requestChangePwd(params, tag, new CommonCallback(new ChangePwdResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                ChangePwdResponse changePwdResponse = (ChangePwdResponse) response;
                if(changePwdResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(changePwdResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                super.onError(call, e, id);
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }

    /**
     * Sends the caller's map to requestChangePayPwd. Parsing and delivery match doRequestChangePwd
     * exactly.
     */
    public void doRequestChangePayPwd(Map<String,String> params, long tag){
        model.requestChangePayPwd(params, tag, new CommonCallback(new ChangePwdResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                ChangePwdResponse changePwdResponse = (ChangePwdResponse) response;
                if(changePwdResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(changePwdResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                super.onError(call, e, id);
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }

    /**
     * Calls the model's requestVerfiIdCard but types the result as UpdateUserInfoResponse.
     * Changing either method's response class means checking the view code that handles both.
     */
    public void doRequestVerfiIdCard(Map<String,String> params, long tag){
        model.requestVerfiIdCard(params, tag, new CommonCallback(new UpdateUserInfoResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                UpdateUserInfoResponse updateUserInfoResponse = (UpdateUserInfoResponse) response;
                if(updateUserInfoResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(updateUserInfoResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                super.onError(call, e, id);
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }


    /**
     * Only the tag reaches the model. There is no parameter map, so whatever identifies the user
     * is not supplied by this presenter.
     */
    public void doRequestUserInfo(long tag){
        model.requestUserInfo(tag, new CommonCallback(new UserInfoResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                UserInfoResponse userInfoResponse = (UserInfoResponse) response;
                if(userInfoResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(userInfoResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                super.onError(call, e, id);
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }


    /**
     * The view receives a RechargeResponse. The online, underline, blind-and-online and confirm
     * variants further down each use their own model method and response class, so the view can
     * tell them apart.
     */
    public void doRequestRecharge(Map<String,String> params, long tag){
        model.requestRecharge(params, tag, new CommonCallback(new RechargeResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                RechargeResponse rechargeResponse = (RechargeResponse) response;
                if(rechargeResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(rechargeResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                super.onError(call, e, id);
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }

    /**
     * The caller's map goes to requestWithdrawals, and the view receives a WithdrawalResponse. The
     * online and underline withdraw variants below use different classes.
     */
    public void doRequestWithdrawals(Map<String,String> params, long tag){
        model.requestWithdrawals(params, tag, new CommonCallback(new WithdrawalResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                WithdrawalResponse withdrawalResponse = (WithdrawalResponse) response;
                if(withdrawalResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(withdrawalResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                super.onError(call, e, id);
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }

    /**
     * Unlike most methods here, this one builds its parameter map from three separate strings
     * instead of taking one from the caller.
     */
    public void doRequestChgPhone(String phone,String pwd,String code, long tag){
        // A new HashMap is made for each call, so no state carries over between calls. HashMap
        // accepts null values, so null arguments are stored as nulls; nothing here rejects them.
        Map<String,String> params = new HashMap<>();
        // The keys newPhone, loginPsw and code are the field names the model receives. Renaming
        // any of them changes what is sent.
        params.put("newPhone",phone);
        params.put("loginPsw",pwd);
        params.put("code",code);
        model.requestChgPhone(params, tag, new CommonCallback(new ChangePhoneResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                ChangePhoneResponse changePhoneResponse = (ChangePhoneResponse) response;
                if(changePhoneResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(changePhoneResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                super.onError(call, e, id);
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }

    /**
     * Declared to take a HashMap rather than a Map, so a caller holding only a Map must copy it
     * into a HashMap first. The same applies to every later method declared with a HashMap
     * parameter.
     */
    public void doRequestMyInvestmentDetail(HashMap<String,String> params, long tag){
        model.requestMyInvestmentDetail(params, tag, new CommonCallback(new MyInvestmentDetailResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                MyInvestmentDetailResponse myInvestmentDetailResponse = (MyInvestmentDetailResponse) response;
                if(myInvestmentDetailResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(myInvestmentDetailResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                super.onError(call, e, id);
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }

    /**
     * The presenter method and the model method it calls are spelled differently (BlindBlankCard
     * and requestBlindBankCard), so search for both names when tracing this request.
     */
    public void doRequestBlindBlankCard(Map<String,String> params, long tag){
        model.requestBlindBankCard(params, tag, new CommonCallback(new BlindBlankCardResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                BlindBlankCardResponse blindBlankCardResponse = (BlindBlankCardResponse) response;
                if(blindBlankCardResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(blindBlankCardResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                super.onError(call, e, id);
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }

    /**
     * Takes a single authCode string and passes it straight to the model, with no map and no
     * checks.
     */
    public void doRequestUnBlindBlankCard(String authCode, long tag){
        model.requestUnBlindBankCard(authCode, tag, new CommonCallback(new UnBlindBlankCardResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                UnBlindBlankCardResponse unBlindBlankCardResponse = (UnBlindBlankCardResponse) response;
                if(unBlindBlankCardResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(unBlindBlankCardResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                super.onError(call, e, id);
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }

    /**
     * Calls requestGetMyBlindBankCard, and the view receives a GetMyBlankCardListResponse. The
     * company variant that follows uses another model method and class.
     */
    public void doRequestGetMyBlindBlankCard(HashMap<String,String> params, long tag){
        model.requestGetMyBlindBankCard(params, tag, new CommonCallback(new GetMyBlankCardListResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                GetMyBlankCardListResponse getMyBlankCardListResponse = (GetMyBlankCardListResponse) response;
                if(getMyBlankCardListResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(getMyBlankCardListResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                super.onError(call, e, id);
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }

    /**
     * Calls requestGetCompanyBlankCard, and the view receives a GetCompanyBlankCardResponse, which
     * the view can tell apart from the user's own card list by class.
     */
    public void doRequestGetCompanyBlindBlankCard(HashMap<String,String> params, long tag){
        model.requestGetCompanyBlankCard(params, tag, new CommonCallback(new GetCompanyBlankCardResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                GetCompanyBlankCardResponse getCompanyBlankCardResponse = (GetCompanyBlankCardResponse) response;
                if(getCompanyBlankCardResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(getCompanyBlankCardResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                super.onError(call, e, id);
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }

    /**
     * The view receives an OnlineRechargeResponse. This is separate from
     * doRequestBlindAndOnlineRecharge, which uses its own model method and class.
     */
    public void doRequestOnlineRecharge(HashMap<String,String> params, long tag){
        model.requestOnlineRecharge(params, tag, new CommonCallback(new OnlineRechargeResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                OnlineRechargeResponse onlineRechargeResponse = (OnlineRechargeResponse) response;
                if(onlineRechargeResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(onlineRechargeResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                super.onError(call, e, id);
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }

    /**
     * Calls the model's combined requestBlindAndOnlineRecharge with the caller's HashMap, and the
     * view receives a BlindAndOnlineRechargeResponse.
     */
    public void doRequestBlindAndOnlineRecharge(HashMap<String,String> params, long tag){
        model.requestBlindAndOnlineRecharge(params, tag, new CommonCallback(new BlindAndOnlineRechargeResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                BlindAndOnlineRechargeResponse blindAndOnlineRechargeResponse = (BlindAndOnlineRechargeResponse) response;
                if(blindAndOnlineRechargeResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(blindAndOnlineRechargeResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                super.onError(call, e, id);
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }

    /**
     * The view receives an UnderlineRechargeResponse, or null if the request fails.
     */
    public void doRequestUnderlineRecharge(HashMap<String,String> params, long tag){
        model.requestUnderlineRecharge(params, tag, new CommonCallback(new UnderlineRechargeResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                UnderlineRechargeResponse underlineRechargeResponse = (UnderlineRechargeResponse) response;
                if(underlineRechargeResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(underlineRechargeResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                super.onError(call, e, id);
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }

    /**
     * The result class is spelled UnderlinerWithdrawResponse, with an extra r compared with the
     * method name, so search for that exact spelling.
     */
    public void doRequestUnderlineWithdraw(HashMap<String,String> params, long tag){
        model.requestUnderlineWithdraw(params, tag, new CommonCallback(new UnderlinerWithdrawResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                UnderlinerWithdrawResponse underlinerWithdrawResponse = (UnderlinerWithdrawResponse) response;
                if(underlinerWithdrawResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(underlinerWithdrawResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                super.onError(call, e, id);
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }

    /**
     * Calls requestOnlineWithdraw and delivers an OnlinerWithdrawResponse, whose class name is
     * also spelled with an extra r.
     */
    public void doRequestOnlineWithdraw(HashMap<String,String> params, long tag){
        model.requestOnlineWithdraw(params, tag, new CommonCallback(new OnlinerWithdrawResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                OnlinerWithdrawResponse onlinerWithdrawResponse = (OnlinerWithdrawResponse) response;
                if(onlinerWithdrawResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(onlinerWithdrawResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                super.onError(call, e, id);
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }

    /**
     * Calls requestGetMyBill but parses into WaterBillListResponse, the class
     * doRequestWaterBillList also uses, so both requests reach the view as the same type.
     */
    public void doRequestGetMyBill(HashMap<String,String> params, long tag){
        model.requestGetMyBill(params, tag, new CommonCallback(new WaterBillListResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                WaterBillListResponse waterBillListResponse = (WaterBillListResponse) response;
                if(waterBillListResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(waterBillListResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                super.onError(call, e, id);
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }

    /**
     * Calls requestGetDetails, and the view receives a GetFlowWaterResponse rather than one of the
     * bill classes used above.
     */
    public void doRequestGetDetails(HashMap<String,String> params, long tag){
        model.requestGetDetails(params, tag, new CommonCallback(new GetFlowWaterResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                GetFlowWaterResponse getFlowWaterResponse = (GetFlowWaterResponse) response;
                if(getFlowWaterResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(getFlowWaterResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                super.onError(call, e, id);
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }

    /**
     * Takes a plain Map again, so any Map implementation works here, unlike the HashMap methods
     * above. The view receives a CardBeanResponse.
     */
    public void doRequestGetCardBean(Map<String,String> params, long tag){
        model.requestGetCardBean(params, tag, new CommonCallback(new CardBeanResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                CardBeanResponse cardBeanResponse = (CardBeanResponse) response;
                if(cardBeanResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(cardBeanResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                super.onError(call, e, id);
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }

    /**
     * The caller's map goes to requestBindCardConfirm, and the view receives a BindCardResponse,
     * which no other request here produces.
     */
    public void doRequestBindCardConfirm(Map<String,String> params, long tag){
        model.requestBindCardConfirm(params, tag, new CommonCallback(new BindCardResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                BindCardResponse bindCardResponse = (BindCardResponse) response;
                if(bindCardResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(bindCardResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                super.onError(call, e, id);
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }

    /**
     * The caller's map goes to requestRechargeConfirm, and the view receives a
     * RechargeConfirmResponse, a class distinct from every other recharge result here.
     */
    public void doRequestRechargeConfirm(Map<String,String> params, long tag){
        model.requestRechargeConfirm(params, tag, new CommonCallback(new RechargeConfirmResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                RechargeConfirmResponse rechargeConfirmResponse = (RechargeConfirmResponse) response;
                if(rechargeConfirmResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(rechargeConfirmResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                super.onError(call, e, id);
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }

    /**
     * GetVersionInfoResponse is the only response class here imported from the bean.home package
     * instead of bean.my, but the request runs the same way as the others.
     */
    public void doRequestGetVersionInfo(Map<String,String> params, long tag){
        model.requestGetVersionInfo(params, tag, new CommonCallback(new GetVersionInfoResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                GetVersionInfoResponse getVersionInfoResponse = (GetVersionInfoResponse) response;
                if(getVersionInfoResponse==null || MyPresenter.this.view==null){
                    return;
                }
                MyPresenter.this.view.getData(getVersionInfoResponse);
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                // As in every other method, the base error handling runs before the view is told.
                super.onError(call, e, id);
                // The null passed here is the only failure signal. The exception is not forwarded,
                // so the view cannot see why the request failed.
                if(MyPresenter.this.view!=null){
                    MyPresenter.this.view.getData(null);
                }
            }
        });
    }
}
