/*
 * Follows the app's entry path through its real screens: the welcome slides, the splash, login,
 * the home tabs and logout. Activities are built with Robolectric. Where they navigate is read
 * from intents recorded on the application, so starts made from fragments are caught too. login()
 * and member() are inherited from AppTestBase. PrefManager is read back to check what each screen
 * saved.
 */
package com.ElleLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ElleLix.Activitys.LoginActivity;
import com.ElleLix.Activitys.MainActivity;
import com.ElleLix.Activitys.SplashScreen;
import com.ElleLix.Activitys.WelcomeActivity;
import com.ElleLix.Controller.AppController;
import com.ElleLix.Utils.PrefManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Welcome, splash, login, the home tabs and logout, through the real screens. */
public class StartTest extends AppTestBase {

    private static PrefManager prefs() {
        return new PrefManager(RuntimeEnvironment.getApplication());
    }

    /** The next activity started from activity or from one of its fragments. */
    private static Intent next(Activity activity) {
        // Read from the application rather than the activity, so starts from a fragment's context
        // are included; each call removes the intent it returns.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheSlidesThenLaterStartsGoStraightToTheSplash() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The first run shows four slides; Skip opens the splash and clears the first-launch flag.
        assertEquals(4, ((ViewPager) welcome.findViewById(R.id.view_pager)).getAdapter().getCount());
        welcome.findViewById(R.id.btn_skip).performClick();
        assertEquals(SplashScreen.class.getName(), next(welcome).getComponent().getClassName());
        assertFalse(prefs().isFirstTimeLaunch());

        // On a later launch the welcome screen finishes at once and forwards straight to the
        // splash.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(SplashScreen.class.getName(), next(again).getComponent().getClassName());
    }

    private static Intent splashTarget() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        TextView copyRight = splash.findViewById(R.id.copy_right);
        waitFor(() -> copyRight.getText().toString().contains(store().companyName));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next(splash);
    }

    @Test
    public void splashShowsTheCompanyAndOpensLoginOrHome() {
        // Signed out, the splash opens login; after login() it opens home.
        assertEquals(LoginActivity.class.getName(), splashTarget().getComponent().getClassName());
        login();
        assertEquals(MainActivity.class.getName(), splashTarget().getComponent().getClassName());
    }

    @Test
    public void loginChecksItsFieldsAndTheStandInsCredentials() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextInputEditText id = activity.findViewById(R.id.input_user_id);
        TextInputEditText password = activity.findViewById(R.id.input_password);
        activity.findViewById(R.id.btn_login).performClick();
        // An empty form stops at the login id.
        assertEquals("Enter Login Id", id.getError().toString());

        id.setText(member().loginId);
        password.setText("wrong");
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(() -> texts(activity).contains("Invalid User ID or Password"));
        // Wrong credentials leave the member signed out.
        assertFalse(prefs().isLoggedIn());

        password.setText(member().password);
        activity.findViewById(R.id.btn_login).performClick();
        // On success the next screen is started from a callback, so it is awaited rather than read
        // at once.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(prefs().isLoggedIn());
        // A successful login saves the login id and first name in the user details.
        assertEquals(member().loginId, prefs().getUserDetails().get("userId"));
        assertEquals(member().firstName, prefs().getUserDetails().get("firstName"));
    }

    private static MainActivity home() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView balance = main.findViewById(R.id.txt_balance);
        // The home screen counts as ready once the wallet balance of 5000.00 is shown.
        waitFor(() -> balance.getText().toString().contains("5000.00"));
        return main;
    }

    @Test
    public void homeShowsBalancesServicesBannersAndTheTabs() {
        MainActivity main = home();
        TextView aeps = main.findViewById(R.id.txt_balance_aeps);
        // The AEPS balance arrives on its own; AEPSService is expected to be set by then.
        waitFor(() -> aeps.getText().toString().contains("1250.00"));
        assertTrue(AppController.AEPSService);
        waitFor(() -> ((ViewPager) main.findViewById(R.id.banner_slider)).getAdapter() != null);
        // The slider has one page per banner in the store.
        assertEquals(store().banners.size(), ((ViewPager) main.findViewById(R.id.banner_slider)).getAdapter().getCount());

        RecyclerView grid = main.findViewById(R.id.recharge_list_item);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // Names in serviceNameFinal can hold a line break, as in "Mobile\nPrepaid".
        assertTrue(AppController.serviceNameFinal.contains("Mobile\nPrepaid"));
        assertTrue(AppController.serviceNameFinal.contains("AEPS"));

        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.action_wallet);
        // Each tab's list is awaited because it does not exist as soon as the tab is selected.
        waitFor(() -> main.findViewById(R.id.wallet_list_item) != null);
        assertTrue(((RecyclerView) main.findViewById(R.id.wallet_list_item)).getAdapter().getItemCount() > 0);

        navigation.setSelectedItemId(R.id.action_news);
        waitFor(() -> main.findViewById(R.id.newRecyclerView) != null
                && ((RecyclerView) main.findViewById(R.id.newRecyclerView)).getAdapter() != null);
        assertEquals(store().news.size(), ((RecyclerView) main.findViewById(R.id.newRecyclerView)).getAdapter().getItemCount());

        navigation.setSelectedItemId(R.id.action_profile);
        waitFor(() -> main.findViewById(R.id.wallet_list_Profile) != null);
        RecyclerView profile = main.findViewById(R.id.wallet_list_Profile);
        tapItem(profile, 5); // Upload KYC (a retailer has no Add Member tile): the KYC state from the stand-in
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast reads "KYC " followed by the member's stored status.
        assertEquals("KYC " + member().kycStatus, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutFromTheProfileTabReturnsToLogin() {
        MainActivity main = home();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_profile);
        waitFor(() -> main.findViewById(R.id.wallet_list_Profile) != null);
        RecyclerView profile = main.findViewById(R.id.wallet_list_Profile);
        // Logout is the last profile item and asks for confirmation; idling runs the positive
        // button's handler before navigation is read.
        tapItem(profile, profile.getAdapter().getItemCount() - 1);
        ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        assertFalse(prefs().isLoggedIn());
    }

    @Test
    public void aBalanceReplyOfStatusTwoLogsTheMemberOut() {
        login();
        // With forcedOut set, simply opening home sends the member back to login and clears the
        // signed-in state.
        member().forcedOut = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        assertFalse(prefs().isLoggedIn());
    }
}
