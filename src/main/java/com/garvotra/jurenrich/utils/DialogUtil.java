package com.garvotra.jurenrich.utils;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.utils.upgrade.UpdateDownloadService;
import com.garvotra.jurenrich.utils.upgrade.UpgradeUtils;

/**
 * The app's dialogs. Every method shows its dialog at once; empty button texts fall back to
 * "确定" / "取消", an empty title hides the title line.
 */
public class DialogUtil {

    private static final String DEFAULT_SURE = "确定";
    private static final String DEFAULT_CANCEL = "取消";

    /**
     * Receives the password typed in the input-pay-password dialog with the order it was asked
     * with (1 enter, 2 set / confirm).
     */
    public interface TransactionPwdListener {
        void transactionPwd(String pwd, int order);
    }

    /**
     * Receives the drawn signature.
     */
    public interface SureListener {
        void getSignature(Bitmap bit);
    }

    /**
     * A message with one button that closes it.
     */
    public static void showErrorMsg(Context context, String msg) {
        showErrorMsgWithClick(context, "", msg, "", true, null);
    }

    public static void showErrorMsgWithClick(Context context, String msg, String btnText,
                                             boolean cancelable, View.OnClickListener listener) {
        showErrorMsgWithClick(context, "", msg, btnText, cancelable, listener);
    }

    /**
     * A message with one button; the button closes the dialog, then runs the listener.
     */
    public static void showErrorMsgWithClick(Context context, String title, String msg, String btnText,
                                             boolean cancelable, View.OnClickListener listener) {
        Dialog dialog = messageDialog(new Dialog(context), title, msg, btnText, DEFAULT_SURE, listener);
        dialog.setCancelable(cancelable);
        show(context, dialog);
    }

    /**
     * A question with a sure and a cancel button; cancel only closes the dialog.
     */
    public static void showChooseDialog(Context context, String title, String msg, String sureText,
                                        String cancelText, View.OnClickListener sureListener) {
        showChooseDialog(context, title, msg, sureText, cancelText, sureListener, null);
    }

    public static void showChooseDialog(Context context, String title, String msg, String sureText,
                                        String cancelText, View.OnClickListener sureListener,
                                        View.OnClickListener cancelListener) {
        Dialog dialog = createChooseDialog(context, title, msg, sureText, cancelText, sureListener,
                cancelListener);
        show(context, dialog);
    }

    /**
     * A confirmation for a destructive action (unbinding a card, cancelling a transfer): like the
     * choose dialog, with the action in red.
     */
    public static void showCancleBankCardDialog(Context context, String title, String msg, String sureText,
                                                String cancelText, View.OnClickListener sureListener) {
        Dialog dialog = createChooseDialog(context, title, msg, sureText, cancelText, sureListener,
                null);
        ((TextView) dialog.findViewById(R.id.tv_dialog_sure)).setTextColor(Color.parseColor("#E5452F"));
        show(context, dialog);
    }

    /**
     * A password field with a sure button; the dialog closes and hands the password on with the
     * order it was asked with. A password being set (order 2) must have 6 characters; the callers
     * ask for it twice and compare the two entries.
     */
    public static void showInputTransactionPwdDialog(final Context context, String title, final int order,
                                                     final TransactionPwdListener listener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_input_pwd);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
        }
        final EditText etPwd = (EditText) dialog.findViewById(R.id.et_dialog_pwd);
        if (order == 2) {
            etPwd.setHint("请设置6位数字交易密码");
        }
        setButton(dialog, R.id.tv_dialog_cancel, "", DEFAULT_CANCEL, null);
        dialog.findViewById(R.id.tv_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = etPwd.getText().toString().trim();
                if (pwd.isEmpty() || (order == 2 && pwd.length() != 6)) {
                    etPwd.setError(pwd.isEmpty() ? "请输入交易密码" : "支付密码必须是6位数字！");
                    etPwd.requestFocus();
                    return;
                }
                dialog.dismiss();
                if (listener != null) {
                    listener.transactionPwd(pwd, order);
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        show(context, dialog);
    }

    /**
     * A pad to sign on; sure hands the drawing on as a bitmap.
     */
    public static void showSignatureDialog(final Context context, final SureListener listener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_signature);
        final SignatureView signatureView = new SignatureView(context);
        ((FrameLayout) dialog.findViewById(R.id.flyt_signature)).addView(signatureView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        setButton(dialog, R.id.tv_dialog_cancel, "", DEFAULT_CANCEL, null);
        dialog.findViewById(R.id.tv_signature_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signatureView.clear();
            }
        });
        dialog.findViewById(R.id.tv_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signatureView.isEmpty()) {
                    ToastUtil.showMessage("请先签名");
                    return;
                }
                Bitmap bitmap = signatureView.getBitmap();
                dialog.dismiss();
                if (listener != null) {
                    listener.getSignature(bitmap);
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        show(context, dialog);
    }

    /**
     * A field for the code the bank sent. Sure hands the listener the sure button carrying the
     * typed code (tag R.id.tag_code) and the dialog (tag R.id.tag_dialog); the listener closes it.
     */
    public static void showBindCardConfirmDialog(Context context, final View.OnClickListener listener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_bind_card);
        final EditText etCode = (EditText) dialog.findViewById(R.id.et_dialog_code);
        setButton(dialog, R.id.tv_dialog_cancel, "", DEFAULT_CANCEL, null);
        dialog.findViewById(R.id.tv_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(R.id.tag_code, etCode.getText().toString().trim());
                v.setTag(R.id.tag_dialog, dialog);
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        dialog.setCancelable(false);
        show(context, dialog);
    }

    /**
     * The live types to start (ids R.id.llyt_ppt, llyt_audio, llyt_video); a choice closes the
     * dialog and is handed on.
     */
    public static void showLiveChooseDialog(Context context, final View.OnClickListener listener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_live_choose);
        View.OnClickListener choose = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
        dialog.findViewById(R.id.llyt_ppt).setOnClickListener(choose);
        dialog.findViewById(R.id.llyt_audio).setOnClickListener(choose);
        dialog.findViewById(R.id.llyt_video).setOnClickListener(choose);
        show(context, dialog);
    }

    /**
     * How 举人币 are used and obtained.
     */
    public static void showAboutJrbDialog(Context context) {
        showErrorMsgWithClick(context, "如何获取举人币",
                "举人币用于购买平台上的付费视频、音频等内容，可联系客服充值获取。", "我知道了", true, null);
    }

    /**
     * The offer of a new version. dialog may be null (a new one is made). The button closes the
     * dialog and runs the listener; a forced update has no "later" button and cannot be cancelled.
     */
    public static void showUpdateDialog(Dialog dialog, Context context, String title, String msg,
                                        String btnText, boolean isForce, View.OnClickListener listener) {
        dialog = messageDialog(dialog == null ? new Dialog(context) : dialog,
                TextUtils.isEmpty(title) ? "发现新版本" : title, msg, btnText, "立即升级", listener);
        if (!isForce) {
            setButton(dialog, R.id.tv_dialog_cancel, "以后再说", DEFAULT_CANCEL, null);
        }
        dialog.setCancelable(!isForce);
        show(context, dialog);
    }

    /**
     * Downloads the new version from the URL saved at start (PreferencesUtils.VERSION_DOWNLOAD_URL)
     * through UpdateDownloadService, which also shows the progress notification, and shows the
     * progress here; when the file is in, the button installs it. Closable only when the update is
     * not forced.
     */
    public static void showForceUpdateDialog(final Context context) {
        final Dialog dialog = createDialog(context, R.layout.dialog_download);
        final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.pb_download);
        final TextView tvProgress = (TextView) dialog.findViewById(R.id.tv_download_progress);
        final TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        final TextView tvInstall = (TextView) dialog.findViewById(R.id.tv_dialog_sure);
        final String[] apkPath = new String[1];
        tvInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (apkPath[0] != null) {
                    UpgradeUtils.installAPK(context, apkPath[0]);
                }
            }
        });
        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int progress = intent.getIntExtra(UpgradeUtils.EXTRA_PROGRESS, 0);
                if (progress < 0) {
                    tvTitle.setText("下载失败");
                    tvProgress.setText("请检查网络后重试");
                    dialog.setCancelable(true);
                    return;
                }
                progressBar.setProgress(progress);
                tvProgress.setText(progress + "%");
                String path = intent.getStringExtra(UpgradeUtils.EXTRA_APK_PATH);
                if (path != null) {
                    apkPath[0] = path;
                    tvTitle.setText("下载完成");
                    tvInstall.setEnabled(true);
                }
            }
        };
        broadcastManager.registerReceiver(receiver, new IntentFilter(UpgradeUtils.ACTION_DOWNLOAD_PROGRESS));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                broadcastManager.unregisterReceiver(receiver);
            }
        });
        boolean isForce = PreferencesUtils.getInstance().getSharePreBoolean(PreferencesUtils.ISFORCE_UPDATE);
        dialog.setCancelable(!isForce);
        dialog.setCanceledOnTouchOutside(false);
        show(context, dialog);
        context.startService(new Intent(context, UpdateDownloadService.class));
    }

    private static Dialog createChooseDialog(Context context, String title, String msg, String sureText,
                                             String cancelText, View.OnClickListener sureListener,
                                             View.OnClickListener cancelListener) {
        Dialog dialog = messageDialog(new Dialog(context), title, msg, sureText, DEFAULT_SURE, sureListener);
        setButton(dialog, R.id.tv_dialog_cancel, cancelText, DEFAULT_CANCEL, cancelListener);
        return dialog;
    }

    /**
     * Puts the message layout in the dialog: its title, message and sure button; a touch outside
     * does not close it.
     */
    private static Dialog messageDialog(Dialog dialog, String title, String msg, String sureText,
                                        String defaultSure, View.OnClickListener listener) {
        initDialog(dialog, R.layout.dialog_message);
        setTitle(dialog, title);
        ((TextView) dialog.findViewById(R.id.tv_dialog_msg)).setText(msg);
        setButton(dialog, R.id.tv_dialog_sure, sureText, defaultSure, listener);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private static Dialog createDialog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        initDialog(dialog, layoutId);
        return dialog;
    }

    private static void initDialog(Dialog dialog, int layoutId) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static void setTitle(Dialog dialog, String title) {
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the button with its text (or the default) and makes it close the dialog before the
     * listener runs.
     */
    private static void setButton(final Dialog dialog, int buttonId, String text, String defaultText,
                                  final View.OnClickListener listener) {
        TextView button = (TextView) dialog.findViewById(buttonId);
        button.setText(TextUtils.isEmpty(text) ? defaultText : text);
        button.setVisibility(View.VISIBLE);
        if (buttonId == R.id.tv_dialog_cancel) {
            View divider = dialog.findViewById(R.id.v_dialog_btn_divider);
            if (divider != null) {
                divider.setVisibility(View.VISIBLE);
            }
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    private static void show(Context context, Dialog dialog) {
        if (context instanceof android.app.Activity && ((android.app.Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
    }

    /**
     * The drawing surface of the signature dialog.
     */
    private static class SignatureView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private boolean empty = true;

        SignatureView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(event.getX(), event.getY());
                    empty = false;
                    break;
                default:
                    break;
            }
            invalidate();
            return true;
        }

        void clear() {
            path.reset();
            empty = true;
            invalidate();
        }

        boolean isEmpty() {
            return empty;
        }

        Bitmap getBitmap() {
            int width = Math.max(getWidth(), 1);
            int height = Math.max(getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            return bitmap;
        }
    }
}
