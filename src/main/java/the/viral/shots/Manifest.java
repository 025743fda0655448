package the.viral.shots;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Permission string declared by the app for receiving Google Cloud Messaging messages.
     */
    public static final class permission {
        /**
         * Permission required to receive messages via Google Cloud Messaging.
         */
        public static final String C2D_MESSAGE = "the.viral.shots.permission.C2D_MESSAGE";
    }
}
