/*
 * Shared presenter logic: a screen attaches as the view and the subclass picks the call in
 * loadData. load enqueues that call and routes the body or the error to the view, if one is still
 * attached.
 */
package weldetro.netpoint.weldetro.ui.base;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import weldetro.netpoint.weldetro.api.WeldeTroV4Api;

public abstract class BasePresenter<M, V extends LceView<M>> {
    @Inject
    protected WeldeTroV4Api weldetroApi;
    /**
     * Null while no screen is attached, so responses arriving after detachView are dropped.
     */
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void checkViewAttached() {
        if (view == null) {
            throw new IllegalStateException();
        }
    }

    public abstract void loadData(boolean pullToRefresh);

    protected void load(Call<M> call, boolean pullToRefresh) {
        call.enqueue(new Callback<M>() {
            @Override
            public void onResponse(Call<M> call, Response<M> response) {
                if (!response.isSuccessful()) {
                    // A non-2xx status is wrapped in an HttpException and takes the same path as a
                    // network failure.
                    onFailure(call, new HttpException(response));
                } else if (view != null) {
                    view.showData(response.body());
                }
            }

            @Override
            public void onFailure(Call<M> call, Throwable throwable) {
                if (view != null) view.showError(throwable, pullToRefresh);
            }
        });
    }
}
