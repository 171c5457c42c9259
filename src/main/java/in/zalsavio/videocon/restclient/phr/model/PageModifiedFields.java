/*
 * Pairs a page id with a map from field instance keys to stroke positions. Both stay null until
 * set.
 */
package in.zalsavio.videocon.restclient.phr.model;

import androidx.collection.SimpleArrayMap;

public class PageModifiedFields {
  // Maps a field instance key to its stroke position.
  private SimpleArrayMap<String, Integer> mMapFieldInstanceToStrokePos;
  private String mPageId;

  public String getPageId() {
    return mPageId;
  }

  public void setPageId(String mPageId) {
    this.mPageId = mPageId;
  }

  public SimpleArrayMap<String, Integer> getMapFieldInstanceToStrokePos() {
    return mMapFieldInstanceToStrokePos;
  }

  /**
   * Stores the caller's map itself, so the caller's later edits show up here.
   */
  public void setMapFieldInstanceToStrokePos(SimpleArrayMap<String, Integer> mMapFieldInstanceToStrokePos) {
    this.mMapFieldInstanceToStrokePos = mMapFieldInstanceToStrokePos;
  }
}
