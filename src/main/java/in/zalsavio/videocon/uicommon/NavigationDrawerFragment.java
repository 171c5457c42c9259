/*
 * Builds and runs an app's navigation drawer as an expandable list: group 0 is a header showing
 * the user's name, login id and server environment, the other groups are menu entries, and a
 * "more" group expands to show a set of sub menu items. Which entries appear is decided from the
 * injected SessionData: HIS integration, role 10, user type, practices, preferences and the lock
 * state. The fragment and its adapter share the same two lists by reference, and every builder
 * clears and refills them in place. A tapped group or child is turned into an item id and passed
 * to the hosting activity through NavigationDrawerCallbacks. The activity must call setUp with its
 * DrawerLayout before the toggle-dependent methods are used.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.model.NavigationMenu;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.IdentificationTypesProfileField;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.ServerEnvironment;
import in.zalsavio.videocon.restclient.model.ServerEnvironmentCollection;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * This discloses the navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment
{
    /**
     * Bundle key that carries mCurrentSelectedPosition from onSaveInstanceState back into
     * onCreate.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * Used three ways: as the item id of the header entry, as the group position the adapter draws
     * as the header, and as a filler in each itemText array. This works because every builder puts
     * id 0 at index 0, and the header gets an empty string, so getString is never called with 0.
     */
    private static final int NAV_MENU_HEADER_ID = 0;

    /**
     * The hosting activity must implement this; onAttach casts it and throws if it does not. It
     * receives menu item ids, not list positions.
     */
    public interface NavigationDrawerCallbacks
    {
        void onNavigationDrawerItemSelected(int itemId);
    }

    /**
     * Filled in by the Dagger inject call at the top of onCreateView; read by
     * getCurrentServerEnvironment.
     */
    @Inject
    Settings mSettings;

    /**
     * Set in onAttach and cleared in onDetach. The select methods skip the callback while it is
     * null.
     */
    private NavigationDrawerCallbacks mCallbacks;
    /**
     * Created only in setUp. onConfigurationChanged, onOptionsItemSelected and the show/hide
     * indicator methods use it without a null check, so setUp must run first.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    private DrawerLayout mDrawerLayout;
    private ExpandableListView mDrawerListView;
    private View mFragmentContainerView;

    /**
     * For a group tap this is the group position. For a child tap it is parent + child + 1. It
     * survives recreation through the saved state and is re-applied as the checked item in
     * onCreateView.
     */
    private int mCurrentSelectedPosition = 0;
    /**
     * The same list object is handed to the adapter, so clearing and refilling it here changes
     * what the adapter shows once it is notified.
     */
    private List<NavigationMenu> mMenuItems = new ArrayList<NavigationMenu>();
    /**
     * Children of the "more" group only. It is left empty in HIS-integrated and locked layouts, so
     * "more" then has nothing to expand.
     */
    private List<NavigationMenu> mSubMenuItems = new ArrayList<NavigationMenu>();
    private NavigationDrawerExpandableAdapter mNavigationDrawerAdapter;

    @Inject
    SessionData mSessionData;

    public NavigationDrawerFragment()
    {
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        // Restores the selection saved by onSaveInstanceState. On a fresh start it stays 0, the
        // header position.
        super.onCreate( savedInstanceState );
        if ( savedInstanceState != null )
        {
            mCurrentSelectedPosition = savedInstanceState.getInt( STATE_SELECTED_POSITION );
        }
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called, and the drawer toggle could not react to the home button.
        setHasOptionsMenu( true );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Injection must happen before the session check below, because mSessionData and mSettings
        // are both null until then.
        DaggerHelper.getAppProviderComponent().inject( this );

        mDrawerListView = ( ExpandableListView ) inflater.inflate( R.layout.fragment_navigation_drawer, container,
                false );

        // With no valid session the list is returned empty: no adapter, no listeners. Later calls
        // to invalidateMenu depend on the adapter, so they need a view built with a valid session.
        if ( mSessionData == null || !mSessionData.isInstanceStateValid() )
            return mDrawerListView;

        // Returning false lets ExpandableListView go on with its own handling, which is what
        // expands or collapses the "more" group after selectItem returns early for it.
        mDrawerListView.setOnGroupClickListener( ( ExpandableListView parent, View v, int groupPosition, long id ) ->
        {
            selectItem( groupPosition );
            return false;
        } );

        // Also returns false so the default child handling continues after the selection is
        // reported.
        mDrawerListView.setOnChildClickListener( ( ExpandableListView parent, View v, int groupPosition,
                int childPosition, long id ) ->
        {
            selectChildItem( groupPosition, childPosition );
            return false;
        } );

        mDrawerListView.setOnItemClickListener( ( AdapterView< ? > parent, View view, int position, long id ) ->
        {
            selectItem( position );

        } );

        // getNavigationItems returns mMenuItems in every branch, so the adapter ends up holding
        // the fragment's own list.
        List<NavigationMenu> navigationItems = getNavigationItems();
        // Only users of type 2 depend on validation; everyone else counts as validated.
        boolean isValidated = ( mSessionData.getUser().getUserTypeId() == 2 ) ? mSessionData
                .isValidated() : true;
        // mSubMenuItems has already been refilled or cleared by getNavigationItems. The header
        // text is computed once here and later refreshed only through setResult.
        mNavigationDrawerAdapter = new NavigationDrawerExpandableAdapter( getActivity(), mSessionData.getUser(),
                navigationItems, mSubMenuItems, isValidated, getCurrentServerEnvironment(), getLoginId() );

        mDrawerListView.setAdapter( mNavigationDrawerAdapter );
        // Marks the restored position as checked. The value is used as a flat list position.
        mDrawerListView.setItemChecked( mCurrentSelectedPosition, true );

        return mDrawerListView;
    }

    public boolean isDrawerOpen()
    {
        // Stays false until setUp has stored a DrawerLayout.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen( mFragmentContainerView );
    }

    public void setUp( int fragmentId, DrawerLayout drawerLayout )
    {
        // When the fragment is not attached, nothing is set up and mDrawerToggle stays null.
        FragmentActivity activity = getActivity();
        if ( activity == null )
        {
            return;
        }
        // The drawer pane is located in the activity by id. isDrawerOpen and closeDrawer both act
        // on this view.
        mFragmentContainerView = activity.findViewById( fragmentId );
        mDrawerLayout = drawerLayout;

        // set a custom shadow that overlays the main content when the drawer opens
        mDrawerLayout.setDrawerShadow( R.drawable.drawer_shadow, GravityCompat.START );

        // Null when the host is not an AppCompatActivity or has no support action bar; the home
        // button setup is then skipped.
        ActionBar actionBar = getActionBar();
        if ( actionBar != null )
        {
            actionBar.setDisplayHomeAsUpEnabled( true );
            actionBar.setHomeButtonEnabled( true );
        }

        // ActionBarDrawerToggle provides convenient helpers for opening and closing the
        // navigation drawer integration behavior
        mDrawerToggle = new ActionBarDrawerToggle( activity, mDrawerLayout,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close )
        {
            @Override
            public void onDrawerClosed( View drawerView )
            {
                super.onDrawerClosed( drawerView );
                // Drawer events can arrive after the fragment has been removed; the menu is
                // invalidated only while it is still added.
                if ( !isAdded() )
                {
                    return;
                }

                if ( getActivity() == null )
                    return;

                getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerOpened( View drawerView )
            {
                super.onDrawerOpened( drawerView );
                if ( !isAdded() )
                {
                    return;
                }

                // Rebuilding the options menu makes onCreateOptionsMenu run again with the new
                // drawer state, so the global actions come and go with the drawer.
                getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }
        };

        // Defer code dependent on restoration of previous instance state.
        mDrawerLayout.post( () -> mDrawerToggle.syncState() );

        // Registers the toggle so drawer open and close events reach the two overrides above.
        mDrawerLayout.setDrawerListener( mDrawerToggle );
    }

    /**
     * position is a group index into mMenuItems, as given by the group click listener.
     */
    private void selectItem( int position )
    {
        // Stored before the "more" check, so tapping "more" still becomes the saved position even
        // though nothing is reported.
        mCurrentSelectedPosition = position;
        int menuItemId = mMenuItems.get( position ).getItemId();

        // The "more" group only expands; it is not a selectable destination.
        if ( menuItemId == NavigationMenu.MENU_ID_MORE )
            return;

        if ( mDrawerListView != null )
        {
            // Group positions are turned into flat positions because an expanded group pushes
            // later rows down. For example, if group 3 is expanded with 5 children, group 4 sits
            // at flat position 9.
            mDrawerListView.setItemChecked(
                    mDrawerListView.getFlatListPosition( ExpandableListView.getPackedPositionForGroup( position ) ),
                    true );
        }
        // A NullPointerException while closing is ignored, so the selection callback below still
        // runs.
        try
        {
            if ( mDrawerLayout != null )
            {
                mDrawerLayout.closeDrawer( mFragmentContainerView );
            }
        }
        catch ( NullPointerException e )
        {
        }
        if ( mCallbacks != null )
        {
            // The activity receives the item id. Tapping the header group reports id 0.
            mCallbacks.onNavigationDrawerItemSelected( menuItemId );
        }
    }

    private void selectChildItem( int parent, int child )
    {
        // Only "more" has children, so with no other group expanded this is the child's flat
        // position. For example, parent 5 and child 2 give 8.
        mCurrentSelectedPosition = parent + child + 1;
        if ( mDrawerListView != null )
        {
            mDrawerListView.setItemChecked( mCurrentSelectedPosition, true );
        }
        try
        {
            if ( mDrawerLayout != null )
            {
                mDrawerLayout.closeDrawer( mFragmentContainerView );
            }

            if ( mDrawerListView != null )
            {
                // Collapses "more" after a pick, so the drawer shows it folded the next time it
                // opens.
                mDrawerListView.collapseGroup( parent );
            }
        }
        catch ( NullPointerException e )
        {
        }
        if ( mCallbacks != null )
        {
            // The child index selects from mSubMenuItems, the same list the adapter draws the
            // children from.
            mCallbacks.onNavigationDrawerItemSelected( mSubMenuItems.get( child ).getItemId() );
        }
    }

    @Override
    public void onAttach( Activity activity )
    {
        super.onAttach( activity );
        try
        {
            // A host that does not implement the callbacks fails here with a localized message
            // instead of failing at the first selection.
            mCallbacks = ( NavigationDrawerCallbacks ) activity;
        }
        catch ( ClassCastException e )
        {
            throw new ClassCastException( activity.getString( R.string.navigation_drawer_classCastException_text ) );
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared so that later selections do not call into an activity that is no longer
        // attached.
        mCallbacks = null;
    }

    @Override
    public void onSaveInstanceState( Bundle outState )
    {
        super.onSaveInstanceState( outState );
        // Pairs with the restore in onCreate.
        outState.putInt( STATE_SELECTED_POSITION, mCurrentSelectedPosition );
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig )
    {
        // Needs mDrawerToggle, so setUp must already have run.
        super.onConfigurationChanged( newConfig );
        // Forward the new configuration the drawer toggle component.
        mDrawerToggle.onConfigurationChanged( newConfig );
    }

    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater inflater )
    {
        // If the drawer is open, show the global app actions in the action bar.
        if ( mDrawerLayout != null && isDrawerOpen() )
        {
            // Shown only while the drawer is open. The invalidate calls in the drawer listener
            // re-run this method on each open and close.
            inflater.inflate( R.menu.global, menu );
        }
        super.onCreateOptionsMenu( menu, inflater );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        // The toggle consumes the home button to open or close the drawer. Anything else falls
        // through to the default handling.
        return mDrawerToggle.onOptionsItemSelected( item ) || super.onOptionsItemSelected( item );
    }

    private ActionBar getActionBar()
    {
        ActionBar ret = null;
        FragmentActivity activity = getActivity();

        if ( activity instanceof AppCompatActivity )
        {
            AppCompatActivity compatActivity = ( AppCompatActivity ) activity;
            ret = compatActivity.getSupportActionBar();
        }

        return ret;
    }

    private void buildSubMenuItems()
    {
        // Cleared first, so repeated builds do not append duplicates.
        mSubMenuItems.clear();
        // The three arrays are parallel: index i gives the id, string and icon of one sub menu
        // entry.
        int[] itemIds = { 5, 6, 9, 10, 11 };
        int[] itemText = { R.string.navigation_menu_change_password, R.string.navigation_menu_change_account_details, R.string.navigation_menu_preference,
                R.string.navigation_menu_about_zalsavio, R.string.navigation_menu_sign_out };
        int[] itemIcons = { R.drawable.ic_change_password_menu, R.drawable.ic_change_acc_details_menu, R.drawable.ic_preferences_menu, R.drawable.ic_about_menu,
                R.drawable.ic_logout_menu };

        for ( int i = 0; i < itemIds.length; i++ )
        {
            // The five entries always appear, in this order, as the children of "more".
            NavigationMenu item = new NavigationMenu( getString( itemText[ i ] ), itemIcons[ i ], itemIds[ i ] );
            mSubMenuItems.add( item );
        }
    }

    public List<NavigationMenu> getNavigationItems()
    {
        // Three layouts are possible: a short flat HIS-integrated list, a fixed list for role 10,
        // or the patient app list filtered by user type. The second and third both rebuild the sub
        // menu first.
        if ( mSessionData.hasHISIntegrated() )
        {
            return buildHISIntegratedMenuItems();
        }
        else
        {
            buildSubMenuItems();

            if ( mSessionData.hasRole( 10 ) )
            {
                mMenuItems.clear();
                // The role 10 list is fixed, with the header first. Its sub menu comes from
                // buildSubMenuItems above.
                int[] itemIds = { 0, 7, 8, 10, 12, 14 };
                int[] itemText = { NAV_MENU_HEADER_ID, R.string.navigation_menu_profile, R.string.navigation_menu_my_practices, R.string.navigation_menu_about_zalsavio,
                        R.string.navigation_menu_more, R.string.navigation_menu_exit };
                int[] itemIcons = { 0, R.drawable.ic_user, R.drawable.ic_my_practices, R.drawable.ic_about_menu, R.drawable.ic_more_nav_drawer, R.drawable.ic_exit_app };
                for ( int i = 0; i < itemIds.length; i++ )
                {
                    // The header entry gets an empty title. The adapter draws group 0 from session
                    // data, not from this text.
                    String stringText = itemIds[ i ] == NAV_MENU_HEADER_ID ? "" : getString( itemText[ i ] );
                    NavigationMenu item = new NavigationMenu( stringText, itemIcons[ i ], itemIds[ i ] );
                    mMenuItems.add( item );
                }
                return mMenuItems;
            }
            else
            {
                return buildPatientAppMenuItems();
            }
        }
    }

    private List<NavigationMenu> buildPatientAppMenuItems()
    {
        mMenuItems.clear();
        // The user type id decides visibility below together with hasPractices.
        int roleId = mSessionData.getUser().getUserTypeId();
        boolean hasPractices = mSessionData.hasPractices();

        // Entries are checked in array order, so entries that pass keep this relative order in the
        // drawer.
        int[] itemIds = { 0, 7, 18, 21, 13, 3, 8, 19, 15, 12, 14 };
        int[] itemText = { NAV_MENU_HEADER_ID, R.string.navigation_menu_profile, R.string.navigation_menu_my_sessions, R.string.navigation_menu_my_appointments,
                R.string.navigation_menu_my_doctors, R.string.navigation_menu_my_records, R.string.navigation_menu_my_practices,
                R.string.navigation_menu_send_bulk_messages, R.string.navigation_menu_admin, R.string.navigation_menu_more,
                R.string.navigation_menu_exit };
        int[] itemIcons = { 0, R.drawable.ic_user, R.drawable.ic_my_practices, R.drawable.ic_my_records, R.drawable.ic_my_doctors, R.drawable.ic_my_records,
                R.drawable.ic_my_practices, R.drawable.ic_menu_send_messages, R.drawable.ic_admin, R.drawable.ic_more_nav_drawer, R.drawable.ic_exit_app };

        for ( int i = 0; i < itemIds.length; i++ )
        {
            NavigationMenu item;
            switch ( itemIds[ i ] )
            {
            case NavigationMenu.MENU_ID_MY_PRACTICES:
                // Shown to user type 2 or to a user who has practices.
                if ( roleId == 2 || hasPractices )
                {
                    item = new NavigationMenu( getString( itemText[ i ] ), itemIcons[ i ], itemIds[ i ] );
                    mMenuItems.add( item );
                }
                break;
            case NavigationMenu.MENU_ID_MY_SESSIONS:
                // Needs the same role/practice condition plus a loaded general preference whose
                // landing page id is 2 or 3. Any other landing page hides this entry.
                if ( ( roleId == 2 || hasPractices ) && mSessionData.generalPreference != null )
                {
                    int landingPageId = mSessionData.getGeneralPreference().landingPageId;

                    if ( landingPageId == 2 || landingPageId == 3 )
                    {
                        item = new NavigationMenu( getString( itemText[ i ] ), itemIcons[ i ], itemIds[ i ] );
                        mMenuItems.add( item );
                    }
                }
                break;
            case NavigationMenu.MENU_ID_MY_APPOINTMENTS:
            case NavigationMenu.MENU_ID_MY_DOCTORS:
                // Appointments and doctors share one visibility rule: user type 2 or having
                // practices.
                if ( roleId == 2 || hasPractices )
                {
                    item = new NavigationMenu( getString( itemText[ i ] ), itemIcons[ i ], itemIds[ i ] );
                    mMenuItems.add( item );
                }
                break;
            case NavigationMenu.MENU_ID_ADMIN:
                // Only user type 1 gets the admin entry.
                if ( roleId == 1 )
                {
                    item = new NavigationMenu( getString( itemText[ i ] ), itemIcons[ i ], itemIds[ i ] );
                    mMenuItems.add( item );
                }
                break;
            case NavigationMenu.MENU_ID_COMMUNICATION_CENTRE:
                if ( roleId == 2 || hasPractices )
                {
                    item = new NavigationMenu( getString( itemText[ i ] ), itemIcons[ i ], itemIds[ i ] );
                    mMenuItems.add( item );
                }
                break;
            default:
                // Every id without its own case is always added. This includes the header, which
                // again gets an empty title.
                String stringText = itemIds[ i ] == NAV_MENU_HEADER_ID ? "" : getString( itemText[ i ] );
                item = new NavigationMenu( stringText, itemIcons[ i ], itemIds[ i ] );
                mMenuItems.add( item );
                break;
            }
        }

        return mMenuItems;
    }

    List<NavigationMenu> buildHISIntegratedMenuItems()
    {
        // The sub menu list is cleared too, so any "more" group would have no children in this
        // layout.
        mSubMenuItems.clear();
        mMenuItems.clear();
        int[] itemIds = { 0, 9, 10, 11, 14 };
        int[] itemText = { NAV_MENU_HEADER_ID, R.string.navigation_menu_preference, R.string.navigation_menu_about_zalsavio, R.string.navigation_menu_sign_out,
                R.string.navigation_menu_exit };
        int[] itemIcons = { 0, R.drawable.ic_preferences_menu, R.drawable.ic_about_menu, R.drawable.ic_logout_menu, R.drawable.ic_exit_app };
        for ( int i = 0; i < itemIds.length; i++ )
        {
            String stringText = itemIds[ i ] == NAV_MENU_HEADER_ID ? "" : getString( itemText[ i ] );
            NavigationMenu item = new NavigationMenu( stringText, itemIcons[ i ], itemIds[ i ] );
            mMenuItems.add( item );
        }

        return mMenuItems;
    }

    void hideDrawerToggleIndicator()
    {
        // Hides the drawer icon and locks the drawer shut, so it cannot be swiped open either.
        // showDrawerToggleIndicator undoes both. Both need setUp to have run.
        mDrawerToggle.setDrawerIndicatorEnabled( false );
        mDrawerLayout.setDrawerLockMode( DrawerLayout.LOCK_MODE_LOCKED_CLOSED );
    }

    void showDrawerToggleIndicator()
    {
        mDrawerToggle.setDrawerIndicatorEnabled( true );
        mDrawerLayout.setDrawerLockMode( DrawerLayout.LOCK_MODE_UNLOCKED );
    }

    void invalidateMenu()
    {
        // Only the user is replaced, which refreshes the header name. The menu lists stay as they
        // are, and the adapter must exist.
        mNavigationDrawerAdapter.setUser( mSessionData.getUser() );
        mNavigationDrawerAdapter.notifyDataSetChanged();
    }

    void updateOnLockStateChange()
    {
        // Rebuilds the lists in place for the current lock state and then hands them to the
        // adapter.
        if ( mSessionData != null && mSessionData.hasHISIntegrated() )
        {
            buildHISIntegratedMenuItems();
        }
        else
        {
            if ( mSessionData.isLocked() )
            {
                // A locked session sees only the header, sessions and about, with no sub menu.
                mMenuItems.clear();
                mSubMenuItems.clear();
                int[] itemIds = { 0, 18, 10 };
                int[] itemText = { NAV_MENU_HEADER_ID, R.string.navigation_menu_my_sessions, R.string.navigation_menu_about_zalsavio };
                int[] itemIcons = { 0, R.drawable.ic_my_practices, R.drawable.ic_about_menu };

                for ( int i = 0; i < itemIds.length; i++ )
                {
                    String stringText = itemIds[ i ] == NAV_MENU_HEADER_ID ? "" : getString( itemText[ i ] );
                    NavigationMenu item = new NavigationMenu( stringText, itemIcons[ i ], itemIds[ i ] );
                    mMenuItems.add( item );
                }
            }
            else
            {
                // Unlocked sessions get the full sub menu and the filtered patient list.
                buildSubMenuItems();
                buildPatientAppMenuItems();
            }
        }

        // setResult also refreshes the header's login id and environment text and notifies the
        // list.
        if ( mNavigationDrawerAdapter != null )
            mNavigationDrawerAdapter.setResult( mSessionData.getUser(), mMenuItems, mSubMenuItems,
                    getCurrentServerEnvironment(), getLoginId() );
    }

    String getLoginId()
    {
        if ( mSessionData != null && mSessionData.getUser() != null )
        {
            User user = mSessionData.getUser();
            // Profile field 1 is tried first; its first value is the login id when it is not
            // empty.
            Field primaryField = user.lookupField( 1 );
            String first = ( primaryField != null ) ? primaryField.getFirst() : "";

            if ( !TextUtils.isEmpty( first ) )
                return first;

            // Otherwise each login type is tried in order: it is mapped to its identification
            // profile field, and the first non-empty value of that profile field is used. Null
            // types, missing fields and field id 20 are skipped.
            if ( mSessionData.getLoginTypes() != null && mSessionData.getLoginTypes().size() != 0 )
            {
                for ( LoginType type : mSessionData.getLoginTypes() )
                {
                    if ( type == null )
                        continue;

                    IdentificationTypesProfileField field = mSessionData.lookUpIdentificationTypesProfileField( type.id );
                    if ( field != null && field.fieldId != 20 )
                    {
                        Field profileField = user.lookupField( field.fieldId );
                        first = ( profileField != null ) ? profileField.getFirst() : "";
                        if ( !TextUtils.isEmpty( first ) )
                            return first;
                    }
                }

            }

        }
        // Empty when there is no session or user, or when no field gives a value.
        return "";
    }

    String getCurrentServerEnvironment()
    {
        String ret = "";

        if ( mSessionData != null && mSettings != null )
        {
            // The settings are reloaded on every call, so the latest stored values are read.
            mSettings.load();

            ret = mSettings.getCurrentServerEnvironment();

            if ( !TextUtils.isEmpty( ret ) )
            {
                // A named current environment wins and is wrapped in parentheses, for example X
                // becomes (X).
                ret = String.format( "(%s)", ret );
                return ret;
            }

            // Otherwise a stored JSON collection is parsed with Gson, and the first entry flagged
            // selected supplies the name.
            ret = mSettings.getServerEnvironments();
            if ( TextUtils.isEmpty( ret ) )
            {
                return "";
            }

            ServerEnvironmentCollection collection = new Gson().fromJson( ret, ServerEnvironmentCollection.class );
            if ( collection != null && collection.serverEnvironments != null
                    && collection.serverEnvironments.size() != 0 )
            {
                for ( ServerEnvironment env : collection.serverEnvironments )
                {
                    if ( env != null && env.selected )
                    {
                        ret = String.format( "(%s)", env.name );
                        return ret;
                    }
                }
            }

        }

        // Empty when nothing applies. The header then shows the login id followed by a single
        // space.
        ret = "";
        return ret;
    }

    /**
     * Adapter for the drawer list. Group 0 always uses the header layout, every other group uses a
     * menu entry, and only the "more" group has the sub menu entries as children.
     */
    public static class NavigationDrawerExpandableAdapter extends BaseExpandableListAdapter
    {
        private List<NavigationMenu> mNavigationMenuList;
        private Context mContext;
        private LayoutInflater mLayoutInflater;
        private List<NavigationMenu> mSubMenuItems;
        private boolean mValidated;
        private User mUser;
        private String mServerEnvironment;
        private String mLoginId;

        /**
         * Two group view types let the list recycle header and entry rows separately. Without
         * them, getGroupView could be handed an entry layout for the header and fail on the
         * missing labels.
         */
        private static final int GROUP_TYPE_HEADER = 0;
        private static final int GROUP_TYPE_MENU = 1;

        public NavigationDrawerExpandableAdapter( Context context, User user,
                List<NavigationMenu> navigationMenuList, List<NavigationMenu> subMenuItems, boolean isValidated,
                String env, String loginId )
        {
            mContext = context;
            mUser = user;
            mLayoutInflater = LayoutInflater.from( context );
            mNavigationMenuList = navigationMenuList;
            mSubMenuItems = subMenuItems;
            mValidated = isValidated;
            mServerEnvironment = env;
            mLoginId = loginId;
        }

        /**
         * Replaces every input and notifies, so the list redraws at once. setUser does not notify
         * by itself.
         */
        void setResult( User user, List<NavigationMenu> navigationMenuList, List<NavigationMenu> subMenuItems,
                String env, String loginId )
        {
            mUser = user;
            mNavigationMenuList = navigationMenuList;
            mSubMenuItems = subMenuItems;
            mServerEnvironment = env;
            mLoginId = loginId;
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount()
        {
            return mNavigationMenuList.size();
        }

        @Override
        public int getChildrenCount( int groupPosition )
        {
            // Only the "more" group has children: the sub menu items.
            return mNavigationMenuList.get( groupPosition ).getItemId() == NavigationMenu.MENU_ID_MORE
                    ? mSubMenuItems.size() : 0;
        }

        @Override
        public Object getGroup( int groupPosition )
        {
            return mNavigationMenuList.get( groupPosition );
        }

        @Override
        public Object getChild( int groupPosition, int childPosition )
        {
            // Groups other than "more" have no children, so null is returned for them.
            return mNavigationMenuList.get( groupPosition ).getItemId() == NavigationMenu.MENU_ID_MORE
                    ? mSubMenuItems.get( childPosition ) : null;
        }

        @Override
        public long getGroupId( int groupPosition )
        {
            return mNavigationMenuList.get( groupPosition ).getItemId();
        }

        @Override
        public long getChildId( int groupPosition, int childPosition )
        {
            // Child ids are the sub menu item ids. Groups other than "more" report 0.
            return mNavigationMenuList.get( groupPosition ).getItemId() == NavigationMenu.MENU_ID_MORE
                    ? mSubMenuItems.get( childPosition ).getItemId() : 0;
        }

        @Override
        public boolean hasStableIds()
        {
            // Ids are reported as unstable, since the lists behind them are cleared and refilled
            // in place.
            return false;
        }

        void setUser( User user )
        {
            mUser = user;
        }

        @Override
        public View getGroupView( int groupPosition, boolean isExpanded, View convertView, ViewGroup parent )
        {
            // The header is chosen by position, so it depends on the builders putting the header
            // entry first.
            if ( groupPosition == NAV_MENU_HEADER_ID )
            {
                if ( convertView == null )
                    convertView = mLayoutInflater.inflate( R.layout.navigation_drawer_header, parent, false );

                TextView tvName = ( TextView ) convertView.findViewById( R.id.label_name );
                TextView tvId = ( TextView ) convertView.findViewById( R.id.label_id );
                tvName.setText( in.zalsavio.videocon.restclient.viewmodel.Util.makeName( mUser ) );
                // Shows login id and environment joined by a space, for example abc (X).
                tvId.setText( mLoginId + " " + mServerEnvironment );

                convertView.setFocusable( false );
                // The header row is made neither focusable nor clickable.
                convertView.setClickable( false );
            }
            else
            {
                if ( convertView == null )
                    convertView = mLayoutInflater.inflate( R.layout.navigation_drawer_item, parent, false );

                TextView titleTextView = ( TextView ) convertView.findViewById( R.id.nav_drawer_item_text );
                ImageView expandArrow = ( ImageView ) convertView.findViewById( R.id.expand_button );

                NavigationMenu menuItem = mNavigationMenuList.get( groupPosition );
                titleTextView.setText( menuItem.getItem() );
                titleTextView.setCompoundDrawablesWithIntrinsicBounds( menuItem.getItemIcon(), 0, 0, 0 );

                // Only "more" shows an arrow; it shows the collapse icon while expanded and the
                // expand icon otherwise.
                if ( menuItem.getItemId() == NavigationMenu.MENU_ID_MORE )
                {
                    if ( isExpanded )
                    {
                        expandArrow.setImageResource( R.drawable.ic_collapse_arrow_small );
                    }
                    else
                    {
                        expandArrow.setImageResource( R.drawable.ic_expand_arrow_small );
                    }
                }
                else
                {
                    // Recycled rows may still show an arrow, so the image is cleared for entries
                    // that are not "more".
                    expandArrow.setImageDrawable( null );
                    expandArrow.setImageResource( 0 );
                }

                if ( menuItem.getItemId() == NavigationMenu.MENU_ID_MY_PRACTICES
                        || menuItem.getItemId() == NavigationMenu.MENU_ID_COMMUNICATION_CENTRE )
                {
                    // These items are greyed out while the user is not validated.
                    convertView.setFocusable( false );
                    convertView.setClickable( false );
                    titleTextView.setEnabled( false );
                    // setTextColor with a single colour applies to every state, so this grey or
                    // black is what shows even though the text is disabled.
                    titleTextView.setTextColor( !mValidated ? Color.GRAY : Color.BLACK );
                }
                else
                {
                    // Other entries get the same row setup but are always black.
                    convertView.setFocusable( false );
                    convertView.setClickable( false );
                    titleTextView.setTextColor( Color.BLACK );
                    titleTextView.setEnabled( false );
                }
            }

            return convertView;
        }

        @Override
        public View getChildView( int groupPosition, int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent )
        {
            if ( convertView == null )
                convertView = mLayoutInflater.inflate( R.layout.navigation_drawer_sub_item, parent, false );

            TextView label = ( TextView ) convertView;
            // The child label is shifted right by the theme's child padding, so sub items appear
            // indented under "more".
            label.setX( getListViewPadding() );

            // Children are looked up by child index alone, which is fine because only "more" has
            // any.
            NavigationMenu menuItem = mSubMenuItems.get( childPosition );
            label.setText( menuItem.getItem() );
            label.setCompoundDrawablesWithIntrinsicBounds( menuItem.getItemIcon(), 0, 0, 0 );

            return convertView;
        }

        @Override
        public boolean isChildSelectable( int groupPosition, int childPosition )
        {
            // Every child can be selected, which is needed for the child click listener to fire.
            return true;
        }

        private int getListViewPadding()
        {
            int[] attr = { android.R.attr.expandableListPreferredChildPaddingLeft };
            // Reads the padding from the context theme. The TypedArray must be recycled after use.
            TypedArray ta = mContext.obtainStyledAttributes( attr );

            // Returns -1 when the theme does not define the attribute, which would move the label
            // 1 pixel left.
            int padding = ta.getDimensionPixelSize( 0, -1 );
            ta.recycle();

            return padding;
        }

        @Override
        public int getGroupType( int groupPosition )
        {
            // Position 0 is always the header type, matching the branch in getGroupView.
            if ( groupPosition == NAV_MENU_HEADER_ID )
                return GROUP_TYPE_HEADER;

            return GROUP_TYPE_MENU;
        }

        @Override
        public int getGroupTypeCount()
        {
            // Must match the two GROUP_TYPE constants, or the recycler would mix up the view
            // types.
            return 2;
        }
    }
}
