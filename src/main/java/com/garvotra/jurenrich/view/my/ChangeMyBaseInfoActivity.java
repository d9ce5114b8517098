/*
 * Shows the user's avatar, nickname and masked phone number, and opens a separate screen to change
 * each of them. The avatar comes from a locally stored index, while nickname and phone come from a
 * user-info request. onResume repeats that request every time the screen becomes visible, so
 * values changed in a child screen appear on return. All three child screens are started with
 * request code 1010, and a RESULT_OK return only reloads the avatar index. A TOKEN_INVALID reply
 * clears the stored login before the server's message is shown.
 */
package com.garvotra.jurenrich.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.my.UserInfo;
import com.garvotra.jurenrich.bean.my.UserInfoResponse;
import com.garvotra.jurenrich.mode.my.MyModel;
import com.garvotra.jurenrich.presenter.my.MyPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.LoginUtils;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;

public class ChangeMyBaseInfoActivity extends BaseActivity implements View.OnClickListener , IBaseView{

    private TextView tvLeft , tvTitle, tvRight ;
    private RelativeLayout llChangeHead, llChangeNickName, llChangePhone  ;// llChangeNickName昵称  llChangePhone 手机号码

    private TextView tvNickName , tvPhone ;
    private SimpleDraweeView head;
    /**
     * Avatar index read from preferences; setHeadIcon turns it into an image.
     */
    private int headId ;

    /**
     * Created in onCreate before initView, and reused for every user-info request.
     */
    private MyPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_my_base_info);
        presenter = new MyPresenter(this) ;
        presenter.setModel(new MyModel());
        initView();
    }

    private void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight.setVisibility(View.INVISIBLE);
        tvTitle.setText("个人信息");

        tvLeft.setOnClickListener(this);
        llChangeHead = (RelativeLayout) findViewById(R.id.rl_change_head);
        llChangeNickName = (RelativeLayout) findViewById(R.id.rl_nick_name);
        llChangePhone = (RelativeLayout) findViewById(R.id.rl_change_phone_num);

        tvNickName = (TextView) findViewById(R.id.tv_nick_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone_num);

        head= (SimpleDraweeView) findViewById(R.id.iv_author_head);

        llChangeHead.setOnClickListener(this);
        llChangeNickName.setOnClickListener(this);
        llChangePhone.setOnClickListener(this);

        // The avatar is drawn from the stored index, not from the server reply.
        headId = PreferencesUtils.getInstance().getSharePreInt(PreferencesUtils.HEAD_ID);
        setHeadIcon(headId);
    }

    /**
     * Index 0 gives the default image and 1 to 9 give headicon1 to headicon9; any other value
     * leaves the current image unchanged.
     */
    private void setHeadIcon(int headId) {
        switch (headId){
            case 0:
                head.setActualImageResource(R.mipmap.mrtx);
                break;
            case 1:
                head.setActualImageResource(R.drawable.headicon1);
                break;
            case 2:
                head.setActualImageResource(R.drawable.headicon2);
                break;
            case 3:
                head.setActualImageResource(R.drawable.headicon3);
                break;
            case 4:
                head.setActualImageResource(R.drawable.headicon4);
                break;
            case 5:
                head.setActualImageResource(R.drawable.headicon5);
                break;
            case 6:
                head.setActualImageResource(R.drawable.headicon6);
                break;
            case 7:
                head.setActualImageResource(R.drawable.headicon7);
                break;
            case 8:
                head.setActualImageResource(R.drawable.headicon8);
                break;
            case 9:
                head.setActualImageResource(R.drawable.headicon9);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again after each child screen closes, whatever result it
        // returned, which is how nickname and phone get refreshed.
        requestData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left :
                // Reports RESULT_OK to the caller every time the screen is left through this
                // button.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.rl_change_head:
//                跳转到头像更换界面
                Intent intentChangehead = new Intent(this , SelectHeadActivity.class);
                startActivityForResult(intentChangehead ,1010);
                break;
            case R.id.rl_nick_name:
                Intent intentNickName = new Intent(this ,SettingNickNameActivity.class);
                // Passes the nickname as currently displayed, which is the server's value once
                // getData has run.
                intentNickName.putExtra("nickname" ,tvNickName.getText().toString());
                startActivityForResult(intentNickName ,1010);
                break;
            case R.id.rl_change_phone_num:
                Intent intent = new Intent(this,ChangePhoneActivity.class);
                // The phone is taken from stored preferences, not from the masked text shown on
                // this screen.
                intent.putExtra("phone", PreferencesUtils.getInstance().getSharePreStr(PreferencesUtils.SETTING_USER_MOBILE));
                startActivityForResult(intent, 1010);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three child screens use 1010, so this reloads the avatar even after a nickname or
        // phone change; those two values are refreshed by the onResume request instead.
        if ( (requestCode == 1010) && (RESULT_OK == resultCode)){ //刷新头像
            headId = PreferencesUtils.getInstance().getSharePreInt(PreferencesUtils.HEAD_ID);
            setHeadIcon(headId);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void requestData() {
        presenter.doRequestUserInfo(-1);
    }

    @Override
    public void getData(BaseResponse data) {
        if (data instanceof UserInfoResponse){
            UserInfoResponse userInfoResponse = (UserInfoResponse) data;
            if (userInfoResponse.isSuccess()) {
                UserInfo userInfo = userInfoResponse.getUserInfo();
                if (userInfo != null){
                    String phone = userInfo.getPhone();
                    // Keeps the first three and last four characters, e.g. 13812345678 becomes
                    // 138****5678; a null or empty phone shows a not-set text instead.
                    tvPhone.setText(TextUtils.isEmpty(phone)?"未设置" : phone.substring(0,3)+"****"+phone.substring(phone.length() - 4 ,phone.length()));
                    tvNickName.setText(userInfo.getNickName());
                }
            }else if ("TOKEN_INVALID".equals(userInfoResponse.getErrorCode())){
                // Login data is cleared before the dialog appears, so it is already gone even if
                // the user never taps the button.
                LoginUtils.clearLoginInfo();
                DialogUtil.showErrorMsgWithClick(ChangeMyBaseInfoActivity.this, userInfoResponse.getErrorMessage(), "确定", true,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginUtils.isLogin(ChangeMyBaseInfoActivity.this);
                            }
                        });
            } else {
                // Any other failure only shows the server's message, and the fields keep their
                // previous text.
                DialogUtil.showErrorMsg(ChangeMyBaseInfoActivity.this, userInfoResponse.getErrorMessage());
            }
        }
    }
}
