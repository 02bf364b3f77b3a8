/*
 * Runs a three-step setup wizard (favourite sports, favourite teams, category order) in one
 * fragment container. Footer buttons, skip, back press and fragment callbacks are all passed to
 * the presenter. The presenter drives the screens by calling fillFavoriteSportList,
 * fillFavoriteSoccerTeamList, fillOrderSportList and updateFooter, and ends the flow with goHome,
 * goToMyNews, finishView or confirmAndFinish. The edit and first-launch flags come from the
 * launching intent and are handed to the presenter at the end of onCreate.
 */
package com.obvara.android.apps.view.mynews;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.FavouriteSportOrTeamModelView;
import com.obvara.android.apps.model.modelview.FavouriteTeamGroupModelView;
import com.obvara.android.apps.model.modelview.SportCategoryModelView;
import com.obvara.android.apps.presenter.IMyNewsConfPresenter;
import com.obvara.android.apps.presenter.MyNewsConfPresenter;
import com.obvara.android.apps.view.AMVPBasePresenterActivity;
import com.obvara.android.apps.view.home.HomeActivity;
import com.fennelia.android.mvp.presenter.annotation.MVPPresenterBinder;
import com.fennelia.android.viewpagerindicator.ViewPagerIndicator;

import java.util.ArrayList;

/**
 * MyNewsConfActivity is a container of fragments used for :
 * <ul>
 *     <li>Selecting favorites sports</li>
 *     <li>Selecting favorites teams</li>
 *     <li>Ordering the news categories</li>
 * </ul>
 */
@MVPPresenterBinder(presenter = MyNewsConfPresenter.class, lifecycle = 0)
public class MyNewsConfActivity extends AMVPBasePresenterActivity<IMyNewsConfPresenter>
        implements IMyNewsConfView, MyNewsFavouriteSportFragment.FavoriteSportsFragmentCallback, MyNewsFavouriteTeamFragment.FavoriteTeamFragmentCallback, MyNewsOrderFragment.NewsOrderFragmentCallback{

    /**
     * The extra keys are this name plus a suffix with no separator. For example, TAG +
     * "EXTRA_FROM_EDIT" gives
     * "com.obvara.android.apps.view.mynews.MyNewsConfActivityEXTRA_FROM_EDIT".
     */
    private static final String TAG = "com.obvara.android.apps.view.mynews.MyNewsConfActivity";

    public static final String EXTRA_FROM_FIRST_LAUNCH = TAG.concat("EXTRA_FROM_FIRST_LAUNCH");
    public static final String EXTRA_FROM_EDIT = TAG.concat("EXTRA_FROM_EDIT");

    private Button mFooterBackButton;
    private Button mFooterNextButton;
    private TextView mSkipTextView;
    private ViewPagerIndicator mPageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_news_config);

        mSkipTextView = (TextView) findViewById(R.id.my_news_skip);
        mFooterBackButton = (Button) findViewById(R.id.footer_back_button);
        mFooterNextButton = (Button) findViewById(R.id.footer_next_button);
        mPageIndicator = (ViewPagerIndicator) findViewById(R.id.view_pager_indicator);

        mFooterNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onNextButtonClick();
            }
        });

        mFooterBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onPrevButtonClick();
            }
        });

        mSkipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onSkipButtonClick();
            }
        });

        // Three dots, one per wizard step; updateFooter moves the selected dot.
        mPageIndicator.setPagerSize(3);

        // A missing intent or extra counts as false. The flags reach the presenter only if it is
        // already bound.
        boolean fromEdit = false;
        boolean fromFirstLaunch = false;
        if (getIntent() != null){
            fromEdit = getIntent().getBooleanExtra(EXTRA_FROM_EDIT, false);
            fromFirstLaunch = getIntent().getBooleanExtra(EXTRA_FROM_FIRST_LAUNCH, false);
        }
        if (getPresenter() != null){
            getPresenter().setEdit(fromEdit);
            getPresenter().setFirstLaunch(fromFirstLaunch);
        }
    }

    @Override
    public void updateFooter(){
        int prevButtonText, nextButtonText;
        prevButtonText = getPresenter().getViewModel().getResBackButtonText();
        nextButtonText = getPresenter().getViewModel().getResNextButtonText();
        // A value of -1 means the presenter wants the button hidden. Clearing the text as well
        // leaves no stale label if the button shows again.
        if (prevButtonText != -1){
            mFooterBackButton.setVisibility(View.VISIBLE);
            mFooterBackButton.setText(prevButtonText);
        } else {
            mFooterBackButton.setVisibility(View.GONE);
            mFooterBackButton.setText("");
        }
        if (nextButtonText != -1){
            mFooterNextButton.setVisibility(View.VISIBLE);
            mFooterNextButton.setText(nextButtonText);
        } else {
            mFooterNextButton.setVisibility(View.GONE);
            mFooterNextButton.setText("");
        }

        // The step index from the view model selects the indicator dot, within the three pages set
        // in onCreate.
        mPageIndicator.setSelectedIndex(getPresenter().getViewModel().getCurrentStep());
    }

    @Override
    public void confirmAndFinish() {
        // Saves the category order through the presenter before closing, so the order is stored
        // even when leaving from the last step.
        onConfirmButtonClick();
        finish();
    }

    @Override
    public void goBack() {
        // Returns to the previous step fragment with the reverse slide animations set in
        // switchFragment.
        getSupportFragmentManager().popBackStack();
    }

    private void switchFragment(Fragment fragment, String TAG){
        // If a fragment with this tag is already in the manager, nothing happens, so refilling the
        // current step does not stack a duplicate.
        if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The first step appears without a slide. Later steps slide in from the right, and
            // popping plays the left-to-right pair.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            }
            transaction.replace(R.id.fragment_container, fragment, TAG);
            transaction.addToBackStack(TAG);
            transaction.commit();
        }
    }

    @Override
    public void fillFavoriteSoccerTeamList(ArrayList<FavouriteTeamGroupModelView> viewModels) {
        MyNewsFavouriteTeamFragment fragment = MyNewsFavouriteTeamFragment.newInstance(viewModels);
        switchFragment(fragment, MyNewsFavouriteTeamFragment.TAG);
    }

    @Override
    public void fillFavoriteSportList(ArrayList<FavouriteSportOrTeamModelView> viewModels) {
        MyNewsFavouriteSportFragment fragment = MyNewsFavouriteSportFragment.newInstance(viewModels);
        switchFragment(fragment, MyNewsFavouriteSportFragment.TAG);
    }

    @Override
    public void fillOrderSportList(ArrayList<SportCategoryModelView> viewModels) {
        MyNewsOrderFragment fragment = MyNewsOrderFragment.newInstance(viewModels);
        switchFragment(fragment, MyNewsOrderFragment.TAG);
    }

    @Override
    public void onSportSelected(String categoryId, boolean isSelected) {
        getPresenter().onFavouriteSportSelected(categoryId, isSelected);
    }

    @Override
    public void onConfirmButtonClick() {
        getPresenter().onCategoryOrderConfirmed();
    }

    @Override
    public void onCategoryListChanged(ArrayList<SportCategoryModelView> viewModelsOrdered) {
        getPresenter().onCategoryOrderChanged(viewModelsOrdered);
    }

    @Override
    public void onBackPressed() {
        // With more than one entry the wizard steps back. With only the first step left, the
        // presenter decides, since popping it would leave an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1){
            getPresenter().onPrevButtonClick();
        } else {
            getPresenter().onBackPressedAndNoFragment();
        }
    }

    @Override
    public void onTeamSelected(String teamId, boolean isSelected) {
        getPresenter().onFavouriteTeamSelected(teamId, isSelected);
    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public void goHome() {
        Intent homeActivity = new Intent(this, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity and removes the screens above
        // it instead of stacking a new home.
        homeActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(homeActivity);
        finish();
    }

    @Override
    public void goToMyNews(String presenterId) {
        Intent intent = new Intent( getApplicationContext(), MyNewsActivity.class);
        // Uses the same "presenterId" key that MyNewsActivity.openMyNewsForSpecificTeam uses to
        // open a news screen.
        intent.putExtra("presenterId", presenterId);
        startActivity(intent);
        finish();
    }
}
