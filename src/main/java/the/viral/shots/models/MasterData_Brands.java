package the.viral.shots.models;

/**
 * A brand of a language's master data; MasterData_All keeps the list as text and parses it back.
 */
public class MasterData_Brands extends AnyJsonBean {
}
