package app.web.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.autofill.PaymentFragment;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    public PaymentFragment fragment;

    public SwipeGestureListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocity1, float velocity2) {
        if (event1.getY() > event2.getY()) {
            fragment.onSwipeUp();
        } else {
            fragment.onSwipeDown();
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1,
                            float v, float v1) {
        return false;
    }
}
