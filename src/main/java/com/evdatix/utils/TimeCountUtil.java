/*
 * Counts down on a button once start is called: on each tick the button is made unclickable and
 * shows the remaining whole seconds with its first two characters in red. At the end it becomes
 * clickable again with the other background. Without a button both callbacks return at once.
 */
package com.evdatix.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

import com.evdatix.zhulubazipaipan.R;

/**
 * 计时器工具类
 *
 */
public class TimeCountUtil extends CountDownTimer {

    private Activity mActivity;// activity
    private Button btn;// 发送验证码按钮

    public TimeCountUtil(long millisInFuture, long countDownInterval,
                         Activity mActivity, Button btn) {
        super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        this.mActivity = mActivity;
        this.btn = btn;
    }

    /**
     * This constructor leaves btn null, and both onTick and onFinish then do nothing.
     */
    public TimeCountUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture,countDownInterval);
    }

    /**
     * 计时完毕时触发
     */
    @Override
    public void onFinish() {
        if (btn == null) return;
        btn.setText("重新获取");
        btn.setClickable(true);
        btn.setBackgroundResource(R.drawable.shape_get_code_bg1);
    }

    /**
     * 计时过程显示
     */
    @Override
    public void onTick(long millisUntilFinished) {
        if (btn == null) return;
        btn.setClickable(false);
        // Integer division drops the fraction: 59400 ms left shows 59.
        btn.setText(millisUntilFinished / 1000 + "秒后可重发");
        btn.setBackgroundResource(R.drawable.shape_get_code_bg2);
        Spannable span = new SpannableString(btn.getText().toString());// 获取按钮的文字
        // Indices 0 to 2 cover the first two characters: with 59 left that is both digits, but
        // with 5 left it is the digit and the next character.
        span.setSpan(new ForegroundColorSpan(Color.RED), 0, 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 将前两个字符显示为红色
        btn.setText(span);
    }

}
