/*
 * Lists the deployment environments and maps each one to an endpoint string. The string comes from
 * a per-environment getter on a new Secrets instance, which receives the package name. Each call
 * builds its own Secrets, so nothing is cached between lookups.
 */
package com.torririx.oce;

public enum OCEEnvironment {
    REMOTE_CARE_DEVELOPMENT,
    REMOTE_CARE_STAGING,
    REMOTE_CARE_PRODUCTION,
    AF_DEVELOPMENT,
    AF_STAGING,
    AF_PRODUCTION,
    AMPLITEST_DEVELOPMENT,
    AMPLITEST_STAGING,
    AMPLITEST_PRODUCTION;

    protected static String getEndpoint(OCEEnvironment environment) {
        String endpoint;
        Secrets secrets = new Secrets();

        // The three AF values have no case of their own and fall to the default, which yields an
        // empty string.
        switch (environment) {
            case REMOTE_CARE_DEVELOPMENT:
                endpoint = secrets.getRemoteCareDev("com.torririx.oce");
                break;
            case REMOTE_CARE_STAGING:
                endpoint = secrets.getRemoteCareStaging("com.torririx.oce");
                break;
            case REMOTE_CARE_PRODUCTION:
                endpoint = secrets.getRemoteCareProd("com.torririx.oce");
                break;
            case AMPLITEST_DEVELOPMENT:
                endpoint = secrets.getAmplitestDev("com.torririx.oce");
                break;
            case AMPLITEST_STAGING:
                endpoint = secrets.getAmplitestStaging("com.torririx.oce");
                break;
            case AMPLITEST_PRODUCTION:
                endpoint = secrets.getAmplitestProd("com.torririx.oce");
                break;
            default:
                endpoint = "";
        }

        return endpoint;
    }
}
