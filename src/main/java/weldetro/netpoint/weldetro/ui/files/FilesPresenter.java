/*
 * Presenter for the file list: each load fetches the patient's files through the injected API and
 * passes them to the attached view.
 */
package weldetro.netpoint.weldetro.ui.files;

import java.util.List;

import javax.inject.Inject;

import weldetro.netpoint.weldetro.api.Data.Patient.DownloadableFile;
import weldetro.netpoint.weldetro.ui.base.BasePresenter;

public class FilesPresenter extends BasePresenter<List<DownloadableFile>, FilesView> {
    @Inject
    public FilesPresenter() {
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        load(weldetroApi.getFiles(), pullToRefresh);
    }
}
