/*
 * Shows the practice's general information: website, email, phone, opening hours, address and a
 * rendered map image. Buttons open a route, a map, the dialer, a mail draft, and a share of the
 * app. Data reaches showData from the presenter. setInfo then stores the model, fills the text
 * views and asks OSMUtility (created in onCreate) to render the map. The button handlers read the
 * stored model later, so they depend on setInfo having received data first.
 */
package weldetro.netpoint.weldetro.ui.generalinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Callback;

import weldetro.netpoint.weldetro.BuildConfig;
import weldetro.netpoint.weldetro.R;
import weldetro.netpoint.weldetro.api.Data.Praktijk.PraktijkAlgemeenData;
import weldetro.netpoint.weldetro.databinding.FragmentGeneralInfoBinding;
import weldetro.netpoint.weldetro.ui.base.personal.lce.StrLcePersonalFragment;
import weldetro.netpoint.weldetro.utility.IntentUtility;
import weldetro.netpoint.weldetro.utility.OSMUtility;

import javax.inject.Inject;

public class GeneralInfoFragment extends StrLcePersonalFragment<PraktijkAlgemeenData, GeneralInfoView, GeneralInfoPresenter, FragmentGeneralInfoBinding> implements GeneralInfoView {

    private PraktijkAlgemeenData generalInfo;
    /**
     * Zoom level handed to OSMUtility.renderMapInto for the map image.
     */
    private static final int MAP_ZOOM_LEVEL = 15;

    public static GeneralInfoFragment newInstance() {
        return new GeneralInfoFragment();
    }

    @Inject
    GeneralInfoPresenter generalInfoPresenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.general_title);

        // The listeners are wired before any data arrives. Each handler reads generalInfo, which
        // stays null until setInfo gets a non-null model.
        binding.btnGmapsRoute.setOnClickListener(this::routeOrtho);
        binding.btnGmaps.setOnClickListener(this::orthoMaps);
        binding.btnContactCall.setOnClickListener(this::callOrtho);
        binding.btnContactMail.setOnClickListener(this::openLinkMail);
        binding.btnShareOther.setOnClickListener(this::openLinkAdditional);
    }

    @Override
    protected boolean needAuthentication() {
        return false;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Only a non-refresh load calls showLoading here; a pull-to-refresh load goes straight to
        // the presenter.
        if (!pullToRefresh) {
            showLoading(false);
        }

        presenter.loadData(pullToRefresh);
    }

    private OSMUtility osmUtility = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The map helper is created before super.onCreate runs, so it already exists for anything
        // the base class does there. The null check keeps a single instance if onCreate runs again
        // on the same object.
        if (osmUtility == null) {
            osmUtility = new OSMUtility(getContext());
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public GeneralInfoPresenter getPresenter() {
        return generalInfoPresenter;
    }

    @Override
    protected void injectDependencies() {
        DaggerGeneralInfoComponent.builder()
                .applicationComponent(getApplicationComponent())
                .build().inject(this);
    }

    @Override
    protected FragmentGeneralInfoBinding bindView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToRoot) {
        return FragmentGeneralInfoBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    public void showData(PraktijkAlgemeenData data) {
        super.showData(data);
        setInfo(data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setInfo(PraktijkAlgemeenData model) {
        this.generalInfo = model;
        // A null model is stored but leaves the views with their previous contents.
        if (generalInfo == null) return;

        binding.txtWebsite.setText(generalInfo.getWebsite());
        binding.txtEmail.setText(generalInfo.getEmailAddress());
        binding.txtPhone.setText(generalInfo.getTelephone());
        binding.txtOpeningHours.setText(generalInfo.getOpeningHours());
        binding.txtAddress.setText(generalInfo.getAddress());

        // Latitude comes before longitude here, while IntentUtility.createMapsIntent takes
        // longitude first.
        osmUtility.renderMapInto(
                generalInfo.getLatitude(),
                generalInfo.getLongitude(),
                MAP_ZOOM_LEVEL,
                binding.imgGmapsMap,
                new Callback() {
                    @Override
                    public void onSuccess() {
                        // The map can finish loading after the user has left. This check avoids
                        // touching views when the activity is gone or destroyed.
                        final Activity fragmentActivity = getActivity();
                        if (fragmentActivity == null || fragmentActivity.isDestroyed()) {
                            return;
                        }

                        binding.imgMapLoadingIndicator.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                }
        );
    }

    public void routeOrtho(View view) {
        // Routes to the address text, not to the coordinates used for the map image.
        startActivity(IntentUtility.createRouteIntent(generalInfo.getAddress()));
    }

    public void orthoMaps(View view) {
        startActivity(IntentUtility.createMapsIntent(generalInfo.getLongitude(), generalInfo.getLatitude()));
    }

    public void callOrtho(View view) {
        startActivity(IntentUtility.createDialerIntent(generalInfo.getTelephone()));
    }

    public void openLinkMail(View view) {
        // The mail draft is addressed to the practice, uses the default subject string and has a
        // single-space body.
        startActivity(IntentUtility.createMailIntent(
                getActivity(),
                generalInfo.getEmailAddress(),
                getString(R.string.mail_subject_default),
                " "
        ));
    }

    public void openLinkAdditional(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The share string is formatted with the app name and application ID, then parsed as HTML,
        // so any markup in the resource is turned into styled text before sending.
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                Html.fromHtml(getString(R.string.message_share_other, getString(R.string.app_name), BuildConfig.APPLICATION_ID))
        );
        sendIntent.setType("text/html");

        startActivity(sendIntent);
    }
}
