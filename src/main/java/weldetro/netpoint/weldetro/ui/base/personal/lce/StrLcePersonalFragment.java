/*
 * Base fragment for screens that load one model into a swipe-to-refresh layout. A subclass
 * supplies the binding, the presenter and the injection. Once the view exists, the fragment
 * attaches itself to the presenter and starts a load. If the screen needs a login and the bearer
 * token is empty, it shows an alert instead.
 */
package weldetro.netpoint.weldetro.ui.base.personal.lce;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import weldetro.netpoint.weldetro.R;
import weldetro.netpoint.weldetro.injection.ApplicationComponent;
import weldetro.netpoint.weldetro.ui.base.BasePresenter;
import weldetro.netpoint.weldetro.ui.base.LceView;
import weldetro.netpoint.weldetro.utility.DialogUtility;

public abstract class StrLcePersonalFragment<M, V extends LceView<M>, P extends BasePresenter<M, V>, B extends ViewBinding> extends Fragment implements LceView<M> {
    protected B binding;
    protected P presenter;

    public abstract P getPresenter();

    /**
     * Runs in onCreate, before onViewCreated asks for the presenter, so injected fields are ready
     * by then.
     */
    protected abstract void injectDependencies();

    protected abstract B bindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);

    protected boolean needAuthentication() {
        return true;
    }

    /**
     * Relies on the Application class implementing ApplicationComponent, as WeldeTroApplication
     * does.
     */
    protected ApplicationComponent getApplicationComponent() {
        return (ApplicationComponent) requireActivity().getApplication();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = bindView(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = getPresenter();
        // Unchecked cast, so the subclass must itself implement the view type V.
        presenter.attachView((V) this);
        refreshLayout().setOnRefreshListener(() -> loadData(true));
        // With an empty token no load starts here, but a swipe still calls loadData(true).
        if (needAuthentication() && getApplicationComponent().bearerTokenRequestInterceptor().getBearerToken().isEmpty()) {
            showAlert(R.string.login_required);
        } else {
            loadData(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching before the view goes away makes late network callbacks skip this fragment.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        refreshLayout().setRefreshing(true);
    }

    @Override
    public void showData(M data) {
        refreshLayout().setRefreshing(false);
    }

    @Override
    public void showError(Throwable throwable, boolean pullToRefresh) {
        refreshLayout().setRefreshing(false);
        showAlert(R.string.network_error);
    }

    private SwipeRefreshLayout refreshLayout() {
        // The binding's root must be a SwipeRefreshLayout, otherwise this cast throws
        // ClassCastException.
        return (SwipeRefreshLayout) binding.getRoot();
    }

    private void showAlert(int message) {
        DialogUtility.showInfoAlert(getActivity(), getString(R.string.error), getString(message));
    }
}
