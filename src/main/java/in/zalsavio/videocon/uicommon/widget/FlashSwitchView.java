package in.zalsavio.videocon.uicommon.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import in.zalsavio.videocon.R;

/**
 * Camera flash button. It only shows the flash mode it is told (on, off or automatic); the caller
 * sets the mode on the camera and cycles it on click.
 */
public class FlashSwitchView extends AppCompatImageButton {

    public FlashSwitchView(Context context) {
        super(context);
        displayFlashAuto();
    }

    public FlashSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayFlashAuto();
    }

    public FlashSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        displayFlashAuto();
    }

    public void displayFlashOn() {
        display(R.drawable.ui_flash_on, R.string.ui_flash_on);
    }

    public void displayFlashOff() {
        display(R.drawable.ui_flash_off, R.string.ui_flash_off);
    }

    public void displayFlashAuto() {
        display(R.drawable.ui_flash_auto, R.string.ui_flash_auto);
    }

    private void display(int drawableResId, int descriptionResId) {
        setImageResource(drawableResId);
        setContentDescription(getResources().getString(descriptionResId));
    }
}
