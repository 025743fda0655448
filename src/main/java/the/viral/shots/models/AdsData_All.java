package the.viral.shots.models;

/**
 * One entry of the ad sequence in the server configuration.
 */
public class AdsData_All extends AnyJsonBean {
}
