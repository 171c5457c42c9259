/*
 * Turns JIIX recognition text into plain objects with Gson: a Result holding a list of Word
 * entries, each with a label, candidates, an optional reflow label and a bounding box. Result can
 * find the first word whose box overlaps a given rectangle and remove a word by value equality.
 */
package in.zalsavio.handwriting.recognition.base;

import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class JiixDefinitions {
	static final String TAG = "JiixDefinitions";

	public static class Result {
		public List<Word> words;

		public Word hitTestWord(RectF sourceRect) {
			if (words == null) {
				return null;
			}
			for (Word word : words) {
				if (word == null) {
					continue;
				}
				if (word.hitTest(sourceRect)) {
					// Returns the first overlapping word in list order, not the one with the
					// largest overlap.
					return word;
				}
			}
			return null;
		}

		public void removeWord(Word word) {
			if (words == null) {
				return;
			}
			// List.remove uses Word.equals, so this drops the first word equal in content, even if
			// it is a different object.
			words.remove(word);
		}
	}

	public static class Word {
		static final String BOUNDING_BOX_FIELDNAME = "bounding-box";

		@SerializedName("label")
		public String label;

		@SerializedName("candidates")
		public String[] candidates;

		@SerializedName(BOUNDING_BOX_FIELDNAME)
		public BoundingBox boundingBox;

		@SerializedName("reflow-label")
		public String reflowlabel;

		public String getLabel() {
			return this.label;
		}

		public String getReflowLabel() {
			// Falls back to the plain label when the reflow label is missing.
			return (this.reflowlabel == null ? this.label : this.reflowlabel);
		}

		public boolean hitTest(RectF sourceRect) {
			if (this.boundingBox == null) {
				return false;
			}
			float right = this.boundingBox.x + this.boundingBox.width;
			float bottom = this.boundingBox.y + this.boundingBox.height;
			// A box at x=10, y=20, width=5, height=4 becomes the edges 10, 20, 15, 24;
			// RectF.intersects compares strictly, so a rectangle that only touches an edge misses.
			return sourceRect.intersects(this.boundingBox.x, this.boundingBox.y, right, bottom);
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof Word)) {
				return false;
			}
			Word w = (Word) obj;
			return TextUtils.equals(this.label, w.label) && Arrays.equals(this.candidates, w.candidates) &&
					BoundingBox.equals(this.boundingBox, w.boundingBox) && TextUtils.equals(this.reflowlabel, w.reflowlabel);
		}

		public void copy(Word src) {
			this.label = src.label;
			// The array and box are shared, not duplicated, so later edits to them show in both
			// words.
			this.candidates = src.candidates;
			this.boundingBox = src.boundingBox;
			this.reflowlabel = src.reflowlabel;
		}
	}

	public static class BoundingBox {
		@SerializedName("x")
		public float x;

		@SerializedName("y")
		public float y;

		@SerializedName("width")
		public float width;

		@SerializedName("height")
		public float height;

		public static boolean equals(BoundingBox b1, BoundingBox b2) {
			if (b1 == b2) {
				return true;
			}
			if (b1 == null || b2 == null) {
				return false;
			}
			return b1.x == b2.x && b1.y == b2.y && b1.width == b2.width && b1.height == b2.height;
		}
	}

	static public class Padding {
		public float left;
		public float right;
	}

	/**
	 * Any parse error is logged and swallowed; callers get null instead of an exception.
	 */
	public static Result parse(String jiixText) {
		try {
			Gson gson = new Gson();
			return gson.fromJson(jiixText, Result.class);
		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage());
			ex.printStackTrace();
		}
		return null;
	}
}
