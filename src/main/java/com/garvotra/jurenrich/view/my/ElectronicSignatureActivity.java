/*
 * Shows a signature screen whose two header buttons either open a signature dialog or hand the
 * signature back to the caller. The "isSignature" extra can start the screen as already signed.
 * When a signature dialog returns a bitmap, the flag is set, the image is shown and the bitmap is
 * kept in signatureBitmap. After that, either button returns RESULT_OK with the flag and, if a
 * bitmap was drawn on this screen, its Base64 text, then closes.
 */
package com.garvotra.jurenrich.view.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.Utils;
import com.garvotra.jurenrich.view.BaseActivity;

public class ElectronicSignatureActivity extends BaseActivity implements View.OnClickListener{

    private TextView tvRight, tvLeft;
    private ImageView ivSignature;
    /**
     * Holds only a bitmap drawn on this screen. If the caller starts the screen as signed, it
     * stays null and the result carries the flag without "bitmap64".
     */
    private Bitmap signatureBitmap;
    // 是否签过名
    private boolean isSignature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_signature);

        // Defaults to false when the caller passes no extra, so the screen starts unsigned.
        isSignature = getIntent().getBooleanExtra("isSignature", false);

        initView();
    }

    private void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        ivSignature = (ImageView) findViewById(R.id.iv_signature);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_left:
                // While unsigned, the left button asks first. One choice opens the signature
                // dialog; the other closes the screen without setting a result.
                if(!isSignature){
                    // 未签名时提示用户去签名或直接离开
                    DialogUtil.showChooseDialog(this, "", "绑定银行卡须签名并同意本协议，如不同意无法完成绑定",
                            "去签名", "直接离开", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtil.showSignatureDialog(ElectronicSignatureActivity.this, new DialogUtil.SureListener() {
                                        @Override
                                        public void getSignature(Bitmap bit) {
                                            signatureBitmap = bit;
                                            isSignature = true;
                                            ivSignature.setImageBitmap(bit);
                                        }
                                    });
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Finishing without setResult leaves the caller with
                                    // RESULT_CANCELED and no extras.
                                    finish();
                                }
                            });
                }else{
                    Intent intent = new Intent();
                    if(signatureBitmap != null) {
                        // Any line breaks in the Base64 text are removed, so the extra holds it as
                        // a single line.
                        String bitmap64 = Utils.bitmapToBase64(signatureBitmap).
                                replace("\n", "");
                        intent.putExtra("bitmap64", bitmap64);
                    }
                    intent.putExtra("isSignature", isSignature);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;

            case R.id.tv_right:
                // While unsigned, the right button opens the signature dialog directly, with no
                // prompt. Once signed, it returns the same result as the left button.
                if(!isSignature){
                    DialogUtil.showSignatureDialog(this, new DialogUtil.SureListener() {
                        @Override
                        public void getSignature(Bitmap bit) {
                            signatureBitmap = bit;
                            isSignature = true;
                            ivSignature.setImageBitmap(bit);
                        }
                    });
                }else{
                    Intent intent = new Intent();
                    if(signatureBitmap != null) {
                        String bitmap64 = Utils.bitmapToBase64(signatureBitmap).
                                replace("\n", "");
                        intent.putExtra("bitmap64", bitmap64);
                    }
                    intent.putExtra("isSignature", isSignature);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
