/*
 * Shows one question and its answer from a serialized ProblemBean passed under KEY_BEAN, with the
 * screen title taken from KEY_TITLE; callers put both extras under these keys.
 */
package com.garvotra.jurenrich.view.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.home.ProblemBean;
import com.garvotra.jurenrich.view.BaseActivity;

/**
 * 问题详情页面:显示一个问题和它的回答
 */
public class ProblemDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_BEAN = "KEY_BEAN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_detail);
        findViewById(R.id.tv_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(KEY_TITLE));
        ProblemBean bean = (ProblemBean) getIntent().getSerializableExtra(KEY_BEAN);
        // Without a bean, the question and answer views keep their layout content. A missing title
        // extra sets the title to null, which shows as empty text.
        if (bean != null) {
            ((TextView) findViewById(R.id.tv_question)).setText(bean.getQuestion());
            ((TextView) findViewById(R.id.tv_answer)).setText(bean.getAnswer());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_left) {
            finish();
        }
    }
}
