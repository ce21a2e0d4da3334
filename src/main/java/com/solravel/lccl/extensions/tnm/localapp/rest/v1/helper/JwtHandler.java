/*
 * Issues and checks RS256-signed JWTs using the key pair from the charge point's TLS key store.
 * getAccessToken exchanges a signed auth token that carries an identity_ role for an access token
 * whose subject is the client id. verifyAccessToken maps such an access token back to a role, or
 * to "unknown". Both use the algorithm and verifier built in the constructor, and both refuse
 * (with null or "unknown") when no key pair was found. The operator issued-at time is kept in a
 * field and mirrored to config, so only the newest operator token passes verification.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.helper;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTVerifier;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.tls.TLSManager;

import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Date;

import org.apache.commons.codec.binary.Base64;

public class JwtHandler {

    private ChargePointServer server = null;


    private Certificate certificate  = null;

    private RSAPublicKey publicKey   = null;

    private RSAPrivateKey privateKey = null;

    Algorithm algorithm           = null;

    JWTVerifier signVerifier = null;

    /**
     * Milliseconds. Loaded from config in the constructor and replaced each time an operator token
     * is issued; verifyAccessToken compares it at second precision.
     */
    long lastIatOfGivenOperatorToken = -1;
    /**
     * Constructor. Initialising retrieval of private and public key from certificate store.
     */
    public JwtHandler(ChargePointServer server) {
        this.server = server;

        // retrieve private key and certificate
        TLSManager tlsManager = server.getTlsManager();
        this.privateKey       = (RSAPrivateKey) tlsManager.getPrivateKeyFromKeyStore();
        this.certificate      = tlsManager.getCertificateFromKeyStore();
        // The public key comes from the certificate, so without a certificate no algorithm is
        // built and both token methods refuse.
        if (certificate != null) publicKey = (RSAPublicKey)certificate.getPublicKey();

        if ((privateKey != null) && (publicKey != null)) {
            // construct algorithm and verifier based on JWT library
            algorithm = Algorithm.RSA256(publicKey, privateKey);
            // The library's issued-at check is turned off; verifyAccessToken applies its own iat
            // rule for each role instead.
            signVerifier = JWT.require(algorithm)
                    .ignoreIssuedAt()
                    .build();

        }

        // retrieve last token signing time for operator token to build validity window
        lastIatOfGivenOperatorToken = server.getConfigProfileSettings().getTnmLocalappJwtOperatorLastiat();
    }


    public String getCertificateAsPem()
    {
        try {
            // Wraps the Base64 body into 64-character lines, the width PEM uses.
            Base64 encoder = new Base64(64);
            String cert_begin = "-----BEGIN CERTIFICATE-----\n";
            String end_cert = "-----END CERTIFICATE-----";

            byte[] derCert = certificate.getEncoded();
            String pemCertPre = new String(encoder.encode(derCert));
            String pemCert = cert_begin + pemCertPre + end_cert;

            return pemCert;
        } catch (CertificateEncodingException e) {

            // An encoding failure yields null rather than an exception.
            return null;
        }
    }

    /**
     * Construct the JWT based on the given token and the clientId
     * @param authToken
     * @param clientId
     * @return
     */
    public String getAccessToken(String authToken, String clientId) throws IOException, JWTVerificationException {
        // Without a key pair nothing can be signed, so callers get null.
        if (algorithm == null) return null;

        DecodedJWT jwt = null;

        // An invalid signature or claim throws JWTVerificationException, which is not caught here
        // and reaches the caller.
        jwt = signVerifier.verify(authToken);

        // Only tokens without an issuer are accepted as auth tokens; a token with an issuer falls
        // through to null.
        if (jwt.getIssuer() == null) {
            String roleClaim = jwt.getClaim("role").asString();
            // The role claim must start with identity_, and the rest becomes the access-token
            // role; for example, identity_installer gives installer, while a bare installer
            // returns null.
            if (roleClaim.matches("^identity_(.*)")) {
                // correct role was provided, build token
                String givenClaim = roleClaim.substring("identity_".length());
                Date now = server.getClock().getCurrentDate();
                // Issuing an operator token stores its time both here and in config, so any
                // earlier operator token stops verifying, even after the handler is rebuilt from
                // config.
                if (givenClaim.equals("operator"))
                {
                    // special treatment to generate now sticky JWT for operator only
                    lastIatOfGivenOperatorToken = now.getTime();
                    server.getConfigProfileSettings().setTnmLocalappJwtOperatorLastiat(lastIatOfGivenOperatorToken);
                }
                // The subject is the caller's clientId, which verifyAccessToken later requires to
                // equal the request's id.
                return JWT.create()
                        .withIssuedAt(now)
                        .withSubject(clientId)
                        .withClaim("role",givenClaim)
                        .sign(algorithm);

            }
        }

        // error calling login api because issuer or role not set correctly on auth token
        return null;
    }

    public String verifyAccessToken(String accessToken, String Uuid)
    {

        // Without a key pair every access token maps to the public role.
        if (algorithm == null) return "unknown";

        try {
            DecodedJWT jwt = signVerifier.verify(accessToken);
            // A token issued for another client id, or with no subject, falls through to unknown.
            if ((jwt.getSubject() != null) && (jwt.getSubject().equals(Uuid))) {
                String role = jwt.getClaim("role").asString();
                if (role.equals("operator"))
                {
                    // Compares whole seconds, because the JWT iat is held in seconds while lastIat
                    // is in milliseconds; for example, lastIat 1700000000123 and iat 1700000000
                    // both give 1700000000.
                    if ((jwt.getIssuedAt() != null) && (jwt.getIssuedAt().getTime()/1000) == (lastIatOfGivenOperatorToken/1000))
                        return role;
                }
                else if (role.equals("installer"))
                {
                    // Installer tokens expire by age. With 3600 valid seconds, iat 1000 s and now
                    // 4700 s give 3700 > 3600, so the result is unknown; an age of exactly 3600
                    // still passes.
                    long installerTokenValidTimeSeconds = server.getConfigProfileSettings().getTnmLocalappJwtInstallerIatValidSeconds();
                    long now = server.getClock().getCurrentDate().getTime();
                    now = now/1000;
                    if ( (now-jwt.getIssuedAt().getTime()/1000) > installerTokenValidTimeSeconds)
                    {
                        return "unknown";
                    }
                    return role;
                }
            }

        } catch (JWTVerificationException ex) {

        }
        // Reached by failed verification, an unmatched subject, an operator token that is not the
        // newest, and any role other than operator or installer.
        return "unknown";
    }
}
