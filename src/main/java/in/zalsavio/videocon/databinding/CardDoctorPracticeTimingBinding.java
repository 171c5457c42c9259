package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import in.zalsavio.videocon.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class CardDoctorPracticeTimingBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final Button practicesTimeOneButton;

  @NonNull
  public final Button practicesTimeThreeButton;

  @NonNull
  public final Button practicesTimeTwoButton;

  @NonNull
  public final View sessionOneDivider;

  @NonNull
  public final Button sessionOneMissedCallWindowButton;

  @NonNull
  public final CardView sessionOneMissedCallingWindowCard;

  @NonNull
  public final Button sessionOneOnlineBookingWindowButton;

  @NonNull
  public final CardView sessionOneOnlineBookingWindowCard;

  @NonNull
  public final CardView sessionOneTimeCard;

  @NonNull
  public final Button sessionThreeMissedCallWindowButton;

  @NonNull
  public final CardView sessionThreeMissedCallingWindowCard;

  @NonNull
  public final Button sessionThreeOnlineBookingWindowButton;

  @NonNull
  public final CardView sessionThreeOnlineBookingWindowCard;

  @NonNull
  public final CardView sessionThreeTimeCard;

  @NonNull
  public final View sessionTwoDivider;

  @NonNull
  public final Button sessionTwoMissedCallWindowButton;

  @NonNull
  public final CardView sessionTwoMissedCallingWindowCard;

  @NonNull
  public final Button sessionTwoOnlineBookingWindowButton;

  @NonNull
  public final CardView sessionTwoOnlineBookingWindowCard;

  @NonNull
  public final CardView sessionTwoTimeCard;

  protected CardDoctorPracticeTimingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, Button practicesTimeOneButton,
      Button practicesTimeThreeButton, Button practicesTimeTwoButton, View sessionOneDivider,
      Button sessionOneMissedCallWindowButton, CardView sessionOneMissedCallingWindowCard,
      Button sessionOneOnlineBookingWindowButton, CardView sessionOneOnlineBookingWindowCard,
      CardView sessionOneTimeCard, Button sessionThreeMissedCallWindowButton,
      CardView sessionThreeMissedCallingWindowCard, Button sessionThreeOnlineBookingWindowButton,
      CardView sessionThreeOnlineBookingWindowCard, CardView sessionThreeTimeCard,
      View sessionTwoDivider, Button sessionTwoMissedCallWindowButton,
      CardView sessionTwoMissedCallingWindowCard, Button sessionTwoOnlineBookingWindowButton,
      CardView sessionTwoOnlineBookingWindowCard, CardView sessionTwoTimeCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.practicesTimeOneButton = practicesTimeOneButton;
    this.practicesTimeThreeButton = practicesTimeThreeButton;
    this.practicesTimeTwoButton = practicesTimeTwoButton;
    this.sessionOneDivider = sessionOneDivider;
    this.sessionOneMissedCallWindowButton = sessionOneMissedCallWindowButton;
    this.sessionOneMissedCallingWindowCard = sessionOneMissedCallingWindowCard;
    this.sessionOneOnlineBookingWindowButton = sessionOneOnlineBookingWindowButton;
    this.sessionOneOnlineBookingWindowCard = sessionOneOnlineBookingWindowCard;
    this.sessionOneTimeCard = sessionOneTimeCard;
    this.sessionThreeMissedCallWindowButton = sessionThreeMissedCallWindowButton;
    this.sessionThreeMissedCallingWindowCard = sessionThreeMissedCallingWindowCard;
    this.sessionThreeOnlineBookingWindowButton = sessionThreeOnlineBookingWindowButton;
    this.sessionThreeOnlineBookingWindowCard = sessionThreeOnlineBookingWindowCard;
    this.sessionThreeTimeCard = sessionThreeTimeCard;
    this.sessionTwoDivider = sessionTwoDivider;
    this.sessionTwoMissedCallWindowButton = sessionTwoMissedCallWindowButton;
    this.sessionTwoMissedCallingWindowCard = sessionTwoMissedCallingWindowCard;
    this.sessionTwoOnlineBookingWindowButton = sessionTwoOnlineBookingWindowButton;
    this.sessionTwoOnlineBookingWindowCard = sessionTwoOnlineBookingWindowCard;
    this.sessionTwoTimeCard = sessionTwoTimeCard;
  }

  @NonNull
  public static CardDoctorPracticeTimingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.card_doctor_practice_timing, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CardDoctorPracticeTimingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardDoctorPracticeTimingBinding>inflateInternal(inflater, R.layout.card_doctor_practice_timing, root, attachToRoot, component);
  }

  @NonNull
  public static CardDoctorPracticeTimingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.card_doctor_practice_timing, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CardDoctorPracticeTimingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CardDoctorPracticeTimingBinding>inflateInternal(inflater, R.layout.card_doctor_practice_timing, null, false, component);
  }

  public static CardDoctorPracticeTimingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CardDoctorPracticeTimingBinding bind(@NonNull View view, @Nullable Object component) {
    return (CardDoctorPracticeTimingBinding)bind(component, view, R.layout.card_doctor_practice_timing);
  }
}
