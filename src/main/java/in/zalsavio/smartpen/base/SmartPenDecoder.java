/*
 * Contract pairing a decode step, given a Context and a file name, with a getter for the resulting
 * SmartPenEvent.
 */
package in.zalsavio.smartpen.base;

import android.content.Context;

public interface SmartPenDecoder {

    void decode(Context context, String fileName);
    SmartPenEvent getSmartPenEvent();
}
