package in.zalsavio.videocon;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "in.zalsavio.videocon";
  public static final String API_BASE_URL = "https://live.service.example/v1";
  public static final String BUILD_DATE = "Jun 27 2023";
  public static final String FLAVOR = "stable";
  public static final int VERSION_CODE = 60236;
  public static final String VERSION_NAME = "1.0.71";
  public static final String WS_URL = "wss://live.service.example:9443/v1/pubsub";
  public static final String NAME = "Live";
}
