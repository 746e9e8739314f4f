package com.telvatra.utils.exception;

/**
 * Maps each error to a resource bundle key. The key string becomes the exception's detail message
 * and is also used for the localized lookup, so changing it changes both.
 */
public enum CryptoExceptionKeyHolder {
    MESSAGE_ID_FACTORY_NOT_INITIALIZED("exception.CryptoException.factory.not.initialized"),
    MESSAGE_ID_NO_SUCH_PROVIDER("exception.CryptoException.no.such.provider"),
    /**
     * Lookups use the key string, not the constant name, so the two may differ as they do here.
     */
    MESSAGE_ID_APACHED_SIGNATURE_ERROR("exception.CryptoException.apache.signature.error"),
    /** Key store general error. */
    MESSAGE_ID_KEY_STORE("exception.CryptoException.key.store"),
    MESSAGE_ID_GENERAL_ERROR("exception.CryptoException.general.error"),
    /** No such algorithm general error. */
    MESSAGE_ID_NO_SUCH_ALGORITHM("exception.CryptoException.no.such.algorithm"),
    /** Message to throw when processing of request is not supported by the algorithm. */
    MESSAGE_ID_NOTSUPPORTED_ALGORITHM("exception.CryptoException.common.notsupported.algorithm"),
    /** LDAP request processing error. */
    MESSAGE_ID_LDAP_REQUEST("exception.CryptoException.ldap.request"),

    /** Invalid certificate. */
    MESSAGE_ID_CERTIFICATE("exception.CryptoException.certificate"),
    /** Failed to get specified signature certificate from the key store. */
    MESSAGE_ID_DEFAULT_SIGN_CERT_NOT_SET("exception.CryptoException.default.sign.certificate.not.set"),
    /** Failed to get specified private key from the keystore. */
    MESSAGE_ID_DEFAULT_SIGN_KEY_NOT_SET("exception.CryptoException.default.sign.key.not.set"),
    /** Invalid signature. */
    MESSAGE_ID_SIGNATURE("exception.CryptoException.signature"),
    /** Invalid XmlDsig signature. */
    MESSAGE_ID_XML_SIGNATURE("exception.CryptoException.xml.signature"),
    MESSAGE_ID_SERVER_KEYSTORE("exception.CryptoException.server.keystore"),
    MESSAGE_ID_CERT_ALREADY_REVOKED("exception.CryptoException.cert.already.revoked"),

    MESSAGE_ID_VERIFICATION_FAILED("exception.CryptoException.verification.failed"),
    MESSAGE_ID_REVOCATION_REQ_FAILED("exception.CryptoException.revocation.req.failed"),
    /** TC CA configuration */
    MESSAGE_ID_TCCA_CONFIG("exception.CryptoException.tcca.config"),
    /** Key store exception. */
    MESSAGE_ID_STORE_PASSWORD("exception.CryptoException.store.password"),
    /** Key store exception. */
    MESSAGE_ID_STORE_WRONG_PASSWORD("exception.CryptoException.store.wrong.password"),
    /** Certificate Checking error. */
    MESSAGE_ID_CERTIFICATE_CHECKING("exception.CryptoException.certificate.checking"),
    /** MGD export. */
    MESSAGE_ID_MGD_EXPORT("exception.CryptoException.mgd.export"),
    /** Bin storage version. */
    MESSAGE_ID_BIN_STORAGE("exception.CryptoException.bin.storage.version"),

    MESSAGE_ID_OCSP_REQUEST("exception.CryptoException.ocsp.request"),
    /** MGD import. */
    MESSAGE_ID_MGD_IMPORT("exception.CryptoException.mgd.import"),
    /** MGD read. */
    MESSAGE_ID_MGD_READ("exception.CryptoException.mgd.keystoreread"),
    /** X509 cert read from file. */
    MESSAGE_ID_X509_CERT_READ("exception.CryptoException.X509Certificate.read"),
    /** X509 cert file not found. */
    MESSAGE_ID_X509_CERT_FILE_NOT_FOUND(
            "exception.CryptoException.X509Certificate.filenotfound"),
    /** CRL read from file. */
    MESSAGE_ID_CRL_READ("exception.CryptoException.CRL.read"),
    MESSAGE_ID_CRL_DUMP("exception.CryptoException.CRL.dump"),
    /** CRL update from URL. */
    MESSAGE_ID_CRL_UPDATE_FROM_URL("exception.CryptoException.CRL.update.from.url"),
    /** CertificateFactory error. */
    MESSAGE_ID_CERT_FACTORY_CREATE("exception.CryptoException.CertificateFactory.create"),

    /** XML public key error. */
    MESSAGE_ID_XML_PUBLIC_KEY_ERROR("exception.CryptoException.xml.public.error"),
    /**
     * XmlUtils.xmlToByteArray raises this with the cause's message as its one argument.
     */
    MESSAGE_ID_XML_SERIALIZATION_ERROR("exception.CryptoException.xml.serialization.error"),
    /**
     * XmlUtils.readXml raises this with the cause's message as its one argument, including for
     * null input.
     */
    MESSAGE_ID_XML_DESERIALIZATION_ERROR("exception.CryptoException.xml.deserialization.error"),
    MESSAGE_ID_CERTIFICATE_UNTRUSTED_ROOT(
            "exception.CryptoException.certificate.untrusted.root"),
    /** Certificate validity period error. */
    MESSAGE_ID_CERTIFICATE_VALIDITY_PERIOD(
            "exception.CryptoException.certificate.validity.period"),

    /** Invalid key. */
    MESSAGE_ID_INVALID_KEY("exception.CryptoException.invalid.key"),
    MESSAGE_ID_CERT_POLICY_VERIFY("exception.CryptoException.certificate.policy.verify"),

    /** CRL verification error. */
    MESSAGE_ID_CRL_VERIFY("exception.CryptoException.CRL.verify"),

    /** CRL is not actual yet. */
    MESSAGE_SEC_CRL_NOT_ACTUAL_YET("exception.CryptoException.CRL.not.actual.yet"),
    /** CRL validity expires. */
    MESSAGE_SEC_CRL_VALIDITY_EXPIRES("exception.CryptoException.CRL.not.validity.expires"),
    /** CRL not found. */
    MESSAGE_SEC_CRL_NOT_FOUND("exception.CryptoException.CRL.not.found"),

    /** Unknown CA. */
    MESSAGE_ID_UNKNOWN_CA_SUBJECT("exception.CryptoException.unknown.ca.subject"),
    /** XMLDSig signature creation error. */
    MESSAGE_SEC_XMLDSIG_SIGN_CREATE_ERROR("exception.CryptoException.xmldsig.sign.create.error"),
    /** Certificate CheckingValidity. */
    MESSAGE_ID_CERTIFICATE_CHECKING_VALIDITY("exception.CryptoException.certificate.checking.validity"),
    /** wrong certificate key usage, must be used only for signing! */
    MESSAGE_ID_WRONG_KEY_USAGE_SIGNATURE("exception.CryptoException.wrong.key.usage.signature"),
    /** wrong certificate key usage, must not be used for signing! */
    MESSAGE_ID_WRONG_KEY_USAGE_SSL("exception.CryptoException.wrong.key.usage.ssl"),
    /** Common key store read. */
    MESSAGE_SEC_COMMON_KEY_STORE_READ("exception.CryptoException.common.keystore.read"),
    MESSAGE_SEC_COMMON_KEY_STORE_UNRECOVERABLE_KEY("exception.CryptoException.common.keystore.unrecoverable.key"),
    MESSAGE_SEC_SIGN_PKCS7("exception.CryptoException.sign.pkcs7"),
    MESSAGE_SEC_FAILED_CREATE_CERT_FROM_FILE("exception.CryptoException.failed.create.certificate.from.file"),
    /** Failed to add certificate to cert store */
    MESSAGE_ID_SIG_VERIFY_PKCS_CERT_STORE("exception.CryptoException.signature.verify.pkcs7.certstore"),
    /** Invalid signature, certificate expired */
    MESSAGE_ID_SIG_VERIFY_PKCS_CERT_EXPIRED("exception.CryptoException.signature.verify.pkcs7.certificate.expired"),
    /** Invalid signature, certificate not yet valid */
    MESSAGE_ID_SIG_VERIFY_PKCS_CERT_NOT_YET_VALID("exception.CryptoException.signature.verify.pkcs7.certificate.not.yet.valid"),
    /** Error of signature verification check */
    MESSAGE_ID_SIG_VERIFY_PKCS("exception.CryptoException.signature.verify.pkcs7"),
    /** Error to recreate certificate from byte array */
    MESSAGE_SEC_FAILED_RECREATE_CERT("exception.CryptoException.failed.recreate.certificate"),
    /** Error of data signature verification check */
    MESSAGE_SEC_SIG_VERIFY_PKCS_STREAM("exception.CryptoException.signature.verify.pkcs7.stream"),
    /** Error signature is not valid */
    MESSAGE_SEC_SIG_VERIFY_PKCS_STREAM_SIG_NOT_VALID("exception.CryptoException.signature.verify.pkcs7.stream.signature.not.valid"),
    MESSAGE_SEC_SIGNER_CERTIFICATE_NOT_VALID(
            "exception.CryptoException.certificate.checking.notvalid.common"),
    /** Certificate CheckingValidity for NCA RSA key. */
    MESSAGE_SEC_SSL_NCA_RSA_KEY_EXPIRED("exception.CryptoException.ssl.nca.rsa.key.expired"),
    /** Absent NCA RSA key. */
    MESSAGE_SEC_SSL_RSA_KEY_ABSENT("exception.CryptoException.ssl.rsa.key.absent"),
    MESSAGE_SEC_KEYSTORE_MISMATCH_TO_TAXPAYER_TYPE(
            "exception.CryptoException.keystore.mismatch.to.taxpayer.type"),
    /** KeyStore not found */
    MESSAGE_ID_KEY_STORE_NOT_FOUND("exception.CryptoException.key.store.notfound"),
    MESSAGE_ID_SECURITY_CONF("exception.CryptoException.security.config"),
    MESSAGE_ID_SECURITY_LDAP_DELEGATE("exception.CryptoException.security.ldap.delegate"),
    /** new cert request already exists. */
    MESSAGE_ID_NEW_CERT_REQ_ALREADY_EXISTS(
            "exception.CryptoException.new.cert.req.already.exists"),
    /** new cert request not found. */
    MESSAGE_ID_NEW_CERT_REQ_NOT_FOUND("exception.CryptoException.new.cert.req.not.found"),
    MESSAGE_ID_HTTP_CONNECTION_ERROR("exception.CryptoException.http.connection.error"),
    MESSAGE_ID_URL_ERROR("exception.CryptoException.url.error"),
    MESSAGE_ID_HTTP_NOT_OK_RESPONSE(
            "exception.CryptoException.http.not.ok.response"),
    MESSAGE_ID_NO_NCA_CRL_URL_GOST_CONFIG(
            "exception.CryptoException.NCA.CRL.URL.GOST.config.not.found"),
    MESSAGE_ID_NO_NCA_CRL_URL_RSA_CONFIG(
            "exception.CryptoException.NCA.CRL.URL.RSA.config.not.found"),
    MESSAGE_ID_KEY_STORE_CLOSE("exception.CryptoException.key.store.close"),
    MESSAGE_SEC_PATH_OR_PASSWORD_TO_KEY_NOT_SET(
            "exception.CryptoException.path.or.password.to.key.container.not.set"),
    MESSAGE_SEC_FAILED_TO_LOAD_CLIENT_KEY_FOR_SIGN(
            "exception.CryptoException.failed.load.client.key.for.sign"),
    MESSAGE_SEC_CERT_ISSUER_MISMATCH(
            "exception.CryptoException.certificate.issuer.mismatch"),
    /**
     * The three-day period exists only in the key text and nothing here computes it. A different
     * period needs its own constant and bundle entry.
     */
    MESSAGE_ID_CERTIFICATE_RSA_CHECKING_VALIDITY_EXPIRES_SOON_3D(
            "exception.CryptoException.certificate.rsa.checking.validity.expires.soon.3days"),
    MESSAGE_SEC_CERT_ALG_MISMATCH(
            "exception.CryptoException.certificate.algorithm.mismatch"),
    MESSAGE_ID_CERTIFICATE_CHECKING_VALIDITY_EXPIRES_SOON_3D(
            "exception.CryptoException.certificate.checking.validity.expires.soon.3days"),
    /**
     * Certificate is not root.
     */
    MESSAGE_SEC_CERT_IS_NOT_ROOT("exception.CryptoException.certificate.is.not.root"),
    /**
     * The one-month period likewise exists only in the key text.
     */
    MESSAGE_ID_CERTIFICATE_CHECKING_VALIDITY_EXPIRES_SOON_1M(
            "exception.CryptoException.certificate.checking.validity.expires.soon.1month"),
    /**
     * Cannot parse extension.
     */
    MESSAGE_SEC_X509CERT_EXT_PARSE("exception.CryptoException.certificate.extension.parse"),
    /** Unknown CA. */
    MESSAGE_SEC_UNKNOWN_CA("exception.CryptoException.unknown.ca"),
    MESSAGE_SEC_FAILED_TO_LOAD_SERVER_KEY_FOR_SIGNATURE("exception.CryptoException.failed.load.server.key.for.signature"),
    /** KeyStore entry not found */
    MESSAGE_SEC_KEY_NOT_FOUND("exception.CryptoException.key.not.found"),
    MESSAGE_ID_CERTIFICATE_GENERATION_ERROR("exception.CryptoException.certificate.generation.error"),
    MESSAGE_ID_MOZILLA_ERROR("exception.CryptoException.mozilla.error"),
    MESSAGE_ID_JAVA_REFLECTION_ERROR("exception.CryptoException.java.reflection.error"),
    MESSAGE_ID_UNKNOWN_TOKEN_TYPE_ERROR("exception.CryptoException.unknown.token.type.error"),
    MESSAGE_ID_TOKENS_ARE_NOT_UNAVAILABLE_ERROR("exception.CryptoException.tokens.are.not.available.error"),
    /**
     * The comma before the semicolon is legal Java, so a new constant can be added after this one
     * without editing this line.
     */
    MESSAGE_ID_KZIDCARD_INCORRECT_PERSONALINFO_ERROR("exception.CryptoException.kzidcard.incorrect.personal.info.error"),;

    private String key;

    /**
     * Enum constructors are implicitly private, so the listed constants are the only instances.
     */
    CryptoExceptionKeyHolder(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
