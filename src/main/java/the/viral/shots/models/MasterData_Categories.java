package the.viral.shots.models;

/**
 * A category of a language's master data; MasterData_All keeps the list as text and parses it back.
 */
public class MasterData_Categories extends AnyJsonBean {
}
