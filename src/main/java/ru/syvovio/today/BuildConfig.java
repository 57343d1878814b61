package ru.syvovio.today;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.syvovio.today";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googlePlay";
  public static final int VERSION_CODE = 370;
  public static final String VERSION_NAME = "2.1.8";
  public static final String API_BASE_URL = "https://www.syvovio.ru/m/v12/";
  public static final String GOOGLE_SERVER_TOKEN = "YOUR_GOOGLE_SERVER_CLIENT_ID";
  public static final String USER_AGENT = "ru.syvovio.today_v2.1.8";
  public static final boolean adsYandexEnabled = true;
  public static final boolean adsGoogleEnabled = false;
  public static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
  public static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";
  public static final String YANDEX_API_KEY = "YOUR_YANDEX_API_KEY";
  public static final String YANDEX_INROLL_PAGE_ID = "YOUR_YANDEX_INROLL_PAGE_ID";
}
