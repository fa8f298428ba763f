/*
 * Presenter for the practice info screen. Each load requests the practice whose code is the build
 * constant ORTHO_CODE, sent as a path segment.
 */
package weldetro.netpoint.weldetro.ui.generalinfo;

import javax.inject.Inject;

import weldetro.netpoint.weldetro.BuildConfig;
import weldetro.netpoint.weldetro.api.Data.Praktijk.PraktijkAlgemeenData;
import weldetro.netpoint.weldetro.ui.base.BasePresenter;

public class GeneralInfoPresenter extends BasePresenter<PraktijkAlgemeenData, GeneralInfoView> {
    @Inject
    public GeneralInfoPresenter() {
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        load(weldetroApi.getGeneralInfo(BuildConfig.ORTHO_CODE), pullToRefresh);
    }
}
