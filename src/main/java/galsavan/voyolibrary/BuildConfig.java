package galsavan.voyolibrary;

/**
 * Build constants of the library. The Gradle build that generated this class is not used here, so
 * the build time is written in.
 */
public final class BuildConfig {
    public static final java.util.Date BUILD_TIME = new java.util.Date(1767225600000L);
}
