/*
 * Contract for turning a SmartPenEvent, plus the device id, type id and x and y dpi, into a
 * String, given a Context and a file name.
 */
package in.zalsavio.smartpen.base;

import android.content.Context;

public interface SmartPenEncoder {

    String encode(Context context, String fileName,
                  String deviceId,
                  int deviceTypeId,
                  float deviceXdpi,
                  float deviceYdpi,
                  SmartPenEvent event);
}
