package com.example.yld.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 60 s countdown on a code button: start disables it and shows the seconds left, stop cancels,
 * onFinish enables it again with its text.
 */
public class MyCountTimer {
    private final Button button;
    private final String text;
    private final CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            button.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            MyCountTimer.this.onFinish();
        }
    };

    public MyCountTimer(Button button, String text) {
        this.button = button;
        this.text = text;
    }

    public void start() {
        button.setEnabled(false);
        timer.start();
    }

    public void stop() {
        timer.cancel();
    }

    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
    }
}
