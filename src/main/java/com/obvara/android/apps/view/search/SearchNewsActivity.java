/*
 * Runs news searches: it shows a search field and puts a NewsFragment, built from a search
 * presenter, in the news container. The first search uses the term passed in the intent. Each
 * later search, started from the button, the keyboard action or pull-to-refresh, pops the current
 * fragment off the back stack and pushes a new one for the field's text. NewsFragment reports
 * progress back through the OnSearchGoingOnListener. While a search runs, that listener hides the
 * keyboard, shows the loading overlay and disables the search button, and undoes the last two
 * steps when the search ends.
 */
package com.obvara.android.apps.view.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.presenter.ExternalPresenterManager;
import com.obvara.android.apps.view.news.NewsFragment;

public class SearchNewsActivity extends FragmentActivity implements NewsFragment.PaginatedView, NewsFragment.OnNewsArchiveClickListener
{
	public static final String EXTRA_SEARCH = "EXTRA_SEARCH";
	private InputMethodManager imm;
	private ImageView searchButton;

	private EditText mSearchEt;
	private NewsFragment newsFrgRef;

	private View mBackBtn;
	private View progressContainer;
	/**
	 * Both callbacks move focus to the invisible element, so the field loses focus and the
	 * keyboard closes.
	 */
	private NewsFragment.OnSearchGoingOnListener listener = new NewsFragment.OnSearchGoingOnListener()
	{
		@Override
		public void searchOnProgress()
		{
			mSearchEt.clearFocus();
			element.requestFocus();
			imm.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
			progressContainer.setVisibility(View.VISIBLE);
			searchButton.setClickable(false);
		}

		@Override
		public void searchIsDone()
		{
			mSearchEt.clearFocus();
			element.requestFocus();
			imm.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
			progressContainer.setVisibility(View.GONE);
			searchButton.setClickable(true);
		}
	};
	private boolean archiveEnabled;

	private View.OnClickListener onMoreClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(newsFrgRef != null)
			{
				newsFrgRef.loadMoreSearch();
			}
		}
	};

	/**
	 * A view that can be focused but is not seen; it takes focus away from the search field.
	 */
	private View element;
	private SwipeRefreshLayout swipeRefreshLayout;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_search_refresh_layout);


		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// The spinner is stopped at once; search progress is shown by progressContainer,
				// through the listener, instead.
				makeAnewSearch();
				swipeRefreshLayout.setRefreshing(false);
			}
		});

		progressContainer = findViewById(R.id.loading_container);
		searchButton = (ImageView) findViewById(R.id.search_button);
		mBackBtn = findViewById(R.id.menu_back_btn);
		mBackBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		mSearchEt = (EditText) findViewById(R.id.menu_search_et);
		mSearchEt.setText(getIntent().getStringExtra(EXTRA_SEARCH));

		element = findViewById(R.id.invisible_element);
		element.setFocusableInTouchMode(true);

		mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Action id 255 is consumed with no search; any other action clears focus and
				// searches, and returning false keeps the default handling.
				if(actionId == 255)
				{
					return true;
				}
				else
				{
					mSearchEt.clearFocus();
					element.requestFocus();
					makeAnewSearch();

					return false;
				}
			}
		});

		// Must come after searchButton is found, because it sets a listener on it.
		initSearchSection();
		newsFrgRef = NewsFragment.newInstance(ExternalPresenterManager.createSearchNewsPresenter(
				getIntent().getStringExtra(EXTRA_SEARCH)));
		newsFrgRef.setOnSearchGoingOnListener(listener);
		switchFragment(newsFrgRef);
	}

	public void switchFragment(Fragment newFragment)
	{
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// A new fragment has no tag yet, so both the tag and the back stack name are null here.
		transaction.replace(R.id.container_news, newFragment, newFragment.getTag());
		transaction.addToBackStack(newFragment.getTag());
		transaction.commit();
	}

	private void initSearchSection()
	{
		searchButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				imm.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
				makeAnewSearch();
				mSearchEt.clearFocus();
				element.requestFocus();
			}
		});
	}

	private void makeAnewSearch()
	{

		// After the first fragment's transaction, the back stack holds one entry, which is popped
		// and replaced so that only the current search stays on it. If the stack is empty, for
		// example before that transaction has run, the search request is ignored.
		if(getSupportFragmentManager().getBackStackEntryCount() > 0)
		{
			getSupportFragmentManager().popBackStack();
			newsFrgRef = NewsFragment.newInstance(
					ExternalPresenterManager.createSearchNewsPresenter(mSearchEt.getText().toString()));
			newsFrgRef.setOnSearchGoingOnListener(listener);
			switchFragment(newsFrgRef);
		}
	}

	@Override
	public void enablePagiation(boolean enabled)
	{
		archiveEnabled = enabled;
	}

	/**
	 * Closes the activity at once, instead of popping the fragment back stack, which would
	 * otherwise leave an empty container.
	 */
	@Override
	public void onBackPressed()
	{
		finish();
	}

	@Override
	public void onArchiveButtonClick()
	{
		// Asks the current results fragment for the next page of search results; it does nothing
		// if no fragment has been created.
		if(newsFrgRef != null)
			newsFrgRef.loadMoreSearch();
	}
}
