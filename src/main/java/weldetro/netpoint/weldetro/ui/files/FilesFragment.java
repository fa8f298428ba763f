/*
 * Lists the patient's downloadable files in a RecyclerView and opens a tapped file. Opening
 * downloads the file through Utility.DownloadDocumentFile behind a progress dialog, then hands it
 * to another app via an open intent. Loading is delegated to the injected presenter, which hands
 * results back through showData to fill the adapter. Dependencies come from a Dagger component
 * built on the application component.
 */
package weldetro.netpoint.weldetro.ui.files;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import weldetro.netpoint.weldetro.R;
import weldetro.netpoint.weldetro.api.Data.Patient.DownloadableFile;
import weldetro.netpoint.weldetro.api.WeldeTroV4Api;
import weldetro.netpoint.weldetro.databinding.FragmentMvpRecyclerviewRefreshPersonalBinding;
import weldetro.netpoint.weldetro.ui.base.personal.lce.StrLcePersonalFragment;
import weldetro.netpoint.weldetro.utility.DialogUtility;
import weldetro.netpoint.weldetro.utility.IntentUtility;
import weldetro.netpoint.weldetro.utility.Utility;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class FilesFragment extends StrLcePersonalFragment<List<DownloadableFile>, FilesView, FilesPresenter, FragmentMvpRecyclerviewRefreshPersonalBinding> implements FilesView {

    public static FilesFragment newInstance() {
        return new FilesFragment();
    }

    @Inject FilesAdapter adapter;
    @Inject FilesPresenter presenter;
    @Inject WeldeTroV4Api weldetroApi;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.files_title);
        setUpViews();
        presenter.checkViewAttached();
    }

    private void setUpViews() {
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The RecyclerView's own size does not depend on adapter contents, so item changes need
        // not trigger a re-layout of the list itself.
        binding.recyclerview.setHasFixedSize(true);
        adapter.setOnFileClickListener(file -> {
            // A click with no file does nothing, so no dialog or download is started.
            if (file == null) {
                return;
            }

            // The progress dialog is dismissed in both the success and failure callbacks, so every
            // download outcome closes it.
            ProgressDialog progressDialog = DialogUtility.createProgressDialog(
                    getActivity(),
                    getString(R.string.downloading),
                    getString(R.string.downloading_description),
                    false
            );
            progressDialog.show();

            // Passed to DownloadDocumentFile under the name of the bearer-token flag, so the
            // download request for this file URL is made without that header.
            boolean includeBearerTokenHeaderInRequest = false;
            Utility.DownloadDocumentFile(
                    weldetroApi,
                    file.getUrl(),
                    includeBearerTokenHeaderInRequest,
                    new Utility.DownloadCallback<File>() {
                @Override
                public void OnSucceeded(@NonNull File result) {
                    progressDialog.dismiss();

                    try {
                        // startActivity throws ActivityNotFoundException when no installed app
                        // handles the file's type. That case shows an info alert instead of
                        // crashing.
                        Intent intent = IntentUtility.createOpenIntent(getContext(), result);
                        startActivity(intent);
                    } catch (ActivityNotFoundException exception) {
                        DialogUtility.showInfoAlert(
                                getActivity(),
                                getString(R.string.error),
                                getString(R.string.file_type_cannot_be_opened)
                        );
                    }
                }

                @Override
                public void OnFailure(@NonNull Throwable throwable) {
                    // Every failure, whatever the throwable, is reported to the user as a generic
                    // network error.
                    progressDialog.dismiss();
                    DialogUtility.showInfoAlert(
                            getActivity(),
                            getString(R.string.error),
                            getString(R.string.network_error)
                    );
                }
            });
        });
    }

    @Override
    public FilesPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void injectDependencies() {
        DaggerFilesComponent.builder()
                .applicationComponent(getApplicationComponent())
                .build().inject(this);
    }

    @Override
    protected FragmentMvpRecyclerviewRefreshPersonalBinding bindView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToRoot) {
        return FragmentMvpRecyclerviewRefreshPersonalBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    public void showData(List<DownloadableFile> data) {
        super.showData(data);
        // notifyDataSetChanged redraws the whole list, because the adapter gets a complete new
        // list rather than individual changes.
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // The refresh flag goes to the presenter unchanged; this fragment shows no loading state
        // of its own.
        presenter.loadData(pullToRefresh);
    }
}
