/*
 * Holds the app's server addresses as static strings. A static block picks dev or test hosts from
 * isDev, and then lets the jurenrich.server system property replace all four hosts. Only after
 * that are the four BASE_URL fields built, each by appending "/api/v1" to its host. The many path
 * constants below are relative endpoint paths, each starting with a slash. A few carry a %s slot
 * to be filled, for example with String.format, and GETTRANSFER also carries a query string. The
 * host choice is made once, when the class is first loaded.
 */
package com.garvotra.jurenrich.network;

/**
 * 请求地址管理
 */
public class ReqUrls {


    /**
     * Read only once, in the static block below. Because it is false, the test hosts are used
     * unless the system property overrides them. Changing it after the class has loaded changes
     * nothing.
     */
    private static boolean isDev = false;
    /**
     * 主接口域名
     */
    public static String BASE_URL_DOMAIN = "";
    /**
     * 视频点播
     */
    public static String BASE_URL_DOMAIN_VIDEO = "";

    //评论
    public static String BASE_URL_DOMAIN_COMMENT = "";

    //登录
    public static String BASE_URL_DOMAIN_LOGIN = "";

    static {

        // Static fields initialize in textual order, so the four domains are still empty here and
        // get their real values in this block. The BASE_URL fields must stay declared after this
        // block. If moved above it, they would be built from empty domains and come out as just
        // "/api/v1".
        if (isDev) {
            BASE_URL_DOMAIN = "https://dev.app.example";
            BASE_URL_DOMAIN_VIDEO = "https://dev.vod.example";
            BASE_URL_DOMAIN_COMMENT = "https://dev.comment.example";
            BASE_URL_DOMAIN_LOGIN = "https://dev.passport.example";

        } else {
            BASE_URL_DOMAIN = "https://test.app.example";
            BASE_URL_DOMAIN_VIDEO = "https://test.vod.example";
            BASE_URL_DOMAIN_COMMENT = "https://test.comment.example";
            BASE_URL_DOMAIN_LOGIN = "https://test.passport.example";

        }

        // Setting jurenrich.server (e.g. http://127.0.0.1:8080) points all four domains at one server.
        String server = System.getProperty("jurenrich.server");
        // An empty property value counts as unset and keeps the dev or test hosts. The property
        // must be set before this class is first used, since the block runs only once.
        if (server != null && !server.isEmpty()) {
            BASE_URL_DOMAIN = BASE_URL_DOMAIN_VIDEO = BASE_URL_DOMAIN_COMMENT = BASE_URL_DOMAIN_LOGIN = server;
        }
    }

    /**
     * 主接口地址
     */
        public static String BASE_URL = BASE_URL_DOMAIN + "/api/v1";

    /**
     * 视频地址
     */
        public static String BASE_URL_VIDEO = BASE_URL_DOMAIN_VIDEO + "/api/v1";

    /**
     * 登录地址
     */
        public static String BASE_URL_LOGIN = BASE_URL_DOMAIN_LOGIN + "/api/v1";


    /**
     * 评论地址
     */
        public static String BASE_URL_COMMENT = BASE_URL_DOMAIN_COMMENT + "/api/v1";




    //端分页列表
    public static final String HEAD_BARS = "/columns";



    //------------------------------------  登录&账户相关   -------------------------------------//



    //版本信息
    public static final String  GET_VERSION_INFO = "/version/newVersion";

    //注册
    public static final String REGISTER_URL = "/user/register";
    //登陆
    public static final String LOGIN_URL = "/user/login";
    //修改密码
    public static final String CHANGE_PWD = "/user/updatePassword";
    //短信验证码
    public static final String YZCODE_URL = "/sendSmsCaptcha";
    //忘记密码
    public static final String FORGET_URL = "/user/forgetPassword";

    // 获取用户信息
    public static final String USER_INFO = "/user/info";
    // 更新用户信息
    public static final String UPDATE_USER_INFO = "/user/updateInfo";

    // 修改用户手机号
    public static final String UPDATEPHONE = "/user/updatePhone";
    //登出
    public static final String LOGOUT_URL = "/user/logout";
    /**
     * Relative user path with no query or %s slot, so it can be appended to a base address as it
     * is.
     */
    public static final String VERFIIDCARD = "/user/verifyID";
    //常见问题
    public static final String COMMONPROBLEM = "/static/html/que.html";
    //常见问题和帮助
    public final static String INVESTMENT_FAQ_INFOS = "/user/getFaqInfos";
    //充值记录
    public final static String BILL= "/bill";
    //充值页面
    public final static String RECHARGE = "/recharge";
    //线上充值
    public final static String ONLINE_RECHARGE = "/account/onlineRecharge";
    //线下充值
    public final static String UNDERLINE_RECHARGE = "/account/underLineRecharge";
    //线下提现
    public final static String UNDERLINE_WITHDRAWALS = "/account/underLineWithdrawals";
    //线上提现
    public final static String ONLINE_WITHDRAWALS = "/account/onlineWithdrawals";
    //线上充值确认
    public final static String RECHARGE_CONFIRM = "/account/onlineRechargeConfirm";
    //提现
    public final static String WITHDRAWALS = "/withdrawals";
    //我的账户
    public final static String MY_ACCOUNT = "/my/account";
    //充值流水
    public final static String MY_BILL = "/bill/getMyBill";
    //购买转让
    public final static String BUYTRANSFER = "/buyTransfer";
    //设置支付密码
    public final static String SETTING_PAY_PASSWORD = "/user/setPayPsw";
    //绑定并且充值
    public final static String BINDANDONLINE_RECHARGE = "/account/bindAndOnlineRecharge";
    //修改支付密码
    public final static String CHANGE_PAY_PWD = "/user/updatePayPsw";
    //账户明细
    public final static String DETAILS = "/account/details";

    //公司账户信息
    public static final String GET_BLANK_CARD_COMPANYACCOUNT = "/bankcard/companyAccount";
    //绑定银行卡
    public static final String BLIND_BLANK_CARD = "/bankcard/bind";
    //获取已经绑定的银行卡
    public static final String GET_MY_BLIND_BLANK_CARD = "/bankcard/myCard";
    //银行卡 - 解绑
    public static final String UNBLIND_BLANK_CARD = "/bankcard/unbind";
    /**
     * Relative path under /active rather than the /bankcard group that the paths around it use.
     */
    public final static String GEN_TRANSFER = "/active/genTransfer";
    /**
     * 根据卡号获取银行卡信息
     */
    public final static String GET_CARD_BEAN = "/bankcard/queryCardBin";

    /**
     * 绑定银行卡确认
     */
    public final static String BIND_CONFIRM = "/bankcard/bindConfirm";






    //------------------------------------  投资相关   -------------------------------------//
    //融资项目列表
    public static final String INVESTMENT_LIST = "/project/listProject";
    //融资项目投资详情
    public final  static String INVESTMENT_DETAIL = "/project/%s/investmentDetails";
    //融资项目竞投情况
    public final  static String BIDDING_SITUATION = "/project/%s/investorInfo";
    //融资项目资产介绍
    public final  static String ASSET_INTRODUCE = "/project/%s/assetIntroduce";
    //项目融资信息
    public final  static String INVESMENT_MONEY_INFO = "/project/%s/investmentMoneyInfo";
    //融资项目最小最大数额
    public final  static String INVESTMENT_MIN_MAX_AMOUNT = "/project/%s/limitNumber";
    //融资项目资讯
    public final  static String NEWS_FEED = "/projectNews/%s/getProjectNews";
    //我的投资信息
    public final  static String MY_INVESTMENT_INFO_LIST = "/investment/myInvestmentInfos";
    //我的投资信息详情
    public final  static String INVESTMENT_MYDETAIL = "/investment/myDetail";
    //最近竞投中项目ID
    public final  static String GET_LASTPROJECTID = "/project/getLastProjectId";
    //我要竞投
    public final  static String INVESTMENT = "/invest";
    //推荐项目
    public final  static String RECOMMEND_PROJECT = "/columns";
    //转让信息
    public final  static String GETTRANSFER = "/transfer/info?investmentId=%s";
    //获取可转让区间列表
    public final  static String TRANSFER_AREA_LIST = "/transfer/list";
    //转让材料设置提交
    public final  static String SETTRANSFER = "/setTransfer";
    //取消转让
    public final  static String TRANSFERCANCEL = "/cancel";
    //收益统计
    public final  static String INCOME_STATISTIC = "/index/statistics";

    //------------------------------------  流水相关   -------------------------------------//
    //流水列表
    public final  static String WATER_BILL_LIST = "/accountDetail/list";
    //流水详情
    public final  static String WATER_BILL_INFO = "/accountDetail/info";



    //点播接口
    //获取视频播放凭证
    public static final String GET_PLAYVIDEO = "/obtainPlayAuth";

    //点播接口
    //获取视频播放凭证
    public static final String GET_PLAYAUTH = "/playAuth";
    /**
     * Relative path /getLivePlayAuth, kept beside the on-demand play-auth paths. The field name
     * repeats GET, but the path itself does not.
     */
    public static final String GET_GET_LIVE_PLAY_AUTH = "/getLivePlayAuth";

    //获取视频列表
    public static final String GET_VIDEOS = "/getVideos";

    //获取视频块
    public static final String GET_VIDEOBLCKS = "/getVideoBlocks";


    //获取视频评论
    public static final String GET_VIDEOCOMMENTS = "/getVideoComments";

    //提交评论
    public static final String COMMITCOMMENT = "/commitComment";

    //提交回复
    public static final String COMMITREPLY = "/commitReply";

    //点赞
    public static final String FAVORITE_VIDEO = "/favoriteVideo";

    //取消点赞
    public static final String CANCEL_FAVORITE_VIDEO = "/cancelFavoriteVideo";

    //获取点赞
    public static final String GET_FAVORITE_VIDEO = "/getFavoriteVideo";

    //直播
    //开始直播
    public static final String START_LIVE = "/startLive";

    //结束直播
    public static final String STOP_LIVE = "/stopLive";

    //获取直播鉴权
    public static final String GET_LIVE_AUTH = "/getLiveAuth";

    //直播列表
    public static final String GET_LIVES = "/getLives";

    //获取课件
    public static final String GET_PPT = "/getPpt";

    /**
     * List counterpart of GET_PPT, with a path of its own rather than a query on /getPpt.
     */
    public static final String GET_PPT_LIST = "/getPptList";


    //获取视频播放次数
    public static final String GET_PLAYCOUNT = "/getPlayCount";


    //更新视频播放次数
    public static final String UPDATE_PLAYCOUNT = "/updatePlayCount";


    //已购买的视频列表
    public static final String GET_PURCHASEDVIDEO = "/getPurchasedVideo";

    //设置当前PPT页
    public static final String SET_PPT_PAGE = "/setCurPage";

    //获取当前PPT页
    public static final String GET_CUR_PPT_PAGE = "/getCurPage";

}
