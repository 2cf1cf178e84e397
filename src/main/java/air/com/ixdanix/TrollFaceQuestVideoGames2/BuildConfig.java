package air.com.ixdanix.TrollFaceQuestVideoGames2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "air.com.ixdanix.TrollFaceQuestVideoGames2";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 224001052;
  public static final String VERSION_NAME = "224.1.52";
}
