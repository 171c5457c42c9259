/*
 * Wraps a list of LocalStorageCache entries in one object; it does not extend BaseResponse.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.LocalStorageCache;

import java.util.List;

public class LocalStorageCacheCollection {
    public List<LocalStorageCache> localStorageCache;
}
