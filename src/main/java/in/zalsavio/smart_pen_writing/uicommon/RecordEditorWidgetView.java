/*
 * Creates form-field widgets for a record editor and places them in one of two ways: embedded in a
 * container at the field's bounds, or shown as a popup. A popup goes either into a custom frame
 * layout or into a PopupWindow. A factory builds each widget, and createWidgetView sizes it,
 * applies the read-only mode and records it by field instance key so that later bulk calls
 * (read-only, stroke recognizer, focus clearing) can reach it. Widgets report events through
 * mWidgetCallback, which relays them to the RecordEditorWidgetViewCallback given to
 * setViewCallback, dismissing the popup first when a flag asks for it. mFieldHolder holds the
 * field of the open popup; dismissPopup clears it, so handlers that still need the field copy it
 * before dismissing.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutWidgetPopUpBinding;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.smartpen.stylus.StylusStroke;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.ContentTemplate;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Dosage;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.OptionDictionary;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.model.Unit;
import in.zalsavio.videocon.restclient.model.WidgetDefinition;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.util.IdGenerator;
import in.zalsavio.videocon.restclient.util.PermissionResult;

import java.util.Date;
import java.util.List;

/**
 * Owns the popup binding, the lazily created image widget and the map of loaded widgets, and
 * translates between widget events and the editor callback.
 */
public class RecordEditorWidgetView {

  /**
   * Log tag used by showErrorMessage and the lookup failures further down.
   */
  public static final String TAG_NAME = RecordEditorWidgetView.class.getSimpleName();
  private final FragmentActivity mFragmentActivity;
  private final PhrWidgetFactory mWidgetFactory;
  private final LayoutWidgetPopUpBinding mPopupViewBinding;
  /**
   * Widget definitions keyed by name; getWidgetDefinition lowercases the requested name before the
   * lookup, so only lowercase keys can ever be found.
   */
  private final SimpleArrayMap<String, WidgetDefinition> mWidgetDefinitionNameMap;

  private final IdGenerator mIdGenerator;
  private final List<Unit> mUnits;
  /**
   * Passed unchanged to the factory for every widget created here.
   */
  private final int mSplitViewSuggestionPlacement;
  /**
   * Every widget that createWidgetView builds successfully, keyed by field instance key; a second
   * widget for the same key replaces the first entry. setReadOnly, setBackgroundStrokeRecognizer
   * and the focus-clearing methods iterate this map.
   */
  private final SimpleArrayMap<String, BaseWidgetInterface> onLoadWidgetsMap =
      new SimpleArrayMap<>();
  /**
   * Set at construction and replaced by each drawPopupWidget call; restore and showWidgetPopup use
   * whichever value is current.
   */
  private Context mContext;
  /**
   * Last frame that an embedded widget or a frame popup was placed into; dismissWidgetFrame
   * removes the popup layout from this frame.
   */
  private CustomFrameLayout mCustomFrameLayout;
  /**
   * May be null; every relay checks it, and value-returning relays then give null or 0.
   */
  private RecordEditorWidgetViewCallback mViewCallback;
  /**
   * Field of the popup currently shown. drawPopupWidget and showImagePickerWidget set it, while
   * dismissPopup and the keyboard listener's onDismiss clear it.
   */
  private PdfFieldHolder mFieldHolder;

  /**
   * Created on first need by createImageWidget and reused afterwards, so its listener and
   * application id are fixed at that first creation.
   */
  ImageWidget mImageWidget;
  /**
   * Read only when the image widget is first created; changing it later does not reach an existing
   * image widget.
   */
  private String mApplicationId;
  /**
   * Applied to widgets by setWidgetReadOnly, both to new ones in createWidgetView and to all
   * loaded ones in setReadOnly.
   */
  private boolean mReadOnly;
  /**
   * Non-null only while a widget is shown through showWidgetPopup; dismissWidgetPopup sets it back
   * to null, and saveOpenPopup and getPopupWidget test it.
   */
  private PopupWindow mWidgetPopupWindow;
  /**
   * Handles the popup's dismiss button and also onMoveNext: it closes the popup and then asks the
   * editor for the next field after the one that was open.
   */
  View.OnClickListener mOnDismissClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // dismissPopup clears mFieldHolder, so keep the field for the next-field callback
      PdfFieldHolder fieldHolderBackup = mFieldHolder;
      // False skips the onDismiss report, because the editor hears about this close through
      // onGetNextField instead.
      RecordEditorWidgetView.this.dismissPopup(false);
      // If no popup field was set, no next-field request is made.
      if (mViewCallback != null && fieldHolderBackup != null) {
        mViewCallback.onGetNextField(fieldHolderBackup, false);
      }
    }
  };
  /**
   * Handles the popup's clear button: the editor clears the field's value and then the popup is
   * closed.
   */
  View.OnClickListener mOnClearClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Runs before dismissPopup so that mFieldHolder still names the field; the true flag asks
      // the editor to treat this as a dismiss too.
      if (mViewCallback != null) {
        mViewCallback.onClearField(mFieldHolder, true);
      }
      // True also reports onDismiss for the same field, before mFieldHolder is cleared.
      dismissPopup(true);
    }
  };
  /**
   * Handed to the custom frame layout in showPopup. Of its callbacks, only onDismiss has an
   * effect.
   */
  KeyboardCustomView.CustomViewListener mViewListener =
      new KeyboardCustomView.CustomViewListener() {

        @Override
        public void onTextChange(String result) {

        }

        // Closes the image widget, if one exists, and reports the dismissed field.
        @Override
        public void onDismiss() {
          if (mImageWidget != null) {
            mImageWidget.onDismiss();
          }
          if (mViewCallback != null) {
            mViewCallback.onDismiss(mFieldHolder);
          }
          // Only drops the field reference. Unlike dismissPopup, it does not remove views, close
          // the PopupWindow or report onWidgetDestroyed.
          mFieldHolder = null;
        }

        @Override
        public void onOkClick() {
        }

        @Override
        public void onClear() {
        }

        @Override
        public void onClearFieldData() {

        }

        @Override
        public void onGetSuggestions() {
        }

        @Override
        public void onTab(boolean reverse) {

        }

      };
  /**
   * Listener given to the image widget when it is created; it turns image picker events into
   * editor callbacks.
   */
  ImageWidget.ImageWidgetEventListener mImageWidgetEventListener =
      new ImageWidget.ImageWidgetEventListener() {
        @Override
        public void onSelectImage(String mediaFile, String caption, String mediaMimeType,
                                  Bitmap bitmap, int tabIndex, String applicationId) {
          // The popup closes before the editor receives the image, and false means no onDismiss
          // report is sent for it.
          RecordEditorWidgetView.this.dismissPopup(false);
          if (mViewCallback != null) {
            mViewCallback
                .onSelectImage(mediaFile, caption, mediaMimeType, bitmap, tabIndex, applicationId);
          }
        }

        // Clearing from the image widget closes the popup first and then asks the editor to clear
        // the field without its own dismiss handling.
        @Override
        public void onClear() {
          // dismissPopup clears mFieldHolder, so keep the field for the clear callback
          PdfFieldHolder fieldHolderBackup = mFieldHolder;
          RecordEditorWidgetView.this.dismissPopup(false);
          if (mViewCallback != null) {
            mViewCallback.onClearField(fieldHolderBackup, false);
          }
        }

        // Closing the image widget is reported to the editor as a normal dismiss of the current
        // field.
        @Override
        public void onDismiss() {
          RecordEditorWidgetView.this.dismissPopup(true);
        }

        // Launching the gallery or camera is left to the editor; the result comes back through
        // onImageWidgetActivityResult.
        @Override
        public void onOpenGallery() {
          if (mViewCallback != null) {
            mViewCallback.onSelectImageFromGallery();
          }
        }

        @Override
        public void onCaptureFromCamera(Uri outputFileUri) {
          if (mViewCallback != null) {
            mViewCallback.onCaptureImageFromCamera(outputFileUri);
          }
        }

        @Override
        public void onGetNextField() {

        }
      };

  /**
   * Returns false, so the listener consumes nothing and every touch still reaches the widget
   * view's own handling.
   */
  View.OnTouchListener mOnTouchListener = (view, motionEvent) -> false;

  float dX, dY, downRawX, downRawY;

  private static final float CLICK_DRAG_TOLERANCE = 10;

  /**
   * The binding must be non-null here because its dismiss and clear buttons are wired in this
   * constructor. widgetDefinitionMap is kept as given and used for name lookups.
   */
  public RecordEditorWidgetView(Context context, FragmentActivity fragmentActivity,
                                PhrWidgetFactory widgetFactory,
                                LayoutWidgetPopUpBinding popUpWidgetBinding,
                                SimpleArrayMap<String, WidgetDefinition> widgetDefinitionMap,
                                IdGenerator mIdGenerator, List<Unit> units,
                                int splitViewSuggestionPlacement) {
    this.mContext = context;
    this.mFragmentActivity = fragmentActivity;
    this.mWidgetFactory = widgetFactory;
    this.mPopupViewBinding = popUpWidgetBinding;
    this.mWidgetDefinitionNameMap = widgetDefinitionMap;
    this.mIdGenerator = mIdGenerator;
    this.mUnits = units;
    this.mSplitViewSuggestionPlacement = splitViewSuggestionPlacement;
    popUpWidgetBinding.dismissButton.setOnClickListener(mOnDismissClickListener);
    popUpWidgetBinding.clearButton.setOnClickListener(mOnClearClickListener);
  }

  /**
   * Until this is called, widget events are dropped, and relays that return a value give null or
   * 0.
   */
  public void setViewCallback(RecordEditorWidgetViewCallback pViewCallback) {
    this.mViewCallback = pViewCallback;
  }

  /**
   * Errors here only go to the log; nothing is shown to the user.
   */
  void showErrorMessage(String message) {
    Log.e(TAG_NAME, message);
  }

  /**
   * Creates the widget for the field and adds it embedded in the given parent.
   */

  void addWidget(ViewGroup viewGroup, PdfFieldHolder dimensionHolder,
                 RecognizedField recognisedFieldSet,
                 BackgroundStrokeRecognizer backgroundStrokeRecognizer,
                 CustomFrameLayout customFrameLayout, int widthOfListeningView,
                 int heightOfListeningView, int widgetMode) {
    // A null activity or a missing widget definition stops before any view is touched.
    if (mFragmentActivity == null) {
      showErrorMessage("");
      return;
    }
    if (dimensionHolder.widgetDefinition == null) {
      showErrorMessage(mContext.getString(R.string.no_widget_def_message));
      return;
    }

    // Remove the view of a widget previously added for this field
    BaseWidgetInterface widgetFromMap = onLoadWidgetsMap.get(dimensionHolder.fieldInstanceKey);
    // Only a widget that has a view was placed before, so only then is there something to remove.
    if (widgetFromMap != null && widgetFromMap.getParentContainerView() != null) {
      View backUpView = widgetFromMap.getParentContainerView();
      // A scrollable widget was wrapped in a ScrollView by createWidgetView, so the wrapper, not
      // the widget, is the child of viewGroup.
      if (widgetFromMap.isScrollable() && backUpView.getParent() != null) {
        viewGroup.removeView((ScrollView) backUpView.getParent());
      } else {
        viewGroup.removeView(backUpView);
      }
    }

    // Sizes the widget to the field's screen rect and places it at the field's left and top bounds
    // as margins. No scroll view is passed, so the widget's form scroll offset becomes 0, and no
    // result holder is passed.
    View widgetView = createWidgetView(dimensionHolder,
        recognisedFieldSet,
        (int) dimensionHolder.getScreenRectWidth(), (int) dimensionHolder.getScreenRectHeight(),
        (int) dimensionHolder.mFieldBounds.left, (int) dimensionHolder.mFieldBounds.top,
        backgroundStrokeRecognizer, widthOfListeningView, heightOfListeningView, null,
        mWidgetCallback, null, widgetMode);
    if (widgetView == null) {
      showErrorMessage("");
      return;
    }
    // The frame ignores touches outside while embedded widgets are shown; dismissWidgetFrame
    // switches this back off.
    customFrameLayout.setIgnoreTouchOutSide(true);
    // Kept so that dismissWidgetFrame and resizePopup can work on the same frame later.
    mCustomFrameLayout = customFrameLayout;
    widgetView.setOnTouchListener(mOnTouchListener);
    // The tag lets callers identify which field an embedded view belongs to.
    widgetView.setTag(dimensionHolder.fieldInstanceKey);
    widgetView.bringToFront();
    // Removing first means an earlier copy of the same view is not added to viewGroup twice, and
    // the new add puts it last in the child order.
    viewGroup.removeView(widgetView);
    viewGroup.addView(widgetView);
  }

  /**
   * Builds the widget through the factory, records it in onLoadWidgetsMap, applies read-only mode
   * and returns the view to attach. That view carries margin layout params, or is a ScrollView
   * wrapper when the widget scrolls. Returns null when the factory gives no widget or no container
   * view.
   */
  View createWidgetView(PdfFieldHolder fieldHolder, RecognizedField recognisedFieldSet,
                        int widthOfWidget,
                        int heightOfWidget, int leftMarginPadding, int topMargin,
                        BackgroundStrokeRecognizer backgroundStrokeRecognizer,
                        int mContainerViewWidth,
                        int mContainerViewHeight, NestedScrollView rootScrollView,
                        BaseWidgetInterface.WidgetCallback widgetCallback,
                        BaseWidgetInterface.WidgetResult widgetResult,
                        int drawWidgetMode) {
    // Takes the unit from the recognised field only when the holder has none (a value of 0 or
    // less); for example, a holder unit of 0 with a recognised unit of 5 becomes 5.
    if (fieldHolder.unitId <= 0 && recognisedFieldSet != null && recognisedFieldSet.getUnitId() > 0) {
      fieldHolder.unitId = recognisedFieldSet.getUnitId();
    }
    BaseWidgetInterface widgetInterface = mWidgetFactory.
        createWidget(mFragmentActivity, fieldHolder, recognisedFieldSet,
            widthOfWidget, heightOfWidget, widgetCallback, mUnits, backgroundStrokeRecognizer,
            mContainerViewWidth, mContainerViewHeight, mIdGenerator, mSplitViewSuggestionPlacement,
            drawWidgetMode);
    // A widget without a container view cannot be placed, so it is neither recorded nor returned.
    if (widgetInterface == null || widgetInterface.getParentContainerView() == null) {
      return null;
    }
    // With no scroll view (the embedded and nested cases) the widget is told the form is at scroll
    // 0.
    widgetInterface.setFormScrollY(rootScrollView != null ? rootScrollView.getScrollY() : 0);

    // Recorded before the type checks below, so type 23 widgets are also reachable through
    // getWidget and the bulk methods.
    onLoadWidgetsMap.put(fieldHolder.fieldInstanceKey, widgetInterface);
    View widgetViewParent = widgetInterface.getParentContainerView();
    // The widget's own preferred size wins over the caller's size only when it is positive.
    int preferedHeight = widgetInterface.getWidgetHeight();
    int preferedWidth = widgetInterface.getWidgetWidth();
    // Read-only mode is applied on creation, so widgets built after setReadOnly still follow it.
    setWidgetReadOnly(widgetInterface);
    // Type 23 views are returned as built: no size, no margins, no scroll wrapper, and the result
    // holder is not filled.
    if (fieldHolder.widgetDefinition.widgetTypeId == 23) {
      return widgetViewParent;
    }
    // For example, a preferred width of 0 keeps the caller's 400, while a preferred width of 520
    // replaces it.
    widthOfWidget = preferedWidth > 0 ? preferedWidth : widthOfWidget;
    heightOfWidget = preferedHeight > 0 ? preferedHeight : heightOfWidget;
    // Detaching first lets the view be added to the ScrollView wrapper or to a new parent without
    // an already-has-a-parent error.
    in.zalsavio.smartpen.base.Util.detachViewFromParent(widgetViewParent);
    if (widgetInterface.isScrollable()) {
      // The wrapper takes the margins and size, with 4 px extra on the right and bottom, and
      // becomes the view the caller attaches.
      widgetViewParent =
          makeWidgetScrollable(mFragmentActivity, widgetViewParent, widthOfWidget, heightOfWidget,
              topMargin, leftMarginPadding, 4, 4);
      // Raises the wrapper above sibling views that keep the default elevation of 0.
      widgetViewParent.setZ(1f);
    } else {
      // Non-scrolling widgets are placed by their own margins in a FrameLayout parent.
      FrameLayout.LayoutParams buttonMarginParams =
          new FrameLayout.LayoutParams(widthOfWidget, heightOfWidget);
      buttonMarginParams.setMargins(leftMarginPadding, topMargin, 0, 0);
      widgetViewParent.setLayoutParams(buttonMarginParams);
    }
    // Report the created widget and its view to the caller
    if (widgetResult != null) {
      widgetResult.widgetInterface = widgetInterface;
      widgetResult.view = widgetViewParent;
    }
    // When the widget scrolls, this is the ScrollView wrapper, not the widget's container view.
    return widgetViewParent;
  }

  /**
   * Shows the widget of the field as a popup.
   *
   * @param mCustomFrameLayout
   * @param fieldHolder
   */
  void drawPopupWidget(Context mcontext, PdfFieldHolder fieldHolder,
                       RecognizedField recognisedFieldSet,
                       CustomFrameLayout mCustomFrameLayout, int mContainerViewWidth,
                       int mContainerViewHeight, int formHeight, NestedScrollView rootScrollView,
                       BackgroundStrokeRecognizer backgroundStrokeRecognizer) {
    // Both are stored before validation, so even an early return leaves mFieldHolder pointing at
    // this field.
    this.mContext = mcontext;
    this.mFieldHolder = fieldHolder;
    if (mFragmentActivity == null || mPopupViewBinding == null) {
      showErrorMessage("");
      return;
    }
    if (fieldHolder.widgetDefinition == null) {
      showErrorMessage(mContext.getString(R.string.no_widget_def_message));
      return;
    }

    // The popup's default size comes from dimension resources; showPopup may later replace it with
    // the measured size or with half or all of the container.
    int widthOfWidget =
        mFragmentActivity.getResources().getDimensionPixelSize(R.dimen.phr_widget_popup_width);

    int heightOfWidget =
        mFragmentActivity.getResources().getDimensionPixelSize(R.dimen.phr_widget_popup_height);

    // Margins are 0 because showPopup does the placement; mWidgetCallback routes the widget's
    // events back here.
    View widgetView = createWidgetView(fieldHolder, recognisedFieldSet, widthOfWidget,
        heightOfWidget,
        0,
        0, backgroundStrokeRecognizer, mContainerViewWidth,
        mContainerViewHeight, rootScrollView, mWidgetCallback, null, 2);

    if (widgetView == null) {
      showErrorMessage("");
      return;
    }

    // Scales the popup as a percentage of the field's on-screen size, so widgetScaleWidth 150 on a
    // 200 px field gives 300 px. The same flag is passed to showPopup, which then keeps these
    // sizes instead of the measured ones.
    if (fieldHolder.onFocusScaleWidget) {
      widthOfWidget = calculateScaled(fieldHolder.widgetScaleWidth, (int) fieldHolder.getScreenRectWidth());
      heightOfWidget = calculateScaled(fieldHolder.widgetScaleHeight, (int) fieldHolder.getScreenRectHeight());
    }
    showPopup(fieldHolder.widgetDefinition.widgetTypeId, mCustomFrameLayout,
        widgetView, widthOfWidget, heightOfWidget, fieldHolder.mFieldBounds,
        mContainerViewWidth, mContainerViewHeight, formHeight, rootScrollView, fieldHolder.onFocusScaleWidget);
  }

  /**
   * Chooses where and how to show a built widget based on its type id. Some types are centred in
   * the visible area, either in a PopupWindow or in the frame with a title bar. All other types
   * are anchored below or above the field, scrolling the form when it does not fit. Any exception
   * is logged and stops the setup where it happened.
   */
  private void showPopup(int widgetTypeId, CustomFrameLayout mCustomFrameLayout, View widgetView,
                         int widthOfWidget,
                         int heightOfWidget, RectF fieldBounds, int mContainerViewWidth,
                         int mContainerViewHeight,
                         int formHeight, NestedScrollView rootScrollView, boolean resize) {
    String title = "";
    // Widgets of type 23 are not shown in a popup
    if (widgetTypeId == 23) {
      return;
    }
    try {
      // The title bar and divider start hidden on each call and are shown again only for the types
      // that use a title.
      mPopupViewBinding.toolbarLayout.setVisibility(View.GONE);
      mPopupViewBinding.divider.setVisibility(View.GONE);
      // Only one widget lives in the frame popup container at a time.
      mPopupViewBinding.widgetContainer.removeAllViews();
      // measure(0, 0) uses UNSPECIFIED in both directions, which gives the view's natural size for
      // the measured values read below.
      widgetView.measure(0, 0);
      // rootScrollView must be non-null; otherwise this throws, the catch below only logs, and
      // nothing is shown.
      int currentScrollY = rootScrollView.getScrollY();
      int containerHeight;
      int totalHeight;
      int marginTop;
      int marginLeft;
      // Types in this group are centred in the visible part of the container rather than anchored
      // to the field.
      if (widgetTypeId == 17 ||
          widgetTypeId == 7 ||
          widgetTypeId == 19 ||
          widgetTypeId == 20 ||
          widgetTypeId == 21 ||
          widgetTypeId == 22 ||
          widgetTypeId == 24 ||
          widgetTypeId == 28 ||
          widgetTypeId == 25 ||
          widgetTypeId == 29 ||
          widgetTypeId == 26 ||
          widgetTypeId == 27 ||
          widgetTypeId == 30) {

        int titleHeight;
        int widgetHeight;
        // Every type in this group except 22 reserves room for the dismiss bar's height above the
        // widget.
        if (widgetTypeId != 22) {
          titleHeight = mFragmentActivity.getResources()
              .getDimensionPixelSize(R.dimen.phr_dismiss_drop_down_button_height);
        } else {
          titleHeight = 0;
        }
        // Without scaling, the widget's natural size replaces the dimension-resource default.
        if (!resize) {
          widthOfWidget = widgetView.getMeasuredWidth();
          heightOfWidget = widgetView.getMeasuredHeight();
        }
        // These types take the full container width and half its height; a 1080×1600 container
        // gives 1080×800.
        if (widgetTypeId == 21 || widgetTypeId == 24 ||
            widgetTypeId == 27 || widgetTypeId == 26) {
          heightOfWidget = mContainerViewHeight / 2;
          widthOfWidget = mContainerViewWidth;
        } else if (widgetTypeId == 25 ||
            widgetTypeId == 29 ||
            widgetTypeId == 28 ||
            widgetTypeId == 30) {
          // A measured height of over 100 px is kept; anything smaller falls back to a dimension
          // resource, and the width is the full container width.
          widgetHeight = widgetView.getMeasuredHeight();
          widgetHeight = widgetHeight > 100 ? widgetHeight : mFragmentActivity.getResources()
              .getDimensionPixelSize(R.dimen.prescription_widget_width);
          heightOfWidget = widgetHeight;
          widthOfWidget = mContainerViewWidth;
        }
        totalHeight = heightOfWidget + titleHeight;

        // Centres the popup in the visible part of the form: with scrollY 500, a container height
        // of 1600 and a total of 800, the top margin is 500 + 400 = 900.
        marginTop = currentScrollY + (mContainerViewHeight - totalHeight) / 2;
        // A popup as wide as the container gets a left margin of 0.
        marginLeft = (mContainerViewWidth - widthOfWidget) / 2;
        // Type 22 gets a PopupWindow the size of the whole container, with no title height.
        if (widgetTypeId == 22) {
          mCustomFrameLayout.setIgnoreTouchOutSide(true);
          this.mCustomFrameLayout = mCustomFrameLayout;
          showWidgetPopup(widgetView, mCustomFrameLayout, mContainerViewWidth,
              mContainerViewHeight, marginLeft, marginTop, 0);
          return;
        }
        // These types go into a PopupWindow sized to the widget plus the title height, offset from
        // the frame's on-screen position.
        if (widgetTypeId == 21 ||
            widgetTypeId == 24 ||
            widgetTypeId == 28 ||
            widgetTypeId == 25 ||
            widgetTypeId == 29 ||
            widgetTypeId == 30 ||
            widgetTypeId == 26 ||
            widgetTypeId == 27 ||
            widgetTypeId == 7) {
          mCustomFrameLayout.setIgnoreTouchOutSide(true);
          this.mCustomFrameLayout = mCustomFrameLayout;
          showWidgetPopup(widgetView, mCustomFrameLayout, widthOfWidget,
              totalHeight, marginLeft, marginTop, 0);
          return;
        }
        // The remaining types in this group (17, 19 and 20) stay inside the frame with a visible
        // title bar showing the field's widget name.
        mPopupViewBinding.toolbarLayout.setVisibility(View.VISIBLE);
        mPopupViewBinding.divider.setVisibility(View.VISIBLE);
        title = mFieldHolder != null ? mFieldHolder.getWidgetName() : title;
        mPopupViewBinding.titleLabel.setText(title);
        // The container holds only the widget; totalHeight adds the title bar for the outer
        // layout.
        containerHeight = heightOfWidget;
      } else {
        // The natural height is used only when it lies between 100 and the default height; for
        // example, 80 or 700 with a default of 600 both become 600, while 350 stays 350.
        containerHeight = widgetView.getMeasuredHeight();
        if (containerHeight <= 100 || containerHeight >= heightOfWidget) {
          containerHeight = heightOfWidget;
        }
        // Type 2 is the only anchored type with a title bar, which adds the dismiss bar's height
        // to the total.
        if (widgetTypeId == 2) {
          title = mFieldHolder != null ? mFieldHolder.getWidgetName() : title;
          mPopupViewBinding.toolbarLayout.setVisibility(View.VISIBLE);
          mPopupViewBinding.divider.setVisibility(View.VISIBLE);
          mPopupViewBinding.titleLabel.setText(title);
          totalHeight = containerHeight + mFragmentActivity.getResources()
              .getDimensionPixelSize(R.dimen.phr_dismiss_drop_down_button_height);
        } else {
          totalHeight = containerHeight;
        }

        // Show the popup below the field, or above it when it does not fit below
        int topMarginEditText = (int) fieldBounds.bottom - currentScrollY + totalHeight;
        marginTop = (int) fieldBounds.bottom;
        marginLeft = (int) fieldBounds.left;
        int rightMarginEditText = (int) fieldBounds.right;
        if (topMarginEditText >= mContainerViewHeight) {
          // In the same example, a field top of 1300 gives 1300 − 200 − 400 = 700, so the popup
          // fits above the field and its top margin becomes 900.
          int topMarginEditTextUp = ((int) fieldBounds.top) - currentScrollY - totalHeight;
          marginTop = (int) fieldBounds.top - totalHeight;
          // A negative value means the popup would start above the visible area.
          if (topMarginEditTextUp < 0) {
            //need to scroll y up
            int up = currentScrollY - Math.abs(topMarginEditTextUp);
            // When scrolling up cannot go far enough, it tries scrolling down so that the popup
            // fits below the field with 18 px to spare. The result is used only if it does not
            // pass the form's last scroll position (formHeight − container height).
            if (up < 0) {
              //scroll down
              int y = currentScrollY + (topMarginEditText - mContainerViewHeight + 18);
              up = y > formHeight - mContainerViewHeight ? up : y;
            }
            // When neither scroll works, the popup is centred using the container height alone.
            if (up < 0) {
              marginTop = (mContainerViewHeight - totalHeight) / 2;
            } else {
              rootScrollView.scrollTo(rootScrollView.getScrollX(), up);
            }
          }
        }

        // A popup that would cross the right edge is aligned to the field's right edge instead, so
        // a right edge of 900 with a width of 400 gives a left margin of 500. A result of 0 or
        // less becomes 10.
        if (marginLeft + widthOfWidget >= mContainerViewWidth) {
          rightMarginEditText = rightMarginEditText - widthOfWidget;
          rightMarginEditText = rightMarginEditText > 0 ? rightMarginEditText : 10;
          marginLeft = rightMarginEditText;
        }
      }

      // The inner container holds only the widget's height; the outer layout below adds any title
      // bar.
      LinearLayout.LayoutParams buttonMarginParams =
          new LinearLayout.LayoutParams(widthOfWidget, containerHeight);
      mPopupViewBinding.widgetContainer.setLayoutParams(buttonMarginParams);
      // The widget fills the container that was sized above.
      widgetView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));
      mPopupViewBinding.widgetContainer.addView(widgetView);

      FrameLayout.LayoutParams layoutParams =
          new FrameLayout.LayoutParams(widthOfWidget, totalHeight);
      // The whole popup is positioned purely by its margins from the frame's top-left corner.
      layoutParams.setMargins(marginLeft, marginTop, 0, 0);
      mPopupViewBinding.popupWidgetLayout.setLayoutParams(layoutParams);

      mCustomFrameLayout.setIgnoreTouchOutSide(true);
      // Removing before adding keeps a popup layout left over from an earlier call from being
      // added twice.
      mCustomFrameLayout.removeView(mPopupViewBinding.popupWidgetLayout);
      // Frame events go to mViewListener, whose onDismiss reports the field and clears
      // mFieldHolder.
      mCustomFrameLayout.setListener(mViewListener);
      mCustomFrameLayout.addView(mPopupViewBinding.popupWidgetLayout);
      mCustomFrameLayout.setView(mPopupViewBinding.popupWidgetLayout);
      mCustomFrameLayout.bringToFront();
      // Remembered so that dismissWidgetFrame and resizePopup can find this frame later.
      this.mCustomFrameLayout = mCustomFrameLayout;
      mPopupViewBinding.popupWidgetLayout.bringToFront();
    } catch (Exception exp) {
      // Failures are only logged, so a popup may be left half set up.
      in.zalsavio.videocon.restclient.util.Log.e(TAG_NAME, exp);
    }
  }

  /**
   * Wraps a detached view in a new ScrollView that carries the given size and margins. Overscroll
   * is always on, the 4 px scrollbar never fades, and nested scrolling lets it work inside the
   * form's NestedScrollView.
   */
  View makeWidgetScrollable(Context context, View sourceView, int widgetWidth,
                            int widgetHeight, int marginTop, int leftMarginPadding,
                            int marginBottom, int marginRight) {
    FrameLayout.LayoutParams buttonMarginParams =
        new FrameLayout.LayoutParams(widgetWidth, widgetHeight);
    buttonMarginParams.setMargins(leftMarginPadding, marginTop, marginRight, marginBottom);
    ScrollView scrollView = new ScrollView(context);
    scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    scrollView.setLayoutParams(buttonMarginParams);
    scrollView.setScrollBarSize(4);
    scrollView.setScrollbarFadingEnabled(false);
    scrollView.setNestedScrollingEnabled(true);
    scrollView.removeAllViews();
    // A ScrollView takes a single child, and sourceView must already have no parent, which
    // createWidgetView ensures by detaching it first.
    scrollView.addView(sourceView);
    return scrollView;
  }

  /**
   * This method is used to update the widget options properties
   *
   * @param widgetId
   */
  void updateWidgetOptions(String widgetId, List<Option> optionList) {
    BaseWidgetInterface baseWidgetInterface =
        mWidgetFactory.getFieldWidget(widgetId);
    if (baseWidgetInterface == null) {
      return;
    }
    baseWidgetInterface.setWidgetOptions(optionList, true);
  }

  /**
   * Same as updateWidgetOptions, but for dictionary option lists; unknown keys are ignored.
   */
  void updateWidgetOptionsList(String fieldInstanceKey, List<OptionDictionary> optionList) {
    BaseWidgetInterface baseWidgetInterface =
        mWidgetFactory.getFieldWidget(fieldInstanceKey);
    if (baseWidgetInterface == null) {
      return;
    }
    baseWidgetInterface.setWidgetOptionsList(optionList, true);
  }

  /**
   * The factory's widget takes precedence; onLoadWidgetsMap is the fallback, and null is returned
   * when neither has the key.
   */
  BaseWidgetInterface getWidget(String widgetId) {
    BaseWidgetInterface widgetInterface =
        mWidgetFactory.getFieldWidget(widgetId);
    return widgetInterface != null ? widgetInterface : (onLoadWidgetsMap.getOrDefault(widgetId, null));
  }

  /**
   * Returns null when no widget is known for the id.
   */
  PdfFieldHolder getWidgetFieldHolder(String widgetId) {
    BaseWidgetInterface widgetInterface = getWidget(widgetId);
    return widgetInterface != null ? widgetInterface.getPdfFieldHolder() : null;
  }

 /**
  * Closes whatever popup is open, in this order: destroy the popup's widget, close the
  * PopupWindow, remove the frame popup, notify the editor, then forget the field.
  */
 public void dismissPopup(boolean dismissMove) {
    // Must run before dismissWidgetPopup, which nulls the window that getPopupWidget searches
    // first.
    BaseWidgetInterface widgetInterface = getPopupWidget();
    if (widgetInterface != null) {
      widgetInterface.destroy();
    }
    dismissWidgetPopup();
    dismissWidgetFrame();
    if (mViewCallback != null) {
      // The dismiss report uses the field before it is cleared at the end; onWidgetDestroyed is
      // sent whether or not dismissMove is set.
      if (dismissMove) {
        mViewCallback.onDismiss(mFieldHolder);
      }
      mViewCallback.onWidgetDestroyed();
    }
    mFieldHolder = null;
  }

  public void showImagePickerWidget(Context context, String applicationId,
                                    CustomFrameLayout customFrameLayout,
                                    String mediaFile,
                                    String attachmentFileName, PdfFieldHolder fieldHolder,
                                    RecognizedField formFieldInstance,
                                    int lastImageType, int mContainerViewWidth,
                                    int mContainerViewHeight, int formHeight,
                                    NestedScrollView rootScrollView) {
    if (mFragmentActivity == null || mPopupViewBinding == null) {
      showErrorMessage("");
      return;
    }
    if (fieldHolder.widgetDefinition == null) {
      showErrorMessage(context.getString(R.string.no_widget_def_message));
      return;
    }
    // Stored before createImageWidget so that a first-time image widget gets this id; an existing
    // image widget keeps the id it was created with.
    mApplicationId = applicationId;
    // The image popup has its own dimension-resource size rather than the generic widget popup
    // size.
    int widthOfWidget =
        mFragmentActivity.getResources().getDimensionPixelSize(R.dimen.image_widget_width);

    int heightOfWidget =
        mFragmentActivity.getResources().getDimensionPixelSize(R.dimen.image_widget_height_1);

    createImageWidget(context);
    // The image widget builds its own view, so this path skips the factory and onLoadWidgetsMap.
    View widgetView = mImageWidget
        .showAsPopup(lastImageType, fieldHolder.fieldName, attachmentFileName, mediaFile,
            fieldHolder.fieldId, fieldHolder.getInstanceId());
    // When the image widget gives no view, nothing is shown and mFieldHolder is left unchanged.
    if (widgetView == null) {
      return;
    }
    // Set only after a view exists, so the dismiss and clear handlers act on this field.
    mFieldHolder = fieldHolder;

    // Placement follows the field's widget type, with resize false so that centred types use the
    // measured size.
    showPopup(fieldHolder.widgetDefinition.widgetTypeId, customFrameLayout,
        widgetView, widthOfWidget, heightOfWidget, fieldHolder.mFieldBounds,
        mContainerViewWidth, mContainerViewHeight, formHeight, rootScrollView, false);
  }

  public void onImageWidgetActivityResult(Activity activity, int requestCode, int resultCode,
                                          Intent intent) {

    // Creates the image widget if it does not exist yet, so a gallery or camera result can still
    // be delivered after the editor was rebuilt.
    createImageWidget(activity.getApplicationContext());
    mImageWidget.onActivityResult(activity, requestCode, resultCode, intent);
  }

  public void setApplicationId(String applicationId) {
    mApplicationId = applicationId;
  }

  /**
   * Only the image widget's state is saved; widgets created by the factory are not part of this
   * bundle.
   */
  public void save(Bundle outState) {
    if (outState == null) {
      return;
    }
    if (mImageWidget != null) {
      mImageWidget.save(outState);
    }
  }

  public void restore(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    // Creates the image widget with mContext so that saved state has somewhere to go. The null
    // check below covers the case where mContext is null and creation was skipped.
    if (mImageWidget == null) {
      createImageWidget(mContext);
    }
    if (mImageWidget != null) {
      mImageWidget.restore(savedInstanceState);
    }
  }

  /**
   * A null context leaves mImageWidget as it was, so callers check it afterwards or rely on it
   * already existing.
   */
  private void createImageWidget(Context context) {
    if (context == null) {
      return;
    }
    if (mImageWidget == null) {
      mImageWidget =
          new ImageWidget(context, mApplicationId, LayoutInflater.from(context));
      mImageWidget.setImageWidgetEventListener(mImageWidgetEventListener);
    }
  }

  public PdfFieldHolder getFieldHolder() {
    return mFieldHolder;
  }

  public void setFieldHolder(PdfFieldHolder fieldHolder) {
    this.mFieldHolder = fieldHolder;
  }

  /**
   * The new mode reaches every widget already loaded; widgets created later pick it up in
   * createWidgetView.
   */
  public void setReadOnly(boolean readOnly) {
    this.mReadOnly = readOnly;
    int widgetsMapSize = onLoadWidgetsMap.size();
    for (int i = 0; i < widgetsMapSize; i++) {
      BaseWidgetInterface widgetInterface = onLoadWidgetsMap.valueAt(i);
      if (widgetInterface != null) {
        setWidgetReadOnly(widgetInterface);
      }
    }
  }

  /**
   * Only loaded widgets get the new recognizer; later widgets receive whichever recognizer is
   * passed at creation.
   */
  public void setBackgroundStrokeRecognizer(BackgroundStrokeRecognizer backgroundStrokeRecognizer) {
    int widgetsMapSize = onLoadWidgetsMap.size();
    for (int i = 0; i < widgetsMapSize; i++) {
      BaseWidgetInterface widgetInterface = onLoadWidgetsMap.valueAt(i);
      if (widgetInterface != null) {
        widgetInterface.setBackgroundStrokeRecognizer(backgroundStrokeRecognizer);
      }
    }
  }

  /**
   * Only BaseWidget instances are affected: edit mode maps to mode 2 and enabled, read-only to
   * mode 1 and disabled, and then the widget refreshes. Exceptions are swallowed so that one
   * widget cannot stop the loops in setReadOnly.
   */
  private void setWidgetReadOnly(BaseWidgetInterface widgetInterface) {
    try {
      boolean editMode = !mReadOnly;
      if (widgetInterface instanceof BaseWidget) {
        BaseWidget baseWidget = (BaseWidget) widgetInterface;
        int mode = editMode ? 2 : 1;
        baseWidget.setMode(mode);
        baseWidget.setEnabled(editMode);
        baseWidget.refreshOnEditMode();
      }
    } catch (Exception ignored) {

    }
  }

  /**
   * Re-centres the frame popup after its widget changes size, using the widget's natural size plus
   * the dismiss bar's height. It works only when a frame popup with a widget is present and leaves
   * PopupWindow popups alone.
   */
  void resizePopup(View widgetView, int currentScrollY, int mContainerViewWidth,
                   int mContainerViewHeight) {
    if (mCustomFrameLayout == null || mPopupViewBinding == null ||
        mPopupViewBinding.widgetContainer.getChildCount() < 1) {
      return;
    }
    widgetView.measure(0, 0);
    int widthOfWidget = widgetView.getMeasuredWidth();
    int heightOfWidget = widgetView.getMeasuredHeight();
    int heightOfPopup = mFragmentActivity.getResources()
        .getDimensionPixelSize(R.dimen.phr_dismiss_drop_down_button_height);
    int totalHeight = heightOfWidget + heightOfPopup;
    // For example, scrollY 300, a container height of 1600, a widget 500 px high and a 60 px bar
    // give a total of 560 and a top margin of 300 + 520 = 820.
    int marginTop = currentScrollY + (mContainerViewHeight - totalHeight) / 2;
    int marginLeft = (mContainerViewWidth - widthOfWidget) / 2;
    LinearLayout.LayoutParams buttonMarginParams =
        new LinearLayout.LayoutParams(widthOfWidget, heightOfWidget);
    mPopupViewBinding.widgetContainer.setLayoutParams(buttonMarginParams);
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(widthOfWidget, totalHeight);
    layoutParams.setMargins(marginLeft, marginTop, 0, 0);
    mPopupViewBinding.popupWidgetLayout.setLayoutParams(layoutParams);
    mCustomFrameLayout.bringToFront();
    mPopupViewBinding.popupWidgetLayout.bringToFront();
  }

  /**
   * Treats scaleValue as a percentage and rounds the result down: 150 on 200 px gives 300, and 100
   * returns the value unchanged.
   */
  private int calculateScaled(float scaleValue, int valueToScale){
    if(scaleValue == 100)return valueToScale;
    // Values below 1 become 1, so a scale of 0.5 on 200 px gives 2 px rather than 1 px.
    scaleValue = scaleValue < 1 ? 1 : scaleValue;
    return (int) Math.floor(valueToScale * scaleValue / 100);
  }

  /**
   * The PopupWindow is searched first if one exists, otherwise the frame popup's container; any
   * exception gives null.
   */
  BaseWidgetInterface getPopupWidget() {
    try {
      if (mWidgetPopupWindow != null && (mWidgetPopupWindow.getContentView() instanceof ViewGroup)) {
        return findWidgetInViewGroup((ViewGroup) mWidgetPopupWindow.getContentView());
      } else if (mPopupViewBinding != null) {
        return findWidgetInViewGroup(mPopupViewBinding.widgetContainer);
      }
      else {
        return null;
      }
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Checks only the group itself and its direct children, not deeper descendants, and returns the
   * first match in child order.
   */
  BaseWidgetInterface findWidgetInViewGroup(ViewGroup viewGroup) {
    if (viewGroup instanceof BaseWidgetInterface) {
      return (BaseWidgetInterface) viewGroup;
    }
    int childCount = viewGroup.getChildCount();
    View child;
    for (int i = 0; i < childCount; i++) {
      child = viewGroup.getChildAt(i);
      if (child instanceof BaseWidgetInterface) {
        return (BaseWidgetInterface) child;
      }
    }
    return null;
  }

  /*
   * Shows the widget view in a PopupWindow placed at the given margins relative to the
   * on-screen position of the frame.
   */
  void showWidgetPopup(View view, ViewGroup mWidgetFrame, int width, int height, int marginLeft,
                       int marginTop, int drawable) {
    mWidgetPopupWindow = new PopupWindow();
    mWidgetPopupWindow.setContentView(view);
    mWidgetPopupWindow.setWidth(width);
    mWidgetPopupWindow.setHeight(height);
    mWidgetPopupWindow.setFocusable(false);
    int[] location = new int[2];
    // The margins are relative to the frame, so the frame's screen coordinates are added to turn
    // them into the screen coordinates that showAtLocation expects.
    mWidgetFrame.getLocationOnScreen(location);
    int x = location[0] + marginLeft;
    int y = location[1] + marginTop;
    mWidgetPopupWindow.setOutsideTouchable(false);
    // Keeps the soft keyboard hidden while this window is shown.
    mWidgetPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    // A drawable id of 0 sets no background; every caller shown here passes 0.
    if (drawable > 0) {
      mWidgetPopupWindow
          .setBackgroundDrawable(ContextCompat.getDrawable(mContext, drawable));
    }
    mWidgetPopupWindow.showAtLocation(mWidgetFrame, Gravity.TOP | Gravity.START, x, y);
  }

  /**
   * A failure to dismiss is ignored, and the finally block clears the field either way, so a stale
   * window is not dismissed twice.
   */
  void dismissWidgetPopup() {
    if (mWidgetPopupWindow == null) {
      return;
    }
    try {
      mWidgetPopupWindow.dismiss();
    } catch (Exception ignored) {

    } finally {
      mWidgetPopupWindow = null;
    }
  }

  /**
   * Removes the frame popup and lets the frame react to outside touches again. An empty frame
   * returns early and keeps its ignore-outside setting.
   */
  void dismissWidgetFrame() {
    if (mCustomFrameLayout == null) {
      return;
    }
    int count = mCustomFrameLayout.getChildCount();
    if (count == 0) {
      return;
    }
    mCustomFrameLayout.setIgnoreTouchOutSide(false);
    if (mPopupViewBinding != null) {
      mCustomFrameLayout.removeView(mPopupViewBinding.popupWidgetLayout);
    }
  }

  /*
   * Saves the data of the widget shown in the popup window, if any.
   */

  public boolean saveOpenPopup() {
    // Only PopupWindow popups count; with only a frame popup open, this returns false without
    // saving anything.
    if (mWidgetPopupWindow == null) {
      return false;
    }
    BaseWidgetInterface popupWidget = getPopupWidget();
    if (popupWidget != null) {
      return popupWidget.save();
    }
    return false;
  }

  /**
   * Routes a selected suggestion to the factory's widget for the field; an unknown field is
   * ignored.
   */
  public void onSelectSuggestion(Suggestion selectedSuggestion, PdfFieldHolder pdfFieldHolder,
                                 String dictionaryRefId, int tabPosition,
                                 boolean newSubFieldSelected) {
    final BaseWidgetInterface widgetInterface =
        mWidgetFactory.getFieldWidget(pdfFieldHolder.fieldInstanceKey);
    if (widgetInterface == null) {
      return;
    }
    widgetInterface
        .onSelectSuggestion(selectedSuggestion, pdfFieldHolder, dictionaryRefId, tabPosition,
            newSubFieldSelected);
  }

  public void onSelectSubFieldSuggestion(Suggestion selectedSuggestion, PdfFieldHolder fieldHolder,
                                         final int docId, final String fieldInstanceKey,
                                         final String suggestionPresetDatagramId,
                                         final String dictionaryRefId, final int subFieldSlotType, final int subFieldRowNo, int subFieldPosition) {
    final BaseWidgetInterface widgetInterface =
        mWidgetFactory.getFieldWidget(fieldHolder.fieldInstanceKey);
    if (widgetInterface == null) {
      return;
    }
    widgetInterface.onSelectSubFieldSuggestion(selectedSuggestion, fieldHolder, docId,
        fieldInstanceKey, suggestionPresetDatagramId, dictionaryRefId, subFieldSlotType, subFieldRowNo, subFieldPosition);
  }

  /**
   * Hands the widget the suggestions already cached on the field holder for that dictionary.
   */
  public void setSuggestions(PdfFieldHolder fieldHolder, String dictionaryRefId) {
    if (fieldHolder == null) {
      return;
    }
    final BaseWidgetInterface widgetInterface =
        mWidgetFactory.getFieldWidget(fieldHolder.fieldInstanceKey);
    if (widgetInterface == null) {
      return;
    }
    widgetInterface.setSuggestions(fieldHolder, dictionaryRefId,
        fieldHolder.getDictionarySuggestions(dictionaryRefId));
  }

  void onSelectContentTemplate(ContentTemplate contentTemplate, PdfFieldHolder fieldHolder) {
    BaseWidgetInterface widgetInterface =
        mWidgetFactory.getFieldWidget(fieldHolder.fieldInstanceKey);

    if (widgetInterface == null) {
      return;
    }
    widgetInterface.onSelectContentTemplate(contentTemplate, fieldHolder);
  }

  boolean isPopupWindowShowing() {
    return mWidgetPopupWindow != null && mWidgetPopupWindow.isShowing();
  }

  /**
   * Resizes the open PopupWindow to the view's last measured size plus 10 px of width; a height of
   * 0 (view not measured yet) skips the update.
   */
  void updatePopUpSize(View view) {
    if (mWidgetPopupWindow != null && mWidgetPopupWindow.isShowing() && view != null) {
      int height = view.getMeasuredHeight();
      int width = view.getMeasuredWidth() + 10;
      if (width == 0 || height == 0) {
        return;
      }
      mWidgetPopupWindow.update(width, height);
    }
  }

  /**
   * The follow-up methods below only pass fetched data or errors to the factory's widget for the
   * key and do nothing when it is unknown.
   */
  public void onFollowUpQueueFetched(String fieldKey, List<PracticeQueueSession> practiceQueueSessions, int currentQueueId) {
    final BaseWidgetInterface widgetInterface =
        mWidgetFactory.getFieldWidget(fieldKey);
    if (widgetInterface == null) {
      return;
    }
    widgetInterface.onFollowUpQueueFetched(practiceQueueSessions, currentQueueId);
  }

  public void onFollowUpQueueSlotsFetched(String fieldInstanceId,
                                          List<QueueSlot> queueSlots,
                                          int timeZoneOffset,
                                          BaseUser patient) {
    final BaseWidgetInterface widgetInterface =
        mWidgetFactory.getFieldWidget(fieldInstanceId);
    if (widgetInterface == null) {
      return;
    }
    widgetInterface.onFollowUpQueueSlotsFetched(queueSlots, timeZoneOffset, patient);
  }

  public void onBookFollowUpAppointment(String fieldInstanceId) {
    final BaseWidgetInterface widgetInterface =
        mWidgetFactory.getFieldWidget(fieldInstanceId);
    if (widgetInterface == null) {
      return;
    }
    widgetInterface.onBookFollowUpAppointment();
  }

  public void onFollowUpWidgetError(String fieldInstanceId, RestClientException exe) {
    final BaseWidgetInterface widgetInterface =
        mWidgetFactory.getFieldWidget(fieldInstanceId);
    if (widgetInterface == null) {
      return;
    }
    widgetInterface.onFollowUpWidgetError(exe);
  }

  /**
   * Clears focus on the one widget for this field; the holder must be non-null whenever any widget
   * is loaded.
   */
  public void clearEmbeddedWidgetFocus(PdfFieldHolder pdfFieldHolder) {
    if (onLoadWidgetsMap.isEmpty()) {
      return;
    }
    PdfFieldHolder fieldHolder = pdfFieldHolder;
    BaseWidgetInterface widgetInterface =
        onLoadWidgetsMap.get(fieldHolder.fieldInstanceKey);
    if (widgetInterface == null) {
      return;
    }
    widgetInterface.clearEmbeddedWidgetFocus();
  }

  /*
   * Shows the floating toolbar of an embedded widget on the widget container layout,
   * above the right edge of the field.
   */

  private void showEmbeddedWidgetFTB(PdfFieldHolder widgetFieldHolder,
                                     LinearLayoutCompat widgetFloatingToolbar) {
    if (!(widgetFieldHolder != null && widgetFieldHolder.drawWidgetOnLoad())) {
      return;
    }
    if (mWidgetCallback == null) {
      return;
    }
    ViewGroup parent = mWidgetCallback.getWidgetContainerLayout();
    if (parent == null) {
      return;
    }
    // Clear the focus of the other embedded widgets
    clearEmbeddedWidgetFocus(widgetFieldHolder.fieldInstanceKey);
    // UNSPECIFIED measuring gives the toolbar's natural size, used for placement.
    widgetFloatingToolbar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    int floatingToolbarWidth = widgetFloatingToolbar.getMeasuredWidth();
    int floatingToolbarHeight = widgetFloatingToolbar.getMeasuredHeight();
    int scrollY = mWidgetCallback.getFormScrollY();
    float rightX = widgetFieldHolder.mFieldBounds.left + widgetFieldHolder.getScreenRectWidth();
    int topY;
    // For example, a field left of 100, a width of 300, a toolbar of 120×40 and a field top of 500
    // put the toolbar at x 280, y 460.
    int rightXCord = (int) (rightX - floatingToolbarWidth);
    topY = (int) (widgetFieldHolder.mFieldBounds.top - floatingToolbarHeight);
    // Keep the toolbar below the top of the visible form area
    topY = topY >= scrollY ? topY : scrollY;
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(rightXCord, topY, 0, 0);
    widgetFloatingToolbar.setLayoutParams(layoutParams);
    // Removing before adding moves an already-shown toolbar instead of adding it twice.
    parent.removeView(widgetFloatingToolbar);
    widgetFloatingToolbar.bringToFront();
    parent.addView(widgetFloatingToolbar);
  }

  /*
   * Resets the floating toolbar translation and removes it from the widget container layout.
   */

  private void hideEmbeddedWidgetFTB(LinearLayoutCompat widgetFloatingToolbar) {
    if (mWidgetCallback == null || widgetFloatingToolbar == null) {
      return;
    }
    ViewGroup parent = mWidgetCallback.getWidgetContainerLayout();
    if (parent == null) {
      return;
    }
    // Resets any translation so that a toolbar shown again later starts unshifted.
    widgetFloatingToolbar.clearAnimation();
    widgetFloatingToolbar.animate().translationX(0).translationY(0);
    parent.removeView(widgetFloatingToolbar);
  }

  /**
   * Clears focus on every loaded widget except the one whose key matches, ignoring case. An empty
   * id or an empty widget key matches nothing, so every such widget is cleared.
   */
  public void clearEmbeddedWidgetFocus(String fieldInstanceId) {
    if (onLoadWidgetsMap.isEmpty()) {
      return;
    }
    BaseWidgetInterface widgetInterface;
    String instanceKey;
    int mapSize = onLoadWidgetsMap.size();
    for (int i = 0; i < mapSize; i++) {
      widgetInterface =
          onLoadWidgetsMap.valueAt(i);
      if (widgetInterface == null) {
        continue;
      }
      instanceKey = widgetInterface.getFieldInstanceKey();
      if (TextUtils.isEmpty(instanceKey) ||
          TextUtils.isEmpty(fieldInstanceId) ||
          !instanceKey.equalsIgnoreCase(fieldInstanceId)) {
        widgetInterface.clearEmbeddedWidgetFocus();
      }
    }
  }

  /**
   * Clears focus on every loaded widget without exception.
   */
  public void clearEmbeddedWidgetFocus() {
    if (onLoadWidgetsMap.isEmpty()) {
      return;
    }
    BaseWidgetInterface widgetInterface;
    int mapSize = onLoadWidgetsMap.size();
    for (int i = 0; i < mapSize; i++) {
      widgetInterface = onLoadWidgetsMap.valueAt(i);
      if (widgetInterface == null) {
        continue;
      }
      widgetInterface.clearEmbeddedWidgetFocus();
    }
  }

  /**
   * getWidget searches the factory and then onLoadWidgetsMap; when neither has the key, this only
   * logs. The show methods below work the same way.
   */
  public void showMedicationOrderSetItems(String fieldInstanceKey, List<DatagramInstance> datagramInstanceList) {
    BaseWidgetInterface widgetInterface = getWidget(fieldInstanceKey);
    if (widgetInterface == null) {
      Log.e(TAG_NAME, "showMedicationOrderSetItems : widget is null : " + fieldInstanceKey);
      return;
    }
    widgetInterface.showMedicationOrderSetItems(datagramInstanceList);
  }

  public void showServiceOrderSetsItems(String fieldInstanceKey, List<DatagramInstance> datagramInstanceList) {
    BaseWidgetInterface widgetInterface = getWidget(fieldInstanceKey);
    if (widgetInterface == null) {
      Log.e(TAG_NAME, "showMedicationOrderSetItems : widget is null : " + fieldInstanceKey);
      return;
    }
    widgetInterface.showServiceOrderSetsItems(datagramInstanceList);
  }

  public void showPreviousPrescription(String fieldInstanceKey, List<DatagramInstance> doseList) {
    BaseWidgetInterface widgetInterface = getWidget(fieldInstanceKey);
    if (widgetInterface == null) {
      Log.e(TAG_NAME, "showPreciousPrescription : widget is null : " + fieldInstanceKey);
      return;
    }
    widgetInterface.showPreviousPrescriptions(doseList);
  }

  public void showPreviousServiceOrders(String fieldInstanceKey, List<DatagramInstance> dietList){
    BaseWidgetInterface widgetInterface = getWidget(fieldInstanceKey);
    if(widgetInterface == null){
      Log.e(TAG_NAME, "showPreciousServiceOrders : widget is null : " + fieldInstanceKey);
      return;
    }
    widgetInterface.showPreviousServiceOrders(dietList);
  }

  public void showPreviousDiagnosis(String fieldInstanceKey, List<DatagramInstance> dietList){
    BaseWidgetInterface widgetInterface = getWidget(fieldInstanceKey);
    if(widgetInterface == null){
      Log.e(TAG_NAME, "showPreviousDiagnosis : widget is null : " + fieldInstanceKey);
      return;
    }
    widgetInterface.showPreviousDiagnosis(dietList);
  }

  /**
   * Given to every widget this class creates. It mostly forwards to mViewCallback, and some events
   * first close the popup.
   */
  BaseWidgetInterface.WidgetCallback mWidgetCallback = new BaseWidgetInterface.WidgetCallback() {
    @Override
    public RecognizedField onUpdateUserEnteredValue(int action, PdfFieldHolder fieldHolder, boolean isSuggestionSelection, String userEnteredText,
                                                    String userText, boolean dismiss) {
      // Without an editor callback nothing changes, the popup stays open and null is returned.
      RecognizedField recognisedField = null;
      if (mViewCallback != null) {
        // The popup closes before the editor sees the value, and false means no separate onDismiss
        // report is sent.
        if (dismiss)
          dismissPopup(false);
        return mViewCallback.onUpdateUserEnteredValue(action, fieldHolder,
            isSuggestionSelection,
            userEnteredText, userText, dismiss);
      }
      return recognisedField;
    }

    public void onSelectDictionaryOption(PdfFieldHolder pdfFieldHolder, Option dictionaryOption, int action, boolean moveNext) {
      if (mViewCallback != null) {
        // Moving on closes the popup before the option reaches the editor.
        if (moveNext)
          dismissPopup(false);
        mViewCallback.onSelectDictionaryOption(pdfFieldHolder, dictionaryOption, action, moveNext);
      }
    }

    public void getWidgetOptions(String fieldInstanceKey, String dictionaryRefId) {
      if (mViewCallback != null) {
        mViewCallback.getWidgetOptions(fieldInstanceKey, dictionaryRefId);
      }
    }

    // The argument is not used; dismissPopup reports whichever field the popup holds.
    public void onDismiss(PdfFieldHolder fieldHolder) {
      dismissPopup(true);
    }

    public void onClearField(PdfFieldHolder fieldHolder) {
      if (mViewCallback != null) {
        mViewCallback.onClearField(fieldHolder, false);
      }
    }

    public RecognizedField createFormFieldInstance(PdfFieldHolder fieldHolder) {
      if (mViewCallback == null) {
        return null;
      }
      return mViewCallback.createFormFieldInstance(fieldHolder);
    }

    @Override
    public void requestResize(View widgetView, PdfFieldHolder fieldHolder) {
      if (mViewCallback == null) {
        return;
      }
      mViewCallback.requestResize(widgetView);
    }

    // Runs the dismiss-button handler, which asks for the field after the popup's own field. When
    // no popup field was set, as for embedded widgets, it asks for the field after the widget's
    // field instead.
    public void onMoveNext(PdfFieldHolder fieldHolder) {
      PdfFieldHolder saved = mFieldHolder;
      mOnDismissClickListener.onClick(null);
      if (saved == null && mViewCallback != null && fieldHolder != null) {
        mViewCallback.onGetNextField(fieldHolder, false);
      }
    }

    public void updateStrokes(PdfFieldHolder fieldHolder, List<StylusStroke> strokeSet,
                              final float widthOfStroke,
                              final float heightOfStroke, final boolean forceRecognition) {
      if (mViewCallback != null) {
        mViewCallback.updateStrokes(fieldHolder, strokeSet, widthOfStroke, heightOfStroke, forceRecognition);
      }
    }

    @Override
    public void onClearFieldData(PdfFieldHolder fieldHolder) {
      if (mViewCallback != null) {
        mViewCallback.onClearFieldData(fieldHolder);
      }
    }


    @Override
    public void checkPermission(PermissionResult permissionResult) {
      if (mViewCallback != null) {
        mViewCallback.checkPermission(permissionResult);
      }
    }

    @Override
    public void getSuggestions(PdfFieldHolder pdfFieldHolder, String dictionaryRefId) {
      if (mViewCallback != null) {
        mViewCallback.getSuggestions(pdfFieldHolder, dictionaryRefId);
      }
    }

    @Override
    public void onAddDosages(List<Dosage> dosageList, int tab) {

    }

    // Builds a nested widget at the default popup size with the caller's callback and returns the
    // holder that createWidgetView fills. For type 23 the view comes back before the holder is
    // filled, so its fields stay unset; null means nothing was built.
    @Override
    public BaseWidgetInterface.WidgetResult createWidget(PdfFieldHolder fieldHolder, RecognizedField recognisedFieldSet,
                                     BackgroundStrokeRecognizer backgroundStrokeRecognizer,
                                     final int widthOfListeningView, final int heightOfListeningView,
                                     BaseWidgetInterface.WidgetCallback callback) {
      int widthOfWidget =
          mFragmentActivity.getResources().getDimensionPixelSize(R.dimen.phr_widget_popup_width);
      int heightOfWidget =
          mFragmentActivity.getResources().getDimensionPixelSize(R.dimen.phr_widget_popup_height);
      BaseWidgetInterface.WidgetResult result = new BaseWidgetInterface.WidgetResult();
      View view = createWidgetView(fieldHolder, recognisedFieldSet,
          widthOfWidget,
          heightOfWidget,
          0,
          0, backgroundStrokeRecognizer,
          widthOfListeningView, heightOfListeningView, null,
          callback, result, 2);
      if (view != null) {
        return result;
      }
      return null;
    }

    // Names are lowercased for the lookup, so "Dosage" and "dosage" find the same definition.
    @Override
    public WidgetDefinition getWidgetDefinition(String widgetDefinitionName) {
      if (TextUtils.isEmpty(widgetDefinitionName)) {
        return null;
      }
      return mWidgetDefinitionNameMap.get(widgetDefinitionName.toLowerCase());
    }

    @Override
    public AutoFormatHelper createAutoFormatter(PdfFieldHolder fieldHolder) {
      if (mViewCallback != null) {
        return mViewCallback.createAutoFormatter(fieldHolder);
      }
      return null;
    }

    @Override
    public void filterSuggestions(PdfFieldHolder fieldHolder, CharSequence query) {
      if (mViewCallback != null) {
        mViewCallback.filterSuggestions(fieldHolder, query);
      }
    }

    @Override
    public void showContentTemplates() {
      if (mViewCallback != null) {
        mViewCallback.showContentTemplates();
      }
    }

    @Override
    public void getDatagrams(List<String> docDgs, BaseRepository.Callback<List<Datagram>> callback) {
      if (mViewCallback != null) {
        mViewCallback.getDatagrams(docDgs, callback);
      }
    }

    @Override
    public void getWidgetOptionsList(String fieldInstanceKey, List<String> dictionaryRefIdList) {
      if (mViewCallback != null) {
        mViewCallback.getWidgetOptionsList(fieldInstanceKey, dictionaryRefIdList);
      }
    }

    @Override
    public boolean isWidgetPopupShowing() {
      return isPopupWindowShowing();
    }

    @Override
    public void getSubFieldSuggestions(PdfFieldHolder fieldHolder, String dictionaryRefId, String fieldDgId, String selectedText,
                                       CharSequence query, int subFieldId, int rowId, int mode) {
      if (mViewCallback != null) {
        mViewCallback.getSubFieldSuggestions(fieldHolder, dictionaryRefId, fieldDgId, selectedText,
            query, subFieldId, rowId, mode);
      }
    }

    // Both overloads go to the editor's saveDatagramInstanceDrug with the same argument.
    @Override
    public void saveDatagramInstanceDrugJson(List<DatagramInstance> datagramInstance) {
      if(mViewCallback != null){
        mViewCallback.saveDatagramInstanceDrug(datagramInstance);
      }
    }

    @Override
    public void saveDatagramInstanceDrugJson(DatagramInstance datagramInstance) {
      if(mViewCallback != null){
        mViewCallback.saveDatagramInstanceDrug(datagramInstance);
      }
    }

    @Override
    public void loadDatagramInstanceDrugJson(List<DatagramInstance> datagramInstance) {
      if(mViewCallback != null){
        mViewCallback.loadDatagramInstanceDrug(datagramInstance);
      }
    }

    @Override
    public void loadDatagramInstanceAIJson(DatagramInstance datagramInstance) {
      if(mViewCallback != null){
        mViewCallback.loadDatagramInstanceAIJson(datagramInstance);
      }
    }

    @Override
    public void updatePopupWindow(View view) {
      if (mViewCallback != null) {
        mViewCallback.updatePopupWindow(view);
      }
    }

    @Override
    public void fetchHistoricData(String widgetFieldInstanceKey, String datagramId, Date fromDate, Date toDate) {
      if (mViewCallback != null) {
        mViewCallback.fetchHistoricData(widgetFieldInstanceKey, datagramId, fromDate, toDate);
      }
    }

    @Override
    public void getQueues(String widgetFieldInstanceKey, Date date) {
      if (mViewCallback != null) {
        mViewCallback.getQueues(widgetFieldInstanceKey, date);
      }
    }

    @Override
    public void getQueueSlots(String widgetFieldInstanceKey, PracticeQueueSession queue, Date date) {
      if (mViewCallback != null) {
        mViewCallback.getQueueSlots(widgetFieldInstanceKey, queue, date);
      }
    }

    @Override
    public void showFollowupBookAppointmentDialog(String widgetFieldInstanceKey,
                                                  PracticeQueueSession selectedQueue,
                                                  Date date, QueueSlot selectedQueueSlot,
                                                  BaseUser selectedBaseUser) {
      if (mViewCallback != null) {
        mViewCallback
            .showFollowupBookAppointmentDialog(widgetFieldInstanceKey, selectedQueue, date,
                selectedQueueSlot, selectedBaseUser);
      }
    }

    // The layout and scroll queries below return null or 0 when no editor callback is set.
    @Override
    public ViewGroup getCustomFrameLayout() {
      if (mViewCallback == null) {
        return null;
      }
      return mViewCallback.getCustomFrameLayout();
    }

    @Override
    public ViewGroup getWidgetContainerLayout() {
      if (mViewCallback == null) {
        return null;
      }
      return mViewCallback.getWidgetContainerLayout();
    }

    @Override
    public int getFormScrollY() {
      if (mViewCallback == null) {
        return 0;
      }
      return mViewCallback.getFormScrollY();
    }

    @Override
    public int getRootViewHeight() {
      if (mViewCallback == null) {
        return 0;
      }
      return mViewCallback.getRootViewHeight();
    }

    @Override
    public void onWidgetFieldFocused(boolean hasFocus, PdfFieldHolder fieldHolder) {
      if (mViewCallback == null) {
        return;
      }
      mViewCallback.onWidgetFieldFocused(hasFocus, fieldHolder);
    }

    @Override
    public NestedScrollView getParentScrollView() {
      if (mViewCallback == null) {
        return null;
      }
      return mViewCallback.getParentScrollView();
    }

    // The layoutToAttach argument is not used; the toolbar always goes into the container returned
    // by getWidgetContainerLayout.
    @Override
    public void showFloatingToolbar(PdfFieldHolder fieldHolder, ViewGroup layoutToAttach,
                                    LinearLayoutCompat floatingToolbar) {
      showEmbeddedWidgetFTB(fieldHolder, floatingToolbar);
    }

    // The layoutToRemove argument is not used either; removal also uses that container.
    @Override
    public void hideFloatingToolbar(PdfFieldHolder fieldHolder, ViewGroup layoutToRemove,
                                    LinearLayoutCompat floatingToolbar) {
      hideEmbeddedWidgetFTB(floatingToolbar);
    }

    @Override
    public void getMedicationOrderSets(String widgetFieldInstanceKey) {
      if (mViewCallback != null) {
        mViewCallback.getMedicationOrderSets(widgetFieldInstanceKey);
      }
    }

    @Override
    public void getMedicationOrderSetItems(String widgetFieldInstanceKey, int medicationOrderSetId) {
      if (mViewCallback != null) {
        mViewCallback.getMedicationOrderSetItems(widgetFieldInstanceKey, medicationOrderSetId);
      }
    }

    @Override
    public void getServiceOrderSets(String widgetFieldInstanceKey) {
      if (mViewCallback != null) {
        mViewCallback.getServiceOrderSets(widgetFieldInstanceKey);
      }
    }

    @Override
    public void getServiceOrderSetItems(String widgetFieldInstanceKey, int serviceOrderSetId) {
      if (mViewCallback != null) {
        mViewCallback.getServiceOrderSetItems(widgetFieldInstanceKey, serviceOrderSetId);
      }
    }

    @Override
    public void getPreviousPrescription(String widgetFieldInstanceKey) {
      if(mViewCallback != null){
        mViewCallback.getPreviousPrescription(widgetFieldInstanceKey);
      }
    }

    @Override
    public void getPreviousServiceOrders(String widgetFieldInstanceKey) {
      if(mViewCallback != null){
        mViewCallback.getPreviousServiceOrders(widgetFieldInstanceKey);
      }
    }

    @Override
    public void getPreviousDiagnosis(String widgetFieldInstanceKey) {
      if(mViewCallback != null){
        mViewCallback.getPreviousDiagnosis(widgetFieldInstanceKey);
      }
    }

    @Override
    public void showFieldSuggestions(PdfFieldHolder pdfFieldHolder, boolean filterDictionary) {
      if(mViewCallback != null){
        mViewCallback.showFieldSuggestions(pdfFieldHolder, filterDictionary);
      }
    }

  };

  /**
   * Implemented by the editor that hosts the form. It receives widget values, selection and
   * dismiss events, and requests for remote data, and it supplies the layouts and scroll position
   * that placement needs.
   */
  public interface RecordEditorWidgetViewCallback {

    RecognizedField onUpdateUserEnteredValue(int action, PdfFieldHolder fieldHolder,
                                             boolean updateFieldHolderValue,
                                             String userEnteredText,
                                             String userOptionText, boolean callOnDismiss);

    void onSelectDictionaryOption(PdfFieldHolder pdfFieldHolder,
                                  Option dictionaryOption,
                                  int action,
                                  boolean moveNext);

    void getWidgetOptions(String widgetFieldId, String dictionaryRefId);

    void onDismiss(PdfFieldHolder fieldHolder);

    /**
     * The clear button passes true and the widget relays pass false.
     */
    void onClearField(PdfFieldHolder fieldHolder, boolean callOnDismiss);

    RecognizedField createFormFieldInstance(PdfFieldHolder fieldHolder);

    void requestResize(View newView);

    /**
     * Called after a popup closes through its dismiss button or onMoveNext, always with false
     * here.
     */
    void onGetNextField(PdfFieldHolder fieldHolder, boolean callOnDismiss);

    void onSaveAndMove(PdfFieldHolder fieldHolder, String actionName, int pageIndex, int mode);

    void updateStrokes(PdfFieldHolder fieldHolder, List<StylusStroke> s,
                       final float cw,
                       final float ch, final boolean forceRecognition);

    void onClearFieldData(PdfFieldHolder fieldHolder);

    void checkPermission(PermissionResult permissionResult);

    void getSuggestions(PdfFieldHolder fieldHolder, String dictionaryId);

    void onSelectImageFromGallery();

    void onCaptureImageFromCamera(Uri imageUri);

    void onSelectImage(String path, String imageName, String fileMimeData, Bitmap bmp,
                       int lastSelectedTab, String applicationId);

    AutoFormatHelper createAutoFormatter(PdfFieldHolder fieldHolder);

    void filterSuggestions(PdfFieldHolder fieldHolder, CharSequence query);

    void showContentTemplates();

    void getDatagrams(List<String> docDgIds, BaseRepository.Callback<List<Datagram>> callback);

    void getWidgetOptionsList(String widgetFieldId, List<String> dictionaryRefIds);

    void getSubFieldSuggestions(PdfFieldHolder fieldHolder, String dictionaryRefId, String fieldDgId, String selectedText,
                                CharSequence query, int subFieldId, int rowId, int mode);

    void saveDatagramInstanceDrug(List<DatagramInstance> datagramInstance);

    void saveDatagramInstanceDrug(DatagramInstance instance);

    void loadDatagramInstanceDrug(List<DatagramInstance> datagramInstance);

    void loadDatagramInstanceAIJson(DatagramInstance instance);

    void updatePopupWindow(View view);

    void getQueues(String fieldInstanceKey, Date date);

    void fetchHistoricData(String widgetFieldInstanceKey, String datagramId, Date fromDate, Date toDate);

    void getQueueSlots(String widgetFieldInstanceKey, PracticeQueueSession selectedQueue, Date selectedDate);

    void showFollowupBookAppointmentDialog(String widgetFieldInstanceKey,
                                           PracticeQueueSession selectedQueue,
                                           Date date,
                                           QueueSlot selectedQueueSlot,
                                           BaseUser selectedBaseUser);

    ViewGroup getCustomFrameLayout();

    ViewGroup getWidgetContainerLayout();

    int getFormScrollY();

    int getRootViewHeight();

    void onWidgetFieldFocused(boolean hasFocus, PdfFieldHolder fieldHolder);

    NestedScrollView getParentScrollView();

    /**
     * Sent by dismissPopup every time a popup is closed, whether or not onDismiss was also sent.
     */
    void onWidgetDestroyed();

    void getMedicationOrderSets(String fieldInstanceKey);

    void getMedicationOrderSetItems(String fieldInstanceKey, int orderSetId);

    void getServiceOrderSets(String fieldInstanceKey);

    void getServiceOrderSetItems(String fieldInstanceKey, int serviceOrderSetId);

    void getPreviousPrescription(String widgetFieldInstanceKey);

    void getPreviousServiceOrders(String widgetFieldInstanceKey);

    void getPreviousDiagnosis(String widgetFieldInstanceKey);

    void showFieldSuggestions(PdfFieldHolder pdfFieldHolder, boolean showFilteredDictionary);
  }
}
