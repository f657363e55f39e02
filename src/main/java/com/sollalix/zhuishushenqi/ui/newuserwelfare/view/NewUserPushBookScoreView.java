/*
 * Shows a book score in a font loaded from the app's assets; every constructor inflates the view's
 * own layout, and setScore clamps the value to the 0 to 10 range and formats it with one decimal.
 */
package com.sollalix.zhuishushenqi.ui.newuserwelfare.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhuishushenqi.R;

import java.text.DecimalFormat;

public class NewUserPushBookScoreView extends FrameLayout {

    private TextView scoreText;

    public NewUserPushBookScoreView(@NonNull Context context) {
        super(context);
        initView(context);
    }


    public NewUserPushBookScoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewUserPushBookScoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.new_user_push_book_score_view, this);
        scoreText = findViewById(R.id.tv_score);
        Typeface fromAsset = Typeface.createFromAsset(context.getAssets(), "fonts/BEBAS_.TTF");
        scoreText.setTypeface(fromAsset);
    }

    /**
     * Returns silently if the score text view was not found. Scores at or below 0 show "0.0", and
     * scores at or above 10 show "10" with no decimal.
     */
    public void setScore(float score) {
        if(scoreText == null){
            return;
        }
        if (score <= 0) {
            scoreText.setText("0.0");
            return;
        }
        if (score >= 10) {
            scoreText.setText(String.valueOf(10));
            return;
        }
        try {
            // The pattern ##.# keeps at most one decimal and drops a trailing zero, so a whole
            // number comes out as one digit and gets ".0" appended: 7.0 gives "7" and then "7.0",
            // while 8.46 gives "8.5". A value such as 9.96 rounds to "10", which has two
            // characters and is left as it is.
            DecimalFormat df = new DecimalFormat("##.#");
            String format = df.format(score);
            if (format.length() == 1) {
                format = format + ".0";
            }

            scoreText.setText(format);
        } catch (Exception e) {
            e.printStackTrace();
            scoreText.setText("0.0");
        }


    }
}
