/*
 * Static helpers that push bound values into views: Glide loads with circle crop or a
 * back-navigation fallback, colours parsed from strings, and radio groups checked from numeric or
 * string codes. Most helpers return early when the view is null or not VISIBLE, so hidden views
 * keep their current state. A code with no matching case leaves the group's selection untouched.
 */
package in.zalsavio.videocon.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.Util;

import java.io.File;

public class BindingAdapter {

    /**
     * An empty url shows the default profile drawable; otherwise the image is fit-centered and
     * circle-cropped.
     */
    public static void setImageUrl(ImageView imageView, String url, boolean fromFile) {
        // No Glide load is started for a view that is not visible.
        if (imageView == null || imageView.getVisibility() != View.VISIBLE) return;
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.ic_user_profile);
        } else {
            if (fromFile) {
                // Only the text before the last " (" is the file path, so "/sdcard/a.jpg (1)"
                // loads "/sdcard/a.jpg" as a file Uri.
                int index = url.lastIndexOf(" (");
                String path = url.substring(0, index);
                Uri uri = Uri.fromFile(new File(path));
                Glide.with(imageView.getContext())
                        .load(uri)
                        .apply(new RequestOptions().fitCenter().circleCrop())
                        .into(imageView);
            } else {
                Glide.with(imageView.getContext())
                        .load(url)
                        .apply(new RequestOptions().fitCenter().circleCrop())
                        .into(imageView);
            }
        }
    }

    /**
     * An empty url and a failed load both call Util.navigateBack on the view's context instead of
     * showing a placeholder.
     */
    public static void setImageUrl(ImageView imageView, String sourceImageUrl) {
        if (imageView == null || imageView.getVisibility() != View.VISIBLE) return;
        if (TextUtils.isEmpty(sourceImageUrl)) {
            Util.navigateBack(imageView.getContext());
        } else {
            Glide.with(imageView.getContext())
                    .load(sourceImageUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Util.navigateBack(imageView.getContext());
                            // Returning false lets Glide carry on with its own failure handling
                            // after navigating back.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // False lets Glide set the drawable into the ImageView as usual.
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    /**
     * Unlike the image and radio helpers, visibility is not checked, so hidden views are coloured
     * too.
     */
    public static void setBackgroundColor(View view, String banner) {
        if (view == null) return;
        int bgColor = 0;
        if (!TextUtils.isEmpty(banner)) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on anything it cannot parse.
            bgColor = Color.parseColor(banner);
        } else {
            // A null or empty banner falls back to the app's primary colour.
            bgColor = ContextCompat.getColor(view.getContext(), R.color.colorPrimary);
        }
        view.setBackgroundColor(bgColor);
    }

    public static void setForegroundColor(View view, String color) {
        if (view == null) return;
        int fgColor = 0;
        if (!TextUtils.isEmpty(color)) {
            fgColor = Color.parseColor(color);
        } else {
            fgColor = ContextCompat.getColor(view.getContext(), R.color.white);
        }
        // The colour is parsed for any view, but only a TextView receives it.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(fgColor);
        }
    }

    /**
     * Codes 1 to 5 select morning, afternoon, evening, night and all time; 0 means nothing chosen.
     */
    public static void setWhenChecked(RadioGroup radioGroup, int radioBtnId) {
        if (radioGroup == null || radioGroup.getVisibility() != View.VISIBLE) return;
        switch (radioBtnId) {
            case 0:
                break;
            case 1:
                radioGroup.check(R.id.morning_button);
                break;
            case 2:
                radioGroup.check(R.id.afternoon_button);
                break;
            case 3:
                radioGroup.check(R.id.evening_button);
                break;
            case 4:
                radioGroup.check(R.id.night_button);
                break;
            case 5:
                radioGroup.check(R.id.all_time_button);
                break;
        }
    }

    /**
     * String codes: "2" selects yes and "1" selects no. Null is rejected before the switch,
     * because switching on a null string throws NullPointerException.
     */
    public static void setChildVomitChecked(RadioGroup radioGroup, String radioBtnId) {
        if (radioGroup == null || radioGroup.getVisibility() != View.VISIBLE) return;
        if (radioBtnId == null) return;

        switch (radioBtnId) {
            case "2":
                radioGroup.check(R.id.vomit_yes_button);
                break;
            case "1":
                radioGroup.check(R.id.vomit_no_button);
                break;
        }
    }

    /**
     * Gender codes: 1 female, 2 male, 3 other; 0 leaves the group as it is.
     */
    public static void setChecked(RadioGroup radioGroup, int gender) {
        if (radioGroup == null || radioGroup.getVisibility() != View.VISIBLE) return;
        switch (gender) {
            case 0:
                break;
            case 1:
                radioGroup.check(R.id.female_radio_button);
                break;
            case 2:
                radioGroup.check(R.id.male_radio_button);
                break;
            case 3:
                radioGroup.check(R.id.other_radio_button);
                break;
        }
    }

    /**
     * Same string convention: "1" selects the not-found option and "2" the found one.
     */
    public static void setSweating(RadioGroup radioGroup, String isSweating) {
        if (radioGroup == null || radioGroup.getVisibility() != View.VISIBLE) return;
        if (isSweating == null) return;
        switch (isSweating) {
            case "1":
                radioGroup.check(R.id.sweating_not_found_button);
                break;
            case "2":
                radioGroup.check(R.id.sweating_found_button);
                break;
        }
    }

    /**
     * "1" checks source not found and "2" source found.
     */
    public static void setSource(RadioGroup radioGroup, String source) {
        if (radioGroup == null || radioGroup.getVisibility() != View.VISIBLE) return;
        if (source == null) return;
        switch (source) {
            case "1":
                radioGroup.check(R.id.source_not_found_button);
                break;
            case "2":
                radioGroup.check(R.id.source_found_button);
                break;
        }
    }

    /**
     * "1" checks viral not found and "2" viral found.
     */
    public static void setViral(RadioGroup radioGroup, String viralSource) {
        if (radioGroup == null || radioGroup.getVisibility() != View.VISIBLE) return;
        if (viralSource == null) return;
        switch (viralSource) {
            case "1":
                radioGroup.check(R.id.viral_not_found_button);
                break;
            case "2":
                radioGroup.check(R.id.viral_found_button);
                break;
        }
    }

    /**
     * "1" checks the no option and "2" the yes option, matching the other yes/no helpers.
     */
    public static void setAwakesChild(RadioGroup radioGroup, String awakes) {
        if (radioGroup == null || radioGroup.getVisibility() != View.VISIBLE) return;
        if (awakes == null) return;
        switch (awakes) {
            case "1":
                radioGroup.check(R.id.awakes_no_button);
                break;
            case "2":
                radioGroup.check(R.id.awakes_yes_button);
                break;
        }
    }
}
