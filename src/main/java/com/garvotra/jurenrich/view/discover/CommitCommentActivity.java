/*
 * Lets the user type and post either a new top-level comment on a block or a reply to a comment;
 * which one depends on whether a "name" extra was passed. onCreate reads the extras, initView
 * shows the masked name as an "@" hint, and the send button checks the text and sends one of two
 * presenter requests tagged 1L or 2L. getData closes the screen with RESULT_OK once either request
 * succeeds, and the caller uses that to refresh. onDestroy asks the model to cancel both tagged
 * requests.
 */
package com.garvotra.jurenrich.view.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.discover.CommitCommentResponse;
import com.garvotra.jurenrich.bean.discover.CommitReplyResponse;
import com.garvotra.jurenrich.mode.discover.DiscoverModel;
import com.garvotra.jurenrich.presenter.discover.DiscoverPresenter;
import com.garvotra.jurenrich.utils.LoadingDialog;
import com.garvotra.jurenrich.utils.ToastUtil;
import com.garvotra.jurenrich.utils.view.timeselector.Utils.TextUtil;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;

import java.util.HashMap;

public class CommitCommentActivity extends BaseActivity implements IBaseView, View.OnClickListener {

    private TextView tvLeft;
    private TextView tvRight;


    private EditText editText;
    private DiscoverPresenter discoverPresenter;
    private LoadingDialog loadingDialog;
    /**
     * Name being replied to; when empty the screen posts a new comment instead.
     */
    private String name;
    /**
     * Id of the top-level comment a reply is attached to, from the "id" extra.
     */
    private int contentId;
    private int type;
    private int blockId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_comment);

        discoverPresenter = new DiscoverPresenter(this);
        discoverPresenter.setModel(new DiscoverModel());

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        contentId = intent.getIntExtra("id", 0);
        blockId = intent.getIntExtra("blockId", 0);
        // The comment list passes no "type", so it is 0 when the screen is opened from there.
        type = intent.getIntExtra("type", 0);

        initView();


    }

    private void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        editText = (EditText) findViewById(R.id.ed_comment);

        tvRight.setOnClickListener(this);
        tvLeft.setOnClickListener(this);

        loadingDialog = new LoadingDialog(this);

        if (!TextUtil.isEmpty(name)) {
            // Same masking as the list, e.g. "12345678901" shows as "@123***01".
            String phoneTemp = name.substring(0, 3) + "***" + name.substring(name.length() - 2, name.length());
            editText.setHint("@" + phoneTemp);
        }

    }

    @Override
    public void requestData() {

    }

    @Override
    public void getData(BaseResponse baseResponse) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // On failure the screen stays open with the typed text, so the user can send again; the
        // dialog is already closed above.
        if (baseResponse instanceof CommitCommentResponse) {
            CommitCommentResponse commitCommentResponse = (CommitCommentResponse) baseResponse;
            if (commitCommentResponse.isSuccess()) {
                setResult(RESULT_OK);
                finish();

            }
        } else if (baseResponse instanceof CommitReplyResponse) {
            CommitReplyResponse commitReplyResponse = (CommitReplyResponse) baseResponse;
            if (commitReplyResponse.isSuccess()) {
                setResult(RESULT_OK);
                finish();
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                // Closing without setResult returns RESULT_CANCELED, so the caller does not
                // reload.
                finish();
                break;
            case R.id.tv_right:
                String s = editText.getText().toString();
                // Blank text is rejected before the dialog opens or a request goes out.
                if (TextUtil.isEmpty(s)) {
                    ToastUtil.showMessage("输入的评论不能为空！");
                    return;
                }
                loadingDialog.show();
                // An empty name means a new comment on blockId; otherwise a reply to contentId
                // addressed to name.
                if (TextUtil.isEmpty(name)) {//发表评论
                    HashMap<String, String> params = new HashMap<>();
                    params.put("blockId", blockId + "");
                    params.put("comment", s);

                    discoverPresenter.doRequestCommitComment(params, 1L);
                }
                else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("commentId", contentId + "");
                    params.put("phone", name);
                    params.put("replyInfo", s);
                    params.put("type", String.valueOf(type));

                    discoverPresenter.doRequestCommitReply(params, 2L);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        DiscoverModel discoverModel = discoverPresenter.getModel();
        if (discoverModel != null) {
            // Tags 1L and 2L match the comment and reply requests sent in onClick.
            discoverModel.cancleRequest(1L);
            discoverModel.cancleRequest(2L);
        }
        super.onDestroy();
    }
}
