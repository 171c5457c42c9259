/*
 * Holds one enterprise's rights for a user as a list of code strings and a list of role ids, and
 * answers permission checks against those codes.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Collections;
import java.util.List;

public class UserEnterpriseRights {

    private int enterpriseId;
    private List<String> mffCodes;
    private List<Integer> userRoles;

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public List<String> getMffCodes() {
        return mffCodes;
    }

    public void setMffCodes(List<String> mffCodes) {
        this.mffCodes = mffCodes;
    }

    /**
     * Builds the code with MFFCodes.makeMff and finds it by binary search, so mffCodes must be
     * non-null and sorted in natural String order. If the list is unsorted, a code that is present
     * can be reported as missing.
     */
    public boolean isModuleFeatureFunctionAllowed(int moduleId, int featureId, int functionId) {
        boolean status;
        String mffString = MFFCodes.makeMff(moduleId, featureId, functionId);
        int pos = Collections.binarySearch(mffCodes, mffString);
        if(pos >= 0 && pos < mffCodes.size() && mffCodes.get(pos).equals(mffString)) {
            status = true;
        }
        else {
            status = false;
        }
        return status;
    }

    /**
     * Scans linearly, so the order of the codes does not matter, but mffCodes must be non-null.
     * The module id is zero-padded to two digits, so 5 becomes "05", and any code starting with
     * that prefix grants the module.
     */
    public boolean isModuleAllowed(int moduleId) {
        String matchString = String.format("%02d", moduleId);
        for(String mff : mffCodes) {
            if(mff.startsWith(matchString)) {
                return true;
            }
        }
        return false;
    }

    public List<Integer> getUserRoles() {
        return userRoles;
    }

    public void setUserRoles(List<Integer> userRoles) {
        this.userRoles = userRoles;
    }
}
