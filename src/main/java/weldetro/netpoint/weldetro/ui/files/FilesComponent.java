/*
 * Dagger component that injects FilesFragment using the API from ApplicationComponent.
 */
package weldetro.netpoint.weldetro.ui.files;

import dagger.Component;
import weldetro.netpoint.weldetro.injection.ApplicationComponent;

@Component(dependencies = ApplicationComponent.class)
public interface FilesComponent {
    void inject(FilesFragment fragment);
}
