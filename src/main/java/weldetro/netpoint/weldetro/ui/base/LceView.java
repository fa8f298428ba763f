/*
 * Screen contract for the loading, data and error states of one model type.
 */
package weldetro.netpoint.weldetro.ui.base;

public interface LceView<M> {
    void showLoading(boolean pullToRefresh);

    void showData(M data);

    void showError(Throwable throwable, boolean pullToRefresh);

    void loadData(boolean pullToRefresh);
}
