/*
 * Gson wrapper reading the JSON key recognitionResult into a page result.
 */
package in.zalsavio.smartpen.recognition;

import com.google.gson.annotations.SerializedName;

public class FormRecognitionResultSection {
    @SerializedName("recognitionResult")
    PageRecognitionResult pageRecognitionResult;
}
