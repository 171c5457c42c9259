package in.zalsavio.smartpen.renreria;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.renreria.ink.path.PathBuilder;
import com.renreria.ink.path.PathChunk;
import com.renreria.ink.path.PathUtils;
import com.renreria.ink.path.PressurePathBuilder;
import com.renreria.ink.path.SpeedPathBuilder;
import com.renreria.ink.smooth.MultiChannelSmoothener;
import com.renreria.inkcanvas.control.InkingListener;

import java.nio.FloatBuffer;

/**
 * Turns MotionEvents into ink path chunks using either a speed or a pressure path builder,
 * optionally smoothed, and hands each result to PathBuldingEventsListener. Call initialize(),
 * setActivePathBuilder() and setPathBuildingEventsListener() before the first processTouchEvent().
 */
class RenreriaInkPathBuilder {
  /** Identifies the pressure path builder. */
  private PressurePathBuilder mPressurePathBuilder;

  /** Identifies the speed path builder. */
  private SpeedPathBuilder mSpeedPathBuilder;

  /**
   * Indices into mSmootheners, which always holds exactly these three entries.
   */
  private static final int TWO_CHANNEL_SMOOTHENER = 0;
  private static final int THREE_CHANNEL_SMOOTHENER = 1;
  private static final int FOUR_CHANNEL_SMOOTHENER = 2;

  /**
   * Channel 0 and 1 carry x and y; channels 2 and 3 exist only in the three- and four-channel
   * smootheners.
   */
  private static final int SMOOTHENER_CHANNEL0_INDEX = 0; //x-coordinate channel
  private static final int SMOOTHENER_CHANNEL1_INDEX = 1; //y-coordinate channel
  private static final int SMOOTHENER_CHANNEL2_INDEX = 2; //first custom channel: alpha or width
  private static final int SMOOTHENER_CHANNEL3_INDEX = 3; //second custom channel: alpha or width
  private static final int TWO_CHANNEL_SMOOTHENER_CHANNELS_COUNT = 2;
  private static final int THREE_CHANNEL_SMOOTHENER_CHANNELS_COUNT = 3;
  private static final int FOUR_CHANNEL_SMOOTHENER_CHANNELS_COUNT = 4;

  public enum PathBuilderType {
    /** Identifies path that has segment widths and transparencies controlled by the pen speed. */
    SpeedPathBuilder((byte) 1),

    /** Identifies path that has segment widths and transparencies controlled by the pen pressure. */
    PressurePathBuilder((byte) 2);

    byte value;
    PathBuilderType(byte value) {
      this.value = value;
    }

    /** Returns the byte value of the enum */
    public byte getValue() {
      return value;
    }
  }

  private Matrix mInputTransformtionMatrix;
  private MultiChannelSmoothener[] mSmootheners;
  private MultiChannelSmoothener mSmoothener;
  private PathBuilder mPathBuilder;
  private boolean mSmoothingEnabled;
  private PathChunk mPathChunk;
  private PathChunk mPrelimPathChunk;
  private boolean mBuildingPath;
  private PathBuilderType mPathBuilderType;
  private InkingListener mInkingListener;
  private float[] mXY;
  private PathBuldingEventsListener mPathBuldingEventsListener;

  /**
   * Defines callbacks for path creation.
   */
  public interface PathBuldingEventsListener {

    /**
     * Called when a touch event added points to the path.
     *
     * @param phase BEGIN, MOVE or END.
     * @param pathChunk the new PathChunk created by the movement of the pen over the View
     * @param prelimminaryPathChunk used when smoothening is enabled. Contains last segment of
     *                              smoothed path that needs to be drawn with new + old point to avoid
     *                              "jumps" on the move path.
     */
    void onPathBuilding(PathUtils.Phase phase, PathChunk pathChunk, PathChunk prelimminaryPathChunk);

    /**
     * Called when the path is aborted. For example when MotionEvent is
     * MotionEvent.ACTION_CANCEL is fired.
     */
    void onPathAborted();
  }

  /**
   * Returns true if the given property name exists.
   *
   * @param name The name of the property.
   *
   * @return true if property exists, false otherwise.
   */
  public boolean hasProperty(PathBuilder.PropertyName name) {
    // With no active builder this is false for every property, so buildPath falls back to the
    // two-channel smoothener.
    return mPathBuilder != null ? mPathBuilder.hasProperty(name) : false;
  }


            /**
     * Returns the path buffer of the active path builder.
     *
     * @return the path buffer
     */
    public FloatBuffer getPathBuffer() {
        return mPathBuilder.getPathBuffer();
    }

    /**
     * Returns the stride of a point from the path buffer.
     *
     * @return the stride
     */
    public int getStride() {
        return mPathBuilder.getStride();
    }

    /**
     * Return the current size of points in the buffer.
     *
     * @return the size
     */
    public int getPathSize() {
        return mPathBuilder.getPathSize();
    }

  /**
   * Initializes an instance of {@code RenreriaInkPathBuilder} class.
   */
  public RenreriaInkPathBuilder() {
    // One slot per smoothener index constant; the slots stay null until initialize() runs.
    mSmootheners = new MultiChannelSmoothener[3];
    mInputTransformtionMatrix = new Matrix();
    mSmoothingEnabled = false;
    mBuildingPath = false;
    // Reused for every event: mapPoints writes the transformed point back into this array.
    mXY = new float[2];
  }

  /**
   * Initializes the path builder instance.
   */
  public void initialize() {
    // These two chunks are reused for every event, so the listener gets the same instances each
    // time and must copy anything it keeps.
    mPathChunk = new PathChunk();
    mPrelimPathChunk = new PathChunk();
    // Both builders start with normalization 100..4000 and movement threshold 2.
    configurePathBuilder(PathBuilderType.SpeedPathBuilder, 100f, 4000f, 2f);
    configurePathBuilder(PathBuilderType.PressurePathBuilder, 100f, 4000f, 2f);
    mSmootheners[TWO_CHANNEL_SMOOTHENER] = new MultiChannelSmoothener(TWO_CHANNEL_SMOOTHENER_CHANNELS_COUNT);
    mSmootheners[THREE_CHANNEL_SMOOTHENER] = new MultiChannelSmoothener(THREE_CHANNEL_SMOOTHENER_CHANNELS_COUNT);
    mSmootheners[FOUR_CHANNEL_SMOOTHENER] = new MultiChannelSmoothener(FOUR_CHANNEL_SMOOTHENER_CHANNELS_COUNT);
    // Only the channels beyond x and y are enabled explicitly here.
    mSmootheners[THREE_CHANNEL_SMOOTHENER].enableChannel(SMOOTHENER_CHANNEL2_INDEX);
    mSmootheners[FOUR_CHANNEL_SMOOTHENER].enableChannel(SMOOTHENER_CHANNEL2_INDEX);
    mSmootheners[FOUR_CHANNEL_SMOOTHENER].enableChannel(SMOOTHENER_CHANNEL3_INDEX);
  }

  /**
   * Sets the {@link PathBuilder} type.
   *
   * @param type {@link PathBuilderType}
   */
  public void setActivePathBuilder(PathBuilderType type) {
    // mBuildingPath is true from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, so the builder cannot change in the
    // middle of a stroke.
    if (mBuildingPath) {
      throw new RuntimeException("PathBuilder cannot be set during path building!");
    }

    mPathBuilderType = type;
    // mPathBuilder keeps pointing at this instance; configurePathBuilder() creates a new builder,
    // so call this again after reconfiguring the active type.
    mPathBuilder = (mPathBuilderType == PathBuilderType.SpeedPathBuilder) ? mSpeedPathBuilder : mPressurePathBuilder;
  }

  /**
   * Configure a path builder.
   *
   * @param builderType the type of the builder to be configured
   * @param minNormalizationVal the minimum expected value for pressure or speed
   * @param maxNormalizationVal the maximum expected value for pressure or speed
   * @param movementThreshold the movement threshold for which no new segments should be added.
   */
  public void configurePathBuilder(PathBuilderType builderType, float minNormalizationVal, float maxNormalizationVal,
      float movementThreshold) {
    if (builderType == PathBuilderType.SpeedPathBuilder) {
      // A fresh builder is made on every call, so property configs set earlier on this type are
      // dropped.
      mSpeedPathBuilder = new SpeedPathBuilder();
      mSpeedPathBuilder.setNormalizationConfig(minNormalizationVal, maxNormalizationVal);
      mSpeedPathBuilder.setMovementThreshold(movementThreshold);
    } else {
      mPressurePathBuilder = new PressurePathBuilder();
      mPressurePathBuilder.setNormalizationConfig(minNormalizationVal, maxNormalizationVal);
      mPressurePathBuilder.setMovementThreshold(movementThreshold);
    }
  }

  /**
   * Transforms the given event to a path.
   *
   * @param event The event to transform.
   */
  private void transformEventAndBuildPath(MotionEvent event) {
    buildPath(event);
  }

  /**
   * Process the touch events and forward the path to the callback listener for drawing.
   *
   * @param event touch event
   */
  public boolean processTouchEvent(MotionEvent event) {
    // The raw action still carries pointer-index bits; they are masked off in the switch below.
    int actionMasked = event.getAction();

    /* Transform and build the path data */
    transformEventAndBuildPath(event);

    /* Get the phase the move is in. */
    switch (actionMasked & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_POINTER_DOWN:
        return true;
      case MotionEvent.ACTION_DOWN:
        // No null check: the listener must be set before events arrive.
        mPathBuldingEventsListener.onPathBuilding(PathUtils.Phase.BEGIN,
                                                  mPathChunk, mPrelimPathChunk);
        return true;
      case MotionEvent.ACTION_UP:
        mPathBuldingEventsListener.onPathBuilding(PathUtils.Phase.END,
                                                  mPathChunk, mPrelimPathChunk);
        return true;
      case MotionEvent.ACTION_MOVE:
        mPathBuldingEventsListener.onPathBuilding(PathUtils.Phase.MOVE,
                                                  mPathChunk, mPrelimPathChunk);
        return true;
      case MotionEvent.ACTION_CANCEL:
        mBuildingPath = false;
        mPathBuldingEventsListener.onPathAborted();
        return true;
      default:
        // Other actions are reported as unhandled.
        return false;
    }
  }

  /**
   * Set a listener that will be notified of {@code InkingEvent} events.
   *
   * @param listener {@link InkingListener}
   */
  public void setInkingListener(InkingListener listener) {
    mInkingListener = listener;
  }

  /**
   * Builds a path from the {@link MotionEvent}.
   *
   * @param event the received touch event
   */
  private void buildPath(MotionEvent event) {

    // Pick the smoothener matching the channels used by the path.
    boolean widthUsed = hasProperty(PathBuilder.PropertyName.Width) && !hasProperty(PathBuilder.PropertyName.Alpha);
    boolean alphaUsed = hasProperty(PathBuilder.PropertyName.Alpha) && !hasProperty(PathBuilder.PropertyName.Width);
    boolean bothWidthAndAlphaUsed =
            hasProperty(PathBuilder.PropertyName.Alpha) && hasProperty(PathBuilder.PropertyName.Width);
    int channelIndx = -1;

    if (mSmoothingEnabled) {
      if (widthUsed || alphaUsed) {
        mSmoothener = mSmootheners[THREE_CHANNEL_SMOOTHENER];
      } else if (bothWidthAndAlphaUsed) {
        mSmoothener = mSmootheners[FOUR_CHANNEL_SMOOTHENER];
      } else {
        mSmoothener = mSmootheners[TWO_CHANNEL_SMOOTHENER];
      }
    }

    if (mSmoothingEnabled) {
      if ((hasProperty(PathBuilder.PropertyName.Width) && !hasProperty(PathBuilder.PropertyName.Alpha)) ||
          (hasProperty(PathBuilder.PropertyName.Alpha) && !hasProperty(PathBuilder.PropertyName.Width))) {
        channelIndx = THREE_CHANNEL_SMOOTHENER;
      } else if (hasProperty(PathBuilder.PropertyName.Width) && hasProperty(PathBuilder.PropertyName.Alpha)) {
        channelIndx = FOUR_CHANNEL_SMOOTHENER;
      } else {
        channelIndx = TWO_CHANNEL_SMOOTHENER;
      }

      if (channelIndx > -1) {
        mSmoothener = mSmootheners[channelIndx];
      }
    }

    // Only plain DOWN, MOVE and UP add points; pointer actions keep their index bits and do not
    // match, and CANCEL adds nothing.
    if ((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_MOVE) ||
        (event.getAction() == MotionEvent.ACTION_UP)) {
      mXY[0] = event.getX();
      mXY[1] = event.getY();

      // Points go into the builder already mapped by the input matrix, which is the identity until
      // setInputTransformtionMatrix() is called.
      mInputTransformtionMatrix.mapPoints(mXY);

      FloatBuffer path = null;
      int pathSize = 0;
      PathBuilder usedPathBuilder;

      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        // All three are reset because the next stroke may use a different channel layout.
        if (mSmoothingEnabled) {
          mSmootheners[TWO_CHANNEL_SMOOTHENER].reset();
          mSmootheners[THREE_CHANNEL_SMOOTHENER].reset();
          mSmootheners[FOUR_CHANNEL_SMOOTHENER].reset();
        }
        mBuildingPath = true;
      } else if (event.getAction() == MotionEvent.ACTION_UP) {
        mBuildingPath = false;
      }

      // The speed builder is fed the event time and the pressure builder the event pressure.
      PathUtils.Phase phase = PathUtils.getPhaseFromMotionEvent(event);
      if (mPathBuilderType == PathBuilderType.SpeedPathBuilder) {
        path = mSpeedPathBuilder.addPoint(phase, mXY[0], mXY[1], event.getEventTime());
        pathSize = mSpeedPathBuilder.getPathPartSize();
        usedPathBuilder = mSpeedPathBuilder;
      } else {
        path = mPressurePathBuilder.addPoint(phase, mXY[0], mXY[1], event.getPressure());
        pathSize = mPressurePathBuilder.getPathPartSize();
        usedPathBuilder = mPressurePathBuilder;
      }

      // The builder can return no new points, for example under the movement threshold; the
      // preliminary path is rebuilt regardless.
      if (pathSize > 0) {
        if (mSmoothingEnabled) {
          // The last argument tells the smoothener whether this part closes the stroke.
          MultiChannelSmoothener.SmoothingResult result = mSmoothener.smooth(path, pathSize, phase == PathUtils.Phase.END);
          usedPathBuilder.addPathPart(result.getSmoothedPoints(), result.getSize());
        } else {
          usedPathBuilder.addPathPart(path, pathSize);
        }
      }

      // Disposable part of the path used for creating segments.
      FloatBuffer preliminaryPath = mPathBuilder.createPreliminaryPath();

      if (mSmoothingEnabled) {
        MultiChannelSmoothener.SmoothingResult result = mSmoothener.smooth(preliminaryPath,
                                                    usedPathBuilder.getPreliminaryPathSize(), true);
        usedPathBuilder.finishPreliminaryPath(result.getSmoothedPoints(), result.getSize());
      } else {
        usedPathBuilder.finishPreliminaryPath(preliminaryPath, usedPathBuilder.getPreliminaryPathSize());
      }

      // Results are copied into the reused chunks handed to the listener.
      usedPathBuilder.getCurrentPathChunk(mPathChunk);
      usedPathBuilder.getPreliminaryPathChunk(mPrelimPathChunk);
    }
  }

  /**
   * Enables path smoothening.
   *
   * @param enable A boolean value to enable the path smoothener
   */
  public void enableSmoothener(boolean enable) {
    mSmoothingEnabled = enable;
  }

  /**
   * Enables a channel of the path smoothener.
   *
   * @param channelIndex The index of the channel to be enabled
   * @param enable The enable/disable flag
   */
  public void enableSmoothenerChannel(int channelIndex, boolean enable) {
    // Smoothing must be enabled before any channel can be toggled.
    if (!mSmoothingEnabled) {
      throw new RuntimeException("Smoothener is not enabled.");
    }

    if (channelIndex > 3) {
      throw new RuntimeException("Smoothener channel index out of range.");
    }

    // The change goes to every smoothener that has the channel: index 2 affects the three- and
    // four-channel ones, index 3 only the four-channel one.
    for (MultiChannelSmoothener smoothner : mSmootheners) {
      if (channelIndex < smoothner.getChannelCount()) {
        if (enable) {
          smoothner.enableChannel(channelIndex);
        } else {
          smoothner.disableChannel(channelIndex);
        }
      }
    }
  }

  /**
   * Configures a property for specific path builder.
   *
   * @param builderType The type of the builder that will have the property configured.
   * @param propertyName The name of the property that will be configured.
   * @param normMin The minimum allowed normalized value for the configured property.
   * @param normMax The maximum allowed normalized value for the configured property.
   * @param minValue The minimum allowed value for the configured property.
   * @param maxValue The maximum allowed value for the configured property.
   * @param function The type of the function that will be used for the mapping.
   * @param interpolation The interpolation factor for the mapping. 1 is linear interpolation, > 1 or < 1 is for quadratic interpolation.
   * @param bReverse Reverses final mapped value.
   */
  public void setPathPropertyConfig(PathBuilderType builderType, PathBuilder.PropertyName propertyName, float normMin, float normMax,
                                    float minValue, float maxValue, PathBuilder.PropertyFunction function, float interpolation, boolean bReverse) {
    if (builderType == PathBuilderType.SpeedPathBuilder) {
      // The config lives on the current builder instance and is lost if configurePathBuilder()
      // replaces it.
      mSpeedPathBuilder.setPropertyConfig(propertyName, normMin, normMax, minValue, maxValue, function, interpolation, bReverse);
    } else {
      mPressurePathBuilder.setPropertyConfig(propertyName, normMin, normMax, minValue, maxValue, function, interpolation, bReverse);
    }
  }


  /**
   * Disables a property config for specified PathBuilder type.
   *
   * @param builderType The type of the builder.
   * @param propertyName The name of the property that will have its config disabled.
   */
  public void disablePathPropertyConfig(PathBuilderType builderType, PathBuilder.PropertyName propertyName) {
    if (builderType == PathBuilderType.SpeedPathBuilder) {
      mSpeedPathBuilder.disablePropertyConfig(propertyName);
    } else {
      mPressurePathBuilder.disablePropertyConfig(propertyName);
    }
  }

  void setInputTransformtionMatrix(Matrix matrix) {
    // A copy is kept so later changes to the caller's matrix do not alter input mapping.
    mInputTransformtionMatrix = new Matrix(matrix);
  }

  public void abortStroke() {
  }

  public void setPathBuildingEventsListener(PathBuldingEventsListener listener) {
    mPathBuldingEventsListener = listener;
  }
}
