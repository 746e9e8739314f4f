package com.telvatra.utils.exception;

import com.telvatra.utils.localization.BundleHelper;
import com.telvatra.utils.localization.LocaleUtil;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * Base exception class for the crypto.
 *
 */
public class CryptoException extends Exception {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = -2623222137254612011L;

    /**
     * Resource key.
     */
    private String resourceKeyName;

    /**
     * Arguments for message template.
     */
    private String[] modifiers;

    /**
     * Default constructor.
     */
    public CryptoException() {
        // With no key and no modifiers, getMessage returns null.
        super();
    }

    /**
     * Constructor specifying message and its arguments.
     * 
     * @param message
     *            detailed client exception info
     * @param modifiers
     *            message arguments
     */
    public CryptoException(final String message, final String... modifiers) {
        super(message);
        // The array is kept as passed, so later changes to it show up in the message.
        this.modifiers = modifiers;
    }

    /**
     * Specifies underlying reason cause of exception.
     * 
     * @param cause
     *            reason cause.
     */
    public CryptoException(final Throwable cause) {
        super(cause);
    }

    /**
     * Create exception specifying debug message, underlying cause and message modifiers.
     * 
     * @param cause
     *            underlying reason exception, typically caught in some libraries
     * @param modifiers
     *            modifiers to be inserted in message template
     * @param message
     *            technical exception information used for debug purposes
     */
    public CryptoException(final String message, final Throwable cause, final String... modifiers) {
        super(message, cause);
        this.modifiers = modifiers;
    }

    /**
     * Specify resource key.
     * 
     * @param message
     *            key to the message template
     * @param modifiers
     *            message arguments
     */
    public CryptoException(final CryptoExceptionKeyHolder message, final String... modifiers) {
        // The key string also becomes the detail message, so getDetailMessage returns the key
        // rather than text. A null key gives a null detail message.
        super(message != null ? message.getKey() : null);
        setResourceKey(message);
        this.modifiers = modifiers;
    }

    /**
     * Specify resource key and message args.
     * 
     * @param message
     *            key to message template
     * @param modifiers
     *            message arguments dependent on locale
     */
    public CryptoException(final CryptoExceptionKeyHolder message, final CryptoExceptionKeyHolder... modifiers) {
        super(message != null ? message.getKey() : null);
        setResourceKey(message);
        // Key arguments are stored in string form. stringModifiersToObjects turns them back into
        // keys when the message is built, so each argument can be localized too.
        resKeysToStrings(modifiers);
    }

    /**
     * Constructor specifying message.
     * 
     * @param message
     *            message template
     */
    public CryptoException(final String message) {
        super(message);
    }

    /**
     * Constructor specifying resource key.
     * 
     * @param message
     *            message template
     */
    public CryptoException(final CryptoExceptionKeyHolder message) {
        super(message != null ? message.getKey() : null);
        setResourceKey(message);
    }

    /**
     * Specify message template.
     * 
     * @param message
     *            message template
     * @param cause
     *            exception reason cause
     */
    public CryptoException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * Specify message template.
     * 
     * @param cause
     *            exception reason cause
     * @param message
     *            message template
     */
    public CryptoException(final CryptoExceptionKeyHolder message, final Throwable cause) {
        super(message != null ? message.getKey() : null, cause);
        setResourceKey(message);
    }

    /**
     * Specify message template.
     * 
     * @param cause
     *            exception reason cause
     * @param message
     *            message template
     * @param modifiers
     *            message arguments
     */
    public CryptoException(final CryptoExceptionKeyHolder message, final Throwable cause, final String... modifiers) {
        super(message != null ? message.getKey() : null, cause);
        setResourceKey(message);
        this.modifiers = modifiers;
    }

    /**
     * Specify message template.
     * 
     * @param cause
     *            exception reason cause
     * @param message
     *            message template
     * @param modifiers
     *            message arguments
     */
    public CryptoException(final CryptoExceptionKeyHolder message, final Throwable cause,
            final CryptoExceptionKeyHolder... modifiers) {
        super(message != null ? message.getKey() : null, cause);
        setResourceKey(message);
        resKeysToStrings(modifiers);
    }

    /**
     * Get arguments for message template.
     * 
     * @return an array of arguments for message template
     */
    public String[] getModifiers() {
        return modifiers;
    }

    /**
     * Set template arguments.
     * 
     * @param modifiers
     *            arguments for message template
     */
    public void setModifiers(final String... modifiers) {
        this.modifiers = modifiers;
    }

    /**
     * Set template arguments as resource keys.
     * 
     * @param modifiers
     *            arguments for message template
     */
    public void setModifiers(final CryptoExceptionKeyHolder... modifiers) {
        resKeysToStrings(modifiers);
    }

    /**
     * Set resource key.
     * 
     * @param key
     *            of the message template.
     */
    public void setResourceKey(final CryptoExceptionKeyHolder key) {
        // Stored as the string form from LocaleUtil. getResourceKey converts it back on every
        // call.
        resourceKeyName = LocaleUtil.resourceKeyToString(key);
    }

    /**
     * Return resource key.
     * 
     * @return key of the message template.
     */
    public CryptoExceptionKeyHolder getResourceKey() {
        return LocaleUtil.stringToResourceKey(resourceKeyName);
    }

    /**
     * @return debug information
     */
    public String getDetailMessage() {
        // Raw, unformatted detail text: the key string for key-based constructors, otherwise the
        // message passed in.
        return super.getMessage();
    }

    /**
     * @return exception localized message.
     */
    @Override
    public String getLocalizedMessage() {
        // Delegates to getMessage, so the two never differ.
        return getMessage();
    }

    /**
     * @return exception information intended for client and specific for current locale.
     */
    @Override
    public String getMessage() {
        // Passes no locale, which leaves the choice of locale to BundleHelper.
        return internalGetMessage(null, modifiers);
    }

    /**
     * @param locale
     *            that needs to be used
     *
     * @return exception information intended for client.
     */
    public String getMessageByLocale(final Locale locale) {
        return internalGetMessage(locale, modifiers);
    }

    /**
     * Gets message intended for client with modifiers different from the ones was specified via constructor or setter.
     * 
     * @param modifiers
     *            message arguments
     * @return localized exception message.
     */
    public String getLocalizedMessage(final Object... modifiers) {
        // These arguments replace the stored modifiers for this call only. The stored ones stay
        // unchanged.
        return internalGetMessage(null, modifiers);
    }

    /**
     * Resolve resource keys to objects.
     * 
     * @param modifiers
     *            message arguments
     */
    private Object[] stringModifiersToObjects(final Object[] modifiers) {
        // A null array stays null, so the call formats with no arguments.
        if (modifiers == null) {
            return null;
        }
        Object[] filteredObjects = new Object[modifiers.length];
        for (int i = 0; i < modifiers.length; i++) {
            // A null argument, or one whose toString is null, becomes an empty string, so the
            // message shows nothing rather than "null".
            final String value = modifiers[i] != null && modifiers[i].toString() != null ? modifiers[i].toString() : "";
            // A string in resource-key form is turned back into a key, which lets BundleHelper
            // localize it as an argument.
            if (LocaleUtil.isResKeyStringRepresentation(value)) {
                filteredObjects[i] = LocaleUtil.stringToResourceKey(value);
            } else {
                filteredObjects[i] = value;
            }
        }
        return filteredObjects;
    }

    /**
     * Change resource key message args to strings.
     * 
     * @param modifiers
     *            message args
     */
    private void resKeysToStrings(final CryptoExceptionKeyHolder[] modifiers) {
        if (modifiers == null) {
            // A null array also clears modifiers set earlier.
            this.modifiers = null;
            return;
        }

        this.modifiers = new String[modifiers.length];
        for (int i = 0; i < modifiers.length; i++) {
            this.modifiers[i] = LocaleUtil.resourceKeyToString(modifiers[i]);
        }
    }

    /**
     * Return client exception message formated via
     * {@link MessageFormat#format(java.lang.String, java.lang.Object...)} and specified resource keys.
     * 
     * @param locale
     *            specific locale
     * @param objects
     *            message modifiers
     * @return exception message to client
     */
    private String internalGetMessage(final Locale locale, final Object... objects) {

        // A set resource key always wins. The plain-message branch below is used only when there
        // is none.
        CryptoExceptionKeyHolder resourceKey = getResourceKey();
        if (resourceKey != null) {
            Object[] filteredObjects = stringModifiersToObjects(objects);
            try {
                return BundleHelper.getMessageExtended(resourceKey, locale, false, filteredObjects);
            } catch (CryptoException e) {
                // A failed lookup makes this method, and so getMessage, return null instead of
                // throwing.
                e.printStackTrace();
                return null;
            }
        } else {
            if (objects != null && super.getMessage() != null) {
                // The detail message is used as a MessageFormat pattern: "File {0} missing" with
                // "a.cer" gives "File a.cer missing". Single quotes in it act as escapes, and a
                // malformed pattern such as an unclosed brace throws IllegalArgumentException.
                return MessageFormat.format(super.getMessage(), objects);
            } else {
                return super.getMessage();
            }
        }
    }
}
