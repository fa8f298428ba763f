/*
 * View type of the file list screen, which shows a list of downloadable files.
 */
package weldetro.netpoint.weldetro.ui.files;

import java.util.List;

import weldetro.netpoint.weldetro.api.Data.Patient.DownloadableFile;
import weldetro.netpoint.weldetro.ui.base.LceView;

public interface FilesView extends LceView<List<DownloadableFile>> {
}
