/*
 * Holds the name and URL of one listed file, filled by Gson from JSON.
 */
package weldetro.netpoint.weldetro.api.Data.Patient;

public class DownloadableFile {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
