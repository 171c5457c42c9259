package in.zalsavio.videocon.uicommon;

import android.content.Intent;

/**
 * An activity result held until the fragment that received it is resumed and can handle it.
 */
class LastActivityResult {
    final int requestCode;
    final int resultCode;
    final Intent data;

    LastActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
