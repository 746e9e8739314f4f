package com.telvatra.utils.localization;

import com.telvatra.log.Logger;
import com.telvatra.utils.StringUtils;
import com.telvatra.utils.exception.CryptoException;
import com.telvatra.utils.exception.CryptoExceptionKeyHolder;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The bundle helper for retrieving the localized messages.
 *
 * The helper uses baseName as "i18n.exception"  to retrieve the appropriate bundle.
 */
public class BundleHelper {

    private static final Logger LOG = Logger.getLogger(BundleHelper.class);

    private static final String KEY_MISMATCH = "The given key doesnt exist in bundle key holder.";
    private static final String KEY_IS_NULL = "The given key is null!";
    private static final String HOLDER_NOT_FOUND = "The bundle holder for the given key has not been found.";

    /**
     * Путь к файлу локализированных ресурсов
     */
    private static String baseName = "i18n.exception";

    /**
     * Instance getter over a static field; every instance sees the same value.
     */
    public String getBaseName() {
        return baseName;
    }

    /**
     * A null locale falls back to the JVM default here. internalGetMessage instead uses
     * UNDEFINED_LOCALE. A missing message is replaced with the key string unless presenceCheck
     * throws.
     */
    public static String getMessageExtended(CryptoExceptionKeyHolder keyHolder,
                                            Locale locale,
                                            boolean presenceCheck, Object... params) throws CryptoException {
        if (keyHolder == null) {
            throw new CryptoException(KEY_IS_NULL);
        }

        // если локаль не задана, то используем дефолтную.
        Locale currentLocale = locale != null ? locale : LocaleUtil.getLocale();
        return internalGetMessage(keyHolder, currentLocale, presenceCheck, true, params);
    }

    /**
     * Retrieves the message for each of the given locales and joins them.
     * Replaces empty messages with the given key name.
     * @param key - ключ ресурса в файле локализации.
     * @param locales - массив, содержащий локалицации.
     * @param separator - разделитель, вставляемый между локализациями.
     * @param presenceCheck - указывает, необходимо ли проверять
     *                      наличие сообщений для указанных локелей.
     * @return сообщение.
     */
    public static String getMessageExtended(CryptoExceptionKeyHolder key,
                                            Locale[] locales,
                                            String separator,
                                            boolean presenceCheck,
                                            Object... params) throws CryptoException {

        StringBuilder builder = new StringBuilder();

        // The separator goes only between messages. An empty locales array yields "". For example,
        // two locales with " / " give "kkMsg / ruMsg".
        for (Locale locale: locales) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(getMessageExtended(key, locale, presenceCheck, params));
        }

        return builder.toString();
    }

    /**
     * Retrieves a concrete message for the given key holder without validation.
     *
     * @param keyHolder  the message key holder.
     * @param locale     the target locale.
     * @param presenceCheck  if true checks if the message exists for the given key.
     * @param replaceEmptyWithKey  if true replace missed message with the key string.
     * @param params     the message parameters for MessageFormat.
     * @return the retrieved message.
     * @throws com.telvatra.utils.exception.CryptoException
     */
    public static String internalGetMessage(CryptoExceptionKeyHolder keyHolder,
                                            Locale locale,
                                            boolean presenceCheck,
                                            boolean replaceEmptyWithKey,
                                            Object... params) throws CryptoException {
        if (keyHolder == null) {
            throw new CryptoException(KEY_IS_NULL);
        }

        boolean messageEmpty;
        String message = null;
        // A null locale maps to the empty locale, which resolves through the standard
        // ResourceBundle candidate lookup.
        Locale currentLocale = locale == null ? LocaleUtil.UNDEFINED_LOCALE : locale;

        try {
            message = ResourceBundle.getBundle(baseName, currentLocale,
                    BundleHelper.class.getClassLoader()).getString(keyHolder.getKey());
            messageEmpty = StringUtils.isEmptyString(message);
            // если параметры указаны и не являются пустыми, то подставим их
            // в полученное сообщение.
            if (!messageEmpty && params != null && params.length != 0) {
                // Key arguments become their own messages in the same locale; the caller's array
                // stays as it is.
                params = params.clone();
                for (int i = 0; i < params.length; i++) {
                    if (params[i] instanceof CryptoExceptionKeyHolder) {
                        params[i] = internalGetMessage((CryptoExceptionKeyHolder) params[i], currentLocale,
                                presenceCheck, replaceEmptyWithKey);
                    }
                }
                // escape doubles apostrophes so MessageFormat prints them literally. "can't open
                // {0}" becomes "can''t open {0}", then "can't open f.txt".
                message = MessageFormat.format(escape(message), params);
            }
        } catch (MissingResourceException e) {
            // Covers both a missing bundle and a missing key. Either case is handled like an empty
            // message.
            messageEmpty = true;
        }
        // если ошибка отсутствия ключа не установлено и сообщение не
        // получено, то просто заменим его ключом.
        if (messageEmpty) {
            // With presenceCheck false and replaceEmptyWithKey false, the result can be null or
            // "".
            if (presenceCheck) {
                throw new CryptoException(keyHolder);
            } else {
                if (replaceEmptyWithKey) {
                    message = keyHolder.getKey();
                }
                LOG.error("Message for key: " + keyHolder.getKey() + " is absent for locale "
                        + (locale != null ? locale.toString() : "null"));
            }
        }

        return message;
	}

    // replaces all ' with ''
	private static String escape(String string) {
		// A null string, or one with no apostrophe, is returned as the same instance.
		if (string != null && string.indexOf('\'') >= 0) {
			int n = string.length();
			StringBuilder sb = new StringBuilder(n);
			for (int i = 0; i < n; i++) {
				char ch = string.charAt(i);
				if (ch == '\'')
					sb.append('\'');
				sb.append(ch);
			}
			return sb.toString();
		} else
			return string;
	}

}
