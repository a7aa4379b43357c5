package com.torririx.oce;

import android.content.Context;

/**
 * Call options; most flags are fixed at build time, but the Amplifon Programmer and speaker
 * defaults can change afterwards.
 */
public class OCEOptions {
    private final OCEEnvironment environment;
    private final Context applicationContext;
    private final OCEInterface oceDelegate;
    private Boolean enableAmplifonProgrammer;
    private Boolean defaultAudioToSpeaker;
    private final Boolean enableLogging;
    private final Boolean traceLogLevel;
    private final Boolean enableConnectionQualityReports;
    private final Boolean enableCrashReports;


    /**
     * Copies the staged builder values; flags left unset keep their false defaults.
     */
    OCEOptions(Builder.Environment builder) {
        this.environment = builder.environment;
        this.applicationContext = builder.applicationContext;
        this.oceDelegate = builder.oceDelegate;
        this.enableAmplifonProgrammer = builder.enableAmplifonProgrammer;
        this.defaultAudioToSpeaker = builder.defaultAudioToSpeaker;
        this.enableLogging = builder.enableLogging;
        this.traceLogLevel = builder.traceLogLevel;
        this.enableConnectionQualityReports = builder.enableConnectionQualityReports;
        this.enableCrashReports = builder.enableCrashReports;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Enables/Disables the integration with the Amplifon Programmer.
     *
     * @param enable true to enable the AmplifonProgrammer, false to disable it
     */
    public void setAmplifonProgrammerEnabled(boolean enable) {
        this.enableAmplifonProgrammer = enable;
    }

    /**
     * Enables/Disables the default sound routing to Speaker.
     *
     * @param defaultAudioToSpeaker true to enable the default sound routing to Speaker
     */
    public void setDefaultAudioToSpeaker(boolean defaultAudioToSpeaker) {
        this.defaultAudioToSpeaker = defaultAudioToSpeaker;
    }

    /**
     * @return true when the Crash Reports are enabled
     */
    public boolean areCrashReportsEnabled() {
        // Auto-unboxes the Boolean; the builder's setter takes a primitive, so this stays
        // non-null.
        return this.enableCrashReports;
    }

    @Override
    public String toString() {
        // Only part of the fields are printed; logging, trace, quality report and crash report
        // flags are left out.
        return "OCEOptions(environment=" + environment + ", applicationContext=" + applicationContext + ", oceDelegate=" + oceDelegate + ", enableAmplifonProgrammer=" + enableAmplifonProgrammer + ", defaultAudioToSpeaker=" + defaultAudioToSpeaker + ")";
    }

    public Boolean areConnectionQualityReportsEnabled() {
        return this.enableConnectionQualityReports;
    }

    /**
     * Staged builder: the type system enforces environment, then context, then delegate, before
     * build becomes reachable.
     */
    public static final class Builder {

        /**
         * Starts building the {@link OCEOptions} for the given environment.
         */
        public Environment environment(OCEEnvironment environment) {
            return new Environment(environment);
        }

        /**
         * Holds every value being collected; later stages only write into this shared instance.
         */
        public static final class Environment {
            private final OCEEnvironment environment;
            private Context applicationContext;
            private OCEInterface oceDelegate;
            /**
             * Every optional flag starts false, so unset options are never null unless a boxed
             * null is passed in.
             */
            private Boolean enableAmplifonProgrammer = false;
            private Boolean defaultAudioToSpeaker = false;
            private Boolean enableLogging = false;
            private Boolean traceLogLevel = false;
            private Boolean enableConnectionQualityReports = false;
            private Boolean enableCrashReports = false;

            private Environment(OCEEnvironment environment) {
                this.environment = environment;
            }

            /**
             * Sets the {@link Context} for the {@link OCEOptions}.
             * This defines the context of the application using OCE.
             */
            public OCEContext applicationContext(Context applicationContext) {
                this.applicationContext = applicationContext;
                return new OCEContext(this);
            }
        }

        public static final class OCEContext {

            final Environment builder;

            private OCEContext(Environment builder) {
                this.builder = builder;
            }

            /**
             * Sets the {@link OCEInterface} for the {@link OCEOptions}.
             * This defines the delegate on application using OCE, to receive the OCE callbacks.
             */
            public OCEDelegate oceDelegate(OCEInterface oceDelegate) {
                this.builder.oceDelegate = oceDelegate;
                return new OCEDelegate(this.builder);
            }
        }

        /**
         * Final stage; each setter returns this, so calls can be chained in any order before
         * build.
         */
        public static final class OCEDelegate {

            final Environment builder;

            private OCEDelegate(Environment builder) {
                this.builder = builder;
            }

            /**
             * Enables the integration with the Amplifon Programmer.
             * This setting can be changed later calling
             * {@link OCEOptions#setAmplifonProgrammerEnabled(boolean)}.
             *
             * @param enableAmplifonProgrammer true to enable the AmplifonProgrammer, false to
             *                                 disable it.
             */
            public OCEDelegate enableAmplifonProgrammer(Boolean enableAmplifonProgrammer) {
                // Takes a boxed Boolean, so a null passed here reaches isAmplifonProgrammerEnabled
                // unchanged.
                this.builder.enableAmplifonProgrammer = enableAmplifonProgrammer;
                return this;
            }

            public OCEDelegate enableDebugLogging(boolean enableLogging) {
                this.builder.enableLogging = enableLogging;
                return this;
            }

            public OCEDelegate enableTraceLogLevel(boolean traceLogLevel) {
                this.builder.traceLogLevel = traceLogLevel;
                return this;
            }

            /**
             * Also boxed; a null argument is kept as is.
             */
            public OCEDelegate defaultAudioToSpeaker(Boolean defaultAudioToSpeaker) {
                this.builder.defaultAudioToSpeaker = defaultAudioToSpeaker;
                return this;
            }

            public OCEDelegate enableConnectionQualityReports(boolean connectionQualityReports) {
                this.builder.enableConnectionQualityReports = connectionQualityReports;
                return this;
            }

            public OCEDelegate enableCrashReports(boolean enableCrashReports) {
                this.builder.enableCrashReports = enableCrashReports;
                return this;
            }

            /**
             * Build the instance of the OCEOptions configured.
             *
             * @return A {@link OCEOptions} instance with the configured values
             */
            public OCEOptions build() {
                // Each build copies the current values, so builds from one builder do not share
                // later changes.
                return new OCEOptions(this.builder);
            }
        }
    }

    public Context getOCEContext() {
        return applicationContext;
    }

    public OCEEnvironment getOCEEnvironment() {
        return environment;
    }

    public OCEInterface getOceDelegate() {
        return oceDelegate;
    }


    /**
     * Can be null if null was passed to the builder; unboxing it would throw.
     */
    public Boolean isAmplifonProgrammerEnabled() {
        return enableAmplifonProgrammer;
    }

    public Boolean isDefaultAudioToSpeaker () {
        return defaultAudioToSpeaker;
    }

    public Boolean isLoggingEnabled() {
        return enableLogging;
    }

    public Boolean isTraceLogLevel() {
        return traceLogLevel;
    }
}
