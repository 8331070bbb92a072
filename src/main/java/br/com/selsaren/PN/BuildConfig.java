package br.com.selsaren.PN;

public final class BuildConfig {

    public static final String APPLICATION_ID = "br.com.selsaren.PN";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "v_selsaren";
    public static final String FLAVOR_SIGLA = "ASST";
    public static final int VERSION_CODE = 144;
    public static final String VERSION_NAME = "PN_144";

}
