/*
 * install builds a TLS context around one shared instance of the trust manager below. It makes
 * that context's socket factory, along with an HttpsHostnameVerifier, the default for
 * HttpsURLConnection. Each instance looks up the platform manager when it is created, and its
 * checks go through checkChain before delegating.
 */
package com.cydavo.http;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Every check goes to the platform's default X509 trust manager. This class only adds guards that
 * reject when that manager or the chain is missing.
 */
public class SystemTrustManager implements X509TrustManager {

    private static TrustManager[] trustManagers;
    private static final X509Certificate[] noCertificates = new X509Certificate[0];

    // platform trust manager that performs the actual certificate validation
    private final X509TrustManager systemTrustManager = findSystemTrustManager();

    /**
     * installs the default hostname verifier and ssl socket factory for https connections
     */
    public static void install() {
        HttpsURLConnection.setDefaultHostnameVerifier(new HttpsHostnameVerifier());
        // The static array is created on the first call and reused, so repeated installs share one
        // trust manager instance.
        if (null == trustManagers) {
            trustManagers = new TrustManager[]{new SystemTrustManager()};
        }
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    }

    private static X509TrustManager findSystemTrustManager() {
        try {
            // Initialising the factory with a null KeyStore loads the platform's default trusted
            // CA store. The first X509 manager it returns is used, and null is returned when none
            // exists or the lookup throws.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void checkChain(X509Certificate[] chain) throws CertificateException {
        // A failed lookup makes every check throw rather than pass, since the delegate calls below
        // would otherwise hit null.
        if (systemTrustManager == null) {
            throw new CertificateException("No system trust manager available");
        }
        if (chain == null || chain.length == 0) {
            throw new CertificateException("Empty certificate chain");
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        checkChain(chain);
        systemTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Throws CertificateException for an empty or untrusted server chain, and the TLS
        // handshake then fails.
        checkChain(chain);
        systemTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns one shared empty array, so no issuer list is offered.
        return noCertificates;
    }
}
