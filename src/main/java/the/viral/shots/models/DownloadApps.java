package the.viral.shots.models;

/**
 * An app offered on a story card; Story keeps its list as text (setDownloadapps) and parses it back.
 */
public class DownloadApps extends AnyJsonBean {
}
