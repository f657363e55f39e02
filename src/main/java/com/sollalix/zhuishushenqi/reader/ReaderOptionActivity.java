package com.sollalix.zhuishushenqi.reader;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.OptionListDialog;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

/**
 * Reader page-turn options: the flip mode (scrolling, animated or plain page turns), flipping on
 * screen taps and with the volume keys, and the screen-off time. Choices are stored at once in the
 * prefs the reader reads.
 */
public class ReaderOptionActivity extends BaseActivity implements View.OnClickListener {
    /** reader_page_scroll values: 0 scrolls the text, 1 turns pages with an animation, 2 without. */
    final String[] flipModeNames = new String[]{"上下滚动", "翻页动画", "无动画"};
    final int[] flipModeValues = new int[]{0, 1, 2};
    int flipModeIndex;
    boolean flipModeChanged;
    TextView flipModeText;
    ImageView clickFlipIcon;
    ImageView volumeFlipIcon;

    final String[] screenOffNames = ReaderSettingsController.screenOffTimeNames;
    final int[] screenOffValues = new int[ReaderSettingsController.screenOffTimeouts.length];
    int screenOffIndex;
    TextView screenOffText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reader_option);
        setActionTitleRes(R.string.reader_option_title);
        for (int i = 0; i < screenOffValues.length; i++) {
            screenOffValues[i] = ReaderSettingsController.screenOffTimeouts[i];
        }
        flipModeIndex = Math.max(0, indexOf(flipModeValues, ToastUtil.getInt(this, "reader_page_scroll", 1)));
        screenOffIndex = Math.max(0, indexOf(screenOffValues, ReaderHelper.getScreenOffTime()));

        flipModeText = (TextView) findViewById(R.id.reader_option_page_scroll_value);
        flipModeText.setText(flipModeNames[flipModeIndex]);
        screenOffText = (TextView) findViewById(R.id.reader_option_screen_off_time_value);
        screenOffText.setText(screenOffNames[screenOffIndex]);
        clickFlipIcon = (ImageView) findViewById(R.id.flip_on_screen_click);
        volumeFlipIcon = (ImageView) findViewById(R.id.reader_option_cb_volume_flip);
        setChecked(clickFlipIcon, ToastUtil.getBoolean(this, "flip_on_screen_click", false));
        setChecked(volumeFlipIcon, ToastUtil.getBoolean(this, "volume_keys_flip", true));
        // In scrolling mode there is no page to flip, so the two toggles stay off.
        clickFlipIcon.setClickable(flipModeValues[flipModeIndex] != 0);
        volumeFlipIcon.setClickable(flipModeValues[flipModeIndex] != 0);

        findViewById(R.id.reader_option_page_scroll).setOnClickListener(this);
        findViewById(R.id.reader_option_screen_off_time).setOnClickListener(this);
        clickFlipIcon.setOnClickListener(this);
        volumeFlipIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.reader_option_page_scroll) {
            new OptionListDialog(this, "翻页方式", flipModeNames, flipModeIndex, new FlipModeSelectListener(this)).show();
        } else if (id == R.id.reader_option_screen_off_time) {
            new OptionListDialog(this, "屏幕关闭时间", screenOffNames, screenOffIndex, new ScreenOffTimeListener(this)).show();
        } else if (id == R.id.flip_on_screen_click) {
            toggle(clickFlipIcon, "flip_on_screen_click", false);
        } else if (id == R.id.reader_option_cb_volume_flip) {
            toggle(volumeFlipIcon, "volume_keys_flip", true);
        }
    }

    private void toggle(ImageView icon, String key, boolean defaultValue) {
        boolean enabled = !ToastUtil.getBoolean(this, key, defaultValue);
        ToastUtil.putBoolean(this, key, enabled);
        setChecked(icon, enabled);
    }

    private static void setChecked(ImageView icon, boolean checked) {
        icon.setImageResource(checked ? R.drawable.ic_check_button_true : R.drawable.ic_check_button_false);
    }

    private static int indexOf(int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return -1;
    }
}
