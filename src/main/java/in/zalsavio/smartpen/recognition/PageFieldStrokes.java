/*
 * Keeps one page's handwriting data grouped by a field key that PageHandler.makeKey builds from a
 * field id and row id. Three maps hold FieldStrokeHolder objects: pen strokes, recognized text
 * with word bounds and candidates, and fields seen as deleted during merges. Index-based getters
 * read the stroke map by position. The recognized-text getters turn the holder at an index back
 * into its key and look that key up in the recognition map, returning empty results when nothing
 * is there. Two timestamps record the last word added and the last recognition so callers can tell
 * whether recognition is current.
 */
package in.zalsavio.smartpen.recognition;

import android.graphics.RectF;
import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.renreria.inkcanvas.Stroke;

import in.zalsavio.smartpen.base.PageHandler;

import java.util.Collections;
import java.util.List;

public class PageFieldStrokes {
	/**
	 * Index-based getters read this map. SimpleArrayMap keeps its entries ordered by key hash, not
	 * by insertion, so an index can point to a different field after a put.
	 */
	private SimpleArrayMap<String, FieldStrokeHolder> mFieldIdStrokesMap;
	private boolean mModified = false;
	private long mLastStrokeTimestamp;
	private long mRecognizedTimestamp;
	/**
	 * Only the single-stroke overload fills this, when it creates a new holder. It stores that
	 * holder's mNewStrokeStartPos under the field key.
	 */
	public transient SimpleArrayMap<String, Integer> mModifiedFieldKeys;
	private SimpleArrayMap<String, FieldStrokeHolder> mFieldIdRecognizedTextMap;
	/**
	 * Filled only by the merge methods. A key stored here stops later non-deleted holders with the
	 * same key from being merged again.
	 */
	private SimpleArrayMap<String, FieldStrokeHolder> mFieldIdDeletedFieldMap;
	
	public PageFieldStrokes() {
		mFieldIdStrokesMap = new SimpleArrayMap<String, FieldStrokeHolder>();
		mFieldIdRecognizedTextMap = new SimpleArrayMap<String, FieldStrokeHolder>();
		mFieldIdDeletedFieldMap = new SimpleArrayMap<String, FieldStrokeHolder>();
		mModifiedFieldKeys = new SimpleArrayMap<String, Integer>();
	}
	
	public void addStroke(int fieldId, String rowId, String organId, int dgGroupId, String deviceId, int penColorMode, Stroke strokeObject, RectF fieldRect) {
		String id = PageHandler.makeKey(fieldId, rowId);
		// Passes 0 for device width and height, so holders created this way record no device size.
		addStroke(id, fieldId, rowId, organId, dgGroupId, deviceId, penColorMode, strokeObject, fieldRect, 0.0f, 0.0f);
	}

	public FieldStrokeHolder addStroke(String id, int fieldId, String rowId, String organId, int dgGroupId, String deviceId, int penColorMode, Stroke strokeObject, RectF fieldRect, float deviceWidth, float deviceHeight) {
		FieldStrokeHolder fieldStrokes = mFieldIdStrokesMap.get(id);

		if (fieldStrokes == null) {
			fieldStrokes = new FieldStrokeHolder(fieldId, rowId, organId, dgGroupId, deviceId, penColorMode, strokeObject, fieldRect, deviceWidth, deviceHeight);
			mFieldIdStrokesMap.put(id, fieldStrokes);

			// This is the only place a key enters mModifiedFieldKeys. Appending to an existing
			// holder, or using the list overloads, leaves the map unchanged.
			mModifiedFieldKeys.put(id, fieldStrokes.mNewStrokeStartPos);
		} else {
			fieldStrokes.add(strokeObject, deviceWidth, deviceHeight);
			// Stores the caller's rect by reference, so the holder follows the newest bounds
			// passed for the field.
			if( fieldStrokes.mFieldRect == null || !fieldStrokes.mFieldRect.equals(fieldRect) ) {
				fieldStrokes.mFieldRect = fieldRect;
			}
		}

		return fieldStrokes;
	}
	
	public int strokeSize() {
		return mFieldIdStrokesMap.size();
	}
	
	/**
	 * Valid indexes run from 0 to strokeSize() - 1 because all index getters read the stroke map.
	 * They do not read the recognition map.
	 */
	public int getStrokeFieldIdAt(int index) {
		FieldStrokeHolder fs = mFieldIdStrokesMap.valueAt(index);
		return fs.mFieldId;
	}
	
	public List<Stroke> getStrokeAt(int index) {
		FieldStrokeHolder fieldStrokes = mFieldIdStrokesMap.valueAt(index);
		return fieldStrokes.mStrokes;
	}

	/**
	 * Returns the holder's getNewInstanceStrokes() result rather than the mStrokes list that
	 * getStrokeAt returns.
	 */
	public List<Stroke> getNewInstanceStrokeAt(int index) {
		FieldStrokeHolder fieldStrokes = mFieldIdStrokesMap.valueAt(index);
		return fieldStrokes.getNewInstanceStrokes();
	}

	public List<in.zalsavio.smartpen.base.Stroke> getCustomStrokeAt( int index ) {
		FieldStrokeHolder fieldStrokes = mFieldIdStrokesMap.valueAt(index);
		return fieldStrokes.mCustomStrokes;
	}
	
	public RectF getStrokeFieldRectAt(int index) {
		FieldStrokeHolder fieldStrokes = mFieldIdStrokesMap.valueAt(index);
		return fieldStrokes.mFieldRect;
	}

	public float getStrokeCreatedDeviceWidth(int index) {
		FieldStrokeHolder fieldStrokes = mFieldIdStrokesMap.valueAt(index);
		return fieldStrokes.mCreatedDeviceWidth;
	}

	public float getStrokeCreatedDeviceHeight(int index) {
		FieldStrokeHolder fieldStrokes = mFieldIdStrokesMap.valueAt(index);
		return fieldStrokes.mCreatedDeviceHeight;
	}

	public FieldStrokeHolder addWord(int fieldId, String rowId, String organId, int dgGroupId, String deviceId, int penColorMode, String recognizedText, RectF fieldRect, RectF wordBounds, String[] wordCandidates) {
		String fieldkey = PageHandler.makeKey(fieldId, rowId);
		FieldStrokeHolder fsh = mFieldIdRecognizedTextMap.get(fieldkey);
		// The timestamp is set here, when a word is added, not when strokes are added.
		// hasRecognizedRecently therefore compares recognition time with the last word added.
		mLastStrokeTimestamp = System.currentTimeMillis();
		if( fsh == null ) {
			fsh = new FieldStrokeHolder(fieldId, rowId, organId, dgGroupId, deviceId, penColorMode, recognizedText, fieldRect, wordBounds, wordCandidates);
			mFieldIdRecognizedTextMap.put(fieldkey, fsh);
		} else {
			// Repeated words for one field key are added to the same holder. The constructor runs
			// only for the first word.
			fsh.add(recognizedText, wordBounds, wordCandidates);
		}
		return fsh;
	}

	public String getRecognizedTextAt(int index) {

		// Looks up the stroke holder first to get its field and row ids. Text is only found for
		// fields that have an entry in the stroke map.
		FieldStrokeHolder fieldStrokes = mFieldIdStrokesMap.valueAt(index);
		if( fieldStrokes == null ) {
			return "";
		}

		String fieldkey = PageHandler.makeKey(fieldStrokes.mFieldId, fieldStrokes.mRowId);

		fieldStrokes = mFieldIdRecognizedTextMap.get(fieldkey);
		if( fieldStrokes != null ) {
			return fieldStrokes.mRecognizedText;
		}
		return "";
	}

	public List<String> getRecognizedWordsAt(int index) {
		FieldStrokeHolder fieldStrokes = mFieldIdStrokesMap.valueAt(index);
		if( fieldStrokes == null ) {
			// Returns an immutable empty list, so callers must not add to it. The same applies to
			// the bounds and candidates getters below.
			return Collections.emptyList();
		}

		String fieldkey = PageHandler.makeKey(fieldStrokes.mFieldId, fieldStrokes.mRowId);
		fieldStrokes = mFieldIdRecognizedTextMap.get(fieldkey);
		if( fieldStrokes != null ) {
			return fieldStrokes.mWords;
		}
		return Collections.emptyList();
	}

	public List<RectF> getRecognizedWordBoundsAt(int index) {
		FieldStrokeHolder fieldStrokes = mFieldIdStrokesMap.valueAt(index);
		if( fieldStrokes == null ) {
			return Collections.emptyList();
		}

		String fieldkey = PageHandler.makeKey(fieldStrokes.mFieldId, fieldStrokes.mRowId);
		fieldStrokes = mFieldIdRecognizedTextMap.get(fieldkey);
		if( fieldStrokes != null ) {
			return fieldStrokes.mWordBounds;
		}
		return Collections.emptyList();

	}

	public List<String[]> getRecognizedWordCandidatesAt(int index) {

		FieldStrokeHolder fieldStrokes = mFieldIdStrokesMap.valueAt(index);
		if( fieldStrokes == null ) {
			return Collections.emptyList();
		}

		String fieldkey = PageHandler.makeKey(fieldStrokes.mFieldId, fieldStrokes.mRowId);
		fieldStrokes = mFieldIdRecognizedTextMap.get(fieldkey);
		if( fieldStrokes != null ) {
			return fieldStrokes.mWordCandidates;
		}
		return Collections.emptyList();

	}

	public boolean isEmpty() {
		return mFieldIdStrokesMap.isEmpty();
	}
	
	public String getStrokeFieldRowIdAt(int index) {
		FieldStrokeHolder fs = mFieldIdStrokesMap.valueAt(index);
		return fs.mRowId;
	}

	public String getStrokeFieldDgIdAt(int index) {
		FieldStrokeHolder fs = mFieldIdStrokesMap.valueAt(index);
		return fs.mDgId;
	}
	
	public String getStrokeFieldDeleted(int index) {
		FieldStrokeHolder fs = mFieldIdStrokesMap.valueAt(index);
		// Calls the instance hasDeleted(), which returns the holder's deleted marker as a String.
		// This differs from the static hasDeleted(String) check used elsewhere.
		return fs.hasDeleted();
	}

	public FieldStrokeHolder addStroke( int fieldID, String rowID, String organID, int dgGroupID, String deviceID, int penColorMode, List<Stroke> strokes, RectF fieldRect, float deviceWidth, float deviceHeight ) {
		String fieldkey = PageHandler.makeKey(fieldID, rowID);

		// With no strokes, an empty holder built with a null stroke is created if needed, so the
		// field key exists. An existing holder is returned unchanged.
		if( strokes == null || strokes.size() == 0 ) {
			FieldStrokeHolder fh = mFieldIdStrokesMap.get(fieldkey);
			if( fh == null ) {
				fh = new FieldStrokeHolder(fieldID, rowID, organID, dgGroupID, deviceID, penColorMode, (Stroke)null, fieldRect, deviceWidth, deviceHeight);
				mFieldIdStrokesMap.put(fieldkey, fh);
			}
			return fh;
		}

		FieldStrokeHolder fieldStrokes = null;


		for( Stroke strokeObject : strokes ) {

			if( strokeObject == null ) {
				continue;
			}

			// The first non-null stroke either starts a new holder, which the continue skips
			// adding again, or fetches the existing one. For example, with [null, s1, s2] and no
			// holder yet, s1 goes to the constructor and s2 goes to add.
			if( fieldStrokes == null ) {
				fieldStrokes = mFieldIdStrokesMap.get(fieldkey);
				if (fieldStrokes == null) {
					fieldStrokes = new FieldStrokeHolder(fieldID, rowID, organID, dgGroupID, deviceID, penColorMode, strokeObject, fieldRect, deviceWidth, deviceHeight);
					mFieldIdStrokesMap.put(fieldkey, fieldStrokes);
					continue;
				}
			}
			fieldStrokes.add(strokeObject, deviceWidth, deviceHeight);
		}

		// Can return null when every element of the list is null, even if a holder already exists
		// for the key.
		return fieldStrokes;
	}

	void addStroke( int fieldID, String rowID, String organID, int dgGroupID, String deviceID, int penColorMode, List<Stroke> strokes, RectF fieldRect, float offsetX, float offsetY, String deleted, boolean recognizedFlag) {

		// Returns early only when there are no strokes and the field is not marked deleted. A
		// deleted marker with an empty list still reaches the clearing step below.
		if((strokes == null || strokes.size() == 0) && !FieldStrokeHolder.hasDeleted(deleted)) {
			return;
		}

		String fieldkey = PageHandler.makeKey(fieldID, rowID);

		FieldStrokeHolder fieldStrokes = mFieldIdStrokesMap.get(fieldkey);

		if (FieldStrokeHolder.hasDeleted(deleted) && fieldStrokes != null) {
			// Old strokes are cleared before any new ones are added, so a deleted field ends up
			// holding only the strokes passed in this call.
			fieldStrokes.clearOldStrokes();
		}

		if( strokes != null && strokes.size() != 0 ) {

			for( Stroke strokeObject : strokes ) {

				if( strokeObject == null ) {
					continue;
				}

				if( fieldStrokes == null ) {
					fieldStrokes = mFieldIdStrokesMap.get(fieldkey);
					if (fieldStrokes == null) {
						// offsetX and offsetY fill the same argument slots that the other
						// overloads use for device width and height.
						fieldStrokes = new FieldStrokeHolder(fieldID, rowID, organID, dgGroupID, deviceID, penColorMode, strokeObject, fieldRect, offsetX, offsetY);
						mFieldIdStrokesMap.put(fieldkey, fieldStrokes);
						continue;
					}
				}

				fieldStrokes.add(strokeObject, offsetX, offsetY );
			}

			if( fieldStrokes != null ) {
				// Runs only when strokes were passed. A deleted call with no strokes clears the
				// field but leaves its recognized flag and start position unchanged.
				fieldStrokes.setRecognizedFlag( recognizedFlag );

				// Check if there are new strokes to be drawn when called this method repeatedly.
				fieldStrokes.updateNewStrokeStartPosition();
			}
		}
	}

	public boolean isFieldRecognizedAt( int index ) {
		// Reads the flag field directly, while setFieldRecognized below goes through
		// setRecognizedFlag.
		return mFieldIdStrokesMap.valueAt(index).mRecognizedFlag;
	}

	public void setFieldRecognizedAt( int index, boolean recognizedFlag ) {
		mFieldIdStrokesMap.valueAt(index).mRecognizedFlag = recognizedFlag;
	}

	public int getFieldRecognitionEnabledFlag( int index ) {
		return mFieldIdStrokesMap.valueAt(index).mRecognitionEnabledFlag;
	}

	public void setFieldRecognitionEnabledFlag( int index, int recognitionEnabledFlag ) {
		mFieldIdStrokesMap.valueAt(index).mRecognitionEnabledFlag = recognitionEnabledFlag;
	}


	/**
	 * Clears recognized result.
	 */
	public void clearRecognitionResult( int fieldID, String rowID ) {
		// Only the recognition map is touched. The field's strokes and its recognized flag stay as
		// they are.
		String fieldkey = PageHandler.makeKey(fieldID, rowID);

		FieldStrokeHolder fh = mFieldIdRecognizedTextMap.get(fieldkey);
		if( fh != null ) {
			fh.clearRecognitionResult();
		}
	}

	public FieldStrokeHolder findField(int fieldID, String rowID) {
		return findField(PageHandler.makeKey(fieldID, rowID));
	}

	/**
	 * Searches only the stroke map. Recognized words for the same key are returned by
	 * getRecognizedFieldStrokeHolder instead.
	 */
	public FieldStrokeHolder findField(String key) {
		return mFieldIdStrokesMap.get(key);
	}

	public void setFieldRecognized(int fieldID, String rowID, boolean isRecognized) {
		FieldStrokeHolder fsh = findField(fieldID, rowID);
		if( fsh == null ) {
			return;
		}
		fsh.setRecognizedFlag(isRecognized);
	}
	
	public FieldStrokeHolder getFieldStrokeHolderAt(int index) {
		return mFieldIdStrokesMap.valueAt(index);
	}
	
	public boolean isModified() {
		return mModified;
	}
	
	public void setModified(boolean modified) {
		mModified = modified;
	}
	
	public void mergeFieldStrokes( PageFieldStrokes fromFieldStrokes, float offsetX, float offsetY) {

        if( fromFieldStrokes.mFieldIdRecognizedTextMap != null && !fromFieldStrokes.mFieldIdRecognizedTextMap.isEmpty() ) {
            // Takes over the source page's recognition map object itself, not a copy, so later
            // addWord calls on either page change both.
            mFieldIdRecognizedTextMap = fromFieldStrokes.mFieldIdRecognizedTextMap;
        }

        SimpleArrayMap<String, FieldStrokeHolder> tempFieldIdStrokesMap = fromFieldStrokes.mFieldIdStrokesMap;
		for (int i = 0; i < tempFieldIdStrokesMap.size(); i++) {
			String key = tempFieldIdStrokesMap.keyAt(i);
			if (TextUtils.isEmpty(key)) {
				continue;
			}

			FieldStrokeHolder fieldStrokeHolder = tempFieldIdStrokesMap.get(key);
			if (fieldStrokeHolder == null) {
				continue;
			}


			// Keys already recorded as deleted are skipped entirely, so each deleted key is merged
			// at most once.
			FieldStrokeHolder orDefaultField = mFieldIdDeletedFieldMap.getOrDefault(key, null);
			if (orDefaultField != null) {
				continue;
			}
			// A deleted holder is recorded here and still merged in this pass. Later non-deleted
			// holders with the same key are then skipped.
			if (FieldStrokeHolder.hasDeleted(fieldStrokeHolder.mStrokesDeleted) && orDefaultField == null) {
				mFieldIdDeletedFieldMap.put(key, fieldStrokeHolder);
			}

			// Forwards the holder's ids, strokes, rect and recognized flag with the deleted
			// argument fixed to "N", whatever the source holder's own marker is.
			addStroke(fieldStrokeHolder.mFieldId, fieldStrokeHolder.mRowId, fieldStrokeHolder.mDgId, fieldStrokeHolder.mDgGroupId, fieldStrokeHolder.mEcDictionaryId, fieldStrokeHolder.mOrganId, fieldStrokeHolder.mStrokes, fieldStrokeHolder.mFieldRect, offsetX, offsetY, "N", fieldStrokeHolder.mRecognizedFlag);
		}
	}

	public void mergeFieldStrokes( PageFieldStrokes fromFieldStrokes, int dgGroupId, float offsetX, float offsetY, float deviceWidth, float deviceHeight ) {

        if( fromFieldStrokes.mFieldIdRecognizedTextMap != null && !fromFieldStrokes.mFieldIdRecognizedTextMap.isEmpty() ) {
            mFieldIdRecognizedTextMap = fromFieldStrokes.mFieldIdRecognizedTextMap;
        }

        SimpleArrayMap<String, FieldStrokeHolder> tempFieldIdStrokesMap = fromFieldStrokes.mFieldIdStrokesMap;
		for( int i = 0; i < tempFieldIdStrokesMap.size(); i++ ) {
			String key = tempFieldIdStrokesMap.keyAt(i);
			if( TextUtils.isEmpty(key) ) {
				continue;
			}

			FieldStrokeHolder fieldStrokeHolder = tempFieldIdStrokesMap.get(key);
			if (fieldStrokeHolder == null) {
				continue;
			}

			// Deleted holders always overwrite the recorded entry. Non-deleted holders are skipped
			// when their key was recorded earlier, in this call or a previous merge.
			if (fieldStrokeHolder.isDeleted()) {
				mFieldIdDeletedFieldMap.put(key, fieldStrokeHolder);
			} else {
				if (mFieldIdDeletedFieldMap.containsKey(key)) {
					continue;
				}
			}

			// Unlike the other merge, this passes the holder's own mStrokesDeleted value and the
			// caller's dgGroupId and device size.
			addStroke(fieldStrokeHolder.mFieldId, fieldStrokeHolder.mRowId, fieldStrokeHolder.mDgId, fieldStrokeHolder.mEcDictionaryId, fieldStrokeHolder.mOrganId,
					fieldStrokeHolder.mStrokes, fieldStrokeHolder.mFieldRect, dgGroupId, offsetX, offsetY, fieldStrokeHolder.mStrokesDeleted, fieldStrokeHolder.mRecognizedFlag , deviceWidth, deviceHeight);
		}
	}

    public FieldStrokeHolder getRecognizedFieldStrokeHolder( int fieldID, String rowID ) {

        String fieldkey = PageHandler.makeKey(fieldID, rowID);
		// Reads the recognition map, which a merge may have replaced with the source page's map.
		return mFieldIdRecognizedTextMap.get(fieldkey);

	}

    public int getRecognizedFieldCount() {
        return mFieldIdRecognizedTextMap.size();
    }

	public boolean hasRecognizedRecently() {
		// Strictly greater-than: recognition at 2000 ms with the last word at 1500 ms gives true,
		// while equal times give false.
		return mRecognizedTimestamp > mLastStrokeTimestamp;
	}

	public void setRecognizedTimestamp( long timestamp ) {
		mRecognizedTimestamp = timestamp;
	}

	void addStroke(int fieldID, String rowID, String organID, String deviceID, int penColorMode, List<Stroke> strokes, RectF fieldRect, int dgGroupId, float offsetX, float offsetY, String deleted, boolean recognizedFlag, float deviceWidth, float deviceHeight) {}

}
