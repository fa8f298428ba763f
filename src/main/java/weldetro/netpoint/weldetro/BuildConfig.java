package weldetro.netpoint.weldetro;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "sampleclinic.appvendor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sampleclinic";
  public static final int VERSION_CODE = 52;
  public static final String VERSION_NAME = "4.3.2";
  public static final String API_ENDPOINT_URL = "https://api.appvendor.example";
  public static final String API_ENDPOINT_PATH = "/api";
  public static final boolean ENABLE_PRIVACY_POLICY_OPTION = false;
  public static final int MAX_LOGGED_IN_PATIENTS = 64;
  public static final int MIN_STORAGE_VERSION_CODE = 47;
  public static final String ORTHOS_FILTER = "";
  public static final String PHOTOS_API_PATH = "api/weldetro/patient";
  public static final String WELDETRO_API_KEY = "YOUR_WELDETRO_API_KEY";
  public static final int ORTHO_CODE = 562347;
}
