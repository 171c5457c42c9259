/*
 * Contract the host application supplies to pen code: a Context, the shared SmartPenCollection, a
 * scanner that can be swapped through its setter, permission requests routed through a Fragment
 * with a request code and listener, and a wake-up call.
 */
package in.zalsavio.smartpen.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

public interface SmartPenApp {

    Context getSmartPenContext();
    SmartPenCollection getSmartPenCollection();
    SmartPenScanner getSmartPenScanner();
    void setSmartPenScanner(SmartPenScanner scanner);

    void requestPermissions(Fragment fragment, int requestCode, int permissionsType, PermissionListener permissionListener);

    void wakeApp();

    String getPackage();
}
