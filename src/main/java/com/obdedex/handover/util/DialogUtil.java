/*
 * Builds and shows the app's pop-up dialogs through static helpers that keep no state between
 * calls. Each call inflates its own layout, wraps it in a new dialog, wires the click listeners
 * and shows it. Most helpers follow one order: create an AlertDialog, give its window a
 * transparent background, show it, then put the inflated view in as the window content, so the
 * custom layout is drawn without the platform frame. User choices go back through callback
 * interfaces, sometimes as fixed string codes such as "0", "1" or "2". Some buttons instead finish
 * the host activity, start another activity or end the process.
 */
package com.obdedex.handover.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.obdedex.handover.R;
import com.obdedex.handover.callback.CancerConfirmCallBack;
import com.obdedex.handover.callback.ResultConfirmCallBack;
import com.obdedex.handover.callback.ResultConfirmCallBack2;
import com.obdedex.handover.callback.SaveOrNotSaveCallBack;
import com.obdedex.handover.net.Api;
import com.obdedex.handover.ui.activity.CertificationApplyActivity;
import com.obdedex.handover.ui.activity.WebDetailActivity;
import com.obdedex.handover.view.InputDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.raphets.roundimageview.RoundImageView;

/**
 * Holds only static methods and no fields, so each dialog's views, listeners and timer belong to
 * that one call and share nothing with other calls.
 */
public class DialogUtil {
    /**
     * Returns the loading dialog without showing it, so the caller must call show() and later
     * dismiss() on the returned Dialog. Touches outside the window are ignored, while cancelling
     * with the back key is left at the Dialog default because setCancelable is not called.
     */
    public static Dialog createLoadingDialog(Context context, String msg, boolean isFullScreen) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.prograss_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        // 加载图片
        ImageView imageView = (ImageView) v.findViewById(R.id.img);
        // 提示文字
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        // The message is copied into the text view once. Changing msg after this call does not
        // update the dialog.
        tipTextView.setText(msg);// 设置加载信息

        // The loading_dialog style supplies the window look, because this is a plain Dialog and
        // not an AlertDialog with its own layout.
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        loadingDialog.setCanceledOnTouchOutside(false);

        // MATCH_PARENT in both directions makes the content fill whatever window size the style
        // gives the dialog.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;

    }


    /**
     * 选择分享权限
     *
     * @param context
     */
    public static void showShareChoiceDialog(Context context, ResultConfirmCallBack callBack) {
        // Asks for one of two share options and reports the choice as a string: "1" for the
        // share_zhipai row and "2" for the share_fenxiao row. The close button only dismisses and
        // never calls back. callBack must be non-null before either row is tapped.
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dialog_share_choice, null);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // A ColorDrawable built with no argument has color 0, which is fully transparent. This
        // removes the default dialog background so the custom layout's own shape and corners show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        // show() must come before the window's setContentView. An AlertDialog installs its own
        // layout on first show, so content set earlier would be replaced. Setting it afterwards
        // lets the custom view take over the whole window.
        dialog.show();
        dialog.getWindow().setContentView(v);

        Button close = v.findViewById(R.id.close);
        LinearLayout zhipai = v.findViewById(R.id.share_zhipai);
        LinearLayout fenxiao = v.findViewById(R.id.share_fenxiao);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        zhipai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss(), so it executes while the dialog is still on
                // screen. The code string is the receiver's only way to tell which row was tapped.
                callBack.onConfirm("1");
                dialog.dismiss();
            }
        });
        fenxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onConfirm("2");
                dialog.dismiss();
            }
        });
        // The dialog is already showing from the first show() call. This call comes after every
        // listener is attached.
        dialog.show();
    }

    /**
     * Shows a line of text with a single close button that only dismisses. No callback is involved
     * and nothing is reported back to the caller.
     */
    public static void showInfoDialog(Context context, String info) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dialog_notify, null);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(v);

        Button close = v.findViewById(R.id.close);
        TextView notify = v.findViewById(R.id.notify);
        notify.setText(info);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Uses the same dialog_notify layout as showInfoDialog, but relabels the button "退出程序" and
     * makes it end the process.
     */
    public static void showErrorDialog(Context context, String info) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dialog_notify, null);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(v);

        Button close = v.findViewById(R.id.close);
        TextView notify = v.findViewById(R.id.notify);
        notify.setText(info);
        close.setText("退出程序");

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // System.exit(1) ends the whole process with status 1, not just the current
                // activity, so every screen of the app closes with it.
                System.exit(1);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows long text from dialog_longinfo_notify with one close button. The close button reports
     * through onConfirmCancer before dismissing.
     */
    public static void showLongInfoDialog(Context context, String info, CancerConfirmCallBack confirmCallBack) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dialog_longinfo_notify, null);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(v);

        Button close = v.findViewById(R.id.close);
        TextView notify = v.findViewById(R.id.notify);
        notify.setText(info);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the one helper here that accepts a null callback. Passing null makes the
                // button a plain dismiss.
                if (confirmCallBack != null) {
                    confirmCallBack.onConfirmCancer();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Lets the user pick how to get a video: "1" for the paishe button and "2" for the
     * local_choice button. The cancer image dismisses with no callback. confirmCallBack must be
     * non-null before either button is tapped.
     */
    public static void showChoiceMedioMethedDialog(Context context, ResultConfirmCallBack confirmCallBack) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dialog_choice_video, null);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(v);

        Button choiceBt = v.findViewById(R.id.paishe);
        Button localBt = v.findViewById(R.id.local_choice);
        ImageView cancer = v.findViewById(R.id.cancer);

        choiceBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCallBack.onConfirm("1");
                dialog.dismiss();
            }
        });

        localBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCallBack.onConfirm("2");
                dialog.dismiss();
            }
        });

        cancer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Two-button save prompt: cancer calls onCancer and save calls onSave, each followed by
     * dismiss. If the dialog closes any other way, such as the back key, neither method runs.
     */
    public static void showSaveInfoDialog(Context context, String info, SaveOrNotSaveCallBack confirmCallBack) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dialog_save, null);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(v);

        TextView close = v.findViewById(R.id.cancer);
        TextView save = v.findViewById(R.id.save);
        TextView notify = v.findViewById(R.id.notify);
        notify.setText(info);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCallBack.onCancer();
                dialog.dismiss();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCallBack.onSave();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Notice whose single button, relabeled "去认证", opens CertificationApplyActivity and then
     * dismisses. context should be an Activity, because starting an activity from other contexts
     * without FLAG_ACTIVITY_NEW_TASK fails.
     */
    public static void showNoAuthenticateDialog(Context context, String info) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dialog_notify, null);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(v);

        Button close = v.findViewById(R.id.close);
        TextView notify = v.findViewById(R.id.notify);
        notify.setText(info);
        close.setText("去认证");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, CertificationApplyActivity.class));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Success notice that cannot be dismissed by touching outside. Its "返回" button finishes the
     * host activity, so context must be an Activity or the cast in the listener throws
     * ClassCastException.
     */
    public static void showSuccessotifyDialog(Context context, String notifyInfo) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dialog_notify, null);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(v);
        // This is set after show(), which is allowed because the flag is read when touches arrive,
        // not when the dialog is created.
        dialog.setCanceledOnTouchOutside(false);
        Button btn = v.findViewById(R.id.close);
        TextView notify = v.findViewById(R.id.notify);
        notify.setText(notifyInfo);
        btn.setText("返回");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
                // finish() only schedules the activity's teardown, so dismissing the dialog right
                // after it still runs in this same click handler.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Agreement prompt with three actions. The cancer image reports "0" (decline), the close
     * button reports "1" (accept), and view_detail opens the full text. Touching outside is
     * disabled, so the only ways out of the prompt are the two reporting actions and the back key.
     */
    public static void showAgreementDialog(Context context, ResultConfirmCallBack callBack) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dialog_agreement, null);
        //得到加载view
        final android.app.AlertDialog dialog = new AlertDialog.Builder(context).create(); // 创建对话框

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();

        dialog.getWindow().setContentView(v); //为弹出框设定自定义的布局
        dialog.setCanceledOnTouchOutside(false);
        Button btn = (Button) v.findViewById(R.id.close);
        ImageView cancer = (ImageView) v.findViewById(R.id.cancer);
        TextView notify = (TextView) v.findViewById(R.id.notify);
        TextView hand_agreement = (TextView) v.findViewById(R.id.view_detail);
        // The summary text comes from the user_agreement string resource, not from a parameter, so
        // every caller sees the same text.
        notify.setText(context.getResources().getString(R.string.user_agreement));

        cancer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onConfirm("0");
                dialog.dismiss();
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onConfirm("1");
                dialog.dismiss();
            }
        });
        // Opening the detail page does not dismiss the dialog. Coming back from WebDetailActivity
        // returns the user to the still-open prompt, which still needs a choice.
        hand_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WebDetailActivity receives the page address under the extra key "url" and the
                // page heading under "title". Both keys must match what that activity reads.
                context.startActivity(new Intent(context, WebDetailActivity.class)
                        .putExtra("url", Api.USER_AGREEMENT)
                        .putExtra("title", "换手APP隐私权政策")
                );
            }
        });
        dialog.show();
    }

    /**
     * Ad pop-up that loads an image and closes itself after 5000 ms unless the user taps ll_close
     * first. The image path is joined to Api.IMAGE_BASE_URL by plain string concatenation, so
     * image must be a path relative to that base.
     */
    public static void showAdvertisingDialog(Context context, String image) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dialog_advertising, null);
        //得到加载view
        final android.app.AlertDialog dialog = new AlertDialog.Builder(context).create(); // 创建对话框

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();

        dialog.getWindow().setContentView(v); //为弹出框设定自定义的布局
        dialog.setCanceledOnTouchOutside(false);
        RoundImageView advertising = v.findViewById(R.id.image);
        LinearLayout ll_close = v.findViewById(R.id.ll_close);

        ImageLoadUtil.loadImageNoSize(context, Api.IMAGE_BASE_URL + image, advertising);

        // A new Timer is made for each dialog. Its background thread runs the task, separate from
        // the main thread that shows the dialog.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                dialog.dismiss();
                // Cancelling after the single run lets the Timer thread finish, because the timer
                // is never scheduled again.
                timer.cancel();
            }
        };
        // One-shot delay of 5000 ms, which is 5 seconds after scheduling. Scheduling happens
        // before the final show() below.
        timer.schedule(task, 5000);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The timer is cancelled before dismissing so the pending task cannot run after
                // the user has already closed the ad.
                timer.cancel();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Offline success notice: the text goes into the title view of dialog_offline_notify, and
     * tapping the image button finishes the host activity, which must be an Activity.
     */
    public static void showOffLineSuccessotifyDialog(Context context, String notifyInfo) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dialog_offline_notify, null);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(v);
        dialog.setCanceledOnTouchOutside(false);
        ImageView btn = v.findViewById(2131296347);
        TextView notify = v.findViewById(R.id.title);
        notify.setText(notifyInfo);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
                // As in showSuccessotifyDialog, finish() only schedules teardown, so this
                // dismiss() still runs.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Payment prompt that shows integrat as given, with no formatting. pay calls onConfirmCancer,
     * while cancer and touches outside close the dialog without a callback.
     */
    public static void showCasePayDialog(Context context, String integrat, CancerConfirmCallBack confirmCallBack) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dialog_case_pay_notify, null);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(v);
        // true lets a tap outside the window cancel the dialog with no callback, the same result
        // as the cancer button.
        dialog.setCanceledOnTouchOutside(true);
        TextView integral = v.findViewById(R.id.integra);
        TextView pay = v.findViewById(R.id.pay);
        TextView cancer = v.findViewById(R.id.cancer);
        integral.setText(integrat);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCallBack.onConfirmCancer();
                dialog.dismiss();
            }
        });

        cancer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shown after a code failed to send to phone. The userEmail button reports through
     * onConfirmCancer, which the caller uses to switch to email checking. cancer and touches
     * outside only close the dialog.
     */
    public static void showEmailVerifyDialog(Context context, String phone, CancerConfirmCallBack confirmCallBack) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dialog_emali_verify_notify, null);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        TextView btn = v.findViewById(R.id.userEmail);
        TextView cancer = v.findViewById(R.id.cancer);
        TextView content = v.findViewById(R.id.intro);
        // phone is placed into the sentence unchanged, so a null phone appears as the text "null".
        content.setText("您输入的手机号" + phone + "发送验证码失败，是否重新输入或使用邮箱进行验证？");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCallBack.onConfirmCancer();
                dialog.dismiss();
            }
        });
        cancer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Email input dialog built on InputDialog. It keeps itself open and shows a toast until the
     * text passes two checks, then reports the address and dismisses.
     */
    public static void showInputEmailDialog(Context context, ResultConfirmCallBack resultConfirmCallBack) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dialog_input_email_notify, null);
        InputDialog dialog = new InputDialog(context, v);

        // The window attributes are changed in place on the object from getAttributes() before the
        // first show(), so the window wraps its content and is centered both ways.
        WindowManager.LayoutParams params = null;
        Window window = dialog.getWindow();
        if (null != window) {
            params = window.getAttributes();
            if (null != params) {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            }
        }


        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(v);

        Button submit = v.findViewById(R.id.close);
        EditText email = v.findViewById(R.id.email_et);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is not trimmed. For example, a single space is not empty, so it passes this
                // check, then fails the '@' check below.
                if (TextUtils.isEmpty(email.getText().toString())) {
                    ToastUtils.showShort("请输入邮箱");
                    return;
                } else if (!email.getText().toString().contains("@")) {
                    ToastUtils.showShort("请输入正确的邮箱地址");
                    return;
                }
                // The callback gets exactly what was typed, without any trimming or normalising.
                resultConfirmCallBack.onConfirm(email.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Commission input dialog built on InputDialog. Both fields are pre-filled from integrat, and
     * the two entered values go back together through ResultConfirmCallBack2.
     */
    public static void showForwardConvenientDialog(Context context, ResultConfirmCallBack2 resultConfirmCallBack,
                                                   String integrat) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dialog_forward_notify, null);
        InputDialog dialog = new InputDialog(context, v);

        // As in showInputEmailDialog, the attributes are changed before show() so the window wraps
        // its content and is centered.
        WindowManager.LayoutParams params = null;
        Window window = dialog.getWindow();
        if (null != window) {
            params = window.getAttributes();
            if (null != params) {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            }
        }


        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(v);

        Button submit = v.findViewById(R.id.close);
        ImageView close = v.findViewById(2131296536);
        EditText person_price = v.findViewById(R.id.person_price);
        EditText head_price = v.findViewById(R.id.head_price);
        // integrat is read as a number and divided by 100. For example, "1500" becomes 15.0 and
        // the text "15.0". A null integrat throws NullPointerException, and non-numeric text
        // throws NumberFormatException before the dialog gets any listeners.
        String price = (Double.parseDouble(integrat) / 100) + "";
        person_price.setText(price);
        // The cursor goes to the end of the pre-filled text. For "15.0" that is index 4, so typing
        // adds to the value instead of being inserted in front of it.
        person_price.setSelection(price.length());
        head_price.setText(price);
        head_price.setSelection(price.length());
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field only has to be non-empty. The content is not parsed here, so any
                // text, including non-numbers, reaches the callback.
                if (TextUtils.isEmpty(person_price.getText().toString())) {
                    ToastUtils.showShort("请输入个人推广提成");
                    return;
                } else if (TextUtils.isEmpty(head_price.getText().toString())) {
                    ToastUtils.showShort("请输入团长推广提成");
                    return;
                }
                // The values are sent as typed, in order person then head. They are not multiplied
                // back by 100, so the receiver gets the divided scale unless the user changed it.
                resultConfirmCallBack.onConfirm(person_price.getText().toString(), head_price.getText().toString());
                dialog.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 个人资料设置提交订单未付款
     */
    public static void showLeavePayDialog(Context content, CancerConfirmCallBack confirmCallBack, int type) {
        // Prompt about leaving with an unpaid order. type 3 hides the notify text, and any other
        // value shows it. again only dismisses, and exit reports through onConfirmCancer.
        LayoutInflater inflater = LayoutInflater.from(content);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.dialog_no_pay, null);
        AlertDialog dialog = new AlertDialog.Builder(content).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(view);
        TextView again = view.findViewById(R.id.again);
        TextView exit = view.findViewById(R.id.exit);
        TextView notify = view.findViewById(R.id.notify);

        if (type == 3) {
            notify.setVisibility(View.GONE);
        } else {
            notify.setVisibility(View.VISIBLE);
        }

        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCallBack.onConfirmCancer();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // 提示是否取消订单
    public static void showCancerConfirmDialog(Context context, String info, CancerConfirmCallBack confirmCallBack) {
        // Order-cancel confirmation on dialog_cancer_confirm. The button labels stay as the layout
        // defines them, and only the authenticate button calls the callback.
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.dialog_cancer_confirm, null);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(view);
        Button cancelBtn = view.findViewById(R.id.cancer);
        Button confirmBtn = view.findViewById(R.id.authenticate);
        TextView intro = view.findViewById(R.id.notify);

        intro.setText(info);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCallBack.onConfirmCancer();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //提示是否取消订单
    public static void showCancerAuthenticateDialog(Context content, CancerConfirmCallBack confirmCallBack) {
        // Cancel prompt whose message is fixed in code rather than passed in. The userEmail button
        // confirms through onConfirmCancer, while cancer and touches outside only close the
        // dialog.
        LayoutInflater inflater = LayoutInflater.from(content);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.dialog_cancer_authenticate_notify, null);
        AlertDialog dialog = new AlertDialog.Builder(content).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        TextView btn = view.findViewById(R.id.userEmail);
        TextView cancer = view.findViewById(R.id.cancer);
        TextView content2 = view.findViewById(R.id.intro);
        content2.setText("取消订单原订单总额20%的积分或金额，您是否确认取消？");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCallBack.onConfirmCancer();
                dialog.dismiss();
            }
        });
        cancer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Same layout and wiring as showCancerConfirmDialog, but both buttons are relabeled, to "确认"
     * and "取消", so the layout can be reused for general confirmations.
     */
    public static void showConfirmDialog(Context content, String info, CancerConfirmCallBack confirmCallBack) {
        LayoutInflater inflater = LayoutInflater.from(content);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.dialog_cancer_confirm, null);
        AlertDialog dialog = new AlertDialog.Builder(content).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(view);
        Button cancelBtn = view.findViewById(R.id.cancer);
        Button confirmBtn = view.findViewById(R.id.authenticate);
        confirmBtn.setText("确认");
        cancelBtn.setText("取消");

        TextView intro = view.findViewById(R.id.notify);

        intro.setText(info);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCallBack.onConfirmCancer();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Same layout again, with the confirm button relabeled "去授权". Only that button calls back, and
     * cancel just dismisses.
     */
    public static void showAuthorizationConfirmDialog(Context content, String info, CancerConfirmCallBack
            confirmCallBack) {
        LayoutInflater inflater = LayoutInflater.from(content);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.dialog_cancer_confirm, null);
        AlertDialog dialog = new AlertDialog.Builder(content).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(view);
        Button cancelBtn = view.findViewById(R.id.cancer);
        Button confirmBtn = view.findViewById(R.id.authenticate);
        confirmBtn.setText("去授权");
        cancelBtn.setText("取消");

        TextView intro = view.findViewById(R.id.notify);

        intro.setText(info);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCallBack.onConfirmCancer();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    //注册成功提示
    public static void showRegistrationDialog(Context content, String info, CancerConfirmCallBack confirmCallBack) {
        // Registration success notice with one button, relabeled "去上传作品信息", that reports through
        // onConfirmCancer and dismisses. The only way onward that notifies the caller is that
        // button.
        LayoutInflater inflater = LayoutInflater.from(content);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.dialog_register_success, null);
        AlertDialog dialog = new AlertDialog.Builder(content).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(view);
        // Only the authenticate button is looked up. No other view in dialog_register_success gets
        // a listener here.
        Button ok_bt = view.findViewById(R.id.authenticate);
        ok_bt.setText("去上传作品信息");
        TextView intro = view.findViewById(R.id.notify);

        intro.setText(info);

        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCallBack.onConfirmCancer();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //上传作品提示
    public static void showUploadGoodDialog(Context content, String info, CancerConfirmCallBack confirmCallBack) {
        // Upload prompt with two exits. The confirm button, relabeled "去认证", reports through
        // onConfirmCancer. The cancel button finishes the host activity, so content must be an
        // Activity.
        LayoutInflater inflater = LayoutInflater.from(content);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.dialog_cancer_confirm, null);
        AlertDialog dialog = new AlertDialog.Builder(content).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(view);

        Button ok_bt = view.findViewById(R.id.authenticate);
        Button cancer = view.findViewById(R.id.cancer);
        cancer.setText("取消");
        cancer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) content).finish();
                // finish() only schedules the activity's end, so the dialog is still dismissed in
                // this same handler.
                dialog.dismiss();
            }
        });
        ok_bt.setText("去认证");
        TextView intro = view.findViewById(R.id.notify);

        intro.setText(info);

        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCallBack.onConfirmCancer();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
