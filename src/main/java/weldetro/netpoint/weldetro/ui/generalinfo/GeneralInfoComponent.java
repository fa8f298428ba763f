/*
 * Dagger component that injects GeneralInfoFragment using the API from ApplicationComponent.
 */
package weldetro.netpoint.weldetro.ui.generalinfo;

import dagger.Component;
import weldetro.netpoint.weldetro.injection.ApplicationComponent;

@Component(dependencies = ApplicationComponent.class)
public interface GeneralInfoComponent {
    void inject(GeneralInfoFragment fragment);
}
