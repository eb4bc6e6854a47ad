// Stand-in for the badabing library's more-apps entry: one app of the wall.
package badabing.lib.model;

public class MoreAppsModel {
    public final String title;
    public final String description;
    public final String packageName;

    public MoreAppsModel(String title, String description, String packageName) {
        this.title = title;
        this.description = description;
        this.packageName = packageName;
    }
}
