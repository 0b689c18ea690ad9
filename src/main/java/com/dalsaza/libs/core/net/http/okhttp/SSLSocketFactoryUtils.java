/*
 * Supplies the TLS socket factory, trust manager and hostname verifier for OkhttpProvidede's HTTPS
 * client. The single instance, made on the first getInstance call, reads five X.509 certificates
 * from the app's assets. Its trust manager accepts a server only if the server's own certificate
 * equals one of them, while the fifth is more than 15 days from expiry. After that point it defers
 * to the platform's default trust store. Hostnames go to the platform's default verifier.
 */
package com.dalsaza.libs.core.net.http.okhttp;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLSocketFactoryUtils {

    private SSLSocketFactory mSslSocketFactory;

    private MyTrustManager mTrustManager;

    private static Context mContext;
    private SSLContext sslContext;

    /**
     * 过期时间容差，15天
     */
    private final static int TOLERANT_TIME = 15 * 24 * 60 * 60 * 1000;

    private static String CERTIFICATE_NAME = "huijiayou2020_ssl.cer";
    private static String CERTIFICATE_NAME2 = "huijiayou2021_ssl.cer";
    private static String CERTIFICATE_NAME3 = "huijiayou2022_ssl.cer";
    private static String CERTIFICATE_NAME4 = "huijiayou2023_ssl.cer";
    private static String CERTIFICATE_NAME5 = "huijiayou2024_ssl.cer";

    private X509Certificate x509Certificate;
    private X509Certificate x509Certificate2;
    private X509Certificate x509Certificate3;
    private X509Certificate x509Certificate4;
    private X509Certificate x509Certificate5;
    private static final String HOST_NAME = "api.shop.example";
    /**
     * 系统默认的 HostName 校验
     */
    private final HostnameVerifier hostnameVerifier =  new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Fetched on each verify, so a default verifier replaced through
            // HttpsURLConnection.setDefaultHostnameVerifier is picked up.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };



    /**
     * Any of the five may be null when readCert could not open or parse its asset.
     */
    static final class MyTrustManager implements X509TrustManager {

        X509Certificate cert, cert2, cert3, cert4, cert5;

        MyTrustManager(X509Certificate cert, X509Certificate cert2,
                       X509Certificate cert3, X509Certificate cert4
                ,X509Certificate cert5) {
            this.cert = cert;
            this.cert2 = cert2;
            this.cert3 = cert3;
            this.cert4 = cert4;
            this.cert5 = cert5;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        /**
         * Only chain[0], the server's own certificate, is compared, with Certificate.equals on the
         * encoded form, and only cert5's expiry date chooses the mode.
         */
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
        {
            //最新证书距过期超过容差时间时，服务端证书须是内置证书之一
            if (cert5.getNotAfter().getTime() - TOLERANT_TIME > System.currentTimeMillis()){
                // Example: TOLERANT_TIME is 15 × 86,400,000 = 1,296,000,000 ms; if cert5 expires
                // at T, pinning holds while now < T − 1,296,000,000. As an int, the tolerance
                // overflows above about 24.8 days.
                if (chain[0].equals(cert)) {
                    return;
                }else if (chain[0].equals(cert2)){
                    return;
                }else if (chain[0].equals(cert3)){
                    return;
                }else if (chain[0].equals(cert4)){
                    return;
                }else if (chain[0].equals(cert5)){
                    return;
                }else {
                    throw new CertificateException("checkServerTrusted No trusted server cert found!");
                }
            }else {
                //过期的时候改用系统默认的证书校验
                defaultTrustManager().checkServerTrusted(chain, authType);
            }


        }

        /**
         * 系统默认的证书校验
         */
        private static X509TrustManager defaultTrustManager() throws CertificateException {
            try {
                // A new factory is built on every fallback call; a null KeyStore means the
                // platform's installed CA certificates, and security errors become
                // CertificateException.
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            throw new CertificateException("No default X509TrustManager found!");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

    }

    /**
     * Private, so getInstance is the only way to build one.
     */
    private SSLSocketFactoryUtils() {
        initSslSocketFactory();
    }

    /**
     * Missing certificates do not fail here, since readCert returns null; any thrown error is
     * printed and leaves the factory and trust manager null for the getters.
     */
    private void initSslSocketFactory() {
        try {
            sslContext = SSLContext.getInstance("TLS");
            x509Certificate = readCert(mContext, CERTIFICATE_NAME);
            x509Certificate2 = readCert(mContext, CERTIFICATE_NAME2);
            x509Certificate3 = readCert(mContext, CERTIFICATE_NAME3);
            x509Certificate4 = readCert(mContext, CERTIFICATE_NAME4);
            x509Certificate5 = readCert(mContext, CERTIFICATE_NAME5);
            mTrustManager = new MyTrustManager(x509Certificate, x509Certificate2,
                    x509Certificate3, x509Certificate4, x509Certificate5);
            // No key managers, so no client certificate is offered; the custom trust manager is
            // the only one.
            sslContext.init(null, new TrustManager[]{mTrustManager}, new SecureRandom());
            mSslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static SSLSocketFactoryUtils instance = null;

    /**
     * mContext is replaced on every call but read only by the constructor, so certificates come
     * from the first caller's context.
     */
    public static SSLSocketFactoryUtils getInstance(Context context) {
        mContext = context;
        if (instance == null)
            instance = new SSLSocketFactoryUtils();
        return instance;
    }

    private static X509Certificate readCert(Context context, String certName) {
        // Returns null when the asset cannot be opened or parsed; the stream is closed in finally
        // and close errors are ignored.
        X509Certificate x509Certificate = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(certName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // generateCertificate reads a single certificate from the stream.
            x509Certificate = (X509Certificate) certificateFactory.generateCertificate(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Throwable ignored) {
            }
        }
        return x509Certificate;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public SSLSocketFactory getmSslSocketFactory() {
        return mSslSocketFactory;
    }


    public MyTrustManager getmTrustManager() {
        return mTrustManager;
    }
}
