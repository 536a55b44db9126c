/*
 * Rating dialog. A RatingBar shows a text hint for each whole-star value. The right button closes
 * the dialog and then reports the rating as an int to OnScoreListener, and the left button only
 * closes it. The rating listener is attached in onCreate.
 */
package com.dalsazo.proprietor.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsazo.proprietor.R;

public class ScoreDialog extends BaseDialog {

    @BindView(R.id.rb_score)
    RatingBar rbScore;
    @BindView(R.id.tv_star_hint)
    TextView tvStarHint;

    private Context context;
    private OnScoreListener listener;

    public ScoreDialog(Context context, OnScoreListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    private void initRatingListener() {
        rbScore.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // These are exact float comparisons: only ratings 1 to 5 change the hint, so 0 or
                // a half-star value such as 3.5 leaves the previous text in place.
                if (rating == 1) {
                    tvStarHint.setText("很差");
                }
                if (rating == 2) {
                    tvStarHint.setText("一般");
                }
                if (rating == 3) {
                    tvStarHint.setText("满意");
                }
                if (rating == 4) {
                    tvStarHint.setText("非常满意");
                }
                if (rating == 5) {
                    tvStarHint.setText("无可挑剔");
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_score;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRatingListener();
    }

    public interface OnScoreListener {
        void onScore(int score);
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                dismiss();
                break;

            case R.id.tv_right:
                dismiss();
                // The cast truncates, so 3.5 stars is reported as 3; dismiss runs before the
                // listener is called.
                listener.onScore((int) rbScore.getRating());
                break;


        }
    }

}
