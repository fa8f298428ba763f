package weldetro.netpoint.weldetro.ui.base;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import weldetro.netpoint.weldetro.api.WeldeTroV4Api;

public abstract class BasePresenter<M, V extends LceView<M>> {
    protected final WeldeTroV4Api weldetroApi;
    private V view;

    protected BasePresenter(WeldeTroV4Api weldetroApi) {
        this.weldetroApi = weldetroApi;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void checkViewAttached() {
        if (view == null) {
            throw new IllegalStateException("No view attached to " + getClass().getSimpleName());
        }
    }

    public abstract void loadData(boolean pullToRefresh);

    protected void load(Call<M> call, boolean pullToRefresh) {
        call.enqueue(new Callback<M>() {
            @Override
            public void onResponse(Call<M> call, Response<M> response) {
                if (view == null) return;
                if (response.isSuccessful()) {
                    view.showData(response.body());
                } else {
                    view.showError(new HttpException(response), pullToRefresh);
                }
            }

            @Override
            public void onFailure(Call<M> call, Throwable throwable) {
                if (view != null) view.showError(throwable, pullToRefresh);
            }
        });
    }
}
