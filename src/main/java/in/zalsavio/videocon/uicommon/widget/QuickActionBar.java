/*
 * A horizontal bar that builds one button and one divider per QuickActionMenu and places as many
 * as fit in the available width into mActionButtonsContainer; in advanced mode the overflow goes
 * into mMoreActionButtonsContainer. The caller sets mContext, mOnClickListener, mode, both
 * container fields and optionally mOptionalViews directly, since no constructor sets them.
 * buildActionMenuList must run first to create and measure the views; addQuickActionMenu then
 * looks them up by menu id and places them, and reset empties both containers. Every button shares
 * one size, the largest measured so far, which findButton applies through the shared
 * mLayoutParams.
 */
package in.zalsavio.videocon.uicommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.model.QuickActionMenu;

import java.util.ArrayList;
import java.util.List;

public class QuickActionBar extends LinearLayout {


    /**
     * Dividers get the menu id plus this value, so findActionMenuDivider can find a divider from
     * its menu id without matching the button, which uses the bare id.
     */
    public static final int DIVIDER_ID_CONSTANT = 1000;
    public static final int MODE_DEFAULT = 1;
    public static final int MODE_ADVANCED = 2;
    /**
     * Views are inserted at index 0, so later menus appear before earlier ones and each divider
     * comes before its button: menus A then B give [dB, B, dA, A].
     */
    public static final int VIEW_POSITION = 0;

    public View.OnClickListener mOnClickListener;
    public Context mContext;

    /**
     * The widest and tallest button measured in pixels, which only ever grow as createButton runs.
     */
    public int mActionButtonWidth = 0;
    public int mActionButtonHeight = 0;
    public int mDividerWidth = 0;
    /**
     * Resource id of the theme's selectableItemBackground, applied to each button.
     */
    public int mActionBackground = 0;
    public int mode;

    /**
     * The overflow container, filled only in advanced mode; reset and addQuickActionMenu use both
     * container fields without null checks.
     */
    public QuickActionBar mMoreActionButtonsContainer;
    public QuickActionBar mActionButtonsContainer;
    LinearLayout.LayoutParams mLayoutParams;
    LinearLayout.LayoutParams mFirstChildLayoutParams;

    public List<Button> mActionButtons = new ArrayList<>();
    public List<View> mActionButtonDividers = new ArrayList<>();
    /**
     * Views hidden in advanced mode and shown otherwise; may be null.
     */
    public List<View> mOptionalViews;

    public Paint mPaint;


    public QuickActionBar(Context context) {
        super(context);

    }

    public QuickActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void buildActionMenuList(List<QuickActionMenu> menus) {
        if (menus == null || menus.size() == 0)
            return;

        mPaint = new Paint();
        // Resolved before the loop because createButton applies it to each new button.
        mActionBackground = getBackgroundRes();

        for (QuickActionMenu menu : menus) {
            mActionButtonDividers.add(createDivider(menu));
            mActionButtons.add(createButton(menu));
        }
    }

    public void reset() {
        mActionButtonsContainer.removeAllViews();
        mMoreActionButtonsContainer.removeAllViews();
    }

    public float screenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }

    public void addQuickActionMenu(final View srFirstChildContainer, List<QuickActionMenu> quickActionMenuList, final View morebtn) {
        // hide optional views in advanced mode
        hideViews(mode == MODE_ADVANCED);
        measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        boolean showAll = false;
        int size = quickActionMenuList.size();
        // All widths are compared in dp, so pixel widths are divided by density; a parent not yet
        // measured gives 0, and the screen width is used instead.
        float thisWidth = ((View) getParent()).getMeasuredWidth() / metrics.density;
        float utilityWidth = srFirstChildContainer.getMeasuredWidth();
        float screenWidth = screenWidth(mContext);
        if (thisWidth == 0)
            thisWidth = screenWidth;
        // Example: parent 1080 px and first child 300 px at density 3 leave 360 − 100 = 260 dp;
        // with 240 px buttons (80 dp), default mode places three buttons (260, 180, 100) and stops
        // at 20.
        float remainingWidth = thisWidth - utilityWidth / metrics.density;
        QuickActionBar container;
        container = mActionButtonsContainer;

        float buttonWidth = mActionButtonWidth / metrics.density;

        // The more button stays hidden unless advanced mode overflows.
        morebtn.setVisibility(View.GONE);
        QuickActionMenu menu;
        int id;
        for (int i = 0; i < size; i++) {
            menu = quickActionMenuList.get(i);
            id = menu.id;
            // Every menu passed here must have been built by buildActionMenuList, or the lookups
            // return null and the calls below throw.
            View divider = findActionMenuDivider(id);
            Button btnQuickAction = findButton(menu);

            // Default mode shows only menus flagged to always show, and skipped menus take no
            // width because the loop continues before the width is subtracted.
            if (mode == MODE_DEFAULT) {
                //add menu items according to show always flag
                if (!menu.showActionAlways) //continue if showalways is not set
                    continue;

                // A color of 0 means unset and falls back to a default color resource.
                int textColor = menu.textColor != 0 ? menu.textColor : R.color.colorPrimaryDark;
                int backgroundColor = menu.backgroundColor != 0 ? menu.backgroundColor : R.color.colorBackground;
                setButtonBackground(btnQuickAction, backgroundColor, textColor);

                btnQuickAction.setBackgroundResource(mActionBackground);
                divider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.backgroundColor2_0));

                // Default mode drops every remaining menu once one no longer fits and never uses
                // the more container.
                if (remainingWidth < buttonWidth) {
                    break;
                }
                container.addView(btnQuickAction, VIEW_POSITION);
                container.addView(divider, VIEW_POSITION);
            } else {
                // The switch happens at most once, since the container then no longer equals the
                // main one.
                if (remainingWidth < buttonWidth && container == mActionButtonsContainer) {
                    container = mMoreActionButtonsContainer;
                    container.removeAllViews();
                    // After the switch, every remaining menu is added to the more container
                    // whatever its width.
                    showAll = true; //show all from now on in the more container
                    remainingWidth = thisWidth;
                    morebtn.setVisibility(View.VISIBLE);
                }
                divider.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.white));

                setButtonBackground(btnQuickAction, R.color.textColorFullBlack, R.color.colorOrange);
                if (remainingWidth > buttonWidth || showAll) {
                    container.addView(btnQuickAction, VIEW_POSITION);
                    container.addView(divider, VIEW_POSITION);
                }
            }
            // In advanced mode every menu uses up width, placed or not.
            remainingWidth -= buttonWidth;
        }

        mActionButtonsContainer.setVisibility(View.VISIBLE);
        // The first child then takes the space the buttons leave, through weight 1.
        resetFirstChildWidth(srFirstChildContainer);

        if (showAll) {
            mMoreActionButtonsContainer.setVisibility(View.VISIBLE);
        }

    }

    int getBackgroundRes() {
        int[] attrs = {R.attr.selectableItemBackground};
        TypedArray a = mContext.obtainStyledAttributes(attrs);
        int backgroundResource = a.getResourceId(0, 0);
        // A TypedArray must be recycled after use; a theme without this attribute gives 0.
        a.recycle();
        return backgroundResource;
    }

    /**
     * Builds an unplaced button with id and tag set to the menu id and text set to its name, and
     * grows the shared maximum size to fit it.
     */
    Button createButton(QuickActionMenu attribute) {
        int padding = (int) mContext.getResources().getDimension(R.dimen.button_padding);
        int lineSpace = (int) mContext.getResources().getDimension(R.dimen.line_space);
        int textSize = (int) mContext.getResources().getDimension(R.dimen.edit_text_size);

        if (mLayoutParams == null) {
            // One LayoutParams object is shared by all buttons, so a size change made in
            // findButton applies to every button.
            mLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mLayoutParams.gravity = Gravity.CENTER;
        }
        Button button = new Button(mContext);
        button.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorBackground));
        button.setBackgroundResource(mActionBackground);
        button.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
        button.setSingleLine(false);
        button.setAllCaps(false);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        button.setPadding(padding, padding, padding, padding);
        button.setLineSpacing(lineSpace, 1);
        button.setOnClickListener(mOnClickListener);
        button.setGravity(Gravity.CENTER);
        button.setLayoutParams(mLayoutParams);
        button.setMinHeight(LayoutParams.MATCH_PARENT);
        button.setId(attribute.id);
        button.setTag(attribute.id);
        button.setText(attribute.name);
        // measure the actual height & width of button
        button.measure(0, 0);
        int width = button.getMeasuredWidth();
        int height = button.getMeasuredHeight();
        if (width > mActionButtonWidth)
            mActionButtonWidth = width;
        if (height > mActionButtonHeight)
            mActionButtonHeight = height;
        return button;
    }

    void resetFirstChildWidth(View srFirstChildContainer) {
        if (mFirstChildLayoutParams == null) {
            mFirstChildLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
        }
        srFirstChildContainer.setLayoutParams(mFirstChildLayoutParams);
    }

    void hideViews(boolean hide) {
        if (mOptionalViews == null || mOptionalViews.size() == 0)
            return;
        int visibility = hide ? GONE : VISIBLE;
        for (View view : mOptionalViews) {
            view.setVisibility(visibility);
        }
    }

    View createDivider(QuickActionMenu quickActionMenu) {
        int width = (int) mContext.getResources().getDimension(R.dimen.new_menu_divider_width);
        int height = (int) mContext.getResources().getDimension(R.dimen.new_menu_divider_height);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        View view = new View(mContext);
        // The offset keeps divider ids apart from button ids.
        view.setId(quickActionMenu.id + DIVIDER_ID_CONSTANT);
        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.backgroundColor2_0));
        view.setLayoutParams(layoutParams);
        //get width size for divider
        if (mDividerWidth == 0) {
            view.measure(0, 0);
            mDividerWidth = view.getMeasuredWidth();
        }
        return view;
    }

    /**
     * Linear search by id, which also resizes the shared params to the largest button so every
     * placed button has the same size; returns null when no button matches.
     */
    Button findButton(QuickActionMenu menu) {
        if (mActionButtons == null || mActionButtons.size() == 0)
            return null;
        int id = menu.id;
        for (Button button : mActionButtons) {
            if (button.getId() == id) {
                mLayoutParams.width = mActionButtonWidth;
                mLayoutParams.height = mActionButtonHeight;
                button.setLayoutParams(mLayoutParams);
                return button;
            }
        }
        return null;
    }

    /**
     * Both arguments are color resource ids, resolved here through ContextCompat.
     */
    void setButtonBackground(Button btnQuickAction, int backgroundColor, int textColor) {
        btnQuickAction.setBackgroundColor(ContextCompat.getColor(mContext, backgroundColor));
        btnQuickAction.setTextColor(ContextCompat.getColor(mContext, textColor));

    }

    View findActionMenuDivider(int id) {
        if (mActionButtonDividers == null || mActionButtonDividers.size() == 0)
            return null;
        // Adds the same offset createDivider used, so a menu id finds its own divider.
        id += DIVIDER_ID_CONSTANT;
        for (View view : mActionButtonDividers) {
            if (view.getId() == id)
                return view;
        }
        return null;
    }

}
