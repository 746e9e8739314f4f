/*
 * Keeps the application's locale constants and stores the current locale only as the JVM default,
 * which getLocale reads back, so whichever setter ran last decides the fallback locale used by
 * BundleHelper. It also turns CryptoExceptionKeyHolder enum constants into marker-prefixed strings
 * made of the class name and the constant name, and turns them back via Class.forName and
 * Enum.valueOf.
 */
package com.telvatra.utils.localization;

import com.telvatra.log.Logger;
import com.telvatra.utils.exception.CryptoExceptionKeyHolder;

import java.util.Locale;

public final class LocaleUtil {

    private static final Logger LOG = Logger.getLogger(LocaleUtil.class);

    private static DefaultLocaleInterceptor interceptor;

    public static final String KEY_HOLDER_MARKER = "\u00A4\u2021";

    public static final Locale UNDEFINED_LOCALE = new Locale("", "");
    public static final Locale RUS_LOCALE = new Locale("ru", "RU");
    public static final Locale KAZ_LOCALE = new Locale("kk", "KZ");

    public static final Locale[] APPLICATION_LOCALES = new Locale[]{KAZ_LOCALE, RUS_LOCALE};


    private LocaleUtil() {

    }

    public static void setDefaultGUILocale() {
        Locale.setDefault(RUS_LOCALE);
    }

    /**
     * newInterceptor is dereferenced at once, so passing null throws NullPointerException; its
     * locale is applied only here and is not read again later.
     */
    public static void setDefaultLocaleInterceptor(DefaultLocaleInterceptor newInterceptor) {
        interceptor = newInterceptor;
        Locale.setDefault(interceptor.getLocale());
    }

    /**
     * Only this setter is synchronized, so it orders concurrent setLocale calls but not calls to
     * the other two setters.
     */
    public static synchronized void setLocale(Locale newLocale) {
        Locale.setDefault(newLocale);
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    public static boolean defaultLocaleIsKazakh() {
        return isKazakhLocale(getLocale());
    }

    public static boolean isKazakhLocale(Locale locale) {
        return KAZ_LOCALE.equals(locale);
    }

    public static String resourceKeyToString(CryptoExceptionKeyHolder key) {
        if (key != null) {
            // For example, constant X of enum a.b.K becomes the marker followed by "a.b.K.X"; a
            // constant with its own class body reports a nested class name, which
            // stringToResourceKey then resolves to null.
            return KEY_HOLDER_MARKER + key.getClass().getName() + '.' + key.name();
        } else {
            return null;
        }
    }

    public static CryptoExceptionKeyHolder stringToResourceKey(final String resourceKeyString) {
        if (resourceKeyString == null) {
            return null;
        } else if (!isResKeyStringRepresentation(resourceKeyString)) {
            throw new IllegalArgumentException("Illegal string representation for ResourceKeyHolder!");
        }

        String resKeyString = resourceKeyString.substring(KEY_HOLDER_MARKER.length());

        // A remainder of four characters or fewer gives null, and a longer one without a dot makes
        // substring(0, -1) throw StringIndexOutOfBoundsException.
        if (resKeyString != null && resKeyString.length() > 4) {
            Class resourceKeyClass;
            String resourceKeyName;

            int lastDotIndex;
            try {
                lastDotIndex = resKeyString.lastIndexOf('.');
                String resourceKeyClassName = resKeyString.substring(0, lastDotIndex);
                resourceKeyClass = Class.forName(resourceKeyClassName);
            } catch (ClassNotFoundException e) {
                LOG.error("Cannot find class for " + resKeyString);
                return null;
            }

            resourceKeyName = resKeyString.substring(lastDotIndex + 1);
            // Only enums assignable to CryptoExceptionKeyHolder convert, and an unknown constant
            // name makes Enum.valueOf throw IllegalArgumentException.
            if (resourceKeyClass.isEnum() && CryptoExceptionKeyHolder.class.isAssignableFrom(resourceKeyClass)) {
                return (CryptoExceptionKeyHolder) Enum.valueOf(resourceKeyClass, resourceKeyName);
            }
        }
        return null;
    }

    public static boolean isResKeyStringRepresentation(final String candidateResKeyString) {
        return candidateResKeyString != null && candidateResKeyString.startsWith(KEY_HOLDER_MARKER);
    }

    public interface DefaultLocaleInterceptor {
        public Locale getLocale();
    }
}
