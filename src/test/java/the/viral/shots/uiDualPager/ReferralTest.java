package the.viral.shots.uiDualPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.time.Duration;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import the.viral.shots.AppContainer;
import the.viral.shots.Host;
import the.viral.shots.R;
import the.viral.shots.TestServer;
import the.viral.shots.db.DBHelper;
import the.viral.shots.db.FreshDatabase;
import the.viral.shots.models.ReferralsPreviousWinners;
import the.viral.shots.usersettings.Session;

/** The referral screen (Referral_Fragment), hosted as an activity would host it. */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

    private Context ctx;
    private View root;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        ctx = AppContainer.getAppContext();
        FreshDatabase.open();
        root = open();
    }

    private static View open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Referral_Fragment fragment = new Referral_Fragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private void tap(int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));  // the press and fade animations
    }

    private boolean shown(int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void submit(String name, String number) {
        ((EditText) root.findViewById(R.id.referrals_layout2_editText1)).setText(name);
        ((EditText) root.findViewById(R.id.referrals_layout2_editText2)).setText(number);
        tap(R.id.referrals_layout2_submitTextview);
    }

    @Test
    public void submittedDetailsGoToTheServerAndSessionThenStartInvitingOpensTheInvite() {
        tap(R.id.referrals_layout1_textview2);
        assertTrue(shown(R.id.referrals_layout2_submitDetails));

        submit("Al", "9876543210");  // names under 3 characters are refused
        assertNotNull(((EditText) root.findViewById(R.id.referrals_layout2_editText1)).getError());
        submit("Asha", "98765");  // and numbers under 10 digits
        assertNotNull(((EditText) root.findViewById(R.id.referrals_layout2_editText2)).getError());
        assertNull(ShadowDialog.getLatestDialog());

        submit("Asha", "9876543210");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("(9876543210)", ((TextView) confirm.findViewById(R.id.referrals_mobilePopup_textview2)).getText().toString());
        confirm.findViewById(R.id.referrals_mobilePopup_ConfirmLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.settle();
        Map<String, Object> sent = TestServer.get().referralDetails().get(TestServer.get().referralDetails().size() - 1);
        assertEquals("Asha", sent.get("name"));
        assertEquals("9876543210", sent.get("mobileNo"));
        assertEquals("Asha", Session.get_referrals_username(ctx));
        assertEquals("9876543210", Session.get_referrals_usernumber(ctx));
        assertTrue(shown(R.id.referrals_layout3_invite));

        root = open();  // once the details are saved, "start inviting" goes straight to the invite
        tap(R.id.referrals_layout1_textview2);
        assertTrue(shown(R.id.referrals_layout3_invite));
    }

    @Test
    public void whatsappInviteOpensItsShareOnlyWhenInstalled() {
        Session.set_referrals_username(ctx, "Asha");
        Session.set_referrals_usernumber(ctx, "9876543210");
        tap(R.id.referrals_layout1_textview2);
        tap(R.id.referrals_layout3_whatsappImageview);
        assertNull(Host.nextStarted());
        assertEquals("Whatsapp is not currently installed on your phone",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_message)).getText().toString());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(ctx.getPackageManager()).installPackage(whatsapp);
        int sent = TestServer.get().referralDetails().size();
        tap(R.id.referrals_layout3_whatsappImageview);
        Intent share = Host.nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://app-share.example/download"));
        Host.settle();  // the details are reported again with each invite
        assertEquals(sent + 1, TestServer.get().referralDetails().size());
    }

    @Test
    public void previousWinnersAreFetchedStoredAndListedByThreesForTheLastEightDays() {
        RuntimeExceptionDao<ReferralsPreviousWinners, String> winners = DBHelper.getHelper(ctx).getReferralsPreviousWinnersDao();
        for (int i = 0; i < 3; i++) {  // won nine days ago: stored but no longer listed
            ReferralsPreviousWinners old = new ReferralsPreviousWinners();
            old.setMobileNo("900000000" + i);
            old.setTime(new Date(System.currentTimeMillis() - 9 * 24 * 3600 * 1000L));
            winners.create(old);
        }
        assertTrue(shown(R.id.referrals_layout1_startInvitingNow));

        tap(R.id.referrals_winners_textview);
        Host.settle();
        assertEquals(6 + 3, winners.countOf());
        assertTrue(shown(R.id.referrals_layout4_previousWinnersList));
        assertTrue(shown(R.id.referrals_layout4_recycler_view));
        RecyclerView list = root.findViewById(R.id.referrals_layout4_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);  // newest first, numbers half hidden
        assertEquals("Asha", ((TextView) first.findViewById(R.id.referrals_winnerList_text_winnerName1)).getText().toString());
        assertEquals("XXXXXxxx11", ((TextView) first.findViewById(R.id.referrals_winnerList_text_winnerNumber1)).getText().toString());
        assertEquals("Meena", ((TextView) first.findViewById(R.id.referrals_winnerList_text_winnerName3)).getText().toString());
        assertEquals("Start Inviting Now", ((TextView) root.findViewById(R.id.referrals_winners_textview)).getText().toString());

        tap(R.id.referrals_winners_textview);  // and back
        Host.settle();
        assertTrue(shown(R.id.referrals_layout1_startInvitingNow));
        assertEquals(6 + 3, winners.countOf());  // fetching again updates the same rows
    }
}
